/*
 * Shows the logged-in user's payable orders as a searchable, paged list, lets the user tick
 * orders, and passes the ticked total and order numbers to WalletPayTypeActivity. getPayableOrders
 * posts the user id, a lastid paging cursor and the encoded keyword, then parses the reply on the
 * main thread. A refresh replaces orderList, while load-more appends to it, and in both cases
 * selectedPositions stays keyed by list index. On submit, when the server has reported a negative
 * balance, a dialog is shown first, and the two-button dialog's handler does the navigation on
 * confirm. onResume starts a refresh, so every return to the screen resets the cursor and the
 * selections.
 */
package com.valronor.einstallation.activity.wallet;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.util.SparseBooleanArray;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.valronor.einstallation.MainApplication;
import com.valronor.einstallation.R;
import com.valronor.einstallation.activity.base.BaseActivity;
import com.valronor.einstallation.adpters.OrderSelectAdapter;
import com.valronor.einstallation.model.KeyValue;
import com.valronor.einstallation.model.Order;
import com.valronor.einstallation.utils.ActivityUtils;
import com.valronor.einstallation.utils.StringUtils;
import com.valronor.einstallation.widget.dialog.OneButtonDialog;
import com.valronor.einstallation.widget.dialog.TwoButtonDialog;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.lcodecore.tkrefreshlayout.header.SinaRefreshView;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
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

