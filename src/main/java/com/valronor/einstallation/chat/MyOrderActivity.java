/*
 * Lists the user's tasks, fetched once when the screen is created, for ChatActivity's task picker.
 * The request posts the userId extra, and its callback parses the reply and hands the list to the
 * handler, which swaps it into the list shared with the adapter. Any message other than 0 reports
 * a failed connection. This class sets no result itself, so leaving through home reaches
 * ChatActivity as a cancel.
 */
package com.valronor.einstallation.chat;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.MenuItem;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.valronor.einstallation.R;
import com.valronor.einstallation.activity.base.BaseActivity;
import com.valronor.einstallation.beans.Task;
import com.valronor.einstallation.chat.adpters.MyOrderAdapter;
import com.valronor.einstallation.utils.HttpUtils;
import com.valronor.einstallation.utils.JsonUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/**
 * The user's tasks (extra userId) for ChatActivity to send: MyOrderAdapter returns the one picked
 * as this screen's result.
 */
public class MyOrderActivity extends BaseActivity {

    /**
     * Held by the adapter by reference; the handler replaces its contents in place.
     */
    private final List<Task> data = new ArrayList<>();
    private MyOrderAdapter adapter;

    /**
     * Created on the main thread with the activity, so list changes happen there; only code 0
     * carries data.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (msg.what == 0) {
                data.clear();
                data.addAll((List<Task>) msg.obj);
                adapter.notifyDataSetChanged();
            } else {
                Toast.makeText(MyOrderActivity.this, "连接到服务器失败", Toast.LENGTH_SHORT).show();
            }
            return true;
        }
    });

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_order);
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle("选择任务");
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
        RecyclerView recyclerView = findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        adapter = new MyOrderAdapter(this, data);
        recyclerView.setAdapter(adapter);

        Map<String, String> map = new HashMap<>();
        map.put("userId", getIntent().getStringExtra("userId"));
        HttpUtils.sendPostRequest("http://app.example/android/MyOrder.asp", map, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                handler.sendEmptyMessage(-1);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // Parsing happens in the callback, and only the finished list crosses to the
                // handler.
                handler.obtainMessage(0, JsonUtils.parseToMyOrderList(JsonUtils.getResponse(response))).sendToTarget();
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Any other item is still reported as handled by returning true.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return true;
    }
}
