/*
 * Lists Task objects as rows of brand, task name, address, install type and status, and reports a
 * tap on a row to a listener along with that row's Task. The type passed to the constructor picks
 * the mode: with ROB_ORDER the status view is hidden, and with any other value it shows the task
 * status. The listener must be registered through setClickListener before rows are bound.
 * onBindViewHolder only attaches a click handler when a listener is present at bind time.
 */
package com.valronor.einstallation.adpters;

import android.content.Context;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.valronor.einstallation.R;
import com.valronor.einstallation.beans.Task;

import java.util.List;

public class OrderTasksAdapter extends RecyclerView.Adapter<OrderTasksAdapter.ViewHolder> {
    Context context;
    List<Task> data;
    /**
     * These are the mode values for the type constructor argument. Only ROB_ORDER is ever compared
     * against, so RECEIVE_ORDER behaves the same as any other non-zero value.
     */
    public static final int ROB_ORDER = 0;
    public static final int RECEIVE_ORDER = 1;
    int type;
    ItemClickListener clickListener;


    public OrderTasksAdapter(Context context,List<Task> data,int type) {
        this.context = context;
        this.data = data;
        this.type = type;
    }

    @NonNull
    @Override
    public OrderTasksAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.list_item_order_tasks,parent,false);
        return new OrderTasksAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull OrderTasksAdapter.ViewHolder holder, int position) {
        // Declared final so that the anonymous click handler below can capture the Task for this
        // position.
        final Task task = data.get(position);
        holder.brand.setText(task.getBrand());
        holder.taskName.setText(task.getTask());
        holder.address.setText(task.getAddress());
        holder.type.setText(task.getTaskInstallType());
        if(type == ROB_ORDER){
            holder.status.setVisibility(View.GONE);
        }
        else  {
            holder.status.setText(task.getTaskStatus());
        }
        // Rows bound while clickListener is null get no handler. They pick one up only when they
        // are rebound after setClickListener has been called.
        if(clickListener != null){
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    clickListener.onItemClick(task);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    public void setClickListener(ItemClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public interface ItemClickListener{
        void onItemClick(Task task);

    }

    class ViewHolder extends RecyclerView.ViewHolder{
        TextView brand,taskName,address,type,status;
        public ViewHolder(View itemView) {
            super(itemView);
            brand = itemView.findViewById(R.id.item_text_brand);
            taskName =itemView.findViewById(R.id.item_text_task);
            address = itemView.findViewById(R.id.item_text_address);
            type = itemView.findViewById(R.id.item_text_type);
            status = itemView.findViewById(R.id.text_task_status);
        }
    }
}
