/*
 * Lists orders, each row holding its own vertical RecyclerView of the order's resultarr lines
 * through ItemOrderAdapter, and reports taps on a row, or on its button when the layout has one,
 * to one listener with the row's current position. The ViewHolder carries the nested list and an
 * optional button, so a subclass can inflate another layout and supply a button through
 * onCreateViewHolder while reusing this binding.
 */
package com.valronor.einstallation.adpters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.valronor.einstallation.databinding.ItemWaitOrderBinding;
import com.valronor.einstallation.model.Order;

import java.util.List;

/**
 * Orders waiting for the worker's acceptance (and wallet records of the same shape): each row lists
 * the title rows; a tap reports the position.
 */
public class WaitOrderAdapter extends RecyclerView.Adapter<WaitOrderAdapter.ViewHolder> {

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    /**
     * Protected so a subclass can inflate its own row layout with it.
     */
    protected final Context context;
    private List<Order> data;
    private OnItemClickListener onItemClickListener;

    public WaitOrderAdapter(Context context, List<Order> data) {
        this.context = context;
        this.data = data;
    }

    /**
     * Only swaps the list; it does not notify, so the rows change when the caller next notifies
     * the adapter.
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
        ItemWaitOrderBinding binding = ItemWaitOrderBinding.inflate(LayoutInflater.from(context), parent, false);
        return new ViewHolder(binding.getRoot(), binding.recyclerView, null);
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, int position) {
        Order order = data.get(position);
        // A fresh layout manager and adapter on every bind, so a recycled row shows only this
        // order's lines.
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        holder.list.setLayoutManager(layoutManager);
        holder.list.setAdapter(new ItemOrderAdapter(context, order.getResultarr()));
        View.OnClickListener click = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    // The position is read at tap time, not captured at bind, so it stays right
                    // after rows move.
                    onItemClickListener.onItemClick(v, holder.getAdapterPosition());
                }
            }
        };
        holder.itemView.setOnClickListener(click);
        if (holder.button != null) {
            holder.button.setOnClickListener(click);
        }
    }

    @Override
    public int getItemCount() {
        return data == null ? 0 : data.size();
    }

    /** A row: its list of title rows, and a button that taps like the row (none in this layout). */
    static class ViewHolder extends RecyclerView.ViewHolder {
        final RecyclerView list;
        final View button;

        ViewHolder(View root, RecyclerView list, View button) {
            super(root);
            this.list = list;
            this.button = button;
        }
    }
}
