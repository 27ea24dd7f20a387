package com.valronor.einstallation.activity.settingmenu;

import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

import com.valronor.einstallation.R;
import com.valronor.einstallation.activity.base.BaseActivity;
import com.valronor.einstallation.activity.fragment.Notice;

/**
 * 系统公告: the notice list of the Notice tab (NoticeList.asp, type 0) on a screen of its own, for
 * the user of the extra "userId".
 */
public class AnnouncementListActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_announcement_list);
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle("");
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.container, Notice.newInstance(getIntent().getStringExtra("userId"), ""))
                    .commit();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return true;
    }
}
