/*
 * Shows a list of image URLs, one per row, loading each into the row's ImageView with Glide and
 * passing a tapped row's URL to an optional ItemClickListener. The list comes from the constructor
 * or from setData, which also redraws every row.
 */
package com.valronor.einstallation.adpters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.valronor.einstallation.R;

import java.util.List;

/**
 * Invoice images of one annex, one image URL a row; a tap hands the row's URL to the listener.
 */
public class BillAdapter extends RecyclerView.Adapter<BillAdapter.ViewHolder> {
    private Context context;
    /**
     * Read by position in onBindViewHolder and sized by getItemCount, so it must not be null once
     * the list is attached to a RecyclerView.
     */
    private List<String> data;
    private ItemClickListener clickListener;

    public BillAdapter(Context context, List<String> data) {
        this.context = context;
        this.data = data;
    }

    /**
     * Keeps the caller's list by reference and redraws all rows, so later changes to that list
     * show after the next notify.
     */
    public void setData(List<String> data) {
        this.data = data;
        notifyDataSetChanged();
    }

    public void setClickListener(ItemClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_bill, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // The click handler captures this URL, and each bind replaces the handler, so a recycled
        // row reports the URL it currently shows.
        final String url = data.get(position);
        Glide.with(context).load(url).into(holder.ivBill);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener set, taps are ignored.
                if (clickListener != null) {
                    clickListener.onItemClick(url);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    public interface ItemClickListener {
        void onItemClick(String url);
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView ivBill;

        ViewHolder(View itemView) {
            super(itemView);
            ivBill = itemView.findViewById(R.id.iv_bill);
        }
    }
}
