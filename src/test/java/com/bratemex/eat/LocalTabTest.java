package com.bratemex.eat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.bratemex.MainActivity;
import com.bratemex.MyApplication;
import com.bratemex.R;
import com.bratemex.StartApp;
import com.bratemex.submodule.CurrencyWebViewActivity;
import com.bratemex.submodule.eat.newlocal.HotFragment;
import com.bratemex.submodule.eat.newlocal.NewEatFragement;
import com.bratemex.submodule.little.EatChooseAddressActivity;
import com.bratemex.submodule.me.OrderListActivity;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.sinmore.library.app.adapter.FragmentAdapter;
import com.sinmore.library.util.SPManagerDefault;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * The local tab from the app's start: its region, navigation grid, activity cards and hot lists.
 */
@RunWith(RobolectricTestRunner.class)
public class LocalTabTest {
    private ActivityController<MainActivity> controller;

    @After
    public void close() {
        controller.destroy();
    }

    /**
     * Returns the first NewEatFragement in the activity's fragment manager. It throws if the local
     * tab has not been clicked and idled yet.
     */
    static NewEatFragement localTab(MainActivity main) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof NewEatFragement) {
                return (NewEatFragement) f;
            }
        }
        throw new AssertionError("no local tab");
    }

    private NewEatFragement openTab() throws Exception {
        Eat.server();
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        controller.get().findViewById(R.id.tab_local).performClick();
        Eat.idle();
        return localTab(controller.get());
    }

    @Test
    public void theLocatedRegionLoadsTheGridCardsAndHotListsAndAnItemOpensItsPage() throws Exception {
        StartApp.locateAt(Eat.JINYUN[0], Eat.JINYUN[1]);
        NewEatFragement tab = openTab();
        View root = tab.getView();
        RecyclerView grid = root.findViewById(R.id.eat_shop_rc);
        // The wait covers both the five grid items and the first card's name, because they come
        // from separate answers.
        StartApp.until(() -> grid.getAdapter().getItemCount() == 5 && "一元秒杀".equals(Eat.text(root, R.id.eat_discount_name)));
        assertEquals("缙云", Eat.text(root, R.id.address_tv));
        assertEquals(3104, Eat.storedRegion());
        // The latitude is stored as a float, so it is compared within 0.001.
        assertEquals(28.66f, SPManagerDefault.getInstance().getFloat("user_lat", 0f), 0.001f); // for the centre's lists
        assertEquals("新店特惠", Eat.text(root, R.id.eat_discount_name1));

        ViewPager pager = root.findViewById(R.id.content_view_pager);
        HotFragment today = (HotFragment) ((FragmentAdapter) pager.getAdapter()).getItem(0);
        BaseQuickAdapter<?, ?> hot = (BaseQuickAdapter<?, ?>) ((RecyclerView) today.getView().findViewById(R.id.hot_rc)).getAdapter();
        // The first page has five hot rows, and loading more adds three, for eight in all.
        StartApp.until(() -> hot.getData().size() == 5);
        today.onLoadMoreRequested();
        StartApp.until(() -> hot.getData().size() == 8);
        // The day-after-tomorrow entry selects page 2 of the pager.
        root.findViewById(R.id.after_tomorrow_ll).performClick();
        Eat.idle();
        assertEquals(2, pager.getCurrentItem());

        Eat.tapRow(controller.get().getWindow().getDecorView(), grid, 0);
        Intent page = shadowOf(controller.get()).getNextStartedActivity();
        assertEquals(CurrencyWebViewActivity.class.getName(), page.getComponent().getClassName());
        // The extras are read under literal keys, and the URL is checked only by its ending.
        assertTrue(page.getStringExtra("com.bratemex.submodule.CommonWebViewActivity").endsWith("h5/local/category?id=1"));
        assertEquals("美食", page.getStringExtra("com.bratemex.submodule.CommonWebViewActivity.common_titl"));
    }

    @Test
    public void withNoRegionKnownChoosingIsOffered() throws Exception {
        // There is no location fix and no stored region here, so the tab shows its error layout
        // with "点击选择".
        NewEatFragement tab = openTab();
        View root = tab.getView();
        assertEquals(View.VISIBLE, root.findViewById(R.id.erro_layout).getVisibility());
        assertEquals("点击选择", Eat.text(root, R.id.address_tv));
        root.findViewById(R.id.start_address_permision).performClick();
        Eat.idle();
        Intent choose = shadowOf(controller.get()).getNextStartedActivity();
        assertEquals(EatChooseAddressActivity.class.getName(), choose.getComponent().getClassName());
        // The user signs in before the discount entry is tapped, which then opens the order list.
        StartApp.signIn(Eat.USER);
        root.findViewById(R.id.pay_discount).performClick();
        Eat.idle();
        assertEquals(OrderListActivity.class.getName(), shadowOf(controller.get()).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aLocatedRegionOtherThanTheStoredOneIsOfferedOncePerStartAndTheAnswerKept() throws Exception {
        StartApp.locateAt(Eat.JINYUN[0], Eat.JINYUN[1]);
        // The stored 青田 (3101) differs from the located 缙云 (3104), which brings up the switch
        // dialog.
        Eat.storeRegion(3101, "青田");
        NewEatFragement tab = openTab();
        StartApp.until(() -> tab.getFragmentManager().findFragmentByTag("NewEatFragement") != null);
        ((DialogFragment) tab.getFragmentManager().findFragmentByTag("NewEatFragement")).getView()
                .findViewById(R.id.remain_sure_button).performClick();
        Eat.idle();
        assertEquals(3104, Eat.storedRegion());
        assertEquals("缙云", Eat.text(tab.getView(), R.id.address_tv));
        // Accepting clears the application-wide flag, so the dialog is not offered again during
        // this start.
        assertTrue(!MyApplication.isShowChangeLocation);

        // After 青田 is stored again and the tab is refreshed, the cleared flag means no dialog is
        // offered. The tab loads 青田 with its two grid items and keeps 3101.
        Eat.storeRegion(3101, "青田");
        tab.onRefresh(null);
        RecyclerView grid = tab.getView().findViewById(R.id.eat_shop_rc);
        StartApp.until(() -> "青田".equals(Eat.text(tab.getView(), R.id.address_tv)) && grid.getAdapter().getItemCount() == 2);
        assertEquals(3101, Eat.storedRegion());
    }
}
