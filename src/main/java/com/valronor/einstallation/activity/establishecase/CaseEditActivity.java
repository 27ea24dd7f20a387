/*
 * Edits one case: its title and a grid of up to nine images. The screen runs in add mode (pageType
 * "1", no caseID yet) until addTitleData gets an id from the server, and then switches to modify
 * mode. From then on, onResume and getData reload the title and images each time the screen
 * returns to the front, for example after the upload screen. Each request runs on OkHttp's thread
 * and applies its result on the UI thread through runOnUiThread. Delete confirmations go through
 * TwoButtonDialog, which reports the user's choice to the handler, and the handler then calls
 * deleteData or deleteCaseData.
 */
package com.valronor.einstallation.activity.establishecase;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;

import com.valronor.einstallation.MainApplication;
import com.valronor.einstallation.R;
import com.valronor.einstallation.activity.base.BaseActivity;
import com.valronor.einstallation.activity.fragment.CasePictureFullScreen;
import com.valronor.einstallation.activity.fragment.PictureFullScreen;
import com.valronor.einstallation.adpters.GridCaseImageAdapter;
import com.valronor.einstallation.beans.GridImage;
import com.valronor.einstallation.databinding.ActivityCaseBinding;
import com.valronor.einstallation.picture.PictureMultipleUploadActivity;
import com.valronor.einstallation.utils.ActivityUtils;
import com.valronor.einstallation.utils.StringUtils;
import com.valronor.einstallation.widget.dialog.TwoButtonDialog;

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

public class CaseEditActivity extends BaseActivity {

    private ActivityCaseBinding binding;

    private Context currentContext;

    private TwoButtonDialog dialog;

    private GridCaseImageAdapter adapter;

    private List<GridImage> dataList = new ArrayList<>();

    /**
     * True while the last entry of dataList is the add tile. The tile is kept only with at most
     * eight images, so 8 images give 9 cells including the tile and 9 images give 9 cells with no
     * tile. Every place that changes dataList must keep this flag in step, because click handling
     * and the preview strip the last cell based on it.
     */
    private boolean hasAddTile = true;


    /**
     * Empty until the server assigns an id; image clicks in add mode and the reload in onResume
     * both wait for it to be set.
     */
    private String caseID = "";

    /**
     * "1" means adding and any other value means modifying (the list screen sends "2");
     * addTitleData switches it to "2" after a successful save.
     */
    private String pageType = "";

    /**
     * Index of the image waiting for delete confirmation, kept here because the dialog's answer
     * arrives later through the handler.
     */
    int currentPosition = 0;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityCaseBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        currentContext = this;

        // Both extras are required: getStringExtra returns null when one is missing, and the
        // pageType.equals and caseID.isEmpty calls below would then throw.
        caseID = getIntent().getStringExtra("caseID");

        pageType = getIntent().getStringExtra("pageType");

        // 1 ，添加，2修改
        if(pageType.equals("1")){
            binding.tvTitle.setText("添加案例");
            binding.tvRight.setVisibility(View.GONE);
        }else{
            binding.tvTitle.setText("修改案例");
            binding.tvRight.setVisibility(View.VISIBLE);
        }



