/*
 * Shows a paged list of orders for the current user, with pull-to-refresh, load-more, a text
 * search and an optional start and end date filter. Every load goes through getOrder. A refresh
 * clears the paging cursor lastID and replaces orderList, while a load-more sends the cursor and
 * appends. The request runs through OkHttp, and its result is parsed and applied on the UI thread
 * via recyclerView.post. Search and the date button never fetch directly: they call
 * refreshLayout.startRefresh, whose listener runs getOrder(true). onResume rereads userID before
 * each such refresh.
 */
package com.valronor.einstallation.order;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.valronor.einstallation.MainApplication;
import com.valronor.einstallation.R;
import com.valronor.einstallation.adpters.OrderAdapter;
import com.valronor.einstallation.databinding.FragmentOrderListBinding;
import com.valronor.einstallation.model.KeyValue;
import com.valronor.einstallation.model.Order;
import com.valronor.einstallation.utils.ActivityUtils;
import com.valronor.einstallation.utils.StringUtils;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.lcodecore.tkrefreshlayout.header.SinaRefreshView;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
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

public class CompleteListFragment extends Fragment
{
    private RecyclerView recyclerView;
    private TwinklingRefreshLayout refreshLayout;
    private SharedPreferences sharedPreferences;
    /**
     * Paging cursor sent as lastid: empty asks for the first page, otherwise it holds the recordID
     * of the last order received.
     */
    private String lastID = "";
    private OrderAdapter adapter2;
    /**
     * Rows on screen; it is replaced on refresh and handed to the adapter with setData after each
     * load, and item clicks index into it by position.
     */
    private List<Order> orderList = new ArrayList<>();
    private Context currentContext;
    private LinearLayoutCompat nothing;
    private EditText et_search;
    private TextView tvStart, tvEnd;
    private Button btTimeSearch;

    private LinearLayoutCompat linear_back;//返回按钮

    /**
     * Read from the arguments in onCreateView and overwritten from shared preferences in onResume;
     * an empty value makes getOrder skip the request.
     */
    private String userID;

    private FragmentOrderListBinding binding;

