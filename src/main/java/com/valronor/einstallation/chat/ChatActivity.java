/*
 * Shows one group's transcript, reloaded from the server on every resume, and posts text or
 * task-card messages to it. The network callbacks only post codes to the handler, which runs on
 * the main thread and is the one place the shared list is replaced: 0 swaps in a new transcript, 1
 * and 2 reload after a send, and -1 reports a failed request. A sent message is appended at once
 * as a placeholder and vanishes when the next reload replaces the whole list. A task reaches
 * sendMessage through MyOrderActivity and onActivityResult, which packs the result extras into
 * task JSON.
 */
package com.valronor.einstallation.chat;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.valronor.einstallation.R;
import com.valronor.einstallation.activity.base.BaseActivity;
import com.valronor.einstallation.beans.Task;
import com.valronor.einstallation.chat.adpters.ChatMessageRecyclerAdapter;
import com.valronor.einstallation.chat.beans.ChatMessage;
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
 * A group's conversation: its messages, a text to send, and a task picked in MyOrderActivity sent
 * as a task card. Extras: groupId, name (the title), userId, ownerId, userType (or the int "type"
 * of a group just created), groupMemberCount, position.
 */
public class ChatActivity extends BaseActivity {

    /**
     * Request code for the task picker; onActivityResult ignores results that carry any other
     * code.
     */
    private static final int REQUEST_TASK = 1;

    private String groupId;
    private String userId;
    private String ownerId;
    private String userType;
    private EditText editMessage;
    private RecyclerView recyclerView;
    private ChatMessageRecyclerAdapter adapter;
    /**
     * Shared by reference with the adapter, so it is changed in place and only on the main thread,
     * and each change is followed by an adapter notification.
     */
    private final List<ChatMessage> data = new ArrayList<>();

