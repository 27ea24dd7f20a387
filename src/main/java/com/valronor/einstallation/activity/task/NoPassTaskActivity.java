/*
 * Shows the user's not-passed orders in a vertical RecyclerView with pull-to-refresh, load-more
 * and a search box. A refresh clears orderList, the adapter and the lastID cursor before calling
 * getOrder, while load-more calls getOrder with the cursor kept. Each request sends the user ID,
 * the cursor and the current search text, and the results are appended on the main thread. Search,
 * resume and pull-down all end in the same refresh path. Tapping a row opens OrderDetailActivity
 * with that order's recordID.
 */
package com.valronor.einstallation.activity.task;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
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
import com.valronor.einstallation.adpters.OrderAdapter;
import com.valronor.einstallation.model.KeyValue;
import com.valronor.einstallation.model.Order;
import com.valronor.einstallation.order.OrderDetailActivity;
import com.valronor.einstallation.utils.ActivityUtils;
import com.valronor.einstallation.utils.StringUtils;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.lcodecore.tkrefreshlayout.header.SinaRefreshView;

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

public class NoPassTaskActivity extends BaseActivity {
    private EditText et_search;
    private RecyclerView recyclerView;
    private OrderAdapter adapter2;
    private LinearLayoutCompat nothing;
    private Context currentContext;
    /**
     * Being static, this field is shared by every instance of the activity and is reassigned on
     * each onCreate.
     */
    private static SharedPreferences sharedPreferences;

