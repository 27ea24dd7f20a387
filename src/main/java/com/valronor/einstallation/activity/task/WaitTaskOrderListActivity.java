/*
 * Lists the orders waiting for the current user, loaded page by page from the server with
 * pull-to-refresh and load-more. Every load goes through getWaitTaskOrder, which posts the stored
 * user ID and the last seen record ID, appends the returned orders to orderList, advances lastID
 * and hands the list to the adapter. A refresh starts over by replacing orderList and clearing
 * lastID; load-more keeps both so the server continues after the last row. onResume starts a
 * refresh each time the screen is shown again, and tapping a row opens WaitOrderDetailActivity for
 * that record.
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
import com.valronor.einstallation.adpters.WaitOrderAdapter;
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

public class WaitTaskOrderListActivity extends BaseActivity {

    private RecyclerView recyclerView;
    private WaitOrderAdapter adapter;
    private List<Order> orderList=new ArrayList<>();
    /**
     * Points at the list the adapter is actually showing. A refresh swaps orderList for an empty
     * list before the response arrives, so row taps index into this list instead and stay in
     * range.
     */
    private List<Order> shownList=orderList;
    private LinearLayoutCompat linear_back;
    private TwinklingRefreshLayout refreshLayout;

    private SharedPreferences sharedPreferences;
    private String userID;
    private Context currentContext;
    // Record ID of the last loaded order, used for paging
    private String lastID="";
    /**
     * Empty-state view, shown only when the loaded list has no orders.
     */
    private LinearLayoutCompat nothing;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wait_task_order_list);
        currentContext=this;
        recyclerView=(RecyclerView)findViewById(R.id.recyclerView) ;
        linear_back=(LinearLayoutCompat)findViewById(R.id.linear_back);
        refreshLayout=(TwinklingRefreshLayout)findViewById(R.id.refreshLayout);

        sharedPreferences= ActivityUtils.getSharedPreferences(this);
        this.userID=this.sharedPreferences.getString("userID","");

        nothing=(LinearLayoutCompat)findViewById(R.id.nothing);


        LinearLayoutManager llm = new LinearLayoutManager(currentContext);
        llm.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(llm);
        // The header view is drawn during pull-to-refresh.
        refreshLayout.setHeaderView(new SinaRefreshView(currentContext));

        refreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                // A new list rather than clear(), so the rows on screen remain until the response
                // replaces them through setData.
                orderList=new ArrayList<>();
                // An empty lastid asks the server for the first page.
                lastID="";
                getWaitTaskOrder();
            }
            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                // Keeps orderList and lastID, so new rows are appended after the ones already
                // loaded.
                getWaitTaskOrder();
            }
        });


        adapter=new WaitOrderAdapter(currentContext,orderList);
        recyclerView.setAdapter(adapter);
        adapter.notifyDataSetChanged();

        adapter.setOnItemClickListener(new WaitOrderAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Passes the tapped order's record ID, which the detail screen reads as its
                // "recordID" extra.
                ActivityUtils.toNewActivity(currentContext, WaitOrderDetailActivity.class,"recordID",shownList.get(position).getRecordID());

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
        // Reloads from the first page whenever the screen returns, so an order accepted or refused
        // on the detail screen no longer stays listed.
        refreshLayout.startRefresh();
    }

    public void getWaitTaskOrder(){


        String searchStr="";

        try {
            // Encoding an empty search string yields an empty string; "UTF8" is accepted as a
            // charset name.
            searchStr = URLEncoder.encode(searchStr, "UTF8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        // lastid carries the record ID of the last order received, marking where the next page
        // begins.
        RequestBody formBody = new FormBody.Builder()
                .add("userid", userID)
                .add("lastid", lastID)
                .add("searchStr", searchStr)
                .build();

        Request.Builder builder  = new Request.Builder()
                .url("https://www.service.example/Interface/myAssignOrder.asp")
                .post(formBody);
        Request request = builder.build();
        MainApplication.okHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {

                // Posting to the RecyclerView runs the block on the main thread, which the refresh
                // layout requires.
                recyclerView.post(new Runnable() {
                    @Override
                    public void run() {
                        // Both spinners are stopped because this method serves refresh and
                        // load-more alike, and either may be running.
                        refreshLayout.finishRefreshing();
                        refreshLayout.finishLoadmore();
                    }
                });

            }
            @Override
            public void onResponse(Call call, Response response) throws IOException {
                final String result = response.body().string();
                Log.e("returnData",result);

                recyclerView.post(new Runnable() {
                    @Override
                    public void run() {
                        refreshLayout.finishRefreshing();
                        refreshLayout.finishLoadmore();
                        try {
                            JSONObject jsonObject=new JSONObject(result);
                            String code=jsonObject.getString("code");
                            String msg=jsonObject.getString("msg");
                            if(code.equals("1")){

                                JSONArray dataJA= StringUtils.JsonArrayCheck(jsonObject,"data");
                                for(int i=0;i<dataJA.length();i++){
                                    List<KeyValue> keyValueList=new ArrayList<>();
                                    JSONObject itemJo=(JSONObject)dataJA.get(i);
                                    JSONArray resultArrJA= StringUtils.JsonArrayCheck(itemJo,"resultarr");
                                    for(int j=0;j<resultArrJA.length();j++){
                                        JSONObject itemResultArrJo=(JSONObject)resultArrJA.get(j);
                                        KeyValue keyValue=new KeyValue(StringUtils.JsonCheck(itemResultArrJo,"title"),StringUtils.JsonCheck(itemResultArrJo,"title"),StringUtils.JsonCheck(itemResultArrJo,"color"),StringUtils.JsonCheck(itemResultArrJo,"state"),StringUtils.JsonCheck(itemResultArrJo,"icon"),StringUtils.JsonCheck(itemResultArrJo,"ext"));
                                        keyValueList.add(keyValue);
                                    }

                                    Order order=new Order(StringUtils.JsonCheck(itemJo,"recordID"),"","","","","","",keyValueList);
                                    orderList.add(order);
                                    // Advances after each item, so it ends on the last record of
                                    // this page; e.g. a page whose last order is "105" makes the
                                    // next load-more send lastid "105". An empty page leaves it
                                    // unchanged.
                                    lastID=order.getRecordID();
                                }

                                // Checked on the whole accumulated list, so an empty load-more
                                // page does not hide rows already loaded.
                                if(orderList.size()<1){
                                    nothing.setVisibility(View.VISIBLE);
                                }else{
                                    nothing.setVisibility(View.GONE);
                                }

                                adapter.setData(orderList);
                                // Updated together with the adapter so taps and displayed rows
                                // refer to the same list again.
                                shownList=orderList;
                                adapter.notifyDataSetChanged();

                            }else{
                                Toast.makeText(currentContext,msg,Toast.LENGTH_SHORT).show();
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