        // The same button saves a new case or renames an existing one; pageType is read at click
        // time, so after the first successful add it routes to modifyTitleData.
        binding.btCaseTitle .setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(pageType.equals("1")){
                    addTitleData();
                }else{
                    modifyTitleData();
                }
            }
        });

        //声明一个布局管理器
        GridLayoutManager manager = new GridLayoutManager(this,3);
        //设置RecyclerView的布局管理器
        binding.recyclerView.setLayoutManager(manager);
        //新建一个适配器
        adapter = new GridCaseImageAdapter(this);
        binding.recyclerView.setAdapter(adapter);
        // The grid starts with only the add tile; getData replaces this list once a case id
        // exists.
        dataList.add(new GridImage(R.drawable.ic_add_image,1));
        adapter.setData(dataList);

        binding.linearBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        //imageType (0 正常， 1 添加图 ，2删除图)
        adapter.setImageClickListener(new GridCaseImageAdapter.ImageClickListener() {
            @Override
            public void onImageClick(GridImage clickObject, int position, int imageType) {
                // A new case has no id to attach images to, so uploads wait until the title has
                // been saved.
                if(pageType.equals("1") && caseID.isEmpty()){
                    Toast.makeText(currentContext,"请先填写案例名称！", Toast.LENGTH_SHORT).show();
                    return;
                }
                if(imageType == 0){
                    // Only the last cell, while it is the add tile, starts an
                    // upload. pictureCount counts that last cell too: three images plus the add
                    // tile sends "4".
                    if(position == dataList.size() - 1 && hasAddTile){
                        ActivityUtils.toNewActivity(currentContext, PictureMultipleUploadActivity.class,
                                "pageType","4","recordID",caseID,"pictureCount",dataList.size() +"","pictureID","");

                    }else{
                        // The preview gets a copy without the add tile; because the tile is always
                        // last, position still points at the same image in the copy.
                        List<GridImage>  newList = new ArrayList<>(dataList);
                        if(hasAddTile){
                            newList.remove(dataList.size() - 1);
                        }

                        CasePictureFullScreen newFragment = CasePictureFullScreen.newInstance(currentContext,newList,position);
                        newFragment.show(getSupportFragmentManager(), PictureFullScreen.TAG_NAME);
                    }
                }else if(imageType == 1){// 添加
                    // Unlike the add-tile path, this passes a fixed count of "9" and the clicked
                    // item's getContent() value as pictureID.
                    ActivityUtils.toNewActivity(currentContext, PictureMultipleUploadActivity.class,
                            "pageType","4","recordID",caseID,"pictureCount","9","pictureID", dataList.get(position).getContent());
                }else if(imageType == 2){

                    currentPosition = position;
                    dialog = new TwoButtonDialog();
                    // Codes 2 and 3 come back as Message.what: the handler deletes the image at
                    // currentPosition on 2 and only closes the dialog on 3.
                    dialog.show(getSupportFragmentManager(),currentContext,handler,
                            "是否删除该图片？","是","否",2,3);
                }
            }
        });

        binding.tvRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The handler deletes the whole case when it receives code 1.
                dialog = new TwoButtonDialog();
                dialog.show(getSupportFragmentManager(),currentContext,handler,
                        "是否删除该案例？","是","否");
            }
        });

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads whenever the screen comes back, so images added on the upload screen appear on
        // return; a new case with no id yet has nothing to load.
        if(!caseID.isEmpty()){
            getData();
        }
    }


    /**
     * Fetches the case by id and rebuilds the grid: the title goes into the edit field, and each
     * imagearr entry becomes a GridImage built from its images, i and images fields, in that
     * argument order.
     */
    public void getData(){
        okhttp3.RequestBody formBody = new FormBody.Builder()
                .add("id",caseID)
                .build();
        Request request = new Request.Builder()
                .url("https://www.backend.example//Interface_Einstall/CompleteProjectView.asp")
                .post(formBody)
                .build();

        MainApplication.okHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(@NonNull Call call, @NonNull IOException e) {
                // A failed request leaves the screen as it was and shows no message.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run(){
                    }
                });
            }

            @Override
            public void onResponse(@NonNull Call call,@NonNull Response response) throws IOException {
                // The body is read here on OkHttp's worker thread, and only the string is passed
                // to the UI thread, because views may be touched only there.
                final String  result = response.body().string();
                Log.e("returnData",result);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Malformed JSON or a missing code, msg, data or imagearr key only prints
                        // a stack trace, and the grid keeps its previous contents.
                        try {
                            JSONObject jsonObject = new JSONObject(result);
                            //code 1时成功，其余失败
                            String code = jsonObject.getString("code");
                            //信息提示
                            String msg = jsonObject.getString("msg");
                            if(code.equals("1")){
                                JSONObject data = jsonObject.getJSONObject("data");//每次查看最新所以清除
                                binding.etCaseTitle.setText(StringUtils.JsonCheck(data,"CompleteProjectTitle"));
                                dataList = new ArrayList<>();
                                JSONArray imagearr = data.getJSONArray("imagearr");
                                for (int i = 0; i < imagearr.length(); i++) {
                                    JSONObject tempData = (JSONObject) imagearr.get(i);
                                    GridImage dataModel = new GridImage(
                                            StringUtils.JsonCheck(tempData,"images"),
                                            StringUtils.JsonCheck(tempData,"i"),
                                            StringUtils.JsonCheck(tempData,"images"));
                                    dataList.add(dataModel);
                                }

                                // Worked example: 9 server images give hasAddTile false and a
                                // 9-cell grid; 5 images give true and a sixth cell for adding.
                                hasAddTile = dataList.size() <= 8;
                                if(hasAddTile){
                                    dataList.add(new GridImage(R.drawable.ic_add_image,1));
                                }
                                adapter.setData(dataList);

                            }else {
                                Toast.makeText(currentContext,msg, Toast.LENGTH_SHORT).show();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
        });
    }