    private TwinklingRefreshLayout refreshLayout;
    private List<Order> orderList = new ArrayList<>();
    /**
     * lastID is the paging cursor: the recordID of the last order appended, or an empty string to
     * request the first page.
     */
    private String userID, lastID = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_no_pass);

        sharedPreferences = ActivityUtils.getSharedPreferences(this);
        userID = sharedPreferences.getString("userID","");

        et_search = findViewById(R.id.et_search);
        recyclerView = findViewById(R.id.recyclerView);
        refreshLayout = findViewById(R.id.refreshLayout);

        nothing = findViewById(R.id.nothing);
        // The adapter below is built with this list. Later refreshes replace it and pass the new
        // list to the adapter through setData.
        orderList = new ArrayList<>();
        currentContext = this;
        // layoutManage
        LinearLayoutManager layoutManager = new LinearLayoutManager(currentContext);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);

        SinaRefreshView headerView = new SinaRefreshView(currentContext);
        refreshLayout.setHeaderView(headerView);
        refreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                // Refresh clears the list, the adapter's rows and the cursor before fetching.
                orderList = new ArrayList<>();
                // The adapter gets the empty list right away, so the old rows disappear while the
                // request is in flight.
                adapter2.setData(orderList);
                adapter2.notifyDataSetChanged();
                lastID = "";
                // With lastID cleared, getOrder asks for the first page that matches the current
                // search text.
                getOrder();
            }

            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                // Load-more keeps both the cursor and the list, so new results are appended after
                // the existing rows.
                getOrder();
            }

        });
        // adapter
        adapter2 = new OrderAdapter(currentContext, orderList);
        recyclerView.setAdapter(adapter2);

        adapter2.setOnItemClickListener(new OrderAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Only the tapped order's recordID is passed to the detail screen.
                ActivityUtils.toNewActivity(currentContext,OrderDetailActivity.class,"recordID",orderList.get(position).getRecordID());
            }

        });

        //        设置EditText的显示搜索框
        et_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean isSearch = false;
                // Only the keyboard's search action is handled and consumed by returning true. Any
                // other action returns false and is left to the default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    ((InputMethodManager) currentContext.getSystemService(Context.INPUT_METHOD_SERVICE)).toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                    //点击搜索按钮的业务逻辑
                    isSearch = true;
                    // Empty search text does not start a refresh. Because getOrder always sends
                    // the current text, any later refresh or load-more still sends whatever is
                    // typed.
                    if (et_search.getText().toString().length() > 0) {
                        refreshLayout.startRefresh();
                    }
                }
                return isSearch;
            }
        });
    }


    @Override
    public void onResume() {
        super.onResume();
        // Without a stored user ID, resuming does not fetch anything.
        if (userID.length() > 0){
            refreshLayout.startRefresh();
        }
    }
    /**
     * The method does not know whether a refresh or a load-more triggered it, so it stops both
     * spinners. It depends on onRefresh having already reset orderList and lastID for a fresh
     * load.
     */
    public void getOrder(){
        FormBody body = null;
        try {
            // The search text is URL-encoded as UTF-8 before it is added as the searchStr form
            // field.
            body = new FormBody.Builder().add("userid",userID).add("lastid",lastID).add("searchStr",  java.net.URLEncoder.encode(et_search.getText().toString(), "UTF8")).build();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        Request request = new Request.Builder().url("https://www.orders.example/Interface/orderUnfinishedDetail4.asp").post(body).build();
        okhttp3.Call call = MainApplication.okHttpClient.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(okhttp3.Call call, IOException e) {
                recyclerView.post(new Runnable() {
                    @Override
                    public void run() {
                        // A failure only stops the spinners. After a refresh, the list stays empty
                        // because onRefresh already cleared it.
                        refreshLayout.finishRefreshing();
                        refreshLayout.finishLoadmore();
                    }
                });
            }

            @Override
            public void onResponse(okhttp3.Call call, Response response) throws IOException {
                final String result = response.body().string();
                Log.e("returnData", result);
                recyclerView.post(new Runnable() {
                    @Override
                    public void run() {
                        refreshLayout.finishRefreshing();
                        refreshLayout.finishLoadmore();

                        try {
                            JSONObject obj = new JSONObject(result);
                            String code = obj.getString("code");
                            String msg = obj.getString("msg");

                            // No list reset happens here, so every successful response appends to
                            // orderList. Code other than "1" shows msg as a toast.
                            if (code.equals("1")) {
                                JSONArray myOrdersArray = StringUtils.JsonArrayCheck(obj,"data");
                                for (int i = 0; i < myOrdersArray.length(); i++) {

                                    List<KeyValue> kvList = new ArrayList<KeyValue>();
                                    JSONObject orderObj = (JSONObject) myOrdersArray.get(i);

                                    // key-value pairs
                                    JSONArray jsArray = StringUtils.JsonArrayCheck(orderObj,"resultarr");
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

                                    // Only recordID, InstallState and the key-value rows are
                                    // filled. Every other string argument is empty.
                                    Order order = new Order(StringUtils.JsonCheck(orderObj,"recordID"),
                                            "",
                                            StringUtils.JsonCheck(orderObj,"InstallState"),
                                            "", "","","","",kvList);
                                    orderList.add(order);
                                    // The cursor follows the last appended order. For example, if
                                    // a page ends with record 57, the next load-more sends
                                    // lastid=57, and an empty page leaves it unchanged.
                                    lastID = order.getRecordID();
                                }

                                // The empty-state view appears when the accumulated list is empty,
                                // for example when a search or refresh finds nothing.
                                if (orderList.size() < 1){
                                    nothing.setVisibility(View.VISIBLE);
                                }else {
                                    nothing.setVisibility(View.GONE);
                                }
                                // The list is handed to the adapter again because onRefresh may
                                // have replaced the orderList object.
                                adapter2.setData(orderList);
                                adapter2.notifyDataSetChanged();
                            }else {
                                Toast.makeText(currentContext,msg,Toast.LENGTH_SHORT).show();
                            }

                        } catch (JSONException e) {
                            // On malformed JSON the spinners are already stopped, and any orders
                            // parsed before the error stay in the list.
                            e.printStackTrace();
                        }

                    }
                });
            }

        });
    }

}
