/*
 * Shows one grab order fetched from the server and lets the worker bid on it, submit a completion
 * appeal, review an appeal, open upload screens and call numbers listed in it. onCreate reads the
 * order id from the intent, initView builds views and listeners, and getGrabOrderDetail posts the
 * id with the stored user id, then fills a detail list and picture and video grids from the JSON
 * reply. Each request completes on an OkHttp thread and returns to the UI thread before touching
 * views. The reply fields uploadstate, fasttype, orderstate and appealstate decide which controls
 * appear or are enabled.
 */
package com.valronor.einstallation.activity.task;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.InputFilter;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.valronor.einstallation.MainApplication;
import com.valronor.einstallation.R;
import com.valronor.einstallation.activity.base.BaseActivity;
import com.valronor.einstallation.activity.fragment.PictureFullScreen;
import com.valronor.einstallation.activity.result.ResultSuccessActivity;
import com.valronor.einstallation.activity.webview.WebViewActivity;
import com.valronor.einstallation.adpters.GridImageAdapter;
import com.valronor.einstallation.adpters.ItemOrderAdapter;
import com.valronor.einstallation.beans.GridImage;
import com.valronor.einstallation.databinding.ActivityGrabOrderDetailBinding;
import com.valronor.einstallation.model.KeyValue;
import com.valronor.einstallation.picture.PictureMultipleUploadActivity;
import com.valronor.einstallation.picture.PictureOrderActivity;
import com.valronor.einstallation.picture.VideoPlayActivity;
import com.valronor.einstallation.picture.VideoUploadActivity;
import com.valronor.einstallation.utils.ActivityUtils;
import com.valronor.einstallation.utils.CashierInputFilter;
import com.valronor.einstallation.utils.Constants;
import com.valronor.einstallation.utils.Permission;
import com.valronor.einstallation.utils.StringUtils;
import com.valronor.einstallation.utils.ToolUtils;
import com.valronor.einstallation.widget.SuccinctProgress;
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

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;

/**
 * Implements the EasyPermissions callbacks so that the call-phone permission flow started in
 * callTask reports back here. The granted path is handled by the annotated callTask, not by
 * onPermissionsGranted.
 */
public class GrabOrderDetailActivity extends BaseActivity implements EasyPermissions.PermissionCallbacks {

