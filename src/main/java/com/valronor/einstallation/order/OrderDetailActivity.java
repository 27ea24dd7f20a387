/*
 * Shows the details of one order task. onCreate reads the recordID and pageType extras, initView
 * wires the views and the empty adapters, and getOrderDetail posts the record ID, parses the JSON
 * reply and refills both lists and the logo. OkHttp's background thread only reads the response
 * body; all parsing and view updates run on the UI thread. pageType chooses the page title and
 * also which URL and form key the request uses. Tapping a phone number in the first list either
 * dials it or, without CALL_PHONE, shows a dialog whose handler leads into the EasyPermissions
 * request flow.
 */
package com.valronor.einstallation.order;

import android.Manifest;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.valronor.einstallation.MainApplication;
import com.valronor.einstallation.R;
import com.valronor.einstallation.activity.base.BaseActivity;
import com.valronor.einstallation.adpters.ItemOrderAdapter;
import com.valronor.einstallation.adpters.ItemOrderClaimAdapter;
import com.valronor.einstallation.databinding.ActivityOrderDetailBinding;
import com.valronor.einstallation.model.KeyValue;
import com.valronor.einstallation.picture.PictureMultipleUploadActivity;
import com.valronor.einstallation.picture.PictureOrderActivity;
import com.valronor.einstallation.picture.VideoUploadActivity;
import com.valronor.einstallation.utils.ActivityUtils;
import com.valronor.einstallation.utils.Constants;
import com.valronor.einstallation.utils.Permission;
import com.valronor.einstallation.utils.StringUtils;
import com.valronor.einstallation.utils.ToolUtils;
import com.valronor.einstallation.widget.dialog.TwoButtonDialog;

import java.io.IOException;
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

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;

public class OrderDetailActivity extends BaseActivity implements EasyPermissions.PermissionCallbacks{
    private ActivityOrderDetailBinding binding;
    private SharedPreferences sharedPreferences;
    private String userID;

    // 页面标题
    private TextView tv_title;
    /**
     * Both are intent extras read once in onCreate. pageType "1" switches the title and the detail
     * request, and any other value, including null, takes the default path. recordID is forwarded
     * to every upload screen and to the request body.
     */
    private String pageType;
    private String recordID;
    private Context currentContext;

    // 拍照上传
    private Button btPicture;

    // 图片上传
    private Button btUpload01;
    private Button btUpload02;
    private Button btUpload03;

    // 返回上页
    private LinearLayoutCompat linear_back;

    /**
     * These start empty so the adapters can be built in initView before any data arrives.
     * getOrderDetail later replaces both with fresh lists and hands them over through setData.
     */
    private List<KeyValue> keyValueList = new ArrayList<>();
    private List<KeyValue> keyValueClaimList = new ArrayList<>();

    // LOGO
    private ImageView iv_icon;

    // LIST01 RecyclerView
    private RecyclerView rv_01;
    private ItemOrderAdapter adapter01;

