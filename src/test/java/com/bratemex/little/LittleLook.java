package com.bratemex.little;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.bratemex.MyApplication;
import com.bratemex.R;
import com.bratemex.submodule.little.GroupAdvActivity;
import com.bratemex.submodule.little.NewCityRewardActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/** Screenshots of the circle's screens: mvn -q test -Dtest=LittleLook */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LittleLook {

    static void shot(View decor, String name) throws Exception {
        decor.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, 480, 800);
        Bitmap bitmap = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        new File("target/screenshots").mkdirs();
        try (FileOutputStream out = new FileOutputStream("target/screenshots/" + name + ".png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    @Test
    public void look() throws Exception {
        LittleHost.signIn(LittleHost.UID);
        final NewCityRewardActivity cash = Robolectric.buildActivity(NewCityRewardActivity.class,
                new Intent(MyApplication.getContext(), NewCityRewardActivity.class).putExtra(NewCityRewardActivity.class.getName(), "331121")).setup().get();
        LittleHost.waitFor(() -> ((android.widget.TextView) cash.findViewById(R.id.cash_activity_name)).length() > 0);
        shot(cash.getWindow().getDecorView(), "little_cash");
        final GroupAdvActivity group = Robolectric.buildActivity(GroupAdvActivity.class,
                new Intent(MyApplication.getContext(), GroupAdvActivity.class).putExtra(GroupAdvActivity.USER_REGION_CODE, "331121")).setup().get();
        LittleHost.waitFor(() -> ((android.widget.TextView) group.findViewById(R.id.circle_name)).length() > 0);
        shot(group.getWindow().getDecorView(), "little_group");
    }
}
