package com.bratemex.little;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.bratemex.MyApplication;
import com.bratemex.R;
import com.bratemex.submodule.little.CircleDetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CircleDetailActivityTest {

    @Test
    public void opensWithItsCircleAndGoesBack() {
        Intent intent = new Intent(MyApplication.getContext(), CircleDetailActivity.class)
                .putExtra(CircleDetailActivity.CIRCLE_REGION_CODE, "331121")
                .putExtra(CircleDetailActivity.CIRCLE_GROUP_ID, "5001");
        CircleDetailActivity activity = Robolectric.buildActivity(CircleDetailActivity.class, intent).setup().get();
        activity.findViewById(R.id.join_circle_button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        activity.findViewById(R.id.goback_rl).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
    }
}
