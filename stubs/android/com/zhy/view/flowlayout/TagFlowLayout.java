// Stand-in for com.zhy:flowlayout-lib (TagFlowLayout): not served by the registry here. A
// FlowLayout showing a TagAdapter's tags as a single choice: tapping a tag selects it and unselects
// the one selected before, telling the adapter (onSelected / unSelected).
package com.zhy.view.flowlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class TagFlowLayout extends FlowLayout {
    private TagAdapter<?> adapter;

    public TagFlowLayout(Context context) {
        this(context, null);
    }

    public TagFlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdapter(TagAdapter<?> tagAdapter) {
        adapter = tagAdapter;
        adapter.attach(this);
        showTags();
    }

    /** Rebuilds the tag views and tells the adapter which ones are selected. */
    void showTags() {
        removeAllViews();
        for (int i = 0; i < adapter.getCount(); i++) {
            View view = tagView(adapter, i);
            final int position = i;
            view.setOnClickListener(v -> select(position));
            addView(view);
            view.setSelected(adapter.selected().contains(i));
            if (view.isSelected()) {
                adapter.onSelected(i, view);
            }
        }
    }

    private <T> View tagView(TagAdapter<T> tagAdapter, int position) {
        return tagAdapter.getView(this, position, tagAdapter.getItem(position));
    }

    private void select(int position) {
        if (adapter.selected().contains(position)) {
            return;
        }
        for (Integer old : adapter.selected()) {
            if (old < getChildCount()) {
                getChildAt(old).setSelected(false);
                adapter.unSelected(old, getChildAt(old));
            }
        }
        adapter.selected().clear();
        adapter.selected().add(position);
        getChildAt(position).setSelected(true);
        adapter.onSelected(position, getChildAt(position));
    }
}
