/*
 * Shows the details of one task of an assigned order as rows of icon, label and value, plus a
 * button that opens the effect pictures for that task. The task id arrives as the p_id extra. On
 * creation the screen shows a loading view, posts the user id and task id, and fills a ten-entry
 * details array from the parsed reply. The callback then signals the handler, which builds the
 * adapter from the three parallel arrays and swaps the loading view for the list.
 */
package com.valronor.einstallation.activity.assignedorder;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.appcompat.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.valronor.einstallation.R;
import com.valronor.einstallation.activity.myinstallation.EffectPictureActivity;
import com.valronor.einstallation.adpters.OrderTaskDetailAdapter;
import com.valronor.einstallation.beans.TaskDetail;
import com.valronor.einstallation.utils.ActivityUtils;
import com.valronor.einstallation.utils.HttpUtils;
import com.valronor.einstallation.utils.JsonUtils;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/**
 * 指派订单任务详情页面
 */
public class AssignedOrderTaskDetailActivity extends AppCompatActivity {
    private Toolbar toolbar;
    private String userId;
    private String taskId;

    private RecyclerView recyclerView;
    private LinearLayout layoutLoading;
    private OrderTaskDetailAdapter adapter;
    private Handler handler;

    /**
     * drawableId, titles and details are parallel arrays of ten entries: index i gives the icon,
     * label and value of row i, so all three must keep the same order and length.
     */
    private String[] details;
    private String[] titles;
    private int[] drawableId;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_assigned_order_task_detail);
        Intent intent = getIntent();
        userId = intent.getStringExtra("userId");
        taskId = intent.getStringExtra("p_id");
        initToolbar();

        // Built before initView because initView starts the request at once; without it, a
        // callback that fires early would find no handler.
        handler = new android.os.Handler(new android.os.Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                switch (msg.what) {
                    case -1:
                        // On network failure the loading view stays visible and a retry toast is
                        // shown; the list stays hidden.
                        layoutLoading = (LinearLayout) findViewById(R.id.layout_loading);
                        layoutLoading.setVisibility(View.VISIBLE);
                        Toast.makeText(AssignedOrderTaskDetailActivity.this, "网络有点儿不畅通哦，请稍后再试", Toast.LENGTH_SHORT).show();
                        break;
                    // details was filled in the network callback before this signal, so the
                    // adapter is created here with all three arrays.
                    case 0:
                        layoutLoading.setVisibility(View.GONE);
                        recyclerView.setVisibility(View.VISIBLE);
                        adapter = new OrderTaskDetailAdapter(
                                AssignedOrderTaskDetailActivity.this, drawableId, titles, details
                        );
                        recyclerView.setAdapter(adapter);
                        break;
                }
                return true;
            }
        });
        initView();
    }

    private void initView() {
        layoutLoading = (LinearLayout) findViewById(R.id.layout_loading);
        layoutLoading.setVisibility(View.VISIBLE);
        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        // The list stays hidden until the data arrives; message 0 reveals it.
        recyclerView.setVisibility(View.GONE);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));

        findViewById(R.id.button_show_effect).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the task id on to the effect picture screen under the key taskId.
                ActivityUtils.toNewActivity(AssignedOrderTaskDetailActivity.this, EffectPictureActivity.class,
                        "userId", userId,
                        "taskId", taskId
                );
            }
        });
        initData();
    }

    private void initData() {

        // Icons may repeat: the number icon serves both the phone row (index 1) and the brand row
        // (index 3), and the clock icon serves both time rows (5 and 6).
        drawableId = new int[]{R.drawable.order_icon_person, R.drawable.order_icon_num, R.drawable.order_icon_paint, R.drawable.order_icon_num,
                R.drawable.order_icon_install, R.drawable.order_icon_clock, R.drawable.order_icon_clock, R.drawable.order_icon_money,
                R.drawable.order_icon_address, R.drawable.order_icon_help
        };
        titles = new String[]{"联系人：", "联系电话：", "任务名称：", "品牌名称：",
                "安装类型：", "下单时间：", "要求完成时间：", "安装价格：", "安装地址：", "安装要求："};


        Map<String, String> map = new HashMap<>();
        map.put("userid", userId);
        map.put("p_id", taskId);

        HttpUtils.sendPostRequest("http://www.app-service.example/android/myAssignOrderTaskDetail.asp", map, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                handler.sendEmptyMessage(-1);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                byte[] bytes = response.body().bytes();
                String result = new String(bytes, "gbk");

                // The parsed TaskDetail supplies row values in title order; for example getPrice()
                // lands at index 7, beside the price label and the money icon.
                TaskDetail taskDetail = JsonUtils.parseToAssignTaskDetail(result);
                details = new String[]{taskDetail.getContact(), taskDetail.getPhone(), taskDetail.getTaskName(), taskDetail.getBrand(),
                        taskDetail.getInstallType(), taskDetail.getOrderTime(), taskDetail.getRequiredTime(), taskDetail.getPrice(),
                        taskDetail.getAddress(), taskDetail.getInstallRequirement()
                };
                // Only a signal is sent; the data reaches the handler through the details field
                // set just above.
                handler.sendEmptyMessage(0);
            }
        });
    }

    /**
     * Uses the toolbar as the action bar with an empty title and an up arrow; pressing up ends the
     * activity.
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
        // All menu items are reported as handled.
        return true;
    }
}
