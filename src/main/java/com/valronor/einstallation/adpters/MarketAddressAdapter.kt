/*
 * Lists AddressBean entries as rows that show name, phone and address text, starting from the list
 * given to the constructor. setData swaps in a new list and redraws every row. onCreateViewHolder
 * inflates a new binding for each row and hands it to the holder.
 */
package com.valronor.einstallation.adpters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.valronor.einstallation.beans.AddressBean
import com.valronor.einstallation.databinding.ItemMarketAddressBinding
import com.valronor.einstallation.holder.MarketAddressHolder
import com.valronor.einstallation.listener.ItemClickListener

class MarketAddressAdapter(var context: Context, var items: List<AddressBean>): RecyclerView.Adapter<MarketAddressHolder>(), ItemClickListener {

    /**
     * Overwritten by each onCreateViewHolder call, so it refers only to the latest row; binding
     * goes through holder.binding.
     */
    private lateinit var binding: ItemMarketAddressBinding

    fun setData(data: List<AddressBean>){
        items = data
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MarketAddressHolder {
        binding = ItemMarketAddressBinding.inflate(LayoutInflater.from(context), parent, false)
        return MarketAddressHolder(binding)
    }

    override fun onBindViewHolder(holder: MarketAddressHolder, position: Int) {
        // RecyclerView only passes positions below getItemCount, which is items.size, so this
        // lookup stays in range while items is not swapped without a notify.
        val bean = items[position]
        holder.binding.tvName.text = bean.name
        holder.binding.tvPhone.text = bean.phone
        holder.binding.tvDetail.text = bean.address

        holder.itemView.setOnClickListener {

        }
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onItemClick(view: View?, position: Int, event: Int) {
    }

}
