/*
 * Announcement list fragment with pull-to-refresh and load-more paging. Each resume starts a
 * refresh through the layout; its listener clears the rows and asks for the first page. Load more
 * asks for the page after lastID, the recordID of the last notice received. Replies are parsed on
 * the main thread via recyclerView.post, turned into Notice model objects, passed to the adapter,
 * and used to toggle an empty-state view. Tapping a row opens a web view with that notice's url.
 */
package com.valronor.einstallation.activity.fragment;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.valronor.einstallation.MainApplication;
import com.valronor.einstallation.R;
import com.valronor.einstallation.activity.webview.WebViewActivity;
import com.valronor.einstallation.adpters.NoticeAdapter;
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
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Notice extends Fragment {
    private RecyclerView recyclerView;
    private TwinklingRefreshLayout refreshLayout;
    private LinearLayoutCompat nothing;
    private NoticeAdapter adapter;
    /**
     * Paging cursor: empty asks for the first page, otherwise it holds the recordID of the last
     * notice received.
     */
    private String lastID = "";
    private String userID;
    /**
     * The click listener indexes into this list, so it must stay the same object the adapter was
     * last given.
     */
    private List<com.valronor.einstallation.model.Notice> noticeList = new ArrayList<>();
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
        // startRefresh shows the header and fires onRefresh, so loading on resume goes through the
        // listener and not a direct getNotice call.
        refreshLayout.startRefresh();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Needs creation through newInstance; otherwise getArguments returns null here.
        userID = getArguments().getString("userID");
        View view = inflater.inflate(R.layout.fragment_notice, container, false);
        recyclerView = view.findViewById(R.id.recyclerView);
        refreshLayout = view.findViewById(R.id.refreshLayout);
        nothing = view.findViewById(R.id.nothing);

        noticeList = new ArrayList<>();

        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        manager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(manager);

        SinaRefreshView sinaRefreshView = new SinaRefreshView(getActivity());
        refreshLayout.setHeaderView(sinaRefreshView);

        // The listener refers to adapter, which is only created at the next block; this is fine
        // because the first refresh fires from onResume, after onCreateView has returned.
        refreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                // Clears the rows as soon as the pull starts, so old notices are gone while the
                // first page loads.
                noticeList = new ArrayList<>();
                adapter.setData(noticeList);
                adapter.notifyDataSetChanged();
                getNotice(true);
            }

            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                getNotice(false);
            }
        });

        adapter = new NoticeAdapter(getActivity(), noticeList);
        recyclerView.setAdapter(adapter);
        adapter.notifyDataSetChanged();

        adapter.setClickListener(new NoticeAdapter.ItemClickListener() {
            @Override
            public void onItemClick(String action, int position) {
                // position matches noticeList because the adapter is always given this same list
                // through setData.
                ActivityUtils.toNewActivity(getActivity(), WebViewActivity.class
                        , "webURL", noticeList.get(position).getUrl()
                        , "title", "公告详情");
            }
        });
        return view;
    }

    public static Fragment newInstance(String userID, String phone) {
        Fragment fragment = new Notice();
        Bundle args = new Bundle();
        args.putString("userID", userID);
        args.putString("phone", phone);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Always sends type "0". true clears the cursor so the reply replaces the list; false sends
     * lastID so the reply is appended.
     */
    public void getNotice(boolean action) {
        if (action) {
            lastID = "";
        }
        RequestBody formBody = new FormBody.Builder()
                .add("type", "0")
                .add("lastid", lastID)
                .build();
        Request request = new Request.Builder()
                .url("https://www.installer.example/Interface_App/NoticeList.asp")
                .post(formBody)
                .build();
        MainApplication.okHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onResponse(Call call, Response response) throws IOException {
                final String result = response.body().string();
                Log.e("returnData", result);
                recyclerView.post(() -> {
                    // The indicator is stopped before parsing, so it stops even when the reply
                    // fails or cannot be parsed.
                    if (action) {
                        //刷新
                        refreshLayout.finishRefreshing();
                    } else {
                        //加载更多
                        refreshLayout.finishLoadmore();
                    }
                    try {
                        JSONObject jsonObject = new JSONObject(result);
                        String code = jsonObject.getString("code");
                        String msg = jsonObject.getString("msg");
                        if (code.equals("1")) {
                            // Replaced only on a successful code; on a failed reply the onRefresh
                            // handler has already cleared the list.
                            if (action) {
                                noticeList = new ArrayList<>();
                            }
                            // Here the notice array sits directly under the root "data" key.
                            JSONArray jsonArray = StringUtils.JsonArrayCheck(jsonObject, "data");
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject object = (JSONObject) jsonArray.get(i);
                                com.valronor.einstallation.model.Notice notice = new com.valronor.einstallation.model.Notice(
                                        StringUtils.JsonCheck(object, "recordID")
                                        , StringUtils.JsonCheck(object, "title")
                                        , StringUtils.JsonCheck(object, "profile")
                                        , StringUtils.JsonCheck(object, "date")
                                        , StringUtils.JsonCheck(object, "url")
                                );
                                noticeList.add(notice);
                                // Ends as the recordID of the last notice in the reply; an empty
                                // page keeps the cursor unchanged.
                                lastID = StringUtils.JsonCheck(object, "recordID");
                            }
                            // Judged on the whole accumulated list, so a load-more page with zero
                            // items keeps the empty view hidden when earlier rows exist.
                            if(noticeList.size() < 1){
                                nothing.setVisibility(View.VISIBLE);
                            }else{
                                nothing.setVisibility(View.GONE);
                            }
                            if (jsonArray.length() > 0) {
                            } else {
                            }
                            adapter.setData(noticeList);
                            adapter.notifyDataSetChanged();
                        } else {
                            // getActivity is null once the fragment is detached, which can happen
                            // before the reply arrives; the toast is skipped then.
                            if (getActivity() != null) {
                                Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                });
            }

            @Override
            public void onFailure(Call call, IOException e) {
                // On a network failure only the indicator is stopped; noticeList and the adapter
                // keep their current rows.
                recyclerView.post(() -> {
                    if (action) {
                        //刷新
                        refreshLayout.finishRefreshing();
                    } else {
                        //加载更多
                        refreshLayout.finishLoadmore();
                    }
                });
            }
        });
    }
}
