/*
 * Serves four list screens with one adapter. A mode fixed at construction picks the row layout and
 * how each item is cast and bound: 1 chat summaries (ChatMessage), 2 contacts (Contacts), 3 groups
 * (Group), and 4 contacts with a checkbox for building a group. Only in mode 2 does an item's own
 * view type matter, selecting an alternate layout when it is 1. One ViewHolder class serves all
 * modes by looking up every view id. An optional ListClickListener receives taps with the bound
 * position and item.
 */
package com.valronor.einstallation.chat.adpters;

import android.content.Context;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.valronor.einstallation.R;
import com.valronor.einstallation.chat.beans.ChatMessage;
import com.valronor.einstallation.chat.beans.Contacts;
import com.valronor.einstallation.chat.beans.Group;
import com.valronor.einstallation.chat.beans.RecyclerBean;

import java.util.List;

public class IMListRecyclerAdapter extends RecyclerView.Adapter<IMListRecyclerAdapter.ViewHolder> {

    List<RecyclerBean> data;
    Context context;
    /**
     * The mode. Items in data must be of the class this mode casts to, or binding throws
     * ClassCastException.
     */
    int type;
    ListClickListener clickListener;

    public IMListRecyclerAdapter(List<RecyclerBean> data, Context context, int type) {
        this.data = data;
        this.context = context;
        this.type = type;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = null;
        switch (type) {
            case 1:
                view = LayoutInflater.from(context).inflate(R.layout.list_item_chat_message, parent, false);
                break;
            case 2:
                view = LayoutInflater.from(context).inflate(R.layout.list_item_contacts, parent, false);
                // Mode 2 inflates the default contact layout first, then replaces it when the
                // item's view type is 1.
                if (viewType == 1) {
                    view = LayoutInflater.from(context).inflate(R.layout.list_item_contacts1, parent, false);
                }
                break;
            case 3:
                view = LayoutInflater.from(context).inflate(R.layout.list_item_group, parent, false);
                break;
            case 4:
                view = LayoutInflater.from(context).inflate(R.layout.list_item_contacts_creat_group, parent, false);
                break;
        }
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {

        final RecyclerBean recyclerBean = data.get(position);
        switch (type) {
            case 1:
                ChatMessage chatMessage = (ChatMessage) recyclerBean;
                String imagePath = chatMessage.getImagePath();
                holder.name.setText(chatMessage.getName());
                holder.summary.setText(chatMessage.getLastMessage());
                holder.time.setText(chatMessage.getLastSendTime());
                // With an empty path, any pending load is cancelled and the icon is cleared.
                if (!TextUtils.isEmpty(imagePath)) {
                    Glide.with(context).load(imagePath).into(holder.icon);
                } else {
                    Glide.with(context).clear(holder.icon);
                }
                break;
            case 2:
                final Contacts contacts = (Contacts) recyclerBean;
                holder.friendName.setText(contacts.getName());
                // Contact type "1", "2" or "3" selects the icon drawable, matching the sender
                // icons in the chat adapter.
                String type = contacts.getType();
                if ("1".equals(type)) {
                    holder.friendIcon.setImageResource(R.drawable.im_chat_user_master);
                } else if ("2".equals(type)) {
                    holder.friendIcon.setImageResource(R.drawable.im_chat_user_enterprise);
                } else if ("3".equals(type)) {
                    holder.friendIcon.setImageResource(R.drawable.im_chat_user_excutor);
                }
                break;
            case 3:
                Group group = (Group) recyclerBean;
                holder.groupName.setText(group.getName());
                break;
            case 4:
                final Contacts contacts1 = (Contacts) recyclerBean;
                holder.friendName.setText(contacts1.getName());
                // The new listener is installed before setChecked. On a recycled holder the old
                // listener would otherwise fire and write this row's state into the previous row's
                // Contacts. With this order, setChecked only writes contacts1's own value back.
                holder.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        contacts1.setChecked(isChecked);
                    }
                });
                // The checkbox shows the stored flag, so checked contacts keep their state while
                // scrolling.
                holder.checkBox.setChecked(contacts1.isChecked());
                break;
        }
        // Only rows bound after setonItemClickListener get a click listener. The position and item
        // are captured at bind time.
        if (clickListener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    clickListener.onItemClick(position, recyclerBean);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    @Override
    public int getItemViewType(int position) {
        return data.get(position).getViewType();
    }

    public void setonItemClickListener(ListClickListener clickListener) {
        this.clickListener = clickListener;
    }

    /**
     * Returns the adapter's own list, not a copy. Changes made through it need a notify call
     * before the RecyclerView shows them.
     */
    public List<RecyclerBean> getData() {
        return data;
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        ImageView icon;
        TextView name;
        TextView summary;
        TextView time;
        ImageView friendIcon;
        TextView friendName;
        CheckBox checkBox;
        ImageView groupIcon;
        TextView groupName;

        public ViewHolder(View itemView) {
            // Every id is looked up whatever layout was inflated, and findViewById returns null
            // for ids that layout lacks. Each mode's bind code therefore touches only the views of
            // its own layout.
            super(itemView);
            //消息列表界面
            icon = itemView.findViewById(R.id.image_icon);
            name = itemView.findViewById(R.id.text_name);
            summary = itemView.findViewById(R.id.text_summary);
            time = itemView.findViewById(R.id.text_time);
            //联系人界面
            friendIcon = itemView.findViewById(R.id.image_friend);
            friendName = itemView.findViewById(R.id.text_friend);
            //创建群组界面
            checkBox = itemView.findViewById(R.id.checkbox);
            //群组界面
            groupIcon = itemView.findViewById(R.id.image_group);
            groupName = itemView.findViewById(R.id.text_group);
        }
    }

    public interface ListClickListener {
        void onItemClick(int position, RecyclerBean recyclerBean);
    }
}
