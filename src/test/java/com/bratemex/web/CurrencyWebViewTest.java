/*
 * Tests the bridge handlers of CurrencyWebViewActivity by playing the page's side of the JsBridge.
 * call sends a handler name, data and a fresh callback id through the jsbridge interface, and
 * answer waits until the WebView's last evaluated script mentions that id, then pulls the response
 * out of it. Each test gets a server in startServer, may sign in by writing a token and uid to
 * SPManagerDefault, and opens the screen with a from-type. call and answer read web, which open
 * sets, so both work only after open.
 */
package com.bratemex.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.app.Activity;
import android.app.DownloadManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.util.Base64;
import android.support.v4.app.Fragment;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.bratemex.MainActivity;
import com.bratemex.MyApplication;
import com.bratemex.ProjectConst;
import com.bratemex.R;
import com.bratemex.StartApp;
import com.bratemex.event.CurrencyWebView;
import com.bratemex.login.LoginActivity;
import com.bratemex.stubserver.StubServer;
import com.bratemex.submodule.CurrencyWebViewActivity;
import com.bratemex.share.ShareDowonLoadActivity;
import com.bratemex.submodule.eat.NavigationActivity;
import com.bratemex.submodule.eat.PayActivity;
import com.bratemex.submodule.store.TaoBaoDetailActivity;
import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.bratemex.wxapi.WXPayEntryActivity;
import com.sinmore.library.util.SPManagerDefault;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.time.Duration;
import java.io.FileOutputStream;

/**
 * The H5 container: the handlers a page calls through the bridge.
 */
@RunWith(RobolectricTestRunner.class)
public class CurrencyWebViewTest {
    /**
     * Set before each test; its url gives the expected links and its state holds tokens, releases
     * and reward records.
     */
    private StubServer server;
    /**
     * Kept so a test can drive the activity's later lifecycle, as nativePagesOpenFromThePage does
     * to destroy it.
     */
    private ActivityController<CurrencyWebViewActivity> controller;
    private CurrencyWebViewActivity web;
    /**
     * Counts bridge calls so each gets its own id: cb_1, cb_2 and so on.
     */
    private int callbacks;

    @Before
    public void startServer() throws Exception {
        server = StartApp.useStubServer();
    }

    /**
     * Signs in without a login screen by storing a new token for user 1001 from the server's state
     * and the uid 1001 in SPManagerDefault.
     */
    private void signIn() {
        SPManagerDefault.getInstance().putString(ProjectConst.APP_TOKEN, server.state.newToken(1001));
        SPManagerDefault.getInstance().putString(ProjectConst.USER_UID, "1001");
    }

    /**
     * Builds the activity with the server's h5/activity url and the given WEB_FROME_TYPE, runs it
     * through setup and idles the main looper so tasks posted during start finish before the test
     * goes on. The tests pass 0, or 2 for the coin dialogs.
     */
    private CurrencyWebViewActivity open(int fromType) {
        Intent intent = new Intent(MyApplication.getContext(), CurrencyWebViewActivity.class)
                .putExtra(CurrencyWebViewActivity.COMMON_WEB_URL, server.url() + "h5/activity")
                .putExtra(CurrencyWebViewActivity.WEB_FROME_TYPE, fromType);
        controller = Robolectric.buildActivity(CurrencyWebViewActivity.class, intent).setup();
        web = controller.get();
        shadowOf(Looper.getMainLooper()).idle();
        return web;
    }

    /**
     * Shadow of the BridgeWebView, used to reach its JavaScript interfaces and the last script it
     * evaluated.
     */
    private ShadowWebView page() {
        return shadowOf((BridgeWebView) web.findViewById(R.id.commen_webview));
    }

    /** The page calls a handler; returns the callback id its answer will carry. */
    private String call(String handler, String data) {
        // The pre-increment makes the first id cb_1.
        String id = "cb_" + (++callbacks);
        ((BridgeWebView.JsInterface) page().getJavascriptInterface("jsbridge")).send(handler, data, id);
        // Idling runs what the handler posted to the main thread, so a dialog it shows or an
        // activity it starts is there when call returns.
        shadowOf(Looper.getMainLooper()).idle();
        return id;
    }

