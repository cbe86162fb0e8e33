package com.bratemex.me;

import static org.junit.Assert.assertEquals;

import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;

import com.bratemex.R;
import com.bratemex.StartApp;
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
        StartApp.until(() -> Stand.rows(list(activity, 0)) == 1);
        assertEquals("已生效（1）", pager.getAdapter().getPageTitle(0).toString());
        assertEquals("待生效（2）", pager.getAdapter().getPageTitle(1).toString());
        assertEquals("已结算（1）", pager.getAdapter().getPageTitle(2).toString());

        pager.setCurrentItem(1);
        StartApp.until(() -> Stand.rows(list(activity, 1)) == 2);
    }
}
