/*
 * Lists Statistic entries as name-and-count rows, highlights two entries by name, and lets only
 * the leading rows report taps. On every bind, onBindViewHolder decides both the background and
 * the click handler and always sets each one explicitly. This matters because a recycled holder
 * still carries whatever the previous position set. Taps go to the listener registered with
 * setClickListener, which receives the bound Statistic.
 */
package com.valronor.einstallation.adpters;

import android.content.Context;
import android.graphics.Color;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.valronor.einstallation.R;
import com.valronor.einstallation.beans.Statistic;

import java.util.List;

public class StatisticsAdapter extends RecyclerView.Adapter<StatisticsAdapter.ViewHolder> {
    Context context;
    List<Statistic> data;
    ItemClickListener clickListener;

    public StatisticsAdapter(Context context, List<Statistic> data) {
        this.context = context;
        this.data = data;
    }

    @NonNull
    @Override
    public StatisticsAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.list_item_statistic_1,parent,false);
        return new StatisticsAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull StatisticsAdapter.ViewHolder holder, int position) {
        final Statistic statistic = data.get(position);
        holder.title.setText(statistic.getName());
        holder.num.setText(statistic.getCount());
        // Only rows whose name exactly equals one of these two literal strings get the littleGrey
        // background. Any other name falls through to transparent.
        if("全部任务".equals(statistic.getName()) || "我的安装金额".equals(statistic.getName())){
            holder.itemView.setBackgroundColor(context.getResources().getColor(R.color.littleGrey));
        }
        else {
            holder.itemView.setBackgroundColor(Color.TRANSPARENT);
        }
        // Positions 0 to 6, the first seven rows, are clickable when a listener is set. From
        // position 7 on, or when no listener is set, the handler is cleared and the view made
        // non-clickable, so a reused holder does not keep an earlier row's handler.
        if(position <=6 && clickListener != null){
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    clickListener.onItemClick(statistic);
                }
            });
        }
        else {
            holder.itemView.setOnClickListener(null);
            holder.itemView.setClickable(false);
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
        void onItemClick(Statistic statistic);
    }

    class ViewHolder extends RecyclerView.ViewHolder{

        TextView title,num;
        public ViewHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.text_name);
            num = itemView.findViewById(R.id.text_num);
        }
    }


}
