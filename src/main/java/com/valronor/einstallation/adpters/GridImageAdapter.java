/*
 * Shows pictures or videos in a grid. For each GridImage it picks, in this order: the placeholder
 * when both path and url are absent; the video icon when path is absent in video mode; otherwise a
 * Glide load of path, or of url when path is absent, with the placeholder shown until the load
 * finishes. A tap on the image reports the entry bound at that time and the holder's current
 * position.
 */
package com.valronor.einstallation.adpters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.valronor.einstallation.R;
import com.valronor.einstallation.beans.GridImage;
import com.valronor.einstallation.databinding.ItemPictureBinding;

import java.util.List;

/**
 * Grid of an order's pictures or videos: each cell shows the thumbnail (the full picture when there
 * is no thumbnail); an empty entry shows the placeholder. A tap reports the entry and its
 * position.
 */
public class GridImageAdapter extends RecyclerView.Adapter<GridImageAdapter.ViewHolder> {

    public interface ImageClickListener {
        void onImageClick(GridImage gridImage, int position);
    }

    private final Context context;
    /**
     * May be null, which getItemCount reads as an empty grid. setData only swaps the reference, so
     * rows redraw when the adapter is notified.
     */
    private List<GridImage> data;
    private ImageClickListener imageClickListener;
    /** 0 for pictures, 1 for videos: video cells without a thumbnail show the video icon. */
    private int imageOrVideo = 0;
    /** Whether each cell shows its upload progress bar (R.id.progressbar). */
    private boolean showProgress;

    public GridImageAdapter(Context context, List<GridImage> data) {
        this.context = context;
        this.data = data;
    }

    /**
     * Same as the two-argument constructor, but lets the caller show the progress bar in every
     * cell.
     */
    public GridImageAdapter(Context context, List<GridImage> data, boolean showProgress) {
        this(context, data);
        this.showProgress = showProgress;
    }

    public void setData(List<GridImage> data) {
        this.data = data;
    }

    public void setImageOrVideo(int imageOrVideo) {
        this.imageOrVideo = imageOrVideo;
    }

    public void setImageClickListener(ImageClickListener imageClickListener) {
        this.imageClickListener = imageClickListener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(ItemPictureBinding.inflate(LayoutInflater.from(context), parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        GridImage image = data.get(position);
        // Looked up by id on every bind rather than kept in the binding. It is set each time so a
        // recycled cell follows the adapter's current flag.
        holder.itemView.findViewById(R.id.progressbar).setVisibility(showProgress ? View.VISIBLE : View.GONE);
        boolean noThumbnail = isEmpty(image.getPath());
        // Cancels any pending Glide load on this recycled view, so a late load cannot overwrite
        // the placeholder or icon set below.
        Glide.with(context).clear(holder.binding.ivGrid);
        // With no path and no url the cell shows the placeholder. With no path, a url and
        // imageOrVideo 1 it shows the video icon. With no path, a url and imageOrVideo 0 it loads
        // the url.
        if (noThumbnail && isEmpty(image.getUrl())) {
            holder.binding.ivGrid.setImageResource(R.drawable.order_occupy);
        } else if (noThumbnail && imageOrVideo == 1) {
            holder.binding.ivGrid.setImageResource(R.drawable.ic_video);
        } else {
            Glide.with(context).load(noThumbnail ? image.getUrl() : image.getPath())
                    .apply(new RequestOptions().placeholder(R.drawable.order_occupy)).into(holder.binding.ivGrid);
        }
        holder.binding.ivGrid.setOnClickListener(v -> {
            if (imageClickListener != null) {
                // The entry passed is the one captured at bind, while the position is read at tap
                // time.
                imageClickListener.onImageClick(image, holder.getAdapterPosition());
            }
        });
    }

    /**
     * Treats null and "" alike, so a missing path or url counts as absent.
     */
    private static boolean isEmpty(String s) {
        return s == null || s.isEmpty();
    }

    @Override
    public int getItemCount() {
        return data == null ? 0 : data.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final ItemPictureBinding binding;

        ViewHolder(ItemPictureBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
