/*
 * Shows the tasks of one assigned order the user has not yet accepted, and lets the user accept or
 * refuse that order. The user id and order number arrive as intent extras. The task list is
 * fetched by a POST on each resume and on pull-to-refresh, and accept and refuse each POST to the
 * same order-check endpoint. Network callbacks report back only through integer codes sent to a
 * handler built in onCreate, which refreshes the list, stops the spinner, shows toasts and closes
 * the screen. Accepting is blocked until the agreement toggle is switched on.
 */
package com.valronor.einstallation.activity.assignedorder;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.appcompat.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.valronor.einstallation.R;
import com.valronor.einstallation.activity.webview.WebViewActivity;
import com.valronor.einstallation.adpters.OrderTasksAdapter;
import com.valronor.einstallation.beans.Task;
import com.valronor.einstallation.utils.ActivityUtils;
import com.valronor.einstallation.utils.HttpUtils;
import com.valronor.einstallation.utils.JsonUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 指派订单详情页面   订单详情（待接受）
 */
public class AssignedOrderTaskActivity extends AppCompatActivity implements View.OnClickListener {
    private Toolbar toolbar;
    private String userId;
    private String orderNo;
    private SmartRefreshLayout smartRefreshLayout;
    private RecyclerView recyclerView;
    /**
     * Backing list given to the adapter; it is cleared and refilled in place and then followed by
     * notifyDataSetChanged, so this field and the adapter must keep using the same list object.
     */
    private List<Task> data = new ArrayList<>();
    private OrderTasksAdapter adapter;
    /**
     * Turns the codes sent by network callbacks into UI work: -1 network failure, 0 task list
     * loaded, 1 and 2 accept success or failure, 3 and 4 refuse success or failure, 5 unusable
     * server reply.
     */
    private Handler handler;

    /**
     * True until the first onResume, which uses the animated auto refresh instead of a direct
     * fetch.
     */
    private boolean first = true;

    private Button bt_1;
    private TextView tv_1, tv_2;

    /**
     * Whether the agreement toggle is switched on; accept() sends nothing while it is false, and
     * onClick flips it.
     */
    Boolean btState_1;

