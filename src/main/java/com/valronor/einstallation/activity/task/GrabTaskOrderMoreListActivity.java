/*
 * Loads a cursor-paged list of grab orders from the server and shows it in a vertical RecyclerView
 * with pull-to-refresh and load-more. Each resume starts a refresh, and the refresh layout's
 * listener calls getGrabTaskOrder with true for a refresh or false for load-more. The request runs
 * on OkHttp's background thread, and the parsed results are applied on the main thread through
 * recyclerView.post. The orderList and lastID fields are shared by the network callback, the
 * adapter and the click handler. Tapping a row opens GrabOrderDetailActivity for that order.
 */
package com.valronor.einstallation.activity.task;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.valronor.einstallation.MainApplication;
import com.valronor.einstallation.R;
import com.valronor.einstallation.activity.base.BaseActivity;
import com.valronor.einstallation.adpters.GrabOrderAdapter;
import com.valronor.einstallation.model.KeyValue;
import com.valronor.einstallation.model.Order;
import com.valronor.einstallation.utils.ActivityUtils;
import com.valronor.einstallation.utils.StringUtils;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.lcodecore.tkrefreshlayout.header.SinaRefreshView;

import java.io.IOException;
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

public class GrabTaskOrderMoreListActivity extends BaseActivity {
    private LinearLayoutCompat linear_back, nothing;
    private Context currentContext;

