/*
 * Shows picked pictures followed by an add cell, keeping one more cell than there are pictures
 * until selectMax is reached. getItemViewType marks the cell at index list.size() as the add cell.
 * Bind shows the upload_add image and label there and sends its taps to the add listener. For a
 * picture cell, bind loads the local path and shows the upload percentage, and a tap reports the
 * cell's current position to the optional item listener.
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
import com.valronor.einstallation.beans.PictureUploadBean;

import java.util.ArrayList;
import java.util.List;

/**
 * The grid of picked pictures waiting for upload, each with its upload progress, followed by an
 * "add" cell while fewer than selectMax pictures are picked. The adapter shows the very list handed
 * to setList, so remove also takes the picture out of the caller's list.
 */
public class GridImageUploadAdapter extends RecyclerView.Adapter<GridImageUploadAdapter.ViewHolder> {
    private static final int TYPE_PICTURE = 1;
    private static final int TYPE_ADD = 2;

    private final Context context;
    /**
     * Required: the add cell calls it without a null check, so the constructor must be given a
     * listener.
     */
    private final onAddPicClickListener addPicClickListener;
    private List<PictureUploadBean> list = new ArrayList<>();
    /**
     * Defaults to 9 pictures. setSelectMax changes it, and getItemCount reads it each time it is
     * called.
     */
    private int selectMax = 9;
    private OnItemClickListener itemClickListener;

    public interface onAddPicClickListener {
        void onAddPicClick();
    }

    public interface OnItemClickListener {
        void onItemClick(View v, int position);
    }

    public GridImageUploadAdapter(Context context, onAddPicClickListener addPicClickListener) {
        this.context = context;
        this.addPicClickListener = addPicClickListener;
    }

    public void setSelectMax(int selectMax) {
        this.selectMax = selectMax;
    }

    public void setList(List<PictureUploadBean> list) {
        this.list = list;
    }

    public List<PictureUploadBean> getData() {
        return list;
    }

    public void remove(int position) {
        // Out-of-range positions, such as NO_POSITION (-1) or the add cell's index, are ignored
        // instead of throwing. The adapter is not notified here.
        if (position >= 0 && position < list.size()) {
            list.remove(position);
        }
    }

    public void setOnItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    @Override
    public int getItemCount() {
        // With selectMax 9, 3 pictures give 4 cells, the last being the add cell; 9 pictures give
        // 9 cells and no add cell.
        return list.size() < selectMax ? list.size() + 1 : list.size();
    }

    @Override
    public int getItemViewType(int position) {
        // When the list is full, no position reaches list.size(), so no add cell is created.
        return position == list.size() ? TYPE_ADD : TYPE_PICTURE;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_upload_image, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        if (getItemViewType(position) == TYPE_ADD) {
            // Cancels any Glide load left on this recycled view before showing the add image, so a
            // late picture cannot replace it.
            Glide.with(context).clear(holder.ivImage);
            holder.ivImage.setImageResource(R.drawable.upload_add);
            holder.tvProgress.setText(R.string.upload_add);
            holder.itemView.setOnClickListener(v -> addPicClickListener.onAddPicClick());
            return;
        }
        PictureUploadBean bean = list.get(position);
        Glide.with(context).load(bean.getLocalMedia().getPath()).placeholder(R.drawable.upload_add).into(holder.ivImage);
        // Progress 45 shows "45%"; 0 or less shows nothing.
        holder.tvProgress.setText(bean.getProgress() > 0 ? bean.getProgress() + "%" : "");
        holder.itemView.setOnClickListener(v -> {
            if (itemClickListener != null) {
                itemClickListener.onItemClick(v, holder.getAdapterPosition());
            }
        });
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView ivImage;
        TextView tvProgress;

        ViewHolder(View itemView) {
            super(itemView);
            ivImage = itemView.findViewById(R.id.iv_image);
            tvProgress = itemView.findViewById(R.id.tv_progress);
        }
    }
}
