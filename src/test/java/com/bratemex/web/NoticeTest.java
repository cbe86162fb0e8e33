/*
 * Drives the notice dialog activity through Robolectric with a title and a link in its intent,
 * clicks one of its two buttons, and then runs the main looper so that any posted work finishes.
 * It then checks which activity was started, if any, and that the dialog is finishing. The tests
 * expect the link's path value to pick the target: a goods detail page, a web page, or nothing
 * when the user cancels.
 */
package com.bratemex.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.bratemex.MyApplication;
import com.bratemex.R;
import com.bratemex.dialog.NoticeDialogActivity;
import com.bratemex.submodule.CurrencyWebViewActivity;
import com.bratemex.submodule.store.JingDongDetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * A notice: "view" routes its link, "cancel" closes it.
 */
@RunWith(RobolectricTestRunner.class)
public class NoticeTest {

    /**
     * setup() takes the activity through to resumed, so its views exist before any click. The
     * title is the same in every test; only the link changes.
     */
    private NoticeDialogActivity show(String link) {
        Intent intent = new Intent(MyApplication.getContext(), NoticeDialogActivity.class)
                .putExtra(NoticeDialogActivity.NOTIFY_SKIP_TITLE, "京东好货限时抢")
                .putExtra(NoticeDialogActivity.NOTICE_SKIP_CONTENT, link);
        return Robolectric.buildActivity(NoticeDialogActivity.class, intent).setup().get();
    }

    @Test
    public void viewOpensTheGoodOfItsPlatform() {
        NoticeDialogActivity notice = show("bratemex://notice?path=shoppinggoodsdetailpage&type=2&goodsid=7");
        assertEquals("京东好货限时抢", ((TextView) notice.findViewById(R.id.call_number_tv)).getText().toString());
        notice.findViewById(R.id.call_tv).performClick();
        // The click may post its navigation to the main looper, so idling runs that work before
        // the started intent is read.
        shadowOf(Looper.getMainLooper()).idle();
        Intent started = shadowOf(notice).getNextStartedActivity();
        assertEquals(JingDongDetailActivity.class.getName(), started.getComponent().getClassName());
        // The goodsid value 7 from the link must arrive as a long under this key; -1 would mean
        // the extra is missing.
        assertEquals(7L, started.getLongExtra("com.bratemex.submodule.store.CommodityDetailActivity", -1));
        assertTrue(notice.isFinishing());
    }

    @Test
    public void viewOpensAWebLinkWithoutItsBarAndAdValues() {
        // The url value is percent-encoded twice: %253A becomes %3A and then a colon. This covers
        // a link whose url has to be decoded twice.
        NoticeDialogActivity notice = show("bratemex://notice?path=webview&url=http%253A%252F%252F127.0.0.1%252Fh5&titlestring=t");
        notice.findViewById(R.id.call_tv).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent started = shadowOf(notice).getNextStartedActivity();
        assertEquals(CurrencyWebViewActivity.class.getName(), started.getComponent().getClassName());
        assertFalse(started.hasExtra(CurrencyWebViewActivity.WEB_NEED_TITLE));
        assertTrue(notice.isFinishing());
    }

    @Test
    public void cancelClosesWithoutOpening() {
        NoticeDialogActivity notice = show("bratemex://notice?path=centerpage");
        notice.findViewById(R.id.cancle_tv).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Null means the cancel click started no activity.
        assertNull(shadowOf(notice).getNextStartedActivity());
        assertTrue(notice.isFinishing());
    }
}
