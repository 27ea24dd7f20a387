package com.valronor.einstallation.testing;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.valronor.einstallation.R;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** What the screen tests share: the signed-in user, started screens, texts, list rows, toasts. */
public final class Ui {
    private Ui() {
    }

    /** The signed-in user, as login keeps it in the "info" preferences. */
    public static void login(String userID) {
        RuntimeEnvironment.getApplication().getSharedPreferences("info", Context.MODE_PRIVATE).edit().putString("userID", userID).commit();
    }

    /** The screen's intent with string extras given as key, value pairs, as ActivityUtils does. */
    public static Intent intent(Class<?> screen, String... extras) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen);
        for (int i = 0; i < extras.length; i += 2) intent.putExtra(extras[i], extras[i + 1]);
        return intent;
    }

    public static <T extends Activity> T start(Class<T> screen, String... extras) {
        return Robolectric.buildActivity(screen, intent(screen, extras)).setup().get();
    }

    /** The next screen activity started, waiting for it. */
    public static Intent started(Activity activity) {
        ServerRule.await(() -> shadowOf(activity).peekNextStartedActivity() != null);
        return shadowOf(activity).getNextStartedActivity();
    }

    public static void awaitToast(String text) {
        ServerRule.await(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    public static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    public static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /** The laid-out row at position (the list is laid out tall enough to hold every row). */
    public static View row(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1000, 20000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Turns the device: the system rebuilds the screen and the dialog shown under tag. Returns that dialog's pager. */
    public static ViewPager turnedPager(ActivityController<? extends AppCompatActivity> screen, String tag) {
        screen.recreate();
        ShadowLooper.idleMainLooper();
        return ((DialogFragment) screen.get().getSupportFragmentManager().findFragmentByTag(tag)).getView().findViewById(R.id.vp_picture);
    }

    /** The page of a full-screen picture pager labelled with its place, such as "2/3". */
    public static View page(ViewGroup pager, String label) {
        for (int i = 0; i < pager.getChildCount(); i++) {
            if (label.equals(text(pager.getChildAt(i), R.id.tv_position))) return pager.getChildAt(i);
        }
        throw new AssertionError("no page " + label);
    }
}
