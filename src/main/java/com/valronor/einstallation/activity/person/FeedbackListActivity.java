/*
 * Shows a paged list of the user's records fetched from the server, with pull-to-refresh and
 * load-more. onResume starts a refresh every time, which calls getData(true). getData posts the
 * user id, a fixed user type and the paging cursor lastID, then parses the JSON on the UI thread
 * into Order objects, each carrying a KeyValue list. If storage permission is missing, a
 * two-button prompt is shown first, and its handler starts the EasyPermissions request. Permission
 * results go through EasyPermissions, which re-invokes readWriteStorageTask through its annotation
 * or, after a permanent denial, leads to an app settings dialog.
 */
package com.valronor.einstallation.activity.person;

import android.Manifest;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.valronor.einstallation.MainApplication;
import com.valronor.einstallation.R;
import com.valronor.einstallation.activity.base.BaseActivity;
import com.valronor.einstallation.adpters.FeedBackAdapter;
import com.valronor.einstallation.databinding.ActivityFeedbackListBinding;
import com.valronor.einstallation.model.KeyValue;
import com.valronor.einstallation.model.Order;
import com.valronor.einstallation.utils.Permission;
import com.valronor.einstallation.utils.StringUtils;
import com.valronor.einstallation.widget.dialog.TwoButtonDialog;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.lcodecore.tkrefreshlayout.header.SinaRefreshView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.FormBody;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;

public class FeedbackListActivity extends BaseActivity implements EasyPermissions.PermissionCallbacks {

    private final static int STORAGE_READ_WRITE = 3;  //存储权限

    private ActivityFeedbackListBinding binding;    // ViewBinding类实例
    private Context currentContext;                 // 当前上下文环境
    private List<Order> dataList = new ArrayList<>();    // 列表数据容器
    private FeedBackAdapter adapter;             // 列表适配器
    private TwoButtonDialog permissionDialog;      // 权限申请提示对话框
    /**
     * An empty string asks for the first page. After each successful parse it holds the recordID
     * of the last item received, so the next load-more asks for the rows after it.
     */
    private String lastID = "";                   // 列表分页用最后一条数据ID

    /**
     * EasyPermissions calls this method again once every permission requested under
     * STORAGE_READ_WRITE has been granted.
     */
    @AfterPermissionGranted(STORAGE_READ_WRITE)
    public void readWriteStorageTask() {
        String[] perms = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
        // Run again by EasyPermissions once granted: then nothing is left to request.
        if (!EasyPermissions.hasPermissions(this, perms)) {
        EasyPermissions.requestPermissions(this, getString(R.string.permission_storage), STORAGE_READ_WRITE, perms);
        }
    }