    /**
     * Order id passed in the launching intent under recordID. It is posted as p_id when loading
     * details, and as recordID by the bid, appeal and review requests.
     */
    private String recordID;
    private RecyclerView rv_01, rv_picture;
    private ItemOrderAdapter adapter01;
    private LinearLayoutCompat linear_back;
    private GridImageAdapter adapterPicture, adapterVideo;
    /**
     * Backing lists for the two grids. getGrabOrderDetail swaps in new lists on each successful
     * load and always leaves at least one entry in each.
     */
    private List<GridImage> listPicture, listVideo;
    private TwoButtonDialog permissionDialog;
    /**
     * Number the user tapped while the call permission was missing. It is held until callTask can
     * dial it once the permission is granted.
     */
    private String pendingPhone;
    private EditText edit_money;
    /**
     * Receives messages from the permission dialog on the looper of the thread that creates the
     * activity. Every message dismisses the dialog if one exists. Only what == 0x001 goes on to
     * callTask, so any other message just closes the dialog without requesting the permission.
     */
    private Handler permissionHandler = new Handler(Looper.myLooper()) {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            if (permissionDialog != null) {
                permissionDialog.dismiss();
            }
            if (msg.what == 0x001) {
                callTask();
            }
        }
    };

    /**
     * The activity itself, used as the context for toasts, dialogs and navigation from inside the
     * anonymous listeners and network callbacks.
     */
    private Context currentContext;
    private SharedPreferences sharedPreferences;
    private String userID;
    /**
     * serverOrderState holds the reply's orderstate, which together with appealstate decides
     * whether the review panel appears. orderType is read from the intent.
     */
    private String serverOrderState = "", orderType;
    private Button btGrab;
    /**
     * Rows for the detail list. initView hands this empty list to the adapter, and each load
     * builds a new list and passes it in through setData.
     */
    private List<KeyValue> keyValueList = new ArrayList<>();
    /**
     * Empty until the user picks a radio button, and submitPass refuses to send while it is empty.
     * Picking radio_pirates gives 0; any other choice gives 1.
     */
    private String radioState = "";
    private ActivityGrabOrderDetailBinding binding;
    /**
     * Filled from each detail reply. uploadState 1 shows the upload entries and 2 enables the grab
     * button; uploadState 2 together with fastType 4 also requires a bid price. projectID, not
     * recordID, is what the upload and video screens receive.
     */
    private String uploadState ="", projectID ="", fastType = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Views are reached both through the binding and through findViewById. setContentView must
        // run before the lookups in initView.
        binding = ActivityGrabOrderDetailBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        Intent intent = getIntent();
        recordID = intent.getStringExtra("recordID");
        orderType = intent.getStringExtra("orderType");
        currentContext = GrabOrderDetailActivity.this;
        // Both lists must exist before initView, because the grid adapters are built on them
        // there.
        listPicture = new ArrayList<>();
        listVideo = new ArrayList<>();
        // Order matters here. currentContext must already be set, because initView builds layout
        // managers with it. initView also reads the userID that the detail request posts, and it
        // creates adapter01, to which the listener below is attached.
        initView();
        getGrabOrderDetail();
        // Tapping a phone row dials at once when the call permission is held. Otherwise the number
        // is parked in pendingPhone and a confirm dialog is shown, and its answer arrives at
        // permissionHandler.
        adapter01.setClickListener(new ItemOrderAdapter.ItemClickListener() {
            @Override
            public void onItemClick(String phone) {
                //打电话
                if (Permission.hasCallPermission(currentContext)) {
                    ToolUtils.callPhone(currentContext, phone);
                } else {
                    pendingPhone = phone;
                    permissionDialog = new TwoButtonDialog();
                    permissionDialog.show(getSupportFragmentManager(), currentContext, permissionHandler,
                            getResources().getString(R.string.permission_call_phone),
                            "确认", "取消");
                }
            }
        });
    }

    /**
     * Hands the system result to EasyPermissions. It calls onPermissionsGranted or
     * onPermissionsDenied, and reruns the method annotated with this request code when everything
     * was granted.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    /**
     * Left empty because the granted path is handled by callTask through its annotation.
     */
    @Override
    public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {

    }

    /**
     * Only when the user chose not to be asked again does this show a dialog leading to the app
     * settings. An ordinary denial does nothing, and pendingPhone stays set.
     */
    @Override
    public void onPermissionsDenied(int requestCode, @NonNull List<String> perms) {
        if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
            new AppSettingsDialog.Builder(this)
                    .setTitle("权限申请")
                    .setRationale(R.string.permission_call_phone)
                    .build().show();
        }
    }

    //授权回调注解，成功时的回调和失败时的回调是分开执行
    @AfterPermissionGranted(Constants.RC_CALL_PHONE)
    public void callTask() {
        // Reached from the dialog handler, and again through EasyPermissions after RC_CALL_PHONE
        // is granted. With the permission held, it dials pendingPhone if one was saved and stops.
        // Otherwise it asks for CALL_PHONE, and a grant brings control back here to dial.
        if (EasyPermissions.hasPermissions(this, Manifest.permission.CALL_PHONE)) {
            if (pendingPhone != null) {
                ToolUtils.callPhone(currentContext, pendingPhone);
            }
            return;
        }
        EasyPermissions.requestPermissions(this,
                getString(R.string.permission_call_phone),
                Constants.RC_CALL_PHONE, Manifest.permission.CALL_PHONE);
    }

    /**
     * Looks up views, reads the stored user id and wires every click listener; it sends no request
     * itself. userID falls back to an empty string when none is stored, and that empty value is
     * then posted as it is.
     */
    private void initView() {
        rv_01 = findViewById(R.id.rv_01);
        rv_picture = findViewById(R.id.rv_picture);
        btGrab = findViewById(R.id.btGrab);
        edit_money = findViewById(R.id.edit_money);
        InputFilter[] filters = {new CashierInputFilter()};
        edit_money.setFilters(filters);
        linear_back = findViewById(R.id.linear_back);
        sharedPreferences = ActivityUtils.getSharedPreferences(GrabOrderDetailActivity.this);
        userID = sharedPreferences.getString("userID", "");
        // Opens the service agreement in the in-app web view. The data is passed as alternating
        // key and value strings.
        binding.linearProtocol.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String[] data = {"webURL", "http://www.app-service.example/android/privacy_policy_01.html", "title", "服务协议"};
                ActivityUtils.toNewActivity(currentContext, WebViewActivity.class, data);
            }
        });

        // The agreement box must be ticked first. The bid is read and required only when
        // uploadState is 2 and fastType is 4. Spaces are stripped, so "1 2 5" becomes 125 and an
        // all-space entry counts as empty. In every other case an empty string is sent as the
        // price.
        btGrab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!binding.isCheck.isChecked()) {
                    Toast.makeText(currentContext, "请同意协议！", Toast.LENGTH_SHORT).show();
                    return;
                }
                String moneyString = "";
                if(uploadState.equals("2") && fastType.equals("4")){
                    moneyString = edit_money.getText().toString().replace(" ","");
                    if(moneyString.length()==0){
                        Toast.makeText(currentContext, "请先输入竞标价格！", Toast.LENGTH_SHORT).show();
                        return;
                    }
                }

                submitOrder(moneyString);
            }
        });

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(currentContext);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rv_01.setLayoutManager(linearLayoutManager);
        // The adapter gets the current keyValueList, which is still empty here; rows arrive later
        // through setData.
        adapter01 = new ItemOrderAdapter(currentContext, keyValueList);
        rv_01.setAdapter(adapter01);
        adapter01.notifyDataSetChanged();
        rv_01.setNestedScrollingEnabled(false);

        linear_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Pictures show three per row. Tapping one opens a full-screen viewer on listPicture at
        // that position. The listener reads the field at tap time, so it sees the list from the
        // latest load.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(GrabOrderDetailActivity.this, 3);
        rv_picture.setLayoutManager(gridLayoutManager);
        adapterPicture = new GridImageAdapter(GrabOrderDetailActivity.this, listPicture);
        rv_picture.setAdapter(adapterPicture);
        adapterPicture.setImageClickListener(new GridImageAdapter.ImageClickListener() {
            @Override
            public void onImageClick(GridImage gridImage, int position) {
                PictureFullScreen dialogFragment = PictureFullScreen.newInstance(currentContext, listPicture, position);
                dialogFragment.show(getSupportFragmentManager(), PictureFullScreen.TAG_NAME);
            }
        });

        GridLayoutManager gridLayoutManagerVideo = new GridLayoutManager(GrabOrderDetailActivity.this, 3);
        binding.rvVideo.setLayoutManager(gridLayoutManagerVideo);
        adapterVideo = new GridImageAdapter(GrabOrderDetailActivity.this, listVideo);
        adapterVideo.setImageOrVideo(1);
        binding.rvVideo.setAdapter(adapterVideo);
        // A cell with an empty url, such as the placeholder added when the reply has no videos,
        // only shows a toast. Otherwise the player opens with that url and projectID.
        adapterVideo.setImageClickListener(new GridImageAdapter.ImageClickListener() {
            @Override
            public void onImageClick(GridImage gridImage, int position) {
                if(listVideo.get(position).getUrl().length()>0){
                    String[] str = {"videoURL", listVideo.get(position).getUrl(), "recordID", projectID};
                    ActivityUtils.toNewActivity(currentContext, VideoPlayActivity.class, str);
                }else{
                    Toast.makeText(currentContext, "无数据", Toast.LENGTH_SHORT).show();
                }
            }
        });

        // Sends the typed completion reason as an appeal; requestComplete rejects empty input.
        binding.btComplete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String string = binding.etComplete.getText().toString();
                requestComplete(string);
            }
        });

        binding.btPass.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                submitPass();
            }
        });

        // Records the review choice as a string for submitPass. radio_pirates maps to 0, and any
        // other checked id maps to 1, including -1 after the group is cleared.
        binding.radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                int currentID = radioGroup.getCheckedRadioButtonId();
                if (currentID == R.id.radio_pirates) {
                    radioState = "0";
                } else {
                    radioState = "1";
                }
            }
        });

        // The photo, upload and video screens all receive projectID from the last detail reply, so
        // before that reply arrives they get an empty string. The three upload buttons differ only
        // in the pageType they pass: 0, 1 or 2.
        binding.btPicture.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ActivityUtils.toNewActivity(currentContext, PictureOrderActivity.class, "recordID", projectID);
            }
        });

        binding.btUpload01.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ActivityUtils.toNewActivity(currentContext, PictureMultipleUploadActivity.class, "pageType", "0", "recordID", projectID);
            }
        });
        binding.btUpload02.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ActivityUtils.toNewActivity(currentContext, PictureMultipleUploadActivity.class,
                        "pageType", "1", "recordID", projectID);
            }
        });
        binding.btUpload03.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ActivityUtils.toNewActivity(currentContext, PictureMultipleUploadActivity.class,
                        "pageType", "2", "recordID", projectID);
            }
        });
        binding.btUploadVideo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ActivityUtils.toNewActivity(currentContext, VideoUploadActivity.class,
                        "recordID", projectID);
            }
        });
    }

    /**
     * Shows a progress dialog and posts p_id and userid; both the failure and the response path
     * dismiss the dialog on the UI thread. Called from onCreate, and again after a successful
     * appeal to refresh the page.
     */
    public void getGrabOrderDetail() {
        SuccinctProgress.SystemProgressDialog(currentContext, "请稍后...", true);
        RequestBody formBody = new FormBody.Builder()
                .add("p_id", recordID)
                .add("userid", userID)
                .build();
        Request request = new Request.Builder()
                .url("https://www.app-service.example/Interface_App/fastOrderDetail.asp")
                .post(formBody)
                .build();
        MainApplication.okHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        SuccinctProgress.SystemDismiss();
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body is read here on the OkHttp thread, since Android forbids network reads
                // on the main thread. Only the resulting string is carried into runOnUiThread.
                String returnData = response.body().string();
                Log.e("returnData", returnData);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The dialog is dismissed before parsing, so a malformed reply still
                        // removes it.
                        SuccinctProgress.SystemDismiss();
                        try {
                            JSONObject jsonObject = new JSONObject(returnData);
                            // code and applytype are read with getString, so a reply missing
                            // either throws JSONException, which is only logged, and the page
                            // stays as it was. The button label, projectID and fastType are set
                            // before the code check, so they update even when code is not 1.
                            String code = jsonObject.getString("code");
                            String applyType = jsonObject.getString("applytype");
                            btGrab.setText(applyType);
                            projectID = StringUtils.JsonCheck(jsonObject, "projectid");
                            fastType = StringUtils.JsonCheck(jsonObject, "fasttype");
                            // Only code 1 fills the page and makes vContent visible. New lists are
                            // created so that a reload, for instance after an appeal, replaces the
                            // previous pictures and videos instead of appending to them.
                            if (code.equals("1")) {
                                listPicture = new ArrayList<>();
                                listVideo = new ArrayList<>();
                                serverOrderState = StringUtils.JsonCheck(jsonObject, "orderstate");
                                String appealState = jsonObject.getString("appealstate");
                                uploadState = jsonObject.getString("uploadstate");

                                //报价
                                binding.editMoney.setVisibility(View.GONE);
                                if(uploadState.equals("2") && fastType.equals("4")){
                                    binding.editMoney.setVisibility(View.VISIBLE);
                                }

                                //UploadState为1时显示上传入口
                                if (uploadState.equals("1")) {
                                    binding.btPicture.setVisibility(View.VISIBLE);
                                    binding.btUpload01.setVisibility(View.VISIBLE);
                                    binding.btUpload02.setVisibility(View.VISIBLE);
                                    binding.btUpload03.setVisibility(View.VISIBLE);
                                    binding.btUploadVideo.setVisibility(View.VISIBLE);
                                    binding.tvHint.setVisibility(View.VISIBLE);
                                } else {
                                    binding.btPicture.setVisibility(View.GONE);
                                    binding.btUpload01.setVisibility(View.GONE);
                                    binding.btUpload02.setVisibility(View.GONE);
                                    binding.btUpload03.setVisibility(View.GONE);
                                    binding.btUploadVideo.setVisibility(View.GONE);
                                    binding.tvHint.setVisibility(View.GONE);
                                }

                                // Both panels are reset to hidden on every load. The review panel
                                // then comes back only for orderstate 3 when appealstate is not 1:
                                // for example, 3 with 0 shows it, but 3 with 1 does not.
                                binding.vRequest.setVisibility(View.GONE);
                                binding.vPass.setVisibility(View.GONE);

                                if (serverOrderState.equals("3") && !appealState.equals("1")) {
                                    binding.vPass.setVisibility(View.VISIBLE);
                                }
                                // Only uploadState 2 makes the grab button usable and shows the
                                // agreement row. Any other value greys the button out, so the bid
                                // flow cannot start.
                                if (uploadState.equals("2")) {
                                    binding.btGrab.setEnabled(true);
                                    binding.btGrab.setBackground(getResources().getDrawable(R.drawable.radius_blue_solid_8));
                                    binding.linearProtocol.setVisibility(View.VISIBLE);
                                } else {
                                    binding.btGrab.setEnabled(false);
                                    binding.btGrab.setBackground(getResources().getDrawable(R.drawable.radius_grey_solid));
                                    binding.linearProtocol.setVisibility(View.GONE);
                                }

                                // data, imagsarr and videoarr are all read as required arrays. If
                                // one is missing, an exception is thrown before the grids and list
                                // refresh, but the visibility changes above have already been
                                // applied.
                                JSONArray jsonArray = jsonObject.getJSONArray("data");
                                JSONArray jsonArray01 = jsonObject.getJSONArray("imagsarr");
                                // Each picture entry maps its images, text and thumbnail fields
                                // into one GridImage, read through JsonCheck.
                                for (int i = 0; i < jsonArray01.length(); i++) {
                                    JSONObject object = (JSONObject) jsonArray01.get(i);
                                    GridImage picture = new GridImage(
                                            StringUtils.JsonCheck(object, "images"),
                                            StringUtils.JsonCheck(object, "text"),
                                            StringUtils.JsonCheck(object, "thumbnail")
                                    );
                                    listPicture.add(picture);
                                }
                                // An empty picture array still yields one cell, a GridImage with
                                // all fields empty, so the grid always has something to show.
                                if (listPicture.size() == 0) {
                                    GridImage picture = new GridImage("",
                                            "", "");
                                    listPicture.add(picture);
                                }
                                adapterPicture.setData(listPicture);
                                adapterPicture.notifyDataSetChanged();

                                JSONArray jsonArray02 = jsonObject.getJSONArray("videoarr");
                                for (int i = 0; i < jsonArray02.length(); i++) {
                                    JSONObject object = (JSONObject) jsonArray02.get(i);
                                    GridImage picture = new GridImage(
                                            StringUtils.JsonCheck(object, "images"),
                                            StringUtils.JsonCheck(object, "text"),
                                            StringUtils.JsonCheck(object, "thumbnail")
                                    );
                                    listVideo.add(picture);
                                }
                                // The same placeholder is added for videos. Its empty url is what
                                // the video click listener tests before showing a toast instead of
                                // playing.
                                if(listVideo.size() == 0){
                                    GridImage picture = new GridImage("", "", "");
                                    listVideo.add(picture);
                                }
                                adapterVideo.setData(listVideo);
                                adapterVideo.notifyDataSetChanged();

                                // Each data entry becomes one row, with the title field filling
                                // the first two KeyValue arguments.
                                keyValueList = new ArrayList<>();
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    JSONObject object = (JSONObject) jsonArray.get(i);
                                    KeyValue keyValue = new KeyValue(
                                            StringUtils.JsonCheck(object, "title"),
                                            StringUtils.JsonCheck(object, "title"),
                                            StringUtils.JsonCheck(object, "color"),
                                            StringUtils.JsonCheck(object, "state"),
                                            StringUtils.JsonCheck(object, "icon"),
                                            StringUtils.JsonCheck(object, "ext")
                                    );
                                    keyValueList.add(keyValue);
                                }
                                adapter01.setData(keyValueList);
                                adapter01.notifyDataSetChanged();
                                binding.vContent.setVisibility(View.VISIBLE);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
        });
    }

    /**
     * Sends the review decision for this order. The button is disabled at once to block repeat
     * taps and re-enabled on every path: no choice made, network failure, or any reply. Only code
     * 1 closes the page and shows the server message; other codes do neither.
     */
    public void submitPass() {
        binding.btPass.setEnabled(false);
        if (radioState.equals("")) {
            binding.btPass.setEnabled(true);
            Toast.makeText(currentContext, "请选择是否通过审核！", Toast.LENGTH_SHORT).show();
            return;
        }
        // examineState carries radioState, which is 0 or 1 from the radio group.
        RequestBody formBody = new FormBody.Builder()
                .add("userid", userID)
                .add("recordID", recordID)
                .add("examineState", radioState)
                .build();
        Request request = new Request.Builder()
                .url("https://www.app-service.example//interface_App/appealexaminesubmit.asp")
                .post(formBody)
                .build();
        MainApplication.okHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        binding.btPass.setEnabled(true);
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String returnData = response.body().string();
                Log.e("returnData", returnData);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        binding.btPass.setEnabled(true);
                        try {
                            JSONObject jsonObject = new JSONObject(returnData);
                            String code = jsonObject.getString("code");
                            String msg = jsonObject.getString("msg");
                            if (code.equals("1")) {
                                finish();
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

    /**
     * 抢单提交
     * @param s 竞价
     */
    public void submitOrder(String s) {
        // Posts the grab request. InstallPrice is the stripped bid, or an empty string when no bid
        // was required.
        RequestBody formBody = new FormBody.Builder()
                .add("recordID", recordID)
                .add("userid", userID)
                .add("InstallPrice", s)
                .build();
        Request request = new Request.Builder()
                .url("https://www.app-service.example/Interface_App/FastOrderApplysubmit.asp")
                .post(formBody)
                .build();
        MainApplication.okHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // A network failure only shows a retry toast; nothing else changes.
                        Toast.makeText(currentContext, "网络错误，请稍后重试", Toast.LENGTH_SHORT).show();
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String returnData = response.body().string();
                Log.e("returnData", returnData);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            JSONObject jsonObject = new JSONObject(returnData);
                            String code = jsonObject.getString("code");
                            String msg = jsonObject.getString("msg");
                            // Code 1 opens the success screen with key and value pairs (resultType
                            // 1, a title and two hint lines), then closes this page so that Back
                            // does not return to it. Any other code shows the server's msg, and
                            // the user can try again.
                            if (code.equals("1")) {
                                String hint01 = "恭喜您已经成功参与抢单";
                                String hint02 = "请保持电话畅通等待客户和您进一步沟通";
                                String[] work = {"resultType", "1", "strTitle", "成功参与抢单",
                                        "hint01", hint01, "hint02", hint02};
                                ActivityUtils.toNewActivity(currentContext, ResultSuccessActivity.class, work);
                                finish();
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

    public void requestComplete(String string) {
        // The button is disabled first and re-enabled on empty input, network failure, any reply
        // and a parse error. Only a zero-length string is refused, so a reason made only of spaces
        // is still sent.
        binding.btComplete.setEnabled(false);
        if (string.length() < 1) {
            Toast.makeText(currentContext, "请先任务完成理由！", Toast.LENGTH_SHORT).show();
            binding.btComplete.setEnabled(true);
            return;
        }
        try {
            // The reason is percent-encoded as UTF-8 before it is added to the form. If the
            // charset name is rejected, the unencoded text goes out instead.
            string = URLEncoder.encode(string, "UTF8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        RequestBody formBody = new FormBody.Builder()
                .add("recordID", recordID)
                .add("appealReason", string)
                .build();
        Request request = new Request.Builder()
                .url("https://www.app-service.example//interface_App/appealsubmit.asp")
                .post(formBody)
                .build();
        MainApplication.okHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        binding.btComplete.setEnabled(true);
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String returnData = response.body().string();
                Log.e("returnData", returnData);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            JSONObject jsonObject = new JSONObject(returnData);
                            String code = jsonObject.getString("code");
                            String msg = jsonObject.getString("msg");
                            binding.btComplete.setEnabled(true);
                            // On code 1 the details are reloaded, so the new order and appeal
                            // state redraw the panels. The server's msg is shown whatever the
                            // code.
                            if (code.equals("1")) {
                                getGrabOrderDetail();
                            }
                            Toast.makeText(currentContext, msg, Toast.LENGTH_SHORT).show();
                        } catch (JSONException e) {
                            e.printStackTrace();
                            binding.btComplete.setEnabled(true);
                        }
                    }
                });
            }
        });
    }

}
