/*
 * Shows market products in a RecyclerView, one row per MarketProductBean, and passes row taps on
 * to a listener that the host sets. onCreateViewHolder inflates a row, onBindViewHolder fills it
 * with the Glide-loaded icon and the title, integral and buyNum texts, and setData swaps the whole
 * list.
 */
package com.valronor.einstallation.adpters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.valronor.einstallation.beans.MarketProductBean
import com.valronor.einstallation.databinding.ItemMarketProductBinding
import com.valronor.einstallation.holder.MarketProductHolder
import com.valronor.einstallation.listener.ItemClickListener

class MarketProductAdapter(var context: Context, var items: List<MarketProductBean>) :
    RecyclerView.Adapter<MarketProductHolder>(), ItemClickListener {

    /**
     * Null until setOnItemClickListener is called; while it is null, the safe call means row taps
     * do nothing.
     */
    var mOnItemClickListener: ItemClickListener? = null
    private lateinit var binding: ItemMarketProductBinding
    fun setData(data: List<MarketProductBean>) {
        items = data

        // No finer change details are given, so RecyclerView rebinds every visible row against the
        // new list.
        notifyDataSetChanged()

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MarketProductHolder {

        binding = ItemMarketProductBinding.inflate(LayoutInflater.from(context), parent, false)

        return MarketProductHolder(binding)

    }

    override fun onBindViewHolder(holder: MarketProductHolder, position: Int) {

        // The position is in the range 0 until items.size, as reported by getItemCount.
        val data = items[position]

        Glide.with(context).load(data.iconDrawable).into(holder.binding.ivIcon)
        holder.binding.tvTitle.text = data.title
        holder.binding.tvIntegral.text = data.integral
        holder.binding.tvNum.text = data.buyNum

        holder.itemView.setOnClickListener {
            // The event argument is always 0, so listeners can tell rows apart only by the
            // captured position.
            mOnItemClickListener?.onItemClick(it, position, 0)
        }

    }

    override fun getItemCount(): Int {
        return items.size
    }

    fun setOnItemClickListener(onItemClickListener: ItemClickListener?) {
        mOnItemClickListener = onItemClickListener
    }

    override fun onItemClick(view: View?, position: Int, event: Int) {

    }

}
