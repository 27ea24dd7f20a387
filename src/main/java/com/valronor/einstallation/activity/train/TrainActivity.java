/*
 * Shows a pull-to-refresh list of training notices fetched from the server, and opens a tapped
 * notice's link in a web view. Each resume starts a refresh. Both gestures of the refresh layout
 * lead to getNotice. A refresh clears the paging cursor and rebuilds the list; a load-more sends
 * the recordID of the last row received and appends the new rows. The reply arrives on an OkHttp
 * background thread and is handed to the UI thread with recyclerView.post before any view or the
 * shared noticeList is touched.
 */
package com.valronor.einstallation.activity.train;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.valronor.einstallation.MainApplication;
import com.valronor.einstallation.R;
import com.valronor.einstallation.activity.base.BaseActivity;
import com.valronor.einstallation.activity.webview.WebViewActivity;
import com.valronor.einstallation.adpters.NoticeAdapter;
import com.valronor.einstallation.model.Notice;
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

public class TrainActivity extends BaseActivity {
    private Context currentContext;
    private LinearLayoutCompat linear_back;

    private RecyclerView recyclerView;
    private TwinklingRefreshLayout refreshLayout;
    private NoticeAdapter adapter;
    /**
     * Paging cursor sent as "lastid". The empty string means start from the top. It is set to the
     * recordID of the last row parsed and is cleared again by getNotice(true).
     */
    private String lastID = "";
    /**
     * Rows on screen. A refresh replaces this list with a new one and a load-more appends to it.
     * The click listener indexes into it by position, so it must match what the adapter shows.
     */
    private List<Notice> noticeList = new ArrayList<>();
    private String userID;                //登录用户
    private SharedPreferences sharedPreferences;
    /**
     * Empty-state view, shown only after a successful reply leaves the list with no rows.
     */
    private LinearLayoutCompat nothing;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_train);
        currentContext = TrainActivity.this;
        recyclerView = findViewById(R.id.recyclerView);
        linear_back = findViewById(R.id.linear_back);
        refreshLayout = findViewById(R.id.refreshLayout);
        sharedPreferences = ActivityUtils.getSharedPreferences(TrainActivity.this);
        // Defaults to an empty string when no user ID has been stored.
        userID = sharedPreferences.getString("userID", "");
        nothing = findViewById(R.id.nothing);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(currentContext);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);

        SinaRefreshView headerView = new SinaRefreshView(currentContext);
        refreshLayout.setHeaderView(headerView);
        // Both gestures go through getNotice. The flag decides whether the cursor is reset and the
        // old rows dropped, and which finish call stops the indicator.
        refreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {      //刷新
                getNotice(true);
            }

            @Override
            public void onLoadMore(final TwinklingRefreshLayout refreshLayout) {      //加载更多
                getNotice(false);
            }
        });

        // The adapter starts with this same list instance. A refresh later swaps noticeList for a
        // new list, so the reply passes the current one back through setData.
        adapter = new NoticeAdapter(currentContext, noticeList);
        recyclerView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        adapter.setClickListener(new NoticeAdapter.ItemClickListener() {
            @Override
            public void onItemClick(String Status, int position) {
                // The position indexes noticeList, so tapping the third row opens the URL of
                // noticeList.get(2). The web view gets a fixed title.
                ActivityUtils.toNewActivity(currentContext, WebViewActivity.class,
                        "webURL", noticeList.get(position).getUrl(),
                        "title", "培训中心");
            }
        });

        linear_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });


    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, including a return from the web view, so the list is reloaded from
        // the first page each time the screen comes back.
        refreshLayout.startRefresh();    //自動刷新
    }

    public void getNotice(final boolean refresh) {        //列表
        // Must run before the form body is built, because lastID is read there. With it cleared,
        // the request starts from the first page.
        if (refresh) {
            lastID = "";
        }
        // "type" is always "1". "lastid" carries the cursor and is empty on a refresh.
        FormBody formBody = new FormBody.Builder()
                .add("type", "1")
                .add("lastid", lastID)
                .build();
        Request request = new Request.Builder()
                .url("https://app.example/interface/NoticeList.asp")
                .post(formBody)
                .build();
        // enqueue returns at once and the callbacks run on an OkHttp thread, so both of them post
        // back to the UI thread before touching views.
        MainApplication.okHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // On failure only the indicator is stopped. The list and lastID are unchanged, so
                // the next load-more repeats the same cursor.
                recyclerView.post(new Runnable() {
                    @Override
                    public void run() {
                        if (refresh) {
                            refreshLayout.finishRefreshing();
                        } else {
                            refreshLayout.finishLoadmore();
                        }
                    }
                });
            }

            @Override
            public void onResponse(Call call, final Response response) throws IOException {
                // The body can be read only once, so it is read here on the background thread and
                // only the resulting string is passed to the UI thread.
                final String result = response.body().string();
                Log.e("returnData", result);
                recyclerView.post(new Runnable() {
                    @Override
                    public void run() {
                        // The indicator is stopped before parsing, so it ends even if the JSON
                        // below throws.
                        if (refresh) {
                            refreshLayout.finishRefreshing();
                        } else {
                            refreshLayout.finishLoadmore();
                        }
                        try {
                            JSONObject jsonObject = new JSONObject(result);
                            String code = jsonObject.getString("code");
                            String msg = jsonObject.getString("msg");
                            // "1" means success. Any other code shows the server's msg and leaves
                            // the list as it was.
                            if (code.equals("1")) {
                                if (refresh) {
                                    // A refresh starts from an empty list. A load-more keeps the
                                    // old rows, so 10 shown rows plus a page of 5 gives 15.
                                    noticeList = new ArrayList<>();
                                }
                                JSONArray array = StringUtils.JsonArrayCheck(jsonObject, "data");
                                for (int i = 0; i < array.length(); i++) {
                                    JSONObject object = (JSONObject) array.get(i);
                                    Notice notice = new Notice(
                                            StringUtils.JsonCheck(object, "recordID"),
                                            StringUtils.JsonCheck(object, "title"),
                                            StringUtils.JsonCheck(object, "profile"),
                                            StringUtils.JsonCheck(object, "date"),
                                            StringUtils.JsonCheck(object, "url"));
                                    noticeList.add(notice);
                                    // Updated on every row, so after the loop the cursor holds the
                                    // last row's recordID. An empty data array leaves the cursor
                                    // where it was.
                                    lastID = StringUtils.JsonCheck(object, "recordID");
                                }
                                if(noticeList.size()<1){
                                    nothing.setVisibility(View.VISIBLE);
                                }else {
                                    nothing.setVisibility(View.GONE);
                                }
                                // Passes the current list object to the adapter, which matters
                                // after a refresh has replaced it, and then redraws.
                                adapter.setData(noticeList);
                                adapter.notifyDataSetChanged();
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
}
