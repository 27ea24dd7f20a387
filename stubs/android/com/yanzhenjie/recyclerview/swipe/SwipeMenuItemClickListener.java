// Stand-in for com.yanzhenjie:recyclerview-swipe: the registry's 1.x builds extend the support
// library's RecyclerView, which is not on this class path.
package com.yanzhenjie.recyclerview.swipe;

public interface SwipeMenuItemClickListener {
    /** A menu button was tapped; the bridge tells which one, of which item. */
    void onItemClick(SwipeMenuBridge menuBridge);
}
