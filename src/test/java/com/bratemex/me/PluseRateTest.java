/*
 * Tests the rate coupon screen, whose pager shows one status per tab and puts each status's count
 * in its title. With the stub's own data, the tabs hold 1, 2 and 1 entries, and the titles show
 * those counts. The second test adds ten copies of an in-effect coupon. It checks that the list
 * loads ten rows, and then an eleventh once the list is laid out to its end.
 */
package com.bratemex.me;

import static org.junit.Assert.assertEquals;

import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.bratemex.R;
import com.bratemex.StartApp;
import com.bratemex.stubserver.StubServer;
import com.bratemex.submodule.rebate.PluseRateActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PluseRateTest {

    private static RecyclerView list(PluseRateActivity activity, int tab) {
        Fragment page = (Fragment) ((ViewPager) activity.findViewById(R.id.view_pager)).getAdapter()
                .instantiateItem((ViewPager) activity.findViewById(R.id.view_pager), tab);
        return page.getView().findViewById(R.id.rate_rc);
    }

    @Test
    public void eachTabListsItsStatusAndTheTitlesCountThem() throws Exception {
        StartApp.signIn(Stand.UID);
        PluseRateActivity activity = Robolectric.buildActivity(PluseRateActivity.class).setup().get();
        ViewPager pager = activity.findViewById(R.id.view_pager);
        // Tab 0 fills as the screen opens; tab 1 is only checked after the pager moves to it.
        StartApp.until(() -> Stand.rows(list(activity, 0)) == 1);
        assertEquals("已生效（1）", pager.getAdapter().getPageTitle(0).toString());
        assertEquals("待生效（2）", pager.getAdapter().getPageTitle(1).toString());
        assertEquals("已结算（1）", pager.getAdapter().getPageTitle(2).toString());

        pager.setCurrentItem(1);
        StartApp.until(() -> Stand.rows(list(activity, 1)) == 2);
    }

    @Test
    public void theListsEndAsksForTheNextPage() throws Exception {
        StubServer server = StartApp.signIn(Stand.UID);
        for (int i = 0; i < 10; i++) { // eleven in effect: ten a page
            // Copies of 9501 keep its status, so all of them land on tab 0, making eleven with the
            // original.
            server.state.list("rebateRateCoupons").add(server.state.find("rebateRateCoupons", 9501).deepCopy());
        }
        PluseRateActivity activity = Robolectric.buildActivity(PluseRateActivity.class).setup().get();
        RecyclerView list = list(activity, 0);
        // The first page stops at ten rows, so the eleventh can only come from a further request.
        StartApp.until(() -> Stand.rows(list) == 10);
        // A 4000 px height fits all ten rows, so the list's end is in view without any scrolling.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 4000); // scrolled to its end
        StartApp.until(() -> Stand.rows(list) == 11);
    }
}
