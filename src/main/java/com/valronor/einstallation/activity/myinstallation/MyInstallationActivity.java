/*
 * Shows a user's installation tasks as a paged, filterable list fetched from a web service over
 * POST requests. Startup fills the tab bar with built-in labels, asks the server for the real tab
 * list, and sends an initial task request; every later request goes through refresh(), which reads
 * the selected tab, city button text, search box and date-type field. OkHttp callbacks run off the
 * main thread and only post Messages to the handler, which owns all changes to tasks, tabs and the
 * views. The shared lastId and toLoadMore fields decide whether a reply replaces the list or is
 * appended to it.
 */
package com.valronor.einstallation.activity.myinstallation;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import androidx.annotation.NonNull;
import com.google.android.material.tabs.TabLayout;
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
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.valronor.einstallation.R;
import com.valronor.einstallation.activity.base.BaseActivity;
import com.valronor.einstallation.adpters.TaskAdapter;
import com.valronor.einstallation.beans.Task;
import com.valronor.einstallation.beans.TaskTab;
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

public class MyInstallationActivity extends BaseActivity {

    /**
     * Message codes for handler; onResponse callbacks pick NO_DATA or NO_MORE_DATA when the body
     * is exactly "-1" or "-2", otherwise TASK_SUCCESS with the body as JSON.
     */
    public static final int CITY_PICKER = 0;
    public static final int TAB_SUCCESS = 4;
    public static final int TASK_SUCCESS = 2;
    public static final int INTERNET_ERROR = 1;
    public static final int NO_MORE_DATA = 5;
    public static final int NO_DATA = 6;
    /**
     * Placeholder tab labels shown until the server tab list arrives; they have no matching
     * TaskTab entries, so refresh() ignores them while tabs is empty.
     */
    private String[] tabNames = {"全部", "施工中", "待审核", "已完成", "审核未通过", "已指派", "不能正常安装"};
    private String userId;
    private TabLayout tabLayout;
    private RecyclerView recyclerView;
    private Toolbar toolbar;
    private SmartRefreshLayout refreshLayout;

    private TaskAdapter adapter;
    private List<Task> tasks = new ArrayList<>();
    private List<TaskTab> tabs = new ArrayList<>();
    /**
     * Paging cursor sent as "lastid": "0" after a tab, date or search change, "" on
     * pull-to-refresh, and the last task's id on load-more.
     */
    private String lastId = "0";
    /**
     * Date filter sent as "datetype", set to "0" through "3" by the radio buttons.
     */
    private String datetype = "0";

