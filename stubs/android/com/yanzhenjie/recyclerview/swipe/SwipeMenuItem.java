// Stand-in for com.yanzhenjie:recyclerview-swipe: the registry's 1.x builds extend the support
// library's RecyclerView, which is not on this class path. One menu button: its background
// (a drawable or colour resource), text and size in pixels (MATCH_PARENT height: the item's).
package com.yanzhenjie.recyclerview.swipe;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;

public class SwipeMenuItem {
    private final Context context;
    int backgroundRes;
    String text = "";
    int textColor = Color.BLACK;
    int width;
    int height;

    public SwipeMenuItem(Context context) {
        this.context = context;
    }

    public void setBackground(int resId) {
        backgroundRes = resId;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setTextColor(int color) {
        textColor = color;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    Drawable background() {
        return backgroundRes == 0 ? null : ContextCompat.getDrawable(context, backgroundRes);
    }
}
