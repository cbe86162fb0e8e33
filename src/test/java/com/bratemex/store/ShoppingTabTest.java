/*
 * Exercises the shopping tab of MainActivity: its banner and activity images, the goods lists of
 * the three platforms, load-more, opening a goods detail and the go-to-top button. The tab's
 * ViewPager holds one fragment per platform. The helpers reach each fragment's product_rc list
 * through the FragmentAdapter and read its RecommendAdapter data, so the tests wait on list sizes
 * rather than on views. Page 0 opens JingDongDetailActivity, page 1 CommodityDetailActivity and
 * page 2 TaoBaoDetailActivity. The second test removes activities from the server's state before
 * the screen starts, so the tab loads the shorter list.
 */
package com.bratemex.store;

import static com.bratemex.StartApp.click;
import static com.bratemex.StartApp.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.design.widget.AppBarLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.bratemex.MainActivity;
import com.bratemex.R;
import com.bratemex.StartApp;
import com.bratemex.stubserver.StubServer;
import com.bratemex.submodule.CurrencyWebViewActivity;
import com.bratemex.submodule.newstore.view.ProducHotFragment;
import com.bratemex.submodule.store.CommodityDetailActivity;
import com.bratemex.submodule.store.JingDongDetailActivity;
import com.bratemex.submodule.store.TaoBaoDetailActivity;
import com.bratemex.submodule.store.adapter.RecommendAdapter;
import com.bratemex.submodule.store.bean.CommodityRecommendData;
import com.sinmore.library.app.adapter.FragmentAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class ShoppingTabTest {

    @Test
    public void theShoppingTabOpensItsPagesAndEachPlatformsGoods() throws Exception {
        StubServer server = Screens.server();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.tab_shopping).performClick();
        // findViewById gives null until the tab's fragment has inflated the pager, so the pager is
        // read only after this wait.
        until(() -> main.findViewById(R.id.content_view_pager) != null);
        ViewPager pager = main.findViewById(R.id.content_view_pager);
        // Both the first page's data and the banner's first page must be present before the banner
        // can be clicked.
        until(() -> data(pager, 0) > 0 && Screens.bannerPage(main.findViewById(R.id.new_store_banner)) != null);

        // the banner and the activity images open their web pages
        click(Screens.bannerPage(main.findViewById(R.id.new_store_banner)));
        Intent banner = Screens.next(main);
        assertEquals(CurrencyWebViewActivity.class.getName(), banner.getComponent().getClassName());
        // Only the start of the url is checked: the server's h5/activity/ path; the rest depends
        // on the banner data.
        assertTrue(banner.getStringExtra("com.bratemex.submodule.CommonWebViewActivity").startsWith(server.url() + "h5/activity/"));
        Fragment tab = main.getSupportFragmentManager().findFragmentById(R.id.main_container);
        // The test waits for the tab fragment's imgContent field to be set before clicking an
        // activity image.
        until(() -> ReflectionHelpers.getField(tab, "imgContent") != null);
        click(main.findViewById(R.id.activity_img2));
        Intent activity = Screens.next(main);
        assertEquals(server.url() + "h5/ecommerce/activity/2", activity.getStringExtra("com.bratemex.submodule.CommonWebViewActivity"));
        assertEquals("9块9包邮", activity.getStringExtra("com.bratemex.submodule.CommonWebViewActivity.common_titl"));

        // the JD page gives 10 of its 12 goods, then the rest on load-more; a good opens its screen
        assertEquals(10, data(pager, 0));
        RecyclerView jd = list(pager, 0);
        // Scrolling to the last row binds the load-more row, after which the first page's count
        // should reach 12.
        Screens.scrollToEnd(jd);
        until(() -> data(pager, 0) == 12);
        openFirst(main, pager, 0, JingDongDetailActivity.class);

        // the PDD and Taobao tabs open the detail screen of their platform
        click(main.findViewById(R.id.pinduoduo_rl));
        openFirst(main, pager, 1, CommodityDetailActivity.class);
        click(main.findViewById(R.id.taobao_rl));
        openFirst(main, pager, 2, TaoBaoDetailActivity.class);

        // with the tabs pinned at the top, the button goes back to the top
        click(main.findViewById(R.id.jingdong_rl));
        AppBarLayout appBar = main.findViewById(R.id.app_bar);
        // The bar is collapsed without animation so the layout that follows sees the final offset
        // at once.
        appBar.setExpanded(false, false);
        Screens.layout(main);
        View goTop = main.findViewById(R.id.iv_gotop);
        assertEquals(View.VISIBLE, goTop.getVisibility());
        // Scrolling the list down to row 11 first means the go-top click has to both expand the
        // bar (top 0) and bring row 0 back into view.
        jd.scrollToPosition(11);
        click(goTop);
        Screens.layout(main);
        assertEquals(0, appBar.getTop());
        assertEquals(0, ((LinearLayoutManager) jd.getLayoutManager()).findFirstVisibleItemPosition());
    }

    @Test
    public void fewerThanFiveActivitiesShowAndOpenOnlyThoseListed() throws Exception {
        StubServer server = Screens.server();
        // Index 4 is removed before index 3 so the original fourth and fifth entries go; removing
        // 3 first would shift the later entry down and drop the sixth instead.
        server.state.list("store_activities").remove(4);
        server.state.list("store_activities").remove(3);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.tab_shopping).performClick();
        until(() -> main.findViewById(R.id.content_view_pager) != null);
        Fragment tab = main.getSupportFragmentManager().findFragmentById(R.id.main_container);
        until(() -> ReflectionHelpers.getField(tab, "imgContent") != null);
        // The screen must not finish when it loads the shorter list.
        assertFalse(main.isFinishing());

        // a missing activity's image opens nothing; a listed one opens its page
        click(main.findViewById(R.id.activity_img4));
        // activity_img4 has no entry left, so clicking it must start nothing and the next started
        // intent is null.
        assertNull(Screens.next(main));
        click(main.findViewById(R.id.activity_img2));
        assertEquals(server.url() + "h5/ecommerce/activity/2", Screens.next(main).getStringExtra("com.bratemex.submodule.CommonWebViewActivity"));
    }

    /**
     * Opens the first goods on one page and checks the started screen, its goods id extra and the
     * item's platform code. The list is scrolled to 0 and laid out so
     * findViewHolderForAdapterPosition(0) has a bound holder to click. The expected platform is
     * indexed by page: page 0 expects 2, page 1 expects 1 and page 2 expects 3.
     */
    private static void openFirst(MainActivity main, ViewPager pager, int page, Class<?> screen) throws Exception {
        RecyclerView list = list(pager, page);
        until(() -> data(pager, page) > 0);
        list.scrollToPosition(0);
        Screens.layout(main);
        click(list.findViewHolderForAdapterPosition(0).itemView);
        Intent detail = Screens.next(main);
        CommodityRecommendData.CommodityRecommendList first = ((RecommendAdapter) list.getAdapter()).getData().get(0);
        assertEquals(screen.getName(), detail.getComponent().getClassName());
        assertEquals(first.goodsId, detail.getLongExtra(CommodityDetailActivity.COMMODITY_GOOD_ID, -1));
        assertEquals(new int[]{2, 1, 3}[page], first.goodsPlatform);
    }

    private static RecyclerView list(ViewPager pager, int page) {
        // getItem gives the page's fragment; before that fragment has a view the list is null.
        View view = ((FragmentAdapter) pager.getAdapter()).getItem(page).getView();
        return view == null ? null : view.findViewById(R.id.product_rc);
    }

    private static int data(ViewPager pager, int page) {
        // Zero is returned while the pager has no adapter or the page has no view, so callers can
        // poll on it from the start.
        RecyclerView list = pager.getAdapter() == null ? null : list(pager, page);
        return list == null ? 0 : ((RecommendAdapter) list.getAdapter()).getData().size();
    }
}
