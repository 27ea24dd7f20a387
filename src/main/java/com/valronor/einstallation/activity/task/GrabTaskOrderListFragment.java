/*
 * Shows a pull-to-refresh, paged list of grab-task orders of one type, and opens an order's detail
 * once the server accepts a view request for it. Pulling down, resuming the fragment and receiving
 * a search MsgEvent all call getGrabTaskOrder(true), which starts again from the first page.
 * Pulling up calls it with false to fetch the page after lastID. The fields orderList, lastID and
 * searchStr carry state between these requests. OkHttp delivers replies on a background thread, so
 * each callback reads the body there and posts list and view updates to the main thread through
 * recyclerView.post.
 */
package com.valronor.einstallation.activity.task;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.valronor.einstallation.MainApplication;
import com.valronor.einstallation.R;
import com.valronor.einstallation.adpters.GrabOrderAdapter;
import com.valronor.einstallation.model.KeyValue;
import com.valronor.einstallation.model.Order;
import com.valronor.einstallation.utils.ActivityUtils;
import com.valronor.einstallation.utils.MsgEvent;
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

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GrabTaskOrderListFragment extends Fragment {


    private Context currentContext;
    private RecyclerView recyclerView;
    private TwinklingRefreshLayout refreshLayout;
    private String userID, searchStr = "", orderType;
    private SharedPreferences sharedPreferences;
    private GrabOrderAdapter adapter;
    private List<Order> orderList = new ArrayList<>();
    private String lastID = "";
    private LinearLayoutCompat nothing;

    public GrabTaskOrderListFragment() {

    }

    /**
     * Create the fragment through this factory: onCreateView reads orderType from these arguments
     * and sends it as Fasttype on every list request.
     */
    public static Fragment newInstance(String orderType) {
        GrabTaskOrderListFragment fragment = new GrabTaskOrderListFragment();
        Bundle args = new Bundle();
        args.putString("orderType", orderType);

        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = inflater.inflate(R.layout.activity_grab_task_order_list, container, false);
        orderType = getArguments().getString("orderType");
        currentContext = getActivity();
        recyclerView = view.findViewById(R.id.recyclerView);
        refreshLayout = view.findViewById(R.id.refreshLayout);
        sharedPreferences = ActivityUtils.getSharedPreferences(currentContext);
        // Defaults to an empty string when no userID has been stored, and that value is still sent
        // with each request.
        userID = sharedPreferences.getString("userID", "");

        nothing = view.findViewById(R.id.nothing);
        LinearLayoutManager layoutManager = new LinearLayoutManager(currentContext);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);

        SinaRefreshView headerView = new SinaRefreshView(currentContext);
        refreshLayout.setHeaderView(headerView);
        // Both gestures share getGrabTaskOrder; the flag decides whether lastID is reset and which
        // spinner is finished when the reply arrives.
        refreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(final TwinklingRefreshLayout refreshLayout) {
                getGrabTaskOrder(true);
            }

            @Override
            public void onLoadMore(final TwinklingRefreshLayout refreshLayout) {
                getGrabTaskOrder(false);
            }
        });
        adapter = new GrabOrderAdapter(currentContext, orderList);
        recyclerView.setAdapter(adapter);
        adapter.notifyDataSetChanged();

        adapter.setOnItemClickListener(new GrabOrderAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position, int id) {

                // A click does not open the detail directly; addLookOrder first submits the view
                // to the server and opens the detail only when the reply reports success.
                addLookOrder(orderList.get(position).getRecordID());

            }
        });
        // Registration is paired with the unregister in onDestroyView.
        EventBus.getDefault().register(this);
        return view;

    }

    @Override
    public void onResume() {
        super.onResume();
        // Starting the refresh animation triggers onRefresh, so every return to this fragment
        // reloads the list from the first page.
        refreshLayout.startRefresh();

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    /**
     * lastID is the paging cursor. For example, after a page with recordIDs 101 and 102, lastID is
     * "102" and the next load-more sends lastid=102. A refresh sends it empty.
     */
    public void getGrabTaskOrder(final boolean refresh) {
        if (refresh) {
            lastID = "";
        }

        String encodedSearchStr = searchStr;
        // URLEncoder turns "a b" into "a+b"; if the UTF8 charset were unsupported, the raw search
        // text would be sent instead.
        try {
            encodedSearchStr = URLEncoder.encode(searchStr, "UTF8");

        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        FormBody formBody = new FormBody.Builder()
                .add("userid", userID)
                .add("searchStr", encodedSearchStr)
                .add("Fasttype", orderType)//Fasttype=3  一口价
                .add("lastid", lastID)
                .build();

        final Request request = new Request.Builder()
                .url("https://api.example/Interface_App/FastOrderList.asp")
                .post(formBody)
                .build();
        MainApplication.okHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // A failed request only stops the spinner; the list stays as it was and no message
                // is shown.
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
            public void onResponse(Call call, final Response response) throws IOException {
                // The body is read here on the OkHttp thread because string() blocks; only the
                // finished string is passed to the main thread.
                final String returnData = response.body().string();

                Log.e("returnData", returnData);

                recyclerView.post(new Runnable() {
                    @Override
                    public void run() {
                        // The spinner stops before parsing, so it also ends when the reply is not
                        // valid JSON or reports an error code.
                        if (refresh) {
                            refreshLayout.finishRefreshing();
                        } else {
                            refreshLayout.finishLoadmore();
                        }

                        JSONObject jsonObject;
                        JSONArray jsonArray, resultJsonarr;
                        JSONObject dataObj, resultObject;
                        try {

                            jsonObject = new JSONObject(returnData);
                            String code = jsonObject.getString("code");
                            String msg = jsonObject.getString("msg");

                            if (code.equals("1")) {

                                // A refresh replaces orderList with a fresh list and drops earlier
                                // pages; a load-more keeps it and appends to it.
                                if (refresh)
                                    orderList = new ArrayList<Order>();

                                jsonArray = StringUtils.JsonArrayCheck(jsonObject, "data");
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    List<KeyValue> keyValueList = new ArrayList<>();

                                    dataObj = (JSONObject) jsonArray.get(i);
                                    resultJsonarr = StringUtils.JsonArrayCheck(dataObj, "resultarr");

                                    for (int j = 0; j < resultJsonarr.length(); j++) {
                                        resultObject = (JSONObject) resultJsonarr.get(j);
                                        // The title value fills both of the first two KeyValue
                                        // arguments.
                                        keyValueList.add(new KeyValue(StringUtils.JsonCheck(resultObject, "title"), StringUtils.JsonCheck(resultObject, "title"), StringUtils.JsonCheck(resultObject, "color"), StringUtils.JsonCheck(resultObject, "state"), StringUtils.JsonCheck(resultObject, "icon"), StringUtils.JsonCheck(resultObject, "ext")));
                                    }

                                    // Only recordID, OrderState and applytype come from the reply,
                                    // and the other Order fields get empty strings. Because lastID
                                    // is overwritten for each item, it ends on the last record of
                                    // the page.
                                    Order order = new Order(StringUtils.JsonCheck(dataObj, "recordID"), StringUtils.JsonCheck(dataObj, "OrderState"), "", "", "", "", "", keyValueList, StringUtils.JsonCheck(dataObj, "applytype"), "");
                                    lastID = order.getRecordID();
                                    orderList.add(order);

                                }

                                // The empty view depends on the whole accumulated list, so a
                                // load-more that returns no items keeps the earlier rows and
                                // leaves lastID unchanged.
                                if (orderList.size() < 1) {
                                    nothing.setVisibility(View.VISIBLE);
                                } else {
                                    nothing.setVisibility(View.GONE);
                                }

                                // The adapter is handed the list again because a refresh replaced
                                // the orderList reference. The click handler reads the same field,
                                // so its positions match the rows shown.
                                adapter.setData(orderList);
                                adapter.notifyDataSetChanged();

                            } else {
                                Toast.makeText(currentContext, msg, Toast.LENGTH_SHORT).show();
                            }
                        } catch (JSONException e) {
                            // A malformed reply is only logged, and the list keeps its previous
                            // contents.
                            e.printStackTrace();
                        }

                    }
                });

            }
        });

    }

    /**
     * Posts the user and record to the check-submit endpoint. A reply with code "1" opens
     * GrabOrderDetailActivity with recordID and this fragment's orderType as extras; any other
     * code shows the server's msg, and a network failure does nothing.
     */
    public void addLookOrder(final String recordID) {
        FormBody formBody = new FormBody.Builder()
                .add("userid", userID)
                .add("recordID", recordID)
                .build();

        final Request request = new Request.Builder()
                .url("https://api.example/Interface_App/FastOrderChecksubmit.asp")
                .post(formBody)
                .build();
        MainApplication.okHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                recyclerView.post(new Runnable() {
                    @Override
                    public void run() {

                    }
                });
            }

            @Override
            public void onResponse(Call call, final Response response) throws IOException {
                final String returnData = response.body().string();

                Log.e("returnData", returnData);

                recyclerView.post(new Runnable() {
                    @Override
                    public void run() {

                        JSONObject jsonObject;
                        try {

                            jsonObject = new JSONObject(returnData);
                            String code = jsonObject.getString("code");
                            String msg = jsonObject.getString("msg");

                            if (code.equals("1")) {

                                ActivityUtils.toNewActivity(currentContext, GrabOrderDetailActivity.class, "recordID", recordID, "orderType", orderType);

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
     * Delivered on the main thread, so the refresh can start directly. The new searchStr is then
     * used by the getGrabTaskOrder(true) call that the refresh triggers.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MsgEvent msgEvent) {
        searchStr = msgEvent.getStrMsg();
        refreshLayout.startRefresh();
    }

}