    /**
     * Gets the button result from the TwoButtonDialog. The dialog is dismissed for any message,
     * but only message code 1 goes on to the system permission request.
     */
    private Handler permissionHandler = new Handler(Looper.myLooper()) {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            if (permissionDialog != null) {
                permissionDialog.dismiss();
            }
            if (msg.what == 1) readWriteStorageTask();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityFeedbackListBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        currentContext = this;


        // 申请存储权限
        if (!Permission.hasStoragePermission(this)) {
            permissionDialog = new TwoButtonDialog();
            permissionDialog.show(getSupportFragmentManager(), currentContext, permissionHandler, getResources().getString(R.string.permission_storage), "确认", "取消");
        }


        // 初始化列表
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(currentContext);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        binding.rv.setLayoutManager(linearLayoutManager);

        // 刷新布局
        SinaRefreshView sinaRefreshView = new SinaRefreshView(currentContext);
        binding.refreshLayout.setHeaderView(sinaRefreshView);  // 下拉刷新头部
        // Pull-down calls getData(true), which clears lastID and restarts from the first page;
        // pull-up calls getData(false), which continues from the current lastID.
        binding.refreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                getData(true);
            }

            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                getData(false);
            }
        });

        // 初始化列表适配器
        adapter = new FeedBackAdapter(currentContext, dataList);
        binding.rv.setAdapter(adapter);
        adapter.notifyDataSetChanged();

        // 返回按键
        binding.linearBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Fires the refresh listener, so the list reloads from the first page whenever the screen
        // comes back to the foreground, including right after onCreate.
        binding.refreshLayout.startRefresh();
    }

    private void getData(boolean refresh) {

        // With the cursor cleared, the server is asked for the first page.
        if (refresh) lastID = "";

        // 请求参数
        FormBody requestBody = new FormBody.Builder()
                .add("userid", getUserID())
                .add("usertype", "1")
                .add("lastid", lastID)
                .build();

        // 创建一个请求
        Request request = new Request.Builder()
                .url("https://www.appserver.example//interface_app/FeedbackList.asp")
                .post(requestBody)
                .build();

        // enqueue delivers its callbacks on an OkHttp background thread, so every view and adapter
        // change below is posted with runOnUiThread.
        MainApplication.okHttpClient.newCall(request).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Stops whichever spinner started this call; only a failed load-more shows
                        // the no-network toast.
                        if (refresh) {
                            binding.refreshLayout.finishRefreshing();
                        } else {
                            binding.refreshLayout.finishLoadmore();
                            Toast.makeText(currentContext, "亲，当前无网络，请稍后再试！", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {

                // string() consumes the body, so it is read once here on the background thread and
                // captured for the UI runnable.
                final String result = response.body().string();
                Log.e("result", result);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (refresh) {
                            binding.refreshLayout.finishRefreshing();
                        } else {
                            binding.refreshLayout.finishLoadmore();
                        }
                        try {
                            JSONObject jsonObject = new JSONObject(result);

                            String msg = jsonObject.getString("msg");
                            String code = jsonObject.getString("code");

                            // Only code "1" is treated as success; any other code shows the
                            // server's msg as a toast.
                            if (code.equals("1")) {
                                // A refresh starts a new list so earlier pages are dropped;
                                // load-more appends to the existing one.
                                if (refresh) {
                                    dataList = new ArrayList<>();
                                }
                                JSONArray array = StringUtils.JsonArrayCheck(jsonObject, "data");
                                for (int i = 0; i < array.length(); i++) {
                                    final List<KeyValue> keyValueList = new ArrayList<>();
                                    JSONObject itemObj = (JSONObject) array.get(i);

                                    // Each entry of the row's resultarr becomes one KeyValue; the
                                    // title value fills both of the first two constructor
                                    // arguments.
                                    JSONArray itemArray = StringUtils.JsonArrayCheck(itemObj, "resultarr");
                                    for (int j = 0; j < itemArray.length(); j++) {
                                        JSONObject jsonObject1 = (JSONObject) itemArray.get(j);
                                        keyValueList.add(
                                                new KeyValue(
                                                        StringUtils.JsonCheck(jsonObject1, "title"),
                                                        StringUtils.JsonCheck(jsonObject1, "title"),
                                                        StringUtils.JsonCheck(jsonObject1, "color"),
                                                        StringUtils.JsonCheck(jsonObject1, "state"),
                                                        StringUtils.JsonCheck(jsonObject1, "icon"),
                                                        StringUtils.JsonCheck(jsonObject1, "ext")
                                                )
                                        );
                                    }

                                  // Only recordID and the KeyValue list come from the response;
                                  // every other Order field is an empty string.
                                  Order order = new Order(
                                            StringUtils.JsonCheck(itemObj, "recordID"),
                                            "",
                                            "",
                                            "",
                                            "",
                                            "",
                                            "",
                                            keyValueList

                                    );
                                    // Overwritten for each item, so after the loop lastID is the
                                    // last item's ID. For a page with IDs 12, 9, 5 the next
                                    // load-more sends "5". An empty page leaves the previous value
                                    // in place.
                                    lastID = order.getRecordID();
                                    // 添加好的数据到列表适配器的数据集合
                                    dataList.add(order);
                                }
                                // The empty placeholder depends on the whole accumulated list, so
                                // a load-more page that adds nothing keeps the existing rows
                                // visible.
                                if(dataList.size() < 1) {
                                    binding.noting.nothing.setVisibility(View.VISIBLE);
                                } else {
                                    binding.noting.nothing.setVisibility(View.GONE);
                                }
                                adapter.setData(dataList);
                                // 通过列表适配器通知绑定的列表元件，列表已修改了数据内容
                                adapter.notifyDataSetChanged();

                            } else {
                                Toast.makeText(currentContext, msg, Toast.LENGTH_SHORT).show();
                            }

                        } catch (JSONException ex) {
                            // A malformed body or a missing msg or code key ends here; the spinner
                            // was already stopped above.
                            ex.printStackTrace();
                            Toast.makeText(currentContext, "数据解析失败，请稍后再试！", Toast.LENGTH_SHORT).show();
                        }

                    }
                });
            }
        });

    }


    /**
     * Forwards results to EasyPermissions, which dispatches them to onPermissionsGranted,
     * onPermissionsDenied and the annotated method.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // 接力处理第三方库（EasyPermissions）授权结果回调处理
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);

    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
    }

    /**
     * Only a permanent denial opens the settings dialog; an ordinary denial does nothing further.
     */
    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        // 权限被永久拒绝时，引导用户前往设置页开启
        if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
            // 弹出申请权限对话框
            AppSettingsDialog.Builder customerRationale = new AppSettingsDialog.Builder(this)
                    .setTitle("权限申请")
                    .setRationale(R.string.permission_storage);
            customerRationale.build().show();
        }
    }

}
