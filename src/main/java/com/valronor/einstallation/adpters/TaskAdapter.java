/*
 * Lists Task objects as cards showing address, task, brand, install type, an optional status, a
 * brand image fetched by Glide, and one generated text line per follow-up entry. Because holders
 * are recycled across positions, onBindViewHolder rebuilds the follow-up lines from scratch on
 * each bind and sets status visibility in both branches. A tap reports the row's position to the
 * listener set through setItemClickListener. That listener has to be set before binding for rows
 * to react.
 */
package com.valronor.einstallation.adpters;

import android.content.Context;
import android.graphics.Color;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.valronor.einstallation.R;
import com.valronor.einstallation.beans.Task;

import java.util.List;

public class TaskAdapter extends RecyclerView.Adapter<TaskAdapter.ViewHolder> {
    private Context context;
    private List<Task> tasks;
    private OnItemClickListener itemClickListener;

    public TaskAdapter(Context context, List<Task> tasks) {
        this.context = context;
        this.tasks = tasks;
    }
    @NonNull
    @Override
    public TaskAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.recycler_item_myinstallation_activity,parent,false);
        return new TaskAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull TaskAdapter.ViewHolder holder, final int position) {
        Task task = tasks.get(position);
        holder.address.setText(task.getAddress());
        holder.task.setText(task.getTask());
        holder.brand.setText(task.getBrand());
        holder.type.setText(task.getTaskInstallType());
        // An empty status string hides the view. Any other value makes it visible again, which a
        // recycled holder needs if an earlier row had hidden it.
        if("".equals(task.getTaskStatus()))
            holder.status.setVisibility(View.GONE);
        else {
            holder.status.setVisibility(View.VISIBLE);
            holder.status.setText(task.getTaskStatus());
        }
        // getBrandImg() is passed to Glide as the load source, and the loaded image is placed into
        // iv_1 asynchronously.
        Glide.with(context).load(task.getBrandImg()).into(holder.iv_1);

        // getFollowUp() must return a list rather than null, because size() is called on it
        // directly. An empty list leaves the follow-up layout empty.
        List<String> followUp = task.getFollowUp();

        int count = followUp.size();
        // Clearing first keeps follow-up lines from a previously bound task from piling up in a
        // reused holder.
        holder.followUpLayout.removeAllViews();

        for (int i = 0; i < count; i++) {
            TextView textView = new TextView(context);

            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);

            textView.setTextColor(Color.BLACK);

            // Lines are numbered from 1. For example, the third entry reads "进展3:" followed by the
            // entry text.
            SpannableString spannableString = new SpannableString("进展" + (i + 1) + ":" + followUp.get(i));
            ForegroundColorSpan span = new ForegroundColorSpan(context.getResources().getColor(R.color.Orange));
            // The span covers characters 0 to 3 and tints them Orange while the rest stays black.
            // For single-digit numbers, those four characters are the label, the digit and the
            // colon.
            spannableString.setSpan(span, 0, 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            textView.setText(spannableString);

            holder.followUpLayout.addView(textView);
        }
        if(itemClickListener != null){
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reports the position captured when this row was bound, not the adapter
                    // position at the time of the tap.
                    itemClickListener.onClick(position);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return tasks.size();
    }

    public void setItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public interface OnItemClickListener{
        void onClick(int position);
    }

    class ViewHolder extends RecyclerView.ViewHolder{
        ImageView iv_1;
        TextView address,task,brand,type,status;
        LinearLayout followUpLayout;

        public ViewHolder( View itemView) {
            super(itemView);
            address = itemView.findViewById(R.id.item_text_view_address);
            task = itemView.findViewById(R.id.item_text_view_task);
            iv_1 = itemView.findViewById(R.id.iv_1);
            brand = itemView.findViewById(R.id.item_text_view_brand);
            type = itemView.findViewById(R.id.item_text_view_type);
            status = itemView.findViewById(R.id.item_text_view_task_status);
            followUpLayout = itemView.findViewById(R.id.layout_followup);
        }
    }
}
