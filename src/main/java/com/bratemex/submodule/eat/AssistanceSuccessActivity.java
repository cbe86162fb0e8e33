/*
 * Shows the result screen for a completed assistance, reading a FriendStatusBean passed through
 * the launching intent. initView pulls the bean, shows the bonus amount and loads three friend
 * avatars into circular image views. Clicks on the back image and the button both reach
 * onViewClicked, where only the back image has a case, and it closes the screen.
 */
package com.bratemex.submodule.eat;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bratemex.R;
import com.bratemex.submodule.eat.bean.FriendStatusBean;
import com.bratemex.utils.Util;
import com.sinmore.library.app.base.BaseActivity;

import java.util.List;

public class AssistanceSuccessActivity extends BaseActivity {
    /**
     * Intent extra key; callers must put a serializable FriendStatusBean under this exact key for
     * initView to find it.
     */
    public static final String ASSISTANCE_CONTENT = "com.bratemex.submodule.eat.AssistanceSuccessActivity";
    @BindView(R.id.commodity_title)
    TextView commodityTitle;
    @BindView(R.id.goback_img)
    ImageView gobackImg;
    @BindView(R.id.title)
    RelativeLayout title;
    @BindView(R.id.head1)
    ImageView head1;
    @BindView(R.id.head_tv1)
    TextView headTv1;
    @BindView(R.id.head2)
    ImageView head2;
    @BindView(R.id.head_tv2)
    TextView headTv2;
    @BindView(R.id.head3)
    ImageView head3;
    @BindView(R.id.head_tv3)
    TextView headTv3;
    @BindView(R.id.button)
    Button button;
    @BindView(R.id.money_amount)
    TextView moneyAmount;
    /**
     * Set once in initView from the intent and left null when the extra is absent.
     */
    private FriendStatusBean content;


    @Override
    protected void initView(Bundle savedInstanceState) {
        Intent intent = getIntent();
        if (intent != null) {
            content = (FriendStatusBean) intent.getSerializableExtra(ASSISTANCE_CONTENT);
        }
        // Without the bean nothing is filled in and the views keep their layout defaults.
        if (content == null) return;
        // The converted bonus is concatenated as a float, so for example a value of 5 shows as 5.0
        // inside the fixed phrase.
        float amount = Util.changePrice(content.bonus);
        moneyAmount.setText("已获得" + amount + "元现金");

        FriendStatusBean.FriendOrder order = content.order;
        // The three avatar loads read indexes 0, 1 and 2, so the list must hold at least three
        // friends or get throws IndexOutOfBoundsException.
        List<FriendStatusBean.Friends> friends = content.friends;
        Util.getInstance().loadCirclePhoto(mContext,head1, friends.get(0).avatar, 30);
        Util.getInstance().loadCirclePhoto(mContext,head2, friends.get(1).avatar, 30);
        Util.getInstance().loadCirclePhoto(mContext,head3, friends.get(2).avatar, 30);
    }

    /**
     * Both bound views route here; the switch picks the action by the clicked view's id.
     */
    @OnClick({R.id.goback_img,R.id.button})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.goback_img:
                finish();
                break;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_assistance_success;
    }
}
