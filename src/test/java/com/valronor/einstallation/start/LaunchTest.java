/*
 * Robolectric tests of how the program starts: LoadingActivity's choice between a consent dialog
 * and the tabs, and PopupPushActivity's forwarding of a tapped push notice. The "info" shared
 * preferences decide the path: without isFirst the ProtocolFragment consent dialog is shown, and
 * agreeing stores isFirst and opens MainActivity. With a userID and isFirst already set, the
 * screen waits about two seconds and then opens MainActivity. The static helpers prefs, next and
 * assertOpens are also imported by LoginRegisterTest and MainTabsTest.
 */
package com.valronor.einstallation.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.valronor.einstallation.R;
import com.valronor.einstallation.activity.LoadingActivity;
import com.valronor.einstallation.activity.MainActivity;
import com.valronor.einstallation.activity.PopupPushActivity;
import com.valronor.einstallation.activity.fragment.ProtocolFragment;
import com.valronor.einstallation.activity.webview.WebViewActivity;
import com.valronor.einstallation.testing.ServerRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;


/** The program's start: consent on first start, straight to the tabs later, a tapped push notice. */
@RunWith(RobolectricTestRunner.class)
public class LaunchTest {
    @Rule
    public ServerRule server = new ServerRule();

    /**
     * This is the same private "info" file the app uses; tests write to it before building an
     * activity to choose a start path, and read it afterwards to see what the app stored.
     */
    static SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("info", Context.MODE_PRIVATE);
    }

    static Intent next(android.app.Activity a) {
        // Idling first lets posted work, such as fragment transactions and delayed navigation, run
        // before the next started intent is taken; the result is null when nothing was started.
        ShadowLooper.idleMainLooper();
        return shadowOf(a).getNextStartedActivity();
    }

    static void assertOpens(Class<?> screen, Intent intent) {
        // Only the target class name is compared; extras, action and flags are not.
        assertEquals(screen.getName(), intent.getComponent().getClassName());
    }

    private static ProtocolFragment consent(LoadingActivity a) {
        // Idling attaches fragments added during setup; the method returns the first
        // ProtocolFragment, or null, which the later-start test uses to show that no consent
        // dialog appeared.
        ShadowLooper.idleMainLooper();
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            if (f instanceof ProtocolFragment) return (ProtocolFragment) f;
        }
        return null;
    }

    @Test
    public void firstStartAsksConsentAndAgreeingOpensTheTabs() {
        ShadowLog.clear();
        LoadingActivity a = Robolectric.buildActivity(LoadingActivity.class).setup().get();
        ProtocolFragment dialog = consent(a);
        RecyclerView lines = dialog.getView().findViewById(R.id.rv_content);
        // The consent text is shown as eleven rows in rv_content.
        assertEquals(11, lines.getAdapter().getItemCount());

        // Both links open WebViewActivity, and they differ only in the title extra.
        dialog.getView().findViewById(R.id.tv_agreement).performClick();
        Intent agreement = next(a);
        assertOpens(WebViewActivity.class, agreement);
        assertEquals("用户协议", agreement.getStringExtra("title"));
        dialog.getView().findViewById(R.id.tv_privacy).performClick();
        assertEquals("隐私政策", next(a).getStringExtra("title"));

        dialog.getView().findViewById(R.id.bt_confirm).performClick();
        assertOpens(MainActivity.class, next(a));
        assertTrue(a.isFinishing());
        // Agreeing stores isFirst as true; the disagree test checks that it keeps its false
        // default.
        assertTrue(prefs().getBoolean("isFirst", false));
        // The log was cleared at the start of the test, so the push-channel message under tag
        // MainApplication must come from this consent.
        assertTrue(ShadowLog.getLogsForTag("MainApplication").stream().anyMatch(l -> l.msg.contains("push channel ready")));
    }

    @Test
    public void disagreeingLeavesToTheHomeScreen() {
        LoadingActivity a = Robolectric.buildActivity(LoadingActivity.class).setup().get();
        consent(a).getView().findViewById(R.id.bt_exit).performClick();
        Intent home = next(a);
        // Leaving is done with a CATEGORY_HOME intent, after which the activity finishes.
        assertTrue(home.hasCategory(Intent.CATEGORY_HOME));
        assertTrue(a.isFinishing());
        assertFalse(prefs().getBoolean("isFirst", false));
    }

    @Test
    public void laterStartWithAUserOpensTheTabsAfterTwoSeconds() {
        // commit writes synchronously, so both values are saved before LoadingActivity reads them.
        prefs().edit().putString("userID", "1").putBoolean("isFirst", true).commit();
        LoadingActivity a = Robolectric.buildActivity(LoadingActivity.class).setup().get();
        assertNull(consent(a));
        // Nothing starts after 1500 ms, but MainActivity starts after a further 600 ms, so the
        // delay falls between 1500 and 2100 ms.
        ShadowLooper.idleMainLooper(1500, java.util.concurrent.TimeUnit.MILLISECONDS);
        assertNull(shadowOf(a).getNextStartedActivity());
        ShadowLooper.idleMainLooper(600, java.util.concurrent.TimeUnit.MILLISECONDS);
        assertOpens(MainActivity.class, shadowOf(a).getNextStartedActivity());
        assertTrue(a.isFinishing());
    }

    @Test
    public void aTappedPushNoticeOpensTheTabs() {
        Intent notice = new Intent(RuntimeEnvironment.getApplication(), PopupPushActivity.class)
                .putExtra("title", "新订单").putExtra("summary", "有新的抢单");
        PopupPushActivity a = Robolectric.buildActivity(PopupPushActivity.class, notice).setup().get();
        // The forwarding happens during setup, so the intent is already queued without idling the
        // looper; pageType "0" is passed on to MainActivity.
        Intent main = shadowOf(a).getNextStartedActivity();
        assertOpens(MainActivity.class, main);
        assertEquals("0", main.getStringExtra("pageType"));
    }
}
