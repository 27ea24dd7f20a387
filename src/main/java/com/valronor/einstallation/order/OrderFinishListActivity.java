/*
 * Shows a paged, searchable list of orders for the user whose id is stored under "userID" in
 * shared preferences, filtered by optional start and end dates and search text. onCreate wires the
 * views and triggers the first refresh. Pull-to-refresh clears the list and the paging cursor
 * before calling getOrder, while load-more calls getOrder with the current cursor. getOrder posts
 * the filters through the shared OkHttp client, then, on the UI thread, parses the JSON into Order
 * objects, appends them to orderList, advances lastID and hands the list to OrderAdapter. The two
 * date labels double as placeholders: their default text means no date was chosen.
 */
package com.valronor.einstallation.order;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.valronor.einstallation.MainApplication;
import com.valronor.einstallation.R;
import com.valronor.einstallation.activity.base.BaseActivity;
import com.valronor.einstallation.adpters.OrderAdapter;
import com.valronor.einstallation.model.KeyValue;
import com.valronor.einstallation.model.Order;
import com.valronor.einstallation.utils.ActivityUtils;
import com.valronor.einstallation.utils.StringUtils;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.lcodecore.tkrefreshlayout.header.SinaRefreshView;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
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

public class OrderFinishListActivity extends BaseActivity {

