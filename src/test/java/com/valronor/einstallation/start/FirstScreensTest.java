/*
 * Robolectric tests that open single screens, either with a prepared intent or with seeded server
 * data, and check what each screen shows and which intent each tap produces. Each test builds its
 * activity with Robolectric.buildActivity(...).setup(), which runs it up to resumed, then reads
 * views by id and takes started intents from the activity shadow. The ServerRule field supplies a
 * server per test: tests edit its state directly, such as the notices table, and compare URLs
 * against its base URL. Results that arrive asynchronously are checked through ServerRule.await
 * rather than asserted immediately.
 */
package com.valronor.einstallation.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.valronor.einstallation.R;
import com.valronor.einstallation.activity.result.ResultCallActivity;
import com.valronor.einstallation.activity.result.ResultSuccessActivity;
import com.valronor.einstallation.activity.train.TrainActivity;
import com.valronor.einstallation.activity.webview.WebViewActivity;
import com.valronor.einstallation.testing.ServerRule;
import com.valronor.einstallation.widget.dialog.TwoButtonDialog;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/** The first screens: web page, training list, result page, customer-service call. */
@RunWith(RobolectricTestRunner.class)
public class FirstScreensTest {
    /**
     * JUnit applies a rule only when it is a public field; a new instance is built for every test.
     */
    @Rule
    public ServerRule serverRule = new ServerRule();

    @Test
    public void webViewLoadsTheGivenPageAndBackCloses() {
        // WebViewActivity reads the extras "title" and "webURL"; the test checks that both arrive
        // unchanged, the title in tv_title and the URL as the last one the WebView shadow
        // recorded.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebViewActivity.class)
                .putExtra("title", "用户协议").putExtra("webURL", "http://www.app.example/interface/law.asp");
        WebViewActivity activity = Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
        assertEquals("用户协议", ((TextView) activity.findViewById(R.id.tv_title)).getText().toString());
        WebView webView = activity.findViewById(R.id.webView);
        assertEquals("http://www.app.example/interface/law.asp", shadowOf(webView).getLastLoadedUrl());
        // The back control finishes the activity instead of starting another one; isFinishing
        // reports this without the activity being destroyed.
        activity.findViewById(R.id.linear_back).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void trainingListPagesWithLastIdAndOpensANotice() {
        TrainActivity activity = Robolectric.buildActivity(TrainActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        // The list fills only after the server answers, so the first count is awaited instead of
        // read straight after setup.
        ServerRule.await(() -> list.getAdapter().getItemCount() > 0);
        // Keeping the size of the first page lets the load-more step below show that rows are
        // appended (the count grows past firstPage) rather than replaced.
        int firstPage = list.getAdapter().getItemCount();
        // The "nothing" placeholder stays hidden once the list has rows; the empty-table test
        // below checks the opposite case.
        assertEquals(View.GONE, activity.findViewById(R.id.nothing).getVisibility());

        TwinklingRefreshLayout refresh = activity.findViewById(R.id.refreshLayout);
        // startLoadMore fires the layout's load-more listener as if the user had pulled up at the
        // bottom.
        refresh.startLoadMore();
        ServerRule.await(() -> list.getAdapter().getItemCount() > firstPage);

        // The RecyclerView has no laid-out children yet, so it is measured and laid out in a fixed
        // 1000x2000 box; without this, findViewHolderForAdapterPosition(0) returns null.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        // getNextStartedActivity removes the intent it returns, so each started screen is seen
        // once.
        Intent web = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("培训中心", web.getStringExtra("title"));
        // The notice page must be served by the test server, so its URL starts with that server's
        // base URL.
        assertTrue(web.getStringExtra("webURL").startsWith(serverRule.server().baseUrl()));
    }

    @Test
    public void trainingListShowsNothingWhenEmpty() {
        // Clearing the table before the activity starts makes the very first request return no
        // rows.
        serverRule.server().state().table("notices").clear();
        TrainActivity activity = Robolectric.buildActivity(TrainActivity.class).setup().get();
        // The test has no assertion; it passes only if the await condition becomes true.
        ServerRule.await(() -> activity.findViewById(R.id.nothing).getVisibility() == View.VISIBLE);
    }

    @Test
    public void resultPageShowsTheTextsAndThePictureOfItsType() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ResultSuccessActivity.class)
                .putExtra("resultType", "1").putExtra("strTitle", "抢单成功")
                .putExtra("hint01", "等待审核").putExtra("hint02", "请保持电话畅通");
        // resultType picks the picture; the three text extras go to tv_title, tv_hint_01 and
        // tv_hint_02 in that order.
        ResultSuccessActivity activity = Robolectric.buildActivity(ResultSuccessActivity.class, intent).setup().get();
        assertEquals("抢单成功", ((TextView) activity.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("等待审核", ((TextView) activity.findViewById(R.id.tv_hint_01)).getText().toString());
        assertEquals("请保持电话畅通", ((TextView) activity.findViewById(R.id.tv_hint_02)).getText().toString());
        ImageView logo = activity.findViewById(R.id.iv_logo);
        // The picture is set asynchronously, so the test waits for a non-null drawable instead of
        // checking it at once.
        ServerRule.await(() -> logo.getDrawable() != null);
    }

    @Test
    public void callAsksThroughTheDialogWithoutPermissionAndCallsWithIt() {
        ResultCallActivity activity = Robolectric.buildActivity(ResultCallActivity.class).setup().get();
        // Without CALL_PHONE the click shows a TwoButtonDialog and starts nothing; idling the main
        // looper runs the pending fragment transaction so the dialog appears in the fragment
        // manager.
        activity.findViewById(R.id.bt_call).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(activity.getSupportFragmentManager().getFragments().get(0) instanceof TwoButtonDialog);
        assertNull(shadowOf(activity).getNextStartedActivity());

        // Once the permission is granted, the same button starts an ACTION_CALL intent with no
        // dialog in between.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        activity.findViewById(R.id.bt_call).performClick();
        Intent call = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
    }
}
