/*
 * Lets the user pick two images from the gallery, preview them, and upload each one on its own,
 * tagged with order "0" for the first image and "1" for the second. The initial previews come from
 * the path01 and path02 Intent extras, and getPerson later replaces them with two image URLs from
 * the user's profile. An upload button works only after a pick made on this screen sets its flag
 * in onActivityResult. The verify button opens HomeActivity with pageType "0" and the value of
 * getUserID().
 */
package com.valronor.einstallation.picture;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.widget.LinearLayoutCompat;

import com.bumptech.glide.Glide;
import com.valronor.einstallation.MainApplication;
import com.valronor.einstallation.R;
import com.valronor.einstallation.activity.base.BaseActivity;
import com.valronor.einstallation.activity.face.HomeActivity;
import com.valronor.einstallation.utils.ActivityUtils;
import com.valronor.einstallation.utils.HttpUtils;
import com.valronor.einstallation.utils.ProgressRequestBody;
import com.valronor.einstallation.utils.ToolUtils;
import com.valronor.einstallation.widget.image.GlideEngine;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;

import java.io.File;
import java.io.IOException;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class PictureUploadActivity extends BaseActivity {
    private Context currentContext;
    private Button btUpLoad01;
    private Button btUpLoad02;
    private Button btVerify;
    private LinearLayoutCompat linear_back;
    private ImageView ivPicture01;
    private ImageView ivPicture02;
    /**
     * Overwritten in onCreate by the Intent extras, so these fields hold null when an extra is
     * absent.
     */
    private String path01 = "";
    private String path02 = "";
    /**
     * Set to true only in onActivityResult after a non-empty pick. Paths that arrive through the
     * Intent never enable an upload.
     */
    private boolean btUpLoad01State = false;
    private boolean btUpLoad02State = false;
    private SharedPreferences sharedPreferences;
    /**
     * Read from shared preferences, defaulting to "", and used both in getPerson's form and in the
     * upload query string.
     */
    private   String userID;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_picture_upload);

        currentContext = this;

        path01 = getIntent().getStringExtra("path01");
        path02 = getIntent().getStringExtra("path02");

        ivPicture01=(ImageView)findViewById(R.id.ivPicture01);
        ivPicture02=(ImageView)findViewById(R.id.ivPicture02);
        btUpLoad02=(Button)findViewById(R.id.btUpLoad02);
        linear_back=(LinearLayoutCompat)findViewById(R.id.linear_back);
        btUpLoad01=(Button)findViewById(R.id.btUpLoad01);
        btVerify=(Button)findViewById(R.id.btVerify);
        // These first previews show the Intent paths. getPerson's response and later picks load
        // over them.
        Glide.with(currentContext).load(path01).into(ivPicture01);
        Glide.with(currentContext).load(path02).into(ivPicture02);

        sharedPreferences = ActivityUtils.getSharedPreferences(PictureUploadActivity.this);
        userID = sharedPreferences.getString("userID", "");

        linear_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        ivPicture01.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Request code 100 ties the result to the first slot; the second picker uses 101.
                PictureSelector.create(PictureUploadActivity.this)
                        .openGallery(PictureMimeType.ofImage())
                        .imageEngine(GlideEngine.createGlideEngine())// 外部传入图片加载引擎，必传项
                        .selectionMode(PictureConfig.SINGLE)// 单选
                        .isSingleDirectReturn(true)
                        .isPreviewImage(true)//是否可预览图片
                        .forResult(100);
            }
        });

        btUpLoad01.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a pick made on this screen, a prompt toast is shown and no request is
                // sent.
                if (btUpLoad01State == true) {
                    uploadPhoto(path01, "0");
                } else {
                    Toast.makeText(currentContext, "请先选择图片", Toast.LENGTH_SHORT).show();
                }
            }
        });

        ivPicture02.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PictureSelector.create(PictureUploadActivity.this)
                        .openGallery(PictureMimeType.ofImage())
                        .imageEngine(GlideEngine.createGlideEngine())// 外部传入图片加载引擎，必传项
                        .selectionMode(PictureConfig.SINGLE)// 单选
                        .isSingleDirectReturn(true)
                        .isPreviewImage(true)//是否可预览图片
                        .forResult(101);
            }
        });
        btUpLoad02.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (btUpLoad02State == true) {
                    uploadPhoto(path02, "1");
                } else {
                    Toast.makeText(currentContext, "请先选择图片", Toast.LENGTH_SHORT).show();
                }
            }
        });

        btVerify.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityUtils.toNewActivity(currentContext, HomeActivity.class,"pageType","0","registerUserID",getUserID());
            }
        });
        // Called last, after userID has been read, because the request sends that value.
        getPerson();
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the request code is checked; resultCode is ignored. An empty selection leaves both
        // the path and the flag unchanged.
        switch (requestCode) {
            case 100:
                List<LocalMedia> selectList1 = PictureSelector.obtainMultipleResult(data);
                if (selectList1.size() > 0) {
                    path01 = selectList1.get(0).getPath();
                    btUpLoad01State = true;
                    Glide.with(currentContext).load(path01).into(ivPicture01);
                }
                break;
            case 101:
                List<LocalMedia> selectList2 = PictureSelector.obtainMultipleResult(data);
                if (selectList2.size() > 0) {
                    path02 = selectList2.get(0).getPath();
                    btUpLoad02State = true;
                    Glide.with(currentContext).load(path02).into(ivPicture02);
                }
                break;
        }
    }

    /**
     * Turns the stored path into a File, then posts it through HttpUtils.postFile with userid,
     * type=0 and the order value in the query. Progress callbacks are ignored.
     */
    private void uploadPhoto(String path,String photoOrderby) {
        File file = null;
        // Above API 28 the path is parsed as a URI string and resolved to a file path by
        // ToolUtils.getRealPathFromURI. On API 28 and below it is used directly as a file path.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.P) {
            String newPath = ToolUtils.getRealPathFromURI(PictureUploadActivity.this, Uri.parse(path));
            file = new File(newPath);
        } else {
            file = new File(path);
        }
        // With userID "42" and order "1", the query ends in userid=42&type=0&orderby=1.
        HttpUtils.postFile("https://service.example/Interface_App/uppic.asp?userid="+userID+"&type=0&orderby="+photoOrderby, file, new ProgressRequestBody.ProgressListener() {
            @Override
            public void onProgress(long bytesWritten, long contentLength) {
            }
        }, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                                Toast.makeText(currentContext, "上传失败", Toast.LENGTH_LONG).show();
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The raw bytes are decoded as GBK, not UTF-8, before the body is checked.
                byte[] b = response.body().bytes();
                String result = new String(b, "gbk");

                // The success toast appears only for a successful HTTP status and a body that does
                // not carry an error code.
                final boolean uploadOk = response.isSuccessful() && isUploadOk(result);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                                Toast.makeText(currentContext, uploadOk ? "上传成功" : "上传失败", Toast.LENGTH_LONG).show();
                    }
                });
            }
        });
    }

    /**
     * Returns false only when the body parses as a JSON object whose code is not "1". For example,
     * {"code":"0"} gives false, while {"code":"1"}, {"msg":"x"} and a non-JSON body all give true.
     */
    static boolean isUploadOk(String body) {
        try {
            JSONObject json = new JSONObject(body);
            return !json.has("code") || json.getString("code").equals("1");
        } catch (JSONException e) {
            return true;
        }
    }


    /**
     * Posts userID as a form field and, on code "1", loads the two profile image URLs into the
     * preview views on the UI thread.
     */
    public void getPerson() {
        FormBody formBody = new FormBody.Builder().add("userid",userID).build();
        Request request = new Request.Builder().url("https://service.example/Interface_App/personaldata.asp").post(formBody).build();
        MainApplication.okHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body is read on OkHttp's background thread, and only the parsing and view
                // updates run via runOnUiThread.
                final String result = response.body().string();
                Log.e("returnData", result);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            JSONObject jsonObjectAll = new JSONObject(result);
                            String code = jsonObjectAll.getString("code");
                            String msg = jsonObjectAll.getString("msg");
                            if (code.equals("1")) {
                                JSONObject jsonObject = jsonObjectAll.getJSONObject("data");
                                // Expects data.IDNumberImg to hold at least two strings: index 0
                                // goes to the first view, index 1 to the second. With only one
                                // entry the second read throws and only the first view is updated.
                                // Glide refuses a screen the user has already left.
                                if (isDestroyed()) return;
                                Glide.with(PictureUploadActivity.this).load(jsonObject.getJSONArray("IDNumberImg").getString(0)).into(ivPicture01);
                                Glide.with(PictureUploadActivity.this).load(jsonObject.getJSONArray("IDNumberImg").getString(1)).into(ivPicture02);
                            } else {
                                // For any code other than "1", the server's msg text is shown as a
                                // toast.
                                Toast.makeText(currentContext, msg, Toast.LENGTH_SHORT).show();
                            }
                        } catch (JSONException e) {
                            // A missing key or short IDNumberImg array ends up here and is only
                            // printed.
                            e.printStackTrace();
                        }
                    }
                });
            }
        });
    }
}
