package com.valronor.einstallation.adpters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.valronor.einstallation.databinding.ItemWaitOrderDetailBinding;
import com.valronor.einstallation.model.Order;

import java.util.List;

/**
 * The tasks of one assigned order: each row lists the task's title rows; a tap on the row or its
 * detail button reports the position.
 */
public class WaitOrderDetailAdapter extends WaitOrderAdapter {

    public WaitOrderDetailAdapter(Context context, List<Order> data) {
        super(context, data);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        ItemWaitOrderDetailBinding binding = ItemWaitOrderDetailBinding.inflate(LayoutInflater.from(context), parent, false);
        return new ViewHolder(binding.getRoot(), binding.recyclerView, binding.btDetail);
    }
}
