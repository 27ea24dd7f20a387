/*
 * Hosts a two-tab pager of grab-task order lists, together with a search box and two navigation
 * buttons. onCreate builds one GrabTaskOrderListFragment per entry in titles, pairing tab 0 with
 * order type "3" and tab 1 with "4". A FragmentStatePagerAdapter serves these fragments, and its
 * page titles label the SmartTabLayout tabs. Search text is not handed to the fragments directly:
 * it is broadcast as a MsgEvent on the default EventBus, which every registered list fragment
 * receives.
 */
package com.valronor.einstallation.activity.task;

import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.valronor.einstallation.R;
import com.valronor.einstallation.activity.base.BaseActivity;
import com.valronor.einstallation.databinding.ActivityTaskTabBinding;
import com.valronor.einstallation.utils.ActivityUtils;
import com.valronor.einstallation.utils.MsgEvent;
import com.ogaclejapan.smarttablayout.SmartTabLayout;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class GrabTaskListTabActivity extends BaseActivity {

    private Context currentContext;
    private LinearLayoutCompat linear_back;
    private EditText et_search;
    private SmartTabLayout smartTabLayout;
    private ViewPager viewPager;
    private List<String> titles = new ArrayList<>();
    private ArrayList<Fragment> fragments = new ArrayList<>();
    private ActivityTaskTabBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityTaskTabBinding.inflate(getLayoutInflater());
        currentContext = this;
        // The content view must be set before the findViewById calls below, or they would find
        // nothing.
        setContentView(binding.getRoot());
        smartTabLayout = findViewById(R.id.smart_tab);
        linear_back = findViewById(R.id.linear_back);
        viewPager = findViewById(R.id.pager);
        smartTabLayout.setViewPager(viewPager);
        et_search = findViewById(R.id.et_search);

        linear_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        titles.add("一口价任务");
        titles.add("比价任务");

        // The switch maps list position to order type, so titles and fragments stay aligned by
        // index. A third title would get no fragment, and since getCount uses fragments.size(), it
        // would simply have no page.
        for (int i = 0; i < titles.size(); i++) {
            Fragment fragment = null;
            switch (i) {
                case 0:
                    fragment = GrabTaskOrderListFragment.newInstance("3");
                    fragments.add(fragment);
                    break;
                case 1:
                    fragment = GrabTaskOrderListFragment.newInstance("4");
                    fragments.add(fragment);
                    break;
                default:
                    break;
            }
        }
        // getItem returns the instances built above instead of creating a new fragment on each
        // call.
        FragmentStatePagerAdapter fragmentStatePagerAdapter = new FragmentStatePagerAdapter(getSupportFragmentManager()) {
            @Override
            public int getCount() {
                return fragments.size();
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return titles.get(position);
            }

            @Override
            public Fragment getItem(int position) {
                return fragments.get(position);
            }
        };
        viewPager.setAdapter(fragmentStatePagerAdapter);
        // Bound again after the adapter is attached, so the tab strip is built from getCount and
        // getPageTitle.
        smartTabLayout.setViewPager(viewPager);
        et_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the IME search action is consumed by returning true; any other action
                // returns false so the editor's default handling proceeds.
                boolean isBut = false;
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);//关闭输入法
                    // Every list fragment subscribed to MsgEvent receives this, so a search
                    // refreshes each registered tab, not only the visible one.
                    EventBus.getDefault().post(new MsgEvent(et_search.getText().toString()));
                    isBut = true;
                }
                return isBut;
            }
        });

        binding.ivMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the further order list screen; this activity stays on the back stack.
                ActivityUtils.toNewActivity(currentContext, GrabTaskOrderMoreListActivity.class);
            }
        });
        binding.btIssue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityUtils.toNewActivity(currentContext, IssueTaskListActivity.class);
            }
        });
    }
}
