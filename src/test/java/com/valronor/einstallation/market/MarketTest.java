/*
 * Checks the points mall screen, whose NavHostFragment shows one page at a time. page() drains the
 * main looper and returns the host's primary navigation fragment, which is the current page. tab()
 * clicks a bottom-navigation item and then reads the page. One test reaches the mall from
 * MainActivity's shop entry and builds it from the captured intent. The others build
 * MarketMainActivity directly and check the home grids and product detail, the cart's back button,
 * and the "me" page's order states and address list. The helper text() reads a TextView from a
 * laid-out child of a RecyclerView.
 */
package com.valronor.einstallation.market;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.navigation.fragment.NavHostFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.sunfusheng.MarqueeView;
import com.valronor.einstallation.R;
import com.valronor.einstallation.activity.MainActivity;
import com.valronor.einstallation.activity.market.MarketAddressListActivity;
import com.valronor.einstallation.activity.market.MarketMainActivity;
import com.valronor.einstallation.activity.market.MarketProductDetailActivity;
import com.valronor.einstallation.fragment.market.MarketCar;
import com.valronor.einstallation.fragment.market.MarketHome;
import com.valronor.einstallation.fragment.market.MarketPerson;
import com.valronor.einstallation.testing.ServerRule;
import com.youth.banner.Banner;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The points mall: PerSon's shop entry opens it (MarketMainActivity, no extras); the others start it so. */
@RunWith(RobolectricTestRunner.class)
public class MarketTest {

    @Rule
    public ServerRule server = new ServerRule();

    /**
     * Without the idle, pending fragment transactions from navigation may not have run, and the
     * old page would be returned.
     */
    private static Fragment page(MarketMainActivity screen) {
        shadowOf(Looper.getMainLooper()).idle();
        NavHostFragment host = (NavHostFragment) screen.getSupportFragmentManager().findFragmentById(R.id.nav_market_main);
        // The primary navigation fragment is the destination page currently on screen.
        return host.getChildFragmentManager().getPrimaryNavigationFragment();
    }

    private static Fragment tab(MarketMainActivity market, int itemId) {
        market.findViewById(itemId).performClick();
        return page(market);
    }

    /**
     * getChildAt indexes the attached child views, not adapter positions. Those agree only while
     * every row is laid out, as with the ten menu entries here.
     */
    private static String text(RecyclerView rv, int row, int id) {
        return ((TextView) rv.getChildAt(row).findViewById(id)).getText().toString();
    }

    private static Intent clickAndGetStarted(Activity from, View view) {
        view.performClick();
        // Robolectric hands out each started intent once; if the click started nothing, this
        // returns null.
        return shadowOf(from).getNextStartedActivity();
    }

