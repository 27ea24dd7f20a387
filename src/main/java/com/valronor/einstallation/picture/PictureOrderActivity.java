/*
 * Shows the pictures of one record in four three-column image grids, plus a fifth grid whose
 * entries open a video player. The record id comes from the launching Intent. onCreate builds
 * empty lists and adapters once, and each onResume posts that id to the server through OkHttp. The
 * response is parsed on the UI thread into five fresh GridImage lists, each padded to at least one
 * empty entry, which then replace the adapters' data. The click listeners read the activity's list
 * fields, so they see whichever lists the latest successful response installed.
 */
package com.valronor.einstallation.picture;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.valronor.einstallation.MainApplication;
import com.valronor.einstallation.R;
import com.valronor.einstallation.activity.base.BaseActivity;
import com.valronor.einstallation.activity.fragment.PictureFullScreen;
import com.valronor.einstallation.adpters.GridImageAdapter;
import com.valronor.einstallation.beans.GridImage;
import com.valronor.einstallation.databinding.ActivityPictureOrderBinding;
import com.valronor.einstallation.utils.ActivityUtils;
import com.valronor.einstallation.utils.StringUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PictureOrderActivity extends BaseActivity {
    private ActivityPictureOrderBinding binding;
    /**
     * Holds the activity itself so the anonymous listeners below can pass a Context, since inside
     * them this is the listener.
     */
    private Context currentContext;
    private RecyclerView recyclerView01;
    private RecyclerView recyclerView02;
    private RecyclerView recyclerView03;
    private RecyclerView recyclerView04;
    private RecyclerView rvVideo;
    private LinearLayoutCompat linear_back;
    private GridImageAdapter adapter01;
    private GridImageAdapter adapter02;
    private GridImageAdapter adapter03;
    private GridImageAdapter adapter04;
    private GridImageAdapter adapter05;
    /**
     * Each listPictureNN pairs with adapterNN, and the fifth pair drives rvVideo. The list fields
     * are reassigned on every successful load, so listeners index into the current list rather
     * than one captured at setup.
     */
    private List<GridImage> listPicture01;
    private List<GridImage> listPicture02;
    private List<GridImage> listPicture03;
    private List<GridImage> listPicture04;
    private List<GridImage> listPicture05;
    private String recordID;
    private String userId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityPictureOrderBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        // Read before the first onResume, because getPictureDetail sends this value as its only
        // form field.
        recordID = getIntent().getStringExtra("recordID");
        currentContext = this;
        // initView must run before onResume, because the network callback calls setData on the
        // adapters created here.
        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading on every resume refreshes the grids after returning from the full-screen
        // viewer or the video screen. Each call issues a new request, and whichever response is
        // applied last decides what is shown.
        getPictureDetail();
    }

    /**
     * Wires views, adapters and click handlers with empty lists so the screen can render before
     * any data arrives. It makes no network call.
     */
    private void initView() {
        listPicture01 = new ArrayList<>();
        listPicture02 = new ArrayList<>();
        listPicture03 = new ArrayList<>();
        listPicture04 = new ArrayList<>();
        listPicture05 = new ArrayList<>();

        recyclerView01 = (RecyclerView) findViewById(R.id.rv_01);
        recyclerView02 = (RecyclerView) findViewById(R.id.rv_02);
        recyclerView03 = (RecyclerView) findViewById(R.id.rv_03);
        recyclerView04 = (RecyclerView) findViewById(R.id.rv_04);
        rvVideo = (RecyclerView) findViewById(R.id.rv_video);
        linear_back = (LinearLayoutCompat) findViewById(R.id.linear_back);

        // A span count of 3 lays out, for example, 7 images as rows of 3, 3 and 1.
        GridLayoutManager layoutManager01 = new GridLayoutManager(this, 3);
        recyclerView01.setLayoutManager(layoutManager01);
        adapter01 = new GridImageAdapter(this, listPicture01);
        recyclerView01.setAdapter(adapter01);
        adapter01.setImageClickListener(new GridImageAdapter.ImageClickListener() {
            @Override
            public void onImageClick(GridImage image, int position) {
                // The viewer gets the whole list and the tapped position so it can start from that
                // image. When only the placeholder is present, a tap passes a one-item list of
                // empty strings at position 0.
                PictureFullScreen.newInstance(currentContext,listPicture01,position).show(getSupportFragmentManager(),PictureFullScreen.TAG_NAME);
            }
        });

        GridLayoutManager layoutManager02 = new GridLayoutManager(this, 3);
        recyclerView02.setLayoutManager(layoutManager02);
        adapter02 = new GridImageAdapter(this, listPicture02);
        recyclerView02.setAdapter(adapter02);
        adapter02.setImageClickListener(new GridImageAdapter.ImageClickListener() {
            @Override
            public void onImageClick(GridImage image, int position) {
                PictureFullScreen.newInstance(currentContext,listPicture02,position).show(getSupportFragmentManager(),PictureFullScreen.TAG_NAME);
            }
        });

        GridLayoutManager layoutManager03 = new GridLayoutManager(this, 3);
        recyclerView03.setLayoutManager(layoutManager03);
        adapter03 = new GridImageAdapter(this, listPicture03);
        recyclerView03.setAdapter(adapter03);
        adapter03.setImageClickListener(new GridImageAdapter.ImageClickListener() {
            @Override
            public void onImageClick(GridImage image, int position) {
                PictureFullScreen.newInstance(currentContext,listPicture03,position).show(getSupportFragmentManager(),PictureFullScreen.TAG_NAME);
            }
        });

        GridLayoutManager layoutManager04 = new GridLayoutManager(this, 3);
        recyclerView04.setLayoutManager(layoutManager04);
        adapter04 = new GridImageAdapter(this, listPicture04);
        recyclerView04.setAdapter(adapter04);
        adapter04.setImageClickListener(new GridImageAdapter.ImageClickListener() {
            @Override
            public void onImageClick(GridImage image, int position) {
                PictureFullScreen.newInstance(currentContext,listPicture04,position).show(getSupportFragmentManager(),PictureFullScreen.TAG_NAME);
            }
        });

        GridLayoutManager layoutManager05 = new GridLayoutManager(this, 3);
        rvVideo.setLayoutManager(layoutManager05);
        adapter05 = new GridImageAdapter(this, listPicture05);
        rvVideo.setAdapter(adapter05);
        adapter05.setImageClickListener(new GridImageAdapter.ImageClickListener() {
            @Override
            public void onImageClick(GridImage image, int position) {
                // Requiring more than one character skips the placeholder entry, whose fields are
                // empty strings, so tapping an empty video grid does nothing.
                if (listPicture05.get(position).getUrl().length() > 1) {
                    // Passes videoURL and recordID as string extras; VideoPlayActivity reads both
                    // in its onCreate.
                    ActivityUtils.toNewActivity(currentContext, VideoPlayActivity.class, "videoURL", listPicture05.get(position).getUrl(), "recordID", recordID);
                }
            }
        });

        linear_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    /**
     * Posts recordID as a form field on the shared OkHttpClient. enqueue runs the callback on an
     * OkHttp background thread, so all list and view work is moved to the UI thread.
     */
    public void getPictureDetail() {
        FormBody formBody = new FormBody.Builder().add("recordID", recordID).build();
        Request request = new Request.Builder().url("https://service.example/Interface_App/orderPicture.asp").post(formBody).build();
        MainApplication.okHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // On a network failure nothing changes and nothing is shown; the grids keep their
                // previous contents.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body is read here on the background thread, because string() does blocking
                // I/O. It is then handed to the UI runnable as a final local.
                final String result = response.body().string();
                Log.e("returnData", result);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            JSONObject jsonObjectAll = new JSONObject(result);
                            // Both code and msg must be present, or getString throws a
                            // JSONException that is caught below and leaves the grids untouched.
                            // Any code other than "1" also leaves them unchanged.
                            String code = jsonObjectAll.getString("code");
                            String msg = jsonObjectAll.getString("msg");
                            if (code.equals("1")) {
                                JSONObject item = jsonObjectAll.getJSONObject("data");
                                // The five arrays map in order to the grids: imagsarr feeds grid
                                // 1, imagsarr1 through imagsarr3 feed grids 2 to 4, and imagsarr4
                                // feeds the video grid.
                                JSONArray jsonArray01 = StringUtils.JsonArrayCheck(item, "imagsarr");
                                JSONArray jsonArray02 = StringUtils.JsonArrayCheck(item, "imagsarr1");
                                JSONArray jsonArray03 = StringUtils.JsonArrayCheck(item, "imagsarr2");
                                JSONArray jsonArray04 = StringUtils.JsonArrayCheck(item, "imagsarr3");
                                JSONArray jsonArray05 = StringUtils.JsonArrayCheck(item, "imagsarr4");

                                // Fresh lists are built instead of clearing the old ones, so the
                                // adapters keep showing the previous data until setData swaps the
                                // new lists in below.
                                listPicture01 = new ArrayList<>();
                                listPicture02 = new ArrayList<>();
                                listPicture03 = new ArrayList<>();
                                listPicture04 = new ArrayList<>();
                                listPicture05 = new ArrayList<>();

                                for (int i = 0; i < jsonArray01.length(); i++) {
                                    // Each array element must be a JSON object for this cast to
                                    // succeed.
                                    JSONObject json = (JSONObject) jsonArray01.get(i);
                                    // Each cell is built from the element's images, text and
                                    // thumbnail fields, read through StringUtils.JsonCheck in that
                                    // argument order.
                                    GridImage gridImage = new GridImage(StringUtils.JsonCheck(json, "images"), StringUtils.JsonCheck(json, "text"), StringUtils.JsonCheck(json, "thumbnail"));
                                    listPicture01.add(gridImage);
                                }

                                for (int i = 0; i < jsonArray02.length(); i++) {
                                    JSONObject json = (JSONObject) jsonArray02.get(i);
                                    GridImage gridImage = new GridImage(StringUtils.JsonCheck(json, "images"), StringUtils.JsonCheck(json, "text"), StringUtils.JsonCheck(json, "thumbnail"));
                                    listPicture02.add(gridImage);
                                }

                                for (int i = 0; i < jsonArray03.length(); i++) {
                                    JSONObject json = (JSONObject) jsonArray03.get(i);
                                    GridImage gridImage = new GridImage(StringUtils.JsonCheck(json, "images"), StringUtils.JsonCheck(json, "text"), StringUtils.JsonCheck(json, "thumbnail"));
                                    listPicture03.add(gridImage);
                                }

                                for (int i = 0; i < jsonArray04.length(); i++) {
                                    JSONObject json = (JSONObject) jsonArray04.get(i);
                                    GridImage gridImage = new GridImage(StringUtils.JsonCheck(json, "images"), StringUtils.JsonCheck(json, "text"), StringUtils.JsonCheck(json, "thumbnail"));
                                    listPicture04.add(gridImage);
                                }

                                for (int i = 0; i < jsonArray05.length(); i++) {
                                    JSONObject json = (JSONObject) jsonArray05.get(i);
                                    GridImage gridImage = new GridImage(StringUtils.JsonCheck(json, "images"), StringUtils.JsonCheck(json, "text"), StringUtils.JsonCheck(json, "thumbnail"));
                                    listPicture05.add(gridImage);
                                }

                                // An empty category still gets one GridImage of three empty
                                // strings, so every grid has at least one cell. For example,
                                // imagsarr3 = [] gives listPicture04 a size of 1.
                                if(listPicture01.size()==0){
                                    GridImage gridImage = new GridImage("", "","");
                                    listPicture01.add(gridImage);
                                }
                                if(listPicture02.size()==0){
                                    GridImage gridImage = new GridImage("", "","");
                                    listPicture02.add(gridImage);
                                }
                                if(listPicture03.size()==0){
                                    GridImage gridImage = new GridImage("", "","");
                                    listPicture03.add(gridImage);
                                }
                                if(listPicture04.size()==0){
                                    GridImage gridImage = new GridImage("", "","");
                                    listPicture04.add(gridImage);
                                }
                                if(listPicture05.size()==0){
                                    GridImage gridImage = new GridImage("", "","");
                                    listPicture05.add(gridImage);
                                }
                                
                                // Each adapter receives its new list and is redrawn wholesale; no
                                // item-level change notifications are used.
                                adapter01.setData(listPicture01);
                                adapter01.notifyDataSetChanged();

                                adapter02.setData(listPicture02);
                                adapter02.notifyDataSetChanged();

                                adapter03.setData(listPicture03);
                                adapter03.notifyDataSetChanged();

                                adapter04.setData(listPicture04);
                                adapter04.notifyDataSetChanged();

                                adapter05.setData(listPicture05);
                                adapter05.notifyDataSetChanged();
                            }
                        } catch (JSONException e) {
                            // Parse errors are only printed, and the grids keep whatever they
                            // showed before.
                            e.printStackTrace();
                        }
                    }
                });
            }
        });
    }
}
