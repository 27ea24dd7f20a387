// Stand-in for com.zhy:flowlayout-lib (TagFlowLayout): not served by the registry here. Makes the
// view of each tag and keeps which tags are selected; a TagFlowLayout shows them.
package com.zhy.view.flowlayout;

import android.view.View;

import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public abstract class TagAdapter<T> {
    private final List<T> data;
    private final Set<Integer> selected = new LinkedHashSet<>();
    private TagFlowLayout layout;

    public TagAdapter(List<T> data) {
        this.data = data;
    }

    public abstract View getView(FlowLayout parent, int position, T t);

    /** Tag position was selected (also on showing a preselected tag); view is its tag view. */
    public void onSelected(int position, View view) {
    }

    public void unSelected(int position, View view) {
    }

    /** Marks these positions as the selected ones and shows them again. */
    public void setSelectedList(int... positions) {
        selected.clear();
        for (int position : positions) {
            selected.add(position);
        }
        if (layout != null) {
            layout.showTags();
        }
    }

    int getCount() {
        return data == null ? 0 : data.size();
    }

    T getItem(int position) {
        return data.get(position);
    }

    Set<Integer> selected() {
        return selected;
    }

    void attach(TagFlowLayout tagFlowLayout) {
        layout = tagFlowLayout;
    }
}
