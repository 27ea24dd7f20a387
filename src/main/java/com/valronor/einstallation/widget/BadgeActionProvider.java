/*
 * Supplies a menu item's action view, an inflated icon with a badge text, and forwards taps on it
 * to an optional listener. The setters use views that exist only after onCreateActionView has run,
 * so the icon and badge can be set only once the action view has been created.
 */
package com.valronor.einstallation.widget;

import android.content.Context;
import androidx.core.view.ActionProvider;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.valronor.einstallation.R;

public class BadgeActionProvider extends ActionProvider {

    private ImageView imageView;
    private TextView textView;
    private ClickListener clickListener;

    public BadgeActionProvider(Context context) {
        super(context);
    }

    @Override
    public View onCreateActionView() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.message_layout, null);
        imageView = (ImageView) view.findViewById(R.id.image_menu);
        textView = (TextView) view.findViewById(R.id.text_menu);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is read at tap time, so it may be set before or after the view is
                // built; with none set, taps are ignored.
                if (clickListener != null) {
                    clickListener.onClick();
                }
            }
        });
        return view;
    }

    public void setImageView(int resId) {
        imageView.setImageResource(resId);
    }

    /**
     * Only visibility depends on num: zero hides the badge text, and any other value, negative
     * included, shows it; the text itself is left unchanged.
     */
    public void setTextView(int num) {
        if (num == 0) {
            textView.setVisibility(View.GONE);
        } else {
            textView.setVisibility(View.VISIBLE);
        }
    }

    public void setClickListener(ClickListener clickListener){
        this.clickListener = clickListener;
    }

    public interface ClickListener {
        public void onClick();
    }
}
