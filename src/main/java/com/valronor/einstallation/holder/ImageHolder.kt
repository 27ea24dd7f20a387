/*
 * RecyclerView row holder whose root view must be an ImageView, cast at construction.
 */
package com.valronor.einstallation.holder

import android.view.View
import android.widget.ImageView

import androidx.recyclerview.widget.RecyclerView

class ImageHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    var imageView: ImageView? = itemView as ImageView
}
