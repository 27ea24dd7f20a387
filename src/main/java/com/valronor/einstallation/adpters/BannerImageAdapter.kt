/*
 * Feeds slides to the youth banner carousel. Each slide is a full-size, center-cropped ImageView
 * that Glide fills from a DataBean, using its URL when present and otherwise its local resource.
 * updateData replaces the adapter's list in place and refreshes the carousel.
 */
package com.valronor.einstallation.adpters

import android.content.Context
import android.view.ViewGroup
import android.widget.ImageView

import com.bumptech.glide.Glide
import com.valronor.einstallation.beans.DataBean
import com.valronor.einstallation.holder.ImageHolder
import com.youth.banner.adapter.BannerAdapter

class BannerImageAdapter(data: List<DataBean>?, var context: Context) : BannerAdapter<DataBean, ImageHolder>(data){

    /**
     * Clears mDatas before copying the new list, so a null argument throws after the old slides
     * are already gone.
     */
    fun updateData(data:List<DataBean>?){
        mDatas.clear()
        mDatas.addAll(data!!)
        notifyDataSetChanged()
    }
    override fun onCreateHolder(parent: ViewGroup, viewType: Int): ImageHolder {
        val imageView = ImageView(parent.context)
        //注意，必须设置为match_parent，这个是viewpager2强制要求的
        imageView.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        imageView.scaleType = ImageView.ScaleType.CENTER_CROP
        return ImageHolder(imageView)
    }

    override fun onBindView(holder: ImageHolder, data: DataBean, position: Int, size: Int) {
        holder.imageView?.let {
            if (data.imageUrl != null){
                Glide.with(context).load(data.imageUrl).centerCrop().into(it)
            }else{
                Glide.with(context).load(data.imageRes).centerCrop().into(it)
            }

        }
    }
}
