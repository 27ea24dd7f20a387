/*
 * Renders MarketMenuBean entries as person-menu rows with a Glide-loaded icon and a title. It
 * follows the same flow as MarketMenuMainAdapter but inflates the ItemMarketPersonMenuBinding
 * layout. Items come from the constructor, and setData replaces them and signals a full change.
 */
package com.valronor.einstallation.adpters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.valronor.einstallation.beans.MarketMenuBean
import com.valronor.einstallation.databinding.ItemMarketPersonMenuBinding
import com.valronor.einstallation.holder.MarketMenuPersonHolder
import com.valronor.einstallation.listener.ItemClickListener

class MarketMenuPersonAdapter(var context: Context, var items: List<MarketMenuBean>): RecyclerView.Adapter<MarketMenuPersonHolder>(), ItemClickListener {

    /**
     * Reassigned by each onCreateViewHolder call, so it points only at the most recent row.
     */
    private lateinit var binding: ItemMarketPersonMenuBinding

    fun setData(data: List<MarketMenuBean>){
        items = data
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MarketMenuPersonHolder {
        binding = ItemMarketPersonMenuBinding.inflate(LayoutInflater.from(context), parent, false)
        return MarketMenuPersonHolder(binding)
    }

    override fun onBindViewHolder(holder: MarketMenuPersonHolder, position: Int) {
        val menuIcon = items[position]

        val ivIcon = holder.binding.ivIcon
        // Glide clears any earlier request still attached to this recycled ImageView before
        // loading, so an old icon does not land on the wrong row.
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