//    删除单张图片数据。
//    请求方式 post ，
//    /Interface_Einstall/CompleteProjectImgDel.asp
//参数	说明
//id	案例列表id
//i	图片id
//    返回
//code 1时成功，其余失败
//msg String 信息提示

    public void deleteData(int position){
        okhttp3.RequestBody formBody = new FormBody.Builder()
                .add("id",caseID)
                .add("i",dataList.get(position).getContent())
                .build();
        Request request = new Request.Builder()
                .url("https://www.backend.example/Interface_Einstall/CompleteProjectImgDel.asp")
                .post(formBody)
                .build();

        MainApplication.okHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(@NonNull Call call, @NonNull IOException e) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run(){
                        Toast.makeText(currentContext,"网络请求失败，请稍后重试", Toast.LENGTH_SHORT).show();
                    }
                });
            }

            @Override
            public void onResponse(@NonNull Call call,@NonNull Response response) throws IOException {
                final String  result = response.body().string();
                Log.e("returnData",result);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            JSONObject jsonObject = new JSONObject(result);
                            //code 1时成功，其余失败
                            String code = jsonObject.getString("code");
                            //信息提示
                            String msg = jsonObject.getString("msg");
                            if(code.equals("1")){
                                dataList.remove(position);
                                // Removing an image from a full grid frees a slot, so the add tile
                                // comes back: 9 images with no tile become 8 images plus the tile.
                                if(!hasAddTile){
                                    dataList.add(new GridImage(R.drawable.ic_add_image,1));
                                    hasAddTile = true;
                                }
                                adapter.setData(dataList);
                            }else {
                                Toast.makeText(currentContext,msg, Toast.LENGTH_SHORT).show();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
        });
    }

//    • 删除案例数据。
//    请求方式 post ，
//    /Interface_Einstall/CompleteProjectDel.asp
//参数	说明
//id	案例列表id
//    返回
//code 1时成功，其余失败
//msg String 信息提示
    public void deleteCaseData(){
        okhttp3.RequestBody formBody = new FormBody.Builder()
                .add("id",caseID)
                .build();
        Request request = new Request.Builder()
                .url("https://www.backend.example/Interface_Einstall/CompleteProjectDel.asp")
                .post(formBody)
                .build();

        MainApplication.okHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(@NonNull Call call, @NonNull IOException e) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run(){
                    }
                });
            }

            @Override
            public void onResponse(@NonNull Call call,@NonNull Response response) throws IOException {
                final String  result = response.body().string();
                Log.e("returnData",result);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            JSONObject jsonObject = new JSONObject(result);
                            //code 1时成功，其余失败
                            String code = jsonObject.getString("code");
                            //信息提示
                            String msg = jsonObject.getString("msg");
                            if(code.equals("1")){
                                // Finishing closes the editor; the list screen reloads itself on
                                // resume.
                                finish();
                            }
                            Toast.makeText(currentContext,msg, Toast.LENGTH_SHORT).show();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
        });
    }