    /**
     * Created while the activity is constructed on the main thread, so it handles its messages
     * there; the network callbacks reach the list and views only through it.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 0: //消息列表
                    // Replacing rather than merging also removes any sending placeholders added by
                    // sendMessage.
                    data.clear();
                    data.addAll((List<ChatMessage>) msg.obj);
                    adapter.notifyDataSetChanged();
                    // The guard keeps an empty transcript from scrolling to position -1.
                    if (data.size() > 0) {
                        recyclerView.scrollToPosition(data.size() - 1);
                    }
                    break;
                case 1: //发送成功
                    loadMessages();
                    break;
                case 2: //发送失败
                    Toast.makeText(ChatActivity.this, "发送失败", Toast.LENGTH_SHORT).show();
                    // The reload also drops the placeholder of the message that failed.
                    loadMessages();
                    break;
                // Posted by both failed requests and by a transcript reply that is not the
                // expected JSON.
                case -1:
                    Toast.makeText(ChatActivity.this, "连接到服务器失败", Toast.LENGTH_SHORT).show();
                    break;
            }
            return true;
        }
    });

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat);
        Intent intent = getIntent();
        groupId = intent.getStringExtra("groupId");
        userId = intent.getStringExtra("userId");
        ownerId = intent.getStringExtra("ownerId");
        userType = intent.getStringExtra("userType");
        // A group just created passes an int extra instead; with neither extra the type becomes
        // "0".
        if (userType == null) {
            userType = String.valueOf(intent.getIntExtra("type", 0));
        }

        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(intent.getStringExtra("name"));
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }

        recyclerView = findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new ChatMessageRecyclerAdapter(this, data);
        recyclerView.setAdapter(adapter);

        editMessage = findViewById(R.id.edit_message);
        findViewById(R.id.button_send).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String text = editMessage.getText().toString();
                // Whitespace-only input is rejected, but the text is sent untrimmed and serves as
                // both the posted and the shown content.
                if (TextUtils.isEmpty(text.trim())) {
                    Toast.makeText(ChatActivity.this, "请输入消息内容", Toast.LENGTH_SHORT).show();
                    return;
                }
                editMessage.setText("");
                sendMessage("0", text, text);
            }
        });
        findViewById(R.id.button_task).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent pick = new Intent(ChatActivity.this, MyOrderActivity.class);
                pick.putExtra("userId", userId);
                startActivityForResult(pick, REQUEST_TASK);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on first start and after returning from the task picker or group management, so the
        // transcript is fetched again each time.
        loadMessages();
    }

    /**
     * Fetches the transcript of groupId and hands it to the handler as code 0, or as code -1 when
     * the request fails or the reply cannot be read.
     */
    private void loadMessages() {
        Map<String, String> map = new HashMap<>();
        map.put("GroupId", groupId);
        HttpUtils.sendPostRequest("http://app.example/android/GroupMessage.asp", map, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                handler.sendEmptyMessage(-1);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String result = JsonUtils.getResponse(response);
                try {
                    String jsonData = new JSONObject(result).getString("result");
                    List<ChatMessage> messages = new ArrayList<>();
                    // A result of "-1" stands for no messages: the empty list still goes through
                    // code 0 and clears the screen.
                    if (!"-1".equals(jsonData)) {
                        messages = JsonUtils.parseToMessageList(jsonData, userId, userType);
                    }
                    // A task card is kept as the task's JSON; the card shows its fields comma-separated.
                    for (ChatMessage message : messages) {
                        // Layout types ending in "3", such as "23", mark task cards; their task
                        // JSON is replaced by the comma-joined text before the list is shown.
                        if (message.getLayoutType().endsWith("3")) {
                            message.setMessageContent(taskContent(JsonUtils.parseToTaskMessage(message.getMessageContent())));
                        }
                    }
                    handler.obtainMessage(0, messages).sendToTarget();
                } catch (JSONException e) {
                    e.printStackTrace();
                    handler.sendEmptyMessage(-1);
                }
            }
        });
    }

    /**
     * Shows the message at once with a sending mark, then posts it; messageType "0" is text,
     * "2" a task card.
     */
    private void sendMessage(String messageType, String message, String shown) {
        // Placeholder row: layout "21" for text and "23" for a task card, which passes the
        // task-card test in loadMessages.
        ChatMessage sending = new ChatMessage();
        sending.setUserType(userType);
        sending.setLayoutType("0".equals(messageType) ? "21" : "23");
        sending.setMessageContent(shown);
        sending.setSending(true);
        data.add(sending);
        adapter.notifyItemInserted(data.size() - 1);
        recyclerView.scrollToPosition(data.size() - 1);

        Map<String, String> map = new HashMap<>();
        map.put("userid", userId);
        map.put("type", userType);
        map.put("GroupId", groupId);
        map.put("messageType", messageType);
        // The posted body is the raw text or the task JSON, while the placeholder shows the
        // formatted text.
        map.put("message", message);
        HttpUtils.sendPostRequest("http://app.example/android/SendMessage.asp", map, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // A transport failure only shows the connection toast and starts no reload, so the
                // placeholder stays until the next load.
                handler.sendEmptyMessage(-1);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String result = JsonUtils.getResponse(response);
                try {
                    // Only a result of exactly "ok" counts as success; anything else, or a body
                    // that is not JSON, falls through to code 2.
                    if ("ok".equals(new JSONObject(result).getString("result"))) {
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

    /**
     * Joins five task fields with commas: task Install, brand B1, shop Store 1, address Main St
     * and URL u give "Install,B1,Store 1,Main St,u". A null field appears as the text null.
     */
    private static String taskContent(Task task) {
        return task.getTask() + "," + task.getBrand() + "," + task.getShopName() + ","
                + task.getAddress() + "," + task.getDetailUrl();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Leaving the picker by its home button finishes it without a result, which arrives here
        // as a cancel and is ignored.
        if (requestCode != REQUEST_TASK || resultCode != RESULT_OK || intent == null) {
            return;
        }
        JSONObject task = new JSONObject();
        try {
            // Each picked field goes into the JSON under its extra name; org.json drops a key
            // whose value is null, so an absent extra leaves no key.
            for (String key : new String[]{"taskName", "brand", "shopName", "address", "url"}) {
                task.put(key, intent.getStringExtra(key));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The shown text comes from parsing the same JSON back with the parser loadMessages uses,
        // so the placeholder reads like the card after a reload.
        sendMessage("2", task.toString(), taskContent(JsonUtils.parseToTaskMessage(task.toString())));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Without a group id no menu is inflated, so group management cannot be opened.
        if (groupId != null) {
            getMenuInflater().inflate(R.menu.menu_chat, menu);
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                break;
            case R.id.group_manage: {
                Intent intent = new Intent(this, GroupManageActivity.class);
                intent.putExtra("groupId", groupId);
                intent.putExtra("ownerId", ownerId);
                intent.putExtra("userType", userType);
                intent.putExtra("userId", userId);
                startActivity(intent);
                break;
            }
        }
        return true;
    }
}
