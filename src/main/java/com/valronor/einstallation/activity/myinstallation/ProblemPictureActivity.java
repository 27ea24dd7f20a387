/*
 * Shows the pictures attached to one task as a three-column thumbnail grid and opens a full-screen
 * viewer when one is tapped. onCreate reads the user and task ids from the launching intent and
 * builds a main-thread Handler. initView then sets up the grid and starts the POST request through
 * initData. The network callback parses the JSON reply into two lists kept in step by index:
 * GridImage thumbnails, which go to the Handler, and PictureShow entries, which are stored in
 * bean_img for the viewer. Handler message 0 reports a failure and message 1 delivers the
 * thumbnail list.
 */
package com.valronor.einstallation.activity.myinstallation;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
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
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class ProblemPictureActivity extends AppCompatActivity {
    /**
     * Kept so the anonymous click listener can pass this activity to the full-screen dialog.
     */
    Activity Currentcontext;
    private String userId;
    private String taskId;

    private LinearLayout layoutLoading;
    private RelativeLayout layoutNoData;
    private RecyclerView recyclerView;

    private GridImageAdapter adapter;
    /**
     * Backing list shared with GridImageAdapter; only the Handler adds to it, on the main thread,
     * and it notifies the adapter afterwards.
     */
    private List<GridImage> data = new ArrayList<>();

    private Handler handler;

    private Toolbar toolbar;

    /**
     * Full-size pictures with their descriptions, rebuilt on each successful reply; entry i
     * matches the thumbnail at grid position i, which the click listener relies on.
     */
    List<PictureShow> bean_img;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_problem_picture);

        this.Currentcontext=this;
        Intent intent = getIntent();
        userId = intent.getStringExtra("userId");
        taskId = intent.getStringExtra("taskId");

        initToolbar();

        // Created in onCreate, so it is bound to the main looper and its callback can touch views
        // even though the messages are sent from the HTTP callback.
        handler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                switch (msg.what) {
                    case 0:
                        layoutLoading.setVisibility(View.GONE);
                        Toast.makeText(ProblemPictureActivity.this, "网络错误！", Toast.LENGTH_SHORT).show();
                        break;
                    case 1:
                        // Appends rather than replaces; an empty list from a reply with no
                        // pictures leads to the no-data view below.
                        data.addAll((List<GridImage>) msg.obj);
                        layoutLoading.setVisibility(View.GONE);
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
        layoutLoading = (LinearLayout) findViewById(R.id.layout_loading);
        layoutNoData = (RelativeLayout) findViewById(R.id.layout_no_pic);
        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);

        // Three columns, so thumbnails fill each row of three from left to right.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 3);
        recyclerView.setLayoutManager(gridLayoutManager);

        initData();
        adapter = new GridImageAdapter(this, data,false);
        recyclerView.setAdapter(adapter);

        adapter.setImageClickListener(new GridImageAdapter.ImageClickListener() {
            @Override
            public void onImageClick(GridImage gridImage, int position) {
                // The grid position is used directly as the index into bean_img.
                FullScreenDlgFragment.newInstance(Currentcontext, bean_img, position)
                        .show(getSupportFragmentManager(), FullScreenDlgFragment.TAG_NAME);
            }
        });
    }

    private void initData() {
        Map<String, String> map = new HashMap<>();
        map.put("userid", userId);
        map.put("p_id", taskId);
        // Sends userid and p_id as form fields; the reply is handled in the Callback methods
        // below.
        String re = HttpUtils.sendPostRequest("http://www.service-host.example/android/orderPicture.asp", map, new Callback() {
            @Override
            public void onFailure(Call call, final IOException e) {
                handler.sendEmptyMessage(0);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String s = response.body().string();

                try {
                    JSONObject jsonObject = new JSONObject(s);
                    bean_img =new ArrayList<PictureShow>();
                    List<GridImage> items = new ArrayList<>();
                    String problemPicSrc = jsonObject.getString("ProblemPicSrc");
                    String problemPicDesc = jsonObject.getString("problemDescription");
                    String thumbPicSrc = jsonObject.getString("ProblemPicSrc1");
                    // An empty ProblemPicSrc means no pictures: the loop is skipped and an empty
                    // list is sent, so the no-data view appears.
                    if (!"".equals(problemPicSrc)) {
                        String[] split = problemPicSrc.split(",");
                        // Descriptions are separated by ",:" rather than ","; when there are fewer
                        // descriptions than pictures, the missing ones become empty strings.
                        String[] descs = problemPicDesc.split(",:");
                        PictureShow bean_item;
                        // Example: ProblemPicSrc "a,b", problemDescription "x,:y" and
                        // ProblemPicSrc1 "ta,tb" give PictureShow(a, x, ta) and PictureShow(b, y,
                        // tb), plus grid thumbnails ta and tb in that order.
                        for (int i = 0, count = split.length; i < count; i++) {
                            bean_item=new PictureShow(split[i],i < descs.length ? descs[i] : "",thumbPicSrc.split(",")[i]);
                            bean_img.add(bean_item);
                            GridImage gridImage = new GridImage();
                            // The grid shows the URL from ProblemPicSrc1 at the same index, not
                            // the full picture.
                            String url = thumbPicSrc.split(",")[i];
                            gridImage.setUrl(url);
                            items.add(gridImage);
                        }
                    }
                    // Passes the list to the main thread with what = 1.
                    handler.obtainMessage(1, items).sendToTarget();
                } catch (JSONException e) {
                    e.printStackTrace();
                    // Malformed JSON or a missing key is shown to the user the same way as a
                    // network failure.
                    handler.sendEmptyMessage(0);
                }
            }
        });
        Log.e("问题图",re);
    }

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
        // The up arrow closes this screen; every item is reported as handled.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return true;
    }
}