    @Test
    public void perSonShopEntryOpensTheMarketOnItsHomePage() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // This is MainActivity's fourth bottom tab. The wait covers the delay before its page,
        // which holds v_shop, exists.
        main.findViewById(R.id.bottom_nav_04).performClick();
        ServerRule.await(() -> main.findViewById(R.id.v_shop) != null);
        Intent shop = clickAndGetStarted(main, main.findViewById(R.id.v_shop));
        assertEquals(MarketMainActivity.class.getName(), shop.getComponent().getClassName());
        // Building the mall from the captured intent shows that it opens on the home page when
        // started that way.
        assertTrue(page(Robolectric.buildActivity(MarketMainActivity.class, shop).setup().get()) instanceof MarketHome);
    }

    @Test
    public void bottomNavigationSwitchesHomeCartAndMe() {
        MarketMainActivity market = Robolectric.buildActivity(MarketMainActivity.class).setup().get();
        assertTrue(page(market) instanceof MarketHome);
        assertTrue(tab(market, R.id.nav_market_shop_cart) instanceof MarketCar);
        assertTrue(tab(market, R.id.nav_market_my) instanceof MarketPerson);
        assertTrue(tab(market, R.id.nav_market_home) instanceof MarketHome);
        // After switching back, the nav controller's current destination id equals the home menu
        // item's id.
        assertEquals(R.id.nav_market_home, NavHostFragment.findNavController(page(market)).getCurrentDestination().getId());
    }

    @Test
    public void homeShowsItsGridsAndAProductOpensItsDetail() {
        MarketMainActivity market = Robolectric.buildActivity(MarketMainActivity.class).setup().get();
        View home = page(market).requireView();
        // The home banner has three real items.
        assertEquals(3, ((Banner<?, ?>) home.findViewById(R.id.banner)).getRealCount());
        MarqueeView marquee = home.findViewById(R.id.marquee);
        assertEquals("1. 大家好，我是积分商城。", ((TextView) marquee.getCurrentView()).getText().toString());
        RecyclerView menu = home.findViewById(R.id.rv_menu);
        // The menu grid lays out ten entries; the third is read by child index.
        assertEquals(10, menu.getChildCount());
        assertEquals("工具设备", text(menu, 2, R.id.tv_title));
        RecyclerView products = home.findViewById(R.id.rv_product);
        assertEquals(8, products.getChildCount());
        // The first product's points text and the eighth's buyer count are checked.
        assertEquals("+1000积分", text(products, 0, R.id.tv_integral));
        assertEquals("999人购买", text(products, 7, R.id.tv_num));

        // Tapping the fourth product card starts the detail screen, which is then built from that
        // intent.
        Intent detail = clickAndGetStarted(market, products.getChildAt(3));
        assertEquals(MarketProductDetailActivity.class.getName(), detail.getComponent().getClassName());
        MarketProductDetailActivity screen = Robolectric.buildActivity(MarketProductDetailActivity.class, detail).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(3, ((Banner<?, ?>) screen.findViewById(R.id.banner)).getRealCount());
        // The detail list has four laid-out children.
        assertEquals(4, ((RecyclerView) screen.findViewById(R.id.rv)).getChildCount());
        screen.findViewById(R.id.linear_back).performClick();
        // The back control only finishes the detail activity.
        assertTrue(screen.isFinishing());
    }

    @Test
    public void cartBackClosesTheMarket() {
        MarketMainActivity market = Robolectric.buildActivity(MarketMainActivity.class).setup().get();
        View cart = tab(market, R.id.nav_market_shop_cart).requireView();
        assertEquals("购物车", ((TextView) cart.findViewById(R.id.tvTitle)).getText().toString());
        // The cart page's back control finishes the whole MarketMainActivity, not just the page.
        cart.findViewById(R.id.linearBack).performClick();
        assertTrue(market.isFinishing());
    }

    @Test
    public void meShowsOrderStatesAndTheAddressEntryOpensTheAddresses() {
        MarketMainActivity market = Robolectric.buildActivity(MarketMainActivity.class).setup().get();
        View me = tab(market, R.id.nav_market_my).requireView();
        RecyclerView states = me.findViewById(R.id.rv);
        // The "me" page lists five order states, and the first and the last are checked by title.
        assertEquals(5, states.getChildCount());
        assertEquals("待付款", text(states, 0, R.id.tv_title));
        assertEquals("售后", text(states, 4, R.id.tv_title));

        // Both the address icon and the address text start MarketAddressListActivity, and the
        // second intent is used to build the list.
        assertEquals(MarketAddressListActivity.class.getName(),
                clickAndGetStarted(market, me.findViewById(R.id.iv_address)).getComponent().getClassName());
        Intent addresses = clickAndGetStarted(market, me.findViewById(R.id.tv_address));
        MarketAddressListActivity list = Robolectric.buildActivity(MarketAddressListActivity.class, addresses).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView rows = list.findViewById(R.id.rv);
        // The address list shows two entries, and the receiver's name and the detailed address are
        // read from them.
        assertEquals(2, rows.getChildCount());
        assertEquals("收货人：人物名称", text(rows, 0, R.id.tv_name));
        assertEquals("收货地址：这是详细的收货地址", text(rows, 1, R.id.tv_detail));
    }
}
