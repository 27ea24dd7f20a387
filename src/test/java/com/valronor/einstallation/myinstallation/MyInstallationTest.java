/*
 * Checks the older task list screen. Its tabs come from the server, and the tab, date buttons,
 * city pop-up and keyword search each narrow the list; it also checks paging and the separate
 * search screen. tasks() renders each row as "name@address" so a whole list compares as one
 * string. awaitCount first waits until OkHttp's dispatcher has no running or queued call and only
 * then waits on the row count. Each refresh sends two requests, so a count that matches an earlier
 * answer could otherwise pass before a later answer replaces the list. pickCity drives the two
 * wheels of the pop-up's CityPicker and confirms.
 */
package com.valronor.einstallation.myinstallation;

import static com.valronor.einstallation.myinstallation.Screens.idle;
import static com.valronor.einstallation.myinstallation.Screens.row;
import static com.valronor.einstallation.testing.Ui.start;
import static com.valronor.einstallation.testing.Ui.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.valronor.einstallation.MainApplication;
import com.valronor.einstallation.R;
import com.valronor.einstallation.activity.myinstallation.MyInstallationActivity;
import com.valronor.einstallation.activity.myinstallation.SearchInstallationActivity;
import com.valronor.einstallation.activity.myinstallation.TaskDetailActivity;
import com.valronor.einstallation.testing.ServerRule;
import com.valronor.einstallation.widget.citypicker.CityPicker;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Dispatcher;

/** My installation: the task tabs, filters, search and paging of the older task list. */
@RunWith(RobolectricTestRunner.class)
public class MyInstallationTest {
    @Rule
    public ServerRule server = new ServerRule();

