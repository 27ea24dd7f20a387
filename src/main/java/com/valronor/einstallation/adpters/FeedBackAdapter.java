/*
 * Renders each Order as a vertical stack of TextViews built at bind time, one for each entry of
 * its resultarr, showing the entry's value in its parsed colour. The item layout's root is itself
 * the LinearLayout these lines go into.
 */
package com.valronor.einstallation.adpters;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.valronor.einstallation.R;
import com.valronor.einstallation.model.KeyValue;
import com.valronor.einstallation.model.Order;

import java.util.List;

/**
 * The user's feedback entries: one card per entry, one line per resultarr row, in the row's colour.
 */
public class FeedBackAdapter extends RecyclerView.Adapter<FeedBackAdapter.ViewHolder> {
    private final Context context;
    private List<Order> data;

    public FeedBackAdapter(Context context, List<Order> data) {
        this.context = context;
        this.data = data;
    }

    public void setData(List<Order> data) {
        this.data = data;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_feedback, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // Recycled rows still hold the previous order's lines, so they are cleared before this
        // order's lines are added. Without this, lines would pile up.
        holder.items.removeAllViews();
        for (KeyValue keyValue : data.get(position).getResultarr()) {
            TextView line = new TextView(context);
            // Padding is in pixels, not dp: 4 above and 4 below each line.
            line.setPadding(0, 4, 0, 4);
            line.setText(keyValue.getValue());
            try {
                line.setTextColor(Color.parseColor(keyValue.getColor()));
            } catch (IllegalArgumentException e) {
                line.setTextColor(Color.DKGRAY);
            }
            holder.items.addView(line);
        }
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final LinearLayout items;

        ViewHolder(View itemView) {
            super(itemView);
            // Requires the item layout's root view to be a LinearLayout. Any other root makes this
            // cast throw ClassCastException.
            items = (LinearLayout) itemView;
        }
    }
}
