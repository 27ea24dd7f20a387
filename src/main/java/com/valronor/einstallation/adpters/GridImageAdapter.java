package com.valronor.einstallation.adpters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.valronor.einstallation.R;
import com.valronor.einstallation.beans.GridImage;
import com.valronor.einstallation.databinding.ItemPictureBinding;

import java.util.List;

/**
 * A grid of pictures, or of videos (setImageOrVideo(1)): each cell shows the thumbnail (or the
 * picture itself), a cell without a url a grey placeholder, a video without a thumbnail a blue one.
 * A tap hands the cell and its position to the click listener.
 */
public class GridImageAdapter extends RecyclerView.Adapter<GridImageAdapter.ViewHolder> {

    public interface ImageClickListener {
        void onImageClick(GridImage gridImage, int position);
    }

    private final Context context;
    private List<GridImage> data;
    private ImageClickListener imageClickListener;
    private int imageOrVideo;

    public GridImageAdapter(Context context, List<GridImage> data) {
        this.context = context;
        this.data = data;
    }

    public void setData(List<GridImage> data) {
        this.data = data;
    }

    public void setImageClickListener(ImageClickListener imageClickListener) {
        this.imageClickListener = imageClickListener;
    }

    /** 0: picture grid (default); 1: video grid. */
    public void setImageOrVideo(int imageOrVideo) {
        this.imageOrVideo = imageOrVideo;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(ItemPictureBinding.inflate(LayoutInflater.from(context), parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, int position) {
        final GridImage gridImage = data.get(position);
        String url = gridImage.getUrl() == null ? "" : gridImage.getUrl();
        String thumbnail = gridImage.getPath() == null ? "" : gridImage.getPath();
        if (url.length() == 0) {
            holder.binding.ivGrid.setImageResource(R.drawable.radius_grey_solid);
        } else if (thumbnail.length() > 0) {
            Glide.with(context).load(thumbnail).placeholder(R.drawable.radius_grey_solid).into(holder.binding.ivGrid);
        } else if (imageOrVideo == 1) {
            holder.binding.ivGrid.setImageResource(R.drawable.radius_blue_solid_8);
        } else {
            Glide.with(context).load(url).placeholder(R.drawable.radius_grey_solid).into(holder.binding.ivGrid);
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (imageClickListener != null) {
                    imageClickListener.onImageClick(gridImage, holder.getAdapterPosition());
                }
            }
        });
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
