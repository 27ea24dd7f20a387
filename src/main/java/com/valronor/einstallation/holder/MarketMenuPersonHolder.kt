package com.valronor.einstallation.holder

import androidx.recyclerview.widget.RecyclerView

import com.valronor.einstallation.databinding.ItemMarketPersonMenuBinding

/**
 * Holds the binding; its root becomes the recycled item view.
 */
class MarketMenuPersonHolder (var binding: ItemMarketPersonMenuBinding) :
    RecyclerView.ViewHolder(binding.root)
