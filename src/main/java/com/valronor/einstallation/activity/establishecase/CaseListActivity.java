/*
 * Lists the current user's cases with their images and opens the editor for a chosen case or for a
 * new one. Each time the screen comes to the front, onResume starts a pull-to-refresh, which
 * reaches getData through the refresh listener, so edits and deletions made in the editor show up
 * on return. getData posts the user id, replaces the whole list with the parsed reply on the UI
 * thread, and shows or hides the empty-state view.
 */
package com.valronor.einstallation.activity.establishecase;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.valronor.einstallation.MainApplication;
import com.valronor.einstallation.activity.base.BaseActivity;
import com.valronor.einstallation.adpters.CaseAdapter;
import com.valronor.einstallation.beans.GridImage;
import com.valronor.einstallation.databinding.ActivityCaseListBinding;
import com.valronor.einstallation.model.CaseModel;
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

public class CaseListActivity  extends BaseActivity {

    private ActivityCaseListBinding binding;

    private Context currentContext;

    private CaseAdapter adapter;

    /**
     * Replaced, not appended to, on each successful load; item clicks look up the case id here by
     * the adapter's index.
     */
    private List<CaseModel> dataList = new ArrayList<>();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityCaseListBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        currentContext = this;

        LinearLayoutManager manager = new LinearLayoutManager(currentContext);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        binding.recyclerView.setLayoutManager(manager);

        SinaRefreshView header = new SinaRefreshView(currentContext);

        binding.refreshLayout.setHeaderView(header);
        // Pull-down and load-more both fetch the full list; the flag only decides which spinner
        // getData stops afterwards, because the request has no paging parameter.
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

        adapter = new CaseAdapter(currentContext);
        binding.recyclerView.setAdapter(adapter);

        adapter.setOnItemClickListener(new CaseAdapter.OnItemClickListener() {
            // Opens the editor in modify mode with this case's id, which the editor needs to be
            // non-empty in order to load the case.
            @Override
            public void onItemClick(View v, int itemIndex, int buttonType) {
                //pageType  1 ，添加，2修改
                ActivityUtils.toNewActivity(currentContext, CaseEditActivity.class,"caseID",dataList.get(itemIndex).getCaseID(),"pageType","2");

            }
        });

        binding.linearBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        binding.tvRight.setOnClickListener(new View.OnClickListener() {
            // Opens the editor in add mode with an empty id; the editor blocks image uploads until
            // its title is saved and an id comes back.
            @Override
            public void onClick(View v) {
                //pageType  1 ，添加，2修改
                ActivityUtils.toNewActivity(currentContext, CaseEditActivity.class,
                        "caseID","","pageType","1");
            }
        });

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads each time the screen returns, including after the editor has saved or deleted a
        // case.
        binding.refreshLayout.startRefresh();
    }


//    案例列表
//• 根据用户id返回所有该用户的案例内容。
//    请求方式 post ，
//    /interface_Einstall/CompleteProjectList.asp
//参数	说明
//userid	用户id
//    返回
//code 1时成功，其余失败
//msg String 信息提示
//data json
//⁃ CompleteProjectarr 案例数据，多条
//○ id 案例id
//○ CompleteProjectTitle 案例标题
//○ imagearr 案例图片
//   - images 图片
//   - i 图片id

    public void  getData(boolean refresh){
        // Posts the user id loaded by BaseActivity; there is no paging, so one call returns every
        // case.
        okhttp3.RequestBody formBody = new FormBody.Builder()
                .add("userid",getUserID())
                .build();
        Request request = new Request.Builder()
                .url("https://www.backend.example//interface_Einstall/CompleteProjectList.asp")
                .post(formBody)
                .build();

        MainApplication.okHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(@NonNull Call call, @NonNull IOException e) {
                // The spinner is stopped on failure too, or the refresh header would stay open; no
                // message is shown.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if(refresh){
                            binding.refreshLayout.finishRefreshing();
                        }else{
                            binding.refreshLayout.finishLoadmore();
                        }
                    }
                });
            }

            @Override
            public void onResponse(@NonNull Call call,@NonNull Response response) throws IOException {
                final String  result = response.body().string();
                Log.e("returnData",result);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The spinner is stopped before parsing, so a JSON error still ends the
                        // refresh.
                        if(refresh){
                            binding.refreshLayout.finishRefreshing();
                        }else{
                            binding.refreshLayout.finishLoadmore();
                        }
                        try {
                            JSONObject jsonObject = new JSONObject(result);
                            //code 1时成功，其余失败
                            String code = jsonObject.getString("code");
                            //信息提示
                            String msg = jsonObject.getString("msg");
                            if(code.equals("1")){
                                // A fresh list is built and handed to the adapter only when the
                                // code is "1"; on an error code or bad JSON the previous list
                                // stays on screen.
                                dataList = new ArrayList<>();
                                JSONObject data = jsonObject.getJSONObject("data");
                                JSONArray caseData = data.getJSONArray("CompleteProjectarr");
                                for (int i = 0; i < caseData.length(); i++) {
                                    JSONObject tempData = (JSONObject) caseData.get(i);

                                    // Each case's images are parsed the same way as in the editor,
                                    // passing images, i and images to GridImage in that order.
                                    List<GridImage> list = new ArrayList<>();
                                    JSONArray imagearr = tempData.getJSONArray("imagearr");
                                    for (int j = 0; j < imagearr.length(); j++) {
                                        JSONObject imageData = (JSONObject) imagearr.get(j);
                                        GridImage dataModel = new GridImage(
                                                StringUtils.JsonCheck(imageData,"images"),
                                                StringUtils.JsonCheck(imageData,"i"),
                                                StringUtils.JsonCheck(imageData,"images"));
                                        list.add(dataModel);
                                    }

                                    // CaseModel takes the image list, then the title, then the id;
                                    // the id is what item clicks pass on as caseID.
                                    CaseModel dataModel = new CaseModel(list,
                                            StringUtils.JsonCheck(tempData,"CompleteProjectTitle"),
                                            StringUtils.JsonCheck(tempData,"id"));

                                    dataList.add(dataModel);
                                }
                                // The empty-state view is shown for zero cases, so a user with no
                                // cases sees it instead of a blank list.
                                if(dataList.size() < 1){
                                    binding.nothing.nothing.setVisibility(View.VISIBLE);
                                }else{
                                    binding.nothing.nothing.setVisibility(View.GONE);
                                }

                                adapter.setData(dataList);
                            }else {
                                Toast.makeText(currentContext,msg, Toast.LENGTH_SHORT).show();
                            }
                        } catch (JSONException e) {
                            // A parse failure, unlike an error code, has no server msg to show, so
                            // a fixed message is used.
                            e.printStackTrace();
                            Toast.makeText(currentContext, "数据解析失败", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
            }
        });
   }
}
