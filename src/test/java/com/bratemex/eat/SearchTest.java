/*
 * Covers SearchActivity for partner region 3104 at the JINYUN coordinates. In the first test, a
 * query launches SearchResultActivity, is kept in the history that RecordsDao stores under "007",
 * and the result list's coupon row opens its web page. The second test seeds two history entries,
 * checks that the newest comes first, and clears them through the confirm dialog. openSearch()
 * builds the search screen for both tests; the result screen exists only in the first, which is
 * why close() checks it for null.
 */
package com.bratemex.eat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.bratemex.R;
import com.bratemex.StartApp;
import com.bratemex.db.RecordsDao;
import com.bratemex.submodule.CurrencyWebViewActivity;
import com.bratemex.submodule.store.SearchActivity;
import com.bratemex.submodule.store.SearchResultActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;

/**
 * Searching the region's coupons and shops, and the search history.
 */
@RunWith(RobolectricTestRunner.class)
public class SearchTest {
    private ActivityController<SearchActivity> search;
    private ActivityController<SearchResultActivity> result;

    @After
    public void close() {
        search.destroy();
        if (result != null) {
            result.destroy();
        }
    }

    private SearchActivity openSearch() throws Exception {
        Eat.server();
        // Latitude and longitude are cast to float because these keys are read as float extras; a
        // double stored under them would not be read as a float.
        Intent intent = new Intent(Eat.app(), SearchActivity.class)
                .putExtra(SearchActivity.USER_PARTNER_ID, 3104L)
                .putExtra(SearchActivity.USER_FLOAT_LAT, (float) Eat.JINYUN[0])
                .putExtra(SearchActivity.USER_FLOAT_LON, (float) Eat.JINYUN[1]);
        search = Robolectric.buildActivity(SearchActivity.class, intent).setup();
        return search.get();
    }

    @Test
    public void aQueryIsKeptAndFindsTheRegionsCouponsAndShopsWhichOpenTheirPages() throws Exception {
        SearchActivity activity = openSearch();
        EditText query = activity.findViewById(R.id.search_text);
        query.setText("火锅");
        // Firing IME_ACTION_SEARCH on the field is what submits the query; the started intent is
        // then read from the shadow rather than launched.
        query.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals("火锅", intent.getStringExtra(SearchResultActivity.SEARCH_KEY_WORD));
        assertEquals(3104L, intent.getLongExtra(SearchResultActivity.USER_PARTNER_ID, -1));
        // The query must be in the history as soon as it is submitted, before any result is shown.
        assertEquals(Arrays.asList("火锅"), new RecordsDao(activity, "007").getRecordsByNumber(10));

        // The captured intent builds the result screen, so that screen receives the same keyword
        // and partner id.
        result = Robolectric.buildActivity(SearchResultActivity.class, intent).setup();
        RecyclerView list = result.get().findViewById(R.id.store_content_rc);
        StartApp.until(() -> list.getAdapter().getItemCount() >= 3);
        // Laying out the window gives the RecyclerView its child views; without it,
        // findViewHolderForAdapterPosition would find no holder.
        Eat.layout(result.get().getWindow().getDecorView());
        // Row 0 is a coupon and row 2 is a shop; the wait above asked for at least 3 rows, so row
        // 2 exists.
        assertEquals("100元代金券", ((TextView) list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.discount_coupon)).getText().toString());
        assertEquals("老街火锅", ((TextView) list.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.shop_title_tv)).getText().toString());

        Eat.tapRow(result.get().getWindow().getDecorView(), list, 0);
        Intent page = shadowOf(result.get()).getNextStartedActivity();
        assertEquals(CurrencyWebViewActivity.class.getName(), page.getComponent().getClassName());
        assertEquals(3, page.getIntExtra("web_frome_type", 0));
        // Tapping the coupon row must pass type 3 and the coupon's id 301 to the web page.
        assertEquals(301L, page.getLongExtra("web_use_couponid", 0));
    }

    @Test
    public void theHistoryShowsNewestFirstAndIsDeletedAfterAConfirm() throws Exception {
        RecordsDao records = new RecordsDao(Eat.app(), "007");
        records.addRecords("烤鱼");
        // The entries are added in this order, so the later one must be the first tag shown.
        records.addRecords("火锅");
        SearchActivity activity = openSearch();
        ViewGroup tags = activity.findViewById(R.id.fl_search_records);
        StartApp.until(() -> tags.getChildCount() == 2);
        assertEquals("火锅", ((TextView) tags.getChildAt(0)).getText().toString());

        activity.findViewById(R.id.delete_img).performClick();
        Eat.idle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        StartApp.until(() -> activity.findViewById(R.id.history_ll).getVisibility() == View.GONE);
        assertTrue(records.getRecordsByNumber(10).isEmpty());
    }
}
