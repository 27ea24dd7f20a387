/*
 * Shows a fixed list of rows, each pairing an icon, a title and a detail string taken from three
 * parallel arrays at the same index. The caller supplies the arrays once through the constructor.
 * onCreateViewHolder inflates the row layout and ViewHolder looks up its three views.
 * onBindViewHolder then copies the entries for one position into those views.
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

import com.valronor.einstallation.R;

public class OrderTaskDetailAdapter extends RecyclerView.Adapter<OrderTaskDetailAdapter.ViewHolder>{
    private Context context;
    private int[] drawableId;
    private String[] titles,detail;
    public OrderTaskDetailAdapter(Context context,int[] drawableId, String[] titles, String[] detail) {
        this.context = context;
        this.drawableId = drawableId;
        this.titles = titles;
        this.detail = detail;
    }


    @NonNull
    @Override
    public OrderTaskDetailAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.list_item_recycler_view_task_detail,parent,false);
        return new OrderTaskDetailAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull OrderTaskDetailAdapter.ViewHolder holder, int position) {
        // With recycling turned off, a holder is never returned to the pool and reused for a
        // different position.
        holder.setIsRecyclable(false);
        holder.imageView.setImageResource(drawableId[position]);
        holder.tip.setText(titles[position]);
        holder.detail.setText(detail[position]);
    }
    @Override
    public int getItemCount() {
        // The row count follows drawableId alone. titles and detail therefore need at least as
        // many entries, or binding throws ArrayIndexOutOfBoundsException.
        return drawableId.length;
    }
    class ViewHolder extends RecyclerView.ViewHolder {
        ImageView imageView;
        TextView tip,detail;
        public ViewHolder(View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.item_image_view_icon);
            tip = itemView.findViewById(R.id.item_text_view_title);
            detail = itemView.findViewById(R.id.item_text_view_detail);
        }
    }
}
