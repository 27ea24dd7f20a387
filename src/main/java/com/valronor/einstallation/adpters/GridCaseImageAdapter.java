/*
 * Fills the case picture grid from GridImage entries. An entry of type 1 is the add tile, drawn
 * from a drawable resource; any other entry is a picture loaded from its URL with Glide. Each bind
 * shows either the add label or the replace and delete buttons. Taps on the image, replace and
 * delete views go through click, which reports the entry, its current position and the imageType.
 */
package com.valronor.einstallation.adpters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.valronor.einstallation.R;
import com.valronor.einstallation.beans.GridImage;

import java.util.ArrayList;
import java.util.List;

/**
 * The picture grid of one case. A picture cell reports a tap on the image as imageType 0, its
 * replace button as 1 and its delete button as 2; the add tile (a GridImage made from a drawable)
 * shows only its image, and a tap on it is reported as imageType 0.
 */
public class GridCaseImageAdapter extends RecyclerView.Adapter<GridCaseImageAdapter.ViewHolder> {
    private Context context;
    /**
     * Empty until setData, so the grid can be attached first. setData takes the caller's list by
     * reference and redraws all cells.
     */
    private List<GridImage> data = new ArrayList<>();
    private ImageClickListener imageClickListener;

    public GridCaseImageAdapter(Context context) {
        this.context = context;
    }

    public void setData(List<GridImage> data) {
        this.data = data;
        notifyDataSetChanged();
    }

    public void setImageClickListener(ImageClickListener imageClickListener) {
        this.imageClickListener = imageClickListener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_case_image, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        GridImage image = data.get(position);
        boolean addTile = image.getType() == 1;
        if (addTile) {
            // Clearing first cancels any Glide load still pending for this recycled view, which
            // could otherwise finish later and cover the add image.
            Glide.with(context).clear(holder.image);
            holder.image.setImageResource(image.getImageRes());
        } else {
            Glide.with(context).load(image.getUrl()).into(holder.image);
        }
        // For an add tile the add label is visible and replace and delete are GONE; for a picture
        // it is the reverse. Because those two are GONE on the add tile, only its image can be
        // tapped.
        holder.add.setVisibility(addTile ? View.VISIBLE : View.GONE);
        holder.replace.setVisibility(addTile ? View.GONE : View.VISIBLE);
        holder.delete.setVisibility(addTile ? View.GONE : View.VISIBLE);
        holder.image.setOnClickListener(v -> click(holder, 0));
        holder.replace.setOnClickListener(v -> click(holder, 1));
        holder.delete.setOnClickListener(v -> click(holder, 2));
    }

    private void click(ViewHolder holder, int imageType) {
        // Read at tap time, so an entry that moved after binding is reported at its current index.
        // Taps during removal (NO_POSITION) or with no listener are dropped, and the entry is
        // looked up again from data at that position.
        int position = holder.getAdapterPosition();
        if (imageClickListener != null && position != RecyclerView.NO_POSITION) {
            imageClickListener.onImageClick(data.get(position), position, imageType);
        }
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    public interface ImageClickListener {
        void onImageClick(GridImage clickObject, int position, int imageType);
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView image;
        TextView add, replace, delete;

        ViewHolder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.iv_image);
            add = itemView.findViewById(R.id.tv_add);
            replace = itemView.findViewById(R.id.tv_replace);
            delete = itemView.findViewById(R.id.tv_delete);
        }
    }
}