    /** 外界调用方法，可以携带进入时所需的参数 **/
    public static Fragment newInstance(String userID, String phone)
    {
        CompleteListFragment fragment = new CompleteListFragment();
        Bundle args = new Bundle();
        args.putString("userID", userID);
        args.putString("phone", phone);
        fragment.setArguments(args);

        return fragment;
    }
    
    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState)
    {
        //获取外界携带的参数
        userID = getArguments().getString("userID");

        //初始化绑定
        binding = FragmentOrderListBinding.inflate(getLayoutInflater(), container, false);
        // Views are fetched with findViewById on the binding's root rather than through binding
        // fields.
        View v = binding.getRoot();

        currentContext = this.getActivity();
        recyclerView = (RecyclerView) v.findViewById(R.id.recyclerView);
        linear_back = (LinearLayoutCompat) v.findViewById(R.id.linear_back);
        refreshLayout = (TwinklingRefreshLayout) v.findViewById(R.id.refreshLayout);
        tvStart = (TextView) v.findViewById(R.id.tv_start);
        tvEnd = (TextView) v.findViewById(R.id.tv_end);
        nothing = (LinearLayoutCompat) v.findViewById(R.id.nothing);
        et_search = (EditText) v.findViewById(R.id.et_search);
        btTimeSearch = (Button) v.findViewById(R.id.bt_time_search);

        //实例化集合
        orderList = new ArrayList<>();

        tvStart.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // The chosen day is written into tvStart as yyyy-MM-dd and read back as the start
                // filter in getOrder.
                initTimePicker(tvStart);
            }
        });
        btTimeSearch.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                String start = tvStart.getText().toString();
                String end = tvEnd.getText().toString();
                // The placeholder texts mean no date was picked; a search by time needs both dates
                // set.
                if (start.equals("选择开始时间"))
                {
                    Toast.makeText(currentContext, "请选择开始时间", Toast.LENGTH_SHORT).show();
                }else if (end.equals("选择结束时间")){
                    Toast.makeText(currentContext, "请选择结束时间", Toast.LENGTH_SHORT).show();
                }
                else  {
                    // Goes through the refresh listener, so the first page is reloaded with both
                    // dates as filters.
                    refreshLayout.startRefresh();
                }
            }
        });
        tvEnd.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                initTimePicker(tvEnd);
            }
        });
        //设置RecyclerView，下拉刷新，上拉加载
        LinearLayoutManager linearlayoutManager = new LinearLayoutManager(currentContext);
        linearlayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearlayoutManager);
        SinaRefreshView headerView = new SinaRefreshView(currentContext);
        refreshLayout.setHeaderView(headerView);
        refreshLayout.setOnRefreshListener(new RefreshListenerAdapter()
        {
            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout)
            {
                // Pull-down reloads from the first page.
                getOrder(true);
            }

            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout)
            {
                // Pull-up asks for the page after lastID.
                getOrder(false);
            }
        });
        // The adapter starts with an empty list; rows arrive through setData after each successful
        // load.
        adapter2 = new OrderAdapter(currentContext, orderList);
        recyclerView.setAdapter(adapter2);
        adapter2.notifyDataSetChanged();

        adapter2.setOnItemClickListener(new OrderAdapter.OnItemClickListener()
        {
            @Override
            public void onItemClick(View view, int position)
            {
                // position indexes orderList, the list last handed to the adapter.
                ActivityUtils.toNewActivity(currentContext, OrderDetailActivity.class, "recordID", orderList.get(position).getRecordID());
            }
        });

        et_search.setOnEditorActionListener(new TextView.OnEditorActionListener()
        {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event)
            {
                boolean flag = false;
                // Only the keyboard's search action is consumed; other actions return false and
                // keep their default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH)
                {
                    flag = true;
                    //切换软键盘显示
                    InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.toggleSoftInput(0, InputMethodManager.SHOW_FORCED);
                    refreshLayout.startRefresh();
                }
                return flag;
            }
        });
        return v;
    }

    @Override
    public void onResume()
    {
        super.onResume();
        // The user may have changed while MainActivity stayed: read it again and load its first page.
        sharedPreferences = ActivityUtils.getSharedPreferences(getActivity());
        userID = sharedPreferences.getString("userID", "");
        refreshLayout.startRefresh();
    }

    //服务端数据的获取
    public void getOrder(final boolean refresh)
    {
        if (refresh)
        {
            //如果是下拉刷新，则从初始位置开始
            lastID = "";
        }
        // Without a user id no request is sent, and the else branch just stops both indicators.
        if (userID.length() > 0)
        {
            //从选项中获取日期，从输入框获取搜索内容
            String startDate = tvStart.getText().toString();
            // The placeholder texts mean no date was chosen, so they are sent as empty strings.
            if (startDate.equals("选择开始时间"))
            {
                startDate = "";
            }
            String endDate = tvEnd.getText().toString();
            if (endDate.equals("选择结束时间"))
            {
                endDate = "";
            }
            String searchContent = et_search.getText().toString();
            try
            {
                // The search text is percent-encoded before going into the form; if encoding
                // fails, the raw text is kept.
                searchContent = URLEncoder.encode(searchContent, "UTF8");
            } catch (UnsupportedEncodingException e)
            {
                e.printStackTrace();
            }

            // All five fields are always sent, empty when unset; lastid is empty on a refresh.
            RequestBody requestBody = new FormBody.Builder()
                    .add("userid", userID)
                    .add("lastid", lastID)
                    .add("startdate", startDate)
                    .add("enddate", endDate)
                    .add("searchStr", searchContent)
                    .build();

            final Request request = new Request.Builder()
                    .url("https://api.example/Interface/orderUnfinishedDetail3.asp")
                    .post(requestBody)
                    .build();
            // enqueue runs the call off the UI thread and calls back on a background thread, so
            // all view work below is posted to recyclerView.
            MainApplication.okHttpClient.newCall(request).enqueue(new Callback()
            {
                @Override
                public void onFailure(Call call, IOException e)
                {
                    // A failed request only stops the indicator that started it; the list stays as
                    // it was and no message is shown.
                    recyclerView.post(new Runnable()
                    {
                        @Override
                        public void run()
                        {
                            if (refresh)
                            {
                                refreshLayout.finishRefreshing();
                            }
                            else
                            {
                                refreshLayout.finishLoadmore();
                            }
                        }
                    });
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException
                {
                    // The body is read here on the background thread, and only the resulting
                    // string crosses to the UI thread.
                    final String result = response.body().string();
                    Log.e("returnData", result);
                    recyclerView.post(new Runnable()
                    {
                        @Override
                        public void run()
                        {
                            // The indicator is stopped before parsing, so it also ends when the
                            // JSON turns out to be malformed.
                            if (refresh)
                            {
                                refreshLayout.finishRefreshing();
                            }
                            else
                            {
                                refreshLayout.finishLoadmore();
                            }
                            try
                            {
                                JSONObject jsonObject = new JSONObject(result);
                                // getString throws if code or msg is absent, which lands in the
                                // JSONException catch.
                                String msgStatus = jsonObject.getString("code");
                                String msg = jsonObject.getString("msg");
                                // Code "1" means success; any other code shows msg as a toast and
                                // leaves the list untouched.
                                if (msgStatus.equals("1"))
                                {
                                    if (refresh)
                                    {
                                        // A refresh starts a fresh list, while a load-more appends
                                        // to the current one.
                                        orderList = new ArrayList<>();
                                    }
                                    JSONArray array = StringUtils.JsonArrayCheck(jsonObject, "data");
                                    for (int i = 0; i < array.length(); i++)
                                    {
                                        List<KeyValue> kvList = new ArrayList<>();
                                        JSONObject job = (JSONObject) array.get(i);
                                        JSONArray jsonArray = StringUtils.JsonArrayCheck(job, "resultarr");
                                        for (int j = 0; j < jsonArray.length(); j++)
                                        {
                                            JSONObject itemObject = (JSONObject) jsonArray.get(j);
                                            KeyValue keyValue = new KeyValue(StringUtils.JsonCheck(itemObject, "title"),
                                                    StringUtils.JsonCheck(itemObject,"title"),
                                                    StringUtils.JsonCheck(itemObject,"color"),
                                                    StringUtils.JsonCheck(itemObject, "state"),
                                                    StringUtils.JsonCheck(itemObject,"icon"),
                                                    StringUtils.JsonCheck(itemObject,"ext"));
                                            kvList.add(keyValue);
                                        }
                                        // Only recordID, InstallState and the result items come
                                        // from the server; the other string fields are set empty.
                                        Order order = new Order(StringUtils.JsonCheck(job, "recordID"),
                                                "",
                                                StringUtils.JsonCheck(job,"InstallState"),
                                                "", "", "", "", "", kvList);
                                        orderList.add(order);
                                        // After the loop the cursor is the last row of this page:
                                        // rows 101, 102 and 103 leave 103 for the next load-more.
                                        // An empty page keeps the previous cursor.
                                        lastID = order.getRecordID();
                                    }
                                    // The empty-state view appears only when the whole list is
                                    // empty, so a load-more that returns nothing keeps the
                                    // existing rows visible.
                                    if (orderList.size() < 1)
                                        nothing.setVisibility(View.VISIBLE);
                                    else
                                        nothing.setVisibility(View.GONE);
                                    adapter2.setData(orderList);
                                    adapter2.notifyDataSetChanged();
                                }
                                else
                                {
                                    Toast.makeText(currentContext, msg, Toast.LENGTH_SHORT).show();
                                }

                            } catch (JSONException e)
                            {
                                // Malformed JSON is only logged; both the list and the indicators
                                // are left as already set.
                                e.printStackTrace();

                            }
                        }
                    });

                }
            });
        }
        else
        {
            // Both indicators are stopped because this path does not know which one started.
            refreshLayout.finishRefreshing();
            refreshLayout.finishLoadmore();
        }
    }

    private void initTimePicker(final TextView tv)
    {

        // Builds a new picker on each tap; its callback writes into whichever TextView was passed,
        // tvStart or tvEnd.
        TimePickerView pvTime = new TimePickerBuilder(currentContext, new OnTimeSelectListener()
        {
            @Override
            public void onTimeSelect(Date date, View v)//选中事件回调
            {
                tv.setText(getTime(date));
            }
        }).setTitleText("时间").setContentTextSize(20).setDividerColor(Color.LTGRAY).setBgColor(Color.WHITE)
                .setTitleBgColor(Color.DKGRAY).setTitleColor(Color.LTGRAY).setCancelColor(Color.YELLOW).setSubmitColor(Color.YELLOW)
                .setTextColorCenter(Color.LTGRAY)
                .setType(new boolean[]{true, true, true, false, false, false})
                .setLabel("年", "月", "日", "时", "分", "秒").build();
        // Nothing is written to the TextView until the user confirms a date in the picker.
        pvTime.show();
    }

    private String getTime(Date date)
    {//需要解析时间时调用
        // The pattern gives a four-digit year and two-digit month and day joined by hyphens, the
        // same text sent as startdate or enddate.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        return format.format(date);
    }
}
