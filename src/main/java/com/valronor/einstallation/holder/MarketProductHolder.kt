package com.valronor.einstallation.holder

import androidx.recyclerview.widget.RecyclerView

import com.valronor.einstallation.databinding.ItemMarketProductBinding

/**
 * Holds the binding; its root becomes the recycled item view.
 */
class MarketProductHolder (var binding: ItemMarketProductBinding) :
    RecyclerView.ViewHolder(binding.root)
