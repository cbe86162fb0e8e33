/*
 * Shows a circle's details using the region code and group id passed in the intent. View fields
 * and clicks are bound by annotation, and the back and join buttons both go to onViewClicked.
 */
package com.bratemex.submodule.little;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bratemex.R;
import com.sinmore.library.app.base.BaseActivity;

public class CircleDetailActivity extends BaseActivity {


    /**
     * The extra keys are qualified with the class name so they cannot clash with other extras.
     */
    public static final String CIRCLE_REGION_CODE = "com.bratemex.submodule.little.CircleDetailActivity.circle_region_code";
    public static final String CIRCLE_GROUP_ID = "com.bratemex.submodule.little.CircleDetailActivity.circle_group_id";
    @BindView(R.id.commodity_title)
    TextView commodityTitle;
    @BindView(R.id.goback_rl)
    RelativeLayout gobackRl;
    @BindView(R.id.title)
    RelativeLayout title;
    @BindView(R.id.title_line)
    View titleLine;
    @BindView(R.id.join_circle_button)
    TextView joinCircleButton;

    private String groupId;

    private String regionCode;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_circle_detail;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        Intent intent = getIntent();

        if (intent != null) {
            // Either value stays null if the caller left that extra out.
            regionCode = intent.getStringExtra(CIRCLE_REGION_CODE);
            groupId = intent.getStringExtra(CIRCLE_GROUP_ID);
        }
    }


    /**
     * One handler serves both buttons and tells them apart by view id.
     */
    @OnClick({R.id.goback_rl, R.id.join_circle_button})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.goback_rl:
                finish();
                break;
            case R.id.join_circle_button:
                join ();
                break;
        }
    }

    private void join(){

    }



}
