/*
 * Fetches one task's finished pictures for a single tab and shows their thumbnails in a
 * three-column grid. Tapping a thumbnail opens a full-screen dialog. newInstance stores State,
 * taskId and userId as arguments. onCreateView reads them and starts a POST request through
 * initData. The OkHttp callback parses the reply off the main thread and posts message 0 (failure)
 * or 1 (items) to the handler created in onCreate. That handler switches between the loading,
 * no-picture and grid views. The grid's data list and bean_img are filled in the same loop, so a
 * tapped grid position is also the index of the matching PictureShow.
 */
package com.valronor.einstallation.activity.myinstallation;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.valronor.einstallation.R;
import com.valronor.einstallation.adpters.GridImageAdapter;
import com.valronor.einstallation.beans.GridImage;
import com.valronor.einstallation.beans.PictureShow;
import com.valronor.einstallation.utils.HttpUtils;
import com.valronor.einstallation.widget.FullScreenDlgFragment;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class FinishedPictureFragment extends Fragment{
    /**
     * Set in onCreate and read only in setUserVisibleHint.
     */
    protected boolean isCreate=false;
    private LinearLayout layoutLoading;  // 加载进度条布局
    private RelativeLayout layoutNoData; // 暂无图片布局
    private RecyclerView recyclerView;   //表格布置
    /**
     * The adapter is given this same list instance, so appending to it and calling
     * notifyDataSetChanged refreshes the grid. It is changed only inside the handler.
     */
    private List<GridImage> data = new ArrayList<>();  //图片列表
    /**
     * Replaced with a new list on the network thread for each response, then passed whole to the
     * full-screen dialog.
     */
    List<PictureShow> bean_img;
    private GridImageAdapter adapter;
    private String userId;  //登录人
    private String taskId; //要操作的订单
    private Handler handler;
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        isCreate=true;
        // Created on the thread running onCreate so the network callbacks, which run off that
        // thread, hand view updates back to it: 0 on request or parse failure, 1 after parsing.
        handler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(android.os.Message msg) {
                // Messages that arrive after the fragment is detached or its view is destroyed are
                // dropped, because the view fields would no longer be shown.
                if (getActivity() == null || getView() == null) {
                    return true;
                }
                switch (msg.what) {
                    case 0:
                        layoutLoading.setVisibility(View.GONE);
                        Toast.makeText(getActivity(),"网络错误！",Toast.LENGTH_SHORT).show();
                        break;
                    case 1:
                        layoutLoading.setVisibility(View.GONE);
                        // The list is appended to, not replaced. msg.obj is the items list built
                        // in onResponse.
                        data.addAll((List<GridImage>) msg.obj);
                        // An empty reply, for example an empty picture string, shows the
                        // no-picture layout instead of the grid.
                        if (data.size() == 0) {
                            recyclerView.setVisibility(View.GONE);
                            layoutNoData.setVisibility(View.VISIBLE);
                        }else {
                            recyclerView.setVisibility(View.VISIBLE);
                            layoutNoData.setVisibility(View.GONE);
                            adapter.notifyDataSetChanged();
                        }

                        break;

                    default:
                }
                return true;
            }
        });
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Bundle bundle =getArguments();
        // getArguments() is null unless the fragment was built by newInstance, and this line would
        // then fail. The keys must match those written in newInstance.
        String State = bundle.getString("State");
        userId=bundle.getString("userId");
        taskId = bundle.getString("taskId");
        View view = inflater.inflate(R.layout.activity_finished_picture,container,false);
        initView(view,State);
        return view;
    }

    private void initView(View view,final String state) {

        layoutLoading = (LinearLayout) view.findViewById(R.id.layout_loading);
        layoutNoData = (RelativeLayout) view.findViewById(R.id.layout_no_pic);
        recyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);

        //设置为表格（3列）
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(),3);
        recyclerView.setLayoutManager(gridLayoutManager);

        // 服务器请求的图片
        initData(state);
        // The adapter is created after initData has started the request. The handler can only run
        // on this thread after the current call returns, so the adapter already exists when case 1
        // calls notifyDataSetChanged.
        adapter = new GridImageAdapter(getActivity(), data,false);
        recyclerView.setAdapter(adapter);
        adapter.setImageClickListener(new GridImageAdapter.ImageClickListener() {
            @Override
            public void onImageClick(GridImage image, int position) {
                //弹出全屏Dialog
                FullScreenDlgFragment dlgFrg=FullScreenDlgFragment.newInstance(getActivity(),bean_img,position);
                dlgFrg.show(getActivity().getSupportFragmentManager(),FullScreenDlgFragment.TAG_NAME);


            }

        });
    }

    private void initData(final String state) {
        // These are the server's form parameter names: userid for the logged-in user and p_id for
        // the task.
        Map<String, String> param = new HashMap<>();
        param.put("userid", userId);
        param.put("p_id", taskId);
        String result = HttpUtils.sendPostRequest("http://www.api-host.example/android/orderPicture.asp", param, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                handler.sendEmptyMessage(0);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The HTTP status is not checked. A body that is not JSON ends in JSONException
                // and message 0.
                String jsonData = response.body().string();
                Log.e("jsonData", jsonData);
                Log.e("jsonData",state );
                try {
                    JSONObject jsonObject = new JSONObject(jsonData);
                    bean_img=new ArrayList<PictureShow>();
                    final List<GridImage> items = new ArrayList<>();
                    String finishedPicSrc="";
                    String finishedPicSrc1="";
                    String finishedDescription="";
                    // "1" uses the unsuffixed keys and any other state uses the "A" keys. A
                    // missing key throws JSONException, which is printed and reported with
                    // message 0.
                    if (state.equals("1")){
                        finishedPicSrc = jsonObject.getString("finishedPicSrc");
                        finishedPicSrc1 = jsonObject.getString("finishedPicSrc1");
                        finishedDescription=jsonObject.getString("finishedDescription");
                    }else{
                        finishedPicSrc = jsonObject.getString("finishedPicSrcA");
                        finishedPicSrc1 = jsonObject.getString("finishedPicSrc1A");
                        finishedDescription=jsonObject.getString("finishedDescriptionA");
                    }

                    // An empty picture string skips the loop, so message 1 carries an empty list.
                    if (!"".equals(finishedPicSrc)) {
                        String[] picSrc = finishedPicSrc.split(",");
                        String[] descriptions = finishedDescription.split(",:");
                        // Only indexes present in both comma lists are used. For example, "a,b,c"
                        // with thumbnails "ta,tb" gives length 2, and "c" is dropped.
                        int length = Math.min(picSrc.length, finishedPicSrc1.split(",").length);
                        Log.e("count", length+"");
                        for (int i=0;i<length;i++){
                            Log.e("i", i+"");
                            // Entry i of the three lists belongs together. Descriptions are
                            // separated by ",:" and pictures by ",", so "a,b" with descriptions
                            // "x,:y" gives two items. Only pictures with a thumbnail are shown and
                            // a missing description becomes empty.
                            PictureShow bean_item=new PictureShow(picSrc[i], i < descriptions.length ? descriptions[i] : "",finishedPicSrc1.split(",")[i]);
                            bean_img.add(bean_item);

                            GridImage gridImage = new GridImage();
                            // The thumbnail entry becomes the grid cell's URL, while the dialog
                            // gets the full PictureShow.
                            String url = finishedPicSrc1.split(",")[i];
                            gridImage.setUrl(url);
                            items.add(gridImage);
                        }

                    }

                    // Delivers items to case 1 on the handler's thread.
                    handler.obtainMessage(1, items).sendToTarget();
                }catch (JSONException e){
                    e.printStackTrace();
                    handler.sendEmptyMessage(0);
                }
            }
        });
        Log.e("完成图", result);
    }

    @Override
    public void onDestroy() {
        // Drops any message still queued from a late network reply, so nothing is handled after
        // destruction.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        if(isVisibleToUser){
            if(isCreate){
            }
        }
    }



    /**
     * state becomes "State": "1" selects the unsuffixed fields and anything else selects the "A"
     * fields.
     */
    public static Fragment newInstance(String state, String taskId, String userId) {
        FinishedPictureFragment fragment=new FinishedPictureFragment();

        // "State" later selects which set of JSON keys initData reads.
        Bundle bundle=new Bundle();
        bundle.putString("State",state);
        bundle.putString("taskId", taskId);
        bundle.putString("userId", userId);
        fragment.setArguments(bundle);

        return fragment;
    }



}
