/*
 * Shows a list of Task orders, one row per task with address, brand, task and shop name, and lets
 * the user pick one. onCreateViewHolder inflates a row and ViewHolder looks up its views once.
 * onBindViewHolder fills those views from the list and wires the row button, so a click returns
 * the chosen task's fields as the hosting activity's result and closes that activity.
 */
package com.valronor.einstallation.chat.adpters;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.valronor.einstallation.R;
import com.valronor.einstallation.beans.Task;

import java.util.List;

public class MyOrderAdapter extends RecyclerView.Adapter<MyOrderAdapter.ViewHolder> {
    /**
     * Used both to inflate rows and, on click, as the Activity whose result is set, so it must be
     * an Activity or the click throws ClassCastException.
     */
    Context context;
    /**
     * Stored by reference; binding and getItemCount read it live, so a caller that changes the
     * list must also call the adapter's notify methods.
     */
    List<Task> data;

    public MyOrderAdapter(Context context, List<Task> data) {
        this.context = context;
        this.data = data;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row itself; parent only supplies the
        // layout params.
        View view = LayoutInflater.from(context).inflate(R.layout.list_item_myorder_activity, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        final Task task = data.get(position);
        holder.address.setText(task.getAddress());
        holder.brand.setText(task.getBrand());
        holder.task.setText(task.getTask());
        holder.shopName.setText(task.getShopName());
        // A new listener is set on every bind and captures that bind's task, so a recycled holder
        // never returns a stale task.
        holder.button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final Activity activity = (Activity) context;
                Intent intent = new Intent();
                intent.putExtra("url", task.getDetailUrl());
                intent.putExtra("taskName", task.getTask());
                intent.putExtra("brand", task.getBrand());
                intent.putExtra("shopName", task.getShopName());
                intent.putExtra("address", task.getAddress());
                // The extras use the keys taskName, brand, shopName, address and url, the same
                // names parseToTaskMessage in JsonUtils reads back into a Task.
                activity.setResult(Activity.RESULT_OK, intent);
                activity.finish();
            }
        });
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        TextView address;
        TextView task;
        TextView brand;
        TextView shopName;
        Button button;

        public ViewHolder(View itemView) {
            super(itemView);
            address = (TextView) itemView.findViewById(R.id.item_text_view_address);
            task = (TextView) itemView.findViewById(R.id.item_text_view_task);
            brand = (TextView) itemView.findViewById(R.id.item_text_view_brand);
            shopName = (TextView) itemView.findViewById(R.id.item_text_view_shop_name);
            button = (Button) itemView.findViewById(R.id.button_send);
        }
    }
}
