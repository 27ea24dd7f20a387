/*
 * Lists the invoice images attached to one record, identified by the "annexNo" extra of the
 * starting intent. The top-right icon opens an upload screen for that record. Each resume starts a
 * refresh. Refresh and load-more both empty billImageList and call getBillData, which posts
 * annexNo and appends every returned image string on the UI thread. Because the list is emptied
 * before each request, the adapter ends up showing only the latest reply's images.
 */
package com.valronor.einstallation.activity.wallet;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.valronor.einstallation.MainApplication;
import com.valronor.einstallation.R;
import com.valronor.einstallation.activity.base.BaseActivity;
import com.valronor.einstallation.adpters.BillAdapter;
import com.valronor.einstallation.picture.PictureMultipleUploadActivity;
import com.valronor.einstallation.utils.ActivityUtils;
import com.valronor.einstallation.utils.StringUtils;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.lcodecore.tkrefreshlayout.header.SinaRefreshView;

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

public class WalletBillListActivity extends BaseActivity {
    private Context currentContext;
    private LinearLayoutCompat linear_back;

    private RecyclerView recyclerView;
    private TwinklingRefreshLayout refreshLayout;
    private BillAdapter adapter;
    private String lastID = "";
    /**
     * Image strings for the adapter. A new list replaces this one before each request, and the
     * reply appends to it.
     */
    private List<String> billImageList = new ArrayList<>();
    private String userID;                //登录用户
    private SharedPreferences sharedPreferences;
    private LinearLayoutCompat nothing;
    /**
     * Replaced in onCreate by the intent extra. It keys both the request and the upload screen.
     */
    private String annexNo = "";
    private ImageView iv_right;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wallet_bill_list);
        currentContext = WalletBillListActivity.this;
        recyclerView = findViewById(R.id.recyclerView);
        linear_back = findViewById(R.id.linear_back);
        refreshLayout = findViewById(R.id.refreshLayout);
        iv_right = findViewById(R.id.iv_right);
        sharedPreferences = ActivityUtils.getSharedPreferences(WalletBillListActivity.this);
        userID = sharedPreferences.getString("userID", "");
        annexNo = getIntent().getStringExtra("annexNo");
        nothing = findViewById(R.id.nothing);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(currentContext);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);

        SinaRefreshView headerView = new SinaRefreshView(currentContext);
        refreshLayout.setHeaderView(headerView);

        refreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {      //刷新
                lastID = "";
                // A new, empty list, so the reply's images are not added to the ones already
                // shown.
                billImageList = new ArrayList<>();
                getBillData();
            }

            @Override
            public void onLoadMore(final TwinklingRefreshLayout refreshLayout) {      //加载更多
                // Sends the same request as a refresh. The request carries no page, so the whole
                // list comes back and replaces the rows already shown.
                billImageList = new ArrayList<>();
                getBillData();
            }
        });

        // The adapter starts with the initial list. Because billImageList is replaced before each
        // request, the reply hands the current list over through setData.
        adapter = new BillAdapter(currentContext, billImageList);
        recyclerView.setAdapter(adapter);
        adapter.setClickListener(new BillAdapter.ItemClickListener() {
            @Override
            public void onItemClick(String Status) {

            }
        });

        linear_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        iv_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes annexNo and a fixed pageType to the upload screen. When the user comes
                // back, onResume refreshes, so newly uploaded images appear.
                ActivityUtils.toNewActivity(currentContext, PictureMultipleUploadActivity.class,
                        "annexNo", annexNo,"pageType","3");
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Every resume, including a return from the upload screen, reloads the images.
        refreshLayout.startRefresh();    //自動刷新
    }

    public void getBillData() {
        // Only annexNo is sent. No cursor goes with it, so every call asks for the full set.
        FormBody formBody = new FormBody.Builder()
                .add("AnnexNo", annexNo)
                .build();
        Request request = new Request.Builder()
                .url("https://app.example//interface/InvoiceImage.asp")
                .post(formBody)
                .build();
        MainApplication.okHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                recyclerView.post(new Runnable() {
                    @Override
                    public void run() {

                        // The callback cannot tell which gesture started the request, so it calls
                        // both finish methods to stop whichever indicator is running.
                        refreshLayout.finishRefreshing();

                        refreshLayout.finishLoadmore();
                    }
                });
            }

            @Override
            public void onResponse(Call call, final Response response) throws IOException {
                // The body is read once here, on the background thread, before the UI work is
                // posted.
                final String result = response.body().string();
                Log.e("returnData", result);
                recyclerView.post(new Runnable() {
                    @Override
                    public void run() {

                        // Both indicators are stopped before parsing, so they end even if the JSON
                        // throws.
                        refreshLayout.finishRefreshing();

                        refreshLayout.finishLoadmore();

                        try {
                            JSONObject jsonObject = new JSONObject(result);
                            String code = jsonObject.getString("code");
                            String msg = jsonObject.getString("msg");
                            if (code.equals("1")) {
                                // The images sit under data.InvoiceImage. getJSONObject throws
                                // when "data" is missing, which sends control to the catch with
                                // the list unchanged.
                                JSONObject object = jsonObject.getJSONObject("data");
                                JSONArray array = StringUtils.JsonArrayCheck(object, "InvoiceImage");
                                for (int i = 0; i < array.length(); i++) {
                                    // Each element is added as its string form, so a string
                                    // element in the array becomes that text in the list.
                                    billImageList.add(array.get(i).toString());
                                }
                                // The empty-state view is shown when the reply contained no
                                // images, because the list was emptied just before the request.
                                if (billImageList.size() < 1) {
                                    nothing.setVisibility(View.VISIBLE);
                                } else {
                                    nothing.setVisibility(View.GONE);
                                }
                                adapter.setData(billImageList);
                            } else {
                                // A non-"1" code shows the server's msg. The list stays as
                                // emptied, but setData is not called.
                                Toast.makeText(currentContext, msg, Toast.LENGTH_SHORT).show();
                            }
                        } catch (JSONException e) {
                            // Parse failures are only printed. The indicators were already stopped
                            // above.
                            e.printStackTrace();
                        }
                    }
                });
            }
        });
    }
}