    // LIST02 RecyclerView
    private RecyclerView rv_02;
    private ItemOrderClaimAdapter adapter02;

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Hands the result to EasyPermissions so that onPermissionsDenied, onPermissionsGranted
        // and the @AfterPermissionGranted(Constants.RC_CALL_PHONE) method are invoked.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        // Only a permanent denial leads to the settings dialog. An ordinary denial does nothing
        // here, so the next tap on a number shows the confirmation dialog again.
        if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
            new AppSettingsDialog.Builder(this)
                    .setTitle("权限申请")
                    .setRationale(R.string.permission_call_phone)
                    .build().show();
        }
    }

    @Override
    public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {

    }

    /**
     * The annotation value must match the request code passed below, or EasyPermissions will not
     * route the grant back to this method.
     */
    @AfterPermissionGranted(Constants.RC_CALL_PHONE)
    public void callTask() {
        // This only requests CALL_PHONE when it is missing. After a grant, EasyPermissions runs
        // this method again, finds the permission present and does nothing more, so the user must
        // tap the number again to dial.
        if (!EasyPermissions.hasPermissions(this, Manifest.permission.CALL_PHONE)) {
            EasyPermissions.requestPermissions(this, getString(R.string.permission_call_phone),
                    Constants.RC_CALL_PHONE, Manifest.permission.CALL_PHONE);
        }
    }

    /**
     * The dialog is kept here so the handler can dismiss it. It stays null until the first tap
     * made without call permission.
     */
    private TwoButtonDialog permissionDialog;

    // 权限申请Hander
    private Handler permissionHandler = new Handler(Looper.myLooper()) {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            // Every message dismisses the dialog first, whichever button sent it.
            if (permissionDialog!=null) {
                permissionDialog.dismiss();
            }
            // what == 1 is treated as confirmation and starts the permission request; other values
            // only close the dialog.
            if (msg.what == 1) {
                // 确认申请权限
                /**
                 *   {@link #callTask()}
                 *   {@link #onPermissionsDenied(int, List)}
                 *   {@link #onRequestPermissionsResult(int, String[], int[])}
                 */
                callTask();
            }
        }

    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityOrderDetailBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        // Either extra may be absent and read as null; pageType is null-checked wherever it is
        // used.
        recordID = getIntent().getStringExtra("recordID");
        pageType = getIntent().getStringExtra("pageType");
        currentContext = this;
        // initView must run before getOrderDetail, because the response callback uses adapter01,
        // adapter02 and iv_icon, which initView assigns.
        initView();
        getOrderDetail();
    }

    private void initView(){
        tv_title = findViewById(R.id.tv_title);
        // Only pageType "1" changes the title; otherwise the layout's own title stays.
        if (pageType!=null && pageType.equals("1"))
                tv_title.setText("待接受任务详情");
        btUpload01 = findViewById(R.id.btUpload01);
        btUpload02 = findViewById(R.id.btUpload02);
        btUpload03 = findViewById(R.id.btUpload03);
        rv_01 = findViewById(R.id.rv_01);
        rv_02 = findViewById(R.id.rv_02);
        btPicture = findViewById(R.id.bt_picture);
        iv_icon = findViewById(R.id.iv_icon);
        linear_back = findViewById(R.id.linear_back);
        sharedPreferences = ActivityUtils.getSharedPreferences(this);
        // This defaults to an empty string when nothing is stored under userID.
        this.userID = sharedPreferences.getString("userID", "");
        btPicture.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ActivityUtils.toNewActivity(currentContext, PictureOrderActivity.class, "recordID", recordID);
            }
        });
        btUpload01.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The three upload buttons open the same screen and differ only in the pageType
                // they pass, "0", "1" or "2", each with the current recordID.
                ActivityUtils.toNewActivity(currentContext, PictureMultipleUploadActivity.class, "pageType", "0", "recordID", recordID);
            }
        });
        btUpload02.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ActivityUtils.toNewActivity(currentContext, PictureMultipleUploadActivity.class, "pageType", "1", "recordID", recordID);
            }
        });
        btUpload03.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ActivityUtils.toNewActivity(currentContext, PictureMultipleUploadActivity.class, "pageType", "2", "recordID", recordID);
            }
        });
        binding.btUploadVideo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ActivityUtils.toNewActivity(currentContext, VideoUploadActivity.class, "recordID", recordID);
            }
        });

        // Each RecyclerView gets its own LinearLayoutManager, because a layout manager can be
        // attached to only one RecyclerView at a time.
        LinearLayoutManager manager = new LinearLayoutManager(currentContext);
        manager.setOrientation(RecyclerView.VERTICAL);
        rv_01.setLayoutManager(manager);

        LinearLayoutManager manager1 = new LinearLayoutManager(currentContext);
        manager1.setOrientation(RecyclerView.VERTICAL);
        rv_02.setLayoutManager(manager1);

        adapter01 = new ItemOrderAdapter(currentContext, keyValueList);
        rv_01.setAdapter(adapter01);
        // The lists are still empty here, so this first notify shows no rows until the request
        // returns.
        adapter01.notifyDataSetChanged();

        adapter02 = new ItemOrderClaimAdapter(currentContext, keyValueClaimList);
        rv_02.setAdapter(adapter02);
        adapter02.notifyDataSetChanged();

        // Turning off nested scrolling keeps each list from handling scroll gestures on its own.
        rv_01.setNestedScrollingEnabled(false);
        rv_02.setNestedScrollingEnabled(false);

        linear_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        adapter01.setClickListener(new ItemOrderAdapter.ItemClickListener() {
            @Override
            public void onItemClick(String number) {
                // This dials directly when CALL_PHONE is already held. Otherwise the two-button
                // dialog reports to permissionHandler, which may then call callTask.
                if (Permission.hasCallPermission(currentContext)) {
                    ToolUtils.callPhone(currentContext, number);
                } else {
                    permissionDialog = new TwoButtonDialog();
                    permissionDialog.show(getSupportFragmentManager(), currentContext, permissionHandler, getResources().getString(R.string.permission_call_phone), "确认", "取消");
                }
            }
        });
    }

    public void getOrderDetail() {
        Request request;
        // For example, pageType "1" posts recordID=<id> to the first URL, while pageType null or
        // "0" posts p_id=<id> to the second URL. The ID is the same; only the form key and the URL
        // differ.
        if (pageType!=null && pageType.equals("1")) {
            RequestBody body = new FormBody.Builder().add("recordID", recordID).build();
            request = new Request.Builder()
                    .url("https://www.company.example/Interface_Api/myAssignOrderTaskDetail.asp")
                    .post(body).build();
        } else {
            RequestBody body = new FormBody.Builder().add("p_id", recordID).build();
            request = new Request.Builder()
                    .url("https://www.company.example/Interface_Api/orderTaskUnfinishedDetail.asp")
                    .post(body).build();
        }

        // enqueue runs the call on OkHttp's thread pool, and both callbacks arrive off the UI
        // thread, which is why runOnUiThread wraps all view work.
        MainApplication.okHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(@NonNull Call call, @NonNull IOException e) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                    }
                });
            }

            @Override
            public void onResponse(@NonNull Call call, @NonNull Response response) throws IOException {
                // The body is read here on the background thread because reading it blocks and a
                // response body can be consumed only once; only the resulting string is handed to
                // the UI thread.
                final String result = response.body().string();
                Log.e("returnData", result);

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            JSONObject jsonObject = new JSONObject(result);
                            String code = jsonObject.getString("code");
                            String msg = jsonObject.getString("msg");

                            // Only code "1" refreshes the screen; any other code leaves the lists
                            // and the logo as they were.
                            if (code.equals("1")) {
                                JSONObject data = jsonObject.getJSONObject("data");
                                JSONArray orderDetailArray = StringUtils.JsonArrayCheck(data, "listDetail");

                                // Fresh lists are built on each response, so a repeated request
                                // replaces the earlier rows instead of appending to them. The
                                // adapters see the new lists only after setData.
                                keyValueList = new ArrayList<>();
                                keyValueClaimList = new ArrayList<>();

                                for (int i=0; i<orderDetailArray.length(); i++) {
                                    JSONObject detail = (JSONObject) orderDetailArray.get(i);

                                    // Rows from listDetail use title for both the first and second
                                    // KeyValue fields, while the claim rows below take the second
                                    // field from value.
                                    KeyValue keyValue = new KeyValue(StringUtils.JsonCheck(detail, "title"), StringUtils.JsonCheck(detail, "title"), StringUtils.JsonCheck(detail, "color"), StringUtils.JsonCheck(detail, "state"), StringUtils.JsonCheck(detail, "icon"), StringUtils.JsonCheck(detail, "ext"));
                                    keyValueList.add(keyValue);
                                }

                                // The first list is shown before listRequire is read. If data has
                                // no listRequire object, the JSONException skips the logo and the
                                // second list, while the first list stays updated.
                                adapter01.setData(keyValueList);
                                adapter01.notifyDataSetChanged();

                                JSONObject listRequire = data.getJSONObject("listRequire");
                                JSONArray orderDetailReqArray = StringUtils.JsonArrayCheck(listRequire, "orderRequire");

                                for (int i=0; i<orderDetailReqArray.length(); i++) {
                                    JSONObject detail = (JSONObject) orderDetailReqArray.get(i);

                                    KeyValue keyValue = new KeyValue(StringUtils.JsonCheck(detail, "title"), StringUtils.JsonCheck(detail, "value"), StringUtils.JsonCheck(detail, "color"), StringUtils.JsonCheck(detail, "state"), StringUtils.JsonCheck(detail, "icon"), StringUtils.JsonCheck(detail, "ext"));
                                    keyValueClaimList.add(keyValue);
                                }

                                String logo = StringUtils.JsonCheck(listRequire, "icon");

                                // Glide refuses a screen the user has already left.
                                if (isDestroyed()) return;
                                // When the activity is destroyed, the return above also skips the
                                // claim list update below, so any step that must always run
                                // belongs ahead of that check.
                                Glide.with(currentContext).load(logo).into(iv_icon);

                                adapter02.setData(keyValueClaimList);
                                adapter02.notifyDataSetChanged();
                            }
                        } catch (JSONException e) {
                            // Malformed JSON, or a missing code, msg or data field, ends up here
                            // and is only printed; the screen keeps whatever it showed before.
                            e.printStackTrace();
                        }
                    }
                });
            }
        });

    }
}
