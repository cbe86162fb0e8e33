/*
 * Covers the JD and Taobao goods detail screens: the link the buy button opens once signed in, the
 * share activity each share row starts and its extras, and what the moments row does when the
 * goods have no gallery. Each test starts from Screens.server(), which calls StartApp.signIn(0),
 * and then opens one goods id with Screens.detail. The second test edits the server's stored goods
 * 2003 before opening, so the screen loads the changed record.
 */
package com.bratemex.store;

import static com.bratemex.StartApp.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

import android.content.Intent;
import android.widget.ImageView;
import android.widget.TextView;

import com.bratemex.R;
import com.bratemex.StartApp;
import com.bratemex.share.FaceCommodityActivity;
import com.bratemex.share.ShareBuildIconActivity;
import com.bratemex.stubserver.StubServer;
import com.bratemex.submodule.store.JingDongDetailActivity;
import com.bratemex.submodule.store.TaoBaoDetailActivity;
import com.google.gson.JsonArray;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PlatformDetailTest {

    @Test
    public void jdGoodsAreBoughtThroughKeplerAndSharedFaceToFace() throws Exception {
        StubServer server = Screens.server();
        JingDongDetailActivity detail = Screens.detail(JingDongDetailActivity.class, 2003L);
        assertEquals("京东", ((TextView) detail.findViewById(R.id.palteform_tv)).getText().toString());
        StartApp.signIn(1001);
        click(detail.findViewById(R.id.go_shop));
        Intent buy = Screens.next(detail);
        assertEquals(Intent.ACTION_VIEW, buy.getAction());
        assertEquals(server.url() + "jd/goods?goodsId=2003", buy.getDataString());

        click(Screens.shareRow(detail, R.id.scan_img_ll));
        Intent face = Screens.next(detail);
        assertEquals(FaceCommodityActivity.class.getName(), face.getComponent().getClassName());
        // The JD screen passes 1 as commdity_share_type; the default of -1 makes a missing extra
        // fail the check.
        assertEquals(1, face.getIntExtra("commdity_share_type", -1));
    }

    @Test
    public void jdGoodsWithNoGalleryRefuseThePosterShare() throws Exception {
        StubServer server = Screens.server();
        // Emptying goodsGalleryUrls before the screen opens means the loaded detail has no gallery
        // images when the share row is clicked.
        server.state.find("store_goods", 2003).add("goodsGalleryUrls", new JsonArray());
        JingDongDetailActivity detail = Screens.detail(JingDongDetailActivity.class, 2003L);
        click(Screens.shareRow(detail, R.id.wx_friend_circle_ll));
        assertEquals("分享失败", ShadowToast.getTextOfLatestToast());
        // The failed share leaves the screen open, and the toast is the only outcome checked.
        assertFalse(detail.isFinishing());
    }

    @Test
    public void taobaoGoodsAreBoughtThroughBaichuanAndTheirPosterHasItsOwnCode() throws Exception {
        StubServer server = Screens.server();
        TaoBaoDetailActivity detail = Screens.detail(TaoBaoDetailActivity.class, 3002L);
        StartApp.signIn(1001);
        click(detail.findViewById(R.id.go_shop));
        assertEquals(server.url() + "tb/goods?goodsId=3002", Screens.next(detail).getDataString());

        click(Screens.shareRow(detail, R.id.build_photo_img_ll));
        Intent poster = Screens.next(detail);
        ShareBuildIconActivity build = Robolectric.buildActivity(ShareBuildIconActivity.class, poster).setup().get();
        // The poster built from the Taobao intent labels its source in share_from, and
        // share_code_img must hold a drawable once setup has run.
        assertEquals("小城圈_淘宝", ((TextView) build.findViewById(R.id.share_from)).getText().toString());
        assertNotNull(((ImageView) build.findViewById(R.id.share_code_img)).getDrawable());
    }
}
