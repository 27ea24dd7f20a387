/*
 * Shows the user's unpaid orders in a pull-to-refresh list, with the amount passed in by the
 * caller above it and a search box whose text goes into each request. Every refresh or load-more
 * posts the user id, the last loaded record id and the search text. The reply is parsed on the
 * main thread into Order objects, which are appended to orderList and handed to the adapter.
 * lastID and orderList are the shared state: a refresh clears both, while a load-more keeps them
 * so that new rows follow the old ones. The list also reloads from the first page whenever the
 * screen resumes.
 */
package com.valronor.einstallation.activity.wallet;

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

public class WalletNoPayListActivity extends BaseActivity
{
    private Context currentContext;
    private WaitOrderAdapter adapter;
    /**
     * Rows shown by the adapter; onRefresh swaps in a new list, so the adapter only sees it after
     * setData in the reply handler.
     */
    private List<Order> orderList = new ArrayList<>();
    private RecyclerView recyclerView;
    private LinearLayoutCompat linear_back,nothing;
    private TwinklingRefreshLayout refreshLayout;
    private EditText etSearch;
    private SharedPreferences sharedPreferences;
    /**
     * lastID holds the recordID of the last row received and is sent as lastid; the empty string
     * asks for the first page.
     */
    private String userID,lastID = "",strMoney;
    private TextView tv_money;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wallet_no_pay_list);
        currentContext=this;

        tv_money=findViewById(R.id.tv_money);
        recyclerView=findViewById(R.id.recyclerView);
        linear_back=findViewById(R.id.linear_back);
        refreshLayout = (TwinklingRefreshLayout)findViewById(R.id.refreshLayout);
        etSearch=findViewById(R.id.et_search);

        sharedPreferences= ActivityUtils.getSharedPreferences(this);
        // Falls back to an empty string when no user id is stored, and the requests are still sent
        // with that empty value.
        userID = sharedPreferences.getString("userID", "");

        nothing=findViewById(R.id.nothing);
        strMoney=getIntent().getStringExtra("strMoney");

        tv_money.setText(strMoney);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(currentContext);
        // Rows are laid out in a single vertical column.
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);

        //设置刷新加载控件监听器
        SinaRefreshView headerView = new SinaRefreshView(currentContext);
        refreshLayout.setHeaderView(headerView);
        // Pull-down runs onRefresh and pull-up runs onLoadMore; both call the same request method
        // and differ only in the state they reset first.
        refreshLayout.setOnRefreshListener(new RefreshListenerAdapter()
        {
            @Override
            public void onRefresh(final TwinklingRefreshLayout refreshLayout)
            {
                // A refresh starts over: clearing lastID requests the first page, and the new
                // empty list is filled by the reply instead of being appended to the old rows.
                lastID = "";
                orderList=new ArrayList<>();
                getUnpaidOrders();
            }
            @Override
            public void onLoadMore(final TwinklingRefreshLayout refreshLayout)
            {
                // Load-more keeps lastID and orderList, so the next page is requested after the
                // last row and appended below it.
                getUnpaidOrders();
            }
        });
        // The adapter starts with the empty initial list; data arrives only through the refresh
        // triggered in onResume.
        adapter = new WaitOrderAdapter(currentContext, orderList);
        recyclerView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        adapter.setOnItemClickListener(new WaitOrderAdapter.OnItemClickListener()
        {
            // Tapping a row does nothing on this screen.
            @Override
            public void onItemClick(View item, int position)
            {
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

        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener()
        {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event)
            {
                // Only the keyboard's search action is handled; other actions return false and
                // keep their default behaviour.
                if (actionId==EditorInfo.IME_ACTION_SEARCH)
                {
                    //隐藏键盘
                    InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                    // Starting a refresh runs onRefresh, so a search always reloads from the first
                    // page with the current box text.
                    refreshLayout.startRefresh();
                    return true;
                }
                return false;
            }
        });
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        // Because this runs on every resume, returning to the screen always discards loaded pages
        // and reloads from the first one.
        refreshLayout.startRefresh();
    }

    /**
     * Builds a form request from userID, lastID and the current search text, sends it
     * asynchronously, and applies the reply on the main thread by stopping the indicators and
     * appending the parsed orders.
     */
    public void getUnpaidOrders()
    {
        // The text is read at call time, so a load-more uses whatever is in the box now, even if
        // it was edited after the last search.
        String strSearch=etSearch.getText().toString();
        String  urlStr = "https://backend.example/Interface/UnpaidOrder.asp";

        try
        {
            // The search text is percent-encoded as UTF-8 before it is added to the form; if the
            // charset lookup fails, the raw text is sent.
            strSearch=URLEncoder.encode(strSearch,"UTF8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        RequestBody formBody = new FormBody.Builder()
                .add("userid", userID)
                .add("lastid", lastID)
                .add("searchStr", strSearch)
                .build();
        Request request = new Request.Builder()
                .url(urlStr)
                .post(formBody)
                .build();
        // enqueue returns at once; OkHttp runs the callbacks on a worker thread, which is why
        // every view change below is posted to the main thread.
        MainApplication.okHttpClient.newCall(request).enqueue(new Callback()
        {
            @Override
            public void onFailure(Call call, IOException e)
            {
                // Both indicators are stopped because the callback does not know whether a refresh
                // or a load-more started the call; the list stays as it was.
                recyclerView.post(new Runnable(){
                    @Override
                    public void run () {
                        refreshLayout.finishRefreshing();
                        refreshLayout.finishLoadmore();
                    }});
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException
            {

                // The body is read on the worker thread before posting, because string() does
                // blocking I/O and the body can be consumed only once.
                final String returnData = response.body().string();
                Log.e("returnData",returnData);

                recyclerView.post(new Runnable(){
                    @Override
                    public void run () {
                        // Indicators are stopped before parsing so they also stop when parsing
                        // throws.
                        refreshLayout.finishRefreshing();
                        refreshLayout.finishLoadmore();
                        try
                        {
                            // Expected shape: code, msg, and data as an array of objects with
                            // recordID, OrderState, applytype and resultarr. Invalid JSON or a
                            // missing code or msg throws, and is logged and shown as a toast.
                            JSONObject obj = new JSONObject(returnData);
                            String retCode = obj.getString("code");
                            String retMessage = obj.getString("msg");

                            // Only code "1" counts as success; any other code shows the server's
                            // msg as a toast and leaves the list untouched.
                            if(retCode.equals("1"))
                            {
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
                                    // last item's recordID; with recordIDs 7, 5 and 3 in one
                                    // reply, the next load-more sends 3. An empty data array
                                    // leaves lastID unchanged.
                                    lastID=StringUtils.JsonCheck(applicationObject,"recordID");
                                    // Only recordID, OrderState, applytype and the key-value rows
                                    // are filled; the other text fields are set to empty strings.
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

                                // The empty view depends on the whole accumulated list, so a
                                // load-more that returns no items keeps the earlier rows and the
                                // message stays hidden.
                                if(orderList.size()<1)
                                {
                                    nothing.setVisibility(View.VISIBLE);
                                }
                                else
                                {
                                    nothing.setVisibility(View.GONE);
                                }

                                // setData is needed because a refresh replaced orderList with a
                                // new list object that the adapter does not yet hold.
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
                            // Parse errors keep the current rows and only show a generic failure
                            // toast.
                            Toast.makeText(currentContext,"数据解析失败",Toast.LENGTH_SHORT).show();
                        }
                    }
                });
            }
        });
    }
}
