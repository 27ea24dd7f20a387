/*
 * Lists Task notices as rows that show each task's location, shop address, install type and
 * fastTitle. The list starts empty and is replaced as a whole by setData, which redraws every row.
 * setOnItemClickListener only stores the given listener.
 */
package com.valronor.einstallation.adpters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.valronor.einstallation.beans.Task
import com.valronor.einstallation.databinding.ItemMainNoticeBinding
import com.valronor.einstallation.holder.MainNoticeHolder
import com.valronor.einstallation.listener.ItemClickListener

import java.util.ArrayList

class MainNoticeAdapter(var context: Context): RecyclerView.Adapter<MainNoticeHolder>(), ItemClickListener {

    private lateinit var binding: ItemMainNoticeBinding
    /**
     * Starts as an empty list, so getItemCount returns 0 and nothing is drawn until setData is
     * called.
     */
    private var items: List<Task> = ArrayList()
    var mOnItemClickListener: ItemClickListener? = null

    /**
     * Keeps a reference to the caller's list, not a copy, so later changes to that list appear
     * only after another notify call.
     */
    fun setData(data: List<Task>){
        items = data
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MainNoticeHolder {
        binding = ItemMainNoticeBinding.inflate(LayoutInflater.from(context), parent, false)
        return MainNoticeHolder(binding)
    }

    override fun onBindViewHolder(holder: MainNoticeHolder, position: Int) {
        val task = items[position]
        holder.binding.tvCity.text = task.location
        holder.binding.tvAddress.text = task.shopAddress
        holder.binding.tvInstallType.text = task.installType
        holder.binding.tvInstallState.text = task.fastTitle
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
