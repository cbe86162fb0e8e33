/*
 * Covers three store flows against the stub server. Applying as group leader while signed out
 * opens LoginActivity; after sign-in as 1001, the same button records one application with the
 * partner id and closes the screen. Becoming a group owner shows the fee, and submitting a group
 * name creates an order of 9900 cents with status 0. The web page screen loads its URL with a
 * userAgent query. Its androidFun interface opens the goods and shop detail screens with ids read
 * from the JSON arguments.
 */
package com.bratemex.store;

import static com.bratemex.StartApp.click;
import static com.bratemex.StartApp.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.bratemex.MyApplication;
import com.bratemex.ProjectConst;
import com.bratemex.R;
import com.bratemex.StartApp;
import com.bratemex.login.LoginActivity;
import com.bratemex.stubserver.StubServer;
import com.bratemex.submodule.eat.StoreDetailActivity;
import com.bratemex.submodule.store.CommodityDetailActivity;
import com.bratemex.submodule.store.EmpteyWebViewActivity;
import com.bratemex.submodule.store.RequestToCommanderActivity;
import com.bratemex.submodule.store.SignCommanderActivity;
import com.google.gson.JsonObject;
import com.sinmore.library.util.SPManagerDefault;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CommanderTest {

    @Test
    public void applyingAsGroupLeaderAsksForSignInThenRecordsTheApplication() throws Exception {
        StubServer server = Screens.server();
        Intent intent = new Intent(MyApplication.getContext(), RequestToCommanderActivity.class)
                .putExtra(RequestToCommanderActivity.GET_PARTNER_ID, 2);
        RequestToCommanderActivity activity = Robolectric.buildActivity(RequestToCommanderActivity.class, intent).setup().get();
        // No one is signed in yet, so the first press starts the login screen instead of applying.
        click(activity.findViewById(R.id.request_button));
        assertEquals(LoginActivity.class.getName(), Screens.next(activity).getComponent().getClassName());

        // Signs in while the screen stays open, so the second press on the same instance must now
        // apply.
        StartApp.signIn(1001);
        click(activity.findViewById(R.id.request_button));
        until(activity::isFinishing);
        List<JsonObject> applies = server.state.where("store_leader_applies", "uid", 1001);
        // Exactly one application, so the signed-out press recorded nothing.
        assertEquals(1, applies.size());
        assertEquals(2, applies.get(0).get("partnerId").getAsInt());
    }

    @Test
    public void becomingAGroupOwnerShowsTheFeeAndOrdersThePaymentThroughWeChat() throws Exception {
        StubServer server = Screens.server();
        StartApp.signIn(1001);
        SPManagerDefault.getInstance().putBoolean(ProjectConst.BIND_WECHAT, true);
        Intent intent = new Intent(MyApplication.getContext(), SignCommanderActivity.class)
                .putExtra(SignCommanderActivity.PARTNER_ID, 1L);
        SignCommanderActivity activity = Robolectric.buildActivity(SignCommanderActivity.class, intent).setup().get();
        TextView fee = activity.findViewById(R.id.content_money);
        // The fee text shows 99 yuan, and the order below stores the same fee as 9900 cents.
        until(() -> "付费99元成为群主".equals(fee.getText().toString()));

        ((EditText) activity.findViewById(R.id.commander_et)).setText("城东团购群");
        click(activity.findViewById(R.id.sign_commander_button));
        // The order is found by the group name typed above, since its id is not known in advance.
        until(() -> !server.state.where("store_group_orders", "grouperName", "城东团购群").isEmpty());
        JsonObject order = server.state.where("store_group_orders", "grouperName", "城东团购群").get(0);
        assertEquals(1001, order.get("uid").getAsLong());
        assertEquals(9900, order.get("fee").getAsInt());
        assertEquals("unpaid until WeChat answers", 0, order.get("status").getAsInt());
    }

    @Test
    public void theWebPageOpensGoodsAndShopsThroughItsJsCalls() throws Exception {
        // The page URL is built from the stub server's base address, so the page loads from it.
        Intent intent = new Intent(MyApplication.getContext(), EmpteyWebViewActivity.class)
                .putExtra(EmpteyWebViewActivity.COMMON_WEB_URL, Screens.server().url() + "h5/activity/1212");
        EmpteyWebViewActivity activity = Robolectric.buildActivity(EmpteyWebViewActivity.class, intent).setup().get();
        WebView web = activity.findViewById(R.id.commen_webview);
        // The loaded URL gains a userAgent query starting with bratemex_android_; only that prefix
        // is checked.
        assertTrue(shadowOf(web).getLastLoadedUrl().startsWith(Screens.server().url() + "h5/activity/1212?userAgent=bratemex_android_"));
        // The interface is fetched by the name it was registered under and called directly, as
        // page script would call it.
        EmpteyWebViewActivity.CommonNative js = (EmpteyWebViewActivity.CommonNative) shadowOf(web).getJavascriptInterface("androidFun");
        // The id in the JSON argument becomes the long extra on the goods screen: 1003 here.
        js.navigateToProductDetail("{\"id\":1003}");
        Intent goods = Screens.next(activity);
        assertEquals(CommodityDetailActivity.class.getName(), goods.getComponent().getClassName());
        assertEquals(1003L, goods.getLongExtra(CommodityDetailActivity.COMMODITY_GOOD_ID, -1));
        js.navigateToBusinessDetail("{\"id\":201}");
        Intent shop = Screens.next(activity);
        assertEquals(StoreDetailActivity.class.getName(), shop.getComponent().getClassName());
        // The shop id is read under the shop activity's full class name, which serves as the extra
        // key.
        assertEquals(201L, shop.getLongExtra("com.bratemex.submodule.eat.StoreDetailActivity", -1));
    }
}
