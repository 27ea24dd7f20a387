/*
 * Lets the user pick images with PictureSelector, shows them in a three-column grid and uploads
 * them one at a time to an endpoint chosen by the "pageType" intent extra. onCreate reads the
 * extras, fixes the upload URL and the selection limit, and wires the grid adapter, the
 * preview-delete broadcast and the picker styles. Each picker result replaces pictureUploadBeans
 * and the adapter list. The upload button snapshots that list and starts uploadPhoto, whose
 * callbacks remove the finished head and call it again until the snapshot is used up. A summary
 * dialog then appears, and its handler finishes the activity when it gets message 1.
 */
package com.valronor.einstallation.picture;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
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
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.valronor.einstallation.R;
import com.valronor.einstallation.activity.base.BaseActivity;
import com.valronor.einstallation.adpters.GridImageUploadAdapter;
import com.valronor.einstallation.beans.PictureUploadBean;
import com.valronor.einstallation.utils.HttpUtils;
import com.valronor.einstallation.utils.Permission;
import com.valronor.einstallation.utils.ProgressRequestBody;
import com.valronor.einstallation.utils.ToolUtils;
import com.valronor.einstallation.widget.dialog.OneButtonDialog;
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
import com.luck.picture.lib.style.PictureCropParameterStyle;
import com.luck.picture.lib.style.PictureParameterStyle;
import com.luck.picture.lib.style.PictureWindowAnimationStyle;
import com.luck.picture.lib.tools.PictureFileUtils;
import com.luck.picture.lib.tools.ScreenUtils;

import java.io.File;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;

/**
 * Implements EasyPermissions.PermissionCallbacks so that EasyPermissions, fed from
 * onRequestPermissionsResult, can report grants and denials back to this activity.
 */
public class PictureMultipleUploadActivity extends BaseActivity implements EasyPermissions.PermissionCallbacks{
    private static final String TAG = PictureMultipleUploadActivity.class.getSimpleName();
    /**
     * Summary dialog, created anew each time a batch completes; handler dismisses it.
     */
    private OneButtonDialog dialog;

    /**
     * Created and shown only when onCreate finds storage permission missing; permissionHandler
     * dismisses it.
     */
    private TwoButtonDialog permissionDialog;

    /**
     * Set once in onCreate from pageType; every file of every batch is posted to this same URL.
     */
    private String uploadUrl;

    /**
     * Set to this in onCreate and passed to both dialog types when they are shown.
     */
    private Context currentContext;

    private RecyclerView recyclerView;
    private Button btUpLoad;
    private TextView tvDesc;
    /**
     * Passed to the picker's theme() call when the gallery is opened.
     */
    private int themeId;
    private PictureParameterStyle mPictureParameterStyle;
    private PictureCropParameterStyle mCropParameterStyle;
    private PictureWindowAnimationStyle mWindowAnimationStyle;
    private GridImageUploadAdapter mAdapter;

    private LinearLayoutCompat linear_back;

    /**
     * Replaced by the intent extra in onCreate, so it is null when the extra is absent; it is read
     * only for pageType "3".
     */
    private String annexNo = "";
    private String pageType;
    private String recordID;
    private String pictureID = "";
    /**
     * Parsed as an integer only for pageType "4", where it lowers the selection limit.
     */
    private String pictureCount = "";

    /**
     * Number of files in the current batch, taken from the adapter when upload is pressed; the
     * batch counts as complete when uploadSuccess plus uploadFail reaches it.
     */
    private int uploadCount = 0;
    private int uploadSuccess = 0;
    private int uploadFail = 0;
    /**
     * Default limit of 18 images, passed both to the adapter's setSelectMax and to the picker's
     * maxSelectNum so the two agree.
     */
    private int canSelectPictureCount = 18;

    /**
     * Number of files already handed to HttpUtils.postFile in this batch; uploadPhoto stops once
     * it reaches the size of the snapshot list.
     */
    private int currentPosition = 0;

    //重新定义上传图片的集合，避免影响选择图片结果
    private List<PictureUploadBean> pictureUploadBeanList = new ArrayList<>();

