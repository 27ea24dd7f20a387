/*
 * Shows the current user's group list in a pull-to-refresh list, fetched from the server each time
 * the fragment is resumed, unhidden or pulled down. getDataFromServer posts the user id and type,
 * and its network callback turns each outcome into a numbered message for handler. handler updates
 * the shared data list, the adapter, the refresh header and the empty-state layout. The row swipe
 * menu and the row click forwarding are both optional and depend on the values passed to
 * newInstance.
 */
package com.valronor.einstallation.chat;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.valronor.einstallation.R;
import com.valronor.einstallation.chat.adpters.IMListRecyclerAdapter;
import com.valronor.einstallation.chat.beans.Group;
import com.valronor.einstallation.chat.beans.RecyclerBean;
import com.valronor.einstallation.utils.HttpUtils;
import com.valronor.einstallation.utils.JsonUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.yanzhenjie.recyclerview.swipe.SwipeMenu;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuBridge;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuCreator;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuItem;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuItemClickListener;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class GroupListFragment extends Fragment {

    private LinearLayout layoutNoData;
    private SwipeMenuRecyclerView recyclerView;
    private IMListRecyclerAdapter adapter;
    private SmartRefreshLayout refreshLayout;
    /**
     * Read once, in onCreateView, to decide whether rows get a swipe-to-delete menu; it is set
     * only by newInstance.
     */
    boolean createMenu;
    /**
     * Row taps are forwarded here through addClickListener; when it is null, no click listener is
     * installed on the adapter.
     */
    IMModuleFragment.ItemClickListener clickListener;

    /**
     * Becomes true while the fragment is hidden, so that onResume skips the reload;
     * onHiddenChanged does the reload itself when the fragment is shown again.
     */
    private boolean hasHidden = false;

    private String userId, userType;

    /**
     * Sets both options as plain fields on the new instance; it does not build an arguments
     * bundle.
     */
    public static GroupListFragment newInstance(boolean createMenu, IMModuleFragment.ItemClickListener clickListener) {
        GroupListFragment fragment = new GroupListFragment();
        fragment.createMenu = createMenu;
        fragment.clickListener = clickListener;
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // userId and userType come only from the arguments bundle and stay null when there are no
        // arguments; both are sent as request parameters.
        if (getArguments() != null) {
            userId = getArguments().getString("userId");
            userType = getArguments().getString("userType");
        }
    }

    /**
     * The adapter wraps this list instance, so every load clears and refills it in place rather
     * than replacing it.
     */
    private List<RecyclerBean>  data = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_im_module, container, false);
        layoutNoData = view.findViewById(R.id.layout_no_data);
        refreshLayout = view.findViewById(R.id.smart_refresh_layout);
        recyclerView = view.findViewById(R.id.recycler_view);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(layoutManager);
        if (createMenu) {
            createMenu();
        }
        // The adapter must exist before addClickListener runs, because that method registers its
        // listener on the adapter.
        adapter = new IMListRecyclerAdapter(data, getContext(), 3);
        if (clickListener != null) {
            addClickListener();
        }
        recyclerView.setAdapter(adapter);
        recyclerView.addItemDecoration(new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL));
        refreshLayout.setHeaderHeight(50);
        refreshLayout.setEnableLoadMore(false);
        // A pull-down empties the list and requests it again; handler then ends the refresh
        // animation with success or failure.
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                data.clear();
                getDataFromServer();
            }
        });
        return view;
    }

    protected void createMenu() {
        // Every row gets one right-side item, so any tap in the menu means delete.
        recyclerView.setSwipeMenuCreator(new SwipeMenuCreator() {
            @Override
            public void onCreateMenu(SwipeMenu swipeLeftMenu, SwipeMenu swipeRightMenu, int viewType) {
                SwipeMenuItem deleteItem = new SwipeMenuItem(getContext());
                deleteItem.setBackground(R.drawable.radius_red_solid);
                deleteItem.setText("删除");
                deleteItem.setTextColor(Color.WHITE);
                deleteItem.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
                deleteItem.setWidth(getResources().getDimensionPixelSize(R.dimen.dp_100));
                swipeRightMenu.addMenuItem(deleteItem);
            }
        });
        recyclerView.setSwipeMenuItemClickListener(new SwipeMenuItemClickListener() {
            @Override
            public void onItemClick(SwipeMenuBridge menuBridge) {
                menuBridge.closeMenu();
                int adapterPosition = menuBridge.getAdapterPosition();
                // Removes the row from the local list and the adapter only; this listener sends no
                // request to the server.
                data.remove(adapterPosition);
                adapter.notifyItemRemoved(adapterPosition);
            }
        });
    }

    protected void addClickListener() {
        adapter.setonItemClickListener(new IMListRecyclerAdapter.ListClickListener() {
            @Override
            public void onItemClick(int position, RecyclerBean recyclerBean) {
                clickListener.onItemClick(position, recyclerBean);
            }
        });
    }

    /**
     * Sends the request asynchronously and returns at once; the results reach handler as message
     * codes 0, -1, 1 or 2.
     */
    private void getDataFromServer() {
        Map<String, String> map = new HashMap<>();
        map.put("userId", userId);
        map.put("type", userType);
        String requestUrl = HttpUtils.sendPostRequest("http://app.example/android/GroupList.asp", map, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                handler.sendEmptyMessage(-1);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                byte[] bytes = response.body().bytes();
                // The response body is decoded as GBK before it is parsed as JSON.
                String result = new String(bytes, "gbk");
                try {
                    JSONObject object = new JSONObject(result);
                    final String jsonData = object.getString("result");
                    // A result of "-1" is treated as "no groups" (code 1); anything else is parsed
                    // as a group list (code 0).
                    if ("-1".equals(jsonData)) {
                        handler.sendEmptyMessage(1);
                    } else {
                        List<Group> groups = JsonUtils.parseToGroupList(jsonData);
                        handler.obtainMessage(0, groups).sendToTarget();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    // A body that is not valid JSON, or has no "result" key, is reported as code
                    // 2.
                    handler.sendEmptyMessage(2);
                }
            }
        });
        Log.e("获取群列表", requestUrl);
    }

    /**
     * Built with the looper of the thread that creates the fragment, so the list, adapter and
     * views are all updated on that thread and not inside the network callbacks.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    if (refreshLayout != null) {
                        refreshLayout.finishRefresh(true);
                    }
                    // The list is cleared again before it is filled, so results from overlapping
                    // requests replace each other instead of piling up.
                    data.clear();
                    data.addAll((List<Group>) msg.obj);
                    adapter.notifyDataSetChanged();
                    // The empty-state layout is shown only when the server returned zero groups.
                    if (data.size() == 0) {
                        layoutNoData.setVisibility(View.VISIBLE);
                    } else {
                        layoutNoData.setVisibility(View.GONE);
                    }
                    break;
                // On a connection failure, the rows already in the list are kept and the
                // placeholder follows the list size; the toast is skipped once the fragment has no
                // context.
                case -1:
                    if (refreshLayout != null) {
                        refreshLayout.finishRefresh(false);
                    }
                    if (getContext() != null) {
                        Toast.makeText(getContext(), "连接到服务器失败", Toast.LENGTH_SHORT).show();
                    }
                    adapter.notifyDataSetChanged();
                    if (data.size() == 0) {
                        layoutNoData.setVisibility(View.VISIBLE);
                    } else {
                        layoutNoData.setVisibility(View.GONE);
                    }
                    break;
                case 1:
                    if (refreshLayout != null) {
                        refreshLayout.finishRefresh(false);
                    }
                    // Code 1 leaves the list and the adapter as they are and only shows the
                    // empty-state layout.
                    layoutNoData.setVisibility(View.VISIBLE);
                    break;
                case 2:
                    if (refreshLayout != null) {
                        refreshLayout.finishRefresh(false);
                    }
                    Toast.makeText(getContext(),"数据获取异常", Toast.LENGTH_SHORT).show();
                    if (data.size() == 0) {
                        layoutNoData.setVisibility(View.VISIBLE);
                    } else {
                        layoutNoData.setVisibility(View.GONE);
                    }
                    break;
            }
            return true;
        }
    });

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            data.clear();
            getDataFromServer();
            hasHidden = false;
        } else {
            hasHidden = true;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The flag starts false, so the first resume loads data; while the fragment is hidden,
        // resumes do not start a request.
        if (!hasHidden) {
            data.clear();
            getDataFromServer();
        }
    }
}
