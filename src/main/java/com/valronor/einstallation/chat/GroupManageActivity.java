/*
 * Lists the members of one group, identified by the intent extras, and lets the group owner rename
 * members or remove them by swiping a row. initData fetches the members, marks the owner's row
 * with view type 1, and passes the list to handler. The swipe menu creator relies on that view
 * type to leave the delete item off the owner's row. Rename and delete each post a request whose
 * result returns through handler, which updates the list, the dialogs and the loading overlay.
 * onResume and a successful delete both clear the list before calling initData.
 */
package com.valronor.einstallation.chat;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.appcompat.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.valronor.einstallation.R;
import com.valronor.einstallation.chat.adpters.IMListRecyclerAdapter;
import com.valronor.einstallation.chat.beans.Contacts;
import com.valronor.einstallation.chat.beans.RecyclerBean;
import com.valronor.einstallation.utils.HttpUtils;
import com.valronor.einstallation.utils.JsonUtils;
import com.yanzhenjie.recyclerview.swipe.SwipeMenu;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuBridge;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuCreator;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuItem;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuItemClickListener;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class GroupManageActivity extends AppCompatActivity {

    private SwipeMenuRecyclerView swipeMenuRecyclerView;
    private Toolbar toolbar;
    /**
     * All four ids come from intent extras in onCreate; userType "3" combined with userId equal to
     * ownerId unlocks the swipe actions.
     */
    private String groupId;
    private String ownerId;
    private String userType;
    private String userId;
    /**
     * The adapter wraps this list instance, so it is only ever cleared and refilled, never
     * replaced.
     */
    private List<RecyclerBean> data = new ArrayList<>();
    private IMListRecyclerAdapter adapter;
    /**
     * Made visible when the view is built and hidden by every handler result except a successful
     * rename.
     */
    private LinearLayout layoutLoading;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_group_manage);
        groupId = getIntent().getStringExtra("groupId");
        ownerId = getIntent().getStringExtra("ownerId");
        userType = getIntent().getStringExtra("userType");
        userId = getIntent().getStringExtra("userId");
        initToolbar();
        initView();
    }

    private void initView() {
        layoutLoading = findViewById(R.id.layout_loading);
        // The loading overlay stays visible until the first handler message arrives.
        layoutLoading.setVisibility(View.VISIBLE);
        swipeMenuRecyclerView = findViewById(R.id.swipe_recycler_view);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        swipeMenuRecyclerView.setLayoutManager(layoutManager);
        swipeMenuRecyclerView.setSwipeMenuCreator(new SwipeMenuCreator() {
            @Override
            public void onCreateMenu(SwipeMenu swipeLeftMenu, SwipeMenu swipeRightMenu, int viewType) {//创建菜单
                //拥有权限的有管理员权限
                if ("3".equals(userType) && userId.equals(ownerId)) {
                    SwipeMenuItem editName = new SwipeMenuItem(GroupManageActivity.this);
                    editName.setBackground(R.color.blue);
                    editName.setText("修改昵称");
                    editName.setTextColor(Color.WHITE);
                    editName.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
                    editName.setWidth(getResources().getDimensionPixelSize(R.dimen.dp_70));
                    swipeRightMenu.addMenuItem(editName);
                    //如果是成员管理则不能删除自己（群主）
                    if (viewType == 1) {
                        return;
                    }
                    SwipeMenuItem delete = new SwipeMenuItem(GroupManageActivity.this);
                    delete.setBackground(R.color.themeRed);
                    delete.setText("删除");
                    delete.setTextColor(Color.WHITE);
                    delete.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
                    delete.setWidth(getResources().getDimensionPixelSize(R.dimen.dp_70));
                    swipeRightMenu.addMenuItem(delete);
                }
            }
        });
        swipeMenuRecyclerView.setSwipeMenuItemClickListener(new SwipeMenuItemClickListener() {
            @Override
            public void onItemClick(SwipeMenuBridge menuBridge) {
                menuBridge.closeMenu();
                // getPosition is the index of the tapped menu item (0 is rename, 1 is delete);
                // getAdapterPosition is the row, which selects the member in data.
                final int position = menuBridge.getPosition();
                final int adapterPosition = menuBridge.getAdapterPosition();
                AlertDialog.Builder builder = new AlertDialog.Builder(GroupManageActivity.this);
                // Every row in data comes from parseToGroupMemberList, so the cast to Contacts
                // holds for rows loaded by initData.
                final Contacts contacts = (Contacts) data.get(adapterPosition);
                switch (position) {
                    case 0: {//修改昵称
                        View inflate = LayoutInflater.from(GroupManageActivity.this).inflate(R.layout.dialog_edit_base, null);
                        final EditText editText = inflate.findViewById(R.id.edit_text);
                        editText.setHint("请输入新名称");
                        builder.setTitle("修改“" + data.get(adapterPosition).getName() + "”的群名片")
                                .setView(inflate)
                                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        final String mName = editText.getText().toString();
                                        // A name that is empty or only whitespace is rejected
                                        // before any request; the untrimmed text is what gets
                                        // sent.
                                        if (TextUtils.isEmpty(mName.trim())) {
                                            Toast.makeText(GroupManageActivity.this, "名字不能为空", Toast.LENGTH_SHORT).show();
                                            return;
                                        }
                                        Map<String, String> params = new HashMap<>();
                                        // The parameter names for this request use a different
                                        // capitalization from the other requests, so each one must
                                        // be kept exactly as written.
                                        params.put("userid", contacts.getId());
                                        params.put("Type", contacts.getType());
                                        params.put("GroupID", groupId);
                                        params.put("GroupUName", mName);
                                        String url = HttpUtils.sendPostRequest("http://app.example/android/NicknameModify.asp", params, new okhttp3.Callback() {
                                            @Override
                                            public void onFailure(Call call, IOException e) {
                                                handler.sendEmptyMessage(-1);
                                            }

                                            @Override
                                            public void onResponse(Call call, Response response) throws IOException {
                                                byte[] bytes = response.body().bytes();
                                                String result = new String(bytes, "gbk");
                                                try {
                                                    JSONObject object = new JSONObject(result);
                                                    String s = object.getString("result");
                                                    if ("ok".equals(s)) {
                                                        // The new name is written into the member object
                                                        // only after the server answers "ok"; code 3 then
                                                        // redraws the rows.
                                                        contacts.setName(mName);
                                                        handler.sendEmptyMessage(3);
                                                    } else {
                                                        // Any result other than "ok" is reported the same
                                                        // way as a parse failure (code 2).
                                                        handler.sendEmptyMessage(2);
                                                    }
                                                } catch (JSONException e) {
                                                    e.printStackTrace();
                                                    handler.sendEmptyMessage(2);
                                                }
                                            }
                                        });
                                        Log.e("修改群成员昵称", url);
                                    }
                                })
                                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                    }
                                })
                                .show();
                        break;
                    }
                    case 1: { //删除群成员
                        builder.setTitle("移出群成员")
                                .setMessage("确定要移出群成员“" + contacts.getName() + "”？")
                                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        // The row index captured when the menu item was tapped is
                                        // passed on; deleteMember looks up the member again by
                                        // that index.
                                        deleteMember(adapterPosition);
                                    }
                                })
                                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                    }
                                })
                                .show();
                        break;
                    }
                }
            }
        });
        adapter = new IMListRecyclerAdapter(data, this, 2);
        swipeMenuRecyclerView.setAdapter(adapter);
        swipeMenuRecyclerView.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
    }

    /**
     * Kept in a field so that handler can dismiss it; rename requests do not create one, so code 3
     * does not touch it.
     */
    private ProgressDialog dialog;

    private void deleteMember(int adapterPosition) {
        // A new progress dialog is created for each delete; it is dismissed by handler codes 1, 2
        // or -1.
        dialog = new ProgressDialog(this);
        dialog.setMessage("正在移出群成员···");
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        Contacts recyclerBean = (Contacts) data.get(adapterPosition);
        String id = recyclerBean.getId();
        Map<String, String> params = new HashMap<>();
        // Sends the member's id and type together with the group id; the row stays in data until
        // the server answers "ok".
        params.put("userId", id);
        params.put("groupId", groupId);
        params.put("type", recyclerBean.getType());
        String requestUrl = HttpUtils.sendPostRequest("http://app.example/android/DeleteMember.asp", params, new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                handler.sendEmptyMessage(-1);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                byte[] bytes = response.body().bytes();
                String result = new String(bytes, "gbk");
                try {
                    JSONObject object = new JSONObject(result);
                    String s = object.getString("result");
                    if ("ok".equals(s)) {
                        // On success, code 1 reloads the whole member list instead of removing the
                        // single row.
                        handler.sendEmptyMessage(1);
                    } else {
                        handler.sendEmptyMessage(2);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    handler.sendEmptyMessage(2);
                }
            }
        });
        Log.e("删除群成员", requestUrl);
    }


    @Override
    protected void onResume() {
        super.onResume();
        data.clear();
        adapter.notifyDataSetChanged();
        initData();
    }

    /**
     * The request is asynchronous, and handler code 0 appends its result, so every caller must
     * clear data first to avoid duplicate rows.
     */
    private void initData() {
        Map<String, String> map = new HashMap<>();
        map.put("GroupId", groupId);
        // The logged URL is built only for logging; the request itself sends GroupId as a POST
        // parameter.
        Log.e("群组成员", "http://app.example/android/GroupDetailedList.asp?GroupId=" + groupId);
        HttpUtils.sendPostRequest("http://app.example/android/GroupDetailedList.asp", map, new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                handler.sendEmptyMessage(-1);
            }
            @Override
            public void onResponse(Call call, Response response) throws IOException {
                byte[] bytes = response.body().bytes();
                String s = new String(bytes, "gbk");
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    String result = jsonObject.getString("result");
                    List<Contacts> groupList = JsonUtils.parseToGroupMemberList(result);
                    for (Contacts contacts : groupList) {
                        // A member counts as the owner only when the id matches ownerId and the
                        // type is "3"; a matching id with another type keeps the default view
                        // type.
                        if (ownerId.equals(contacts.getId())) { //群主条目使用单独的视图类型
                            if ("3".equals(contacts.getType())) {
                                contacts.setViewType(1);
                            }
                        }
                    }
                    // Members are handed over to handler as the message object rather than added
                    // to data from this callback.
                    handler.obtainMessage(0, groupList).sendToTarget();
                } catch (JSONException e) {
                    e.printStackTrace();
                    handler.sendEmptyMessage(2);
                }
            }
        });
    }

    private void initToolbar() {
        toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle("");
        //设置toolbar菜单按钮图标
        toolbar.setOverflowIcon(getResources().getDrawable(R.drawable.add));
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Only users of type "3" get the add-member menu; for others the toolbar shows just the up
        // arrow.
        if ("3".equals(userType)) {
            getMenuInflater().inflate(R.menu.menu_im_group_add_member, menu);
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.add_master: {
                Intent intent = new Intent(this, AddMemberActivity.class);
                // Both add options open the same screen with the group id; only the "type" extra,
                // "1" or "2", tells them apart.
                intent.putExtra("type", "1");
                intent.putExtra("groupId", groupId);
                startActivity(intent);
                break;
            }
            case R.id.add_enterprise: {
                Intent intent = new Intent(this, AddMemberActivity.class);
                intent.putExtra("type", "2");
                intent.putExtra("groupId", groupId);
                startActivity(intent);
                break;
            }
            case android.R.id.home:
                finish();
                break;
        }
        return true;
    }



    /**
     * Turns the network outcomes into UI changes on the thread that created the activity: 0 fills
     * the list, 1 confirms a delete and reloads, 2 and -1 report errors, and 3 confirms a rename.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message message) {
            switch (message.what) {
                case 0: {   //初始化数据
                    // Appends without clearing; callers clear data before calling initData.
                    data.addAll((List<Contacts>) message.obj);
                    layoutLoading.setVisibility(View.GONE);
                    adapter.notifyDataSetChanged();
                    break;
                }
                case 1: {//删除成功
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                    layoutLoading.setVisibility(View.GONE);
                    Toast.makeText(GroupManageActivity.this, "删除成功", Toast.LENGTH_SHORT).show();
                    // After a successful delete the list is emptied and fetched again, so the row
                    // indexes match the server's current membership.
                    data.clear();
                    adapter.notifyDataSetChanged();
                    initData();
                    break;
                }
                case 2: {//请求异常
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                    // Errors close the progress dialog and the loading overlay but leave the
                    // current rows as they are.
                    layoutLoading.setVisibility(View.GONE);
                    Toast.makeText(GroupManageActivity.this, "请求异常！", Toast.LENGTH_SHORT).show();
                    break;
                }
                case -1: {//连接服务器失败
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                    layoutLoading.setVisibility(View.GONE);
                    Toast.makeText(GroupManageActivity.this, "连接到服务器失败！", Toast.LENGTH_SHORT).show();
                    break;
                }
                case 3: { //修改昵称成功
                    Toast.makeText(GroupManageActivity.this, "修改成功！", Toast.LENGTH_SHORT).show();
                    // Redraws all rows, since the renamed member's position is not passed along
                    // with the message.
                    adapter.notifyDataSetChanged();
                    break;
                }
            }
            return true;
        }
    });
}