    /** The page's answer to the callback, once it has come. */
    private String answer(String id) throws Exception {
        // The one-element array lets the lambda keep the script it last read.
        String[] js = new String[1];
        // The id is matched with its quotes, so waiting for cb_1 is not satisfied by a script that
        // mentions cb_10.
        StartApp.until(() -> (js[0] = page().getLastEvaluatedJavascript()) != null && js[0].contains("\"" + id + "\""));
        // The text between the first ( and the last ) holds the arguments of the evaluated call;
        // parsed as a JSON array, index 1 is the answer. For a script such as f("cb_3","x") the
        // array is ["cb_3","x"] and the answer is "x".
        String args = js[0].substring(js[0].indexOf('(') + 1, js[0].lastIndexOf(')'));
        return new JSONArray("[" + args + "]").getString(1);
    }

    /**
     * Takes the next intent started from the web activity off its shadow; null when none is left.
     */
    private Intent started() {
        return shadowOf(web).getNextStartedActivity();
    }

    @Test
    public void aPageAskingForAuthWhileSignedOutIsAnsweredAfterSignIn() throws Exception {
        open(0);
        String id = call("getAuth", "");
        // Asking for auth while signed out starts LoginActivity, and the callback gets no answer
        // yet.
        assertEquals(LoginActivity.class.getName(), started().getComponent().getClassName());
        signIn();
        // The answer is awaited only after the sign-in and this CurrencyWebView event.
        EventBus.getDefault().post(new CurrencyWebView());
        JSONObject auth = new JSONObject(answer(id));
        assertEquals("1001", auth.getString("uid"));
        // The returned token must belong to user 1001 in the server's state.
        assertEquals(server.state.userOfToken(auth.getString("token")).get("id").getAsLong(), 1001);
    }

    @Test
    public void theUserAgentThatEveryHostGetsHoldsNoSignIn() throws Exception {
        // Signing in before open means a token is stored when the user agent is built, so the
        // check that the agent lacks it is meaningful.
        signIn();
        open(0);
        String agent = ((WebView) web.findViewById(R.id.commen_webview)).getSettings().getUserAgentString();
        assertTrue(agent, agent.contains("LinvintownVersion"));
        assertFalse(agent, agent.contains(SPManagerDefault.getInstance().getString(ProjectConst.APP_TOKEN, "")));
    }

    @Test
    public void nativePagesOpenFromThePage() throws Exception {
        // MainActivity is started first so that, after openNativePage, there is a main screen
        // whose tab can be checked.
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        open(0);
        call("settleAccounts", "{\"businessId\":55}");
        Intent pay = started();
        assertEquals(PayActivity.class.getName(), pay.getComponent().getClassName());
        // Business id 55 arrives as a long extra keyed by PayActivity's class name.
        assertEquals(55L, pay.getLongExtra("com.bratemex.submodule.eat.PayActivity", -1));
        call("jumpToCommodityList", "{\"platform\":3,\"productId\":8}");
        Intent goods = started();
        // Platform 3 opens TaoBaoDetailActivity, with productId 8 as the goods id extra.
        assertEquals(TaoBaoDetailActivity.class.getName(), goods.getComponent().getClassName());
        assertEquals(8L, goods.getLongExtra("com.bratemex.submodule.store.CommodityDetailActivity", -1));
        // Type 3 finishes the web screen; after it is paused, stopped and destroyed, MainActivity
        // must report its center tab.
        call("openNativePage", "{\"type\":3}");
        assertTrue(web.isFinishing());
        controller.pause().stop().destroy();
        assertEquals(MainActivity.TAB_CENTER, main.get().getCurrentTab());
    }

