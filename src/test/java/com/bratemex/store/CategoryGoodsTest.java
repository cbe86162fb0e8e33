/*
 * Opens the second-level store screen for category 102 on the stub server and follows one session.
 * Two child categories and ten goods load first. The sort popup then switches to ascending price,
 * and the coupon-price header is clicked twice. Scrolling to the end loads the other four of
 * fourteen goods. Each step waits on adapter data, and isSorted checks order by comparing
 * neighbouring rows under a chosen key and direction.
 */
package com.bratemex.store;

import static com.bratemex.StartApp.click;
import static com.bratemex.StartApp.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.bratemex.MyApplication;
import com.bratemex.R;
import com.bratemex.StartApp;
import com.bratemex.submodule.store.SecondStoreActivity2;
import com.bratemex.submodule.store.adapter.RecommendAdapter;
import com.bratemex.submodule.store.bean.CommodityRecommendData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.function.ToLongFunction;

@RunWith(RobolectricTestRunner.class)
public class CategoryGoodsTest {

    @Test
    public void aCategoryShowsItsChildrenSortsByPriceTogglesTheCouponPriceAndLoadsMore() throws Exception {
        Screens.server();
        Intent intent = new Intent(MyApplication.getContext(), SecondStoreActivity2.class)
                .putExtra(SecondStoreActivity2.SECONDE_STORE_CATEGORYID, 102L)
                .putExtra(SecondStoreActivity2.SECONDE_STORE_LEI, "数码")
                .putExtra(SecondStoreActivity2.SECONDE_STORE_LEVEL, 1);
        SecondStoreActivity2 screen = Robolectric.buildActivity(SecondStoreActivity2.class, intent).setup().get();
        RecyclerView children = screen.findViewById(R.id.store_content_navigation_rc);
        RecyclerView goods = screen.findViewById(R.id.store_content_rc);
        // Waits for both lists together: 2 child rows and a first page of 10 goods.
        until(() -> Screens.count(children) == 2 && ((RecommendAdapter) goods.getAdapter()).getData().size() == 10);
        assertEquals("数码", ((TextView) screen.findViewById(R.id.commodity_title)).getText().toString());

        // the sort popup: price ascending
        click(screen.findViewById(R.id.zong_he_ll));
        // The popup is taken from the application shadow as the latest one shown.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        click(popup.getContentView().findViewById(R.id.jiage_button_ll));
        // 4170 is the expected first price once ascending order applies, so the wait ends only
        // after the re-sorted data arrives.
        until(() -> ((RecommendAdapter) goods.getAdapter()).getData().get(0).minNormalPrice == 4170);
        assertEquals("价格升序", ((TextView) screen.findViewById(R.id.zonghe_home_tv)).getText().toString());
        assertTrue(isSorted(goods, 1, g -> g.minNormalPrice));

        // the price after the coupon: descending, then ascending
        click(screen.findViewById(R.id.quan_hou_price));
        // The first click gives descending order; the wait polls until the data is sorted that
        // way, then the second click reverses it.
        until(() -> isSorted(goods, -1, g -> g.useCouponDiscount));
        click(screen.findViewById(R.id.quan_hou_price));
        until(() -> isSorted(goods, 1, g -> g.useCouponDiscount));

        // load-more brings the last 4 of the 14 goods
        Screens.layout(screen);
        Screens.scrollToEnd(goods);
        until(() -> ((RecommendAdapter) goods.getAdapter()).getData().size() == 14);
    }

    /**
     * Returns false as soon as a neighbouring pair steps against sign, and equal keys pass in
     * either direction. For example, keys 4170, 4170, 5200 pass for sign 1 but fail for sign -1,
     * where 4170 to 5200 steps up. An empty list or a single row counts as sorted.
     */
    private static boolean isSorted(RecyclerView goods, int sign, ToLongFunction<CommodityRecommendData.CommodityRecommendList> key) {
        List<CommodityRecommendData.CommodityRecommendList> data = ((RecommendAdapter) goods.getAdapter()).getData();
        for (int i = 1; i < data.size(); i++) {
            if (Long.signum(key.applyAsLong(data.get(i)) - key.applyAsLong(data.get(i - 1))) == -sign) {
                return false;
            }
        }
        return true;
    }
}