public class WalletRequestListActivity extends BaseActivity {
    private EditText etSearch;
    private RecyclerView recyclerView;
    private LinearLayoutCompat linear_back;
    private LinearLayoutCompat nothing;
    private TwinklingRefreshLayout refreshLayout;
    private TwoButtonDialog dialog;
    private OneButtonDialog oneDialog;
    private OrderSelectAdapter adapter;
    /**
     * Tick flags keyed by index in orderList. Parsing puts false for every loaded row, each item
     * click replaces this with the adapter's array, and a refresh recreates it, so its keys must
     * stay aligned with orderList positions.
     */
    SparseBooleanArray selectedPositions= new SparseBooleanArray();
    private SharedPreferences sharedPreferences;
    private String userID;
    /**
     * Paging cursor: the recordID of the last order received. An empty string asks the server for
     * the first page.
     */
    private String lastID="";
    private Context currentContext;
    private List<Order> orderList = new ArrayList<>();
    private Button btSubmit;
    private TextView tv_money;
    private String strMoney;
    /**
     * Set on each submit to true only when at least one order is ticked.
     */
    private Boolean nextState=false;
    /**
     * Negative balance reported by the server. It is updated only when a reply carries a non-empty
     * negativePrice, and while it stays at 0 the submit path skips both dialogs.
     */
    private double negativePrice=0.00d;
    /**
     * totalMoney and strOrder are fields because the confirm handler reads them after the dialog
     * closes.
     */
    double totalMoney=0.00d;
    String strOrder="";
   @Override
    protected void onCreate(Bundle savedInstanceState) {
       super.onCreate(savedInstanceState);
       setContentView(R.layout.activity_wallet_request_list);
       currentContext=this;
       tv_money = findViewById(R.id.tv_money);
       etSearch = findViewById(R.id.et_search);
        recyclerView = findViewById(R.id.recyclerView);
        linear_back = findViewById(R.id.linear_back);
        refreshLayout = findViewById(R.id.refreshLayout);
        btSubmit = findViewById(R.id.btSubmit);
       sharedPreferences = ActivityUtils.getSharedPreferences(this);
       userID = sharedPreferences.getString("userID", "");
        nothing = findViewById(R.id.nothing);
       strMoney=getIntent().getStringExtra("strMoney") ;
       tv_money.setText(strMoney);
       //列表
       LinearLayoutManager layoutManager = new LinearLayoutManager(currentContext);
       layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
       recyclerView.setLayoutManager(layoutManager);
        //刷新
       SinaRefreshView headerView = new SinaRefreshView(currentContext);
       refreshLayout.setHeaderView(headerView);
       // Pull-down calls getPayableOrders(true) to restart from the first page; pull-up calls
       // getPayableOrders(false) to continue from lastID.
       refreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
           @Override
           public void onRefresh(final TwinklingRefreshLayout refreshLayout) {
               getPayableOrders(true);
           }

           @Override
           public void onLoadMore(final TwinklingRefreshLayout refreshLayout) {
               getPayableOrders(false);
           }
       });
       adapter = new OrderSelectAdapter(currentContext,  orderList);
       recyclerView.setAdapter(adapter);
       adapter.setOnItemClickListener(new OrderSelectAdapter.OnItemClickListener() {
           @Override
           public void onItemClick(View view, int position,SparseBooleanArray positions) {
               // Keeping the adapter's own array lets submit read the ticks as they currently are.
               selectedPositions=positions;
           }
       });
        linear_back.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                finish();
            }
        });
        btSubmit.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // The accumulators are reset so that repeated taps do not add to the previous
                // total or order string.
                totalMoney=0.00d;
                strOrder="";
                nextState=false;
                // The first pass only looks for any true flag, because unticked rows are also
                // present as false entries.
                for (int i = 0; i < selectedPositions.size(); ++i) {
                    int key = selectedPositions.keyAt(i);

                    if(selectedPositions.get(key)) {
                        nextState=true;
                        break;
                    }
                }
                for (int i = 0; i < selectedPositions.size(); ++i) {
                    int key = selectedPositions.keyAt(i);
                    if(selectedPositions.get(key)){
                        // The third resultarr entry is parsed as the order amount, and only
                        // positive amounts are summed. Double.parseDouble throws
                        // NumberFormatException on non-numeric text, and get(2) throws when a row
                        // has fewer than three entries.
                        if(Double.parseDouble(orderList.get(key).getResultarr().get(2).getValue())>0) {
                            totalMoney += Double.parseDouble(orderList.get(key).getResultarr().get(2).getValue());
                        }
                        // Order numbers are comma-joined, so ticking A1 and B2 gives "A1,B2",
                        // which the step below turns into "A1,B2,".
                        if(strOrder.equals("")){
                            strOrder=orderList.get(key).getOrderno();
                        }else{
                            strOrder=strOrder+","+orderList.get(key).getOrderno();
                        }


                    }

                }
                if(!strOrder.equals("")){
                    strOrder=strOrder+",";
                }
                if(nextState){
                    // Example: with negativePrice -50 and totalMoney 120, the sum of 70 is above
                    // 0, so the two-button dialog offers to continue. With a total of 30 the sum
                    // is -20, and the one-button dialog blocks submission. A sum of exactly 0 is
                    // also blocked.
                    if(negativePrice<0.00d) {
                        if((negativePrice+totalMoney)>0.00d) {
                            dialog = new TwoButtonDialog();
                            dialog.show(getSupportFragmentManager(), WalletRequestListActivity.this, handler, "您有" + negativePrice + "元负单需要提报，本次提报金额为" +(negativePrice+totalMoney)+ "元。是否继续提报。", "是", "否");
                        }else{
                            oneDialog = new OneButtonDialog();
                            oneDialog.show(getSupportFragmentManager(), WalletRequestListActivity.this, oneHandler, "您有" + negativePrice + "元负单需要提报，本次提报金额为负数，不能进行提报。", "确认");
                        }
                    }else{
                        // With no negative balance, the app navigates at once and sends only the
                        // positive total, as text such as "120.0".
                        ActivityUtils.toNewActivity(currentContext, WalletPayTypeActivity.class,  "strMoney", totalMoney+"","strOrder", strOrder);

                    }
                }else{
                    Toast.makeText(currentContext, "请先选择申请订单！", Toast.LENGTH_LONG).show();
                }

            }
        });
        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action triggers a reload. startRefresh runs
                // onRefresh, which calls getPayableOrders(true).
                if(actionId== EditorInfo.IME_ACTION_SEARCH ){
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.toggleSoftInput(0,
                            InputMethodManager.HIDE_NOT_ALWAYS);

                    refreshLayout.startRefresh();

                    return true;
                }
                return false;
            }
        });
    }
    @Override
    protected void onResume() {
        super.onResume();
        // startRefresh triggers onRefresh, which calls getPayableOrders(true). The list therefore
        // reloads from the first page whenever the screen becomes visible, including on return
        // from WalletPayTypeActivity.
        nextState=false;
        refreshLayout.startRefresh();
    }
    public void getPayableOrders(boolean refresh){
       // A refresh clears the cursor and starts a new selection array, so that flag keys restart
       // at 0 together with the new orderList.
       if(refresh){
           lastID="";
           nextState=false;
           selectedPositions= new SparseBooleanArray();
       }
       String strKeyword=etSearch.getText().toString();
       // The keyword is percent-encoded as UTF-8; if encoding throws, the raw text is sent.
       try {
          strKeyword= URLEncoder.encode(strKeyword,"UTF8");
       } catch (UnsupportedEncodingException e) {
           e.printStackTrace();
       }
        FormBody formBody = new FormBody.Builder().add("userid", userID).add("lastid",lastID).add("searchStr",strKeyword).build();
        final Request request = new Request.Builder()
                .url("https://www.service.example/Interface_App/PaymentApply.asp").post(formBody).build();
        // enqueue runs the callbacks on an OkHttp background thread, so all view work is posted to
        // recyclerView to run on the main thread.
        MainApplication.okHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                WalletRequestListActivity.this.recyclerView.post(new Runnable() {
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
            public void onResponse(Call call, Response response) throws IOException {
                // The body is read on the background thread before posting, since reading it is
                // blocking I/O.
                final String returnData = response.body().string();
                Log.e("returnData", returnData);
                WalletRequestListActivity.this.recyclerView.post(new Runnable() {
                    @Override
                    public void run() {
                        // The spinner is stopped before parsing, so even unparsable replies end
                        // the animation.
                        if (refresh) {
                            refreshLayout.finishRefreshing();
                        } else {
                            refreshLayout.finishLoadmore();
                        }
                        try {
                            JSONObject json = new JSONObject(returnData);
                            String code = json.getString("code");
                            String msg = json.getString("msg");
                            // getString throws JSONException when a key is absent. The catch below
                            // then skips the whole list update.
                            String returnnegativePrice = json.getString("negativePrice");
                            if (!returnnegativePrice.isEmpty()) {
                                negativePrice=Double.parseDouble(returnnegativePrice);
                            }
                            // A code of "1" means success; any other code shows the server's msg
                            // as a toast.
                            if (code.equals("1")) {
                                if (refresh) {
                                    orderList = new ArrayList<>();
                                }
                                JSONArray dataarr = StringUtils.JsonArrayCheck(json, "data");
                                for (int i = 0; i < dataarr.length(); i++) {
                                    List<KeyValue> resultarr = new ArrayList<>();
                                    JSONObject data = (JSONObject) dataarr.get(i);
                                    JSONArray resultarr2 = StringUtils.JsonArrayCheck(data, "resultarr");
                                    for (int j = 0; j < resultarr2.length(); j++) {
                                        JSONObject items = (JSONObject) resultarr2.get(j);
                                        resultarr.add(new KeyValue(StringUtils.JsonCheck(items, "title"), StringUtils.JsonCheck(items, "value"), StringUtils.JsonCheck(items, "color"), StringUtils.JsonCheck(items, "state"), StringUtils.JsonCheck(items, "icon"), StringUtils.JsonCheck(items, "ext")));
                                    }
                                    lastID = StringUtils.JsonCheck(data, "recordID");
                                    Order order = new Order(StringUtils.JsonCheck(data, "recordID"), StringUtils.JsonCheck(data, "OrderState"), StringUtils.JsonCheck(data, "orderno"), "", "", "", "", resultarr, StringUtils.JsonCheck(data, "applytype"), "");
                                    // The flag is put at the current size before the add, so its
                                    // key equals the new order's index. On load-more, the keys
                                    // continue after the existing rows.
                                    selectedPositions.put(orderList.size(),false);
                                    orderList.add(order);
                                    // After the loop, lastID holds the recordID of the page's last
                                    // order.
                                    lastID = order.getRecordID();
                                }
                                // The empty view appears only when the whole list is empty, not
                                // when a load-more page is empty.
                                if (orderList.size() < 1) {
                                    nothing.setVisibility(View.VISIBLE);
                                } else {
                                    nothing.setVisibility(View.GONE);
                                }
                                // Both objects are handed over again because a refresh replaced
                                // them with new instances.
                                adapter.setData(orderList,selectedPositions);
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
    //确定
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Messages come from TwoButtonDialog. A message with what 0 only dismisses the dialog,
            // while what 1 dismisses it and continues to payment.
            switch (msg.what) {
                case 0:
                    if (dialog != null) {
                        dialog.dismissAllowingStateLoss();
                    }
                    break;
                case 1:
                    if (dialog != null) {
                        dialog.dismissAllowingStateLoss();
                    }
                    // Unlike the direct path, this sends the total net of the negative balance,
                    // for example 120 + (-50) sent as "70.0".
                    ActivityUtils.toNewActivity(currentContext, WalletPayTypeActivity.class,  "strMoney", (totalMoney+negativePrice)+"","strOrder", strOrder);
                    break;
            }

        }
    };
    private Handler oneHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Any message only closes the blocking dialog; this path never navigates.
            if (oneDialog != null) {
                oneDialog.dismissAllowingStateLoss();
            }
        }
    };

}
