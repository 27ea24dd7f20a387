/*
 * Shows the detail of one assigned order, identified by the "recordID" intent extra, and lets the
 * user accept or refuse it. onCreate reads the ID, wires the views in initView, then calls
 * getWaitOrderDetail, which posts the ID to the server and fills orderList for the RecyclerView
 * adapter. Accepting requires all three safety checkboxes; refusing goes through a TwoButtonDialog
 * whose answer comes back through the Handler. Both paths end in dealOrder, which on server
 * success opens ResultSuccessActivity and finishes this screen. Network callbacks arrive off the
 * main thread and hop back with runOnUiThread before touching views or showing toasts.
 */
package com.valronor.einstallation.activity.task;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.Toast;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.valronor.einstallation.MainApplication;
import com.valronor.einstallation.R;
import com.valronor.einstallation.activity.base.BaseActivity;
import com.valronor.einstallation.activity.result.ResultSuccessActivity;
import com.valronor.einstallation.activity.webview.WebViewActivity;
import com.valronor.einstallation.adpters.WaitOrderDetailAdapter;
import com.valronor.einstallation.model.KeyValue;
import com.valronor.einstallation.model.Order;
import com.valronor.einstallation.order.OrderDetailActivity;
import com.valronor.einstallation.utils.ActivityUtils;
import com.valronor.einstallation.utils.StringUtils;
import com.valronor.einstallation.widget.dialog.TwoButtonDialog;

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

public class WaitOrderDetailActivity extends BaseActivity {
    /**
     * The three checkboxes are read only by the accept button, which refuses to proceed unless
     * every one is ticked.
     */
    private CheckBox isAgree01;
    private CheckBox isAgree02;
    private CheckBox isAgree03;
    private Button btHigh01;
    private Button btHigh02;
    private Button btHigh03;
    private RecyclerView rv_01;
    private WaitOrderDetailAdapter adapter;
    /**
     * The same list instance is handed to the adapter and later to setData, so rows parsed from
     * the response are appended here and never cleared.
     */
    private List<Order> orderList=new ArrayList<>();
    private Button btAccept;
    private Button btRefuse;
    private LinearLayoutCompat linear_back;

    /**
     * Created anew on each refuse click; the Handler dismisses whichever instance is current.
     */
    private TwoButtonDialog dialog;

