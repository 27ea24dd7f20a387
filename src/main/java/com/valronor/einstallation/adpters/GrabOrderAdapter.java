/*
 * Shows orders that can be grabbed. Each row nests a vertical list of the order's resultarr rows,
 * drawn by ItemOrderAdapter, above a button labelled with the order's applytype. The row and the
 * button share one click handler, which reports the row's current position with pageType 1 to an
 * optional listener. The layout's type label is hidden for these rows.
 */
package com.valronor.einstallation.adpters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.valronor.einstallation.databinding.ItemIssueOrderBinding;
import com.valronor.einstallation.model.Order;

import java.util.List;

/**
 * Grab orders: each row lists the order's title rows and carries its applytype on the button. A tap on
 * the row or the button reports the position with page type 1.
 */
public class GrabOrderAdapter extends RecyclerView.Adapter<GrabOrderAdapter.ViewHolder> {

    public interface OnItemClickListener {
        void onItemClick(View view, int position, int pageType);
    }

    private final Context context;
    /**
     * May be null, which getItemCount treats as an empty list. setData only swaps the reference,
     * so rows redraw when the adapter is notified.
     */
    private List<Order> data;
    private OnItemClickListener onItemClickListener;

    public GrabOrderAdapter(Context context, List<Order> data) {
        this.context = context;
        this.data = data;
    }

    public void setData(List<Order> data) {
        this.data = data;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(ItemIssueOrderBinding.inflate(LayoutInflater.from(context), parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, int position) {
        Order order = data.get(position);
        // A fresh layout manager and ItemOrderAdapter are set on every bind, so a recycled row
        // shows only this order's title rows. The nested adapter gets no click listener here, so
        // its phone rows do nothing on tap.
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        holder.binding.recyclerView.setLayoutManager(layoutManager);
        holder.binding.recyclerView.setAdapter(new ItemOrderAdapter(context, order.getResultarr()));
        // This row type has no type label, so it is hidden again on each bind.
        holder.binding.tvType.setVisibility(View.GONE);
        holder.binding.btState.setText(order.getApplytype());
        View.OnClickListener click = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    // The position is read when tapped, not at bind time, so it follows rows that
                    // have moved since.
                    onItemClickListener.onItemClick(v, holder.getAdapterPosition(), 1);
                }
            }
        };
        holder.itemView.setOnClickListener(click);
        holder.binding.btState.setOnClickListener(click);
    }

    @Override
    public int getItemCount() {
        return data == null ? 0 : data.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final ItemIssueOrderBinding binding;

        ViewHolder(ItemIssueOrderBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
