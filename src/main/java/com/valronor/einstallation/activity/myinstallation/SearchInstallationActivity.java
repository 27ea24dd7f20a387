/*
 * Searches installation tasks by keyword and optional city, and lists the results with
 * pull-to-refresh and load-more paging. The search icon, the refresh gesture and the load-more
 * gesture each set the toSearch and toLoadMore flags and the lastId cursor, then call refresh,
 * which checks the keyword and posts the query. The HTTP callback turns the reply into a Handler
 * message: "-1" means no data, "-2" means no more pages, and anything else is task JSON. The
 * Handler runs on the main thread and updates tasks, the adapter and the refresh layout's state. A
 * bottom popup with a CityPicker sets the city label that refresh reads.
 */
package com.valronor.einstallation.activity.myinstallation;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBar;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.appcompat.widget.Toolbar;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.valronor.einstallation.R;
import com.valronor.einstallation.activity.base.BaseActivity;
import com.valronor.einstallation.adpters.TaskAdapter;
import com.valronor.einstallation.beans.Task;
import com.valronor.einstallation.utils.ActivityUtils;
import com.valronor.einstallation.utils.HttpUtils;
import com.valronor.einstallation.utils.JsonUtils;
import com.valronor.einstallation.widget.citypicker.CityPicker;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/**
 * 搜索任务
 */
public class SearchInstallationActivity extends BaseActivity {
    private String userId;

    private RecyclerView recyclerView;
    private SmartRefreshLayout refreshLayout;
    private RelativeLayout layoutNoData;
    private LinearLayout searchLayout;

    private TaskAdapter adapter;

    private EditText editText;
    private ImageView imageSearch;

    /**
     * Shared with TaskAdapter; it is replaced on a fresh query and appended to on load-more.
     */
    private List<Task> tasks = new ArrayList<>();

    /**
     * Paging cursor sent as lastid: "0" for a new search, "" for a pull refresh, and otherwise the
     * id of the last task already loaded.
     */
    private String lastId = "0";
    private String datetype = "0";

    /**
     * True while a load-more request is out; it tells the TASK_SUCCESS branch to append instead of
     * clearing the list.
     */
    private boolean toLoadMore = false;
    /**
     * Set by the search icon and consumed by the next refresh that has a non-empty keyword; an
     * empty keyword leaves it set.
     */
    private boolean toSearch = false;

    /**
     * Handler message codes; they must stay distinct from CITY_PICKER (0) because all of them go
     * through the same switch.
     */
    public static final int INTERNET_ERROR = 1;
    public static final int TASK_SUCCESS = 2;

    public static final int NO_DATA = 6;
    public static final int NO_MORE_DATA = 5;

    private String city_all;

    private Toolbar toolbar;

    private Button buttonChooseCity;

    /**
     * Province and city last reported by the CityPicker; they are copied into the popup's labels
     * by the CITY_PICKER message.
     */
    private String mSheng, mShi;

    private TextView province, city, Select_Ok, Select_Cancel;

    private CityPicker cityPicker;

    private PopupWindow mCityPop;

    public static final int CITY_PICKER = 0;
    public static final int TAB_SUCCESS = 4;