    /** The task names the list shows, in order. */
    static List<String> tasks(RecyclerView list) {
        // The main looper is drained first so the rows are laid out before they are read.
        idle();
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            // For example, the first "施工中" row reads "门头招牌@北京市朝阳区建国路88号".
            names.add(text(row(list, i), R.id.item_text_view_task) + "@" + text(row(list, i), R.id.item_text_view_address));
        }
        return names;
    }

    /** Waits for count rows once every request sent (each refresh goes twice) has been answered. */
    static void awaitCount(RecyclerView list, int count) {
        // MainApplication holds one shared OkHttp client, so its dispatcher sees every call the
        // screens make.
        Dispatcher calls = MainApplication.okHttpClient.dispatcher();
        // Running plus queued at zero means no asynchronous call is in flight at that moment.
        ServerRule.await(() -> calls.runningCallsCount() + calls.queuedCallsCount() == 0);
        ServerRule.await(() -> list.getAdapter().getItemCount() == count);
    }

    /** Picks province and city on the city pop-up's wheels and confirms. */
    static void pickCity(View button, int province, int city) {
        button.performClick();
        // The city picker opens as a PopupWindow, which is taken from the application's shadow.
        PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        CityPicker picker = pop.getContentView().findViewById(R.id.citypicker);
        ((NumberPicker) picker.getChildAt(0)).setValue(province);
        ((NumberPicker) picker.getChildAt(1)).setValue(city);
        // The wheel changes take effect before the confirm button is clicked.
        idle();
        pop.getContentView().findViewById(R.id.Select_City_Ok).performClick();
    }

    @Test
    public void tabsFromServerThenStateDateCityAndSearchFilterTheTasks() {
        MyInstallationActivity a = start(MyInstallationActivity.class, "userId", "1");
        TabLayout tabs = a.findViewById(R.id.tab_layout_My_installation);
        RecyclerView list = a.findViewById(R.id.recycler_view);
        // Seven tabs, with the seventh titled "不能正常安装", show that the tab titles have been set.
        ServerRule.await(() -> tabs.getTabCount() == 7 && "不能正常安装".equals(tabs.getTabAt(6).getText().toString()));
        // With all states and dates, the first page has five tasks.
        awaitCount(list, 5);

        tabs.getTabAt(1).select(); // 施工中
        // The second tab leaves two tasks, and both rows show that state.
        awaitCount(list, 2);
        assertEquals("[门头招牌@北京市朝阳区建国路88号, 展架@浙江省杭州市延安路9号]", tasks(list).toString());
        assertEquals("施工中", text(row(list, 0), R.id.item_text_view_task_status));

        a.findViewById(R.id.btn_1).performClick(); // due within 3 days
        awaitCount(list, 1);
        assertEquals("[门头招牌@北京市朝阳区建国路88号]", tasks(list).toString());

        a.findViewById(R.id.btn_0).performClick();
        awaitCount(list, 2); // all dates again, answered before the search is sent
        Button city = a.findViewById(R.id.button_city_select);
        pickCity(city, 3, 1); // 浙江省, 杭州市
        // A chosen city is shown as "province,city".
        assertEquals("浙江省,杭州市", city.getText().toString());
        a.findViewById(R.id.image_view_search).performClick();
        awaitCount(list, 1);
        assertEquals("[展架@浙江省杭州市延安路9号]", tasks(list).toString());

        // With the city wheel on index 0, only the province is shown, so (3, 1) gives "浙江省,杭州市"
        // and (0, 0) gives "北京市".
        pickCity(city, 0, 0); // 北京市, 全部
        assertEquals("北京市", city.getText().toString());
        ((EditText) a.findViewById(R.id.edit_text_city)).setText("展架");
        a.findViewById(R.id.image_view_search).performClick();
        // "展架" is in Zhejiang, so the keyword search with the Beijing filter finds nothing and the
        // no-data layout shows.
        ServerRule.await(() -> a.findViewById(R.id.layout_no_data).getVisibility() == View.VISIBLE);
        assertEquals(0, list.getAdapter().getItemCount());
    }

    @Test
    public void pagesLoadOneAfterAnotherUntilNoMore() {
        MyInstallationActivity a = start(MyInstallationActivity.class, "userId", "1");
        RecyclerView list = a.findViewById(R.id.recycler_view);
        // Paging starts only after the tabs have loaded.
        ServerRule.await(() -> ((TabLayout) a.findViewById(R.id.tab_layout_My_installation)).getTabCount() == 7);
        awaitCount(list, 5);
        Screens.pullUp(a.findViewById(R.id.smart_refresh_layout));
        // The second page adds two tasks, five plus two.
        awaitCount(list, 7);
        Screens.pullUp(a.findViewById(R.id.smart_refresh_layout));
        // The third pull-up changes no count that could be awaited, so the looper is drained and
        // the count is checked to still be seven.
        idle();
        assertEquals(7, tasks(list).size());
    }

    @Test
    public void searchOfOneTaskThenLoadMoreAddsNothing() {
        SearchInstallationActivity a = start(SearchInstallationActivity.class, "userId", "1");
        RecyclerView list = a.findViewById(R.id.recycler_view);
        ((EditText) a.findViewById(R.id.edit_text_city)).setText("形象墙");
        a.findViewById(R.id.image_view_search).performClick();
        // The keyword search returns exactly one task.
        awaitCount(list, 1);
        assertEquals("[形象墙@江苏省南京市中山路5号]", tasks(list).toString());

        // The next page starts after the one task shown, so there is none.
        Screens.pullUp(a.findViewById(R.id.smart_refresh_layout));
        awaitCount(list, 1);

        row(list, 0).performClick();
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(TaskDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("9003", next.getStringExtra("taskId"));
        // The search screen passes its own userId on to the detail along with the task id.
        assertEquals("1", next.getStringExtra("userId"));
    }

    @Test
    public void searchScreenOpensFromTheListAndWantsAKeyword() {
        MyInstallationActivity a = start(MyInstallationActivity.class, "userId", "1");
        // The search icon on the list only starts SearchInstallationActivity, which is then built
        // separately.
        a.findViewById(R.id.iv_search).performClick();
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(SearchInstallationActivity.class.getName(), next.getComponent().getClassName());

        SearchInstallationActivity s = start(SearchInstallationActivity.class, "userId", "1");
        // Searching with an empty keyword shows a toast asking for a keyword first.
        s.findViewById(R.id.image_view_search).performClick();
        idle();
        assertEquals("请先输入关键字", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
    }
}
