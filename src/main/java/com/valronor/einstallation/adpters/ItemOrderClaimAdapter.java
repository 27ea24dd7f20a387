/*
 * Binds KeyValue rows as a title (the key) and a value, colouring only the value through
 * ItemOrderAdapter.parseColor, so an unreadable colour shows in dark grey. The rows have no click
 * handling.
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
import com.valronor.einstallation.model.KeyValue;

import java.util.List;

/**
 * The requirement rows of an order (listRequire.orderRequire): a title and its value, the value in
 * the row's colour.
 */
public class ItemOrderClaimAdapter extends RecyclerView.Adapter<ItemOrderClaimAdapter.ViewHolder> {

    private final Context context;
    /**
     * May be null, which getItemCount counts as no rows. setData only swaps the reference, so rows
     * redraw when the adapter is notified.
     */
    private List<KeyValue> data;

    public ItemOrderClaimAdapter(Context context, List<KeyValue> data) {
        this.context = context;
        this.data = data;
    }

    public void setData(List<KeyValue> data) {
        this.data = data;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_order_claim, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        KeyValue keyValue = data.get(position);
        holder.tvTitle.setText(keyValue.getKey());
        holder.tvValue.setText(keyValue.getValue());
        // The title keeps the layout's own colour; only the value takes the row colour. For
        // example, "#FF0000" shows the value in red.
        holder.tvValue.setTextColor(ItemOrderAdapter.parseColor(keyValue.getColor()));
    }

    @Override
    public int getItemCount() {
        return data == null ? 0 : data.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView tvTitle;
        final TextView tvValue;

        ViewHolder(View itemView) {
            super(itemView);
            tvTitle = itemView.findViewById(R.id.tv_title);
            tvValue = itemView.findViewById(R.id.tv_value);
        }
    }
}
