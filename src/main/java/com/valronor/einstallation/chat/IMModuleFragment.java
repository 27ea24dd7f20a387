/*
 * Shows one server-fetched list of messages, contacts or groups, chosen by the type given to
 * newInstance, in a pull-to-refresh RecyclerView with an empty-state layout. Each onResume and
 * each pull clears the list and posts userId to the endpoint for that type. The HTTP callback
 * parses the GBK JSON into RecyclerBean items and hands them to a handler, which replaces data,
 * ends the refresh and toggles the no-data layout. Swipe-to-delete and row clicks are wired only
 * when newInstance received them, and hosts can read checked contacts, prepend an item or rename
 * one.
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
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.valronor.einstallation.R;
import com.valronor.einstallation.chat.adpters.IMListRecyclerAdapter;
import com.valronor.einstallation.chat.beans.ChatMessage;
import com.valronor.einstallation.chat.beans.Contacts;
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

public class IMModuleFragment extends Fragment {

    /**
     * clickListener and createMenu are set only through newInstance. createMenu also survives
     * recreation via the saved state, but clickListener does not, so a recreated fragment gets no
     * row click handling.
     */
    ItemClickListener clickListener;
    boolean createMenu;
    private SwipeMenuRecyclerView recyclerView;
    /**
     * Backing list handed to the adapter; every edit to it in this class is followed by a notify
     * call on the adapter.
     */
    private List<RecyclerBean> data = new ArrayList<>();
    private IMListRecyclerAdapter adapter;
    private SmartRefreshLayout refreshLayout;
    private String userId;
    /**
     * Selects the endpoint and the parser in getDataFromServer, and is also passed to the adapter.
     */
    private int type;
    private LinearLayout layoutNoData;

    //    1消息    2通讯录    3群组
    public static IMModuleFragment newInstance(int type, boolean createMenu, ItemClickListener clickListener) {
        // Values are set on fields rather than in arguments. onCreate reads userId from the Bundle
        // the host attaches with setArguments, so the host must do that before the fragment is
        // created.
        IMModuleFragment fragment = new IMModuleFragment();
        fragment.createMenu = createMenu;
        fragment.clickListener = clickListener;
        fragment.type = type;
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null)
            userId = getArguments().getString("userId");
        // A fragment rebuilt by the system starts with type 0 and createMenu false. The saved
        // values restore them, and the current field values serve as defaults when a key is
        // missing.
        if (savedInstanceState != null) {
            type = savedInstanceState.getInt("type", type);
            createMenu = savedInstanceState.getBoolean("createMenu", createMenu);
        }
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("type", type);
        outState.putBoolean("createMenu", createMenu);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_im_module, container, false);

        layoutNoData = (LinearLayout) view.findViewById(R.id.layout_no_data);
        refreshLayout = (SmartRefreshLayout) view.findViewById(R.id.smart_refresh_layout);
        recyclerView = (SwipeMenuRecyclerView) view.findViewById(R.id.recycler_view);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(linearLayoutManager);
        if (createMenu)
            createMenu();
        adapter = new IMListRecyclerAdapter(data, getContext(), type);
        // addClickListener attaches to adapter, so it must follow the adapter's construction; it
        // forwards row clicks to the host's listener.
        if (clickListener != null)
            addClickListener();
        recyclerView.setAdapter(adapter);
        recyclerView.addItemDecoration(new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL));

        refreshLayout.setHeaderHeight(50);
        refreshLayout.setEnableLoadMore(false);
        // A pull empties the visible list before refetching, so rows vanish until the handler gets
        // a reply. Load-more is off, since the handler replaces data wholesale.
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                data.clear();
                adapter.notifyDataSetChanged();
                getDataFromServer();
            }
        });

        return view;
    }


    protected void addClickListener() {
        adapter.setonItemClickListener(new IMListRecyclerAdapter.ListClickListener() {
            @Override
            public void onItemClick(int position, RecyclerBean recyclerBean) {
                clickListener.onItemClick(position, recyclerBean);
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Fetches again on every resume, including each return from another activity; rows are
        // cleared first, so the list stays blank until the reply arrives.
        data.clear();
        adapter.notifyDataSetChanged();
        getDataFromServer();
    }

    /**
     * Gives every row one right-swipe delete item. Clicking it closes the menu and removes the row
     * from the local list and the adapter.
     */
    protected void createMenu() {
        recyclerView.setSwipeMenuCreator(new SwipeMenuCreator() {

            @Override
            public void onCreateMenu(SwipeMenu swipeLeftMenu, SwipeMenu swipeRightMenu, int viewType) {

                SwipeMenuItem deleteItem= new SwipeMenuItem(getContext());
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
                // The position is read before removal, and the same index goes to
                // notifyItemRemoved. For example, deleting position 2 of 5 rows moves former rows
                // 3 and 4 up to 2 and 3.
                int adapterPosition = menuBridge.getAdapterPosition();
                data.remove(adapterPosition);
                adapter.notifyItemRemoved(adapterPosition);
            }
        });
    }

    private void initData() {

        switch (type) {
            default:
                break;
        }
    }

    /**
     * Posts userId to the endpoint chosen by type and reports through handler codes. Code 0
     * carries the parsed list as msg.obj. Code 1 is sent when the server's result is the string
     * "-1", which the handler treats as an empty list. Code -1 signals a network or JSON failure.
     */
    private void getDataFromServer() {
        String url = "";
        switch (type) {
            case 1:
                url = "http://www.app-server.example/android/IMMessage.asp";
                break;
            case 2:
                url = "http://www.app-server.example/android/IMContacts.asp";
                break;
            case 3:
                url = "http://www.app-server.example/android/GroupList.asp";
                break;
        }
        Map<String, String> map = new HashMap<>();
        map.put("userId", userId);
        HttpUtils.sendPostRequest(url, map, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                handler.sendEmptyMessage(-1);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                byte[] bytes = response.body().bytes();
                // Bytes are decoded as GBK rather than by any charset the response declares.
                String result = new String(bytes, "gbk");

                try {
                    JSONObject jsonObject = new JSONObject(result);
                    // result holds either the sentinel "-1" or the list payload that JsonUtils
                    // parses for the current type.
                    String jsonData = jsonObject.getString("result");
                    if ("-1".equals(jsonData)) {
                        handler.sendEmptyMessage(1);
                    } else {
                        List<RecyclerBean> newData = new ArrayList<>();
                        switch (type) {
                            case 1:
                                List<ChatMessage> chatMessages = JsonUtils.parseToIMMessageList(jsonData);
                                newData.addAll(chatMessages);
                                break;
                            case 2:
                                newData.addAll(JsonUtils.parseToContactsList(jsonData));
                                break;
                            case 3:
                                List<Group> groups = JsonUtils.parseToGroupList(jsonData);
                                newData.addAll(groups);
                                break;
                        }
                        // The new list travels in msg.obj, so data itself is only changed on the
                        // handler's thread.
                        handler.obtainMessage(0, newData).sendToTarget();
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                    handler.sendEmptyMessage(-1);
                }

            }
        });
    }

    /**
     * Every branch that ends a refresh null-checks refreshLayout first. Code -1 keeps the current
     * rows, marks the refresh failed and shows the empty view only if nothing is listed. Code 1
     * empties the list and always shows it. Code 0 swaps in the new rows and shows the empty view
     * only when the reply parsed to zero items.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case -1:
                    if (refreshLayout != null)
                        refreshLayout.finishRefresh(false);
                    if (data.size() == 0)
                        layoutNoData.setVisibility(View.VISIBLE);
                    else layoutNoData.setVisibility(View.GONE);
                    break;
                case 1:
                    data.clear();
                    adapter.notifyDataSetChanged();
                    if (refreshLayout != null)
                        refreshLayout.finishRefresh(true);
                    layoutNoData.setVisibility(View.VISIBLE);
                    break;
                case 0:
                    data.clear();
                    data.addAll((List<RecyclerBean>) msg.obj);
                    if (refreshLayout != null)
                        refreshLayout.finishRefresh(true);
                    adapter.notifyDataSetChanged();
                    if (data.size() == 0)
                        layoutNoData.setVisibility(View.VISIBLE);
                    else layoutNoData.setVisibility(View.GONE);
                    break;
            }
            return true;

        }
    });

    /**
     * Collects the checked Contacts beans in list order; beans of other types are skipped, so a
     * message or group list yields an empty result.
     */
    public ArrayList<Contacts> getSelectedData() {
        ArrayList<Contacts> result = new ArrayList<>();
        for (RecyclerBean recyclerBean : data) {
            if (recyclerBean instanceof Contacts && recyclerBean.isChecked()) {
                Contacts contacts = (Contacts) recyclerBean;
                result.add(contacts);
            }
        }
        return result;
    }

    /**
     * Inserts at index 0 so the new item appears at the top; the next onResume or refresh replaces
     * it with the server's list.
     */
    public void addNewData(RecyclerBean recyclerBean) {
        data.add(0, recyclerBean);
        adapter.notifyDataSetChanged();
    }

    /**
     * position indexes data directly; an index outside 0 to size-1 throws
     * IndexOutOfBoundsException, which can happen while a refetch has the list cleared.
     */
    public void changeDataName(int position, String name) {
        RecyclerBean recyclerBean = data.get(position);
        recyclerBean.setName(name);
        adapter.notifyDataSetChanged();
    }

    /**
     * The host supplies this callback through newInstance; it receives the adapter position and
     * the bean at that row.
     */
    public interface ItemClickListener {
        void onItemClick(int position, RecyclerBean recyclerBean);
    }

}
