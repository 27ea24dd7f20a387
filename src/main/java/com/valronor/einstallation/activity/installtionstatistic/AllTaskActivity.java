/*
 * Shows a paged list of tasks for the user, month and status passed in the launching Intent,
 * optionally narrowed by a picked city and a search string. getDataFromServer posts these filters
 * plus the lastId cursor on an OkHttp thread and turns the reply into a message code for the
 * handler. The handler updates the views and appends pages to data on the main thread.
 * Pull-to-refresh and the search icon both clear the list, reset the cursor to "0" and bump
 * requestGeneration so that pages from older requests are dropped, while load-more reuses the
 * current cursor and appends.
 */
package com.valronor.einstallation.activity.installtionstatistic;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBar;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.appcompat.widget.Toolbar;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.valronor.einstallation.R;
import com.valronor.einstallation.activity.base.BaseActivity;
import com.valronor.einstallation.activity.myinstallation.TaskDetailActivity;
import com.valronor.einstallation.adpters.TaskAdapter;
import com.valronor.einstallation.beans.Task;
import com.valronor.einstallation.utils.ActivityUtils;
import com.valronor.einstallation.utils.CityPickerUtils;
import com.valronor.einstallation.utils.HttpUtils;
import com.valronor.einstallation.utils.JsonUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

public class AllTaskActivity extends BaseActivity {

    private Toolbar toolbar;

    /**
     * Backing list shared with TaskAdapter; it is only cleared and appended in place, so the
     * adapter keeps seeing the same reference.
     */
    private List<Task> data = new ArrayList<>();
    private TaskAdapter adapter;
    private RecyclerView recyclerView;
    private RelativeLayout layoutNoData;
    private LinearLayout searchLayout;
    private LinearLayout loadingLayout;
    private SmartRefreshLayout refreshLayout;
    private EditText editText;
    private Button buttonChooseCity;
    private ImageView imageSearch;

    /**
     * Paging cursor sent as "lastid": "0" asks for the first page, and afterwards it holds the
     * taskId of the last task received, so the next load-more continues after it.
     */
    private String lastId = "0";
    private String userId;
    private String month;
    private String status;
    /**
     * City chosen in the picker, null until the user picks one; it is sent as "city" and takes
     * effect only on the next request.
     */
    private String location;
    private String searchStr;
    /**
     * Incremented whenever the list is reset; each request captures it and the page case of the
     * handler ignores pages tagged with an older value. Example: a load-more leaves tagged 3, the
     * user refreshes (now 4), and the late page carrying 3 is not appended to the fresh list.
     */
    private int requestGeneration;