    /**
     * Last result and action values parsed from an accept or refuse reply, written from the
     * network callbacks.
     */
    private String result, action;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_assigned_order_task);

        Intent intent = getIntent();
        userId = intent.getStringExtra("userId");
        orderNo = intent.getStringExtra("orderNo");

        // Start with the agreement unchecked so the user must tap the toggle before accepting.
        btState_1 = false;

        initToolbar();
        initView();

        // Created after initView but before any request is sent, because the first fetch only
        // starts in onResume; callbacks that fire later find it already set.
        handler = new android.os.Handler(new android.os.Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                switch (msg.what) {
                    // Network failure: end the refresh as failed so the spinner stops, then ask
                    // the user to retry later.
                    case -1:
                        if (smartRefreshLayout != null) {
                            smartRefreshLayout.finishRefresh(false);
                        }
                        Toast.makeText(AssignedOrderTaskActivity.this, "网络有点儿不畅通哦，请稍后再试", Toast.LENGTH_SHORT).show();
                        break;
                    // msg.obj carries the parsed task list; replacing the contents instead of the
                    // list object keeps the adapter's reference valid.
                    case 0:
                        if (smartRefreshLayout != null) {
                            smartRefreshLayout.finishRefresh(true);
                        }
                        data.clear();
                        data.addAll((List<Task>) msg.obj);
                        adapter.notifyDataSetChanged();
                        break;
                    case 1:
                        Toast.makeText(AssignedOrderTaskActivity.this, "接受成功!", Toast.LENGTH_SHORT).show();
                        // A successful accept closes this screen, returning to whatever opened it.
                        finish();
                        break;
                    case 2:
                        Toast.makeText(AssignedOrderTaskActivity.this, "接受失败!", Toast.LENGTH_SHORT).show();
                        break;
                    case 3:
                        Toast.makeText(AssignedOrderTaskActivity.this, "拒绝成功!", Toast.LENGTH_SHORT).show();
                        finish();
                        break;
                    case 4:
                        Toast.makeText(AssignedOrderTaskActivity.this, "拒绝失败!", Toast.LENGTH_SHORT).show();
                        break;
                    // Used for replies that are not valid JSON, have an unexpected result, or are
                    // one of the server's error codes; the refresh is ended as failed.
                    case 5:
                        if (smartRefreshLayout != null) {
                            smartRefreshLayout.finishRefresh(false);
                        }
                        Toast.makeText(AssignedOrderTaskActivity.this, "服务器数据返回异常!", Toast.LENGTH_SHORT).show();
                        break;
                }
                return true;
            }
        });
    }

    private void initView() {
        smartRefreshLayout = (SmartRefreshLayout) findViewById(R.id.smart_refresh_layout);
        // Only pull-to-refresh is used here; there is no paging request, so load-more is turned
        // off.
        smartRefreshLayout.setEnableLoadMore(false);
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Clearing before the fetch empties the list while it reloads, so old tasks are
                // not shown during the request.
                data.clear();
                adapter.notifyDataSetChanged();
                getDataFromServer();
            }
        });
        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(linearLayoutManager);
        adapter = new OrderTasksAdapter(this, data, OrderTasksAdapter.RECEIVE_ORDER);
        recyclerView.setAdapter(adapter);
        adapter.setClickListener(new OrderTasksAdapter.ItemClickListener() {
            @Override
            public void onItemClick(Task task) {
                // Opens the task detail screen with the user id and the tapped task's id under the
                // key p_id, which that screen reads back.
                ActivityUtils.toNewActivity(AssignedOrderTaskActivity.this, AssignedOrderTaskDetailActivity.class,
                        "userId", userId,
                        "p_id", task.getTaskId()
                );
            }
        });

        bt_1 = (Button) findViewById(R.id.bt_1);
        tv_1 = (TextView) findViewById(R.id.tv_1);
        tv_2 = (TextView) findViewById(R.id.tv_2);

        // The toggle and both document links share this activity's onClick; the refuse and accept
        // buttons get their own listeners below.
        bt_1.setOnClickListener(this);
        tv_1.setOnClickListener(this);
        tv_2.setOnClickListener(this);

        findViewById(R.id.button_refuse).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                refuse();
            }
        });
        findViewById(R.id.button_accept).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                accept();
            }
        });
    }

    /**
     * Sends the accept action for this order only after the agreement toggle is on; otherwise it
     * shows a toast and sends nothing. The GBK JSON reply maps to a handler code: success with
     * action accept gives 1, result fail gives 2, anything else or a parse error gives 5, and a
     * transport failure gives -1.
     */
    private void accept() {
        if (!btState_1) {
            Toast.makeText(this, "请阅读并同意E安装平台安全责任书与E安装安全操作手册！", Toast.LENGTH_SHORT).show();
            return;
        }
        Map<String, String> map = new HashMap<>();
        map.put("userid", userId);
        map.put("orderNo", orderNo);
        map.put("action", "accept");
        HttpUtils.sendPostRequest("http://www.app-service.example/android/Ordercheck.asp", map, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                handler.sendEmptyMessage(-1);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body is read as raw bytes and decoded explicitly as GBK rather than with the
                // response's default text decoding.
                byte[] bytes = response.body().bytes();
                String jsonData = new String(bytes, "gbk");
                try {
                    JSONObject jsonObject = new JSONObject(jsonData);
                    result = jsonObject.getString("result");
                    action = jsonObject.getString("action");
                    // Both fields must match: a reply with result success but an empty action
                    // falls through to code 5, not 1.
                    if ("success".equals(result) && "accept".equals(action)) {
                        handler.sendEmptyMessage(1);
                    } else if ("fail".equals(result)) {
                        handler.sendEmptyMessage(2);
                    } else {
                        handler.sendEmptyMessage(5);//服务器数据返回异常
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    handler.sendEmptyMessage(5);
                }
            }
        });

    }

    /**
     * Same request as accept but with an empty action, and with no agreement check. Success counts
     * only when the reply echoes the empty action, giving code 3; result fail gives 4 and anything
     * else, including a parse error, gives 5.
     */
    private void refuse() {

        Map<String, String> map = new HashMap<>();
        map.put("userid", userId);
        map.put("orderNo", orderNo);
        map.put("action", "");
        HttpUtils.sendPostRequest("http://www.app-service.example/android/Ordercheck.asp", map, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                handler.sendEmptyMessage(-1);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                byte[] bytes = response.body().bytes();
                String jsonData = new String(bytes, "gbk");
                try {
                    JSONObject jsonObject = new JSONObject(jsonData);
                    result = jsonObject.getString("result");
                    action = jsonObject.getString("action");
                    if ("success".equals(result) && "".equals(action)) {
                        handler.sendEmptyMessage(3);
                    } else if ("fail".equals(result)) {
                        handler.sendEmptyMessage(4);
                    } else {
                        handler.sendEmptyMessage(5);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    handler.sendEmptyMessage(5);
                }
            }
        });
    }

    /**
     * The first resume calls autoRefresh, which shows the refresh header and runs the refresh
     * listener, so the fetch happens there. Later resumes, such as on returning from the detail or
     * document screens, clear the list and fetch directly without the animation.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (first) {
            first = false;
            smartRefreshLayout.autoRefresh();
        } else {
            data.clear();
            adapter.notifyDataSetChanged();
            getDataFromServer();
        }
    }

    /**
     * Fetches the order's tasks by user id and order number. Unless the GBK reply is one of the
     * two error codes, it is parsed into tasks and sent as message 0, so the list is changed on
     * the handler's thread; error codes become 5 and transport failures -1.
     */
    private void getDataFromServer() {
        Map<String, String> map = new HashMap<>();
        map.put("userid", userId);
        map.put("orderNo", orderNo);

        HttpUtils.sendPostRequest("http://www.app-service.example/android/myAssignOrderDetail.asp", map, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                handler.sendEmptyMessage(-1);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                byte[] bytes = response.body().bytes();
                String result = new String(bytes, "gbk");
                // "-1" and "-2" are server error codes
                if (!"-1".equals(result) && !"-2".equals(result)) {
                    List<Task> tasks = JsonUtils.parseToAssignedOrderTaskList(result);
                    handler.obtainMessage(0, tasks).sendToTarget();
                } else {
                    handler.sendEmptyMessage(5);
                }
            }
        });
    }

    /**
     * Uses the toolbar as the action bar with an empty title and an up arrow, which
     * onOptionsItemSelected handles.
     */
    private void initToolbar() {
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle("");
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        // Every menu item is reported as handled, whether or not it is the up button.
        return true;
    }

    @Override
    public void onClick(View view) {
        // A toggle click flips the agreement state and swaps the checked or unchecked background;
        // the two text links open the responsibility document and the operation manual in a web
        // view, each with its own title.
        switch (view.getId()) {
            case R.id.bt_1:
                if (!btState_1) {
                    bt_1.setBackground(getResources().getDrawable(R.drawable.ic_confirm_select));
                    btState_1 = true;
                } else {
                    bt_1.setBackground(getResources().getDrawable(R.drawable.ic_confirm_unselect));
                    btState_1 = false;
                }

                break;
            case R.id.tv_1:
                ActivityUtils.toNewActivity(this, WebViewActivity.class, "title", "安全责任书", "webURL", "http://www.app-service.example/aqsc/zrs.asp");
                break;
            case R.id.tv_2:
                ActivityUtils.toNewActivity(this, WebViewActivity.class, "title", "安全操作手册", "webURL", "http://www.app-service.example/aqsc/aqsc.asp");
                break;
            default:
                break;
        }
    }
}
