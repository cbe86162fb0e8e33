package com.bratemex.eat;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.bratemex.R;
import com.bratemex.StartApp;
import com.bratemex.submodule.eat.EatSecontActivity;
import com.bratemex.submodule.eat.StoreDetailActivity;
import com.bratemex.submodule.eat.bean.LocalNavigationBean;
import com.bratemex.submodule.eat.bean.LocalSuggestBean;
import com.chad.library.adapter.base.BaseQuickAdapter;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * A category's shops: sorted by stars from the sort popup, a coupon grabbed, a shop opened.
 */
@RunWith(RobolectricTestRunner.class)
public class CategoryShopsTest {
    private ActivityController<EatSecontActivity> controller;

    @After
    public void close() {
        controller.destroy();
    }

    @SuppressWarnings("unchecked")
    @Test
    public void theCategorysShopsSortGrabAndOpen() throws Exception {
        StartApp.signIn(Eat.USER);
        Intent intent = new Intent(Eat.app(), EatSecontActivity.class)
                .putExtra(EatSecontActivity.CATEGORY_ID, 1L)
                .putExtra(EatSecontActivity.CATEGORY_NAME, "美食");
        controller = Robolectric.buildActivity(EatSecontActivity.class, intent).setup();
        EatSecontActivity activity = controller.get();
        RecyclerView list = activity.findViewById(R.id.main_content_rc);
        // `getAdapter` returns a plain adapter, so the cast is unchecked. Reading `getData` avoids
        // having to lay out rows.
        BaseQuickAdapter<LocalSuggestBean.LocalSuggestContents, ?> shops = (BaseQuickAdapter<LocalSuggestBean.LocalSuggestContents, ?>) list.getAdapter();
        StartApp.until(() -> shops.getData().size() == 4); // 美食 and its 火锅, 小吃
        assertEquals("美食", Eat.text(activity.getWindow().getDecorView(), R.id.nav_title));

        // The sort bar opens a popup. Idling shows it, so that Robolectric's latest popup is this
        // one.
        activity.findViewById(R.id.sort_ll).performClick();
        Eat.idle();
        shadowOf(Eat.app()).getLatestPopupWindow().getContentView().findViewById(R.id.xingji_button_ll).performClick();
        // Sorting keeps all four shops. Only the name in the last place shows that the new order
        // has arrived.
        StartApp.until(() -> shops.getData().size() == 4 && shops.getData().get(3).shopName.equals("云和面馆"));

        shops.getOnItemChildClickListener().onItemChildClick(shops, null, 0);
        StartApp.until(() -> Eat.server().state.where("eat_user_coupons", "uid", Eat.USER).size() == 1);

        // The detail page gets the shop's id under the class name as its extra key. A missing
        // extra would read back as -1.
        shops.getOnItemClickListener().onItemClick(shops, null, 0);
        Intent page = shadowOf(activity).getNextStartedActivity();
        assertEquals(StoreDetailActivity.class.getName(), page.getComponent().getClassName());
        assertEquals(shops.getData().get(0).id, page.getLongExtra(StoreDetailActivity.class.getName(), -1));

        // The wait compares list objects by identity, because the reloaded list has the same size
        // as the one shown.
        Object shown = shops.getData();
        activity.onRefresh(); // pulled down: the category's shops again, not every shop
        StartApp.until(() -> shops.getData() != shown);
        // Four shops again, so the reload has neither added to the old list nor widened it.
        assertEquals(4, shops.getData().size());
    }

    @SuppressWarnings("unchecked")
    @Test
    public void aLocatedCategoryListsItsShopsOnceWithItsGridAndBanners() throws Exception {
        Eat.server();
        StartApp.locateAt(Eat.JINYUN[0], Eat.JINYUN[1]);
        Intent intent = new Intent(Eat.app(), EatSecontActivity.class).putExtra(EatSecontActivity.CATEGORY_ID, 1L);
        controller = Robolectric.buildActivity(EatSecontActivity.class, intent).setup();
        EatSecontActivity activity = controller.get();
        // Only sizes are read here, so a wildcard adapter is enough.
        BaseQuickAdapter<?, ?> shops = (BaseQuickAdapter<?, ?>) ((RecyclerView) activity.findViewById(R.id.main_content_rc)).getAdapter();
        StartApp.until(() -> shops.getData().size() >= 4); // the list, and with it its header, is laid out once shown
        BaseQuickAdapter<LocalNavigationBean.LocalNavigationContents, ?> grid = (BaseQuickAdapter<LocalNavigationBean.LocalNavigationContents, ?>) ((RecyclerView) activity.findViewById(R.id.level_rc)).getAdapter();
        // The banner's first child is the ViewPager that holds its pages.
        ViewPager banner = (ViewPager) ((ViewGroup) activity.findViewById(R.id.eat_banner)).getChildAt(0);
        StartApp.until(() -> grid.getData().size() == 2 && banner.getAdapter() != null);
        long settled = System.currentTimeMillis() + 500; // lets a second first page arrive, if one was asked for
        // `until` serves as a timed idle here. The condition only turns true after the half
        // second, and each round idles the main looper, so a late answer gets in before the counts
        // are checked.
        StartApp.until(() -> System.currentTimeMillis() > settled);
        assertEquals(4, shops.getData().size()); // the stores of 美食, 火锅 and 小吃, each once
        assertEquals(2, grid.getData().size());
        assertEquals("火锅", grid.getData().get(0).title);
        assertEquals("小吃", grid.getData().get(1).title);
        assertEquals(4, banner.getAdapter().getCount()); // eat_banners' 2, and a page at each end for the wrap
    }
}
