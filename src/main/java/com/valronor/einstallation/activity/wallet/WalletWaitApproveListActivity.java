/*
 * Lists the orders in one payment application, chosen by the recordID intent extra, and shows the
 * amount applied for, taken from the server's ReportPrice, in the header. It reuses the
 * pay-and-approve layout with the search bar hidden and its own title text. getApplicationOrders
 * posts recordID with two paging cursors, lasti and lastid. On success it replaces the list on a
 * refresh or appends to it on load-more, then hands the list to WalletPayAndApproveAdapter.
 * onResume starts a refresh, so each visit reloads from the first page.
 */
package com.valronor.einstallation.activity.wallet;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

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

public class WalletWaitApproveListActivity extends BaseActivity {
    private LinearLayoutCompat linear_back;
    private LinearLayoutCompat nothing;
    private RecyclerView recyclerView;
    private LinearLayoutCompat ll_search;
    private TwinklingRefreshLayout refreshLayout;
    private WalletPayAndApproveAdapter adapter;
    private SharedPreferences sharedPreferences;
    private String userID;
    /**
     * Two paging cursors, both "0" for the first page, each taken from the last item of the
     * previous page.
     */
    private String lasti="0";
    private String lastID="0";
    private String recordID;
    private String strMoney;
    private Context currentContext;
    private List<Order> orderList = new ArrayList<>();
    private TextView tv_money;
    private TextView tv_title;
    private TextView tv_desc;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
       super.onCreate(savedInstanceState);
       setContentView(R.layout.activity_wallet_pay_and_approve_list);
       currentContext=this;
       tv_money = findViewById(R.id.tv_money);
        recyclerView = findViewById(R.id.recyclerView);
        linear_back = findViewById(R.id.linear_back);
        ll_search = findViewById(R.id.ll_search);
        refreshLayout = findViewById(R.id.refreshLayout);
        tv_title = findViewById(R.id.tv_title);
        tv_desc = findViewById(R.id.tv_desc);
       sharedPreferences = ActivityUtils.getSharedPreferences(this);
       userID = sharedPreferences.getString("userID", "");
        nothing = findViewById(R.id.nothing);
        // Identifies which application to list, and is sent with every page request.
        recordID=getIntent().getStringExtra("recordID") ;
        // The search bar is hidden because the request carries no keyword.
        ll_search.setVisibility(View.GONE);
        tv_title.setText("申请审批详情");
        tv_desc.setText("申请金额");
        tv_money.setText(strMoney);
       //列表
       LinearLayoutManager layoutManager = new LinearLayoutManager(currentContext);
       layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
       recyclerView.setLayoutManager(layoutManager);
        //刷新
       SinaRefreshView headerView = new SinaRefreshView(currentContext);
       refreshLayout.setHeaderView(headerView);
       // Pull-down calls getApplicationOrders(true) to reset the cursors; pull-up calls
       // getApplicationOrders(false) to continue from them.
       refreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
           @Override
           public void onRefresh(final TwinklingRefreshLayout refreshLayout) {
               getApplicationOrders(true);
           }

