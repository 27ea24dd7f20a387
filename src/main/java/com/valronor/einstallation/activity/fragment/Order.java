/*
 * Shows a pull-to-refresh list of the user's unfinished orders, filtered by a row of install-state
 * tags, a row of date-range tags and a search box, and opens an order's detail screen on tap. Tag
 * selections, search submissions and onResume set the filter fields and call startRefresh. The
 * refresh listener's onRefresh clears orderList and lastID and calls getOrder, while onLoadMore
 * calls getOrder with both kept, so the server continues after lastID. getOrder posts the filters
 * as a form, moves its callback back to the UI thread, appends parsed records to orderList and
 * hands that list to the adapter.
 */
package com.valronor.einstallation.activity.fragment;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.OrientationHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.valronor.einstallation.MainApplication;
import com.valronor.einstallation.R;
import com.valronor.einstallation.activity.task.NoPassTaskActivity;
import com.valronor.einstallation.adpters.OrderAdapter;
import com.valronor.einstallation.model.KeyValue;
import com.valronor.einstallation.order.OrderDetailActivity;
import com.valronor.einstallation.order.OrderFinishListActivity;
import com.valronor.einstallation.utils.ActivityUtils;
import com.valronor.einstallation.utils.StringUtils;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.lcodecore.tkrefreshlayout.header.SinaRefreshView;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Order extends Fragment {

    private String userID;      //用户ID
    /**
     * Paging cursor sent as "lastid": empty asks for the first page, otherwise it holds the
     * recordID of the last order parsed, e.g. after rows A, B, C it is C and load-more asks for
     * rows after C.
     */
    private String lastID = "";
    private String installState = "0";      //0全部 1施工中 2待审核 3不通过
    private String dateType ="0";      //0所有任务 1 3天内 2 3天外 3已过期

    private EditText et_search;
    private TagFlowLayout tag,tag1;
    private RecyclerView recyclerView;
    private TwinklingRefreshLayout refreshLayout;
    private LinearLayoutCompat nothing;
    private ImageView iv_more;
    private LinearLayoutCompat fab;

    /**
     * Accumulates pages between refreshes; onRefresh and each tag selection swap in a fresh list
     * rather than clearing this one, so the adapter keeps its old list until setData is called.
     */
    private List<com.valronor.einstallation.model.Order> orderList = new ArrayList<>();
    /**
     * Reassigned only after a successful response, so it always matches what the adapter is
     * displaying even while orderList has been replaced by a pending refresh.
     */
    private List<com.valronor.einstallation.model.Order> shownOrderList = orderList;

    private SharedPreferences sharedPreferences;//存储浏览类型
    private String browseType,parentID;

    /**
     * Reads browseType and parentID once per fragment creation, defaulting to empty strings when
     * the preferences hold no value.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        sharedPreferences = ActivityUtils.getSharedPreferences(getActivity());
        browseType = sharedPreferences.getString("browseType","");
        parentID = sharedPreferences.getString("parentID","");
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Requires the arguments bundle built by newInstance; userID is later sent as "userid" and
        // its length gates every automatic refresh.
        userID = getArguments().getString("userID");

        View view = inflater.inflate(R.layout.fragment_order, container, false);

        et_search = view.findViewById(R.id.et_search);
        tag = view.findViewById(R.id.tag);
        tag1 = view.findViewById(R.id.tag1);

        recyclerView = view.findViewById(R.id.recyclerView);
        refreshLayout = view.findViewById(R.id.refreshLayout);
        nothing = view.findViewById(R.id.nothing);
        iv_more = view.findViewById(R.id.iv_more);
        fab = view.findViewById(R.id.fab);

        // Label order matches the installState codes listed on the field, so a tag's position is
        // its status code.
        btList01 = new ArrayList<>();
        btList01.add("全部");
        btList01.add("施工中");
        btList01.add("待审核");
        btList01.add("不通过");

        btList02 = new ArrayList<>();
        btList02.add("所有任务");
        btList02.add("3天内");
        btList02.add("3天外");
        btList02.add("已过期");

        iv_more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ActivityUtils.toNewActivity(getActivity() ,OrderFinishListActivity.class);
            }
        });

        //任务状态标签
        adapter = new TagAdapter<String>(btList01) {
            @Override
            public View getView(FlowLayout parent, int position, String s) {
                TextView view = (TextView) LayoutInflater.from(getContext()).inflate(R.layout.item_order_tag, parent, false);
                view.setText(s);
                return view;
            }

            // Resets paging before refreshing so the new filter starts from the first page instead
            // of appending to results of the old filter.
            @Override
            public void onSelected(int position, View view) {
                orderList = new ArrayList<>();
                lastID = "";
                // Positions 0 to 3 map one-to-one to codes "0" to "3"; any other position leaves
                // installState unchanged.
                switch (position){
                    case 0:
                        installState = "0";
                        break;
                    case 1:
                        installState = "1";
                        break;
                    case 2:
                        installState = "2";
                        break;
                    case 3:
                        installState = "3";
                        break;
                    default:
                        break;
                }
                TextView radioButton = (TextView) view;
                radioButton.setBackground(getResources().getDrawable(R.drawable.radius_red_solid));
                // startRefresh goes through onRefresh, which calls getOrder with the new
                // installState.
                if (userID.length() > 0) refreshLayout.startRefresh();      //自动执行加载数据
            }

            // Restores the unselected background so only the chosen tag shows the red one.
            @Override
            public void unSelected(int position, View view) {
                TextView radioButton = (TextView) view;
                radioButton.setBackground(getResources().getDrawable(R.drawable.radius_blue_solid_8));
            }
        };
        // Preselects the first tag, matching the initial installState of "0".
        adapter.setSelectedList(0);
        tag.setAdapter(adapter);

        //时间标签
        adapter1 = new TagAdapter<String>(btList02) {
            @Override
            public View getView(FlowLayout parent, int position, String s) {
                TextView view = (TextView) LayoutInflater.from(getContext()).inflate(R.layout.item_order_tag1, parent, false);
                view.setText(s);
                return view;
            }

            // Same reset as the status row; here the position is used directly, e.g. picking the
            // third tag (position 2) sets dateType to "2".
            @Override
            public void onSelected(int position, View view) {
                orderList = new ArrayList<>();
                lastID = "";
                dateType = ""+position;
                TextView radioButton = (TextView) view;
                radioButton.setBackground(getResources().getDrawable(R.drawable.radius_red_solid));
                if (userID.length() > 0) refreshLayout.startRefresh();      //自动执行加载数据
            }

            @Override
            public void unSelected(int position, View view) {
                TextView radioButton = (TextView) view;
                radioButton.setBackground(getResources().getDrawable(R.drawable.radius_green_solid));
            }
        };
        adapter1.setSelectedList(0);
        tag1.setAdapter(adapter1);

        // The adapter below is built on this list, so shownOrderList still refers to the field's
        // initial list until the first successful response.
        orderList = new ArrayList<>();
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(OrientationHelper.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        SinaRefreshView headerView  = new SinaRefreshView(getActivity());
        refreshLayout.setHeaderView(headerView);

        // One listener drives both modes: refresh starts over from an empty cursor, load-more
        // reuses lastID so new rows are appended.
        refreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(final TwinklingRefreshLayout refreshLayout) {

                orderList = new ArrayList<>();
                lastID = "";
                getOrder();
            }

            @Override
            public void onLoadMore(final TwinklingRefreshLayout refreshLayout) {
                getOrder();
            }
        });

        // notifyDataSetChanged here only shows the empty list; data arrives later through setData
        // in getOrder.
        adapter2 = new OrderAdapter(getActivity(), orderList);
        recyclerView.setAdapter(adapter2);
        adapter2.notifyDataSetChanged();
        adapter2.setOnItemClickListener(new OrderAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Indexes shownOrderList, not orderList, because a pending refresh may already
                // have replaced orderList with an empty list.
                ActivityUtils.toNewActivity(getActivity(), OrderDetailActivity.class ,"recordID" ,shownOrderList.get(position).getRecordID());
            }
        });


        //监听软键盘
        et_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

                // Only the keyboard's search action is handled; returning false for other actions
                // lets the default handling run.
                if (actionId == EditorInfo.IME_ACTION_SEARCH){
                    //隐藏软键盘
                    InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);

                    // Empty search text never triggers a refresh, so clearing the box and pressing
                    // search keeps the current results until another refresh.
                    if (et_search.getText().toString().length() > 0) refreshLayout.startRefresh();      //自动执行加载数据
                    return true;
                }
                return false;
            }
        });

        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ActivityUtils.toNewActivity(getActivity() ,NoPassTaskActivity.class);
            }
        });

        return view;
    }

    /**
     * Labels for the two tag rows, filled in onCreateView before the adapters are built.
     */
    private List<String> btList01;
    private List<String> btList02;
    private int btIndex01=0,btIndex02=0;
    TagAdapter<String> adapter;
    TagAdapter<String> adapter1;
    /**
     * Static, so one value is shared by every instance; onResume reselects this position in the
     * date row.
     */
    public static int position = 0;

    /**
     * Reloads on each return to the fragment so changes made on the detail or other screens
     * appear, then resets the status row to its first tag.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (userID.length() > 0) refreshLayout.startRefresh();      //自动执行加载数据
        adapter.setSelectedList(0);
        adapter1.setSelectedList(position);
    }

    private OrderAdapter adapter2;

    //创建一个Fragment
    public static Fragment newInstance(String userID , String phone) {

        // userID and phone travel in the arguments bundle so they survive fragment recreation;
        // only userID is read in this class.
        Order fragment = new Order();
        Bundle bundle = new Bundle();
        bundle.putString("userID", userID);
        bundle.putString("phone", phone);
        fragment.setArguments(bundle);
        return fragment;
    }

    //获取未完成订单列表
    public void getOrder() {
        // Filters go in a form body: the search text is URL-encoded before being added, and status
        // and datetype are the current tag codes.
        RequestBody requestBody = null;
        try {
            requestBody = new FormBody.Builder()
                    .add("userid",userID)
                    .add("lastid",lastID)
                    .add("searchStr", URLEncoder.encode(et_search.getText().toString(), "UTF-8"))
                    .add("status",installState)
                    .add("datetype",dateType)
                    .build();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        Request request = new Request.Builder()
                .url("https://api.service.example/interface/orderUnfinishedDetail.asp")
                .post(requestBody)
                .build();
        Call call = MainApplication.okHttpClient.newCall(request);
        // enqueue runs the request off the UI thread, so both callbacks post back through
        // recyclerView before touching views.
        call.enqueue(new Callback() {
            @Override
            public void onFailure(final Call call, IOException e) {
                // On failure only the refresh and load-more indicators stop; orderList, lastID and
                // the displayed rows stay as they were.
                recyclerView.post(new Runnable() {
                    @Override
                    public void run() {
                        refreshLayout.finishRefreshing();
                        refreshLayout.finishLoadmore();
                    }
                });
            }

            @Override
            public void onResponse(final Call call, Response response) throws IOException {
                assert response.body() != null;
                // The body is read here on the network thread, because it can be consumed only
                // once and should not be read on the UI thread.
                final String returnData = response.body().string();
                Log.e("returnData" ,returnData);
                recyclerView.post(new Runnable() {
                    @Override
                    public void run() {
                        // Both indicators are stopped because the same callback serves refresh and
                        // load-more, and the caller's mode is not tracked.
                        refreshLayout.finishRefreshing();
                        refreshLayout.finishLoadmore();
                        try {
                            JSONObject jObject = new JSONObject(returnData);
                            String code = jObject.getString("code");
                            String msg = jObject.getString("msg");
                            // Code "1" means success; any other code shows the server's msg and
                            // leaves the list untouched.
                            if (code.equals("1")) {
                                JSONArray jsonArray = StringUtils.JsonArrayCheck(jObject, "data");
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    List<KeyValue> keyValue = new ArrayList<>();
                                    JSONObject jsonObject1 = (JSONObject) jsonArray.get(i);
                                    JSONArray jsonArray1 = StringUtils.JsonArrayCheck(jsonObject1, "resultarr");
                                    for (int j = 0; j < jsonArray1.length(); j++) {
                                        JSONObject jsonObject = (JSONObject) jsonArray1.get(j);
                                        // Each resultarr entry becomes one display row of the
                                        // order: title fills the first two slots, color and icon
                                        // their own, and the rest stay empty.
                                        KeyValue keyValue1 = new KeyValue(
                                                StringUtils.JsonCheck(jsonObject, "title"),
                                                StringUtils.JsonCheck(jsonObject, "title"),
                                                "",
                                                StringUtils.JsonCheck(jsonObject, "color"),
                                                "",
                                                StringUtils.JsonCheck(jsonObject, "icon"),
                                                "" ,
                                                ""
                                        );
                                        keyValue.add(keyValue1);
                                    }
                                    // Only recordID, InstallState and the row list come from the
                                    // response; the other fields are empty strings.
                                    com.valronor.einstallation.model.Order order = new com.valronor.einstallation.model.Order(
                                            StringUtils.JsonCheck(jsonObject1, "recordID"),
                                            "",
                                            StringUtils.JsonCheck(jsonObject1, "InstallState"),
                                            "",
                                            "",
                                            "",
                                            "",
                                            "",
                                            keyValue
                                    );
                                    orderList.add(order);
                                    // Overwritten for every record, so after the loop it holds the
                                    // last record of this page, the cursor for the next load-more.
                                    lastID = order.getRecordID();
                                }

                                // Checks the accumulated list, not just this page, so an empty
                                // load-more keeps the rows already shown.
                                if (orderList.size() < 1) {
                                    nothing.setVisibility(View.VISIBLE);
                                } else {
                                    nothing.setVisibility(View.GONE);
                                }

                                // Item clicks index shownOrderList, the list the adapter was
                                // last given.
                                adapter2.setData(orderList);
                                shownOrderList = orderList;
                                adapter2.notifyDataSetChanged();
                            } else {
                                Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
                            }
                        } catch (JSONException e) {
                            // Malformed JSON is only logged; the indicators have already been
                            // stopped above, so the UI does not stay in a loading state.
                            e.printStackTrace();
                        }
                    }
                });
            }
        });
    }
}
