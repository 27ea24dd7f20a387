/*
 * Shows the list of orders open for grabbing and reloads it with a form POST whenever the screen
 * resumes, on pull-down, on pull-up and on a keyboard search action. onCreate wires the views and
 * listeners. Each load reaches getGrabTaskOrder through the refresh listener, either directly from
 * a pull or through refreshLayout.startRefresh, and sends the stored user ID with the search text.
 * The response is parsed on the main thread into Order objects appended to orderList, which then
 * becomes the adapter's data and shownOrderList. Tapping a row opens GrabOrderDetailActivity with
 * that order's record ID and the page type the adapter reports.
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
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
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

public class GrabTaskOrderListActivity extends BaseActivity {
    private EditText et_search;
    private LinearLayoutCompat linear_back;
    private LinearLayoutCompat nothing;
    private Context currentContext;
    private RecyclerView recyclerView;
    private GrabOrderAdapter adapter;
    private TwinklingRefreshLayout refreshLayout;
    private SharedPreferences sharedPreferences;
    /**
     * Read once in onCreate. It is an empty string when no userID was stored, and it is sent as it
     * is in that case.
     */
    private String userID;
    /**
     * Replaced by a new empty list when each load starts and filled by the response handler. It
     * reaches the adapter only through setData.
     */
    private List<Order> orderList = new ArrayList<>();//테이블데이터
    /**
     * Starts as the same list the adapter is built with. After that it follows whichever list was
     * last passed to setData, so it lags behind orderList while a load is in flight.
     */
    private List<Order> shownOrderList = orderList;

    private ImageView iv_more;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_grab_task_order_list);
        currentContext = this;
        et_search = (EditText) findViewById(R.id.et_search);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        linear_back = (LinearLayoutCompat) findViewById(R.id.linear_back);
        refreshLayout = (TwinklingRefreshLayout) findViewById(R.id.refreshLayout);
        sharedPreferences = ActivityUtils.getSharedPreferences(this);
        userID = sharedPreferences.getString("userID","");
        nothing = (LinearLayoutCompat) findViewById(R.id.nothing);

        iv_more = (ImageView) findViewById(R.id.iv_more);

        iv_more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityUtils.toNewActivity(currentContext,GrabTaskOrderMoreListActivity.class);
            }
        });
        //리사이클러뷰 설정
        LinearLayoutManager layoutManager = new LinearLayoutManager(currentContext);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);

        SinaRefreshView headerView = new SinaRefreshView(currentContext);
        refreshLayout.setHeaderView(headerView);

        //작업리스트를 당기기 / 올리기
        refreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(final TwinklingRefreshLayout refreshLayout) {//상단으로 당기기
                // A new list is created rather than clearing the old one, so shownOrderList still
                // points at the previous list for item clicks until the response replaces it.
                orderList = new  ArrayList<Order>();
                getGrabTaskOrder();
            }

            @Override
            public void onLoadMore(final TwinklingRefreshLayout refreshLayout) {//하단으로 당기기

                // Pull-up reloads from scratch just like pull-down: the list is reset and the same
                // request is sent, since the request carries no paging field.
                orderList = new  ArrayList<Order>();
                getGrabTaskOrder();

            }
        });

        // The adapter starts with the empty initial list, and rows arrive only after the first
        // refresh, which onResume triggers.
        adapter = new GrabOrderAdapter(currentContext,orderList);
        recyclerView.setAdapter(adapter);
        adapter.notifyDataSetChanged();

        adapter.setOnItemClickListener(new GrabOrderAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View v, int position,int pagetype) {
                // The position indexes shownOrderList, the list the adapter was last given.
                ActivityUtils.toNewActivity(currentContext,GrabOrderDetailActivity.class,new String[]{"recordID",shownOrderList.get(position).getRecordID(),"pageType",pagetype+""});
            }
        });


        linear_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        //엔터키로 검색이 되도록 만들었습니다.
        et_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action is handled and consumed. Any other action
                // returns false so the system applies its default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {


                    //소프트 키보드 내리기
                    InputMethodManager imm =(InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.toggleSoftInput(0,InputMethodManager.HIDE_NOT_ALWAYS);


                    //갱신을 통해 서버에 요청
                    refreshLayout.startRefresh();
                    return true;
                }
                return false;
            }
        });


    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads every time the activity comes to the foreground, including right after onCreate,
        // so coming back from the detail screen fetches the list again.
        refreshLayout.startRefresh();
    }

    /**
     * Posts the user ID and the search text and fills orderList from the "data" array. Only code
     * "1" counts as success. Any other code shows msg as a toast and leaves the list unchanged.
     */
    public void getGrabTaskOrder(){
        // An empty search box sends an empty searchStr, which is passed on like any other value.
        String Keywords = et_search.getText().toString();
        try {
            // The text is percent-encoded before it goes into the form body. If the encoding name
            // were rejected, the catch keeps the raw text and that is sent instead.
            Keywords = URLEncoder.encode(Keywords, "UTF8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        RequestBody requestBody = new FormBody.Builder()
                .add("userid", userID)
                .add("searchStr", Keywords)
                .build();
        Request request = new Request.Builder()
                .url("https://orders.example/Interface_Service/FastOrderList.asp")
                .post(requestBody)
                .build();
        // enqueue runs the call off the main thread, so each callback below hands its view work to
        // the main thread through recyclerView.post.
        Call call = MainApplication.okHttpClient.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(@NonNull Call call, @NonNull IOException e) {
                recyclerView.post(new Runnable() {
                    @Override
                    public void run() {

                        // Both indicators are finished because either the pull-down header or the
                        // pull-up footer may have started this call. On failure the adapter and
                        // the empty view stay as they were.
                        refreshLayout.finishRefreshing();
                        refreshLayout.finishLoadmore();

                    }
                });

            }

            @Override
            public void onResponse(@NonNull Call call, @NonNull Response response) throws IOException {
                // A missing body throws out of the callback, so neither indicator is finished and
                // nothing is posted to the main thread.
                if (response.body() == null) {
                    throw new AssertionError();
                }
                // string() reads the whole body on this worker thread, before anything touches the
                // views.
                final String result = response.body().string();
                Log.e("returnData",result);
                recyclerView.post(new Runnable() {
                    @Override
                    public void run() {
                        // The indicators stop before parsing, so they also stop when the JSON is
                        // malformed or the code is not 1.
                        refreshLayout.finishRefreshing();
                        refreshLayout.finishLoadmore();

                        try {
                            JSONObject jsonObject = new JSONObject(result);
                            // getString throws if code or msg is absent. That lands in the catch
                            // below and leaves the adapter unchanged.
                            String code = jsonObject.getString("code");
                            String msg = jsonObject.getString("msg");
                            if(code.equals("1")){
                                JSONArray data = StringUtils.JsonArrayCheck(jsonObject,"data");
                                for (int i = 0; i < data.length(); i++) {

                                    // Each data item yields one Order whose field list comes from
                                    // its resultarr entries. An item whose resultarr has no
                                    // entries gives an Order with an empty list.
                                    List<KeyValue> keyValues = new ArrayList<>();
                                    JSONObject goodsItem = (JSONObject)data.get(i);
                                    JSONArray resultarr = StringUtils.JsonArrayCheck(goodsItem,"resultarr");

                                    for (int j = 0; j < resultarr.length(); j++) {
                                        JSONObject filedData = (JSONObject)resultarr.get(j);
                                        // Each resultarr entry becomes one KeyValue that takes
                                        // title in both of its first two positions, then color and
                                        // icon, and leaves the remaining positions empty.
                                        KeyValue keyValue = new KeyValue(StringUtils.JsonCheck(filedData,"title"),
                                                                            StringUtils.JsonCheck(filedData,"title"),
                                                                            "",
                                                                            StringUtils.JsonCheck(filedData,"color"),
                                                                            "",
                                                                            StringUtils.JsonCheck(filedData,"icon"),
                                                                            "",
                                                                            "");
                                        keyValues.add(keyValue);
                                    }

                                    // Only recordID, OrderState, the KeyValue list and applytype
                                    // are read from the item. The other Order positions are empty
                                    // strings.
                                    Order order = new Order(StringUtils.JsonCheck(goodsItem,"recordID"),
                                                                StringUtils.JsonCheck(goodsItem,"OrderState"),//状态
                                                                "",
                                                                "",
                                                                "",
                                                                "",
                                                                "",
                                                                keyValues,
                                                                StringUtils.JsonCheck(goodsItem,"applytype"), "");

                                    // Appends to whatever list orderList points at when this
                                    // runnable runs, which is the list reset at the start of the
                                    // load.
                                    orderList.add(order);
                                }

                                // The empty view shows when a success response has no data items.
                                // For example, a data array of length 0 leaves size 0 and makes
                                // nothing visible.
                                if(orderList.size() <1){
                                    nothing.setVisibility(View.VISIBLE);
                                }else {
                                    nothing.setVisibility(View.GONE);
                                }

                                // setData and shownOrderList change together before
                                // notifyDataSetChanged, so a click on a redrawn row indexes the
                                // same list the adapter shows.
                                adapter.setData(orderList);
                                shownOrderList = orderList;
                                adapter.notifyDataSetChanged();

                            }else {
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
