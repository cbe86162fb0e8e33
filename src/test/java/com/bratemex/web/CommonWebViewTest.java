/*
 * Starts CommonWebViewActivity the way the store tab does, with a url, title, share type and share
 * id, and follows the page through loading, progress, sharing and calls from its script. Progress
 * is driven by calling the shadow's WebChromeClient directly. Share is pressed only after
 * shareContent is set, and the androidFun interface is called as the page's script would call it.
 * The second test gives only a url and checks that the share button is hidden.
 */
package com.bratemex.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bratemex.MyApplication;
import com.bratemex.R;
import com.bratemex.StartApp;
import com.bratemex.stubserver.StubServer;
import com.bratemex.submodule.CommonWebViewActivity;
import com.bratemex.submodule.eat.StoreDetailActivity;
import com.bratemex.submodule.store.CommodityDetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;
import org.robolectric.util.ReflectionHelpers;

/**
 * A web page with share: title, progress, back, the page's calls into the app, the share sheet.
 */
@RunWith(RobolectricTestRunner.class)
public class CommonWebViewTest {

    @Test
    public void aSharedActivityPageShowsAndOpensGoodsAndShops() throws Exception {
        StubServer server = StartApp.useStubServer();
        // As the store tab starts it: the share id is the banner's int category id.
        Intent intent = new Intent(MyApplication.getContext(), CommonWebViewActivity.class)
                .putExtra(CommonWebViewActivity.COMMON_WEB_URL, server.url() + "h5/activity?id=1")
                .putExtra(CommonWebViewActivity.COMMON_WEB_TITL, "拼多多百亿补贴")
                .putExtra(CommonWebViewActivity.SHARE_TYPE, 1)
                .putExtra(CommonWebViewActivity.SHARE_ID, 1);
        CommonWebViewActivity page = Robolectric.buildActivity(CommonWebViewActivity.class, intent).setup().get();
        WebView webView = page.findViewById(R.id.commen_webview);
        ShadowWebView shadow = shadowOf(webView);
        assertEquals("拼多多百亿补贴", ((TextView) page.findViewById(R.id.commodity_title)).getText().toString());
        // The given url already holds ?id=1, so the userAgent parameter must be appended with &
        // and the check compares the whole prefix.
        assertTrue(shadow.getLastLoadedUrl().startsWith(server.url() + "h5/activity?id=1&userAgent=bratemex_android_"));
        // The chrome client is called as a WebView would call it during loading; the value 40 must
        // reach the progress bar unchanged.
        shadow.getWebChromeClient().onProgressChanged(webView, 40);
        assertEquals(40, ((ProgressBar) page.findViewById(R.id.progress)).getProgress());

        // The test waits for the activity's shareContent field so the sheet has data to send.
        StartApp.until(() -> ReflectionHelpers.getField(page, "shareContent") != null);
        page.findViewById(R.id.share_button).performClick();
        // Idling the main looper runs the fragment transaction that shows the sheet, so
        // findFragmentByTag can find it.
        shadowOf(Looper.getMainLooper()).idle();
        // The sheet is looked up by the activity's simple class name.
        DialogFragment sheet = (DialogFragment) page.getSupportFragmentManager().findFragmentByTag(CommonWebViewActivity.class.getSimpleName());
        sheet.getView().findViewById(R.id.wei_xin_share_ll).performClick();
        // The share data came from the server: its picture loads and goes to WeChat, absent here.
        StartApp.until(() -> "您还没有安装微信".equals(ShadowToast.getTextOfLatestToast()));

        CommonWebViewActivity.CommonNative app = (CommonWebViewActivity.CommonNative) shadow.getJavascriptInterface("androidFun");
        // The interface takes a JSON string; id 12 must come through as the long extra 12 on the
        // CommodityDetailActivity intent, under a key equal to that class's full name.
        app.navigateToProductDetail("{\"id\":12}");
        Intent goods = shadowOf(page).getNextStartedActivity();
        assertEquals(CommodityDetailActivity.class.getName(), goods.getComponent().getClassName());
        assertEquals(12L, goods.getLongExtra("com.bratemex.submodule.store.CommodityDetailActivity", -1));
        app.navigateToBusinessDetail("{\"id\":3}");
        Intent shop = shadowOf(page).getNextStartedActivity();
        assertEquals(StoreDetailActivity.class.getName(), shop.getComponent().getClassName());

        page.findViewById(R.id.goback_rl).performClick();
        assertTrue(page.isFinishing());
    }

    @Test
    public void aPageWithoutShareTypeHidesTheShareButton() {
        Intent intent = new Intent(MyApplication.getContext(), CommonWebViewActivity.class)
                .putExtra(CommonWebViewActivity.COMMON_WEB_URL, "http://127.0.0.1:1/h5/help");
        CommonWebViewActivity page = Robolectric.buildActivity(CommonWebViewActivity.class, intent).setup().get();
        assertEquals(View.GONE, page.findViewById(R.id.share_button).getVisibility());
    }
}
