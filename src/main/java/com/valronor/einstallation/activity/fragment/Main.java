/*
 * Home screen fragment that, on every resume, posts two form requests through the shared OkHttp
 * client. The first fills the summary counters and the banner images. The second fills a paged
 * task list shown in a RecyclerView inside a pull-to-refresh layout. OkHttp runs the callbacks off
 * the main thread, so each one posts its widget and adapter work onto a bound view first. The list
 * is paged by the cursor in lastID, which is cleared on refresh and moved to the last recordID
 * received. getPerson chains into gongMaoSearch, and the two server replies decide whether the
 * verification screen or the GongMao edit screen opens.
 */
package com.valronor.einstallation.activity.fragment;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.valronor.einstallation.MainApplication;
import com.valronor.einstallation.R;
import com.valronor.einstallation.activity.MainActivity;
import com.valronor.einstallation.activity.install.InstallOrderListActivity;
import com.valronor.einstallation.activity.login.LoginActivity;
import com.valronor.einstallation.activity.login.VerityActivity;
import com.valronor.einstallation.activity.person.GongMaoEditActivity;
import com.valronor.einstallation.activity.task.GrabTaskListTabActivity;
import com.valronor.einstallation.activity.task.WaitTaskOrderListActivity;
import com.valronor.einstallation.adpters.BannerImageAdapter;
import com.valronor.einstallation.adpters.MainNoticeAdapter;
import com.valronor.einstallation.beans.DataBean;
import com.valronor.einstallation.beans.Task;
import com.valronor.einstallation.databinding.FragmentMainBinding;
import com.valronor.einstallation.utils.ActivityUtils;
import com.valronor.einstallation.utils.StringUtils;
import com.valronor.einstallation.utils.ToolUtils;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.lcodecore.tkrefreshlayout.header.SinaRefreshView;
import com.youth.banner.indicator.RectangleIndicator;
import com.youth.banner.util.BannerUtils;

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

public class Main extends Fragment implements View.OnClickListener {
    /**
     * Set in onCreateView; every network callback reaches widgets through it, so a request must
     * not be sent before the view exists.
     */
    private FragmentMainBinding binding;
    private LinearLayoutCompat v_01, v_03;
    private AppCompatTextView tv_grab_num;
    private TextView tv_num_01, tv_num_02;
    private ImageView v_circle_01, v_circle_02, v_circle_03;
    private MainNoticeAdapter adapter;
    private BannerImageAdapter imageAdapter;
    private List<com.valronor.einstallation.model.Notice> noticeList = new ArrayList<>();
    /**
     * Read first from the arguments, then overwritten from preferences on each resume; an empty
     * string counts as not logged in in onClick.
     */
    private String userID;

    /**
     * Banner entries; getMain replaces the list as a whole on each successful reply.
     */
    private List<DataBean> arrPicture = new ArrayList<>();
    private SharedPreferences sharedPreferences;
    /**
     * Tasks gathered across pages: replaced on refresh, appended to on load more.
     */
    private List<Task> data = new ArrayList<Task>();
    /**
     * Paging cursor: empty asks for the first page, otherwise it holds the recordID of the last
     * task already received.
     */
    private String lastID = "";
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fetched once here because onResume reads userID from it on every return, and onCreate
        // always runs before onResume.
        sharedPreferences = ActivityUtils.getSharedPreferences(getActivity());
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-reading here picks up a login or logout made on another screen while this fragment
        // was paused; a missing key gives "", which onClick treats as logged out.
        userID = sharedPreferences.getString("userID", "");
        // Counters and banner are reloaded on every resume, and the list restarts from its first
        // page.
        getMain();
        getMainList(true);
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Needs creation through newInstance; without arguments getArguments returns null and this
        // line throws.
        userID = getArguments().getString("userID");
        binding = FragmentMainBinding.inflate(getLayoutInflater(), container, false);
        View view = binding.getRoot();
        // These widgets are looked up by id on the root, while banner, rv, refreshLayout and
        // vCircle01 are used through the binding.
        v_01 = view.findViewById(R.id.v_01);
        v_03 = view.findViewById(R.id.v_03);
        tv_grab_num = view.findViewById(R.id.tv_grab_num);
        v_circle_01 = view.findViewById(R.id.v_circle_01);
        v_circle_02 = view.findViewById(R.id.v_circle_02);
        v_circle_03 = view.findViewById(R.id.v_circle_03);

