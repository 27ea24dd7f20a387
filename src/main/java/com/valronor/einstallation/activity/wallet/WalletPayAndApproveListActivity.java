/*
 * Lists wallet applications in one of two modes chosen by the pageType intent extra. "0" shows the
 * approval list, and any other value shows the paid list; the mode switches the titles, the
 * endpoint, and whether tapping a row opens a detail screen. Two date labels, set through a date
 * picker, bound the query. The search button, pull-down and each resume reload from the first
 * page, while pull-up continues from lastID. getApplications posts the user id, the dates and
 * lastID, then on the main thread parses the reply into Order objects, replacing orderList on a
 * refresh or appending to it on load-more before handing it to the adapter.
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
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WalletPayAndApproveListActivity extends BaseActivity
{
    private Context currentContext;
    private WalletPayAndApproveAdapter adapter;
    /**
     * Rows shown by the adapter; a successful refresh replaces this list object, and the adapter
     * receives it again through setData.
     */
    private List<Order> orderList = new ArrayList<>();
    private RecyclerView recyclerView;
    private LinearLayoutCompat linear_back,nothing;
    private TwinklingRefreshLayout refreshLayout;
    private SharedPreferences sharedPreferences;
    /**
     * lastID is the recordID of the last row received, sent as lastid, and empty for the first
     * page; pageType "0" selects the approval mode and any other value selects the paid mode.
     */
    private String userID,lastID = "",strMoney,pageType;
    /**
     * tv_start and tv_end hold the picked dates as text, and getApplications reads them back as
     * the query range.
     */
    private TextView tv_money,tv_start,tv_end,tv_title,tv_desc;
    Button bt_time_search;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wallet_pay_and_approve_list);
        currentContext=this;

        tv_money=findViewById(R.id.tv_money);
        bt_time_search=findViewById(R.id.bt_time_search);
        recyclerView=findViewById(R.id.recyclerView);
        linear_back=findViewById(R.id.linear_back);
        refreshLayout = (TwinklingRefreshLayout)findViewById(R.id.refreshLayout);
        tv_start=findViewById(R.id.tv_start);
        tv_end=findViewById(R.id.tv_end);
        tv_title=findViewById(R.id.tv_title);
        tv_desc=findViewById(R.id.tv_desc);

        sharedPreferences= ActivityUtils.getSharedPreferences(this);
        // Falls back to an empty string when no user id is stored; requests still go out with that
        // value.
        userID = sharedPreferences.getString("userID", "");

        nothing=findViewById(R.id.nothing);
        strMoney=getIntent().getStringExtra("strMoney");
        pageType=getIntent().getStringExtra("pageType");

        // pageType is read from the intent and compared with equals, so callers must always supply
        // the extra.
        if(pageType.equals("0"))
        {
            tv_title.setText("申请审批列表");
            tv_desc.setText("待审批金额");
        }
        else
        {
            tv_title.setText("已支付");
            tv_desc.setText("已支付金额");
        }

        tv_money.setText(strMoney);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(currentContext);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);

        //设置刷新加载控件监听器
        SinaRefreshView headerView = new SinaRefreshView(currentContext);
        refreshLayout.setHeaderView(headerView);
        // Both directions call getApplications; the flag decides whether lastID and the list are
        // reset and which indicator is stopped.
        refreshLayout.setOnRefreshListener(new RefreshListenerAdapter()
        {
            @Override
            public void onRefresh(final TwinklingRefreshLayout refreshLayout)
            {
                getApplications(true);
            }
            @Override
            public void onLoadMore(final TwinklingRefreshLayout refreshLayout)
            {
                getApplications(false);
            }
        });
        // The adapter starts with the empty initial list; rows arrive through the refresh started
        // in onResume.
        adapter = new WalletPayAndApproveAdapter(currentContext, orderList);
        recyclerView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        adapter.setOnItemClickListener(new WalletPayAndApproveAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View item, int position)
            {
                // Only the approval mode opens a detail screen, passing the tapped row's recordID;
                // in paid mode a tap does nothing.
                if(pageType.equals("0"))
                {
                    ActivityUtils.toNewActivity(currentContext, WalletWaitApproveListActivity.class,"recordID",orderList.get(position).getRecordID());
                }

            }
        });

        linear_back.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                finish();
            }
        });

        // Each label opens its own picker, and the chosen date is written back into that same
        // label.
        tv_start.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view) {
                initTimePicker(tv_start);
            }
        });

        tv_end.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view) {
                initTimePicker(tv_end);
            }
        });

        bt_time_search.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view) {
                // Starting a refresh runs onRefresh, so a date search always reloads from the
                // first page with the current labels.
                refreshLayout.startRefresh();
            }
        });
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        // Runs on every resume, so coming back from the detail screen reloads the list from the
        // first page.
        refreshLayout.startRefresh();
    }

    /**
     * Sends one page request for the current mode and date range; refresh true restarts from the
     * first page and replaces the rows, false continues after lastID and appends.
     */
    public void getApplications(boolean refresh)
    {
        if(refresh)
        {
            // Cleared only for a refresh; a load-more keeps the previous page's last recordID.
            lastID = "";
        }

        String startTime=tv_start.getText().toString();
        // While the label still equals this fixed prompt text, no start date has been picked and
        // an empty startdate is sent; the end label is handled the same way below.
        if(startTime.equals("选择开始时间"))
        {
            startTime="";
        }

        String endTime=tv_end.getText().toString();
        if(endTime.equals("选择结束时间"))
        {
            endTime="";
        }

        String  urlStr ="";

        // The mode also picks the endpoint: "0" uses the unpaid-application endpoint and any other
        // value uses the paid one.
        if(pageType.equals("0"))
        {
            urlStr="https://backend.example/Interface/Unpaidapply.asp";
        }
        else
        {
            urlStr="https://backend.example/Interface/Paidapply.asp";
        }

        RequestBody formBody = new FormBody.Builder()
                .add("userid", userID)
                .add("startdate", startTime)
                .add("enddate", endTime)
                .add("lastid", lastID)
                .build();
        Request request = new Request.Builder()
                .url(urlStr)
                .post(formBody)
                .build();
        // enqueue returns immediately; OkHttp calls back on a worker thread, so every view update
        // is posted to the main thread.
        MainApplication.okHttpClient.newCall(request).enqueue(new Callback()
        {
            @Override
            public void onFailure(Call call, IOException e)
            {
                recyclerView.post(new Runnable(){
                    @Override
                    public void run () {
                    // On failure only the indicator that matches this request is stopped, and the
                    // rows stay as they were.
                    if(refresh)
                    {
                        refreshLayout.finishRefreshing();
                    }
                    else
                    {
                        refreshLayout.finishLoadmore();
                    }
                    }});
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException
            {

                // The body is read on the worker thread because string() blocks, and the body can
                // be consumed only once.
                final String returnData = response.body().string();
                Log.e("returnData",returnData);

                recyclerView.post(new Runnable(){
                    @Override
                    public void run () {
                        // Indicators are stopped before parsing so they also stop when the JSON is
                        // invalid.
                        if(refresh)
                        {
                            refreshLayout.finishRefreshing();
                        }
                        else
                        {
                            refreshLayout.finishLoadmore();
                        }
                        try
                        {
                            JSONObject obj = new JSONObject(returnData);
                            String retCode = obj.getString("code");
                            String retMessage = obj.getString("msg");

                            // Only code "1" counts as success; any other code shows msg as a toast
                            // and keeps the current rows.
                            if(retCode.equals("1"))
                            {
                                if(refresh)
                                {
                                    // The old rows are dropped only after a successful refresh
                                    // reply, so a failed or rejected refresh leaves the previous
                                    // list on screen.
                                    orderList=new ArrayList<>();
                                }

                                JSONArray dataArray = StringUtils.JsonArrayCheck(obj, "data");
                                for(int i = 0; i < dataArray.length(); i++)
                                {
                                    List<KeyValue> keyValueEntityList=new ArrayList<>();
                                    JSONObject applicationObject = (JSONObject)dataArray.get(i);
                                    JSONArray resultArray = StringUtils.JsonArrayCheck(applicationObject, "resultarr");
                                    for(int j = 0; j < resultArray.length(); j++)
                                    {
                                        JSONObject resultObject = (JSONObject)resultArray.get(j);
                                        KeyValue keyValue=new KeyValue(
                                                StringUtils.JsonCheck(resultObject,"title"),
                                                StringUtils.JsonCheck(resultObject,"title"),
                                                StringUtils.JsonCheck(resultObject,"color"),
                                                StringUtils.JsonCheck(resultObject,"state"),
                                                StringUtils.JsonCheck(resultObject,"icon"),
                                                StringUtils.JsonCheck(resultObject,"ext")
                                        );
                                        keyValueEntityList.add(keyValue);
                                    }

                                    // Overwritten on each item, so after the loop it holds the
                                    // last item's recordID; with recordIDs 9, 6 and 2, the next
                                    // load-more sends 2. An empty data array leaves it unchanged.
                                    lastID=StringUtils.JsonCheck(applicationObject,"recordID");
                                    // Only recordID, OrderState, applytype and the key-value rows
                                    // are filled; the other text fields are empty strings.
                                    Order orderEntity=new Order(
                                            StringUtils.JsonCheck(applicationObject,"recordID"),
                                            StringUtils.JsonCheck(applicationObject,"OrderState"),
                                            "",
                                            "",
                                            "",
                                            "",
                                            "",
                                            keyValueEntityList,
                                            StringUtils.JsonCheck(applicationObject,"applytype"),
                                            ""
                                    );
                                    orderList.add(orderEntity);
                                }

                                // The empty view depends on the whole list, so a load-more with no
                                // new items keeps the existing rows and the message stays hidden.
                                if(orderList.size()<1)
                                {
                                    nothing.setVisibility(View.VISIBLE);
                                }
                                else
                                {
                                    nothing.setVisibility(View.GONE);
                                }

                                // setData is required after a refresh because orderList now refers
                                // to a new list object that the adapter has not seen.
                                adapter.setData(orderList);
                                adapter.notifyDataSetChanged();
                            }
                            else
                            {
                                Toast.makeText(currentContext,retMessage,Toast.LENGTH_SHORT).show();
                            }
                        }
                        catch (JSONException ex)
                        {
                            ex.printStackTrace();
                            Toast.makeText(currentContext,"数据解析失败",Toast.LENGTH_SHORT).show();
                        }
                    }
                });
            }
        });
    }

    /**
     * Builds and shows a new picker on each tap; confirming a date formats it with getTime and
     * writes it into the given label, which later becomes a query bound.
     */
    private void initTimePicker(TextView tv)
    {
        TimePickerView pvTime = new TimePickerBuilder(currentContext, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v)
            {
                tv.setText(getTime(date));
            }
        }).setTitleText("时间")
                .setContentTextSize(20)
                .setDividerColor(Color.LTGRAY)
                .setBgColor(Color.WHITE).setTitleBgColor(Color.DKGRAY)
                .setTitleColor(Color.LTGRAY).setCancelColor(Color.YELLOW).setSubmitColor(Color.YELLOW).setTextColorCenter(Color.LTGRAY)
                .setType(new boolean[]{true,true, true, false, false, false})
                .setLabel("年", "月", "日", "时", "分", "秒")
                .build();
        pvTime.show();
    }

    /**
     * Formats the date as a four-digit year, then a two-digit month and a two-digit day, joined by
     * hyphens, in the device's default time zone. A new formatter is made on each call.
     */
    private String getTime(Date date) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        return format.format(date);
    }
}
