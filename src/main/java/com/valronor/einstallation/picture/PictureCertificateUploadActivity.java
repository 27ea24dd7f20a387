/*
 * Lets the user pick a certificate image from the gallery for each of three slots, preview it, and
 * upload each slot separately, while loading the images already stored on the server when the
 * screen opens. Tapping a slot's image starts the picker with request code 100, 101 or 102.
 * onActivityResult maps that code back to the slot, stores the path, sets the slot's flag and
 * shows the preview. The slot's upload button then calls uploadPhoto with order value "1", "2" or
 * "3". If storage permission is missing, onCreate shows an explanation dialog whose handler starts
 * the EasyPermissions request, and onRequestPermissionsResult forwards the system result to that
 * library. Network callbacks arrive off the main thread, so every UI change goes through
 * runOnUiThread.
 */
package com.valronor.einstallation.picture;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;

import com.bumptech.glide.Glide;
import com.valronor.einstallation.MainApplication;
import com.valronor.einstallation.R;
import com.valronor.einstallation.activity.base.BaseActivity;
import com.valronor.einstallation.utils.Constants;
import com.valronor.einstallation.utils.HttpUtils;
import com.valronor.einstallation.utils.Permission;
import com.valronor.einstallation.utils.ProgressRequestBody;
import com.valronor.einstallation.utils.ToolUtils;
import com.valronor.einstallation.widget.dialog.TwoButtonDialog;
import com.valronor.einstallation.widget.image.GlideEngine;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;

import java.io.File;
import java.io.IOException;
import java.util.List;

import okhttp3.Call;
import okhttp3.FormBody;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;

public class PictureCertificateUploadActivity extends BaseActivity implements EasyPermissions.PermissionCallbacks{

    /**
     * Set to the activity itself in onCreate and used as the context for toasts and Glide loads.
     */
    private Context currentContext;
    private Button btUpLoad01,btUpLoad02,btUpLoad03;
    private LinearLayoutCompat linear_back;
    private ImageView ivPicture01,ivPicture02,ivPicture03;
    /**
     * A slot's flag becomes true only when the gallery returns a picture for that slot, so a path
     * passed in through the intent alone does not enable its upload button.
     */
    private boolean btUpLoad01State = false,btUpLoad02State = false,btUpLoad03State = false;
    private TwoButtonDialog permissionDialog;
    /**
     * Overwritten in onCreate by the intent extras, which are null when an extra is absent, and
     * later by the path of the picked media.
     */
    private String path01 = "",path02 = "",path03 = "";