//    • 案例名称数据修改保存。
//    请求方式 post ，
//    /Interface_Einstall/CompleteProjectModify.asp
//参数	说明
//userid	用户id
//id	案例列表id
//CompleteProjectTitle	案例名称
//    返回
//code 1时成功，其余失败
//msg String 信息提示
//data json
//案例数据
//⁃ id 案例id

    public void modifyTitleData(){
        RequestBody body;
        String title = binding.etCaseTitle.getText().toString();
        if(title.isEmpty()){
            Toast.makeText(currentContext,"请输入案例名称",Toast.LENGTH_LONG).show();
            return;
        }

        try {
            // UTF-8 is a charset every Java platform must support, so the
            // UnsupportedEncodingException branch is not expected to run.
            body = new FormBody.Builder()
                    .add("id",caseID)
                    .add("CompleteProjectTitle", URLEncoder.encode(title, "UTF-8"))
                    .add("userid",getUserID())
                    .build();

            Request request = new Request.Builder()
                    .url("https://www.backend.example/Interface_Einstall/CompleteProjectModify.asp")
                    .post(body)
                    .build();

            MainApplication.okHttpClient.newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(@NonNull Call call, @NonNull IOException e) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run(){
                            Toast.makeText(currentContext,"网络请求失败，请稍后重试", Toast.LENGTH_SHORT).show();
                        }
                    });
                }

                @Override
                public void onResponse(@NonNull Call call, @NonNull Response response) throws IOException {
                    final String  result = response.body().string();
                    Log.e("returnData",result);
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                JSONObject jsonObject = new JSONObject(result);
                                //code 1时成功，其余失败
                                String code = jsonObject.getString("code");
                                //信息提示
                                String msg = jsonObject.getString("msg");
                                if(code.equals("1")){
                                    JSONObject data = jsonObject.getJSONObject("data");
                                    // caseID is taken from the response again, so it follows
                                    // whatever id the server returns for the saved case.
                                    caseID = StringUtils.JsonCheck(data,"id");
                                }
                                Toast.makeText(currentContext,msg, Toast.LENGTH_SHORT).show();

                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    });
                }
            });

        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }



//    • 案例名称数据新建保存。
//    请求方式 post ，
//    /Interface_Einstall/CompleteProjectAdd.asp
//参数	说明
//userid	用户id
//CompleteProjectTitle	案例名称
//    返回
//code 1时成功，其余失败
//msg String 信息提示
//data json
//案例数据
//⁃ id 案例id
    public void addTitleData(){
        RequestBody body;
        String title = binding.etCaseTitle.getText().toString();
        if(title.isEmpty()){
            Toast.makeText(currentContext,"请输入案例名称",Toast.LENGTH_LONG).show();
            return;
        }

        try {
            body = new FormBody.Builder()
                    .add("CompleteProjectTitle", URLEncoder.encode(title, "UTF-8"))
                    .add("userid",getUserID())
                    .build();

            Request request = new Request.Builder()
                    .url("https://www.backend.example/Interface_Einstall/CompleteProjectAdd.asp")
                    .post(body)
                    .build();

            MainApplication.okHttpClient.newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(@NonNull Call call,@NonNull IOException e) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run(){
                            Toast.makeText(currentContext,"网络请求失败，请稍后重试", Toast.LENGTH_SHORT).show();
                        }
                    });
                }

                @Override
                public void onResponse(@NonNull Call call,@NonNull Response response) throws IOException {
                    final String  result = response.body().string();
                    Log.e("returnData",result);
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                JSONObject jsonObject = new JSONObject(result);
                                //code 1时成功，其余失败
                                String code = jsonObject.getString("code");
                                //信息提示
                                String msg = jsonObject.getString("msg");
                                if(code.equals("1")){
                                    JSONObject data = jsonObject.getJSONObject("data");
                                    caseID = StringUtils.JsonCheck(data,"id");
                                    // Switching to modify mode makes the title button call
                                    // modifyTitleData next time and lets image clicks past the
                                    // caseID check.
                                    pageType = "2";
                                    // The delete-case button is shown now that the case has an id
                                    // to delete.
                                    binding.tvRight.setVisibility(View.VISIBLE);
                                }
                                Toast.makeText(currentContext,msg, Toast.LENGTH_SHORT).show();

                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    });
                }
            });

        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }



    /**
     * Receives the TwoButtonDialog result as Message.what and closes the dialog first for every
     * code, so any answer dismisses it.
     */
    private class  myHandler extends Handler{
        myHandler(Looper looper){
            super(looper);
        }
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            // dismissAllowingStateLoss avoids the exception a plain dismiss throws after the
            // activity has saved its state.
            dialog.dismissAllowingStateLoss();
            switch (msg.what){
                case 1:
                    deleteCaseData();
                    break;
                case 2:
                    deleteData(currentPosition);
                    break;
                case 3:
                    break;
            }
        }
    }

    /**
     * Built while the activity is constructed, which happens on the main thread. Looper.myLooper()
     * is therefore the main looper, and handleMessage runs on the UI thread, where the delete
     * calls and the dialog dismissal have to run.
     */
    private Handler handler = new myHandler(Looper.myLooper());

}
