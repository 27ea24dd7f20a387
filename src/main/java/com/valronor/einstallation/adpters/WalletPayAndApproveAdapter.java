/*
 * Binds each order to a row: showLines rebuilds the row's text lines from its resultarr, the state
 * label shows applytype or collapses when it is empty, and a tap reports the row's current
 * position to one listener. showLines is a package-level static, so other code in this package can
 * draw the same lines into its own container.
 */
package com.valronor.einstallation.adpters;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.valronor.einstallation.R;
import com.valronor.einstallation.model.KeyValue;
import com.valronor.einstallation.model.Order;

import java.util.List;

/**
 * Rows of the wallet lists (applications, their orders, finished orders): each order shows its
 * resultarr lines, one text each in the line's colour, and its applytype label.
 */
public class WalletPayAndApproveAdapter extends RecyclerView.Adapter<WalletPayAndApproveAdapter.ViewHolder> {
    private Context context;
    private List<Order> data;
    private OnItemClickListener onItemClickListener;

    public WalletPayAndApproveAdapter(Context context, List<Order> data) {
        this.context = context;
        this.data = data;
    }

    /**
     * Swaps the list without notifying; the caller triggers the redraw.
     */
    public void setData(List<Order> data) {
        this.data = data;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_wallet_order, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        Order order = data.get(position);
        showLines(context, holder.llItems, order.getResultarr());
        holder.tvState.setText(order.getApplytype());
        // GONE rather than INVISIBLE, so a row with no applytype leaves no space for the label;
        // setting it on each bind also restores it on recycled rows.
        holder.tvState.setVisibility(TextUtils.isEmpty(order.getApplytype()) ? View.GONE : View.VISIBLE);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    // Reading the position at tap time keeps it right after rows move.
                    onItemClickListener.onItemClick(v, holder.getAdapterPosition());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    /**
     * Fills the row's container with one text per resultarr line; a colour the server gives as
     * "#RRGGBB" is used, anything else keeps the default.
     */
    static void showLines(Context context, LinearLayout container, List<KeyValue> lines) {
        // Recycled rows still hold the previous order's lines, so the container is emptied before
        // new ones are added.
        container.removeAllViews();
        for (KeyValue line : lines) {
            TextView textView = new TextView(context);
            textView.setText(line.getKey());
            // The float size is in sp; the padding below is in pixels.
            textView.setTextSize(14);
            textView.setPadding(0, 4, 0, 4);
            // Dark grey is set first so it stays when the colour is absent or fails to parse.
            textView.setTextColor(Color.DKGRAY);
            if (!TextUtils.isEmpty(line.getColor())) {
                try {
                    textView.setTextColor(Color.parseColor(line.getColor()));
                } catch (IllegalArgumentException e) {
                    // Color.parseColor throws this for a string it cannot read; the line is still
                    // added, in dark grey.
                    e.printStackTrace();
                }
            }
            container.addView(textView);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        CheckBox cbSelect;
        LinearLayout llItems;
        TextView tvState;

        ViewHolder(View itemView) {
            super(itemView);
            cbSelect = itemView.findViewById(R.id.cb_select);
            llItems = itemView.findViewById(R.id.ll_items);
            tvState = itemView.findViewById(R.id.tv_state);
        }
    }
}
