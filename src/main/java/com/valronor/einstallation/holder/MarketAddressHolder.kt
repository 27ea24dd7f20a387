/*
 * RecyclerView row holder keeping the market-address item binding, whose root is the row.
 */
package com.valronor.einstallation.holder

import androidx.recyclerview.widget.RecyclerView

import com.valronor.einstallation.databinding.ItemMarketAddressBinding

class MarketAddressHolder (var binding: ItemMarketAddressBinding) :
    RecyclerView.ViewHolder(binding.root)
