package com.valronor.einstallation.holder

import androidx.recyclerview.widget.RecyclerView

import com.valronor.einstallation.databinding.ItemProductDetailBinding

/**
 * Holds the binding; its root becomes the recycled item view.
 */
class MarketProductDetailHolder (var binding: ItemProductDetailBinding) :
    RecyclerView.ViewHolder(binding.root)
