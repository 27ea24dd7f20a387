package com.valronor.einstallation.holder

import androidx.recyclerview.widget.RecyclerView

import com.valronor.einstallation.databinding.ItemMarketHomeMenuBinding

/**
 * Holds the binding; its root becomes the recycled item view.
 */
class MarketMenuMainHolder (var binding: ItemMarketHomeMenuBinding) :
    RecyclerView.ViewHolder(binding.root)