    /**
     * The field initializer runs while the activity is constructed on the main thread, so this
     * handler posts to the main looper; network and picker callbacks reach the views through it.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case CITY_PICKER:
                    province.setText(mSheng);
                    city.setText(mShi);
                    break;

                case INTERNET_ERROR:
                    Toast.makeText(SearchInstallationActivity.this, "网络错误", Toast.LENGTH_SHORT).show();
                    // Hides the searching overlay and ends both refresh and load-more as failed,
                    // so neither indicator keeps spinning.
                    searchLayout.setVisibility(View.GONE);
                    refreshLayout.finishRefresh(false);
                    refreshLayout.finishLoadMore(false);
                    break;

                case TASK_SUCCESS:
                    String json = (String) msg.obj;
                    searchLayout.setVisibility(View.GONE);
                    // Load-more appends the next page; any other success is a fresh result and
                    // replaces the list.
                    if (toLoadMore) {
                        refreshLayout.finishLoadMore();
                    } else {
                        tasks.clear();
                        refreshLayout.finishRefresh(true);
                    }
                    layoutNoData.setVisibility(View.GONE);
                    tasks.addAll(JsonUtils.parseToTaskList(json));
                    adapter.notifyDataSetChanged();
                    // The listener is set again on every success; it looks up the task by position
                    // in the current list and opens its detail screen with userId and taskId.
                    adapter.setItemClickListener(new TaskAdapter.OnItemClickListener() {
                        @Override
                        public void onClick(int position) {
                            Task task = tasks.get(position);
                            ActivityUtils.toNewActivity(SearchInstallationActivity.this,
                                    TaskDetailActivity.class, "userId", userId, "taskId", task.getTaskId());
                        }
                    });
                    break;

                case NO_MORE_DATA:
                    // Leaves the list as it is and switches the footer to its no-more-data state.
                    refreshLayout.finishLoadMoreWithNoMoreData();
                    break;

                case NO_DATA:
                    // The list is emptied and the no-data view shown, so an earlier result does
                    // not stay on screen.
                    searchLayout.setVisibility(View.GONE);
                    layoutNoData.setVisibility(View.VISIBLE);
                    refreshLayout.finishRefresh(true);
                    tasks.clear();
                    adapter.notifyDataSetChanged();
                    Toast.makeText(SearchInstallationActivity.this, "没有数据", Toast.LENGTH_SHORT).show();
                    break;
            }
            return true;
        }
    });

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_installation);

        clearPic();

        Intent intent = getIntent();
        userId = intent.getStringExtra("userId");

        initToolbar();
        initView();
        setRefreshLayoutListener();
    }

    private void clearPic() {
        // Glide's disk cache must be cleared off the main thread, so the call runs on a new
        // thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                Glide.get(SearchInstallationActivity.this).clearDiskCache();
            }
        }).start();
    }

    @Override
    protected void onResume() {
        super.onResume();
        getRedPoint();
    }

    private void getRedPoint() {
    }

    private void initView() {
        selectionCityPOP(R.layout.select_city_pop_main_layout);
        buttonChooseCity = (Button) findViewById(R.id.button_city_select);
        buttonChooseCity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dims the window while the popup is open; the popup's dismiss listener restores
                // full opacity.
                backgroundAlpha(0.3f);
                showSelectionCityPOP(buttonChooseCity);
            }
        });

        editText = (EditText) findViewById(R.id.edit_text_city);
        imageSearch = (ImageView) findViewById(R.id.image_view_search);
        imageSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new search restarts paging from "0" and is marked as a search, so refresh
                // clears the old results first.
                lastId = "0";
                toLoadMore = false;
                toSearch = true;
                refresh();
            }
        });

        searchLayout = (LinearLayout) findViewById(R.id.searching_layout);
        searchLayout.setVisibility(View.GONE);

        layoutNoData = (RelativeLayout) findViewById(R.id.layout_no_data);
        layoutNoData.setVisibility(View.GONE);

        refreshLayout = (SmartRefreshLayout) findViewById(R.id.smart_refresh_layout);
        // More results load only when the user pulls up, not automatically at the end of the list.
        refreshLayout.setEnableAutoLoadMore(false);

        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(linearLayoutManager);
        adapter = new TaskAdapter(this, tasks);
        recyclerView.setAdapter(adapter);
        recyclerView.addItemDecoration(new DividerItemDecoration(
                this, DividerItemDecoration.VERTICAL));
    }

    private void setRefreshLayoutListener() {
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                toLoadMore = true;
                // The cursor becomes the last loaded task's id; with an empty list, lastId keeps
                // its previous value.
                int size = tasks.size();
                if (size > 0) {
                    Task task = tasks.get(size - 1);
                    lastId = task.getTaskId();
                }
                refresh();
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                toLoadMore = false;
                // A pull refresh sends an empty cursor rather than "0".
                lastId = "";
                refresh();
            }
        });
    }

    private void refresh() {
        String searchKey = editText.getText().toString();
        // Without a keyword nothing is sent; both refresh states are closed as failed so the
        // gesture does not hang.
        if (searchKey.equals("")) {
            refreshLayout.finishRefresh(false);
            refreshLayout.finishLoadMore(false);
            Toast.makeText(this, "请先输入关键字", Toast.LENGTH_SHORT).show();
            return;
        }
        // With both flags false this is a pull refresh; autoRefresh is then called on the layout.
        if (!toLoadMore && !toSearch) {
            refreshLayout.autoRefresh();
        }
        // A search clears the current results at once and shows the searching overlay until the
        // reply arrives.
        if (toSearch) {
            toSearch = false;
            tasks.clear();
            adapter.notifyDataSetChanged();
            searchLayout.setVisibility(View.VISIBLE);
        }

        String city = buttonChooseCity.getText().toString();

        // The nationwide label "全国" sends an empty city; any other label is sent as shown, e.g.
        // "P,C" from the popup.
        if ("全国".equals(city)) {
            city = "";
        }

        // The query carries a fixed InstallState "10" and datetype, the city, the keyword and the
        // paging cursor.
        Map<String, String> map = new HashMap<>();
        map.put("userid", userId);
        map.put("InstallState", "10");
        map.put("city", city);
        map.put("searchStr", searchKey);
        map.put("datetype", datetype);
        map.put("lastid", lastId);
        String re = HttpUtils.sendPostRequest("http://www.service-host.example/android/orderUnfinishedDetail.asp", map, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                handler.sendEmptyMessage(INTERNET_ERROR);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String s = response.body().string();
                Message message = Message.obtain();
                // The whole body is compared, so only an exact "-1" or "-2" selects NO_DATA or
                // NO_MORE_DATA; anything else is handed to the JSON parser.
                if ("-1".equals(s)) {
                    message.what = NO_DATA;
                } else if ("-2".equals(s)) {
                    message.what = NO_MORE_DATA;
                } else {
                    message.what = TASK_SUCCESS;
                    message.obj = s;
                }
                handler.sendMessage(message);
            }
        });
        Log.e("我的任务", re);
    }

    /**
     * Posts only userid and lastid, with no keyword or city; the reply goes straight to
     * TASK_SUCCESS, and a failure sends no message.
     */
    private void initAdapter() {
        Map<String, String> map = new HashMap<>();
        map.put("userid", userId);
        map.put("lastid", lastId);
        HttpUtils.sendPostRequest("http://www.service-host.example/android/orderUnfinishedDetail.asp", map, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {

            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                Message message = Message.obtain();
                message.what = TASK_SUCCESS;
                message.obj = response.body().string();
                handler.sendMessage(message);
            }
        });
    }

    private void initToolbar() {
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle("");
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow closes this screen; every item is reported as handled.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return true;
    }

    /**
     * Builds the city popup once; showSelectionCityPOP reuses the same window and views each time
     * it is opened.
     */
    private void selectionCityPOP(int id) {
        View cityPopView = LayoutInflater.from(this).inflate(id, null);

        mCityPop = new PopupWindow(cityPopView,
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        mCityPop.setBackgroundDrawable(getResources().getDrawable(R.color.black));
        mCityPop.setOutsideTouchable(true);
        mCityPop.setAnimationStyle(R.style.mypopwindow_anim_style);
        cityPicker = (CityPicker) cityPopView.findViewById(R.id.citypicker);
        province = (TextView) cityPopView.findViewById(R.id.get_sheng);
        city = (TextView) cityPopView.findViewById(R.id.get_shi);
        Select_Ok = (TextView) cityPopView.findViewById(R.id.Select_City_Ok);
        Select_Cancel = (TextView) cityPopView.findViewById(R.id.Select_City_Cancel);

        // The labels start with the picker's current province and city strings.
        province.setText(cityPicker.getCity_string());
        city.setText(cityPicker.getCity_string1());
        cityPicker.setCity(new CityPicker.testCity() {
            @Override
            public void cityAll(String sheng, String shi) {
                mSheng = sheng;
                mShi = shi;
                handler.sendEmptyMessage(CITY_PICKER);
            }
        });

        Select_Ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String sheng_main = province.getText().toString();
                String shi_main = city.getText().toString();
                // Joins province and city with a comma and drops ",全部"; e.g. province P with city
                // "全部" becomes "P", while P with city C stays "P,C".
                city_all = sheng_main + "," + shi_main;
                city_all = city_all.replace(",全部", "");
                buttonChooseCity.setText(city_all);
                mCityPop.dismiss();

            }
        });
        Select_Cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel leaves the button text, and so the city used for searching, unchanged.
                city_all = "";
                mCityPop.dismiss();
            }
        });

        // Every dismissal, including an outside tap or either button, restores the window's alpha.
        mCityPop.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                backgroundAlpha(1f);
            }
        });
        mCityPop.update();
        mCityPop.setTouchable(true);
        mCityPop.setFocusable(true);

    }

    /**
     * Sets the alpha of the whole activity window: 0.3 dims it behind the popup and 1 restores it.
     */
    public void backgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha; //0.0-1.0
        getWindow().setAttributes(lp);
    }

    private void showSelectionCityPOP(View v) {
        // The guard stops a second tap from showing the popup again while it is open; it is
        // anchored to the bottom of the window that holds v.
        if (!mCityPop.isShowing()) {
            mCityPop.showAtLocation(v, Gravity.BOTTOM, 0, 0);
        }
    }
}