    private RecyclerView recyclerView;
    private GrabOrderAdapter adapter;
    /**
     * Rows shown by the adapter. A successful refresh replaces this field with a new list, and
     * load-more appends to it. The click handler reads the field when a tap happens, so positions
     * match whichever list is current.
     */
    private List<Order> orderList = new ArrayList<>();
    private SharedPreferences sharedPreferences;
    /**
     * userID comes from shared preferences and falls back to an empty string. lastID holds the
     * recordID of the last order parsed and is sent as the cursor on load-more.
     */
    private String userID, lastID = "";
    private TwinklingRefreshLayout refreshLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_grab_task_order_more_list);

        currentContext = this;
        recyclerView = findViewById(R.id.recyclerView);
        linear_back = findViewById(R.id.linear_back);
        refreshLayout = findViewById(R.id.refreshLayout);
        sharedPreferences = ActivityUtils.getSharedPreferences(this);
        userID = sharedPreferences.getString("userID", "");

        nothing = findViewById(R.id.nothing);

        // layoutManage
        LinearLayoutManager layoutManager = new LinearLayoutManager(currentContext);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);

        SinaRefreshView headerView = new SinaRefreshView(currentContext);
        refreshLayout.setHeaderView(headerView);
        // Pull-down and pull-up both go through getGrabTaskOrder, and the flag decides the cursor
        // and which spinner to stop.
        refreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                getGrabTaskOrder(true);
            }

            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                getGrabTaskOrder(false);
            }

        });
        // adapter
        adapter = new GrabOrderAdapter(currentContext, orderList);
        recyclerView.setAdapter(adapter);
        // At this point the list is still empty, so the adapter starts with no rows until the
        // first response arrives.
        adapter.notifyDataSetChanged();

        adapter.setOnItemClickListener(new GrabOrderAdapter.OnItemClickListener() {

            @Override
            public void onItemClick(View view, int position, int pageType) {

                // Every extra is passed as a string: the tapped order's recordID, the pageType the
                // adapter reports (converted to text), and an orderType fixed at "0".
                ActivityUtils.toNewActivity(currentContext, GrabOrderDetailActivity.class,"recordID",orderList.get(position).getRecordID(),"pageType",pageType + "","orderType","0");

            }
        });

        linear_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }


    @Override
    protected void onResume() {
        super.onResume();
        // startRefresh fires the onRefresh listener, so every return to this screen reloads from
        // the first page instead of keeping appended pages.
        refreshLayout.startRefresh();
    }



    /**
     * The refresh flag picks the cursor sent to the server. It also decides whether a successful
     * response replaces or extends orderList, and which spinner is stopped.
     */
    public void getGrabTaskOrder(boolean refresh) {
        // A pull-down refresh sends an empty cursor so the server starts again at the first page.
        // Load-more keeps the cursor and appends.
        String cursor = refresh ? "" : lastID;

        FormBody body = new FormBody.Builder().add("userid", userID).add("lastid", cursor).build();
        Request request = new Request.Builder().url("https://www.orders.example/Interface/FastOrderApplyList.asp").post(body).build();

        okhttp3.Call call = MainApplication.okHttpClient.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(okhttp3.Call call, IOException e) {
                // OkHttp calls back on a background thread, so view work is posted to the main
                // thread. A failure only stops the spinner and leaves the list and cursor as they
                // were.
                recyclerView.post(new Runnable() {
                    @Override
                    public void run() {
                        if (refresh) refreshLayout.finishRefreshing();
                        else refreshLayout.finishLoadmore();
                    }
                });
            }

            @Override
            public void onResponse(okhttp3.Call call, Response response) throws IOException {
                // The body is read on the background thread, and only the resulting string is
                // handed to the posted Runnable.
                final String result = response.body().string();
                Log.e("returnData", result);

                recyclerView.post(new Runnable() {
                    @Override
                    public void run() {
                        // The spinner is stopped before parsing, so it also stops when the JSON is
                        // malformed or the code is not "1".
                        if (refresh) refreshLayout.finishRefreshing();
                        else refreshLayout.finishLoadmore();

                        try {
                            JSONObject obj = new JSONObject(result);
                            String code = obj.getString("code");
                            String msg = obj.getString("msg");

                            // Only code "1" changes the data. Any other code shows the server's
                            // msg as a toast and keeps the current rows.
                            if (code.equals("1")) {
                                // The list and cursor are cleared only once a refresh has
                                // succeeded, so a failed or rejected refresh leaves the old rows
                                // on screen.
                                if (refresh) { orderList = new ArrayList<>(); lastID = ""; }

                                JSONArray dataArray = StringUtils.JsonArrayCheck(obj,"data");
                                for (int i = 0; i < dataArray.length(); i++) {
                                    List<KeyValue> kvList = new ArrayList<KeyValue>();

                                    JSONObject applyObj = (JSONObject) dataArray.get(i);

                                    // key-value pairs
                                    JSONArray jsArray = StringUtils.JsonArrayCheck(applyObj,"resultarr");
                                    for (int j = 0; j < jsArray.length(); j++)  {
                                        JSONObject jsObj = (JSONObject) jsArray.get(j);
                                        KeyValue kv = new KeyValue(StringUtils.JsonCheck(jsObj,"title"),
                                                                   StringUtils.JsonCheck(jsObj,"title"),
                                                                   StringUtils.JsonCheck(jsObj,"color"),
                                                                   StringUtils.JsonCheck(jsObj,"state"),
                                                                   StringUtils.JsonCheck(jsObj,"icon"),
                                                                   StringUtils.JsonCheck(jsObj,"ext"));
                                        kvList.add(kv);
                                    }

                                    Order listOne = new Order(StringUtils.JsonCheck(applyObj,"recordID"),
                                               StringUtils.JsonCheck(applyObj,"OrderState"),
                                               "",
                                               "",
                                               "","","",kvList,StringUtils.JsonCheck(applyObj,"applytype"),
                                               "");

                                    // 更新lastID
                                    lastID = listOne.getRecordID();
                                    // After the loop, lastID is the recordID of the last item in
                                    // this page. For example, if data holds records 101, 102 and
                                    // 103, lastID becomes "103", and the next load-more sends
                                    // lastid=103. If a load-more page is empty, both the list and
                                    // the cursor stay unchanged.
                                    orderList.add(listOne);
                                }
                                // The empty-state view is shown when the whole list is empty, for
                                // example when a refresh returns no data, not when a single page
                                // is empty.
                                if (orderList.size() < 1){
                                    nothing.setVisibility(View.VISIBLE);
                                }else {
                                    nothing.setVisibility(View.GONE);
                                }

                                // setData is needed because a refresh has replaced orderList with
                                // a new object that the adapter does not yet hold.
                                adapter.setData(orderList);
                                adapter.notifyDataSetChanged();

                            } else {
                                Toast.makeText(currentContext, msg, Toast.LENGTH_SHORT).show();
                            }

                        } catch (JSONException e) {
                            // When parsing fails, the spinner has already stopped and the list
                            // keeps whatever was added before the failing element.
                            e.printStackTrace();
                        }

                    }
                });
            }

        });
    }

}
