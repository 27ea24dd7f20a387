package com.valronor.einstallation.adpters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.valronor.einstallation.databinding.ItemWaitOrderDetailBinding;
import com.valronor.einstallation.model.Order;

import java.util.List;

/**
 * The tasks of one assigned order: each row lists the task's title rows; a tap on the row or its
 * detail button reports the position.
 */
public class WaitOrderDetailAdapter extends RecyclerView.Adapter<WaitOrderDetailAdapter.ViewHolder> {

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    private final Context context;
    private List<Order> data;
    private OnItemClickListener onItemClickListener;

    public WaitOrderDetailAdapter(Context context, List<Order> data) {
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
        return new ViewHolder(ItemWaitOrderDetailBinding.inflate(LayoutInflater.from(context), parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, int position) {
        Order order = data.get(position);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        holder.binding.recyclerView.setLayoutManager(layoutManager);
        holder.binding.recyclerView.setAdapter(new ItemOrderAdapter(context, order.getResultarr()));
        View.OnClickListener click = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(v, holder.getAdapterPosition());
                }
            }
        };
        holder.itemView.setOnClickListener(click);
        holder.binding.btDetail.setOnClickListener(click);
    }

    @Override
    public int getItemCount() {
        return data == null ? 0 : data.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final ItemWaitOrderDetailBinding binding;

        ViewHolder(ItemWaitOrderDetailBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