    /**
     * True only while a load-more request is pending; handler uses it to append to tasks instead
     * of replacing them.
     */
    private boolean toLoadMore = false;
    /**
     * Set by the search icon and cleared by the next refresh(), which then empties the list and
     * shows the searching view.
     */
    private boolean toSearch = false;
    private EditText editText;
    private ImageView imageSearch;
    private LinearLayout searchLayout;
    private RelativeLayout layoutNoData;
    ImageView iv_search;
    RadioGroup radgroup;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_installation);
        iv_search =(ImageView)findViewById(R.id.iv_search);
        radgroup =(RadioGroup)findViewById(R.id.ll_01);
        // Any date change restarts paging from "0" and drops load-more mode before refreshing, so
        // the new filter never appends to the old list.
        radgroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
                RadioButton rb = (RadioButton)findViewById(checkedId);
                switch (checkedId){
                    case R.id.btn_0:
                        datetype="0";
                        break;
                    case R.id.btn_1:
                        datetype="1";
                        break;
                    case R.id.btn_2:
                        datetype="2";
                        break;
                    case R.id.btn_3:
                        datetype="3";
                        break;
                }
                toLoadMore = false;
                lastId = "0";
                refresh();
            }
        });
        // Clears Glide's disk cache on a background thread, since Glide requires that call to run
        // off the main thread.
        clearPic();
        userId = getIntent().getStringExtra("userId");
        initToolbar();
        initView();
        // The toolbar search icon opens a separate search screen, passing only the user id.
        iv_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ActivityUtils.toNewActivity(MyInstallationActivity.this,SearchInstallationActivity.class,"userId",userId);
            }
        });
    }

    private void clearPic() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                Glide.get(MyInstallationActivity.this).clearDiskCache();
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

    /**
     * Views are looked up and wired before initAdapter() sends its request, because handler
     * touches searchLayout, refreshLayout and adapter when the reply arrives.
     */
    private void initView() {
        tabLayout = (TabLayout) findViewById(R.id.tab_layout_My_installation);
        initTab();

        // Builds the city popup once; the button below only shows it.
        selectionCityPOP(R.layout.select_city_pop_main_layout);

        buttonChooseCity = (Button) findViewById(R.id.button_city_select);
        buttonChooseCity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                backgroundAlpha(0.3f);
                showSelectionCityPOP(buttonChooseCity);
            }
        });

        editText = (EditText) findViewById(R.id.edit_text_city);
        imageSearch = (ImageView) findViewById(R.id.image_view_search);
        imageSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Search restarts paging and sets toSearch so refresh() clears the current rows
                // first.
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
        // Load-more only starts from an explicit pull-up gesture.
        refreshLayout.setEnableAutoLoadMore(false);
        setRefreshLayoutListener();
        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(linearLayoutManager);
        // The adapter holds the same tasks list that handler mutates, so notifyDataSetChanged() is
        // enough to redraw.
        adapter = new TaskAdapter(this, tasks);
        recyclerView.setAdapter(adapter);
        recyclerView.addItemDecoration(new DividerItemDecoration(this,DividerItemDecoration.VERTICAL));
        initAdapter();
    }

    private void setRefreshLayoutListener() {
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Load-more sends the id of the last shown task as the cursor, e.g. a last row
                // with id "137" sends lastid=137; with no rows lastId keeps its previous value.
                toLoadMore = true;
                int size = tasks.size();
                if (size > 0) {
                    Task task = tasks.get(size - 1);
                    lastId = task.getTaskId();
                }

                refresh();
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Pull-to-refresh sends an empty cursor and replaces the list when the reply
                // arrives.
                toLoadMore = false;
                lastId = "";
                refresh();
            }
        });
    }

    /**
     * Central request builder; the callbacks only post Messages, and handler applies the result on
     * the main thread.
     */
    private void refresh() {
        // Without a server tab list there is no request code to send, so this fetches tabs and
        // returns; TAB_SUCCESS rebuilds the tab bar and a later refresh sends the task request.
        if(tabs.size() == 0) {
            getTabFromServer();
            return;
        }
        // Shows the refresh spinner for plain reloads only; load-more and search show their own
        // indicators.
        if (!toLoadMore && !toSearch) {
            refreshLayout.autoRefresh();
        }
        if (toSearch) {
            toSearch = false;
            tasks.clear();
            adapter.notifyDataSetChanged();
            searchLayout.setVisibility(View.VISIBLE);
        }

        // The city filter is the popup's chosen text on the button; the nationwide label 全国 is
        // sent as an empty string.
        String city = buttonChooseCity.getText().toString();
        if ("全国".equals(city)) {
            city = "";
        }
        String searchKey = editText.getText().toString();


        // The selected tab index is used directly into tabs, so the tab bar and tabs must list
        // entries in the same order, as TAB_SUCCESS builds them.
        int position = tabLayout.getSelectedTabPosition();
        TaskTab taskTab = tabs.get(position);
        String tabRequestCode = taskTab.getTabRequestCode();
        Map<String, String> map = new HashMap<>();
        map.put("userid", userId);
        map.put("InstallState", tabRequestCode);
        map.put("city", city);
        map.put("searchStr", searchKey);
        map.put("datetype",datetype);
        map.put("lastid", lastId);
        String urlRequest = HttpUtils.sendPostRequest("http://www.installer-service.example/android/orderUnfinishedDetail.asp", map, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                handler.sendEmptyMessage(INTERNET_ERROR);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The whole body is read as text here, off the main thread, and only the string is
                // passed on.
                String s = response.body().string();
                Message message = Message.obtain();
                if("-1".equals(s)) {
                    message.what = NO_DATA;
                }else if("-2".equals(s)) {
                    message.what = NO_MORE_DATA;
                }else {
                    message.what = TASK_SUCCESS;
                    message.obj = s;
                }
                handler.sendMessage(message);
            }
        });
        Log.e("我的任务", urlRequest);
    }

    /**
     * Adds the placeholder labels before the listener is attached, so adding them does not start a
     * task request.
     */
    private void initTab() {
        tabLayout.removeAllTabs();
        for(String tabName : tabNames) {
            tabLayout.addTab(tabLayout.newTab().setText(tabName));
        }
        getTabFromServer();

        // Selecting another tab hides the empty-state view and reloads from cursor "0" with that
        // tab's request code.
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                layoutNoData.setVisibility(View.GONE);
                toLoadMore = false;
                lastId = "0";
                refresh();
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }



    /**
     * Fetches the tab list for this user; only userid is sent.
     */
    private void getTabFromServer() {
        Map<String, String> map = new HashMap<>();
        map.put("userid", userId);
        HttpUtils.sendPostRequest("http://www.installer-service.example/android/installstate.asp", map, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                handler.sendEmptyMessage(INTERNET_ERROR);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // Tab names are decoded from the raw bytes as GBK, unlike the task replies, which
                // use response.body().string().
                byte[] tabByte = response.body().bytes();
                String tabStr = new String(tabByte, "gbk");
                Message message = Message.obtain();
                message.what = TAB_SUCCESS;

                message.obj = JsonUtils.parseToTaskTabList(tabStr);
                handler.sendMessage(message);
            }
        });
    }

    /**
     * Initial task request sent at startup with only userid and lastid, so no tab, city, date or
     * search filters apply.
     */
    private void initAdapter() {
        Map<String, String> map = new HashMap<>();
        map.put("userid", userId);
        map.put("lastid", lastId);
        HttpUtils.sendPostRequest("http://www.installer-service.example/android/orderUnfinishedDetail.asp", map, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String s = response.body().string();
                Message message = Message.obtain();
                if("-1".equals(s)) {
                    message.what = NO_DATA;
                }else if("-2".equals(s)) {
                    message.what = NO_MORE_DATA;
                }else {
                    message.what = TASK_SUCCESS;
                    message.obj = s;
                }
                // arg1 = 1 marks this startup reply; handler drops it once tabs holds entries, so
                // it only fills the list while the server tab list has not yet arrived.
                message.arg1 = 1;
                handler.sendMessage(message);
            }
        });
    }

    /**
     * Hides the toolbar title and shows the up arrow, which onOptionsItemSelected handles by
     * finishing.
     */
    private void initToolbar() {
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle("");
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if(actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
    }



    /**
     * Built with no Looper argument, so it uses the looper of the thread creating the activity,
     * the main thread; all view and list changes happen in this callback.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            // The startup reply from initAdapter() is ignored when tabs has entries, since
            // refresh() may have sent a filtered request by then.
            if (msg.arg1 == 1 && tabs.size() > 0) {
                return true;
            }

            switch(msg.what) {
                case CITY_PICKER:
                    // Copies the province and city chosen in the picker to the popup labels, which
                    // Select_Ok reads later.
                    province.setText(mSheng);
                    city.setText(mShi);
                    break;
                case TASK_SUCCESS:
                    String jsonData = (String) msg.obj;
                    Log.e("jsonData", jsonData);
                    searchLayout.setVisibility(View.GONE);
                    // Load-more keeps the current rows and appends; every other reply clears tasks
                    // first, so a reload never shows duplicates.
                    if(toLoadMore) {
                        refreshLayout.finishLoadMore();
                    }
                    else {
                        tasks.clear();
                        refreshLayout.finishRefresh(true);
                    }
                    layoutNoData.setVisibility(View.GONE);
                    tasks.addAll(JsonUtils.parseToTaskList(jsonData));
                    adapter.notifyDataSetChanged();
                    // The listener is reset on every success and reads tasks at click time, so a
                    // position always maps to the current list.
                    adapter.setItemClickListener(new TaskAdapter.OnItemClickListener() {
                        @Override
                        public void onClick(int position) {
                            Task task = tasks.get(position);
                            ActivityUtils.toNewActivity(MyInstallationActivity.this, TaskDetailActivity.class, "userId", userId, "taskId", task.getTaskId());
                        }
                    });
                    break;
                case INTERNET_ERROR:
                    Toast.makeText(MyInstallationActivity.this, "网络错误", Toast.LENGTH_SHORT).show();
                    refreshLayout.finishRefresh(false);
                    refreshLayout.finishLoadMore(false);
                    break;
                case TAB_SUCCESS:
                    // The list is assigned before tabs are rebuilt, so any refresh started by the
                    // rebuilt tab bar indexes the server list rather than an empty one.
                    tabs = (List<TaskTab>) msg.obj;
                    int size = tabs.size();
                    tabLayout.removeAllTabs();
                    for(int i = 0; i < size; i++) {
                        TaskTab taskTab = tabs.get(i);
                        tabLayout.addTab(tabLayout.newTab().setText(taskTab.getTabName()));
                    }
                    break;
                // Locks the footer into its no-more-data state; the list is left as is.
                case NO_MORE_DATA:
                    refreshLayout.finishLoadMoreWithNoMoreData();
                    break;
                // Empties the list and shows the no-data layout; this also ends a pending
                // pull-to-refresh.
                case NO_DATA:
                    searchLayout.setVisibility(View.GONE);
                    layoutNoData.setVisibility(View.VISIBLE);
                    refreshLayout.finishRefresh(true);
                    tasks.clear();
                    adapter.notifyDataSetChanged();
                    Toast.makeText(MyInstallationActivity.this, "没有数据", Toast.LENGTH_SHORT).show();
                default:
                    break;
            }
            return true;
        }
    });

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch(item.getItemId()) {
            case android.R.id.home:
                finish();
                break;
            default:
                break;
        }
        return true;
    }



    /**
     * Its text is both the visible city choice and the city filter read by refresh().
     */
    private Button buttonChooseCity;
    private String city_all;


    private CityPicker cityPicker;


    private PopupWindow mCityPop;

    /**
     * Latest province and city from the picker callback, handed to handler through the CITY_PICKER
     * message.
     */
    private String mSheng,mShi;
    private TextView province,city,Select_Ok,Select_Cancel;

    /**
     * Inflates the picker layout into a full-width, bottom-shown PopupWindow and wires its picker,
     * OK and cancel controls; showSelectionCityPOP() must not run before this.
     */
    private void selectionCityPOP(int layoutId) {
        //引入窗口配置文件
        View cityPopView = LayoutInflater.from(MyInstallationActivity.this).inflate(layoutId,null);
        //创建弹出窗口
        mCityPop = new PopupWindow(cityPopView, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);

        // A PopupWindow needs a background drawable for outside touches to dismiss it.
        mCityPop.setBackgroundDrawable(getResources().getDrawable(R.color.black));
//        设置点击窗口外边窗口消失
        mCityPop.setOutsideTouchable(true);
//        设置窗口出来的动画效果
        mCityPop.setAnimationStyle(R.style.mypopwindow_anim_style);

        cityPicker = (CityPicker)cityPopView.findViewById(R.id.citypicker);
        province = (TextView)cityPopView.findViewById(R.id.get_sheng);
        city = (TextView)cityPopView.findViewById(R.id.get_shi);
        Select_Ok = (TextView)cityPopView.findViewById(R.id.Select_City_Ok);
        Select_Cancel = (TextView)cityPopView.findViewById(R.id.Select_City_Cancel);

        // Seeds the labels with the picker's initial values so OK works even before the picker
        // changes.
        province.setText(cityPicker.getCity_string());
        city.setText(cityPicker.getCity_string1());

        // The picker reports each change here; the values go through handler before the labels are
        // updated.
        cityPicker.setCity(new CityPicker.testCity() {
            @Override
            public void cityAll(String sheng,String shi) {
                mSheng = sheng;
                mShi  = shi;
                handler.sendEmptyMessage(CITY_PICKER);
            }
        });

        // Joins province and city with a comma, then removes ",全部"; e.g. province "广东" with city
        // "全部" gives "广东", which becomes the city filter.
        Select_Ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //省份值
                String sheng = province.getText().toString();
                //城市值
                String shi = city.getText().toString();
                //        将其合并
                city_all = sheng +","+shi;
                //        判断，全部替换
                city_all = city_all.replace(",全部","");
                // Only the button text changes; no request is sent until the next refresh.
                buttonChooseCity.setText(city_all);
                mCityPop.dismiss();
            }
        });

        Select_Cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel leaves the button text as it was, so later requests keep the previous
                // city filter.
                city_all = "";
                mCityPop.dismiss();
            }
        });

        // Restores full window opacity however the popup closes, undoing the 0.3 dimming set when
        // it opened.
        mCityPop.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                backgroundAlpha(1.0f);
            }
        });
        mCityPop.update();
        // Focusable lets the popup take the back key and outside touches so it can be dismissed.
        mCityPop.setTouchable(true);
        mCityPop.setFocusable(true);
    }

    //设置添加屏幕的背景透明度
    public void backgroundAlpha(float bgAlpha)
    {
        // Sets the whole activity window's alpha; 0.3 dims the screen behind the popup and 1.0
        // restores it.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha; //0.0-1.0
        getWindow().setAttributes(lp);
    }


    private void showSelectionCityPOP(View anchor) {
        // Guards against showing the popup twice when the button is tapped while it is open.
        if(!mCityPop.isShowing()) {
            mCityPop.showAtLocation(anchor,
                    Gravity.BOTTOM,0,0);
        }
    }

}
