/*
 * Shows product detail images in a RecyclerView, one row per DataBean. Glide loads each bean's
 * imageRes into the row icon. setData replaces the list reference and redraws every row. A click
 * handler is attached to each row on bind, but it performs no action.
 */
package com.valronor.einstallation.adpters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.valronor.einstallation.beans.DataBean
import com.valronor.einstallation.databinding.ItemProductDetailBinding
import com.valronor.einstallation.holder.MarketProductDetailHolder
import com.valronor.einstallation.listener.ItemClickListener

class MarketProductDetailAdapter(var context: Context, var items: List<DataBean>) :
    RecyclerView.Adapter<MarketProductDetailHolder>(), ItemClickListener {


    private lateinit var binding: ItemProductDetailBinding
    /**
     * Stores the given list itself, so later getItemCount and onBindViewHolder calls read from it.
     */
    fun setData(data: List<DataBean>) {
        items = data

        notifyDataSetChanged()

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MarketProductDetailHolder {

        binding = ItemProductDetailBinding.inflate(LayoutInflater.from(context), parent, false)

        return MarketProductDetailHolder(binding)

    }

    override fun onBindViewHolder(holder: MarketProductDetailHolder, position: Int) {

        // The position comes from RecyclerView and stays below items.size, because getItemCount
        // returns that size.
        val data = items[position]

        Glide.with(context).load(data.imageRes).into(holder.binding.ivIcon)

        holder.itemView.setOnClickListener {

        }

    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onItemClick(view: View?, position: Int, event: Int) {

    }

}