    @Test
    public void theCoinDialogsDoubleVideoIsConfirmedOnTheServer() throws Exception {
        signIn();
        open(2);
        String id = call("playCoinAvertising",
                "{\"activityType\":1,\"videoDouble\":1,\"prizeCount\":10,\"accountCoin\":300,\"contentId\":9,\"sourceType\":1}");
        DialogFragment dialog = (DialogFragment) web.getSupportFragmentManager().findFragmentByTag(CurrencyWebViewActivity.class.getSimpleName());
        assertEquals("恭喜获得10金币", ((TextView) dialog.getView().findViewById(R.id.user_get_coin_dst)).getText().toString());
        // Pressing double completes the call: the answer is success and the server then holds
        // exactly one reward of kind video for contentId 9.
        dialog.getView().findViewById(R.id.user_double_tv).performClick();
        assertEquals("{\"success\":true}", answer(id));
        assertEquals(1, server.state.where("webAdRewards", "contentId", 9).size());
        assertEquals("video", server.state.where("webAdRewards", "contentId", 9).get(0).get("kind").getAsString());
    }

    @Test
    public void theCoinDialogClosesAfterItsCountdownAndConfirmsTheBanner() throws Exception {
        signIn();
        open(2);
        String id = call("playCoinAvertising",
                "{\"activityType\":1,\"videoDouble\":0,\"prizeCount\":5,\"accountCoin\":100,\"contentId\":10,\"sourceType\":1}");
        DialogFragment dialog = (DialogFragment) web.getSupportFragmentManager().findFragmentByTag(CurrencyWebViewActivity.class.getSimpleName());
        View close = dialog.getView().findViewById(R.id.dialog_close_img);
        assertEquals(View.GONE, close.getVisibility());
        // Advancing the main looper's clock by five seconds runs the countdown, after which the
        // close image shows; closing confirms the reward with kind banner.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals(View.VISIBLE, close.getVisibility());
        close.performClick();
        assertEquals("{\"success\":true}", answer(id));
        assertEquals("banner", server.state.where("webAdRewards", "contentId", 10).get(0).get("kind").getAsString());
    }