    private RecyclerView recyclerView;
    private LinearLayoutCompat linear_back,nothing;
    private Context currentContext;
    private String userID;
    private SharedPreferences sharedPreferences;
    private TwinklingRefreshLayout refreshLayout;
    private OrderAdapter adapter2;
    /**
     * Paging cursor sent as "lastid": empty asks for the first page, otherwise it holds the
     * recordID of the last order received so far.
     */
    private String lastID = "";
    private TextView tvStart, tvEnd;
    private EditText et_search;
    private Button btTimeSearch;
    /**
     * Accumulates every loaded page; the item click listener reads this field, so it must stay the
     * list the adapter displays.
     */
    private List<Order> orderList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_order);
        currentContext = this;
        sharedPreferences = ActivityUtils.getSharedPreferences(this);
        // Falls back to an empty string when no id is stored, and that value is still sent to the
        // server.
        userID = sharedPreferences.getString("userID", "");
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        linear_back = (LinearLayoutCompat) findViewById(R.id.linear_back);
        refreshLayout = (TwinklingRefreshLayout)findViewById(R.id.refreshLayout);
        tvStart = (TextView) findViewById(R.id.tv_start);
        tvEnd = (TextView) findViewById(R.id.tv_end);
        nothing = (LinearLayoutCompat) findViewById(R.id.nothing);
        et_search = (EditText) findViewById(R.id.et_search);
        btTimeSearch = (Button) findViewById(R.id.bt_time_search);

        orderList = new ArrayList<>();

        linear_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        tvStart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                initTimePicker(tvStart);
            }
        });

        btTimeSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The label still showing its placeholder text means no date was picked; this
                // button requires both dates, although getOrder itself accepts either being empty.
                if (tvStart.getText().toString().equals("选择开始时间")){
                    Toast.makeText(currentContext,"请选择开始时间",Toast.LENGTH_SHORT).show();
                    return;
                }

                if (tvEnd.getText().toString().equals("选择结束时间")){
                    Toast.makeText(currentContext,"请选择结束时间",Toast.LENGTH_SHORT).show();
                    return;
                }
                // startRefresh fires onRefresh, which resets the list and cursor, so a date search
                // always starts again from the first page.
                refreshLayout.startRefresh();
            }
        });

        tvEnd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                initTimePicker(tvEnd);
            }
        });


        LinearLayoutManager layoutManager = new LinearLayoutManager(currentContext);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);

        // adapter2 is only assigned below, but onRefresh cannot run before the startRefresh call
        // at the end of onCreate, so it is never null there.
        SinaRefreshView headerView = new SinaRefreshView(currentContext);
        refreshLayout.setHeaderView(headerView);
        refreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                // A new list replaces the old one instead of clearing it, so it has to be passed
                // to the adapter again through setData; lastID is emptied so the server returns
                // the first page.
                orderList = new ArrayList<>();
                adapter2.setData(orderList);
                adapter2.notifyDataSetChanged();
                lastID = "";
                getOrder();
            }

            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                // Keeps lastID, so the request continues after the last record already shown and
                // the results are appended.
                getOrder();
            }
        });

        adapter2 = new OrderAdapter(currentContext, orderList);

        recyclerView.setAdapter(adapter2);
        adapter2.notifyDataSetChanged();


        //设置接口监听器
        adapter2.setOnItemClickListener(new OrderAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Relies on the adapter position matching an index into orderList, which holds
                // because the adapter is given this same list after every change.
                ActivityUtils.toNewActivity(currentContext, OrderDetailActivity.class,"recordID",orderList.get(position).getRecordID());
            }
        });

        et_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action is handled; returning false for any other
                // action leaves it to the default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH){
                    //点击软件盘的回车键要做的事情
                    //隐藏软键盘
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    // Hides the soft keyboard before reloading, so the refreshed list is not
                    // covered.
                    imm.toggleSoftInput(0,InputMethodManager.HIDE_NOT_ALWAYS);
                    refreshLayout.startRefresh();

                    return true;
                }
                return false;
            }
        });


        // Initial load when the screen opens, using empty dates and whatever text the search box
        // holds.
        refreshLayout.startRefresh();
    }


    /*
     *
     *当前用户的任务订单
     */
    public void getOrder(){

        String strStartTime = tvStart.getText().toString();
        // A placeholder label becomes an empty string, meaning no start bound; the same applies to
        // the end date below.
        if (strStartTime.equals("选择开始时间")){
            strStartTime = "";
        }
        String strEndTime = tvEnd.getText().toString();
        if (strEndTime.equals("选择结束时间")){
            strEndTime = "";
        }
        String searchStr = et_search.getText().toString();
        try {
            // Sends the search text URL-encoded as UTF-8; if the encoding is not supported, the
            // raw text is sent instead.
            searchStr = URLEncoder.encode(searchStr, "UTF8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        RequestBody requestBody = new FormBody.Builder()
                .add("userid",userID)
                .add("lastid",lastID)
                .add("startdate",strStartTime)
                .add("enddate",strEndTime)
                .add("searchStr",searchStr)
                .build();
        Request request = new Request.Builder()
                .url("https://www.app-host.example/Interface/orderUnfinishedDetail3.asp")
                .post(requestBody)
                .build();
        Call call = MainApplication.okHttpClient.newCall(request);
        // enqueue runs the request off the main thread, so both callbacks use recyclerView.post to
        // reach the views on the UI thread.
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // On a network failure both spinners are stopped and neither the list nor lastID
                // changes, so a later load-more retries the same page.
                recyclerView.post(new Runnable() {
                    @Override
                    public void run() {
                        refreshLayout.finishRefreshing();
                        refreshLayout.finishLoadmore();
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (response.body() == null) {
                    throw new AssertionError();
                }
                // The body is read on the callback thread, before posting, because string()
                // performs blocking I/O.
                final String result = response.body().string();
                Log.e("returnData", result);
                recyclerView.post(new Runnable() {
                    @Override
                    public void run() {
                        // Spinners are stopped before parsing, so they also end when the JSON is
                        // malformed and the exception is only printed.
                        refreshLayout.finishRefreshing();
                        refreshLayout.finishLoadmore();
                        try {
                            JSONObject jObject = new JSONObject(result);
                            String code = jObject.getString("code");
                            String msg = jObject.getString("msg");
                            // Only code "1" counts as success; any other code shows the server's
                            // msg as a toast and leaves the list unchanged.
                            if (code.equals("1")) {
                                JSONArray jsonArray = StringUtils.JsonArrayCheck(jObject, "data");
                                // Each element of "data" becomes one Order, and each entry of its
                                // "resultarr" becomes one KeyValue built from "title" (passed
                                // twice), "color" and "icon".
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    List<KeyValue> keyValueList = new ArrayList<>();
                                    JSONObject jsonObject1 = (JSONObject) jsonArray.get(i);
                                    JSONArray jsonArray1 = StringUtils.JsonArrayCheck(jsonObject1, "resultarr");
                                    for (int j = 0; j < jsonArray1.length(); j++) {
                                        JSONObject jsonObject = (JSONObject) jsonArray1.get(j);
                                        KeyValue keyValue = new KeyValue(StringUtils.JsonCheck(jsonObject, "title"),
                                                StringUtils.JsonCheck(jsonObject, "title"),
                                                "",
                                                StringUtils.JsonCheck(jsonObject, "color"),
                                                "",
                                                StringUtils.JsonCheck(jsonObject, "icon"),
                                                "",
                                                "");
                                        keyValueList.add(keyValue);
                                    }
                                    Order order = new Order(StringUtils.JsonCheck(jsonObject1, "recordID"),
                                            "",
                                            StringUtils.JsonCheck(jsonObject1, "InstallState"),
                                            "",
                                            "",
                                            "",
                                            "",
                                            "",
                                            keyValueList
                                    );

                                    orderList.add(order);
                                    // After the loop lastID holds the recordID of the last order
                                    // in this page; an empty page leaves it unchanged, so further
                                    // load-more calls ask for the same position.
                                    lastID = order.getRecordID();
                                }

                                // The empty-state view depends on the whole accumulated list, not
                                // just this page, so it only appears when nothing has been loaded
                                // at all.
                                if (orderList.size() < 1){
                                    nothing.setVisibility(View.VISIBLE);
                                }else {
                                    nothing.setVisibility(View.GONE);
                                }

                                int length = jsonArray.length();
                                // The full list is handed over again and the whole view is
                                // redrawn, rather than inserting only the newly added rows.
                                adapter2.setData(orderList);
                                adapter2.notifyDataSetChanged();
                            } else {
                                Toast.makeText(currentContext, msg, Toast.LENGTH_SHORT).show();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
        });
    }


    /**
     * Builds a new picker on every tap, limited to year, month and day by the type flags, and
     * writes the chosen date into the given label, which getOrder then reads as a filter.
     */
    private void initTimePicker(TextView tv){
        TimePickerView pvTime = new TimePickerBuilder(currentContext, new OnTimeSelectListener() {

            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                // The label receives a zero-padded yyyy-MM-dd string, the exact text getOrder
                // sends as startdate or enddate.
                tv.setText(getTime(date));
            }
        })
                .setTitleText("时间")
                .setContentTextSize(20)//设置滚轮文字大小
                .setDividerColor(Color.LTGRAY)//设置分割线的颜色
                .setBgColor(Color.WHITE)
                .setTitleBgColor(Color.DKGRAY)
                .setTitleColor(Color.LTGRAY)
                .setCancelColor(Color.YELLOW)
                .setSubmitColor(Color.YELLOW)
                .setTextColorCenter(Color.LTGRAY)
                .setType(new boolean[]{true, true, true, false, false, false})// 只显示年月日
                .setLabel("年", "月", "日", "时", "分", "秒")
                .build();
        pvTime.show();
    }

    private String getTime(Date date) {//可根据需要自行截取数据显示
        // A new formatter per call avoids sharing a SimpleDateFormat, which is not thread-safe; it
        // formats using the device's default time zone.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        return format.format(date);
    }

}
