/*
 * Tests the experience gold screen, which takes its amount, button text and share data from the
 * launching intent. It checks that the amount is shown with a ¥ prefix and waits for two records
 * from the stub server. It then follows the share button through the share dialog to its WeChat
 * option and waits for the expected toast, since no WeChat app is present under Robolectric.
 */
package com.bratemex.me;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.bratemex.R;
import com.bratemex.StartApp;
import com.bratemex.dialog.WeiXinShareDialog;
import com.bratemex.submodule.rebate.ExperienceGoldActvity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
public class ExperienceGoldTest {

    @Test
    public void theRecordsAreListedAndTheShareGoesToWeChat() throws Exception {
        StartApp.signIn(Stand.UID);
        // A real 20 by 20 PNG is written to the cache dir because the screen is given a file path
        // for the share image, not a bitmap.
        File image = new File(RuntimeEnvironment.getApplication().getCacheDir(), "share.png");
        try (FileOutputStream out = new FileOutputStream(image)) {
            Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ExperienceGoldActvity.class)
                .putExtra(ExperienceGoldActvity.EXPER_GOLD_MONEY, "1500.00")
                .putExtra(ExperienceGoldActvity.EXPER_GOLD_BUTTON_TEXT, "分享领体验金")
                .putExtra(ExperienceGoldActvity.SHARE_IMG, image.getAbsolutePath())
                .putExtra(ExperienceGoldActvity.SHARE_PATH, "pages/index")
                .putExtra(ExperienceGoldActvity.SHARE_DST, "送你体验金");
        ExperienceGoldActvity activity = Robolectric.buildActivity(ExperienceGoldActvity.class, intent).setup().get();
        assertEquals("¥1500.00", ((TextView) activity.findViewById(R.id.xiaofei_money_tv)).getText().toString());
        RecyclerView list = activity.findViewById(R.id.xiaofei_rc);
        // Records arrive from the stub after the screen opens, so the count of two is waited for.
        StartApp.until(() -> Stand.rows(list) == 2);

        StartApp.click(activity.findViewById(R.id.xiaofei_button));
        // The dialog is looked up by the tag the screen shows it under, which is the screen's
        // simple class name.
        WeiXinShareDialog dialog = (WeiXinShareDialog) activity.getSupportFragmentManager()
                .findFragmentByTag(ExperienceGoldActvity.class.getSimpleName());
        StartApp.click(dialog.getView().findViewById(R.id.wei_xin_share_ll));
        StartApp.until(() -> "您还没有安装微信".equals(ShadowToast.getTextOfLatestToast()));
    }
}