    @Test
    public void checkVersionOffersTheUpdateAndDownloadsIt() throws Exception {
        open(0);
        // With a newer release on the server, checkVersion shows a dialog tagged update, which is
        // found by polling the fragment manager.
        call("checkVersion", "");
        Fragment[] dialog = new Fragment[1];
        StartApp.until(() -> (dialog[0] = web.getSupportFragmentManager().findFragmentByTag("update")) != null);
        shadowOf(Looper.getMainLooper()).idle();
        // Going ahead retitles the dialog and queues one DownloadManager request.
        dialog[0].getView().findViewById(R.id.tv_go_ahead).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("版本升级中", ((TextView) dialog[0].getView().findViewById(R.id.tv_new_version_title)).getText().toString());
        DownloadManager downloads = (DownloadManager) web.getSystemService(Activity.DOWNLOAD_SERVICE);
        assertEquals(1, shadowOf(downloads).getRequestCount());
        DownloadManager.Request request = null;
        // Request ids are not known in advance, so ids from 0 up are tried; the count check just
        // before ensures one request exists and the loop ends.
        for (long i = 0; request == null; i++) {
            request = shadowOf(downloads).getRequest(i);
        }
        assertEquals(Uri.parse(server.url() + "download/xiaochengquan-2.apk"), shadowOf(request).getUri());

        server.state.list("webReleases").get(0).getAsJsonObject().addProperty("versionName", "1.0"); // the app's own
        // With the release's versionName set to 1.0 the same call gives the up-to-date toast
        // instead of the dialog.
        call("checkVersion", "");
        StartApp.until(() -> "当前为最新版本".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void aChosenImageIsUploadedAndItsUrlGoesToThePage() throws Exception {
        signIn();
        open(0);
        // A 20 x 20 PNG in the cache folder is the file the picker hands back below.
        File photo = new File(web.getCacheDir(), "photo.png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        String id = call("chooseImage", "");
        // chooseImage starts a picker for a result; RESULT_OK with the file's uri makes the screen
        // upload it, and the answer carries the server url of the upload.
        Intent picker = shadowOf(web).getNextStartedActivityForResult().intent;
        shadowOf(web).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        String url = new JSONObject(answer(id)).getString("url");
        assertTrue(url, url.startsWith(server.url()));
    }

    @Test
    public void thePagesPosterIsSavedFromTheShareSheet() {
        open(0);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        // The poster travels as base64 PNG with no line breaks, so it fits inside the JSON string
        // unescaped.
        String b64 = Base64.encodeToString(png.toByteArray(), Base64.NO_WRAP);
        call("sharePoster", "{\"base64Data\":\"" + b64 + "\"}");
        DialogFragment sheet = (DialogFragment) web.getSupportFragmentManager().findFragmentByTag(CurrencyWebViewActivity.class.getSimpleName());
        // Saving from the share sheet starts ShareDowonLoadActivity with
        // share_type_face_or_download set to 0.
        sheet.getView().findViewById(R.id.build_photo_img_ll).performClick();
        Intent save = started();
        assertEquals(ShareDowonLoadActivity.class.getName(), save.getComponent().getClassName());
        assertEquals(0, save.getIntExtra("share_type_face_or_download", -1));
        // The base64 text must arrive unchanged in ShareDowonLoadActivity's static shareBase64
        // field.
        assertEquals(b64, ShareDowonLoadActivity.shareBase64);

        ActivityController<ShareDowonLoadActivity> poster = Robolectric.buildActivity(ShareDowonLoadActivity.class, save).setup();
        poster.recreate(); // turned: the image is still there to save
        ImageView shown = poster.get().findViewById(R.id.down_img);
        // After the recreate the shown bitmap is still 20 pixels wide, the size encoded above.
        assertEquals(20, ((BitmapDrawable) shown.getDrawable()).getBitmap().getWidth());
    }

    @Test
    public void locationMapAndPhoneGoThroughTheDevice() throws Exception {
        Application app = (Application) MyApplication.getContext();
        // Both permissions are granted up front so neither the location read nor the phone call
        // waits on a permission request.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.CALL_PHONE);
        LocationManager locations = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(30.25);
        here.setLongitude(120.5);
        here.setTime(System.currentTimeMillis());
        // This last known GPS fix, 30.25 and 120.5, is what getLocation is expected to report.
        shadowOf(locations).setLastKnownLocation(LocationManager.GPS_PROVIDER, here);
        open(0);
        // call returns the callback id that answer then waits for.
        JSONObject fix = new JSONObject(answer(call("getLocation", "")));
        assertEquals(30.25, fix.getDouble("lat"), 1e-6);
        assertEquals(120.5, fix.getDouble("lon"), 1e-6);

        call("openMap", "{\"lon\":\"120.5\",\"lat\":\"30.25\",\"address\":\"中山路8号\"}");
        Intent map = started();
        assertEquals(NavigationActivity.class.getName(), map.getComponent().getClassName());
        // The map intent carries a double array whose first entry is the latitude, parsed from the
        // string 30.25.
        assertEquals(30.25, map.getDoubleArrayExtra("com.bratemex.submodule.eat.NavigationActivity")[0], 1e-6);

        call("callPhone", "{\"phone\":\"05718888\"}");
        // callPhone shows a confirm dialog; pressing call_phone_sure starts the call, which is
        // read from the application's shadow rather than the activity's.
        DialogFragment dial = (DialogFragment) web.getSupportFragmentManager().findFragmentByTag(CurrencyWebViewActivity.class.getSimpleName());
        dial.getView().findViewById(R.id.call_phone_sure).performClick();
        Intent call = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:05718888", call.getDataString());
    }

    @Test
    public void aWeChatPaymentIsAnsweredWhenWeChatReports() throws Exception {
        open(0);
        // A payment carrying only a sign is answered with an empty string.
        String bad = call("payment", "{\"sign\":\"s\"}");
        assertEquals("", answer(bad));
        String id = call("payment", "{\"sign\":\"s1\",\"prepayId\":\"wx201\",\"nonceStr\":\"n1\",\"timeStamp\":\"1700000000\"}");
        // WXPayEntryActivity is created so its onResp can be called as the WeChat SDK would call
        // it; the user-cancel response makes the pending payment call answer with an empty string.
        WXPayEntryActivity entry = Robolectric.buildActivity(WXPayEntryActivity.class).create().get();
        PayResp resp = new PayResp();
        resp.errCode = BaseResp.ErrCode.ERR_USER_CANCEL;
        entry.onResp(resp);
        assertEquals("", answer(id));
    }
}
