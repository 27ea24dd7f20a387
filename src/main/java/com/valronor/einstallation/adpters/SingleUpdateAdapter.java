/*
 * Shows a list of strings, one text row each; setData swaps in the caller's list and redraws every
 * row.
 */
package com.valronor.einstallation.adpters;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.valronor.einstallation.databinding.ItemSingleUpdateBinding;

import java.util.ArrayList;
import java.util.List;

/** One line of text per row: the lines of the consent dialog. */
public class SingleUpdateAdapter extends RecyclerView.Adapter<SingleUpdateAdapter.ViewHolder> {

    /**
     * Starts empty so the adapter shows no rows before setData is called.
     */
    private List<String> data = new ArrayList<>();

    public void setData(List<String> data) {
        // The caller's list is kept, not copied, so later changes to it appear on the next notify.
        this.data = data;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(ItemSingleUpdateBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.binding.tvContent.setText(data.get(position));
    }

    @Override
    public int getItemCount() {
        // A null list passed to setData counts as zero rows instead of failing here.
        return data == null ? 0 : data.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final ItemSingleUpdateBinding binding;

        ViewHolder(ItemSingleUpdateBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
