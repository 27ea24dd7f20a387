/*
 * Gives the order tests short ways to read a screen and the server's stored state. A recursive
 * view search underlies the text lookup and the date picker. Lists are read through their
 * adapters, nested title lists through the first RecyclerView inside a row, and stored records
 * through the server state found by recordID. The picture-button check taps each button in turn
 * and consumes the intent that the tap started before the next tap.
 */
package com.valronor.einstallation.order;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.valronor.einstallation.R;
import com.valronor.einstallation.picture.PictureMultipleUploadActivity;
import com.valronor.einstallation.picture.PictureOrderActivity;
import com.valronor.einstallation.picture.VideoUploadActivity;
import com.valronor.einstallation.testing.ServerRule;
import com.valronor.einstallation.testing.Ui;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import standin.server.State;

/** What the order tests share: list counts and texts, stored rows, the picture buttons, the date picker. */
final class Orders {
    private Orders() {
    }

    /**
     * A list whose adapter is not set yet counts as zero, so await conditions can poll a list
     * before its first reply arrives without failing.
     */
    static int count(RecyclerView list) {
        return list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
    }

    /** The text of the title row at index of the list row at position. */
    static String text(RecyclerView list, int position, int index) {
        // Each list row holds a nested RecyclerView, and the first one found is used. Within its
        // row at index, the first TextView is returned; for example, text(list, 0, 4) reads the
        // fifth title row of the first order.
        RecyclerView rows = (RecyclerView) find(Ui.row(list, position), RecyclerView.class).get(0);
        return ((TextView) find(Ui.row(rows, index), TextView.class).get(0)).getText().toString();
    }

    /**
     * Builds a bare AppCompatActivity and adds the fragment to its content view with commitNow, so
     * the fragment is attached and has its views when this returns.
     */
    static Fragment host(Fragment fragment) {
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        return fragment;
    }

    /** The picture, upload and video buttons are shown and each opens its picture screen. */
    static void opensPictureScreens(Activity a, String recordID) {
        // The three arrays line up by index: button i must start screens[i] with pageTypes[i]. The
        // three upload buttons share one screen and differ only by pageType "0", "1" and "2",
        // while the other two carry no pageType.
        int[] buttons = {R.id.bt_picture, R.id.btUpload01, R.id.btUpload02, R.id.btUpload03, R.id.bt_upload_video};
        Class<?>[] screens = {PictureOrderActivity.class, PictureMultipleUploadActivity.class,
                PictureMultipleUploadActivity.class, PictureMultipleUploadActivity.class, VideoUploadActivity.class};
        String[] pageTypes = {null, "0", "1", "2", null};
        for (int i = 0; i < buttons.length; i++) {
            assertEquals(View.VISIBLE, a.findViewById(buttons[i]).getVisibility());
            a.findViewById(buttons[i]).performClick();
            // getNextStartedActivity takes the intent off the queue, so each turn of the loop sees
            // only the screen that its own click started.
            Intent next = shadowOf(a).getNextStartedActivity();
            assertEquals(screens[i].getName(), next.getComponent().getClassName());
            assertEquals(recordID, next.getStringExtra("recordID"));
            assertEquals(pageTypes[i], next.getStringExtra("pageType"));
        }
    }

    /**
     * Finds the row of the given table in the server's state whose recordID matches.
     */
    static JsonObject row(ServerRule server, String table, String recordID) {
        return server.server().state().find(table, "recordID", recordID);
    }

    static String field(ServerRule server, String table, String recordID, String key) {
        return State.str(row(server, table, recordID), key);
    }

    /** Taps the date field, turns the picker's wheels to the date and confirms. */
    static void pickDate(TextView field, int year, int month, int day) {
        // The click has to open the dialog synchronously, because the latest dialog is read right
        // after it.
        field.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        View root = dialog.getWindow().getDecorView();
        // The wheels are taken in view order as year, month and day. find does not descend into a
        // NumberPicker, so the picker's inner text field is never returned here or in the TextView
        // search below.
        List<View> wheels = find(root, NumberPicker.class);
        ((NumberPicker) wheels.get(0)).setValue(year);
        ((NumberPicker) wheels.get(1)).setValue(month);
        ((NumberPicker) wheels.get(2)).setValue(day);
        // Every TextView whose text equals the confirm label is clicked, so if several match, each
        // one is clicked.
        for (View v : find(root, TextView.class)) {
            if ("确定".contentEquals(((TextView) v).getText())) v.performClick();
        }
    }

    /**
     * Searches depth-first, parent before children and children in order. The view itself is
     * included when it matches. A matching NumberPicker is returned, but its children are never
     * searched.
     */
    static List<View> find(View view, Class<?> type) {
        List<View> out = new ArrayList<>();
        if (type.isInstance(view)) out.add(view);
        if (view instanceof ViewGroup && !(view instanceof NumberPicker)) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) out.addAll(find(((ViewGroup) view).getChildAt(i), type));
        }
        return out;
    }
}
