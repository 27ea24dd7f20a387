/*
 * Lists members that can join a group and adds the ticked ones. onCreate reads the type and
 * groupId extras, sets up the list and starts loadContacts; both requests post through OkHttp
 * callbacks on a background thread and report back through handler messages, which run on the main
 * thread and touch the list, toasts and finish. The shared data list is filled only by message 0
 * and read by addMembers, so a tap before the load ends finds nothing ticked and only prompts for
 * a choice.
 */
package com.valronor.einstallation.chat;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.valronor.einstallation.R;
import com.valronor.einstallation.activity.base.BaseActivity;
import com.valronor.einstallation.chat.adpters.IMListRecyclerAdapter;
import com.valronor.einstallation.chat.beans.Contacts;
import com.valronor.einstallation.chat.beans.RecyclerBean;
import com.valronor.einstallation.utils.HttpUtils;
import com.valronor.einstallation.utils.JsonUtils;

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

/**
 * Adds masters (extra type "1") or enterprises ("2") to the group groupId: the ones not in it yet
 * are listed with check boxes, and the ticked ones are added.
 */
public class AddMemberActivity extends BaseActivity {

    private String type;
    private String groupId;
    private final List<RecyclerBean> data = new ArrayList<>();
    private IMListRecyclerAdapter adapter;

    /**
     * Created without a Looper on the main thread that builds the activity, so its messages run
     * there: 0 loads contacts, 1 closes after success, 2 reports a refused add, -1 a connection or
     * parse failure.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 0: //可添加的成员
                    data.clear();
                    // Contacts entries go into a list of RecyclerBean, so the adapter sees the
                    // loaded entries in place of the old ones.
                    data.addAll((List<Contacts>) msg.obj);
                    adapter.notifyDataSetChanged();
                    break;
                case 1: //添加成功
                    Toast.makeText(AddMemberActivity.this, "添加成功", Toast.LENGTH_SHORT).show();
                    // Finishing returns to the caller once the members are added.
                    finish();
                    break;
                case 2:
                    Toast.makeText(AddMemberActivity.this, "添加失败", Toast.LENGTH_SHORT).show();
                    break;
                case -1:
                    Toast.makeText(AddMemberActivity.this, "连接到服务器失败", Toast.LENGTH_SHORT).show();
                    break;
            }
            return true;
        }
    });

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_member);
        type = getIntent().getStringExtra("type");
        groupId = getIntent().getStringExtra("groupId");
        Toolbar toolbar = findViewById(R.id.toolbar);
        // Any type other than "1" gets the enterprise title.
        toolbar.setTitle("1".equals(type) ? "添加师傅" : "添加企业");
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
        RecyclerView recyclerView = findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        // The adapter shares data, so the handler's changes show after notifyDataSetChanged.
        adapter = new IMListRecyclerAdapter(data, this, 4);
        recyclerView.setAdapter(adapter);
        findViewById(R.id.button_add).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addMembers();
            }
        });
        // Loaded after the adapter exists, since message 0 calls adapter.notifyDataSetChanged.
        loadContacts();
    }

    private void loadContacts() {
        Map<String, String> map = new HashMap<>();
        map.put("type", type);
        map.put("GroupId", groupId);
        HttpUtils.sendPostRequest("http://app.example/android/IMContacts.asp", map, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                handler.sendEmptyMessage(-1);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    String result = new JSONObject(JsonUtils.getResponse(response)).getString("result");
                    // The result field is itself a string that parseToContactsList turns into the
                    // list.
                    handler.obtainMessage(0, JsonUtils.parseToContactsList(result)).sendToTarget();
                } catch (JSONException e) {
                    e.printStackTrace();
                    // A malformed reply is reported with the same message as a failed connection.
                    handler.sendEmptyMessage(-1);
                }
            }
        });
    }

    private void addMembers() {
        List<String> ids = new ArrayList<>();
        for (RecyclerBean recyclerBean : data) {
            if (recyclerBean.isChecked()) {
                // Every entry here came from parseToContactsList through message 0, so the cast to
                // Contacts holds.
                ids.add(((Contacts) recyclerBean).getId());
            }
        }
        if (ids.isEmpty()) {
            Toast.makeText(this, "请选择要添加的成员", Toast.LENGTH_SHORT).show();
            return;
        }
        Map<String, String> map = new HashMap<>();
        map.put("GroupId", groupId);
        // Ticked ids 12 and 15 are sent as "12,15", in list order.
        map.put("userid", TextUtils.join(",", ids));
        map.put("type", type);
        HttpUtils.sendPostRequest("http://app.example/android/GroupMemberAdd.asp", map, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                handler.sendEmptyMessage(-1);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    // Only a result of "ok" counts as success; any other value, or a reply that
                    // does not parse, falls through to message 2.
                    if ("ok".equals(new JSONObject(JsonUtils.getResponse(response)).getString("result"))) {
                        handler.sendEmptyMessage(1);
                        return;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                handler.sendEmptyMessage(2);
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        // Returns true for every item, home or not.
        return true;
    }
}