           @Override
           public void onLoadMore(final TwinklingRefreshLayout refreshLayout) {
               getApplicationOrders(false);
           }
       });
       adapter = new WalletPayAndApproveAdapter(currentContext,  orderList);
       recyclerView.setAdapter(adapter);
       adapter.notifyDataSetChanged();
       // Item clicks are accepted but do nothing on this screen.
       adapter.setOnItemClickListener(new WalletPayAndApproveAdapter.OnItemClickListener() {
           @Override
           public void onItemClick(View view, int position) {

           }
       });
        linear_back.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                finish();
            }
        });

    }
    @Override
    protected void onResume() {
        super.onResume();
        // startRefresh triggers onRefresh and so getApplicationOrders(true), reloading the list
        // each time the screen is shown.
        refreshLayout.startRefresh();
    }
    public void getApplicationOrders(boolean refresh){
       // A refresh resets both cursors to "0" so the server starts from the first page.
       if(refresh){
           lasti="0";
           lastID="0";
       }
        FormBody formBody = new FormBody.Builder().add("recordID", recordID).add("lasti",lasti).add("lastid",lastID).build();
        final Request request = new Request.Builder()
                .url("https://www.service.example/Interface_App/UnpaidApplyorder.asp").post(formBody).build();
        // Callbacks arrive on an OkHttp background thread, so all view updates are posted to
        // recyclerView.
        MainApplication.okHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // A failure only stops the animation, and the cursors stay as they were, so the
                // next load-more repeats the same request.
                WalletWaitApproveListActivity.this.recyclerView.post(new Runnable() {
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
                final String returnData = response.body().string();
                Log.e("returnData", returnData);
                WalletWaitApproveListActivity.this.recyclerView.post(new Runnable() {
                    @Override
                    public void run() {
                        // The animation is stopped before parsing, so malformed replies still end
                        // it.
                        if (refresh) {
                            refreshLayout.finishRefreshing();
                        } else {
                            refreshLayout.finishLoadmore();
                        }
                        try {
                            JSONObject json = new JSONObject(returnData);
                            // A missing code or msg throws JSONException, which the catch handles
                            // by leaving the list untouched.
                            String code = json.getString("code");
                            String msg = json.getString("msg");
                            if (code.equals("1")) {
                                if (refresh) {
                                    orderList = new ArrayList<>();
                                }
                                // On success, data is an object holding dataarr and ReportPrice. A
                                // missing ReportPrice throws before any rows are added.
                                JSONObject data = json.getJSONObject("data");
                                JSONArray dataarr = StringUtils.JsonArrayCheck(data, "dataarr");
                                String price = data.getString("ReportPrice");
                                // The header amount is overwritten by every page, including
                                // load-more pages, with a "元" suffix appended.
                                tv_money.setText(price+"元");
                                for (int i = 0; i < dataarr.length(); i++) {
                                    List<KeyValue> resultarr = new ArrayList<>();
                                    JSONObject items = (JSONObject) dataarr.get(i);
                                    JSONArray resultarr2 = StringUtils.JsonArrayCheck(items, "resultarr");
                                    for (int j = 0; j < resultarr2.length(); j++) {
                                        JSONObject jsonItem = (JSONObject) resultarr2.get(j);
                                        resultarr.add(new KeyValue(StringUtils.JsonCheck(jsonItem, "title"), StringUtils.JsonCheck(jsonItem, "title"), StringUtils.JsonCheck(jsonItem, "color"), StringUtils.JsonCheck(jsonItem, "state"), StringUtils.JsonCheck(jsonItem, "icon"), StringUtils.JsonCheck(jsonItem, "ext")));
                                    }
                                    // The order carries only a state of "0", the item's cursor
                                    // values and its row fields; the other fields are left empty.
                                    Order order = new Order("", "0", "", StringUtils.JsonCheck(items, "lastid"), StringUtils.JsonCheck(items, "lasti"), "", "", resultarr, "", "");
                                    orderList.add(order);
                                    // After the loop, the cursors hold the last item's lasti and
                                    // lastid, which are sent with the next page request.
                                    lasti = StringUtils.JsonCheck(items, "lasti");
                                    lastID = StringUtils.JsonCheck(items, "lastid");
                                }
                                // The empty view appears only when the whole list is empty, not
                                // when a single load-more page returns nothing.
                                if (orderList.size() < 1) {
                                    nothing.setVisibility(View.VISIBLE);
                                } else {
                                    nothing.setVisibility(View.GONE);
                                }
                                // The list is passed again because a refresh replaced orderList
                                // with a new instance that the adapter does not yet hold.
                                adapter.setData(orderList);
                                adapter.notifyDataSetChanged();
                            } else {
                                // Any code other than "1" shows the server's msg and keeps the
                                // current list.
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

}
