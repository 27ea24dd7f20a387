/*
 * Renders a chat conversation in a RecyclerView, choosing one of six row layouts from each
 * message's numeric layout type. The tens digit picks the side (1 left, 2 right) and the units
 * digit picks the content (1 text, 2 image, 3 link card). onBindViewHolder first sets the sender
 * icon through the shared abstract ViewHolder, then calls the subclass's bindHolder. Text rows
 * pass through interceptHyperLink, and link cards go through linkPart and isWebUrl, so only http
 * and https targets open WebViewActivity under the "webURL" extra. Image rows load with Glide and
 * open a large view when tapped.
 */
package com.valronor.einstallation.chat.adpters;

import android.content.Context;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.valronor.einstallation.R;
import com.valronor.einstallation.activity.webview.WebViewActivity;
import com.valronor.einstallation.chat.beans.ChatMessage;
import com.valronor.einstallation.utils.ActivityUtils;
import com.valronor.einstallation.utils.PictureUtils;

import java.util.List;

public class ChatMessageRecyclerAdapter extends RecyclerView.Adapter<ChatMessageRecyclerAdapter.ViewHolder> {

    /**
     * The context is used for inflation, Glide and starting activities. data is read directly by
     * position, so it must match what the adapter was last notified of.
     */
    Context context;
    List<ChatMessage> data;

