/*
 * Binds Notice rows to the title, profile and date text views. A tap reports the fixed action
 * "click" and the row's position, read at tap time. The list may be null, which shows no rows, and
 * setData swaps it without redrawing, so rows redraw when the adapter is notified.
 */
package com.valronor.einstallation.adpters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.valronor.einstallation.R;
import com.valronor.einstallation.model.Notice;

import java.util.List;

/**
 * Rows of notices (title, summary, date) for the notice tab and the training list. A tap reports
 * the row's position to the click listener.
 */
public class NoticeAdapter extends RecyclerView.Adapter<NoticeAdapter.ViewHolder> {

    public interface ItemClickListener {
        /**
         * This adapter passes only the action "click". The position can be NO_POSITION if the row
         * is being removed when it is tapped.
         */
        void onItemClick(String action, int position);
    }

    private final Context context;
    private List<Notice> list;
    private ItemClickListener clickListener;

    public NoticeAdapter(Context context, List<Notice> list) {
        this.context = context;
        this.list = list;
    }

    public void setData(List<Notice> list) {
        this.list = list;
    }

    public void setClickListener(ItemClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_notice, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        Notice notice = list.get(position);
        holder.tvTitle.setText(notice.getTitle());
        holder.tvProfile.setText(notice.getProfile());
        holder.tvDate.setText(notice.getDate());
        // A new handler replaces the old one on each bind. The position is read when tapped, so it
        // matches the row's place after any moves.
        holder.itemView.setOnClickListener(v -> {
            if (clickListener != null) {
                clickListener.onItemClick("click", holder.getAdapterPosition());
            }
        });
    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView tvTitle, tvProfile, tvDate;

        ViewHolder(View itemView) {
            super(itemView);
            tvTitle = itemView.findViewById(R.id.tv_title);
            tvProfile = itemView.findViewById(R.id.tv_profile);
            tvDate = itemView.findViewById(R.id.tv_date);
        }
    }
}
