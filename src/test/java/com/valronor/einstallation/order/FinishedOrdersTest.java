/*
 * Robolectric tests of the finished-order lists against ServerRule's fake server. These cover
 * CompleteListFragment, reached through MainActivity's third bottom tab, OrderFinishListActivity
 * and the Order tab fragment. They check paging, a date search that requires a start date, a
 * keyword search, and the screens each list opens. Lists load asynchronously, so every count is
 * awaited before it is asserted.
 */
package com.valronor.einstallation.order;

import static com.valronor.einstallation.order.Orders.count;
import static com.valronor.einstallation.testing.Ui.started;
import static org.junit.Assert.assertEquals;

import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.valronor.einstallation.R;
import com.valronor.einstallation.activity.MainActivity;
import com.valronor.einstallation.activity.fragment.Order;
import com.valronor.einstallation.activity.task.NoPassTaskActivity;
import com.valronor.einstallation.testing.ServerRule;
import com.valronor.einstallation.testing.Ui;
import com.valronor.einstallation.utils.ActivityUtils;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Finished orders with a date range (the main tab's fragment in MainActivity and its activity twin), and the order-tab fragment. */
@RunWith(RobolectricTestRunner.class)
public class FinishedOrdersTest {
    @Rule
    public ServerRule serverRule = new ServerRule();

    @Before
    public void login() {
        // Each test runs logged in as user 1.
        Ui.login("1");
    }

    @Test
    public void completeListSearchesADateRangeAndOpensTheDetail() {
        // A page size of 2 makes the first page hold two of the three finished orders, so loading
        // more brings in the third.
        serverRule.server().state().pageSize = 2;
        // The isFirst flag is committed before MainActivity is built, so the activity sees it from
        // the start.
        ActivityUtils.getSharedPreferences(RuntimeEnvironment.getApplication()).edit().putBoolean("isFirst", true).commit();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.bottom_nav_03).performClick();
        // The fragment is added after the tab click, so the wait covers both its being attached
        // and its view being created.
        ServerRule.await(() -> page(main) != null && page(main).getView() != null);
        View view = page(main).requireView();
        RecyclerView list = view.findViewById(R.id.recyclerView);
        ServerRule.await(() -> count(list) == 2);
        ((TwinklingRefreshLayout) view.findViewById(R.id.refreshLayout)).startLoadMore();
        ServerRule.await(() -> count(list) == 3);
        view.findViewById(R.id.bt_time_search).performClick();
        // Searching with no start date only shows a toast.
        assertEquals("请选择开始时间", ShadowToast.getTextOfLatestToast());

        // Month 5 shows as 05 in the yyyy-MM-dd text.
        Orders.pickDate(view.findViewById(R.id.tv_start), 2024, 5, 15);
        assertEquals("2024-05-15", ((TextView) view.findViewById(R.id.tv_start)).getText().toString());
        Orders.pickDate(view.findViewById(R.id.tv_end), 2024, 6, 30);
        view.findViewById(R.id.bt_time_search).performClick();
        // The range from 15 May to 30 June matches two orders, and the first is at 王府井店.
        ServerRule.await(() -> count(list) == 2);
        assertEquals("门店：王府井店", Orders.text(list, 0, 1));

        EditText search = view.findViewById(R.id.et_search);
        search.setText("中关村");
        // The IME search action sends the keyword and narrows the list to a single order.
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        ServerRule.await(() -> count(list) == 1);
        Ui.row(list, 0).performClick();
        // Tapping that row opens the detail for order 213.
        assertEquals("213", started(main).getStringExtra("recordID"));
    }

    /**
     * Returns the first CompleteListFragment among the activity's fragments, or null while it is
     * not yet added.
     */
    private static Fragment page(MainActivity main) {
        return main.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof CompleteListFragment).findFirst().orElse(null);
    }

    @Test
    public void finishListActivitySendsTheStartDate() {
        OrderFinishListActivity activity = Robolectric.buildActivity(OrderFinishListActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        // Unfiltered, the list shows three orders; the range from 15 May to 31 December leaves
        // two.
        ServerRule.await(() -> count(list) == 3);
        Orders.pickDate(activity.findViewById(R.id.tv_start), 2024, 5, 15);
        Orders.pickDate(activity.findViewById(R.id.tv_end), 2024, 12, 31);
        activity.findViewById(R.id.bt_time_search).performClick();
        ServerRule.await(() -> count(list) == 2);
    }

    @Test
    public void orderTabListsUnfinishedOrdersAndOpensItsSideScreens() {
        // The Order fragment is hosted with user 1 and a phone number, and its list shows five
        // unfinished orders.
        Fragment fragment = Orders.host(Order.newInstance("1", "13800000001"));
        View view = fragment.requireView();
        RecyclerView list = view.findViewById(R.id.recyclerView);
        ServerRule.await(() -> count(list) == 5);
        view.findViewById(R.id.iv_more).performClick();
        // The more icon opens OrderFinishListActivity, and the fab opens NoPassTaskActivity.
        assertEquals(OrderFinishListActivity.class.getName(), started(fragment.requireActivity()).getComponent().getClassName());
        view.findViewById(R.id.fab).performClick();
        assertEquals(NoPassTaskActivity.class.getName(), started(fragment.requireActivity()).getComponent().getClassName());
    }
}