    /**
     * Built when the activity is constructed, so it uses that thread's looper. It receives the
     * button result from TwoButtonDialog: any message closes the dialog, and only what == 1 goes
     * on to the runtime permission request.
     */
    private Handler permissionHandler = new Handler(Looper.myLooper()){
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            if(permissionDialog!=null){
                permissionDialog.dismiss();
            }
            if(msg.what==1){
                readWriteStorageTask();
            }
        }
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_picture_certificate_upload);
        currentContext = this;
        // The three extras fill slots 1, 2 and 3 in the same order as the image views and buttons
        // below.
        path01 = getIntent().getStringExtra("path01");
        path02 = getIntent().getStringExtra("path02");
        path03 = getIntent().getStringExtra("path03");
        ivPicture01 = (ImageView) findViewById(R.id.ivPicture01);
        ivPicture02 = (ImageView) findViewById(R.id.ivPicture02);
        ivPicture03 = (ImageView) findViewById(R.id.ivPicture03);
        btUpLoad02 = (Button) findViewById(R.id.btUpLoad02);
        linear_back = (LinearLayoutCompat) findViewById(R.id.linear_back);
        btUpLoad01 = (Button) findViewById(R.id.btUpLoad01);
        btUpLoad03 = (Button) findViewById(R.id.btUpLoad03);

        // Only an explanation dialog is shown here; the system permission prompt waits until the
        // dialog's handler calls readWriteStorageTask.
        if(!Permission.hasStoragePermission(currentContext))
        {
            permissionDialog = new TwoButtonDialog();
            permissionDialog.show(getSupportFragmentManager(), currentContext, permissionHandler, getResources().getString(R.string.permission_storage), "确认", "取消");
        }

        //点击返回按钮
        linear_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Request code 100 marks slot 1, just as 101 and 102 mark slots 2 and 3; onActivityResult
        // relies on these codes to know which slot to fill.
        ivPicture01.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Single selection returns at most one image, so onActivityResult only reads
                // element 0.
                PictureSelector.create(PictureCertificateUploadActivity.this)
                        .openGallery(PictureMimeType.ofImage())
                        .imageEngine(GlideEngine.createGlideEngine())// 外部传入图片加载引擎，必传项
                        .selectionMode(PictureConfig.SINGLE)
                        .isSingleDirectReturn(true)
                        .isPreviewImage(true)
                        .forResult(100);
            }
        });
        btUpLoad01.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uploading needs a freshly picked image. "1" is sent as the order value, so the
                // server files this picture as the first certificate.
                if(btUpLoad01State){
                    //上传
                    uploadPhoto(path01,"1");
                }else {
                    Toast.makeText(currentContext, "请先选择图片", Toast.LENGTH_SHORT).show();
                }
            }
        });
        ivPicture02.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PictureSelector.create(PictureCertificateUploadActivity.this)
                        .openGallery(PictureMimeType.ofImage())
                        .imageEngine(GlideEngine.createGlideEngine())// 外部传入图片加载引擎，必传项
                        .selectionMode(PictureConfig.SINGLE)
                        .isSingleDirectReturn(true)
                        .isPreviewImage(true)
                        .forResult(101);
            }
        });
        btUpLoad02.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(btUpLoad02State){
                    //上传
                    uploadPhoto(path02,"2");
                }else {
                    Toast.makeText(currentContext, "请先选择图片", Toast.LENGTH_SHORT).show();
                }
            }
        });
        ivPicture03.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PictureSelector.create(PictureCertificateUploadActivity.this)
                        .openGallery(PictureMimeType.ofImage())
                        .imageEngine(GlideEngine.createGlideEngine())// 外部传入图片加载引擎，必传项
                        .selectionMode(PictureConfig.SINGLE)
                        .isSingleDirectReturn(true)
                        .isPreviewImage(true)
                        .forResult(102);
            }
        });
        btUpLoad03.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(btUpLoad03State){
                    //上传
                    uploadPhoto(path03,"3");
                }else {
                    Toast.makeText(currentContext, "请先选择图片", Toast.LENGTH_SHORT).show();
                }
            }
        });

        //获取用户资料并显示已上传的证书图片
        getPerson();
    }

    /**
     * Request codes other than 100, 101 and 102 fall through the switch without effect.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode){
            case 100:
                List<LocalMedia> lm01 = PictureSelector.obtainMultipleResult(data);
                // An empty selection leaves the slot's path, flag and preview unchanged.
                if(lm01.size()>0){
                    path01 = lm01.get(0).getPath();
                    btUpLoad01State = true;
                    // The preview is loaded straight from the picked path before anything is
                    // uploaded.
                    Glide.with(currentContext)
                            .load(path01)
                            .into(ivPicture01);
                }
                break;
            case 101:
                List<LocalMedia> lm02 = PictureSelector.obtainMultipleResult(data);
                if(lm02.size()>0){
                    path02 = lm02.get(0).getPath();
                    btUpLoad02State = true;
                    Glide.with(currentContext)
                            .load(path02)
                            .into(ivPicture02);
                }
                break;
            case 102:
                List<LocalMedia> lm03 = PictureSelector.obtainMultipleResult(data);
                if(lm03.size()>0){
                    path03 = lm03.get(0).getPath();
                    btUpLoad03State = true;
                    Glide.with(currentContext)
                            .load(path03)
                            .into(ivPicture03);
                }
                break;

        }
    }

    //上传图片接口
    private void uploadPhoto(String photoPath,String photoOrderby){
        File file;
        // Above Android 9 the stored path is parsed as a URI string and resolved to a file path
        // through ToolUtils. On Android 9 and below it is used directly as a file path.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.P) {
            String filePath = ToolUtils.getRealPathFromURI(this, Uri.parse(photoPath));
            file = new File(filePath);
        }else {
            file = new File(photoPath);
        }

        // The progress listener is empty, so nothing is shown while the bytes are being sent.
        HttpUtils.postFile("https://service.example/Interface_App/uppic.asp?userid=" + getUserID() +
                "&type=1&orderby=" + photoOrderby, file,
                new ProgressRequestBody.ProgressListener() {
                    @Override
                    public void onProgress(long currentBytes, long contentLength) {

                    }
                }, new okhttp3.Callback() {
                    @Override
                    public void onFailure(@NonNull Call call, @NonNull IOException e) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(currentContext, "上传失败", Toast.LENGTH_LONG).show();
                            }
                        });
                    }

                    @Override
                    public void onResponse(@NonNull Call call, @NonNull Response response) throws IOException {
                        byte[] infoByte;
                        // The body is read in full on the callback thread, before switching to the
                        // UI thread, because reading it blocks.
                        infoByte = response.body().bytes();
                        // The reply is decoded as GBK. The success toast shows only for a
                        // successful HTTP status and a body that does not carry an error code.
                        final String resultData = new String(infoByte,"gbk");
                        final boolean uploadOk = response.isSuccessful() && PictureUploadActivity.isUploadOk(resultData);
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(currentContext, uploadOk ? "上传成功" : "上传失败", Toast.LENGTH_LONG).show();

                            }
                        });
                    }
                } );
    }
    //获取用户信息
    public void getPerson(){
        RequestBody requestBody = new FormBody.Builder()
                .add("userid",getUserID())
                .build();
        final Request request = new Request.Builder()
                .url("https://service.example/Interface_App/personaldata.asp")
                .post(requestBody)
                .build();
        Call call = MainApplication.okHttpClient.newCall(request);
        call.enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(@NonNull Call call, @NonNull IOException e) {
                //请求失败
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(currentContext, "获取资料失败", Toast.LENGTH_SHORT).show();
                    }
                });
            }

            @Override
            public void onResponse(@NonNull Call call, @NonNull Response response) throws IOException {
                // string() reads the whole body, so it has to happen here on the network thread
                // and not inside the Runnable.
                final String result = response.body().string();
                Log.e("returnData",result);
                //因为不是运行在主线程，不能修改ui，所以调用该方法
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Malformed JSON, or a missing code, msg or data field, raises
                        // JSONException. It is only printed, and the screen stays as it was.
                        try {
                            JSONObject jsonObject = new JSONObject(result);
                            String code = jsonObject.getString("code");
                            String msg = jsonObject.getString("msg");
                            // The code is compared as a string, so a numeric 1 in the JSON still
                            // matches because getString converts numbers to text.
                            if (code.equals("1")) {
                                JSONObject data = jsonObject.getJSONObject("data");


                                // Array entries 0, 1 and 2 fill slots 1, 2 and 3. getString throws
                                // JSONException when the array is shorter, so the remaining slots
                                // keep their current image and the exception is only printed.
                                // Glide refuses a screen the user has already left.
                                if (isDestroyed()) return;
                                // Each slot reads the array again. If the array has, for example,
                                // two entries, slots 1 and 2 load and getString(2) throws before
                                // slot 3 changes.
                                Glide.with(PictureCertificateUploadActivity.this)
                                        .load(data.getJSONArray("ProfessionalCertificateImg").getString(0))
                                        .into(ivPicture01);
                                Glide.with(PictureCertificateUploadActivity.this)
                                        .load(data.getJSONArray("ProfessionalCertificateImg").getString(1))
                                        .into(ivPicture02);
                                Glide.with(PictureCertificateUploadActivity.this)
                                        .load(data.getJSONArray("ProfessionalCertificateImg").getString(2))
                                        .into(ivPicture03);
                            } else {
                                Toast.makeText(currentContext, msg, Toast.LENGTH_SHORT).show();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
        });
    }

    @Override
    public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {

    }

    @Override
    public void onPermissionsDenied(int requestCode, @NonNull List<String> perms) {
        // A denial that cannot be asked about again sends the user to the app's system settings
        // page; an ordinary denial does nothing further.
        if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
            new AppSettingsDialog.Builder(this)
                    .setTitle("权限申请")
                    .setRationale(R.string.permission_storage)
                    .build()
                    .show();
        }
    }

    /**
     * EasyPermissions calls this method again once every permission for this request code is
     * granted. The check inside it stops that second call from requesting the permissions again.
     */
    @AfterPermissionGranted(Constants.RC_READ_WRITE_EXTERNAL_STORAGE)
    public void readWriteStorageTask() {
        if (!Permission.hasStoragePermission(this)) {
        // Requests read and write storage together under one request code, so the annotation above
        // fires only when both are granted.
        EasyPermissions.requestPermissions(
                this,
                getString(R.string.permission_storage),
                Constants.RC_READ_WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
    }


    /**
     * Without this forwarding, EasyPermissions would never learn the result, and neither the
     * callbacks above nor the annotated method would run.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forward results to EasyPermissions
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }
}
