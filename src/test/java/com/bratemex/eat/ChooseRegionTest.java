/*
 * Picks the local tab's region from the region chooser and checks what the tab does with the
 * result. Located at 缙云, the tab opens the chooser, whose intent is replayed into its own
 * controller. The chooser's rows are checked, tapping 青田 stores region 3101 and finishes with
 * result 101, and that result is fed back to the tab's `onActivityResult`. The test then declines
 * the location switch, sees 青田's grid, and finally stores 泰顺 directly to check that the hot list
 * empties.
 */
package com.bratemex.eat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.bratemex.MainActivity;
import com.bratemex.R;
import com.bratemex.StartApp;
import com.bratemex.submodule.eat.newlocal.HotFragment;
import com.bratemex.submodule.eat.newlocal.NewEatFragement;
import com.bratemex.submodule.little.EatChooseAddressActivity;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.sinmore.library.app.adapter.FragmentAdapter;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * Choosing the tab's region from the list of regions, with its side index and located entry.
 */
@RunWith(RobolectricTestRunner.class)
public class ChooseRegionTest {
    private ActivityController<MainActivity> main;
    private ActivityController<EatChooseAddressActivity> chooser;

    @After
    public void close() {
        chooser.destroy();
        main.destroy();
    }

    @Test
    public void theChosenRegionIsStoredAndReloadsTheTab() throws Exception {
        Eat.server();
        StartApp.locateAt(Eat.JINYUN[0], Eat.JINYUN[1]);
        main = Robolectric.buildActivity(MainActivity.class).setup();
        // Opening the tab and idling adds the local fragment, which `localTab` looks up.
        main.get().findViewById(R.id.tab_local).performClick();
        Eat.idle();
        NewEatFragement tab = LocalTabTest.localTab(main.get());
        StartApp.until(() -> "缙云".equals(Eat.text(tab.getView(), R.id.address_tv)));

        // Tapping the region name starts the chooser. Robolectric only records the intent, so the
        // test builds the chooser from it.
        tab.getView().findViewById(R.id.address_tv).performClick();
        Eat.idle();
        Intent intent = shadowOf(main.get()).getNextStartedActivity();
        chooser = Robolectric.buildActivity(EatChooseAddressActivity.class, intent).setup();
        EatChooseAddressActivity activity = chooser.get();
        RecyclerView list = activity.findViewById(R.id.cp_city_recyclerview);
        StartApp.until(() -> list.getAdapter().getItemCount() == 7); // located entry, hot grid, five regions
        View decor = activity.getWindow().getDecorView();
        // The chooser's rows are bound only once laid out. `findViewHolderForAdapterPosition` has
        // no holder for rows that are not bound.
        Eat.layout(decor);
        // Row 0 is the located entry and row 2 is the first region. These rows are the located
        // entry and the hot grid (as counted in the comment above), followed by the region list.
        assertEquals("定位：缙云", ((TextView) list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.city_located_tv)).getText().toString());
        assertEquals("缙云", ((TextView) list.findViewHolderForAdapterPosition(2).itemView).getText().toString());

        Eat.tapRow(decor, list, 3); // 青田, second by pinyin
        // 3101 is 青田's region. 101 is the result code that the tab's `onActivityResult` is called
        // with below.
        assertEquals(3101, Eat.storedRegion());
        assertEquals(101, shadowOf(activity).getResultCode());
        assertTrue(activity.isFinishing());

        // The tab reloads; the location still differs from the choice, so the switch is offered
        // (once this start): keeping the choice loads its grid.
        tab.onActivityResult(101, 101, null);
        // The switch offer is a dialog fragment tagged "NewEatFragement". It is added only after
        // the reload compares the location fix with the choice, so the test has to wait for it.
        StartApp.until(() -> tab.getFragmentManager().findFragmentByTag("NewEatFragement") != null);
        ((DialogFragment) tab.getFragmentManager().findFragmentByTag("NewEatFragement")).getView()
                .findViewById(R.id.remain_cancle_button).performClick();
        RecyclerView grid = tab.getView().findViewById(R.id.eat_shop_rc);
        StartApp.until(() -> "青田".equals(Eat.text(tab.getView(), R.id.address_tv)) && grid.getAdapter().getItemCount() == 2);
        // Declining the switch keeps 青田 and not the located 缙云 (3104).
        assertEquals(3101, Eat.storedRegion());

        // A region with no hot list (泰顺) leaves none of 青田's two rows on screen.
        HotFragment today = (HotFragment) ((FragmentAdapter) ((ViewPager) tab.getView().findViewById(R.id.content_view_pager)).getAdapter()).getItem(0);
        BaseQuickAdapter<?, ?> hot = (BaseQuickAdapter<?, ?>) ((RecyclerView) today.getView().findViewById(R.id.hot_rc)).getAdapter();
        // Waiting for 青田's two hot rows first makes sure that the later empty list comes from the
        // switch and not from a list that never loaded.
        StartApp.until(() -> hot.getData().size() == 2);
        // Stores the region the same way the chooser would, without opening it, and then replays
        // the chooser's result.
        Eat.storeRegion(3105, "泰顺");
        tab.onActivityResult(101, 101, null);
        StartApp.until(() -> "泰顺".equals(Eat.text(tab.getView(), R.id.address_tv)) && hot.getData().isEmpty());
    }
}
