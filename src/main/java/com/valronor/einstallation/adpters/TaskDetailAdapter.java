/*
 * Uses the row position as a single shared index: the same number selects the icon, the label and
 * the value. TaskDetail.iconId must therefore have at least as many entries as TaskDetail.tip, and
 * getRowValue must accept every index below that length. The row whose label matches the brand
 * literal additionally has its image loaded by Glide.
 */
package com.valronor.einstallation.adpters;

import android.content.Context;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.valronor.einstallation.R;
import com.valronor.einstallation.beans.TaskDetail;

/**
 * Shows one row per entry of the static TaskDetail.tip table, with icons from TaskDetail.iconId
 * and text from taskDetail.getRowValue(position).
 */
public class TaskDetailAdapter extends RecyclerView.Adapter<TaskDetailAdapter.ViewHolder>{
    private Context context;
    private TaskDetail taskDetail;

    public TaskDetailAdapter(TaskDetail taskDetail,Context context) {
        this.taskDetail = taskDetail;
        this.context = context;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.list_item_recycler_view_task_detail,parent,false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        // Holders are kept out of the recycle pool. This stops the brand image loaded into iv_1
        // for one row from showing up in another row that reuses the holder.
        holder.setIsRecyclable(false);
        holder.imageView.setImageResource(TaskDetail.iconId[position]);

        holder.tip.setText(TaskDetail.tip[position]);

        holder.detail.setText(taskDetail.getRowValue(position));

        // The brand row is found by comparing the label text itself. Changing that entry in
        // TaskDetail.tip stops the image from loading.
        if(TaskDetail.tip[position].equals("品牌名称:"))
            Glide.with(context).load(taskDetail.getBrandImg()).into(holder.iv_1);
    }
    @Override
    public int getItemCount() {
        return TaskDetail.tip.length;
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        ImageView iv_1,imageView;
        TextView tip,detail;

        public ViewHolder(View itemView) {
            super(itemView);
            iv_1 = itemView.findViewById(R.id.iv_1);
            imageView = itemView.findViewById(R.id.item_image_view_icon);
            tip = itemView.findViewById(R.id.item_text_view_title);
            detail = itemView.findViewById(R.id.item_text_view_detail);

        }
    }
}
