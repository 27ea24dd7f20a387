// Stand-in for com.yanzhenjie:recyclerview-swipe: the registry's 1.x builds extend the support
// library's RecyclerView, which is not on this class path. Fills an item's menus when it is swiped.
package com.yanzhenjie.recyclerview.swipe;

public interface SwipeMenuCreator {
    void onCreateMenu(SwipeMenu swipeLeftMenu, SwipeMenu swipeRightMenu, int viewType);
}
