// Stand-in for com.yanzhenjie:recyclerview-swipe: the registry's 1.x builds extend the support
// library's RecyclerView, which is not on this class path. The buttons of one side's menu.
package com.yanzhenjie.recyclerview.swipe;

import java.util.ArrayList;
import java.util.List;

public class SwipeMenu {
    final List<SwipeMenuItem> items = new ArrayList<>();

    public void addMenuItem(SwipeMenuItem item) {
        items.add(item);
    }
}
