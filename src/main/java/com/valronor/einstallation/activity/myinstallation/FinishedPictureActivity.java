/*
 * Builds a screen with a toolbar and two swipeable tabs, titled before and after installation, for
 * one task. The user id, task id and header text come from the launching Intent. Both tabs are
 * FinishedPictureFragment instances with the same ids. The first tab gets state "0" and the second
 * gets state "1". The toolbar's back arrow closes the screen.
 */
package com.valronor.einstallation.activity.myinstallation;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import androidx.viewpager.widget.ViewPager;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import android.view.MenuItem;
import android.widget.TextView;

import com.valronor.einstallation.R;
import com.valronor.einstallation.activity.base.BaseActivity;
import com.valronor.einstallation.adpters.PageAdapter;
import com.valronor.einstallation.beans.FragmentInfo;
import com.ogaclejapan.smarttablayout.SmartTabLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 完成图
 */

public class FinishedPictureActivity extends BaseActivity{
    /**
     * The tab order is set by the order of this list, and each index is matched to a fragment
     * state in onCreate.
     */
    List<String> titles = new ArrayList<>();
    private Toolbar toolbar;
    private TextView title;

    SmartTabLayout smartTabLayout;
    ViewPager viewPager;
    /**
     * Index i here becomes page i of the ViewPager through PageAdapter.
     */
    ArrayList<FragmentInfo> fragments = new ArrayList<>();
    Activity Currentcontext;
    private String taskId;
    private String userId;
    private String textTitle;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_finished_picture_01);

        Currentcontext=this;

        // getStringExtra returns null for a missing extra, and that null is passed on unchanged to
        // the toolbar title and both fragments.
        final Intent intent = getIntent();
        userId = intent.getStringExtra("userId");
        taskId=intent.getStringExtra("taskId");
        textTitle=intent.getStringExtra("title");

        // This must run after textTitle is read, because initToolbar puts it into the title
        // TextView.
        initToolbar();

        smartTabLayout = (SmartTabLayout) findViewById(R.id.smart_tab);
        viewPager = (ViewPager) findViewById(R.id.pager);

        smartTabLayout.setViewPager(viewPager);
        titles.add("安装前");

        titles.add("安装后");


        // Index 0, the before tab, gets state "0", which makes its fragment read the "A" JSON
        // keys. Index 1 gets "1", which reads the unsuffixed keys.
        for(int i=0;i<titles.size();i++){

            switch (i){

                case 0:
                    FragmentInfo t0 = new FragmentInfo(FinishedPictureFragment.newInstance("0", taskId, userId), titles.get(i));
                    fragments.add(t0);
                    break;

                case 1:
                    FragmentInfo t1=new FragmentInfo(FinishedPictureFragment.newInstance("1",taskId,userId),titles.get(i));
                    fragments.add(t1);
                    break;
            }

        }

        PageAdapter pageadapter=new PageAdapter(getSupportFragmentManager(),fragments);
        viewPager.setAdapter(pageadapter);

        // The tab strip is bound again once the adapter is set, so that it can read the two page
        // titles.
        smartTabLayout.setViewPager(viewPager);

    }

    private void initToolbar(){
        toolbar= (Toolbar) findViewById(R.id.toolbar);
        // The system title is blanked because the visible title is the text_name TextView.
        toolbar.setTitle("");
        setSupportActionBar(toolbar);
        //显示左侧按钮
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null)
            actionBar.setDisplayHomeAsUpEnabled(true);

        title= (TextView) findViewById(R.id.text_name);
        title.setText(textTitle);
    }
    //监听返回事件
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        //点击左侧按钮的时候关闭
        switch (item.getItemId()){
            case android.R.id.home:
                finish();
                break;
        }
        // Every menu item is reported as handled, but only the home arrow closes the activity.
        return true;
    }
}
