/*
 * Reads the destination from the intent once in initView and shows it. A geo URI is built from it
 * only when the open button is pressed. The back button works in every case, but the open button
 * gets a listener only when the destination has at least two values.
 */
package com.bratemex.submodule.eat;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.bratemex.R;
import com.bratemex.utils.Util;
import com.sinmore.library.app.base.BaseActivity;

/**
 * Where the AMap app is missing: shows the destination (the extra named by this class, a
 * double[]{lat, lon}) and hands it to any map app through a geo: link.
 */
public class NavigationActivity extends BaseActivity {
    public static final String DESTINATION = "com.bratemex.submodule.eat.NavigationActivity";

    private double[] destination;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_navigation;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        destination = getIntent().getDoubleArrayExtra(DESTINATION);
        TextView destTv = (TextView) findViewById(R.id.navigation_dest_tv);
        findViewById(R.id.goback_rl).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // With no extra, or with fewer than two values, the screen shows the unknown-destination
        // text and the open button is left without a listener.
        if (destination == null || destination.length < 2) {
            destTv.setText("目的地未知");
            return;
        }
        destTv.setText("目的地：纬度 " + destination[0] + "，经度 " + destination[1]);
        findViewById(R.id.navigation_open_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openMap();
            }
        });
    }

    private void openMap() {
        // For {31.2, 121.4} this gives geo:31.2,121.4?q=31.2,121.4; the q part asks map apps to
        // mark that point rather than only centre the map on it.
        String point = destination[0] + "," + destination[1];
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("geo:" + point + "?q=" + point));
        try {
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Util.getInstance().showMessage(mContext, "未找到地图应用");
        }
    }
}