        tv_num_01 = view.findViewById(R.id.tv_num_01);
        tv_num_02 = view.findViewById(R.id.tv_num_02);

        v_01.setOnClickListener(this);
        v_03.setOnClickListener(this);
        v_circle_01.setOnClickListener(this);
        v_circle_02.setOnClickListener(this);
        v_circle_03.setOnClickListener(this);

        // Rectangular page indicator with 4 dp between marks and square corners (radius 0).
        binding.banner.setIndicator(new RectangleIndicator(getActivity()));
        binding.banner.setIndicatorSpace(BannerUtils.dp2px(4));
        binding.banner.setIndicatorRadius(0);

        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        binding.rv.setLayoutManager(manager);

        SinaRefreshView sinaRefreshView = new SinaRefreshView(getActivity());
        adapter = new MainNoticeAdapter(getContext());
        binding.rv.setAdapter(adapter);
        // The banner starts with the empty arrPicture; getMain later gives it a new list through
        // updateData.
        imageAdapter = new BannerImageAdapter(arrPicture, getActivity());
        binding.banner.setAdapter(imageAdapter);
        imageAdapter.notifyDataSetChanged();
        binding.rv.setNestedScrollingEnabled(false);
        binding.refreshLayout.setHeaderView(sinaRefreshView);
        // Pulling down reloads page one and replaces the rows; pulling up asks for the page after
        // lastID and appends to it.
        binding.refreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                getMainList(true);
            }

            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                getMainList(false);
            }
        });
        return binding.getRoot();
    }

    /**
     * Both values go into the arguments, but only userID is read back in this class.
     */
    public static Fragment newInstance(String userID, String phone) {
        Fragment fragment = new Main();
        Bundle args = new Bundle();
        args.putString("userID", userID);
        args.putString("phone", phone);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onClick(View view) {
        // Any click with an empty userID shows a toast and opens the login screen instead of the
        // target screen.
        if (userID.length() < 1) {
            Toast.makeText(getActivity(), "您还未登录，请先登录！", Toast.LENGTH_SHORT).show();
            ActivityUtils.toNewActivity(getActivity(), LoginActivity.class);
        } else {
            switch (view.getId()) {
                // Both the v_01 tile and the second circle open the same waiting-task list.
                case R.id.v_01:
                case R.id.v_circle_02:
                    ActivityUtils.toNewActivity(getActivity(), WaitTaskOrderListActivity.class);
                    break;
                case R.id.v_03:
                    // Opens MainActivity again with pageType "1" as an extra.
                    ActivityUtils.toNewActivity(getActivity(), MainActivity.class, "pageType", "1");
                    break;
                case R.id.v_circle_01://用户点击抢单中心按钮
                    ActivityUtils.toNewActivity(getActivity(), GrabTaskListTabActivity.class);
                    break;
                case R.id.v_circle_03:
                    ActivityUtils.toNewActivity(getActivity(), InstallOrderListActivity.class);
                    break;
            }
        }
    }


    /**
     * Posts userid and the app version. On code "1" it reads the counters acceptnum, overtimenum
     * and FastOrdernum and the bannerarr string array from data. Any other code shows msg as a
     * toast, and a JSON error shows a parse-failure toast.
     */
    public void getMain() {
        String version = ToolUtils.getVersion(getActivity());
        RequestBody formBody = new FormBody.Builder()
                .add("userid", userID)
                .add("version", version)
                .build();
        Request request = new Request.Builder()
                .url("https://www.installer.example/Interface_App/mainview.asp")
                .post(formBody)
                .build();
        MainApplication.okHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body is read on the OkHttp thread before posting, so only the finished
                // string crosses to the main thread.
                final String result = response.body().string();
                Log.e("returnData", result);
                // Posting through the banner view moves the parsing and widget updates onto the
                // main thread.
                binding.banner.post(() -> {
                    try {
                        JSONObject jsonObject = new JSONObject(result);
                        String code = jsonObject.getString("code");
                        String msg = jsonObject.getString("msg");
                        if (code.equals("1")) {
                            JSONObject object = jsonObject.getJSONObject("data");

                            String acceptnum = StringUtils.JsonCheck(object, "acceptnum");
                            String overtimenum = StringUtils.JsonCheck(object, "overtimenum");
                            // A fresh list each time keeps earlier replies from piling up; a
                            // bannerarr of three strings gives exactly three DataBean entries,
                            // each with an empty second field and type 1.
                            arrPicture = new ArrayList<>();
                            JSONArray bannerArr = StringUtils.JsonArrayCheck(object, "bannerarr");
                            for (int n = 0; n < bannerArr.length(); n++) {
                                DataBean dataBean = new DataBean(bannerArr.getString(n), "", 1);
                                arrPicture.add(dataBean);
                            }
                            imageAdapter.updateData(arrPicture);
                            tv_grab_num.setText(StringUtils.JsonCheck(object, "FastOrdernum"));
                            tv_num_01.setText(acceptnum);
                            tv_num_02.setText(overtimenum);

                        } else {
                            Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        Toast.makeText(getActivity(), "数据解析失败", Toast.LENGTH_SHORT).show();
                    }
                });
            }

            @Override
            public void onFailure(Call call, IOException e) {
                binding.banner.post(() -> {
                });
            }
        });
    }

    /**
     * action true means refresh: the cursor is cleared and the rows are replaced on success. false
     * means load more: the current lastID is sent and the new rows are appended. For example, if
     * page one ends with recordID C, the next load more posts lastid=C.
     */
    public void getMainList(boolean action) {
        if (action) {
            lastID = "";
        }
        RequestBody formBody = new FormBody.Builder()
                .add("lastid", lastID)
                .build();
        Request request = new Request.Builder()
                .url("https://www.installer.example/interface_App/mainlist.asp")
                .post(formBody)
                .build();
        MainApplication.okHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onResponse(Call call, Response response) throws IOException {
                final String result = response.body().string();
                Log.e("returnData", result);
                binding.vCircle01.post(() -> {
                    // The refresh or load-more indicator is stopped before parsing, so it also
                    // stops when the reply has a failing code or cannot be parsed.
                    if (action) {
                        //刷新
                        binding.refreshLayout.finishRefreshing();
                    } else {
                        //加载更多
                        binding.refreshLayout.finishLoadmore();
                    }
                    try {
                        JSONObject jsonObject = new JSONObject(result);
                        String code = jsonObject.getString("code");
                        String msg = jsonObject.getString("msg");
                        if (code.equals("1")) {
                            // Replaced only after a successful code, so a failed refresh leaves
                            // the old rows shown.
                            if (action) {
                                data = new ArrayList<Task>();
                            }
                            JSONObject object = jsonObject.getJSONObject("data");
                            // Unlike the JsonCheck helpers, getJSONArray throws when the key is
                            // absent, which leads to the catch and the parse-failure toast.
                            JSONArray FastOrderArr = object.getJSONArray("FastOrderArr");

                            for (int n = 0; n < FastOrderArr.length(); n++) {
                                JSONObject obj = (JSONObject) FastOrderArr.get(n);
                                Task model = new Task();
                                model.setRecordID(StringUtils.JsonCheck(obj, "recordID"));
                                model.setLocation(StringUtils.JsonCheck(obj, "Location"));
                                model.setShopAddress(StringUtils.JsonCheck(obj, "ShopAddress"));
                                model.setInstallType(StringUtils.JsonCheck(obj, "installtype"));
                                model.setFastTitle(StringUtils.JsonCheck(obj, "FastTitle"));
                                // Overwritten for each item, so it ends as the recordID of the
                                // last item; an empty page leaves the cursor unchanged.
                                lastID = StringUtils.JsonCheck(obj, "recordID");
                                data.add(model);
                            }
                            // The same list object is passed on every page, so the adapter
                            // receives the growing list and not just the new page.
                            adapter.setData(data);
                        } else {
                            Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        Toast.makeText(getActivity(), "数据解析失败", Toast.LENGTH_SHORT).show();
                    }
                });
            }

            @Override
            public void onFailure(Call call, IOException e) {
                // On a network failure only the indicator is stopped; the rows stay as they were.
                binding.vCircle01.post(() -> {
                    if (action) {
                        //刷新
                        binding.refreshLayout.finishRefreshing();
                    } else {
                        //加载更多
                        binding.refreshLayout.finishLoadmore();
                    }
                });
            }
        });
    }

    /**
     * Posts userid to the personal endpoint. When realNameState is "0", it opens the verification
     * screen with pageType "1", the user id, the name and the ID number. Any other value passes
     * the name and ID number on to gongMaoSearch. A non-"1" code shows msg, and JSON errors are
     * only printed.
     */
    public void getPerson() {
        RequestBody formBody = new FormBody.Builder()
                .add("userid", userID)
                .build();
        Request request = new Request.Builder()
                .url("https://www.installer.example/Interface_App/personal.asp")
                .post(formBody)
                .build();
        MainApplication.okHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onResponse(Call call, Response response) throws IOException {
                final String result = response.body().string();
                Log.e("returnData", result);
                binding.vCircle01.post(() -> {
                    try {
                        JSONObject jsonObject = new JSONObject(result);
                        String code = jsonObject.getString("code");
                        String msg = jsonObject.getString("msg");
                        if (code.equals("1")) {
                            JSONObject object = jsonObject.getJSONObject("data");
                            String name = StringUtils.JsonCheck(object, "name");
                            String cardNumber = StringUtils.JsonCheck(object, "IDNumber");
                            if (StringUtils.JsonCheck(object, "realNameState").equals("0")) {
                                //未实名
                                ActivityUtils.toNewActivity(getActivity(), VerityActivity.class
                                        , "pageType", "1"
                                        , "registerUserID", userID
                                        , "name", name
                                        , "cardNumber", cardNumber);
                            } else {
                                //已实名
                                gongMaoSearch(name, cardNumber);
                            }
                        } else {
                            Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                });
            }

            @Override
            public void onFailure(Call call, IOException e) {
                binding.vCircle01.post(() -> {
                });
            }
        });
    }


    /**
     * Posts the name and ID number to a separate host. Only a reply with success false opens
     * GongMaoEditActivity; true does nothing, and a missing success key throws into the catch,
     * where it is only printed.
     */
    public void gongMaoSearch(String name, String cardNumber) {
        RequestBody formBody = new FormBody.Builder()
                .add("name", name)
                .add("IDNumber", cardNumber)
                .build();
        Request request = new Request.Builder()
                .url("http://203.0.113.10:8001/wechatpay/src/gongmaoSearch.php")
                .post(formBody)
                .build();
        MainApplication.okHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onResponse(Call call, Response response) throws IOException {
                final String result = response.body().string();
                Log.e("returnData", result);
                binding.vCircle01.post(() -> {
                    try {
                        JSONObject jsonObject = new JSONObject(result);
                        boolean success = jsonObject.getBoolean("success");
                        if (!success) {
                            ActivityUtils.toNewActivity(getActivity(), GongMaoEditActivity.class);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                });
            }

            @Override
            public void onFailure(Call call, IOException e) {
                binding.vCircle01.post(() -> {
                });
            }
        });
    }
}
