/*
 * Shows Order rows. Each row has its own vertical nested list of resultarr entries, shown through
 * ItemOrderAdapter, plus a status button labelled with applytype and a task-type badge. Taps on
 * the row or on the button go to the listener registered with setOnItemClickListener, always with
 * event code 1. setData swaps the list and redraws every row.
 */
package com.valronor.einstallation.adpters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.valronor.einstallation.R
import com.valronor.einstallation.databinding.ItemIssueOrderBinding
import com.valronor.einstallation.holder.IssueTaskHolder
import com.valronor.einstallation.listener.ItemClickListener
import com.valronor.einstallation.model.Order

class IssueAdapter(var context: Context, var items: List<Order>): RecyclerView.Adapter<IssueTaskHolder>(), ItemClickListener {

    /**
     * Only holds the binding from the latest onCreateViewHolder call; bind code uses each holder's
     * own binding instead.
     */
    private lateinit var binding: ItemIssueOrderBinding
    var mOnItemClickListener: ItemClickListener? = null

    fun setData(data: List<Order>){
        items = data
        notifyDataSetChanged()
    }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): IssueTaskHolder {
        binding = ItemIssueOrderBinding.inflate(LayoutInflater.from(context), parent, false)
        return IssueTaskHolder(binding)
    }

    override fun onBindViewHolder(holder: IssueTaskHolder, position: Int) {
        val bean = items[position]
        // A fresh layout manager and ItemOrderAdapter are made on every bind, so a recycled row
        // never keeps the previous order's entries.
        val linearLayoutManager = LinearLayoutManager(holder.itemView.context)
        linearLayoutManager.orientation = LinearLayoutManager.VERTICAL
        holder.binding.recyclerView.layoutManager = linearLayoutManager
        val itemAdapter = ItemOrderAdapter(context, bean.resultarr)
        holder.binding.recyclerView.adapter = itemAdapter
        itemAdapter.notifyDataSetChanged()

        holder.binding.btState.text = bean.applytype
        // fasttype "3" selects the blue reward-task badge; every other value falls to the yellow
        // bidding-task badge.
        if (bean.fasttype == "3"){
            holder.binding.tvType.text = "悬赏任务"
            holder.binding.tvType.setBackgroundDrawable(context.getDrawable(R.drawable.radius_blue_solid_bottom_right_left))
        }else{
            holder.binding.tvType.text = "竞标任务"
            holder.binding.tvType.setBackgroundDrawable(context.getDrawable(R.drawable.radius_yellow_solid_bottom_right_left))
        }
        // The position is captured at bind time, and mOnItemClickListener must be set before any
        // tap, since the !! throws otherwise.
        holder.itemView.setOnClickListener {
            mOnItemClickListener!!.onItemClick(it, position, 1)
        }

        holder.binding.btState.setOnClickListener { mOnItemClickListener!!.onItemClick(it, position, 1) }

    }

    override fun getItemCount(): Int {
        return items.size
    }

    fun setOnItemClickListener(listener: ItemClickListener?){
        this.mOnItemClickListener = listener
    }

    override fun onItemClick(view: View?, position: Int, event: Int) {
    }
}
