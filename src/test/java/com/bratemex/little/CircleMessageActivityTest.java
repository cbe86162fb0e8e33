/*
 * Drives CircleMessageActivity through Robolectric against the StubServer. The screen is reached
 * three ways: from the home tab's grid, from a notice dialog's link, and by a direct intent
 * carrying REQUEST_TYPE. Each test first stores a partner id and region name in SPManagerDefault,
 * which decide whose posts the screen loads. Posts arrive asynchronously, so every check waits in
 * StartApp.until for the adapter's data to reach the expected count before it touches rows. The
 * tests cover the phone link in a post, photo preview, retrying after a failed load, and the offer
 * to switch to the located region.
 */
package com.bratemex.little;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bratemex.MainActivity;
import com.bratemex.MyApplication;
import com.bratemex.R;
import com.bratemex.StartApp;
import com.bratemex.dialog.NoticeDialogActivity;
import com.bratemex.stubserver.ApiException;
import com.bratemex.stubserver.Route;
import com.bratemex.stubserver.StubServer;
import com.bratemex.submodule.little.CircleMessageActivity;
import com.bratemex.submodule.little.bean.CircleMessageBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.previewlibrary.GPreviewActivity;
import com.sinmore.library.util.SPManagerDefault;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class CircleMessageActivityTest {

    /**
     * Writes the partner id and name under the preference keys the screen reads. The first test
     * later compares choose_address with this name, and the last test reads the id back after a
     * switch.
     */
    private static void storeRegion(long partnerId, String name) throws Exception {
        LittleHost.server();
        SPManagerDefault.getInstance().putLong("user_have_location_partner_id", partnerId);
        SPManagerDefault.getInstance().putString("user_choose_loaction_name", name);
    }

    /**
     * Counts posts through the adapter's data rather than through bound rows, so the count holds
     * even before the RecyclerView has laid anything out. The cast is raw because the item type
     * isn't declared on the adapter here.
     */
    private static List<CircleMessageBean.CircleMessageDate> posts(CircleMessageActivity activity) {
        RecyclerView list = activity.findViewById(R.id.circle_message_rc);
        return ((BaseQuickAdapter) list.getAdapter()).getData();
    }

    @Test
    public void theInfoGridOpensJobsOfTheStoredRegionAndANumberIsCalled() throws Exception {
        StartApp.signIn(0);
        storeRegion(3101, "青田");
        // The fragment in main_container holds the locale grid. The test waits for all five cells
        // before clicking the first one, which must start CircleMessageActivity with the job type.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        final RecyclerView grid = main.getSupportFragmentManager().findFragmentById(R.id.main_container).getView().findViewById(R.id.locale_rc);
        StartApp.until(() -> ((BaseQuickAdapter) grid.getAdapter()).getData().size() == 5);
        LittleHost.row(grid, 0).performClick();
        Intent started = shadowOf(main).getNextStartedActivity();
        assertEquals("job", started.getStringExtra(CircleMessageActivity.REQUEST_TYPE));

        // Robolectric records started intents but does not launch them, so the recorded intent is
        // used to build the next activity by hand.
        final CircleMessageActivity activity = Robolectric.buildActivity(CircleMessageActivity.class, started).setup().get();
        assertEquals("求职招聘", ((TextView) activity.findViewById(R.id.commodity_title)).getText().toString());
        // Partner 3101's job list answers with two posts; the retry test and the second screen of
        // the last test wait for the same count.
        StartApp.until(() -> posts(activity).size() == 2);
        assertEquals("青田", ((TextView) activity.findViewById(R.id.choose_address)).getText().toString());

        // the newest first: the job seeker's phone 0578-6512345
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        // The post text carries a ClickableSpan over the phone number, and clicking the first span
        // opens a dialog whose call button starts ACTION_CALL. CALL_PHONE is granted just before,
        // so the screen holds the permission when the button is pressed.
        TextView content = LittleHost.row((RecyclerView) activity.findViewById(R.id.circle_message_rc), 0).findViewById(R.id.circle_contet);
        Spannable text = (Spannable) content.getText();
        text.getSpans(0, text.length(), ClickableSpan.class)[0].onClick(content);
        // Fragment commits run later on the main thread, so the lookup of the CircleMessageAdapter
        // tag waits until the fragment manager has the dialog.
        StartApp.until(() -> activity.getSupportFragmentManager().findFragmentByTag("CircleMessageAdapter") != null);
        activity.getSupportFragmentManager().findFragmentByTag("CircleMessageAdapter").getView().findViewById(R.id.call_phone_tv).performClick();
        Intent call = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:0578-6512345", call.getDataString());
    }

    @Test
    public void aNoticeOpensTransfersAndAPhotoIsPreviewed() throws Exception {
        storeRegion(3101, "青田");
        Intent notice = new Intent(MyApplication.getContext(), NoticeDialogActivity.class)
                .putExtra(NoticeDialogActivity.NOTICE_SKIP_CONTENT, "bratemex://notice?path=servicepage&type=transfer");
        NoticeDialogActivity dialog = Robolectric.buildActivity(NoticeDialogActivity.class, notice).setup().get();
        dialog.findViewById(R.id.call_tv).performClick();
        // Idling the main looper runs the work posted by the click before the started intent is
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        Intent started = shadowOf(dialog).getNextStartedActivity();
        final CircleMessageActivity activity = Robolectric.buildActivity(CircleMessageActivity.class, started).setup().get();
        StartApp.until(() -> posts(activity).size() == 1);
        assertEquals("闲置转让", ((TextView) activity.findViewById(R.id.commodity_title)).getText().toString());

        View row = LittleHost.row((RecyclerView) activity.findViewById(R.id.circle_message_rc), 0);
        // nine_layout holds a post's images. Its two children appear once the images are bound,
        // and clicking the second one must start GPreviewActivity.
        ViewGroup nine = row.findViewById(R.id.nine_layout);
        StartApp.until(() -> nine.getChildCount() == 2);
        nine.getChildAt(1).performClick();
        Intent preview = shadowOf(activity).getNextStartedActivity();
        assertEquals(GPreviewActivity.class.getName(), preview.getComponent().getClassName());
    }

    @Test
    public void aFailedLoadIsRetriedFromTheErrorView() throws Exception {
        storeRegion(3101, "青田");
        StubServer server = LittleHost.server();
        String path = "/bratemex/infomediary/list/v2";
        // The server's private routes map is read by reflection to keep the real list route, so
        // that it can be put back.
        Route posts = ReflectionHelpers.<Map<String, Route>>getField(server, "routes").get(path);
        // the first answer is an error, and the list is back for the retry
        server.route(path, call -> {
            server.route(path, posts);
            throw new ApiException(500, "服务器繁忙");
        });
        Intent intent = new Intent(MyApplication.getContext(), CircleMessageActivity.class)
                .putExtra(CircleMessageActivity.REQUEST_TYPE, "job");
        final CircleMessageActivity activity = Robolectric.buildActivity(CircleMessageActivity.class, intent).setup().get();
        // erro_layout shows after the failed load. Clicking refresh_date_layout asks again, and
        // the error view must be gone once the two posts are in.
        View error = activity.findViewById(R.id.erro_layout);
        StartApp.until(() -> error.getVisibility() == View.VISIBLE);
        StartApp.click(activity.findViewById(R.id.refresh_date_layout));
        StartApp.until(() -> posts(activity).size() == 2);
        assertEquals(View.GONE, error.getVisibility());
    }

    @Test
    public void aLocatedRegionOtherThanTheStoredOneIsOfferedOnce() throws Exception {
        storeRegion(3101, "青田");
        // With isShowChangeLocation set, the located point maps on the server to partner 3102,
        // which differs from the stored 3101, so the switch is offered.
        MyApplication.isShowChangeLocation = true;
        StartApp.locateAt(28.15, 120.69);
        Intent intent = new Intent(MyApplication.getContext(), CircleMessageActivity.class)
                .putExtra(CircleMessageActivity.REQUEST_TYPE, "job");
        final CircleMessageActivity activity = Robolectric.buildActivity(CircleMessageActivity.class, intent).setup().get();
        // The offer is a fragment tagged CircleMessageActivity. Confirming it loads the located
        // region's single post and stores 3102 as the partner id.
        StartApp.until(() -> activity.getSupportFragmentManager().findFragmentByTag("CircleMessageActivity") != null);
        View dialog = activity.getSupportFragmentManager().findFragmentByTag("CircleMessageActivity").getView();
        assertEquals("当前定位城市为永嘉是否切换", ((TextView) dialog.findViewById(R.id.remain_content_tv)).getText().toString());
        dialog.findViewById(R.id.remain_sure_button).performClick();
        StartApp.until(() -> posts(activity).size() == 1);
        assertEquals("永嘉纽扣厂招普工", posts(activity).get(0).content);
        assertEquals(3102, SPManagerDefault.getInstance().getLong("user_have_location_partner_id", -101));

        // offered once a start: the next screen keeps the stored region
        storeRegion(3101, "青田");
        // Same intent, with 3101 stored again. Because the offer is not made a second time, this
        // screen loads 3101's two posts instead of 3102's one.
        final CircleMessageActivity again = Robolectric.buildActivity(CircleMessageActivity.class, intent).setup().get();
        StartApp.until(() -> posts(again).size() == 2);
    }
}
