/*
 * Shows MarketMenuBean entries as menu rows, each with an icon that Glide loads from iconDrawable
 * and a title. The list comes from the constructor and is replaced in full by setData, which then
 * redraws every row.
 */
package com.valronor.einstallation.adpters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.valronor.einstallation.beans.MarketMenuBean
import com.valronor.einstallation.databinding.ItemMarketHomeMenuBinding
import com.valronor.einstallation.holder.MarketMenuMainHolder
import com.valronor.einstallation.listener.ItemClickListener

class MarketMenuMainAdapter(var context: Context, var items: List<MarketMenuBean>): RecyclerView.Adapter<MarketMenuMainHolder>(), ItemClickListener {

    /**
     * Holds only the most recently inflated row; each holder keeps the binding it was built with.
     */
    private lateinit var binding: ItemMarketHomeMenuBinding

    fun setData(data: List<MarketMenuBean>){
        items = data
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MarketMenuMainHolder {
        binding = ItemMarketHomeMenuBinding.inflate(LayoutInflater.from(context), parent, false)
        return MarketMenuMainHolder(binding)
    }

    override fun onBindViewHolder(holder: MarketMenuMainHolder, position: Int) {
        val menuIcon = items[position]

        val ivIcon = holder.binding.ivIcon
        // Going through Glide ties the load to the context's lifecycle and replaces any earlier
        // request still attached to a recycled ImageView.
        Glide.with(context).load(menuIcon.iconDrawable).into(ivIcon)
        holder.binding.tvTitle.text = menuIcon.title

        holder.itemView.setOnClickListener {

        }
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onItemClick(view: View?, position: Int, event: Int) {
    }


}