    /**
     * Live list shown by the grid; each picker result replaces it, and during upload uploadPhoto
     * reads and then removes its element 0 as each file finishes.
     */
    private List<PictureUploadBean> pictureUploadBeans = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_picture_multiple_upload);

        currentContext = this;

        // The check runs before the layout is wired; the dialog only asks, and the actual request
        // happens in readWriteStorageTask when permissionHandler receives message 1.
        if (!Permission.hasStoragePermission(this)) {
            permissionDialog = new TwoButtonDialog();
            permissionDialog.show(getSupportFragmentManager(),currentContext, permissionHandler,getResources().getString(R.string.permission_camera_and_storage),"确认","取消");
        }


        themeId = R.style.picture_default_style;

        btUpLoad = findViewById(R.id.btUpLoad);
        tvDesc = findViewById(R.id.tvDesc);
        recyclerView = findViewById(R.id.recyclerView);

        // All five values come from the launching intent; pageType must be present, because the
        // branch chain below calls equals on it directly.
        recordID = getIntent().getStringExtra("recordID");
        pageType = getIntent().getStringExtra("pageType");
        annexNo = getIntent().getStringExtra("annexNo");
        pictureID = getIntent().getStringExtra("pictureID");
        pictureCount = getIntent().getStringExtra("pictureCount");

        // Each branch fixes the endpoint and query parameters (record id, user id, annex number or
        // picture id) and whether the description text is visible; only type "0" shows it.
        if ( pageType.equals("0")){// 0: 办事处整改
            uploadUrl = "https://www.photo-upload.example/Interface_Upload/UpPic2.asp?p_id=" + recordID;
            tvDesc.setVisibility(View.VISIBLE);
        }else if ( pageType.equals("1")){// 1: 安装前照片
            uploadUrl = "http://203.0.113.10:8002/UpPic.asp?p_id=" + recordID + "&userId=" + getUserID() + "&comment=&InstalAround=0";
            tvDesc.setVisibility(View.GONE);
        }else if ( pageType.equals("2")) {// 2: 安装后照片
            uploadUrl = "http://203.0.113.10:8002/UpPic.asp?p_id=" + recordID + "&userId=" + getUserID() + "&comment=&InstalAround=1";
            tvDesc.setVisibility(View.GONE);
        }else if ( pageType.equals("3")){ // 3: 客户验收表
            uploadUrl = "https://www.photo-upload.example/interface_Upload/uppic3.asp?AnnexNo=" + annexNo;
            tvDesc.setVisibility(View.GONE);
        }else if ( pageType.equals("4")){ // 4: 竣工表照片/图片
            uploadUrl = "https://www.photo-upload.example/interface_Upload/CompleteProjectUpPic.asp?id=" + recordID +  "&i=" + pictureID;
            tvDesc.setVisibility(View.GONE);
            // The limit becomes 10 minus the count already present, e.g. pictureCount "3" gives 7
            // selectable images; a non-numeric value throws NumberFormatException here.
            canSelectPictureCount = 10 - Integer.parseInt(pictureCount);
        }else{
            uploadUrl = "http://203.0.113.10:8002/UpPic.asp?p_id=" + recordID + "&userId=" + getUserID() + "&comment=&InstalAround=1";
            tvDesc.setVisibility(View.GONE);
        }

        linear_back = findViewById(R.id.linear_back);
        linear_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        btUpLoad.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Counters are reset per batch so the completion check and the summary reflect
                // only this press.
                uploadSuccess = 0;
                uploadFail = 0;
                // An empty grid returns at once and the button stays enabled.
                uploadCount = mAdapter.getData().size();
                if (uploadCount == 0) {
                    return;
                }
                // Disabled until the completion check re-enables it, so a second batch cannot
                // start while this one runs.
                btUpLoad.setEnabled(false);

                // A fresh copy of the live list: its size bounds how many posts uploadPhoto
                // issues, while pictureUploadBeans itself shrinks as files finish.
                pictureUploadBeanList = new ArrayList<>();

                if(pictureUploadBeans != null) {
                    for (int i = 0; i < pictureUploadBeans.size(); i++) {
                        pictureUploadBeanList.add(pictureUploadBeans.get(i));
                    }
                }

                currentPosition = 0;

                uploadPhoto();
            }
        });

        // Three columns with 8dp spacing, matching imageSpanCount(3) in the picker.
        FullyGridLayoutManager manager = new FullyGridLayoutManager(PictureMultipleUploadActivity.this, 3, FullyGridLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(manager);
        recyclerView.addItemDecoration(new GridSpacingItemDecoration(3, ScreenUtils.dip2px(this, 8), false));
        mAdapter = new GridImageUploadAdapter(PictureMultipleUploadActivity.this, onAddPicClickListener);
        mWindowAnimationStyle = new PictureWindowAnimationStyle();

        // Restores the grid after re-creation from the "selectorList" key written by
        // onSaveInstanceState, rebuilding each bean the same way a fresh picker result is built.
        if (savedInstanceState != null && savedInstanceState.getParcelableArrayList("selectorList") != null) {
            pictureUploadBeans = new ArrayList<>();
            List<LocalMedia> tempPictureUploadBeans = savedInstanceState.getParcelableArrayList("selectorList");
            for(int i = 0; i < tempPictureUploadBeans.size(); i++){
                PictureUploadBean pictureUploadBean = new PictureUploadBean(tempPictureUploadBeans.get(i),i,0);
                pictureUploadBeans.add(pictureUploadBean);
            }
            mAdapter.setList(pictureUploadBeans);
        }
        // Called after the pageType branch so the page-4 reduction is applied.
        mAdapter.setSelectMax(canSelectPictureCount);
        recyclerView.setAdapter(mAdapter);
        // Converts the grid beans back to LocalMedia and opens the media at the clicked position:
        // video and audio in the library's players, everything else in the external image preview
        // with download disabled.
        mAdapter.setOnItemClickListener((v, position) -> {
            List<PictureUploadBean> selectList = mAdapter.getData();
            List<LocalMedia> mLocalMedia = new ArrayList<>();

            for(int i = 0; i < selectList.size(); i++){
                mLocalMedia.add(selectList.get(i).getLocalMedia());
            }
            if (selectList.size() > 0) {
                LocalMedia media = selectList.get(position).getLocalMedia();
                int mimeType = PictureMimeType.getMimeType(media.getMimeType());
                switch (mimeType) {
                    case PictureConfig.TYPE_VIDEO: // 视频
                        PictureSelector.create(PictureMultipleUploadActivity.this).externalPictureVideo(media.getPath());
                        break;
                    case PictureConfig.TYPE_AUDIO: // 音频
                        PictureSelector.create(PictureMultipleUploadActivity.this).externalPictureAudio(media.getPath());
                        break;
                    default:
                        PictureSelector.create(PictureMultipleUploadActivity.this).setPictureStyle(mPictureParameterStyle)
                                .isNotPreviewDownload(true).imageEngine(GlideEngine.createGlideEngine())
                                .openExternalPreview(position, mLocalMedia);

                        break;
                }
            }
        });
        // Receives deletions made in the external preview; unregistered with the same action in
        // onDestroy.
        BroadcastManager.getInstance(this).registerReceiver(broadcastReceiver,
                "com.luck.picture.lib.action.delete_preview_position");
        // Runs at the end of onCreate; the listeners above read the style fields only when
        // clicked, which can happen only after onCreate returns.
        getDefaultStyle();
    }

    /**
     * Builds the album style and the crop style that the picker and the external preview receive;
     * colors come from resources or fixed hex values.
     */
    private void getDefaultStyle() {
        mPictureParameterStyle = new PictureParameterStyle();
        // 是否改变状态栏字体颜色(黑白切换)
        mPictureParameterStyle.isChangeStatusBarFontColor = false;
        // 是否开启右下角已完成(0/9)风格
        mPictureParameterStyle.isOpenCompletedNumStyle = false;
        // 是否开启类似QQ相册带数字选择风格
        mPictureParameterStyle.isOpenCheckNumStyle = false;
        // 状态栏背景色
        mPictureParameterStyle.pictureStatusBarColor = Color.parseColor("#393a3e");
        // 标题栏背景色
        mPictureParameterStyle.pictureTitleBarBackgroundColor = Color.parseColor("#393a3e");
        // 相册标题背景样式 ，利于设置标题栏箭标中间向上箭头，向下箭头样式
        mPictureParameterStyle.pictureTitleUpResId = R.drawable.picture_icon_arrow_up;
        mPictureParameterStyle.pictureTitleDownResId = R.drawable.picture_icon_arrow_down;
        mPictureParameterStyle.pictureFolderCheckedDotStyle = R.drawable.picture_orange_oval;
        mPictureParameterStyle.pictureLeftBackIcon = R.drawable.picture_icon_back;
        // 相册列表标题颜色
        mPictureParameterStyle.pictureTitleTextColor = ContextCompat.getColor(this, R.color.picture_color_white);
        mPictureParameterStyle.pictureCancelTextColor = ContextCompat.getColor(this, R.color.picture_color_white);
        // 选择图片样式0/9
        mPictureParameterStyle.pictureCheckedStyle = R.drawable.picture_checkbox_selector;
        mPictureParameterStyle.pictureBottomBgColor = ContextCompat.getColor(this, R.color.picture_color_grey);
        mPictureParameterStyle.pictureCheckNumBgStyle = R.drawable.picture_num_oval;
        mPictureParameterStyle.picturePreviewTextColor = ContextCompat.getColor(this, R.color.picture_color_fa632d);
        mPictureParameterStyle.pictureUnPreviewTextColor = ContextCompat.getColor(this, R.color.picture_color_white);
        mPictureParameterStyle.pictureCompleteTextColor = ContextCompat.getColor(this, R.color.picture_color_fa632d);
        mPictureParameterStyle.pictureUnCompleteTextColor = ContextCompat.getColor(this, R.color.picture_color_white);
        // 预览页底部背景色
        mPictureParameterStyle.picturePreviewBottomBgColor = ContextCompat.getColor(this, R.color.picture_color_grey);
        // 外部预览页删除按钮样式
        mPictureParameterStyle.pictureExternalPreviewDeleteStyle = R.drawable.picture_icon_delete;
        //原图按钮勾选样式  需设置.isOriginalImageControl(true); 才有效
        mPictureParameterStyle.pictureOriginalControlStyle = R.drawable.picture_original_wechat_checkbox;
        //原图文字颜色 需设置.isOriginalImageControl(true); 才有效
        mPictureParameterStyle.pictureOriginalFontColor = ContextCompat.getColor(this, R.color.white);
        // 外部预览界面删除按钮显示隐藏
        mPictureParameterStyle.pictureExternalPreviewGonePreviewDelete = true;
        mPictureParameterStyle.pictureNavBarColor = Color.parseColor("#393a3e");

        // The picker's confirm button reads "please select" until something is chosen and "tap to
        // upload" afterwards.
        mPictureParameterStyle.pictureUnCompleteText = "请选择";
        mPictureParameterStyle.pictureCompleteText = "点击上传";

        // The crop style reuses the album's status-bar font setting so both screens behave alike.
        mCropParameterStyle = new PictureCropParameterStyle(
                ContextCompat.getColor(this, R.color.app_color_grey),
                ContextCompat.getColor(this, R.color.app_color_grey),
                Color.parseColor("#393a3e"),
                ContextCompat.getColor(this, R.color.white),
                mPictureParameterStyle.isChangeStatusBarFontColor);
    }

    /**
     * Sends one file per call; the next call comes only from that file's callback after the head
     * has been removed, so at most one request of a batch is in flight at a time.
     */
    private void uploadPhoto(){
        // Once currentPosition equals the snapshot size, the call does nothing and the chain ends.
        if(currentPosition < pictureUploadBeanList.size()){

            File f;
            // 已上传的图片会从列表头部移除，所以始终取第一张
            String path = pictureUploadBeans.get(0).getLocalMedia().getPath();

            // Above Android 9 the picker path is parsed as a Uri and turned into a file path with
            // ToolUtils.getRealPathFromURI; older versions use the path as a file path directly.
            if(Build.VERSION.SDK_INT > Build.VERSION_CODES.P) {
                String photoPath = ToolUtils.getRealPathFromURI(this, Uri.parse(path));
                f = new File(photoPath);
            }else{
                f = new File(path);
            }

            // The progress listener and the OkHttp callback both move their work onto the UI
            // thread with runOnUiThread before touching the list, the adapter or the counters.
            HttpUtils.postFile(uploadUrl, f ,new ProgressRequestBody.ProgressListener() {
                @Override
                public void onProgress(long currentBytes, long contentLength) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if(pictureUploadBeans != null){
                                // Progress is a whole percentage of the bytes sent, e.g. 250 of
                                // 1000 bytes gives 25; it is stored on element 0, the file
                                // currently uploading.
                                pictureUploadBeans.get(0).setProgress((int)(currentBytes * 100 / contentLength));
                                mAdapter.setList(pictureUploadBeans);
                                mAdapter.notifyDataSetChanged();
                            }
                        }
                    });
                }
            }, new okhttp3.Callback() {
                @Override
                public void onFailure(Call call, final IOException e) {
                    Log.e(TAG, "onFailure: " + e.getMessage());

                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // A transport failure counts the same as an unsuccessful HTTP status.
                            uploadFail = uploadFail + 1;

                            if(pictureUploadBeans != null){
                                // Removing the head makes the next uploadPhoto call pick the
                                // following file.
                                pictureUploadBeans.remove(0);
                                mAdapter.setList(pictureUploadBeans);
                                mAdapter.notifyDataSetChanged();
                            }

                            // On the last result the button is re-enabled and the totals dialog is
                            // shown.
                            if(uploadFail + uploadSuccess == uploadCount){
                                btUpLoad.setEnabled(true);
                                dialog = new OneButtonDialog();
                                dialog.show(getSupportFragmentManager(),currentContext, handler,"总计" + uploadCount + "张图片，" + uploadSuccess + "张成功，" + uploadFail + "张失败","确定");
                            }

                            // Called even after the last file; it then returns immediately because
                            // currentPosition has reached the snapshot size.
                            uploadPhoto();
                        }
                    });
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    // Success is decided only by the HTTP status (OkHttp's 200 to 299 range); the
                    // body is read here on the callback thread and only logged, decoded as GBK.
                    final boolean uploadOk = response.isSuccessful();
                    byte[] responseBytes = response.body().bytes();
                    Log.e("TAG", new String(responseBytes, "gbk"));

                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (uploadOk) {
                                uploadSuccess = uploadSuccess + 1;
                            } else {
                                uploadFail = uploadFail + 1;
                            }

                            if(pictureUploadBeans != null){
                                pictureUploadBeans.remove(0);
                                mAdapter.setList(pictureUploadBeans);
                                mAdapter.notifyDataSetChanged();
                            }

                            // Same completion check as the failure path, so the summary appears
                            // whichever kind of result arrives last.
                            if(uploadFail + uploadSuccess == uploadCount){
                                dialog = new OneButtonDialog();
                                dialog.show(getSupportFragmentManager(),currentContext, handler,"总计" + uploadCount + "张图片，" + uploadSuccess + "张成功，" + uploadFail + "张失败","确定");
                                btUpLoad.setEnabled(true);
                            }

                            uploadPhoto();
                        }
                    });
                }
            });

            // Counts this file as dispatched; the increment follows the post call.
            currentPosition = currentPosition + 1;
        }
    }

    /**
     * Handles picker results delivered through the activity-result route with request code
     * CHOOSE_REQUEST, rebuilding the list exactly as MyResultCallback does.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            // 图片选择请求码
            if (requestCode == PictureConfig.CHOOSE_REQUEST) {
                // 图片选择结果回调
                List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
                for (LocalMedia media : selectList) {
                    Log.i(TAG, "是否压缩:" + media.isCompressed());
                    Log.i(TAG, "压缩:" + media.getCompressPath());
                    Log.i(TAG, "原图:" + media.getPath());
                    Log.i(TAG, "是否裁剪:" + media.isCut());
                    Log.i(TAG, "裁剪:" + media.getCutPath());
                    Log.i(TAG, "是否开启原图:" + media.isOriginal());
                    Log.i(TAG, "原图路径:" + media.getOriginalPath());
                    Log.i(TAG, "Android Q 特有Path:" + media.getAndroidQToPath());
                }

                // The whole list is replaced; because the picker is opened with the current items
                // preselected, kept items come back in the result.
                pictureUploadBeans = new ArrayList<>();

                for(int i = 0; i < selectList.size(); i++){
                    pictureUploadBeans.add(new PictureUploadBean(selectList.get(i),i,0));
                }

                mAdapter.setList(pictureUploadBeans);
                mAdapter.notifyDataSetChanged();
            }
        }
    }


    /**
     * 添加图片点击，打开相册选择
     */
    private GridImageUploadAdapter.onAddPicClickListener onAddPicClickListener = new GridImageUploadAdapter.onAddPicClickListener() {
        // Opens the gallery for images only, in multiple-selection mode, limited to
        // canSelectPictureCount.
        @Override
        public void onAddPicClick() {

            // The current grid items become the picker's selectionData, so it opens with them
            // already ticked and returns the full new selection.
            List<PictureUploadBean> selectList = mAdapter.getData();
            List<LocalMedia> mLocalMedia = new ArrayList<>();

            for(int i = 0; i < selectList.size(); i++){
                mLocalMedia.add(selectList.get(i).getLocalMedia());
            }

                // Cropping, compression and GIFs are disabled and the camera button is shown; the
                // result is delivered to MyResultCallback, which holds the adapter through a weak
                // reference.
                PictureSelector.create(PictureMultipleUploadActivity.this)
                        .openGallery(PictureMimeType.ofImage())
                        .imageEngine(GlideEngine.createGlideEngine())
                        .theme(themeId)
                        .isWeChatStyle(false)// 是否开启微信图片选择风格
                        .isUseCustomCamera(false)// 是否使用自定义相机
                        .setLanguage(LanguageConfig.CHINESE)
                        .setPictureStyle(mPictureParameterStyle)// 动态自定义相册主题
                        .setPictureCropStyle(mCropParameterStyle)// 动态自定义相册主题
                        .setPictureWindowAnimationStyle(mWindowAnimationStyle)// 自定义相册启动退出动画
                        .isWithVideoImage(false)// 图片和视频是否可以同选
                        .maxSelectNum(canSelectPictureCount)// 最大图片选择数量
                        .maxVideoSelectNum(1)// 视频最大选择数量
                        .imageSpanCount(3)// 每行显示个数
                        .isReturnEmpty(false)// 未选择数据时点击按钮是否可以返回
                        .loadCacheResourcesCallback(GlideCacheEngine.createCacheEngine())// 缓存资源引擎
                        .setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED)// 设置相册Activity方向
                        .isOriginalImageControl(false)// 是否显示原图控制按钮
                        .selectionMode(PictureConfig.MULTIPLE)// 多选
                        .isSingleDirectReturn(false)// 单选模式下是否直接返回
                        .isPreviewImage(true)// 是否可预览图片
                        .isPreviewVideo(false)// 是否可预览视频
                        .isEnablePreviewAudio(false) // 是否可播放音频
                        .isCamera(true)// 是否显示拍照按钮

                        .isZoomAnim(true)// 图片列表点击 缩放效果
                        .isEnableCrop(false)// 是否裁剪
                        .isCompress(false)// 是否压缩
                        .compressQuality(100)// 图片压缩后输出质量 0~ 100
                        .synOrAsy(true)//同步true或异步false 压缩
                        .withAspectRatio(1, 1)// 裁剪比例 如16:9 3:2 3:4 1:1 可自定义
                        .hideBottomControls(false)// 是否隐藏uCrop工具栏
                        .isGif(false)// 是否显示gif图片
                        .freeStyleCropEnabled(true)// 裁剪框是否可拖拽
                        .circleDimmedLayer(true)// 是否圆形裁剪
                        .showCropFrame(false)// 是否显示裁剪矩形边框 圆形裁剪时建议设为false
                        .showCropGrid(false)// 是否显示裁剪矩形网格 圆形裁剪时建议设为false
                        .isOpenClickSound(false)// 是否开启点击声音
                        .selectionData(mLocalMedia)// 传入已选图片
                        .videoMaxSecond(30)// 显示多少秒以内的视频or音频也可适用
                        .isPreviewEggs(false)// 预览图片时 是否增强左右滑动图片体验(图片滑动一半即可看到上一张是否选中)

                        .cutOutQuality(90)// 裁剪输出质量
                        .minimumCompressSize(10000)// 最小压缩大小
                        .forResult(new MyResultCallback(mAdapter));// 结果回调
        }
    };

    /**
     * 删除图片回调
     */
    private BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        // Ignores intents without an action or with any action other than the preview-delete one.
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (TextUtils.isEmpty(action)) {
                return;
            }
            if ("com.luck.picture.lib.action.delete_preview_position".equals(action)) {
                // 外部预览删除按钮回调
                Bundle extras = intent.getExtras();
                if (extras != null) {
                    // Bundle.getInt yields 0 when "position" is missing, so such an intent removes
                    // the first item.
                    int position = extras.getInt("position");
                    // 删除图片滑动当前位置
                    mAdapter.remove(position);
                    mAdapter.notifyItemRemoved(position);
                }
            }
        }
    };

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (mAdapter != null) {
            ArrayList<LocalMedia> selectedList = new ArrayList<>();
            for(int i = 0; i < mAdapter.getData().size(); i++){
                selectedList.add(mAdapter.getData().get(i).getLocalMedia());
            }

            outState.putParcelableArrayList("selectorList", selectedList);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters the receiver registered in onCreate so the library's broadcast manager stops
        // delivering to this destroyed activity.
        if (broadcastReceiver != null) {
            BroadcastManager.getInstance(this).unregisterReceiver(broadcastReceiver,
                    "com.luck.picture.lib.action.delete_preview_position");
        }
    }

    /**
     * Picker result listener; holding the adapter weakly lets a result that arrives after the
     * activity is gone be skipped instead of updating a released adapter.
     */
    private class MyResultCallback implements OnResultCallbackListener<LocalMedia> {
        private WeakReference<GridImageUploadAdapter> mAdapterWeakReference;

        public MyResultCallback(GridImageUploadAdapter adapter) {
            super();
            this.mAdapterWeakReference = new WeakReference<>(adapter);
        }

        @Override
        public void onResult(List<LocalMedia> result) {
            for (LocalMedia media : result) {
                Log.i(TAG, "是否压缩:" + media.isCompressed());
                Log.i(TAG, "压缩:" + media.getCompressPath());
                Log.i(TAG, "原图:" + media.getPath());
                Log.i(TAG, "是否裁剪:" + media.isCut());
                Log.i(TAG, "裁剪:" + media.getCutPath());
                Log.i(TAG, "是否开启原图:" + media.isOriginal());
                Log.i(TAG, "原图路径:" + media.getOriginalPath());
                Log.i(TAG, "Android Q 特有Path:" + media.getAndroidQToPath());
                Log.i(TAG, "宽高: " + media.getWidth() + "x" + media.getHeight());
                Log.i(TAG, "Size: " + media.getSize());
            }
            // Only when the adapter is still reachable is the live list replaced, with each bean
            // built from its position in the result and a starting value of 0.
            if (mAdapterWeakReference.get() != null) {

                pictureUploadBeans = new ArrayList<>();

                for(int i = 0; i < result.size(); i++){
                    pictureUploadBeans.add(new PictureUploadBean(result.get(i),i,0));
                }
                mAdapterWeakReference.get().setList(pictureUploadBeans);
                mAdapterWeakReference.get().notifyDataSetChanged();
            }
        }

        @Override
        public void onCancel() {
            Log.i(TAG, "PictureSelector Cancel");
        }
    }

    // 选择图片用
    @AfterPermissionGranted(3)
    public void readWriteStorageTask() {
        // With request code 3, EasyPermissions calls this method again through
        // @AfterPermissionGranted once all three permissions are held; when they already are,
        // nothing happens.
        if (!EasyPermissions.hasPermissions(this, Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
        EasyPermissions.requestPermissions(this, getString(R.string.permission_camera_and_storage),
                3, Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {

    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        // When a permission was denied with "don't ask again", only the system settings can grant
        // it, so this dialog sends the user there.
        if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
            new AppSettingsDialog.Builder(this)
                    .setTitle("权限申请")
                    .setRationale(R.string.permission_storage)
                    .build()
                    .show();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // EasyPermissions handles the request result.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);

        // Each entry is handled separately: every granted permission clears the picker's image
        // cache directory, every denied one shows a toast, so a request of three can do either up
        // to three times.
        if(requestCode == 3){
            for (int i = 0; i < grantResults.length; i++) {
                if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                    PictureFileUtils.deleteCacheDirFile(PictureMultipleUploadActivity.this, PictureMimeType.ofImage());
                } else {
                    Toast.makeText(PictureMultipleUploadActivity.this, getString(R.string.picture_jurisdiction), Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    /**
     * Receives the choice from the two-button permission dialog; the dialog is dismissed in either
     * case and message 1 starts the permission request.
     */
    private Handler permissionHandler = new Handler(Looper.myLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            if (permissionDialog != null) {
                permissionDialog.dismiss();
            }

            if(msg.what == 1){
               readWriteStorageTask();
            }
        }
    };

    /**
     * 提示框回调
     */
    private Handler handler = new Handler(Looper.myLooper()) {
        // Receives the summary dialog's button; message 1 closes the activity after a batch.
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (dialog != null) {
                // dismissAllowingStateLoss lets the dialog close even if the activity state has
                // already been saved.
                dialog.dismissAllowingStateLoss();
            }

            if(msg.what == 1){
                finish();
            }
        }
    };
}
