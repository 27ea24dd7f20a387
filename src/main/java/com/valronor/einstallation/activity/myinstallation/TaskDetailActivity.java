/*
 * Shows the details of one task and opens the picture screens for it. onCreate reads userId and
 * taskId from the launching intent, then sets up the toolbar and list, and initData posts the task
 * id to the server. The response callback parses the JSON into a TaskDetail, records the watermark
 * flag, and passes the result to the handler as message 1, or -1 on failure. The handler then
 * swaps the loading layout for the list. The click handlers forward userId, taskId and the current
 * useWater to the next screen.
 */
package com.valronor.einstallation.activity.myinstallation;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import androidx.appcompat.app.ActionBar;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.appcompat.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.valronor.einstallation.R;
import com.valronor.einstallation.activity.base.BaseActivity;
import com.valronor.einstallation.adpters.TaskDetailAdapter;
import com.valronor.einstallation.beans.TaskDetail;
import com.valronor.einstallation.utils.ActivityUtils;
import com.valronor.einstallation.utils.HttpUtils;
import com.valronor.einstallation.utils.JsonUtils;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

public class TaskDetailActivity extends BaseActivity implements View.OnClickListener {

    private Toolbar toolbar;
    private RecyclerView recyclerView;
    private String userId;
    private String taskId;
    private LinearLayout layoutLoading;
    private TaskDetailAdapter adapter;
    /**
     * Written from the network callback and read in onClick, so it is volatile. It keeps the
     * default "1" unless the server returns a non-empty value.
     */
    private volatile String useWater="1";//是否需要加水印

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_task_detail);
        Intent intent=getIntent();
        userId=intent.getStringExtra("userId");
        taskId=intent.getStringExtra("taskId");
        initToolbar();
        initView();
    }

    private void initView(){
        layoutLoading=(LinearLayout)findViewById(R.id.layout_loading);
        // The loading layout stays visible and the list stays hidden until the handler receives a
        // result or a failure.
        layoutLoading.setVisibility(View.VISIBLE);
        recyclerView=(RecyclerView)findViewById(R.id.recycler_view);
        recyclerView.setVisibility(View.GONE);
        LinearLayoutManager layoutManager=new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        DividerItemDecoration decoration=new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
        recyclerView.addItemDecoration(decoration);
        // The request is asynchronous, so the button listeners below are attached before any
        // result arrives.
        initData();
        findViewById(R.id.button_show_effect).setOnClickListener(this);
        findViewById(R.id.button_show_finish).setOnClickListener(this);
        findViewById(R.id.button_upload).setOnClickListener(this);
        findViewById(R.id.button_upload_install).setOnClickListener(this);
    }

    private void initData() {
        Map<String,String> params=new HashMap<>();
        params.put("p_id",taskId);
        // The callback does not touch views itself; it reports back only through handler messages,
        // and the handler updates the UI.
        HttpUtils.sendPostRequest("http://www.service-host.example/android/orderTaskUnfinishedDetail.asp", params, new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                handler.sendEmptyMessage(-1);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String responseData = response.body().string();
                Log.e("TaskDetailActivity",responseData);
                TaskDetail result= JsonUtils.parseToTaskDetail(responseData);
                // TextUtils.isEmpty covers both null and "", so a missing flag leaves useWater at
                // its previous value.
                String water=result.getUseWater();
                if (!TextUtils.isEmpty(water)){
                    useWater=water;
                }
                // Code 1 carries the parsed TaskDetail in obj, while the failure path sends -1
                // with no payload.
                Message msg=Message.obtain();
                msg.what=1;
                msg.obj=result;
                handler.sendMessage(msg);
            }
        });
    }

    private void initToolbar(){
        toolbar=(Toolbar)findViewById(R.id.toolbar);
        toolbar.setTitle("");
        setSupportActionBar(toolbar);
        ActionBar actionBar=getSupportActionBar();
        if(actionBar!=null){
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The home arrow closes the screen, and the method returns true for every item.
        if(item.getItemId()==android.R.id.home){
            finish();
        }
        return true;
    }

    /**
     * Created during field initialisation without an explicit Looper, so it binds to the thread
     * constructing the activity and its callbacks run there.
     */
    private Handler handler=new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what){
                case -1:
                    // On failure the list is still made visible, empty, so the loading layout does
                    // not stay on screen.
                    layoutLoading.setVisibility(View.GONE);
                    recyclerView.setVisibility(View.VISIBLE);
                    Toast.makeText(TaskDetailActivity.this,"网络错误，加载失败，请重新尝试",Toast.LENGTH_SHORT).show();
                    break;
                case 1:
                    layoutLoading.setVisibility(View.GONE);
                    recyclerView.setVisibility(View.VISIBLE);
                    // A new adapter is built for each successful response from the delivered
                    // TaskDetail.
                    adapter=new TaskDetailAdapter((TaskDetail) msg.obj,TaskDetailActivity.this);
                    recyclerView.setAdapter(adapter);
                    break;
            }
            return true;
        }
    });

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.button_show_effect:
                ActivityUtils.toNewActivity(this,EffectPictureActivity.class,"userId",userId,"taskId",taskId);
                break;
            case R.id.button_show_finish:
                ActivityUtils.toNewActivity(this,FinishedPictureActivity.class,"userId",userId,"taskId",taskId,"title","完成图片");
                break;
            case R.id.button_upload:
                // Both upload buttons open the same screen and differ only in InstalAround, "0"
                // here and "1" below. If pressed before the response arrives, useWater is still
                // the default "1".
                ActivityUtils.toNewActivity(TaskDetailActivity.this,UploadPhotoActivity.class,"userId",userId,"taskId",taskId,"useWater",useWater,"InstalAround","0");
                break;
            case R.id.button_upload_install:
                ActivityUtils.toNewActivity(TaskDetailActivity.this,UploadPhotoActivity.class,"userId",userId,"taskId",taskId,"useWater",useWater,"InstalAround","1");
                break;
        }
    }
}
