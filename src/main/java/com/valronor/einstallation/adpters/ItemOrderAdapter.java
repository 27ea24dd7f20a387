/*
 * Binds KeyValue rows: the key as the title in the row's colour, an icon loaded by Glide when one
 * is given, and a tap handler only for rows whose state is "1". That handler passes the row's ext
 * to the listener. Other rows have their handler removed and are made non-clickable, which matters
 * because holders are recycled between rows. parseColor is shared with ItemOrderClaimAdapter.
 */
package com.valronor.einstallation.adpters;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.valronor.einstallation.R;
import com.valronor.einstallation.model.KeyValue;

import java.util.List;

/**
 * The title rows of an order (resultarr / listDetail): each row's title in its colour, with its icon.
 * A row whose state is "1" is a phone row: tapping it hands the number in ext to the click listener.
 */
public class ItemOrderAdapter extends RecyclerView.Adapter<ItemOrderAdapter.ViewHolder> {

    public interface ItemClickListener {
        void onItemClick(String phone);
    }

    private final Context context;
    /**
     * May be null, which counts as no rows. setData only swaps the reference, so rows redraw when
     * the adapter is notified.
     */
    private List<KeyValue> data;
    private ItemClickListener clickListener;

    public ItemOrderAdapter(Context context, List<KeyValue> data) {
        this.context = context;
        this.data = data;
    }

    public void setData(List<KeyValue> data) {
        this.data = data;
    }

    public void setClickListener(ItemClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_order_key_value, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        final KeyValue keyValue = data.get(position);
        holder.tvTitle.setText(keyValue.getKey());
        holder.tvTitle.setTextColor(parseColor(keyValue.getColor()));
        // A null or empty icon hides the ImageView, so a recycled view does not keep showing the
        // previous row's icon.
        if (keyValue.getIcon() != null && keyValue.getIcon().length() > 0) {
            Glide.with(context).load(keyValue.getIcon()).into(holder.ivIcon);
            holder.ivIcon.setVisibility(View.VISIBLE);
        } else {
            holder.ivIcon.setVisibility(View.GONE);
        }
        // "1".equals puts the literal first, so a null state counts as a plain row instead of
        // throwing.
        if ("1".equals(keyValue.getState())) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (clickListener != null) {
                        // The KeyValue is captured at bind and the handler is replaced on every
                        // bind, so the ext reported belongs to the row currently shown.
                        clickListener.onItemClick(keyValue.getExt());
                    }
                }
            });
        } else {
            // Both steps are needed. A recycled holder may still carry a phone row's handler, and
            // View.setOnClickListener marks the view clickable even when given null.
            holder.itemView.setOnClickListener(null);
            holder.itemView.setClickable(false);
        }
    }

    @Override
    public int getItemCount() {
        return data == null ? 0 : data.size();
    }

    /** A colour such as "#FF0000" or "red"; anything else shows in dark grey. */
    static int parseColor(String color) {
        try {
            return Color.parseColor(color);
        } catch (RuntimeException e) {
            return Color.DKGRAY;
        }
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final ImageView ivIcon;
        final TextView tvTitle;

        ViewHolder(View itemView) {
            super(itemView);
            ivIcon = itemView.findViewById(R.id.iv_icon);
            tvTitle = itemView.findViewById(R.id.tv_title);
        }
    }
}
