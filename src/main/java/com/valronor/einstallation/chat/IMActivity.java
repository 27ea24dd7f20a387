/*
 * Hosts the instant-messaging screen, where a three-tab TabLayout switches between a message list,
 * a group list and a personal page. Each page is a fragment added once to the same container and
 * then shown or hidden, never replaced. onCreate either builds the three fragments fresh or, after
 * recreation, finds them again by their tags and reselects the saved tab, so the tab listener and
 * onSaveInstanceState work on the same fragment fields. Row clicks in the two list fragments open
 * ChatActivity with the row's id and name plus the user's id and type. For users whose stored
 * unitType is "3", the menu offers group creation: the name is posted to the server and the reply
 * goes to a handler, which opens the new group's chat.
 */
package com.valronor.einstallation.chat;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import com.google.android.material.tabs.TabLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.valronor.einstallation.R;
import com.valronor.einstallation.activity.base.BaseActivity;
import com.valronor.einstallation.chat.beans.ChatMessage;
import com.valronor.einstallation.chat.beans.Group;
import com.valronor.einstallation.chat.beans.RecyclerBean;
import com.valronor.einstallation.utils.ActivityUtils;
import com.valronor.einstallation.utils.HttpUtils;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class IMActivity extends BaseActivity {

    private TextView textView;
    private TabLayout tabLayout;
    private FragmentManager fragmentManager;
    private ChatMessageFragment chatMessageFragment;
    private GroupListFragment groupFragment;
    private PersonCenterFragment personCenterFragment;
    private Fragment currentFragment;
    private Toolbar toolbar;
    private String userType;
    private String userId;
    private String groupName;
    private String groupId;
    private ProgressDialog dialog;
    /**
     * Receives the codes posted by the group-creation HTTP callback, so the toast and
     * startActivity run on the thread that created the activity. A what of -1 means the request,
     * the reply or its JSON failed. A what of 0 means the server answered ok; by then groupId has
     * been set from the reply and groupName from the dialog. Any other code is ignored.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case -1:
                    Toast.makeText(IMActivity.this, "服务器请求失败，请稍后重试", Toast.LENGTH_SHORT).show();
                    break;
                case 0: {
                    Toast.makeText(IMActivity.this, "群创建成功", Toast.LENGTH_SHORT).show();

                    Intent intent = new Intent(IMActivity.this, ChatActivity.class);
                    intent.putExtra("groupId", groupId);
                    intent.putExtra("name", groupName);
                    intent.putExtra("userId", userId);
                    intent.putExtra("ownerId", userId);
                    // The creator's own id goes out as both userId and ownerId, with type 3; the
                    // list-click paths send userType and position instead.
                    intent.putExtra("type", 3);
                    startActivity(intent);
                    break;
                }
            }
            return true;
        }
    });

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_im);
        // unitType comes from the app's shared preferences while userId comes from the launching
        // intent; both are later passed to the fragments and to ChatActivity.
        SharedPreferences sp = ActivityUtils.getSharedPreferences(this);
        userType = sp.getString("unitType", "");
        userId = getIntent().getStringExtra("userId");
        fragmentManager = getSupportFragmentManager();
        // initToolbar must run before the restore branch below, which writes the saved title into
        // textView.
        initToolbar();
        initView();
        // On recreation the FragmentManager has already re-added the three fragments, so building
        // new ones would stack duplicates in fragment_place; instead they are looked up by the
        // tags given in initFragment.
        if (savedInstanceState != null) {
            String title = savedInstanceState.getString("title");
            textView.setText(title);
            int position = savedInstanceState.getInt("position");

            // tag, title and position were written by onSaveInstanceState; tag is whichever of
            // "chat", "group" or "person" was showing.
            String tag = savedInstanceState.getString("tag");
            chatMessageFragment = (ChatMessageFragment) fragmentManager.findFragmentByTag("chat");
            groupFragment = (GroupListFragment) fragmentManager.findFragmentByTag("group");
            personCenterFragment = (PersonCenterFragment) fragmentManager.findFragmentByTag("person");
            currentFragment = fragmentManager.findFragmentByTag(tag);
            // the tab listener needs the restored fragments
            tabLayout.getTabAt(position).select();

            // When the saved position is 0, select() hits the tab that is already selected, so
            // only the empty onTabReselected runs; this explicit transaction makes the saved
            // fragment visible in that case too.
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.hide(chatMessageFragment)
                    .hide(groupFragment)
                    .hide(personCenterFragment)
                    .show(currentFragment);
            transaction.commit();
        } else {
            initFragment();
        }

    }

    /**
     * The toolbar's own title is blanked and titles go to the separate toolbar_title view, which
     * the tab listener keeps in step with the selected tab. The overflow icon becomes the add
     * drawable, under which menu_im's items appear.
     */
    private void initToolbar() {
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle("");
        toolbar.setOverflowIcon(getResources().getDrawable(R.drawable.add));
        setSupportActionBar(toolbar);

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            // The up arrow's click arrives in onOptionsItemSelected as android.R.id.home and
            // finishes the activity.
            actionBar.setDisplayHomeAsUpEnabled(true);
        }

        textView = (TextView) findViewById(R.id.toolbar_title);
        textView.setText("消息");
    }


    /**
     * Builds the three fragments for a first launch and adds all of them to fragment_place at
     * once, hiding two, so later tab switches only toggle visibility. All three share one argument
     * Bundle carrying userId and userType. The tags used here are the keys that onCreate uses to
     * find the fragments after recreation.
     */
    private void initFragment() {
        Bundle bundle = new Bundle();
        bundle.putString("userId", userId);
        bundle.putString("userType", userType);
        chatMessageFragment = ChatMessageFragment.newInstance(true, new IMModuleFragment.ItemClickListener() {
            @Override
            public void onItemClick(int position, RecyclerBean recyclerBean) {
                Intent intent = new Intent(IMActivity.this, ChatActivity.class);
                intent.putExtra("name", recyclerBean.getName());
                // Message rows are cast to ChatMessage, so any other bean type here throws
                // ClassCastException; the bean's id goes out as groupId.
                intent.putExtra("groupId", ((ChatMessage) recyclerBean).getId());
                intent.putExtra("userId", userId);
                intent.putExtra("userType", userType);
                intent.putExtra("position", position);
                startActivity(intent);
            }
        });
        chatMessageFragment.setArguments(bundle);

        groupFragment = GroupListFragment.newInstance(false, new IMModuleFragment.ItemClickListener() {
            @Override
            public void onItemClick(int position, RecyclerBean recyclerBean) {
                Group group = (Group) recyclerBean;
                Intent intent = new Intent(IMActivity.this, ChatActivity.class);
                // The chat title includes the member count; for example, a group named Team with 5
                // members opens as "Team(5)".
                intent.putExtra("name", group.getName() + "(" + group.getCount() + ")");
                intent.putExtra("groupId", group.getId());
                intent.putExtra("userId", userId);
                intent.putExtra("userType", userType);
                intent.putExtra("ownerId", group.getOwnerId());
                intent.putExtra("groupMemberCount", group.getCount());
                intent.putExtra("position", position);
                startActivity(intent);
            }
        });
        groupFragment.setArguments(bundle);
        personCenterFragment = new PersonCenterFragment();
        personCenterFragment.setArguments(bundle);

        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.add(R.id.fragment_place, chatMessageFragment, "chat");
        transaction.add(R.id.fragment_place, groupFragment, "group");
        transaction.add(R.id.fragment_place, personCenterFragment, "person");
        transaction.hide(groupFragment)
                .hide(personCenterFragment)
                .show(chatMessageFragment);
        transaction.commit();

        // currentFragment must track the visible fragment, because onSaveInstanceState saves its
        // tag for the restore branch.
        currentFragment = chatMessageFragment;
    }

    private void initView() {
        tabLayout = (TabLayout) findViewById(R.id.tab_layout);
        initTab();

        // The listener is attached after initTab has added the tabs, so the automatic selection of
        // the first tab during addTab does not reach onTabSelected before the fragments exist.
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                textView.setText(tab.getText());
                int position = tab.getPosition();
                FragmentTransaction transaction = fragmentManager.beginTransaction();

                // Positions follow the tab order from initTab: 0 messages, 1 groups, 2 personal.
                // Every case hides the other two fragments, so exactly one is visible after the
                // commit.
                switch (position) {
                    case 0:
                        transaction.hide(groupFragment)
                                .hide(personCenterFragment)
                                .show(chatMessageFragment);
                        currentFragment = chatMessageFragment;
                        break;
                    case 1:
                        transaction.hide(chatMessageFragment)
                                .hide(personCenterFragment)
                                .show(groupFragment);
                        currentFragment = groupFragment;
                        break;
                    case 2:
                        transaction.hide(chatMessageFragment)
                                .hide(groupFragment)
                                .show(personCenterFragment);
                        currentFragment = personCenterFragment;
                        break;
                }

                transaction.commit();
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

    }

    /**
     * Builds the tabs from two parallel arrays, names and icons; the loop bound 3 must match both
     * array lengths. changeMargin runs after the tabs are added, so the tab views it walks already
     * exist.
     */
    private void initTab() {
        String[] tabNames = {"消息", "群组", "我的"};
        int[] redId = {R.drawable.im_tab_message, R.drawable.im_tab_contacts, R.drawable.im_tab_person};
        for (int i = 0; i < 3; i++) {
            TabLayout.Tab tab = tabLayout.newTab().setIcon(redId[i]).setText(tabNames[i]);
            tabLayout.addTab(tab);
        }

        changeMargin(tabLayout);
    }

    /**
     * Walks the view tree depth-first and zeroes the bottom margin of every ImageView found at any
     * depth. It edits the existing layout params object in place, and the cast requires each such
     * ImageView's params to be MarginLayoutParams.
     */
    private void changeMargin(ViewGroup viewGroup) {
        final int childCount = viewGroup.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View view = viewGroup.getChildAt(i);
            if(view instanceof ViewGroup) {
                changeMargin((ViewGroup) view);
            }else if(view instanceof ImageView){
                ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
                layoutParams.bottomMargin = 0;
            }
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Only users whose unitType is "3" get the menu_im items, so only they can reach
        // create_group.
        if ("3".equals(userType))
            getMenuInflater().inflate(R.menu.menu_im, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        switch (id) {
            case android.R.id.home:
                finish();
                break;
            case R.id.create_group:
                createGroup();
                break;
        }


        return true;
    }

    /**
     * Prompts for a name using the dialog_change_name layout and, on confirm, posts userid, type
     * and GroupName. groupName is stored in the field first, because the handler reads it later to
     * title the new chat. A JSON reply whose result is "ok" and that carries a groupId yields code
     * 0. Any other result, a parse error or a network failure yields -1.
     */
    private void createGroup() {
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_change_name, null);
        final EditText editName = (EditText) view.findViewById(R.id.edit_name);
        editName.setHint("请输入群聊名称");

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("创建群组");
        builder.setView(view)
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(final DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // An empty entry is sent as an empty GroupName; only the server's reply
                        // decides the outcome.
                        groupName = editName.getText().toString();

                        Map<String, String> map = new HashMap<>();
                        map.put("userid", userId);
                        map.put("type", userType);
                        map.put("GroupName", groupName);
                        Log.e("创建群组url", "http://www.app-server.example/android/GroupAdd.asp?userid=" + userId + "&GroupName=" + groupName);
                        HttpUtils.sendPostRequest("http://www.app-server.example/android/GroupAdd.asp", map, new Callback() {
                            @Override
                            public void onFailure(Call call, IOException e) {
                                handler.sendEmptyMessage(-1);
                            }

                            @Override
                            public void onResponse(Call call, Response response) throws IOException {

                                byte[] bytes = response.body().bytes();
                                // The body bytes are decoded as GBK regardless of any charset the
                                // response declares.
                                String result = new String(bytes, "gbk");
                                try {
                                    JSONObject jsonObject = new JSONObject(result);
                                    // getString throws JSONException when result or groupId is
                                    // missing, and the catch turns that into the -1 failure toast.
                                    String str = jsonObject.getString("result");
                                    if ("ok".equals(str)) {
                                        groupId = jsonObject.getString("groupId");
                                        handler.sendEmptyMessage(0);
                                    } else {
                                        handler.sendEmptyMessage(-1);
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                    handler.sendEmptyMessage(-1);
                                }
                            }
                        });

                    }
                })
                .show();

    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Saves which fragment, title and tab were showing, so onCreate can restore all three
        // after recreation.
        outState.putString("tag", currentFragment.getTag());
        outState.putString("title", textView.getText().toString());
        outState.putInt("position", tabLayout.getSelectedTabPosition());
        super.onSaveInstanceState(outState);
    }
}
