/*
 * Checks the month task list, started with userId, month and status extras. For status "0" the
 * first page shows five tasks, a pull-up adds one, and a second pull-up adds none and raises a
 * toast. In the city dialog, setting the first wheel to 3 and the city wheel to 0 puts "浙江省,杭州市"
 * on the button. The search then narrows the list to one task, and tapping it starts
 * TaskDetailActivity with that task's id. all() walks a view tree to find the picker wheels and
 * the confirm text, and status "3" gives the no-data layout and toast.
 */
package com.valronor.einstallation.installtionstatistic;

import static com.valronor.einstallation.myinstallation.Screens.idle;
import static com.valronor.einstallation.myinstallation.Screens.row;
import static com.valronor.einstallation.testing.Ui.start;
import static com.valronor.einstallation.testing.Ui.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.valronor.einstallation.R;
import com.valronor.einstallation.activity.installtionstatistic.AllTaskActivity;
import com.valronor.einstallation.activity.myinstallation.TaskDetailActivity;
import com.valronor.einstallation.myinstallation.Screens;
import com.valronor.einstallation.testing.ServerRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** The tasks of a month and status, with the city picker, search and paging. */
@RunWith(RobolectricTestRunner.class)
public class AllTaskTest {
    @Rule
    public ServerRule server = new ServerRule();

    /** The views of a type under root, in order. */
    static <T extends View> List<T> all(View root, Class<T> type, List<T> out) {
        // The walk is pre-order depth-first: a parent goes in before its children, and siblings go
        // in child order. So index 0 of the result is the first matching view in tree order, and
        // the test relies on that for the province wheel.
        if (type.isInstance(root)) out.add(type.cast(root));
        if (root instanceof ViewGroup) {
            // Each recursive call fills the same out list, which is why the caller passes in a
            // fresh ArrayList.
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) all(((ViewGroup) root).getChildAt(i), type, out);
        }
        return out;
    }

    @Test
    public void monthListPagesThenTheCityPickerAndSearchNarrowIt() {
        AllTaskActivity a = start(AllTaskActivity.class, "userId", "1", "month", "2024-05", "status", "0");
        RecyclerView list = a.findViewById(R.id.recycler_view);
        // The first page has five tasks; the first pull-up brings the count to six.
        ServerRule.await(() -> list.getAdapter().getItemCount() == 5);
        assertEquals(View.GONE, a.findViewById(R.id.loading_layout).getVisibility());
        Screens.pullUp(a.findViewById(R.id.smart_refresh_layout));
        ServerRule.await(() -> list.getAdapter().getItemCount() == 6);
        Screens.pullUp(a.findViewById(R.id.smart_refresh_layout));
        // The last page changes no count, so the wait is on the toast text, and the count is then
        // checked to still be 6.
        ServerRule.await(() -> "没有更多数据".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(6, list.getAdapter().getItemCount());

        Button city = a.findViewById(R.id.button_city_select);
        city.performClick();
        // The picker is shown as a dialog, and its wheels are searched from the window's decor
        // view.
        View picker = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        List<NumberPicker> wheels = all(picker, NumberPicker.class, new ArrayList<>());
        wheels.get(0).setValue(3);
        assertEquals("杭州市", wheels.get(1).getDisplayedValues()[0]); // the cities of the chosen province
        wheels.get(1).setValue(0);
        // The confirm control is found by its text, and each TextView showing that text is
        // clicked.
        for (TextView t : all(picker, TextView.class, new ArrayList<>())) {
            if ("确定".contentEquals(t.getText())) t.performClick();
        }
        // The button shows the province and the city joined by a comma.
        assertEquals("浙江省,杭州市", city.getText().toString());
        a.findViewById(R.id.image_view_search).performClick();
        // The wait needs both the single result and the list visible again.
        ServerRule.await(() -> list.getAdapter().getItemCount() == 1 && list.getVisibility() == View.VISIBLE);
        assertEquals("展架", text(row(list, 0), R.id.item_text_view_task));

        row(list, 0).performClick();
        Intent detail = shadowOf(a).getNextStartedActivity();
        assertEquals(TaskDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The one matching task's id, "9005", is passed to the detail screen as the "taskId"
        // extra.
        assertEquals("9005", detail.getStringExtra("taskId"));
    }

    @Test
    public void aMonthWithoutTasksSaysSo() {
        // Status "3" has no tasks for that month.
        AllTaskActivity a = start(AllTaskActivity.class, "userId", "1", "month", "2024-05", "status", "3");
        ServerRule.await(() -> a.findViewById(R.id.layout_no_data).getVisibility() == View.VISIBLE);
        // Pending main-looper work is run before the latest toast is read.
        idle();
        assertEquals("没有数据", ShadowToast.getTextOfLatestToast());
        assertEquals(0, ((RecyclerView) a.findViewById(R.id.recycler_view)).getAdapter().getItemCount());
    }
}
