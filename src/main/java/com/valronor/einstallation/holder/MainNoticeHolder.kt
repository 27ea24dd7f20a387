package com.valronor.einstallation.holder

import androidx.recyclerview.widget.RecyclerView

import com.valronor.einstallation.databinding.ItemMainNoticeBinding

/**
 * Holds the binding of one fast-order row on the home tab.
 */
class MainNoticeHolder (var binding: ItemMainNoticeBinding) :
    RecyclerView.ViewHolder(binding.root)
