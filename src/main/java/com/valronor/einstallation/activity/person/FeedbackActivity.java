/*
 * Collects a feedback form (name, phone, message) with up to nine picked images, uploads the
 * images one at a time and then posts the form. onCreate wires up the image grid, the gallery
 * picker, the preview and the preview-delete broadcast. The submit button either starts
 * uploadPhoto, whose callbacks chain to the next image and end by calling getSubmit, or calls
 * getSubmit straight away when no image is picked. pictureUploadBeans and the four upload counters
 * are shared by these callbacks and are updated on the UI thread through runOnUiThread. annexNo is
 * made once per screen and sent with every image upload and with the form, so all of them carry
 * the same identifier.
 */
package com.valronor.einstallation.activity.person;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;

import com.valronor.einstallation.MainApplication;
import com.valronor.einstallation.R;
import com.valronor.einstallation.activity.base.BaseActivity;
import com.valronor.einstallation.adpters.GridImageUploadAdapter;
import com.valronor.einstallation.beans.PictureUploadBean;
import com.valronor.einstallation.databinding.ActivityFeedbackBinding;
import com.valronor.einstallation.utils.ActivityUtils;
import com.valronor.einstallation.utils.HttpUtils;
import com.valronor.einstallation.utils.Permission;
import com.valronor.einstallation.utils.ProgressRequestBody;
import com.valronor.einstallation.utils.StringUtils;
import com.valronor.einstallation.utils.ToolUtils;
import com.valronor.einstallation.widget.SuccinctProgress;
import com.valronor.einstallation.widget.dialog.TwoButtonDialog;
import com.valronor.einstallation.widget.image.GlideCacheEngine;
import com.valronor.einstallation.widget.image.GlideEngine;
import com.valronor.einstallation.widget.manager.FullyGridLayoutManager;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.broadcast.BroadcastManager;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.decoration.GridSpacingItemDecoration;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.language.LanguageConfig;
import com.luck.picture.lib.listener.OnResultCallbackListener;
import com.luck.picture.lib.style.PictureParameterStyle;
import com.luck.picture.lib.style.PictureWindowAnimationStyle;
import com.luck.picture.lib.tools.ScreenUtils;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.lang.ref.WeakReference;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;

public class FeedbackActivity extends BaseActivity implements EasyPermissions.PermissionCallbacks {

    /**
     * Grid adapter for the picked images; it is also the source of the list passed to the picker
     * and to the external preview.
     */
    private GridImageUploadAdapter adapter;
    /**
     * Picker and preview style, built by getDefaultStyle in onCreate before any picker or preview
     * can be opened.
     */
    private PictureParameterStyle mPictureParameterStyle;

    private Context currentContext;

    private ActivityFeedbackBinding binding;

    /**
     * This screen's picked pictures. The picker result replaces it, the adapter displays it, and
     * successful uploads are removed from it.
     */
    private List<PictureUploadBean> pictureUploadBeans = new ArrayList<>();

