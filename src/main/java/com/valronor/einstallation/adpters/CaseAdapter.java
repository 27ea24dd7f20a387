/*
 * Lists cases, each row showing its title, a picture count followed by "张", and its pictures in a
 * nested three-column grid filled by a per-row PictureAdapter. Taps on the row and on any picture
 * both go through click. click reads the row's current adapter position and passes it to the
 * listener with buttonType 0 or 1. The list starts empty, so the view can be attached before
 * setData supplies cases.
 */
package com.valronor.einstallation.adpters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.valronor.einstallation.R;
import com.valronor.einstallation.beans.GridImage;
import com.valronor.einstallation.databinding.ItemPictureBinding;
import com.valronor.einstallation.model.CaseModel;

import java.util.ArrayList;
import java.util.List;

/**
 * One row per case: its title and its pictures in a grid of three. A tap on the row reports
 * buttonType 0, a tap on one of its pictures buttonType 1; itemIndex is the case's index.
 */
public class CaseAdapter extends RecyclerView.Adapter<CaseAdapter.ViewHolder> {
    private Context context;
    /**
     * Starts as an empty list, so getItemCount returns 0 before setData. setData replaces it by
     * reference and redraws all rows.
     */
    private List<CaseModel> data = new ArrayList<>();
    private OnItemClickListener onItemClickListener;

    public CaseAdapter(Context context) {
        this.context = context;
    }

    public void setData(List<CaseModel> data) {
        this.data = data;
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_case, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        CaseModel model = data.get(position);
        holder.title.setText(model.getCaseTitle());
        // For a case with 4 pictures the count reads "4张". The count and the grid below both come
        // from the same picture list.
        holder.count.setText(model.getCasePictureList().size() + "张");
        // A new PictureAdapter is made on each bind and tied to this holder, so a recycled row
        // drops the pictures of the case it showed before.
        holder.pictures.setAdapter(new PictureAdapter(model.getCasePictureList(), holder));
        holder.itemView.setOnClickListener(v -> click(v, holder, 0));
    }

    private void click(View v, ViewHolder holder, int buttonType) {
        // The position is read at tap time rather than captured at bind, because rows may have
        // moved since. NO_POSITION (a row being removed or not yet laid out) is dropped, as is a
        // tap with no listener.
        int position = holder.getAdapterPosition();
        if (onItemClickListener != null && position != RecyclerView.NO_POSITION) {
            onItemClickListener.onItemClick(v, position, buttonType);
        }
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    public interface OnItemClickListener {
        void onItemClick(View v, int itemIndex, int buttonType);
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        TextView title, count;
        RecyclerView pictures;

        ViewHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.tv_title);
            count = itemView.findViewById(R.id.tv_count);
            pictures = itemView.findViewById(R.id.rv_picture);
            // Set once per holder rather than on each bind, since this nested RecyclerView is
            // reused for each new case the holder shows.
            pictures.setLayoutManager(new GridLayoutManager(context, 3));
        }
    }

    /** The pictures of one case row; a tap on any of them counts as a tap on the row's pictures. */
    private class PictureAdapter extends RecyclerView.Adapter<PictureAdapter.PictureHolder> {
        private final List<GridImage> pictures;
        /**
         * The outer row whose position picture taps report. The picture's own index inside the
         * grid is not passed on.
         */
        private final ViewHolder row;

        PictureAdapter(List<GridImage> pictures, ViewHolder row) {
            this.pictures = pictures;
            this.row = row;
        }

        @NonNull
        @Override
        public PictureHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new PictureHolder(ItemPictureBinding.inflate(LayoutInflater.from(context), parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull PictureHolder holder, int position) {
            Glide.with(context).load(pictures.get(position).getUrl()).into(holder.binding.ivGrid);
            // Passes the outer row's holder, so itemIndex is the case's index and buttonType 1
            // tells a picture tap apart from a tap on the row itself.
            holder.binding.ivGrid.setOnClickListener(v -> click(v, row, 1));
        }

        @Override
        public int getItemCount() {
            return pictures.size();
        }

        class PictureHolder extends RecyclerView.ViewHolder {
            final ItemPictureBinding binding;

            PictureHolder(ItemPictureBinding binding) {
                super(binding.getRoot());
                this.binding = binding;
            }
        }
    }
}
