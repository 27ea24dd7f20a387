/*
 * Shows a settings menu: a text summary of the version, push alias, tag and device id, above a
 * list of tappable rows built in code. onCreate reads the user id from the intent and the alias
 * and tag from preferences before initView, because the summary uses them. Each row comes from
 * addListItem, which appends the row and a divider to the list and returns the row. The caller
 * then attaches a click listener that opens another screen. It passes along the user id or, for
 * the agreement row, a title and page address for the web view.
 */
package com.valronor.einstallation.activity.settingmenu;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import android.util.TypedValue;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valronor.einstallation.R;
import com.valronor.einstallation.activity.base.BaseActivity;
import com.valronor.einstallation.activity.webview.WebViewActivity;
import com.valronor.einstallation.utils.ActivityUtils;
import com.valronor.einstallation.utils.Constants;
import com.valronor.einstallation.utils.ToolUtils;

public class SettingMenuActivity extends BaseActivity {
    private Toolbar toolbar;
    private LinearLayout list;
    private String userId;
    private SharedPreferences sharedPreferences;
    /**
     * Read once in onCreate, so the summary shows the values from when this screen was created.
     */
    String addAlias = "";
    String bindTag = "";
    TextView tv_version;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting_menu);

        Intent intent = getIntent();
        userId = intent.getStringExtra("userId");
        sharedPreferences = ActivityUtils.getSharedPreferences(this);
        addAlias = sharedPreferences.getString("addAlias","");
        bindTag = sharedPreferences.getString("bindTag","");
        initToolbar();
        initView();
    }

    private void initView() {
        tv_version = (TextView)findViewById(R.id.tv_version);
        // deviceId is read straight from preferences and shows as empty when unset.
        tv_version.setText("版本号："+ToolUtils.getVersion(this)+"\n别名："+addAlias+"\n标签："+bindTag+
                "\n 阿里标识："+sharedPreferences.getString("deviceId",""));
        list = (LinearLayout)findViewById(R.id.list);
        // Rows appear in the order of these calls, each followed by its divider.
        addListItem(R.drawable.hr,"系统公告").setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityUtils.toNewActivity(SettingMenuActivity.this,AnnouncementListActivity.class,"userId",userId);
            }
        });
        addListItem(R.drawable.discount,"优惠活动").setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityUtils.toNewActivity(SettingMenuActivity.this,DiscountActionActivity.class,"userId",userId);
            }
        });
        addListItem(R.drawable.changepwd,"修改密码").setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityUtils.toNewActivity(SettingMenuActivity.this,ChangePasswordActivity.class,"userId",userId);
            }
        });
        addListItem(R.drawable.userprotocol,"用户协议").setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityUtils.toNewActivity(SettingMenuActivity.this,WebViewActivity.class,"title","用户协议"
                        ,"webURL","http://app.example/aqsc/law.asp");
            }
        });
    }

    /**
     * Builds one row: a RelativeLayout with 15dp padding, a vertically centred icon, and a 20sp
     * title 5dp to its right. A 1dp grey divider is added to the list as a separate child after
     * the row, so it sits beneath it.
     */
    private View addListItem(int iconResId,String text){
        RelativeLayout item = new RelativeLayout(this);
        item.setPadding(Constants.dp2px(this,15),Constants.dp2px(this,15),Constants.dp2px(this,15),Constants.dp2px(this,15));
        RelativeLayout.LayoutParams iconLp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
        iconLp.addRule(RelativeLayout.CENTER_VERTICAL);
        ImageView icon = new ImageView(this);
        // Every icon gets the same id. This works because each icon sits in its own
        // RelativeLayout, and RIGHT_OF is resolved only among that parent's children.
        icon.setId(Integer.MAX_VALUE - 1000);
        icon.setImageResource(iconResId);
        icon.setLayoutParams(iconLp);
        RelativeLayout.LayoutParams textlp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        textlp.setMargins(Constants.dp2px(this,5), 0, 0, 0);
        textlp.addRule(RelativeLayout.CENTER_VERTICAL);
        // Must follow setId, because getId is read at this point.
        textlp.addRule(RelativeLayout.RIGHT_OF, icon.getId());
        TextView title = new TextView(this);
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
        title.setText(text);
        title.setLayoutParams(textlp);
        RelativeLayout.LayoutParams divideLp = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, Constants.dp2px(this,1));
        divideLp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        View divide = new View(this);
        divide.setBackgroundColor(getResources().getColor(R.color.littleGrey));
        divide.setLayoutParams(divideLp);
        // The icon and title are not clickable by default, so a tap anywhere on the row reaches
        // the listener the caller sets on the returned row.
        item.addView(icon);
        item.addView(title);
        list.addView(item);
        list.addView(divide);
        return item;
    }

    /**
     * The title is blanked and the home-as-up arrow is enabled; a tap on it is handled in
     * onOptionsItemSelected.
     */
    private void initToolbar() {
        this.toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle("");
        setSupportActionBar(toolbar);

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // Only the home item closes the screen, but true is returned for every item.
        if (id == android.R.id.home) {
            finish();
        }
        return true;
    }
}
