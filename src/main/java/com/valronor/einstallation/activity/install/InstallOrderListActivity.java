/*
 * Shows a filterable, paged list of install orders for the current user and opens an order's
 * detail page when a row is tapped. Two tag rows set the status filter (installState) and the time
 * filter (dateType), and the search box sets a keyword. Each of these, and every resume, starts
 * the pull-to-refresh, whose listener calls getOrder(true), while pulling up calls
 * getOrder(false). getOrder posts the filters plus the paging cursor lastID to the server, then on
 * the main thread finishes the refresh animation, parses the JSON and either replaces or extends
 * orderList before handing it to the adapter.
 */
package com.valronor.einstallation.activity.install;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.valronor.einstallation.MainApplication;
import com.valronor.einstallation.R;
import com.valronor.einstallation.activity.base.BaseActivity;
import com.valronor.einstallation.activity.task.NoPassTaskActivity;
import com.valronor.einstallation.adpters.OrderAdapter;
import com.valronor.einstallation.databinding.ActivityInstallOrderListBinding;
import com.valronor.einstallation.model.KeyValue;
import com.valronor.einstallation.model.Order;
import com.valronor.einstallation.order.OrderDetailActivity;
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
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class InstallOrderListActivity extends BaseActivity {

    private ActivityInstallOrderListBinding binding;

    private TagFlowLayout tag, tag1;
    private RecyclerView recyclerView;
    private TwinklingRefreshLayout refreshLayout;

    private LinearLayoutCompat nothing, fab;
    private EditText et_search;
    /**
     * Paging cursor: the recordID of the last order received so far, sent as "lastid" so the
     * server returns the next page; empty means first page.
     */
    private String lastID = "";
    /**
     * Backing list for the RecyclerView and for row clicks; a refresh swaps in a new list, a
     * load-more appends to it.
     */
    private List<Order> orderList = new ArrayList<>();

    private OrderAdapter adapter2;//订单管理的适配器

    private List<String> btList01, btList02;//筛选
    /**
     * Holds "0" to "3", one per status tag, and is sent as the "status" form field.
     */
    private String installState = "0";//安装状态/任务类型
    TagAdapter<String> adapter;
    TagAdapter<String> adapter1;
    public static int position;//选中的tag的位置，用于重置tag是的恢复位置
    /**
     * The time tag's index as a string ("0" to "3"), sent as "datetype".
     */
    private String dateType = "0";//时间类型

    private String browseType;//首页参数
    private String parentID;
    private String userID;
    private Context currentContext;

    private SharedPreferences sharedPreferences;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityInstallOrderListBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        // Both values are read from shared preferences here; an empty string is stored when a key
        // is absent.
        sharedPreferences = ActivityUtils.getSharedPreferences(this);
        browseType = sharedPreferences.getString("browseType", "");
        parentID = sharedPreferences.getString("parentID", "");
        // Every automatic refresh below is skipped while this is empty, so no request goes out
        // before a user ID is known.
        userID = getUserID();
        binding.linearBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        currentContext = this;
        et_search = (EditText) findViewById(R.id.et_search);
        tag = (TagFlowLayout) findViewById(R.id.tag);
        tag1 = (TagFlowLayout) findViewById(R.id.tag1);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        refreshLayout = (TwinklingRefreshLayout) findViewById(R.id.refreshLayout);
        nothing = (LinearLayoutCompat) findViewById(R.id.nothing);
        fab = (LinearLayoutCompat) findViewById(R.id.fab);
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
        // Status filter tags: the selected tag is drawn with the red background and the others
        // with the blue one.
        adapter = new TagAdapter<String>(btList01) {
            @Override
            public View getView(FlowLayout parent, int position, String name) {
                TextView tv = (TextView) LayoutInflater.from(InstallOrderListActivity.this).inflate(R.layout.item_order_tag, parent, false);
                tv.setText(name);
                return tv;
            }

            @Override
            public void onSelected(int position, View view) {
                //根据不同的状态加载不同的进程数据
                switch (position) {
                    // Maps the tag index straight to the status code, e.g. tapping "待审核" (index 2)
                    // sets installState to "2" before the refresh reads it.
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
                }

                ((TextView) view).setBackground(getResources().getDrawable(R.drawable.radius_red_solid));
                // Starting the refresh re-runs getOrder(true), so the new filter reloads the list
                // from the first page.
                if (userID.length() > 0) refreshLayout.startRefresh();
            }

            @Override
            public void unSelected(int position, View view) {
                ((TextView) view).setBackground(getResources().getDrawable(R.drawable.radius_blue_solid_8));
            }
        };
        // Marks the first tag ("全部") selected before the adapter is attached, so the page opens on
        // the unfiltered status.
        adapter.setSelectedList(0);

        tag.setAdapter(adapter);
        adapter1 = new TagAdapter<String>(btList02) {
            @Override
            public View getView(FlowLayout parent, int position, String name) {
                TextView tv = (TextView) LayoutInflater.from(InstallOrderListActivity.this).inflate(R.layout.item_order_tag1, parent, false);
                tv.setText(name);
                return tv;
            }

            @Override
            public void onSelected(int position, View view) {
                // The index becomes the code as is, e.g. "已过期" at index 3 sends datetype "3".
                dateType = position + "";
                ((TextView) view).setBackground(getResources().getDrawable(R.drawable.radius_red_solid));
                if (userID.length() > 0) refreshLayout.startRefresh();
            }

            @Override
            public void unSelected(int position, View view) {
                ((TextView) view).setBackground(getResources().getDrawable(R.drawable.radius_green_solid));
            }
        };
        adapter1.setSelectedList(0);
        tag1.setAdapter(adapter1);


        // Recreated before the adapter is built so the adapter and the click listener start with
        // the same empty list.
        orderList = new ArrayList<>();

        LinearLayoutManager layoutManager = new LinearLayoutManager(currentContext);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);


        SinaRefreshView headerView = new SinaRefreshView(currentContext);
        refreshLayout.setHeaderView(headerView);

        // Pull-down resets paging through getOrder(true); pull-up keeps lastID and asks for the
        // next page.
        refreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                //下拉刷新
                getOrder(true);
            }

            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                //上拉加载
                getOrder(false);
            }
        });
        adapter2 = new OrderAdapter(currentContext, orderList);//订单的适配器
        recyclerView.setAdapter(adapter2);
        adapter2.notifyDataSetChanged();


        adapter2.setOnItemClickListener(new OrderAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Reads the orderList field at click time, so after a refresh it indexes the
                // newest list handed to the adapter; the order's recordID is passed on under the
                // key "recordID".
                ActivityUtils.toNewActivity(currentContext, OrderDetailActivity.class, "recordID", orderList.get(position).getRecordID());
            }
        });

        //搜索
        et_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean flag = false;
                // Only the keyboard's search action is handled; returning true consumes it, any
                // other action returns false and keeps the default behaviour.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {//搜索按钮
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS); //切换键盘
                    // An empty search box does not trigger a reload; the current list stays as it
                    // is.
                    if (et_search.getText().toString().length() > 0) refreshLayout.startRefresh();
                    flag = true;
                }
                return flag;
            }
        });
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityUtils.toNewActivity(currentContext, NoPassTaskActivity.class);
            }
        });

    }


    @Override
    public void onResume() {
        super.onResume();
        // Reloads the first page each time the screen comes back into view, e.g. after returning
        // from the detail page.
        if (userID.length() > 0) refreshLayout.startRefresh();
        // Status filter goes back to "全部", while the time filter is restored from the static
        // position, which is shared by every instance of this screen.
        adapter.setSelectedList(0);
        adapter1.setSelectedList(position);
    }

    //获取安装订单列表
    public void getOrder(boolean refresh) {
        // A refresh clears the cursor so the server returns the first page; a load-more keeps the
        // last seen recordID.
        if (refresh) {
            lastID = "";
        }
        FormBody formBody = null;
        try {
            // The search text is URL-encoded as UTF-8 before it is added as "searchStr"; the other
            // fields are sent as they are.
            formBody = new FormBody.Builder()
                    .add("userid", userID)//登录用户的id
                    .add("lastid", lastID)//该页最后一数据id，首页传入空字符
                    .add("searchStr", URLEncoder.encode(et_search.getText().toString(), "UTF-8"))//搜索关键词
                    .add("status", installState)//安装状态
                    .add("datetype", dateType)//时间类型
                    .build();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        Request request = new Request.Builder()
                .url("https://app.example/interface/orderUnfinishedDetail.asp")
                .post(formBody)
                .build();

        // The call runs asynchronously and its callbacks arrive on an OkHttp background thread,
        // not on the UI thread.
        MainApplication.okHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // Views may only be touched on the main thread, so the work is posted there;
                // whichever of refresh or load-more started the call is ended, so the spinner does
                // not keep running after a network error.
                recyclerView.post(new Runnable() {
                    @Override
                    public void run() {
                        if (refresh) {
                            refreshLayout.finishRefreshing();
                        } else {
                            refreshLayout.finishLoadmore();
                        }
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body is read here on the background thread, because a response body can be
                // read only once and blocks while doing so.
                final String returnData = response.body().string();
                Log.e("returnData", returnData);
                recyclerView.post(new Runnable() {
                    @Override
                    public void run() {
                        // The animation is ended before parsing, so a server error or malformed
                        // JSON still stops the spinner.
                        if (refresh) {
                            refreshLayout.finishRefreshing();
                        } else {
                            refreshLayout.finishLoadmore();
                        }

                        try {
                            JSONObject jo = new JSONObject(returnData);
                            String code = jo.getString("code");
                            String msg = jo.getString("msg");
                            // Only code "1" changes the list; any other code shows the server's
                            // msg as a toast and leaves the current list and cursor untouched.
                            if (code.equals("1")) {
                                // A refresh starts a fresh list; a load-more appends to the
                                // existing one, so pages accumulate in server order.
                                if (refresh)
                                    orderList = new ArrayList<>();
                                JSONArray ja = StringUtils.JsonArrayCheck(jo, "data");
                                for (int i = 0; i < ja.length(); i++) {
                                    List<KeyValue> keyValues = new ArrayList<>();
                                    JSONObject jaData = (JSONObject) ja.get(i);
                                    // Each order carries a "resultarr" array whose entries become
                                    // KeyValue rows built from title, color, state, icon and ext.
                                    JSONArray jaResult = StringUtils.JsonArrayCheck(jaData, "resultarr");
                                    for (int j = 0; j < jaResult.length(); j++) {
                                        JSONObject joResult = (JSONObject) jaResult.get(j);
                                        keyValues.add(new KeyValue(
                                                StringUtils.JsonCheck(joResult, "title"),
                                                StringUtils.JsonCheck(joResult, "title"),
                                                StringUtils.JsonCheck(joResult, "color"),
                                                StringUtils.JsonCheck(joResult, "state"),
                                                StringUtils.JsonCheck(joResult, "icon"),
                                                StringUtils.JsonCheck(joResult, "ext")));
                                    }
                                    // Only recordID, InstallState and the KeyValue rows come from
                                    // the response; the other fields are left empty.
                                    Order order = new Order(
                                            StringUtils.JsonCheck(jaData, "recordID"),
                                            "", StringUtils.JsonCheck(jaData, "InstallState"),
                                            "", "", "", "", "", keyValues);
                                    orderList.add(order);
                                    // Updated per item so that after the loop it holds the last
                                    // record of this page, e.g. a page ending in record "105"
                                    // makes the next load-more send lastid "105".
                                    lastID = order.getRecordID();
                                }
                                // The empty-state view reflects the whole list, so a load-more
                                // that returns nothing after earlier pages keeps the list shown.
                                if (orderList.size() < 1) {
                                    nothing.setVisibility(View.VISIBLE);
                                } else {
                                    nothing.setVisibility(View.GONE);
                                }
                                ja.length();
                                // setData is needed because a refresh replaced orderList with a
                                // new object that the adapter does not yet hold.
                                adapter2.setData(orderList);
                                adapter2.notifyDataSetChanged();
                            } else {
                                Toast.makeText(currentContext, msg, Toast.LENGTH_SHORT).show();
                            }

                        } catch (JSONException e) {
                            // On bad JSON the list keeps what was there before and lastID keeps
                            // any values set before the failure.
                            e.printStackTrace();
                        }
                    }
                });
            }
        });
    }
}
