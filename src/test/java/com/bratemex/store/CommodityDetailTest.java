/*
 * Drives the PDD goods detail screen for goods 1001 through every exit it offers: the gallery
 * preview, the buy button, the moments share row and the poster share. Screens.next takes the next
 * recorded started-activity intent off the activity's shadow, so each click is checked before the
 * next one is made. The buy button is pressed twice, first signed out and again after
 * StartApp.signIn(1001), because the first press only records a LoginActivity start. The poster
 * step builds ShareBuildIconActivity from the captured intent and counts the files in the pictures
 * share folder before and after saving.
 */
package com.bratemex.store;

import static com.bratemex.StartApp.click;
import static com.bratemex.StartApp.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Environment;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.widget.TextView;

import com.bratemex.MyApplication;
import com.bratemex.R;
import com.bratemex.StartApp;
import com.bratemex.login.LoginActivity;
import com.bratemex.share.ShareBuildIconActivity;
import com.bratemex.stubserver.StubServer;
import com.bratemex.submodule.store.CommodityDetailActivity;
import com.previewlibrary.GPreviewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class CommodityDetailTest {

    @Test
    public void pddGoodsShowPreviewBuyAfterSignInAndShareAsPoster() throws Exception {
        StubServer server = Screens.server();
        CommodityDetailActivity detail = Screens.detail(CommodityDetailActivity.class, 1001L);
        TextView name = detail.findViewById(R.id.detail_discribe);
        assertEquals("碎花雪纺连衣裙", name.getText().toString());
        assertEquals("拼多多", ((TextView) detail.findViewById(R.id.palteform_tv)).getText().toString());

        // the gallery opens the preview
        click(Screens.bannerPage(detail.findViewById(R.id.commodity_preview_banner)));
        assertEquals(GPreviewActivity.class.getName(), Screens.next(detail).getComponent().getClassName());

        // buying asks for sign-in, then hands the PDD link on
        click(detail.findViewById(R.id.go_shop));
        assertEquals(LoginActivity.class.getName(), Screens.next(detail).getComponent().getClassName());
        StartApp.signIn(1001);
        click(detail.findViewById(R.id.go_shop));
        Intent buy = Screens.next(detail);
        assertEquals(Intent.ACTION_VIEW, buy.getAction());
        // The expected link is built from server.url(), so the check follows whatever host and
        // port the server reports rather than a fixed one.
        assertEquals(server.url() + "pdd/goods?goodsId=1001", buy.getDataString());

        // WeChat is absent: the moments share reaches the SDK's check and says so
        View moments = Screens.shareRow(detail, R.id.wx_friend_circle_ll);
        click(moments);
        until(() -> "您还没有安装微信".equals(ShadowToast.getTextOfLatestToast()));

        // the poster screen saves the card with its QR to the gallery
        click(Screens.shareRow(detail, R.id.build_photo_img_ll));
        Intent poster = Screens.next(detail);
        assertEquals(ShareBuildIconActivity.class.getName(), poster.getComponent().getClassName());
        // The poster intent must carry a non-empty share_code_string extra; Screens.detail waited
        // for the screen's wxCode field before returning.
        assertFalse(poster.getStringExtra("share_code_string").isEmpty());
        ShareBuildIconActivity build = Robolectric.buildActivity(ShareBuildIconActivity.class, poster).setup().get();
        File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "share");
        // Counting before the click lets the check pass even when the folder already holds files;
        // Screens.files gives 0 while the folder does not exist yet.
        int before = Screens.files(dir);
        click(build.findViewById(R.id.join_circle_button));
        until(() -> Screens.files(dir) == before + 1);
        assertEquals("图片已保存至相册", ShadowToast.getTextOfLatestToast());
    }
}