    private SharedPreferences sharedPreferences;
    private String userID;
    private Context currentContext;
    /**
     * Sent with both the detail request and the accept or refuse request, so it must be set before
     * either runs.
     */
    private String recordID;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wait_order_detail);
        // Read before initView and getWaitOrderDetail because the detail request is built from it;
        // a missing extra leaves it null.
        this.recordID=getIntent().getStringExtra("recordID");
        currentContext=this;
        initView();
        // Runs after initView so that the adapter exists when the response callback calls setData
        // on it.
        getWaitOrderDetail();

    }

    private void initView(){
        isAgree01=(CheckBox)findViewById(R.id.isAgree01) ;
        isAgree02=(CheckBox)findViewById(R.id.isAgree02) ;
        isAgree03=(CheckBox)findViewById(R.id.isAgree03) ;
        btHigh01=(Button)findViewById(R.id.btHigh01) ;
        btHigh02=(Button)findViewById(R.id.btHigh02) ;
        btHigh03=(Button)findViewById(R.id.btHigh03) ;
        rv_01=(RecyclerView)findViewById(R.id.rv_01) ;
        btAccept=(Button)findViewById(R.id.btAccept) ;
        btRefuse=(Button)findViewById(R.id.btRefuse) ;
        linear_back=(LinearLayoutCompat)findViewById(R.id.linear_back);

        sharedPreferences= ActivityUtils.getSharedPreferences(this);
        // Falls back to an empty string when no user has been stored.
        this.userID=this.sharedPreferences.getString("userID","");

        // Each of the three buttons opens WebViewActivity with a page title and the matching
        // training or agreement page.
        btHigh01.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityUtils.toNewActivity(currentContext, WebViewActivity.class,"title","视频培训","webURL","https://www.service.example/gkzl/gksppx.asp");
            }
        });

        btHigh02.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityUtils.toNewActivity(currentContext, WebViewActivity.class,"title","图文教程","webURL","https://www.service.example/gkzl/gktwpx.asp");
            }
        });

        btHigh03.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityUtils.toNewActivity(currentContext, WebViewActivity.class,"title","责任书","webURL","https://www.service.example/gkzl/gkzrs.asp");
            }
        });

        btAccept.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checked in order, so only the first unticked box produces a toast and the
                // request is not sent.
                if(!isAgree01.isChecked()){
                    Toast.makeText(currentContext,"请接受高空作业安全操作视频培训",Toast.LENGTH_SHORT).show();
                    return;
                }
                if(!isAgree02.isChecked()){
                    Toast.makeText(currentContext,"请接受高空作业安全操作图文培训",Toast.LENGTH_SHORT).show();
                    return;
                }
                if(!isAgree03.isChecked()){
                    Toast.makeText(currentContext,"请同意签署高空作业安全责任书",Toast.LENGTH_SHORT).show();
                    return;
                }
                dealOrder("accept");
            }
        });

        btRefuse.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog = new TwoButtonDialog();
                // The Handler is passed in so the dialog can report the user's choice as a
                // Message.
                dialog.show(getSupportFragmentManager(), currentContext,handler,"是否拒绝该任务?","否","是");
            }
        });


        // Vertical list; the adapter starts with the still-empty orderList and is refreshed once
        // the detail response is parsed.
        LinearLayoutManager llm = new LinearLayoutManager(currentContext);
        llm.setOrientation(LinearLayoutManager.VERTICAL);
        rv_01.setLayoutManager(llm);

        adapter=new WaitOrderDetailAdapter(currentContext,orderList);
        rv_01.setAdapter(adapter);
        adapter.notifyDataSetChanged();

        adapter.setOnItemClickListener(new WaitOrderDetailAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Opens the full order detail for the tapped row, with pageType "1".
                ActivityUtils.toNewActivity(currentContext, OrderDetailActivity.class,"recordID",orderList.get(position).getRecordID(),"pageType","1");
            }
        });

        linear_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    // Result of the refuse dialog: what == 0 confirms the refusal
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            // The default label shares the case 1 branch, so any result other than 0 only closes
            // the dialog.
            switch (msg.what){
                default:
                case 1:
                    dialog.dismissAllowingStateLoss();
                    break;
                case 0:
                    dialog.dismissAllowingStateLoss();

                    // Refusal uses the same request path as acceptance, differing only in the
                    // action value.
                    dealOrder("refuse");

                    break;
            }


        }
    };

    public void getWaitOrderDetail(){


        // Sends an empty search string together with the record ID.
        RequestBody formBody = new FormBody.Builder()
                .add("recordID", recordID)
                .add("searchStr", "")
                .build();

        Request.Builder builder  = new Request.Builder()
                .url("https://www.service.example/Interface/myAssignOrderDetail.asp")
                .post(formBody);
        Request request = builder.build();
        // enqueue returns at once; the callbacks run on an OkHttp worker thread.
        MainApplication.okHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                    }
                });

            }
            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body is read on the worker thread, since string() blocks on network I/O, and
                // only the resulting text is passed to the UI thread.
                final String result = response.body().string();
                Log.e("returnData",result);

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {


                        try {
                            JSONObject jsonObject=new JSONObject(result);
                            String code=jsonObject.getString("code");
                            String msg=jsonObject.getString("msg");
                            // A "code" of "1" marks success; any other value shows the server's
                            // "msg" as a toast.
                            if(code.equals("1")){

                                // Each entry of "data" becomes one Order row, and its "resultarr"
                                // entries become that row's KeyValue list.
                                JSONArray dataJA= StringUtils.JsonArrayCheck(jsonObject,"data");
                                for(int i=0;i<dataJA.length();i++){
                                    List<KeyValue> keyValueList=new ArrayList<>();
                                    JSONObject itemJo=(JSONObject)dataJA.get(i);
                                    JSONArray resultArrJA= StringUtils.JsonArrayCheck(itemJo,"resultarr");
                                    for(int j=0;j<resultArrJA.length();j++){
                                        JSONObject itemResultArrJo=(JSONObject)resultArrJA.get(j);
                                        // The "title" value fills both the first and second
                                        // KeyValue arguments, followed by color, state, icon and
                                        // ext.
                                        KeyValue keyValue=new KeyValue(StringUtils.JsonCheck(itemResultArrJo,"title"),StringUtils.JsonCheck(itemResultArrJo,"title"),StringUtils.JsonCheck(itemResultArrJo,"color"),StringUtils.JsonCheck(itemResultArrJo,"state"),StringUtils.JsonCheck(itemResultArrJo,"icon"),StringUtils.JsonCheck(itemResultArrJo,"ext"));
                                        keyValueList.add(keyValue);
                                    }

                                    // Only the record ID and the KeyValue list are taken from the
                                    // response; the other six Order fields are empty strings.
                                    Order order=new Order(StringUtils.JsonCheck(itemJo,"recordID"),"","","","","","",keyValueList);
                                    orderList.add(order);
                                }
                                adapter.setData(orderList);
                                adapter.notifyDataSetChanged();

                            }else{
                                Toast.makeText(currentContext,msg,Toast.LENGTH_SHORT).show();
                            }

                        } catch (JSONException e) {
                            // Malformed JSON or a missing "code" or "msg" is only logged, leaving
                            // the list as it was.
                            e.printStackTrace();
                        }

                    }
                });

            }

        });
    }

    /**
     * Posts the record ID with action "accept" or "refuse"; the same string later picks the texts
     * of the result screen.
     */
    public void dealOrder(final String action){


        RequestBody formBody = new FormBody.Builder()
                .add("recordID", recordID)
                .add("action", action)
                .build();

        Request.Builder builder  = new Request.Builder()
                .url("https://www.service.example/Interface/ordercheck.asp")
                .post(formBody);
        Request request = builder.build();
        MainApplication.okHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Shown on any I/O failure, so the user can tap again.
                        Toast.makeText(currentContext,"网络请求失败，请重试",Toast.LENGTH_SHORT).show();
                    }
                });

            }
            @Override
            public void onResponse(Call call, Response response) throws IOException {
                final String result = response.body().string();
                Log.e("returnData",result);

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {


                        try {
                            JSONObject jsonObject=new JSONObject(result);
                            String code=jsonObject.getString("code");
                            String msg=jsonObject.getString("msg");
                            if(code.equals("1")){

                                // Starts at "1", so an action other than the two handled ones
                                // would open a success-style result with empty texts.
                                String resultType="1";
                                String strTitle="",hint01="",hint02="";
                                if(action.equals("accept")){
                                    resultType="1";
                                    strTitle="成功接受订单";
                                    hint01="恭喜您已经成功接受订单";
                                    hint02="请保持电话畅通等待示例公司执行部与您进一步沟通";
                                }else if(action.equals("refuse")){
                                    // Example: after a confirmed refusal the server replies code
                                    // "1", and the result screen opens with resultType "2" and the
                                    // refusal texts.
                                    resultType="2";
                                    strTitle="拒绝接受订单";
                                    hint01="很遗憾您拒绝了订单";
                                    hint02="期待下次能和您再次合作";
                                }

                                ActivityUtils.toNewActivity(currentContext, ResultSuccessActivity.class,"resultType",resultType,"strTitle",strTitle,"hint01",hint01,"hint02",hint02);
                                // Finishing removes this order screen from the back stack, so back
                                // from the result page does not return to an order already
                                // handled.
                                finish();

                            }else{
                                Toast.makeText(currentContext,msg,Toast.LENGTH_SHORT).show();
                            }

                        } catch (JSONException e) {
                            // As with the detail request, a malformed reply is only logged and the
                            // user stays on this screen.
                            e.printStackTrace();
                        }

                    }
                });

            }

        });
    }
}