    public ChatMessageRecyclerAdapter(Context context, List<ChatMessage> data) {
        this.context = context;
        this.data = data;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The integer from getItemViewType arrives here as viewType; for example, layout type "23"
        // selects the right-side link card.
        ViewHolder viewHolder = null;
        View view;
        switch (viewType) {
            case 11:
                view = LayoutInflater.from(context).inflate(R.layout.list_item_chat_left_text, parent, false);
                viewHolder = new LeftTextViewHolder(view);
                break;
            case 12:
                view = LayoutInflater.from(context).inflate(R.layout.list_item_chat_left_image, parent, false);
                viewHolder = new LeftImageViewHolder(view);
                break;
            case 13:
                view = LayoutInflater.from(context).inflate(R.layout.list_item_chat_left_link, parent, false);
                viewHolder = new LeftLinkViewHolder(view);
                break;
            case 22:
                view = LayoutInflater.from(context).inflate(R.layout.list_item_chat_right_image, parent, false);
                viewHolder = new RightImageViewHolder(view);
                break;
            case 21:
                view = LayoutInflater.from(context).inflate(R.layout.list_item_chat_right_text, parent, false);
                viewHolder = new RightTextViewHolder(view);
                break;
            case 23:
                view = LayoutInflater.from(context).inflate(R.layout.list_item_chat_right_link, parent, false);
                viewHolder = new RightLinkViewHolder(view);
                break;
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // The shared sender icon is set before the subclass binds its content, for every row type.
        ChatMessage chatMessage = data.get(position);
        holder.setUserIcon(chatMessage);
        holder.bindHolder(chatMessage);
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    @Override
    public int getItemViewType(int position) {
        ChatMessage chatMessage = data.get(position);
        String type = chatMessage.getLayoutType();
        // The layout type must be a decimal string, since Integer.valueOf throws
        // NumberFormatException otherwise.
        return Integer.valueOf(type);
    }

    /**
     * Left text row showing the sender name and the message text, with web links rerouted to the
     * in-app viewer.
     */
    class LeftTextViewHolder extends ViewHolder {

        TextView name;
        TextView message;

        public LeftTextViewHolder(View itemView) {
            super(itemView);

            name = itemView.findViewById(R.id.text_user_name);
            message = itemView.findViewById(R.id.text_message);
        }

        @Override
        public void bindHolder(ChatMessage chatMessage) {
            name.setText(chatMessage.getName());
            message.setText(chatMessage.getMessageContent());
            // Called after setText because it reads back the text the view now holds.
            interceptHyperLink(message);
        }
    }

    class LeftImageViewHolder extends ViewHolder {
        TextView name;
        ImageView imageView;
        ProgressBar imageProgressBar;

        public LeftImageViewHolder(View itemView) {
            super(itemView);

            name = itemView.findViewById(R.id.text_user_name);
            imageView = itemView.findViewById(R.id.image_message);
        }

        @Override
        public void bindHolder(final ChatMessage chatMessage) {
            name.setText(chatMessage.getName());
            // The loading drawable stays until Glide finishes loading the path or fails.
            RequestOptions options = new RequestOptions().placeholder(R.drawable.loading);
            Glide.with(context).load(chatMessage.getImagePath()).apply(options).into(imageView);
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Uses the message captured at bind time, so a recycled row opens the image of
                    // the message it was last bound to.
                    PictureUtils.showBigPic(context, chatMessage.getImagePath());
                }
            });
        }
    }

    class RightImageViewHolder extends ViewHolder {

        TextView name;
        ImageView imageView;
        ProgressBar imageProgressBar;

        public RightImageViewHolder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.text_user_name);
            imageView = itemView.findViewById(R.id.image_message);
            imageProgressBar = itemView.findViewById(R.id.progressbar_image_message);
        }

        @Override
        public void bindHolder(final ChatMessage chatMessage) {
            name.setText(chatMessage.getName());
            RequestOptions options = new RequestOptions().placeholder(R.drawable.loading);
            Glide.with(context).load(chatMessage.getImagePath()).apply(options).into(imageView);
            // Both branches set visibility because holders are reused: a bar hidden for one
            // message must reappear for another message that is still being sent.
            if (chatMessage.isSending()) {
                imageProgressBar.setVisibility(View.VISIBLE);
            } else {
                imageProgressBar.setVisibility(View.GONE);
            }
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    PictureUtils.showBigPic(context, chatMessage.getImagePath());
                }
            });
        }
    }

    class RightTextViewHolder extends ViewHolder {

        TextView name;
        TextView message;
        ProgressBar textProgressBar;

        public RightTextViewHolder(View itemView) {
            super(itemView);

            name = itemView.findViewById(R.id.text_user_name);
            message = itemView.findViewById(R.id.text_message);
            textProgressBar = itemView.findViewById(R.id.progressbar_text_message);
        }

        @Override
        public void bindHolder(ChatMessage chatMessage) {
            String messageContent = chatMessage.getMessageContent();
            name.setText(chatMessage.getName());
            message.setText(messageContent);
            if (chatMessage.isSending()) {
                textProgressBar.setVisibility(View.VISIBLE);
            } else {
                textProgressBar.setVisibility(View.GONE);
            }
            interceptHyperLink(message);
        }
    }

    class LeftLinkViewHolder extends ViewHolder {

        TextView name;
        TextView taskName;
        TextView brand;
        TextView shopName;
        TextView address;
        ProgressBar progressBar;
        LinearLayout layoutTask;

        public LeftLinkViewHolder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.text_user_name);
            taskName = itemView.findViewById(R.id.item_text_view_task);
            brand = itemView.findViewById(R.id.item_text_view_brand);
            shopName = itemView.findViewById(R.id.item_text_view_shop_name);
            address = itemView.findViewById(R.id.item_text_view_address);
            progressBar = itemView.findViewById(R.id.progressbar);
            layoutTask = itemView.findViewById(R.id.layout_task);
        }

        @Override
        public void bindHolder(ChatMessage chatMessage) {
            name.setText(chatMessage.getName());
            if (chatMessage.isSending()) {
                progressBar.setVisibility(View.VISIBLE);
            } else {
                progressBar.setVisibility(View.GONE);
            }

            final String[] split = chatMessage.getMessageContent().split(",");
            taskName.setText(linkPart(split, 0));
            brand.setText(linkPart(split, 1));
            shopName.setText(linkPart(split, 2));
            address.setText(linkPart(split, 3));
            final String link = linkPart(split, 4);
            if (isWebUrl(link)) {
                layoutTask.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Opens the in-app web view with the fifth field, as split, passed as the
                        // "webURL" extra.
                        ActivityUtils.toNewActivity(context, WebViewActivity.class, "webURL", link);
                    }
                });
            } else {
                // Recycled holders keep their old listeners, so a card without a web link must
                // drop the listener a previous message set.
                layoutTask.setOnClickListener(null);
            }
        }
    }

    class RightLinkViewHolder extends ViewHolder {

        TextView name;
        TextView taskName;
        TextView brand;
        TextView shopName;
        TextView address;
        ProgressBar progressBar;
        LinearLayout layoutTask;


        public RightLinkViewHolder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.text_user_name);
            taskName = itemView.findViewById(R.id.item_text_view_task);
            brand = itemView.findViewById(R.id.item_text_view_brand);
            shopName = itemView.findViewById(R.id.item_text_view_shop_name);
            address = itemView.findViewById(R.id.item_text_view_address);
            progressBar = itemView.findViewById(R.id.progressbar);
            layoutTask = itemView.findViewById(R.id.layout_task);
        }

        @Override
        public void bindHolder(ChatMessage chatMessage) {
            name.setText(chatMessage.getName());
            if (chatMessage.isSending()) {
                progressBar.setVisibility(View.VISIBLE);
            } else {
                progressBar.setVisibility(View.GONE);
            }
            // Parsed into the same five fields as the left link card.
            final String[] split = chatMessage.getMessageContent().split(",");
            taskName.setText(linkPart(split, 0));
            brand.setText(linkPart(split, 1));
            shopName.setText(linkPart(split, 2));
            address.setText(linkPart(split, 3));
            final String link = linkPart(split, 4);
            if (isWebUrl(link)) {
                layoutTask.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ActivityUtils.toNewActivity(context, WebViewActivity.class, "webURL", link);
                    }
                });
            } else {
                layoutTask.setOnClickListener(null);
            }
        }
    }

    private static String linkPart(String[] parts, int index) {
        // Missing fields become empty text. String.split drops trailing empty strings, so "A,B,,,"
        // gives only two parts, and indices 2 to 4 all return "".
        return index < parts.length ? parts[index] : "";
    }

    private static boolean isWebUrl(String url) {
        String lower = url.trim().toLowerCase(java.util.Locale.ROOT);
        return lower.startsWith("http://") || lower.startsWith("https://");
    }

    abstract class ViewHolder extends RecyclerView.ViewHolder {

        /**
         * Subclasses that declare their own imageView field shadow this one. setUserIcon always
         * uses this field, the view found by R.id.image_user_icon.
         */
        ImageView imageView;

        public ViewHolder(View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.image_user_icon);
        }

        public void setUserIcon(ChatMessage chatMessage) {
            // User type "1", "2" or "3" each selects a fixed sender drawable.
            String userType = chatMessage.getUserType();
            if ("1".equals(userType)) {
                imageView.setImageResource(R.drawable.im_chat_user_master);
            } else if ("2".equals(userType)) {
                imageView.setImageResource(R.drawable.im_chat_user_enterprise);
            } else if ("3".equals(userType)) {
                imageView.setImageResource(R.drawable.im_chat_user_excutor);
            }
        }

        //绑定每个项的数据
        public abstract void bindHolder(ChatMessage chatMessage);
    }

    /**
     * 拦截字符串中的超级链接
     */
    public void interceptHyperLink(TextView textView) {
        // Set before the Spannable check, so links already in the text are tappable even when no
        // span is replaced.
        textView.setMovementMethod(LinkMovementMethod.getInstance());
        CharSequence charSequence = textView.getText();
        if (charSequence instanceof Spannable) {
            int end = charSequence.length();
            Spannable spannable = (Spannable) textView.getText();
            URLSpan[] urlSpans = spannable.getSpans(0, end, URLSpan.class);
            if (urlSpans.length == 0) {
                return;
            }
            // The copy keeps the original spans; they are removed only once a web URL is found.
            SpannableStringBuilder stringBuilder = new SpannableStringBuilder(charSequence);
            boolean spansCleared = false;
            for (final URLSpan urlSpan : urlSpans) {
                final String url = urlSpan.getURL();
                if (isWebUrl(url)) {
                    ClickableSpan clickableSpan = new ClickableSpan() {
                        @Override
                        public void onClick(@NonNull View widget) {
                            ActivityUtils.toNewActivity(context, WebViewActivity.class, "webURL", url);
                        }
                    };
                    // Cleared once, at the first web URL, which removes every original span,
                    // including URLSpans with other schemes. For example, text holding an https
                    // span and a mailto span ends with one ClickableSpan over the https range and
                    // plain text where the mailto link was.
                    if (!spansCleared) {
                        stringBuilder.clearSpans();//清除已有的span
                        spansCleared = true;
                    }
                    // Offsets are read from the original spannable, which is never modified, so
                    // the ranges stay valid after the builder's spans are cleared.
                    stringBuilder.setSpan(clickableSpan, spannable.getSpanStart(urlSpan), spannable.getSpanEnd(urlSpan), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                }
            }
            // If no span held a web URL, the builder still carries the original spans, so the
            // visible text is unchanged.
            textView.setText(stringBuilder);
        }
    }
}