    private PictureWindowAnimationStyle mWindowAnimationStyle;
    /**
     * Counters for one upload run, reset by the submit button. uploadCount is the number of
     * pictures at submit time. currentPosition counts uploads already started. uploadFail also
     * serves as the list index of the next picture, because failed pictures stay at the front of
     * the list while successful ones are removed.
     */
    private int uploadSuccess = 0;
    private int uploadFail = 0;
    private int uploadCount = 0;
    private int currentPosition = 0;
    /**
     * Starts empty so that onCreate replaces it with a random name. That name then ties the
     * uploaded pictures to the submitted form.
     */
    private String annexNo ="";
    private TwoButtonDialog permissionDialog;
    /**
     * Bound to the looper of the thread that builds the activity. Any message closes the
     * permission dialog; only a message whose what is 1 goes on to request the permissions.
     */
    private Handler permissionHandler = new Handler(Looper.myLooper()) {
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
        binding = ActivityFeedbackBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        currentContext = this;
        // The dialog is shown only when storage permission is missing. The request itself waits
        // for the handler message, so nothing is asked while the dialog is still open.
        if (!Permission.hasStoragePermission(FeedbackActivity.this)) {
          permissionDialog =  new TwoButtonDialog();
            permissionDialog.show(getSupportFragmentManager(), currentContext, permissionHandler,  getResources().getString(R.string.permission_camera_and_storage), "确认", "取消");
        }
        if(annexNo.equals("")){
            annexNo = StringUtils.getRandomName();
        }
        getDefaultStyle();
        // Listens for the picker's preview-delete action so that deleting an image in the preview
        // also removes it from the grid. onDestroy unregisters the same receiver with the same
        // action string.
        BroadcastManager.getInstance(currentContext)
                .registerReceiver(broadcastReceiver, "com.luck.picture.lib.action.delete_preview_position");


        // Three columns with 8dp spacing; the span count passed to the decoration must equal the
        // layout manager's.
        FullyGridLayoutManager manager = new FullyGridLayoutManager(currentContext, 3, GridLayoutManager.VERTICAL, false);
        binding.rv.setLayoutManager(manager);
        binding.rv.addItemDecoration(new GridSpacingItemDecoration(3, ScreenUtils.dip2px(currentContext, 8), false));
        mWindowAnimationStyle = new PictureWindowAnimationStyle();
        adapter = new GridImageUploadAdapter(FeedbackActivity.this, onAddPicClickListener);
        binding.rv.setAdapter(adapter);
        //图片点击
        adapter.setOnItemClickListener((v, position) -> {
            // pictureUploadBean is the adapter list. position indexes both it and selectList1, so
            // the preview opens on the tapped image.
            List<PictureUploadBean> pictureUploadBean = adapter.getData();
            // selectList1 mirrors the adapter list in the same order. The tapped position
            // therefore opens the preview on the same image.
            List<LocalMedia> selectList1 = new ArrayList<>();
            for (int i = 0; i < pictureUploadBean.size(); i++) {
                selectList1.add(pictureUploadBean.get(i).getLocalMedia());
            }
            // Guards the get(position) below against an empty list. The preview opener is chosen
            // from the MIME type: video and audio open their own player on the path, and every
            // other type falls to the image preview.
            if (pictureUploadBean.size() > 0) {
                LocalMedia media = pictureUploadBean.get(position).getLocalMedia();
                String pictureType = media.getMimeType();
                int mediaType = PictureMimeType.getMimeType(pictureType);
                switch (mediaType) {
                    case PictureConfig.TYPE_VIDEO:
                        // 预览视频
                        PictureSelector.create(FeedbackActivity.this).externalPictureVideo(media.getPath());
                        break;
                    case PictureConfig.TYPE_AUDIO:
                        // 预览音频
                        PictureSelector.create(FeedbackActivity.this).externalPictureAudio(media.getPath());
                        break;
                    default:
                        // 预览图片
                        PictureSelector.create(FeedbackActivity.this)
                                .setPictureStyle(mPictureParameterStyle)
                                .isNotPreviewDownload(true)
                                .imageEngine(GlideEngine.createGlideEngine())
                                .openExternalPreview(position, selectList1);
                        break;
                }
            }
        });

        binding.btSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Name, phone and message must each hold at least one character; the first empty
                // one shows a toast and stops the submit.
                if (binding.editUsername.getText().toString().length() < 1) {
                    Toast.makeText(currentContext, "请填写反馈人名称！", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (binding.editPhone.getText().toString().length() < 1) {
                    Toast.makeText(currentContext, "请填写反馈人电话！", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (binding.etSuggest.getText().toString().length() < 1) {
                    Toast.makeText(currentContext, "请填写反馈意见！", Toast.LENGTH_SHORT).show();
                    return;
                }
                // With pictures, the counters are reset and the button is disabled until the last
                // upload callback re-enables it and calls getSubmit. Without pictures, the form is
                // posted at once.
                uploadCount =  pictureUploadBeans.size();
                if(uploadCount>0){
                    uploadSuccess = 0;
                    uploadFail = 0;
                    currentPosition = 0;
                    binding.btSubmit.setEnabled(false);
                    SuccinctProgress.SystemProgressDialog(currentContext,"上传中...",true);
                    uploadPhoto();
                }else{
                    getSubmit();
                }
            }
        });
        binding.linearBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        binding.tvRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ActivityUtils.toNewActivity(currentContext,FeedbackListActivity.class);
            }
        });

    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        // Pairs with the registration in onCreate; the action string must match for the receiver
        // to be removed.
        BroadcastManager.getInstance(currentContext)
                .unregisterReceiver(broadcastReceiver, "com.luck.picture.lib.action.delete_preview_position");
        super.onDestroy();
    }

    private GridImageUploadAdapter.onAddPicClickListener onAddPicClickListener = new GridImageUploadAdapter.onAddPicClickListener() {
        @Override
        public void onAddPicClick() {
            // The current adapter items are handed to the picker as selectionData, so it opens
            // with them already checked. The result then replaces the whole list rather than
            // adding to it.
            List<PictureUploadBean> pictureUploadBean = adapter.getData();
            List<LocalMedia> selectList = new ArrayList<>();
            for (int i = 0; i < pictureUploadBean.size(); i++) {
                selectList.add(pictureUploadBean.get(i).getLocalMedia());
            }
            // Images only, at most nine, several per pick, with the camera available and no
            // cropping or compression. The crop and compression options further down take no
            // effect while isEnableCrop and isCompress are false.
            PictureSelector.create(FeedbackActivity.this)
                    .openGallery(PictureMimeType.ofImage())
                    .imageEngine(GlideEngine.createGlideEngine())// 外部传入图片加载引擎，必传项
                    .theme(R.style.picture_default_style)// 主题样式设置
                    .isWeChatStyle(false)// 是否开启微信图片选择风格
                    .isUseCustomCamera(false)// 是否使用自定义相机
                    .setLanguage(LanguageConfig.CHINESE)// 设置语言
                    .setPictureStyle(mPictureParameterStyle)// 动态自定义相册主题
                    .setPictureWindowAnimationStyle(mWindowAnimationStyle)// 自定义页面启动动画
                    .isWithVideoImage(false)// 图片和视频是否可以同选,只在ofAll模式下有效
                    .maxSelectNum(9)
                    .imageSpanCount(3)
                    .isReturnEmpty(false)
                    .loadCacheResourcesCallback(GlideCacheEngine.createCacheEngine())
                    .setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED)
                    .isOriginalImageControl(false)// 是否显示原图控制按钮，如果设置为true则用户可以自由选择是否使用原图，压缩，裁剪功能将会失效
                    .selectionMode(PictureConfig.MULTIPLE)
                    .isSingleDirectReturn(false)
                    .isPreviewImage(true)
                    .isPreviewVideo(true)
                    .isEnablePreviewAudio(true)
                    .isCamera(true)
                    .isZoomAnim(true)
                    .isEnableCrop(false)
                    .isCompress(false)
                    .compressQuality(100)// 图片压缩后输出质量 0~ 100
                    .synOrAsy(true)
                    .withAspectRatio(1, 1)// 裁剪比例 如16:9 3:2 3:4 1:1 可自定义
                    .hideBottomControls(false)
                    .isGif(false)
                    .freeStyleCropEnabled(true)// 裁剪框是否可拖拽
                    .circleDimmedLayer(true)// 是否圆形裁剪
                    .showCropFrame(false)// 是否显示裁剪矩形边框 圆形裁剪时建议设为false
                    .showCropGrid(false)// 是否显示裁剪矩形网格 圆形裁剪时建议设为false
                    .isOpenClickSound(false)// 是否开启点击声音
                    .selectionData(selectList)
                    .videoMaxSecond(30)
                    .isPreviewEggs(false)
                    .cutOutQuality(90)// 裁剪输出质量
                    .minimumCompressSize(10000)
                    .forResult(new MyResultCallback(adapter));
        }
    };

    /**
     * Reads colours through currentContext, so it must run after onCreate sets that field.
     */
    private void getDefaultStyle() {
        mPictureParameterStyle = new PictureParameterStyle();
        // 是否改变状态栏字体颜色(黑白切换)
        mPictureParameterStyle.isChangeStatusBarFontColor = false;
        // 是否开启右下角已完成(0/9)风格
        mPictureParameterStyle.isOpenCompletedNumStyle = false;
        // 是否开启类似QQ或者微信选择风格
        mPictureParameterStyle.isOpenCheckNumStyle = false;
        // 状态栏背景色
        mPictureParameterStyle.pictureStatusBarColor = Color.parseColor("#393a3e");
        // 相册列表标题栏背景色
        mPictureParameterStyle.pictureTitleBarBackgroundColor = Color.parseColor("#393a3e");
        // 相册列表标题栏右侧上拉箭头
        mPictureParameterStyle.pictureTitleUpResId = R.drawable.picture_icon_arrow_up;
        // 相册列表标题栏右侧下拉箭头
        mPictureParameterStyle.pictureTitleDownResId = R.drawable.picture_icon_arrow_down;
        // 相册文件夹列表选中圆点
        mPictureParameterStyle.pictureFolderCheckedDotStyle = R.drawable.picture_orange_oval;
        // 相册返回箭头
        mPictureParameterStyle.pictureLeftBackIcon = R.drawable.picture_icon_back;
        // 标题栏字体颜色
        mPictureParameterStyle.pictureTitleTextColor = ContextCompat.getColor(currentContext, R.color.picture_color_white);
        // 相册right按钮取消颜色
        mPictureParameterStyle.pictureCancelTextColor = ContextCompat.getColor(currentContext, R.color.picture_color_white);
        // 相册列表勾选图片样式
        mPictureParameterStyle.pictureCheckedStyle = R.drawable.picture_checkbox_selector;
        // 相册列表底部背景色
        mPictureParameterStyle.pictureBottomBgColor = ContextCompat.getColor(currentContext, R.color.picture_color_grey);
        // 已选数量圆点背景样式
        mPictureParameterStyle.pictureCheckNumBgStyle = R.drawable.picture_num_oval;
        // 相册列表底下预览文字色值(预览按钮可点击时的色值)
        mPictureParameterStyle.picturePreviewTextColor = ContextCompat.getColor(currentContext, R.color.picture_color_fa632d);
        // 相册列表底下不可预览文字色值(预览按钮不可点击时的色值)
        mPictureParameterStyle.pictureUnPreviewTextColor = ContextCompat.getColor(currentContext, R.color.picture_color_white);
        // 相册列表底下完成文字色值(完成按钮可点击时的色值)
        mPictureParameterStyle.pictureCompleteTextColor = ContextCompat.getColor(currentContext, R.color.picture_color_fa632d);
        // 相册列表底下不可完成文字色值(完成按钮不可点击时的色值)
        mPictureParameterStyle.pictureUnCompleteTextColor = ContextCompat.getColor(currentContext, R.color.picture_color_white);
        // 预览界面底部背景色
        mPictureParameterStyle.picturePreviewBottomBgColor = ContextCompat.getColor(currentContext, R.color.picture_color_grey);
        // 外部预览界面删除按钮样式
        mPictureParameterStyle.pictureExternalPreviewDeleteStyle = R.drawable.picture_icon_delete;
        // 原图按钮勾选样式  需设置.isOriginalImageControl(true); 才有效
        mPictureParameterStyle.pictureOriginalControlStyle = R.drawable.picture_original_wechat_checkbox;
        // 原图文字颜色 需设置.isOriginalImageControl(true); 才有效
        mPictureParameterStyle.pictureOriginalFontColor = ContextCompat.getColor(currentContext, R.color.white);

        // 外部预览界面是否显示删除按钮
        mPictureParameterStyle.pictureExternalPreviewGonePreviewDelete = true;
        // 设置系统状态栏和导航栏的颜色
        mPictureParameterStyle.pictureNavBarColor = Color.parseColor("#393a3e");

        // ----------------未选择任何图片时按钮文本样式----------------
        mPictureParameterStyle.pictureUnCompleteText = "请选择";
        // ----------------选择图片后按钮文本样式----------------
        mPictureParameterStyle.pictureCompleteText = "点击上传";

    }

    private BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // An intent with no action is ignored before the action string is compared.
            String action = intent.getAction();
            if (TextUtils.isEmpty(action)) {
                return;
            }

            // 外部预览删除按钮回调
            if ("com.luck.picture.lib.action.delete_preview_position".equals(action)) {
                // 预览时删除了图片
                Bundle extras = intent.getExtras();
                if (extras != null) {
                    // The position comes from the picker's delete broadcast and indexes the
                    // adapter list, the same order in which selectList1 was built for the preview.
                    int position = extras.getInt("position");
                    // 删除已选择集合中的相应位置的数据
                    // 刷新adapter
                    adapter.remove(position);
                    adapter.notifyItemRemoved(position);
                }
            }
        }
    };

    /**
     * 返回结果回调
     */
    private class MyResultCallback implements OnResultCallbackListener<LocalMedia> {
        /**
         * Holds the adapter only weakly, so a late picker result does not keep the adapter
         * reachable.
         */
        private WeakReference<GridImageUploadAdapter> mAdapterWeakReference;

        public MyResultCallback(GridImageUploadAdapter adapter) {
            super();
            this.mAdapterWeakReference = new WeakReference<>(adapter);
        }

        @Override
        public void onResult(List<LocalMedia> result) {
            for (LocalMedia media : result) {
            }
            // If the adapter has been collected, the result is dropped and the list is left
            // untouched.
            if (mAdapterWeakReference.get() != null) {
                // A fresh list is built, so images picked earlier and left unchecked in the picker
                // are dropped. Each bean is made from the media, its index i and 0, then handed to
                // the adapter and redrawn.
                pictureUploadBeans = new ArrayList<>();
                for (int i = 0; i < result.size(); i++) {
                    pictureUploadBeans.add(new PictureUploadBean(result.get(i), i,0));
                }
                mAdapterWeakReference.get().setList(pictureUploadBeans);
                mAdapterWeakReference.get().notifyDataSetChanged();
            }
        }

        @Override
        public void onCancel() {

        }
    }

    /**
     * Posts the form fields, and shows the progress dialog itself because it is also reached from
     * the upload chain. Name and message are URL-encoded as UTF-8 before being added, while the
     * phone and annexNo are added as they are.
     */
    private void getSubmit() {
        String username = binding.editUsername.getText().toString();
        String phone = binding.editPhone.getText().toString();
        String suggest = binding.etSuggest.getText().toString();
        SuccinctProgress.SystemProgressDialog(currentContext,"请稍后...",true);
        FormBody formBody = null;
        try {
            formBody = new FormBody.Builder()
                    .add("userid",getUserID())
                    .add("usertype","0")
                    .add("FeedbackName", URLEncoder.encode(username, "UTF8"))
                    .add("FeedbackPhone",phone)
                    .add("FeedbackMessage",URLEncoder.encode(suggest, "UTF8"))
                    .add("Annexno",annexNo)
                    .build();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        Request request = new Request.Builder()
                .url("https://www.backend.example//interface_app/FeedbackSubmit.asp")
                .post(formBody)
                .build();
        // The response arrives on an OkHttp thread, so every UI change is posted through
        // runOnUiThread. A network failure only dismisses the dialog and shows a toast, leaving
        // the form filled in.
        MainApplication.okHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        SuccinctProgress.SystemDismiss();
                        Toast.makeText(currentContext, "亲，当前无网络，请稍后再试！", Toast.LENGTH_SHORT).show();
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body is read on the network thread, because the response can't be read once
                // this callback returns.
                final String result = response.body().string();
                Log.e("result", result);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            SuccinctProgress.SystemDismiss();
                            JSONObject jsonObject = new JSONObject(result);
                            String msg = jsonObject.getString("msg");
                            String code = jsonObject.getString("code");
                            // Only code "1" shows the server message and closes the screen. Any
                            // other code just dismisses the dialog with no message, and unparsable
                            // JSON is printed and ignored.
                            if(code.equals("1")){
                                Toast.makeText(currentContext, msg, Toast.LENGTH_SHORT).show();
                                finish();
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
    public void onPermissionsGranted(int requestCode, List<String> perms) {
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        // A denial ticked as permanent can only be undone in system settings, so that case opens
        // the settings dialog; an ordinary denial does nothing.
        if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
            new AppSettingsDialog.Builder(this).setTitle("权限申请").setRationale(R.string.permission_storage).build().show();
        }
    }

    /**
     * EasyPermissions calls this method again once request code 3 is granted. The code must match
     * the one passed below. Once held, nothing is requested again.
     */
    @AfterPermissionGranted(3)
    public void readWriteStorageTask() {
        // The permissions are asked together as one request. If all three are already held,
        // nothing happens.
        if (!EasyPermissions.hasPermissions(this, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA)) {
        EasyPermissions.requestPermissions(this, getString(R.string.permission_camera_and_storage), 3,
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA
        );
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwards the result so that EasyPermissions can call the granted or denied callbacks and
        // rerun the method annotated with code 3.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    private void uploadPhoto() {
        // Starts one upload per call. The next call comes from that upload's callback, so pictures
        // go one at a time. Trace with three pictures where the first fails: index 0 fails and
        // uploadFail becomes 1. Index 1 succeeds and is removed, leaving [p0, p2]. Index 1, now
        // p2, succeeds and is removed. currentPosition reaches 3, so the chain stops, and 1 + 2 ==
        // 3 triggers the submit.
        if(currentPosition<uploadCount){
            String imgPath = pictureUploadBeans.get(uploadFail).getLocalMedia().getPath();
            String url ="https://www.backend.example//interface_app/UpPic5.asp?AnnexNo="+annexNo;
            File file;
            // Above Android 9 the picker path is turned into a file path through
            // ToolUtils.getRealPathFromURI before the File is built; older versions use the path
            // directly.
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.P) {
                imgPath = ToolUtils.getRealPathFromURI(currentContext, Uri.parse(imgPath));
                file = new File(imgPath);
            } else {
                file = new File(imgPath);
            }
            HttpUtils.postFile(url,file,new ProgressRequestBody.ProgressListener() {
                @Override
                public void onProgress(long currentBytes, long totalBytes) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (pictureUploadBeans != null) {
                                // Progress as a whole percentage of bytes sent, for example 512 of
                                // 2048 bytes gives 25. It is stored on the picture now being
                                // uploaded, which sits at index uploadFail.
                                pictureUploadBeans.get(uploadFail).setProgress((int) (100*currentBytes/totalBytes));
                                adapter.setList(pictureUploadBeans);
                                adapter.notifyDataSetChanged();
                            }
                        }
                    });
                }
            },new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // A failed picture stays in the list, so raising uploadFail moves the
                            // index past it. The next uploadPhoto call returns at once when
                            // currentPosition has already reached uploadCount.
                            uploadFail =uploadFail+1;
                            if (pictureUploadBeans.size() > 0) {
                                uploadPhoto();
                            }
                            // Once every started upload has ended, whether it worked or not, the
                            // dialog closes, the button comes back and the form is posted. A
                            // failed image therefore does not stop the feedback from being sent.
                            if(uploadFail+uploadSuccess==uploadCount){
                                SuccinctProgress.SystemDismiss();
                                binding.btSubmit.setEnabled(true);
                                getSubmit();
                            }
                        }
                    });
                }
                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    // A non-2xx status is closed and passed to onFailure, so it is counted as a
                    // failed picture like a network error.
                    if (!response.isSuccessful()) {
                        response.close();
                        onFailure(call, new IOException("HTTP " + response.code()));
                        return;
                    }
                    byte[] bytes = response.body().bytes();
                    // The server reply is only logged, decoded as GBK; it does not affect whether
                    // the upload counts as a success.
                    Log.e("TAG",new String(bytes,"gbk"));
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            uploadSuccess =uploadSuccess+1;
                            if (pictureUploadBeans.size() > 0) {
                                // Removing the uploaded picture at uploadFail moves the next
                                // pending one to that same index, which is why uploadPhoto always
                                // reads index uploadFail.
                                pictureUploadBeans.remove(uploadFail);
                                adapter.setList(pictureUploadBeans);
                                adapter.notifyDataSetChanged();
                                uploadPhoto();
                            }
                            if(uploadFail+uploadSuccess==uploadCount){
                                SuccinctProgress.SystemDismiss();
                                binding.btSubmit.setEnabled(true);
                                getSubmit();
                            }
                        }
                    });
                }
            });
            // Counted when the upload is started, not when it ends. The check at the top of the
            // method therefore limits the chain to uploadCount starts, even though the list
            // shrinks as pictures succeed.
            currentPosition+=1;
        }
    }

}
