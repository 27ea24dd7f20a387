/*
 * Shows orders with a checkbox, reusing WalletPayAndApproveAdapter's ViewHolder, its item layout
 * and its showLines to draw each order's resultarr lines. The checked state lives in a
 * SparseBooleanArray keyed by adapter position, and setData can replace it with the caller's own
 * map. A tap flips that position's entry, updates the checkbox and passes the map itself to the
 * listener. The state label is hidden when applytype is empty.
 */
package com.valronor.einstallation.adpters;

import android.content.Context;
import android.text.TextUtils;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.valronor.einstallation.R;
import com.valronor.einstallation.model.Order;

import java.util.List;

/**
 * Orders that can be ticked for a payment request. A tap flips the row's entry in the checked map
 * (keyed by position) and hands the map to the listener.
 */
public class OrderSelectAdapter extends RecyclerView.Adapter<WalletPayAndApproveAdapter.ViewHolder> {
    private Context context;
    private List<Order> data;
    /**
     * Unset positions read as false, so every row starts unchecked. Keys are list positions, so a
     * checked entry belongs to whichever order sits at that index.
     */
    private SparseBooleanArray selectedPositions = new SparseBooleanArray();
    private OnItemClickListener onItemClickListener;

    public OrderSelectAdapter(Context context, List<Order> data) {
        this.context = context;
        this.data = data;
    }

    /**
     * Takes both by reference: later taps write into the caller's map, and rows redraw only when
     * the adapter is notified.
     */
    public void setData(List<Order> data, SparseBooleanArray selectedPositions) {
        this.data = data;
        this.selectedPositions = selectedPositions;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @NonNull
    @Override
    public WalletPayAndApproveAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new WalletPayAndApproveAdapter.ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_wallet_order, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull WalletPayAndApproveAdapter.ViewHolder holder, int position) {
        Order order = data.get(position);
        WalletPayAndApproveAdapter.showLines(context, holder.llItems, order.getResultarr());
        holder.tvState.setText(order.getApplytype());
        holder.tvState.setVisibility(TextUtils.isEmpty(order.getApplytype()) ? View.GONE : View.VISIBLE);
        // Made visible on every bind because this adapter uses the shared holder's checkbox for
        // selection.
        holder.cbSelect.setVisibility(View.VISIBLE);
        // Restores the stored state on bind, so a recycled checkbox does not keep the tick of the
        // order it showed before.
        holder.cbSelect.setChecked(selectedPositions.get(position));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int index = holder.getAdapterPosition();
                // If position 2 is unset, it reads false, so the tap stores true and ticks the
                // box; a second tap stores false again.
                selectedPositions.put(index, !selectedPositions.get(index));
                holder.cbSelect.setChecked(selectedPositions.get(index));
                if (onItemClickListener != null) {
                    // The listener gets the live map, not a copy, so it also sees every later
                    // change.
                    onItemClickListener.onItemClick(v, index, selectedPositions);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position, SparseBooleanArray selectedPositions);
    }
}
