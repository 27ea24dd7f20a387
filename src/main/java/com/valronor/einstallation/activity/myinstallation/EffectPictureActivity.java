/*
 * Fetches a task's effect pictures and shows their thumbnails in a three-column grid, opening
 * FullScreenDlgFragment at the tapped position. initData posts userid and p_id on an OkHttp thread
 * and parses the JSON reply into thumbnail GridImage items plus PictureShow entries holding full
 * image, description and thumbnail. The thumbnails go to the handler, which appends them on the
 * main thread and toggles between the grid and the no-picture view. Network and JSON errors both
 * hide the loading view and show a toast.
 */
package com.valronor.einstallation.activity.myinstallation;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import androidx.appcompat.app.ActionBar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.appcompat.widget.Toolbar;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.valronor.einstallation.R;
import com.valronor.einstallation.activity.base.BaseActivity;
import com.valronor.einstallation.adpters.GridImageAdapter;
import com.valronor.einstallation.beans.GridImage;
import com.valronor.einstallation.beans.PictureShow;
import com.valronor.einstallation.utils.HttpUtils;
import com.valronor.einstallation.widget.FullScreenDlgFragment;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class EffectPictureActivity extends BaseActivity {

    private String userId;
    private String taskId;

    /**
     * Activity reference handed to FullScreenDlgFragment when a thumbnail is tapped.
     */
    Activity Currentcontext;

    private Toolbar toolbar;
    private RecyclerView recyclerView;

    private GridImageAdapter adapter;
    /**
     * Full-size entries built in the response callback in the same order as data, so a grid
     * position picks the matching picture.
     */
    List<PictureShow> bean_img;
    private List<GridImage> data = new ArrayList<>();

    private LinearLayout layoutLoading;

    private RelativeLayout layoutNoData;
    private Handler handler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_effect_pictute);
        Currentcontext = this;
        Intent intent = getIntent();
        userId = intent.getStringExtra("userId");
        taskId = intent.getStringExtra("taskId");

        initToolbar();

        // Codes: 0 network or JSON error, 1 a list of GridImage to append.
        handler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                switch (msg.what) {
                    case 0:
                        layoutLoading.setVisibility(View.GONE);
                        Toast.makeText(EffectPictureActivity.this, "网络错误！", Toast.LENGTH_SHORT).show();
                        break;
                    case 1:
                        layoutLoading.setVisibility(View.GONE);
                        data.addAll((List<GridImage>) msg.obj);
                        // An empty list, which is what a reply with an empty effectPicSrc
                        // produces, shows the no-picture view instead of the grid.
                        if (data.size() == 0) {
                            recyclerView.setVisibility(View.GONE);
                            layoutNoData.setVisibility(View.VISIBLE);
                        } else {
                            recyclerView.setVisibility(View.VISIBLE);
                            layoutNoData.setVisibility(View.GONE);
                            adapter.notifyDataSetChanged();
                        }
                        break;
                }
                return true;
            }
        });
        initView();
    }

    private void initView() {
        layoutLoading = findViewById(R.id.layout_loading);
        layoutNoData = findViewById(R.id.layout_no_pic);

        recyclerView = findViewById(R.id.recycler_view);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 3);
        recyclerView.setLayoutManager(gridLayoutManager);
        // The request goes out before the adapter exists; this order works because the reply
        // reaches data only through the handler, which runs on the main thread after onCreate
        // returns, and the adapter wraps the same data list.
        initData();
        adapter = new GridImageAdapter(this, data, false);
        recyclerView.setAdapter(adapter);
        adapter.setImageClickListener(new GridImageAdapter.ImageClickListener() {
            @Override
            public void onImageClick(GridImage gridImage, int position) {
                // bean_img and the grid share indexes, so position opens the full-size image of
                // the tapped thumbnail.
                FullScreenDlgFragment.newInstance(Currentcontext, bean_img,
                        position).show(getSupportFragmentManager(),
                        FullScreenDlgFragment.TAG_NAME);
            }
        });
    }

    private void initData() {
        Map<String, String> map = new HashMap<>();
        map.put("userid", userId);
        map.put("p_id", taskId);
        HttpUtils.sendPostRequest("http://api.example/android/orderPicture.asp", map, new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                handler.sendEmptyMessage(0);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String jsonData = response.body().string();
                Log.e("jsonData", jsonData);

                try {
                    JSONObject jsonObject = new JSONObject(jsonData);
                    //解析json数据
                    bean_img = new ArrayList<>();
                    List<GridImage> newData = new ArrayList<>();
                    String effectPicSrc = jsonObject.getString("effectPicSrc");
                    String thumbPicSrc = jsonObject.getString("effectPicSrc1");
                    String effectPicDesc = jsonObject.getString("effectDescription");
                    // Example: effectPicSrc "a.jpg,b.jpg", effectPicSrc1 "ta.jpg,tb.jpg" and
                    // effectDescription "front,:side" give the items (a.jpg, front, ta.jpg) and
                    // (b.jpg, side, tb.jpg), and the grid shows ta.jpg and tb.jpg.
                    if (!"".equals(effectPicSrc)) {
                        String[] split = effectPicSrc.split(",");
                        // Descriptions are separated by ",:" rather than ","; a picture with no
                        // matching description gets "".
                        String[] descs = effectPicDesc.split(",:");
                        for (int i = 0, count = split.length; i < count; i++) {
                            PictureShow bean_item = new PictureShow(split[i], i < descs.length ? descs[i] : "", thumbPicSrc.split(",")[i]);
                            bean_img.add(bean_item);
                            GridImage gridImage = new GridImage();
                            String url = thumbPicSrc.split(",")[i];
                            gridImage.setUrl(url);
                            newData.add(gridImage);
                        }
                    }
                    handler.obtainMessage(1, newData).sendToTarget();
                } catch (JSONException e) {
                    e.printStackTrace();
                    handler.sendEmptyMessage(0);
                }
            }
        });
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
