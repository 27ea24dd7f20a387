/*
 * Lists finished work orders in pages, optionally filtered by start and end dates picked in a
 * year-month-day picker. A pull-to-refresh (also started on every onResume and by the search
 * button) clears the paging cursor and the list before it calls getFinishedOrders. A load-more
 * keeps both, so the next request continues after the last record received. Each successful reply
 * is parsed into Order objects with their KeyValue rows, appended to orderList and given to the
 * adapter. The reply also sets the total amount label and toggles the empty-state view. The two
 * date labels double as the filter inputs, and their placeholder texts are sent as empty dates.
 */
package com.valronor.einstallation.activity.wallet;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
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
import com.valronor.einstallation.adpters.WalletPayAndApproveAdapter;
import com.valronor.einstallation.model.KeyValue;
import com.valronor.einstallation.model.Order;
import com.valronor.einstallation.utils.ActivityUtils;
import com.valronor.einstallation.utils.StringUtils;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.lcodecore.tkrefreshlayout.header.SinaRefreshView;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WalletFinishListActivity extends BaseActivity {

    /**
     * The adapter is built on orderList. A refresh replaces that list with a new instance, so each
     * reply calls setData to point the adapter at the current list.
     */
    private WalletPayAndApproveAdapter adapter;
    private LinearLayoutCompat linear_back;
    private RecyclerView recyclerView;
    private TwinklingRefreshLayout refreshLayout;
    private SharedPreferences sharedPreferences;
    private String userID;
    private Context currentContext;
    private LinearLayoutCompat nothing;
    private TextView tv_start;
    private TextView tv_end;
    private Button bt_time_search;
    private TextView tv_money;

    /**
     * Paging cursor sent as lastid. Empty means the first page, and after each reply it holds the
     * recordID of the last order received.
     */
    private String lastID = "";
    /**
     * Accumulates orders across load-more pages until the next refresh replaces it.
     */
    private List<Order> orderList = new ArrayList<>();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wallet_finish_list);

        currentContext = this;
        recyclerView = findViewById(R.id.recyclerView);
        linear_back = findViewById(R.id.linear_back);
        refreshLayout = findViewById(R.id.refreshLayout);
        bt_time_search = findViewById(R.id.bt_time_search);
        tv_end = findViewById(R.id.tv_end);
        tv_money = findViewById(R.id.tv_money);
        tv_start = findViewById(R.id.tv_start);
        sharedPreferences = ActivityUtils.getSharedPreferences(this);
        userID = sharedPreferences.getString("userID", "");
        nothing = findViewById(R.id.nothing);

        LinearLayoutManager layoutManager = new LinearLayoutManager(currentContext);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        SinaRefreshView headerView = new SinaRefreshView(currentContext);
        refreshLayout.setHeaderView(headerView);

        refreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                // Both resets are needed: without clearing lastID a refresh would fetch the page
                // after the old last record, and without a new list it would append duplicates.
                lastID = "";
                orderList = new ArrayList<>();
                getFinishedOrders();
            }

            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                // A load-more keeps lastID and orderList, so the next page is appended to what is
                // already shown.
                getFinishedOrders();
            }
        });

        adapter = new WalletPayAndApproveAdapter(currentContext, orderList);
        recyclerView.setAdapter(adapter);

        //选择开始日期
        tv_start.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Picking a date only writes it into the label; the list is reloaded when the
                // search button is pressed.
                initTimePicker(tv_start);
            }
        });
        //选择结束日期
        tv_end.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                initTimePicker(tv_end);
            }
        });

        // Item taps are accepted but do nothing.
        adapter.setOnItemClickListener(new WalletPayAndApproveAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {

            }
        });

        linear_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        //按所选日期重新查询
        bt_time_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // startRefresh runs the onRefresh handler above, reloading from the first page
                // with the dates now shown.
                refreshLayout.startRefresh();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Every return to this screen reloads from the first page, dropping any pages loaded
        // before.
        refreshLayout.startRefresh();
    }

    /**
     * 获取工单列表
     */
    public void getFinishedOrders() {

        // A label still showing its placeholder means no date was chosen, so an empty date is
        // sent; any other text is sent as it stands.
        String startDate = tv_start.getText().toString();
        if (startDate.equals("选择开始时间")) {
            startDate = "";
        }
        String endDate = tv_end.getText().toString();
        if (endDate.equals("选择结束时间")) {
            endDate = "";
        }
        // Sends userid, startdate, enddate and the lastid cursor as form fields.
        FormBody body = new FormBody.Builder()
                .add("userid", userID)
                .add("startdate", startDate)
                .add("enddate", endDate)
                .add("lastid", lastID)
                .build();
        Request request = new Request.Builder()
                .url("https://www.service.example/interface_App/OrderList.asp")
                .post(body)
                .build();

        MainApplication.okHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // recyclerView.post moves the work onto the UI thread. Stopping both indicators
                // keeps the spinner from hanging after a network error, while the list stays as it
                // was.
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

                // The body is read on the OkHttp worker thread before switching threads.
                final String result = response.body().string();
                Log.e("returnData", result);

                recyclerView.post(new Runnable() {
                    @Override
                    public void run() {
                        // The indicators are stopped before parsing, so an error code or a JSON
                        // error still leaves the layout idle.
                        refreshLayout.finishRefreshing();
                        refreshLayout.finishLoadmore();

                        try {
                            JSONObject object = new JSONObject(result);
                            String code = object.getString("code");
                            String msg = object.getString("msg");

                            if (code.equals("1")) {
                                JSONArray array = StringUtils.JsonArrayCheck(object, "data");
                                // The total, InstallPrice, comes from the top-level object rather
                                // than from the data array.
                                tv_money.setText(StringUtils.JsonCheck(object, "InstallPrice") + "元");
                                for (int i = 0; i < array.length(); i++) {
                                    List<KeyValue> keyValueList = new ArrayList<>();
                                    JSONObject orderObject = (JSONObject) array.get(i);
                                    JSONArray array2 = StringUtils.JsonArrayCheck(orderObject, "resultarr");
                                    for (int j = 0; j < array2.length(); j++) {
                                        JSONObject keyObject = (JSONObject) array2.get(j);
                                        // Each resultarr entry becomes one KeyValue in this
                                        // order's list, which the adapter displays.
                                        keyValueList.add(new KeyValue(StringUtils.JsonCheck(keyObject, "title"), StringUtils.JsonCheck(keyObject, "title"), StringUtils.JsonCheck(keyObject, "color"), StringUtils.JsonCheck(keyObject, "state"), StringUtils.JsonCheck(keyObject, "icon"), StringUtils.JsonCheck(keyObject, "ext")));
                                    }
                                    // lastID is overwritten for each order, so after the loop it
                                    // holds the last one's recordID. For example, a page with
                                    // records 57, 56 and 55 leaves "55", and the next load-more
                                    // sends lastid=55. An empty page leaves lastID unchanged.
                                    lastID = StringUtils.JsonCheck(orderObject, "recordID");

                                    // Only recordID, OrderState and the key-value list are filled
                                    // in; the other text fields are empty strings.
                                    Order o = new Order(StringUtils.JsonCheck(orderObject, "recordID"),
                                            StringUtils.JsonCheck(orderObject, "OrderState"),
                                            "",
                                            "",
                                            "",
                                            "",
                                            "",
                                            keyValueList, "", "");
                                    orderList.add(o);
                                }
                                // The empty view depends on the accumulated list, not this page,
                                // so an empty load-more page after earlier pages keeps it hidden.
                                if (orderList.size() < 1) {
                                    nothing.setVisibility(View.VISIBLE);
                                } else {
                                    nothing.setVisibility(View.GONE);
                                }
                                // setData is required because a refresh gave orderList a new
                                // instance that the adapter would not otherwise see.
                                adapter.setData(orderList);
                                adapter.notifyDataSetChanged();
                            } else {
                                // Any code other than "1" shows the server's msg, and the list and
                                // labels are left as they were.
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
     * 选择订单时间
     *
     * @param tv 显示所选日期的文本框
     */
    private void initTimePicker(TextView tv) {
        // A new picker is built on each tap, and the chosen date is written into the given label
        // through getTime. setType shows only the year, month and day wheels, so the hour, minute
        // and second labels never appear.
        TimePickerView pvTime = new TimePickerBuilder(currentContext, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                tv.setText(getTime(date));
            }
        })
                .setTitleText("时间")
                .setContentTextSize(20)
                .setDividerColor(Color.LTGRAY)
                .setBgColor(Color.WHITE)
                .setTitleBgColor(Color.DKGRAY)
                .setTitleColor(Color.LTGRAY)
                .setCancelColor(Color.YELLOW)
                .setSubmitColor(Color.YELLOW)
                .setTextColorCenter(Color.LTGRAY)
                .setType(new boolean[]{true, true, true, false, false, false})
                .setLabel("年", "月", "日", "时", "分", "秒")
                .build();
        pvTime.show();
    }

    /*
     *年-月-日显示格式
     */
    private String getTime(Date date) {
        // A new formatter per call gives zero-padded year-month-day text joined by hyphens. This
        // is the text later sent as startdate or enddate.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        return format.format(date);
    }
}
