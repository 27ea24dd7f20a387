/*
 * Robolectric checks of the case list screen. After Ui.login with "1", the list fills with two
 * cases from the ServerRule's data, and the second case has a nested picture list of two items.
 * The header's right-hand view starts CaseEditActivity in add mode, and a row tap starts it in
 * edit mode. After logging in with "9", the list stays empty and the empty note is shown.
 */
package com.valronor.einstallation.establishecase;

import static com.valronor.einstallation.testing.Ui.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.valronor.einstallation.R;
import com.valronor.einstallation.activity.establishecase.CaseEditActivity;
import com.valronor.einstallation.activity.establishecase.CaseListActivity;
import com.valronor.einstallation.testing.ServerRule;
import com.valronor.einstallation.testing.Ui;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The "me" tab's case list: the user's cases, add and edit. */
@RunWith(RobolectricTestRunner.class)
public class CaseListTest {
    @Rule
    public ServerRule server = new ServerRule();

    /**
     * The main looper is drained first so posted adapter updates and layout have run.
     * findViewHolderForAdapterPosition gives null for a position that is not laid out, and reading
     * itemView from it would then throw a NullPointerException.
     */
    static View row(RecyclerView rv, int position) {
        shadowOf(Looper.getMainLooper()).idle();
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void listsTheUsersCasesAndOpensTheEditorToAddOrEdit() {
        Ui.login("1");
        CaseListActivity a = Robolectric.buildActivity(CaseListActivity.class).setup().get();
        RecyclerView rv = a.findViewById(R.id.recyclerView);
        // The rows arrive asynchronously, so every row assertion waits for both cases to be bound.
        ServerRule.await(() -> rv.getAdapter().getItemCount() == 2);
        assertEquals("望京SOHO展柜安装", text(row(rv, 0), R.id.tv_title));
        assertEquals("朝阳大悦城门店安装", text(row(rv, 1), R.id.tv_title));
        // The nested picture list belongs to the second row and holds two pictures.
        assertEquals(2, ((RecyclerView) row(rv, 1).findViewById(R.id.rv_picture)).getAdapter().getItemCount());
        assertEquals(View.GONE, a.findViewById(R.id.nothing).getVisibility());

        a.findViewById(R.id.tv_right).performClick();
        Intent add = shadowOf(a).getNextStartedActivity();
        assertEquals(CaseEditActivity.class.getName(), add.getComponent().getClassName());
        // Add mode is pageType "1" with an empty caseID; the row tap below sends pageType "2" and
        // that case's id instead.
        assertEquals("1", add.getStringExtra("pageType"));
        assertEquals("", add.getStringExtra("caseID"));

        row(rv, 1).performClick();
        Intent edit = shadowOf(a).getNextStartedActivity();
        assertEquals("2", edit.getStringExtra("pageType"));
        // The row at position 1 carries caseID "1", so the case id is not the list position.
        assertEquals("1", edit.getStringExtra("caseID"));
    }

    @Test
    public void aUserWithoutCasesSeesTheEmptyNote() {
        Ui.login("9");
        CaseListActivity a = Robolectric.buildActivity(CaseListActivity.class).setup().get();
        // The wait keys on the empty note turning visible; the zero count is checked only after
        // that.
        ServerRule.await(() -> a.findViewById(R.id.nothing).getVisibility() == View.VISIBLE);
        assertEquals(0, ((RecyclerView) a.findViewById(R.id.recyclerView)).getAdapter().getItemCount());
    }
}