    // 子线程拿到数据后， 通过handler换到主线程，更新ui
    private Handler handler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_all_task);
        Intent intent = getIntent();
        userId = intent.getStringExtra("userId");
        month = intent.getStringExtra("month");
        status = intent.getStringExtra("status");
        initToolbar();
        // Built before initView because initView ends with the first request, whose callback posts
        // here; the Handler uses the looper of the thread running onCreate, the main thread.
        // Codes: 0 a page of tasks with arg1 the generation, 1 the server answered "-1" (no data),
        // 2 it answered "-2" (no more pages), -1 network failure.
        handler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                switch (msg.what) {
                    case 0:
                        if (msg.arg1 != requestGeneration) break;
                        recyclerView.setVisibility(View.VISIBLE);
                        layoutNoData.setVisibility(View.GONE);
                        searchLayout.setVisibility(View.GONE);
                        loadingLayout.setVisibility(View.GONE);
                        refreshLayout.finishRefresh(true);
                        refreshLayout.finishLoadMore(true);
                        List<Task> tasks = (List<Task>) msg.obj;
                        // An empty page leaves the cursor unchanged, so the next load-more asks
                        // from the same position again.
                        if (!tasks.isEmpty()) lastId = tasks.get(tasks.size() - 1).getTaskId();
                        data.addAll(tasks);
                        adapter.notifyDataSetChanged();
                        break;
                    case 1:
                        searchLayout.setVisibility(View.GONE);
                        loadingLayout.setVisibility(View.GONE);
                        layoutNoData.setVisibility(View.VISIBLE);
                        refreshLayout.finishRefresh(true);
                        refreshLayout.finishLoadMore();
                        Toast.makeText(AllTaskActivity.this, "没有数据", Toast.LENGTH_SHORT).show();
                        break;
                    case 2:
                        // Puts the footer into its no-more-data state instead of just ending the
                        // load-more animation.
                        refreshLayout.finishLoadMoreWithNoMoreData();
                        Toast.makeText(AllTaskActivity.this, "没有更多数据", Toast.LENGTH_SHORT).show();
                        break;
                    case -1:
                        loadingLayout.setVisibility(View.GONE);
                        searchLayout.setVisibility(View.GONE);
                        // A transport failure ends both animations as failed and leaves the list
                        // already shown untouched.
                        refreshLayout.finishRefresh(false);
                        refreshLayout.finishLoadMore(false);
                        Toast.makeText(AllTaskActivity.this, "网络连接失败！", Toast.LENGTH_SHORT).show();
                        break;
                    default:
                        break;
                }
                return true;
            }
        });
        initView();
    }

    private void initView() {
        buttonChooseCity = findViewById(R.id.button_city_select);
        // Picking an address only updates location and the button label; nothing is reloaded until
        // a search or refresh.
        buttonChooseCity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CityPickerUtils.showCityPicker(AllTaskActivity.this, new CityPickerUtils.SelectChangeListener() {
                    @Override
                    public void onSelectChange(String address) {
                        buttonChooseCity.setText(address);
                        location = address;
                    }
                });
            }
        });
        editText = findViewById(R.id.edit_text_city);
        imageSearch = findViewById(R.id.image_view_search);
        imageSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Search resets like a refresh, shows the searching indicator and captures the
                // typed text as searchStr; the previously picked city still applies.
                layoutNoData.setVisibility(View.GONE);
                recyclerView.setVisibility(View.GONE);
                searchLayout.setVisibility(View.VISIBLE);
                searchStr = editText.getText().toString();
                lastId = "0";
                requestGeneration++;
                data.clear();
                adapter.notifyDataSetChanged();
                getDataFromServer();
            }
        });

        searchLayout = findViewById(R.id.searching_layout);
        searchLayout.setVisibility(View.GONE);

        layoutNoData = findViewById(R.id.layout_no_data);
        layoutNoData.setVisibility(View.GONE);

        loadingLayout = findViewById(R.id.loading_layout);
        loadingLayout.setVisibility(View.VISIBLE);

        refreshLayout = findViewById(R.id.smart_refresh_layout);
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Load-more keeps data, cursor and generation, so the returned page is appended
                // after the current rows.
                getDataFromServer();
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Refresh empties the list and resets the cursor before requesting, so the first
                // page replaces everything.
                data.clear();
                adapter.notifyDataSetChanged();
                lastId = "0";
                requestGeneration++;
                getDataFromServer();
            }
        });

        recyclerView = findViewById(R.id.recycler_view);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(linearLayoutManager);
        adapter = new TaskAdapter(this, data);
        recyclerView.setAdapter(adapter);
        recyclerView.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));

        adapter.setItemClickListener(new TaskAdapter.OnItemClickListener() {
            @Override
            public void onClick(int position) {
                // position indexes data because the adapter shows data in the same order.
                Task task = data.get(position);
                ActivityUtils.toNewActivity(AllTaskActivity.this, TaskDetailActivity.class, "userId", userId, "taskId", task.getTaskId());
            }
        });

        // First load starts with lastId "0" while loadingLayout stays visible until the handler
        // answers.
        getDataFromServer();
    }

    private void initToolbar() {
        toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle("");
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
    }

    private void getDataFromServer() {
        // The nationwide entry "全国" is sent as an empty city, and location itself is overwritten
        // so later requests also send "".
        if ("全国".equals(location)) {
            location = "";
        }
        Map<String, String> map = new HashMap<>();
        map.put("userId", userId);
        map.put("time", month);
        map.put("status", status);
        map.put("lastid", lastId);
        map.put("city", location);
        map.put("searchStr", searchStr);
        // Generation captured on the main thread at send time; the callback runs later on an
        // OkHttp thread and tags its page with this snapshot, not the current field.
        final int generation = requestGeneration;
        String requestUrl = HttpUtils.sendPostRequest("http://api.example/android/orderUnfinishedDetail1.asp", map, new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                handler.sendEmptyMessage(-1);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                byte[] bytes = response.body().bytes();
                // Body decoded as GBK; the literal replies "-1" and "-2" act as status codes and
                // anything else is parsed as a JSON task list.
                String result = new String(bytes, "gbk");
                Log.e("result", result);
                if ("-1".equals(result)) {
                    handler.sendEmptyMessage(1);
                } else if ("-2".equals(result)) {
                    handler.sendEmptyMessage(2);
                } else {
                    List<Task> tasks = JsonUtils.parseToTaskList(result);
                    Log.e("tasks", "" + tasks.size());
                    Message message = Message.obtain();
                    message.what = 0;
                    message.arg1 = generation;
                    message.obj = tasks;
                    handler.sendMessage(message);
                }

            }
        });
        // Logs the string returned by sendPostRequest for this request.
        Log.e("任务统计的任务列表", requestUrl);
    }

    // 菜单我的动作监听
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar up arrow closes the screen; every item is reported as handled by returning
        // true.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return true;
    }
}
