/*
 * Shows the result screen after an order is paid, with a countdown and friend slots for a
 * help-sharing promotion. initView reads the order type and string order id from the launching
 * intent, and loadDate sends them to the friend-status request. fillContent then fills the order
 * details, up to three friend avatars and the button state. It also starts a once-per-second
 * countdown that computeTime and runnable keep going through mHandler, and onDestroy cancels it.
 * Tapping an empty avatar slot or the share button opens a share dialog, whose callback loads a
 * share image and passes it to Util.shareMessage.
 */
package com.bratemex.submodule.eat;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bratemex.R;
import com.bratemex.dialog.WeiXinShareDialog;
import com.bratemex.http.BaseResponse;
import com.bratemex.http.HttpUtils;
import com.bratemex.http.JsonCallBack;
import com.bratemex.submodule.eat.bean.FriendStatusBean;
import com.bratemex.utils.Util;
import com.sinmore.library.app.base.BaseActivity;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;

public class PayFinishActivity extends BaseActivity implements WeiXinShareDialog.ShareButtonClickListen{

    public static final String PAY_ORDERID = "com.bratemex.submodule.eat.PayFinishActivity.order_id";
    /**
     * Intent extra keys that initView reads: an int order type and a string order id, both sent
     * unchanged to the status request.
     */
    public static final String PAY_ORDERTYPE = "com.bratemex.submodule.eat.PayFinishActivity.order_type";
    public static final String STRING_PAY_ORDER_ID = "com.bratemex.submodule.eat.PayFinishActivity.String_order_id";

    @BindView(R.id.commodity_title)
    TextView commodityTitle;
    @BindView(R.id.goback_img)
    RelativeLayout gobackImg;
    @BindView(R.id.title)
    RelativeLayout title;
    @BindView(R.id.order_price)
    TextView orderPrice;
    @BindView(R.id.money_ll)
    LinearLayout moneyLl;
    @BindView(R.id.icon)
    ImageView icon;
    @BindView(R.id.type)
    TextView type;
    @BindView(R.id.shope_name)
    TextView shopeName;
    @BindView(R.id.order_id)
    TextView orderIdTv;
    @BindView(R.id.order_time)
    TextView orderTime;
    @BindView(R.id.order_reward)
    TextView orderReward;
    @BindView(R.id.time_hour)
    TextView timeHour;
    @BindView(R.id.time_minues)
    TextView timeMinues;
    @BindView(R.id.time_second)
    TextView timeSecond;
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
    @BindView(R.id.share_button)
    Button shareButton;

    private long orderId;
    private WeiXinShareDialog weiXinShareDialog;
    private int orderType;
    private String stringPayOrderId;
    /**
     * Last successful status response; it stays null until the request succeeds, and onShareClick
     * does nothing while it is null.
     */
    private FriendStatusBean contentDate;

    @Override
    protected void initView(Bundle savedInstanceState) {
        // With no intent, orderType stays 0 and stringPayOrderId stays null, but the request is
        // still sent.
        Intent intent = getIntent();
        if (intent != null) {
            orderType = intent.getIntExtra(PAY_ORDERTYPE, 0);
            stringPayOrderId = intent.getStringExtra(STRING_PAY_ORDER_ID);
        }
        loadDate();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_pay_finish;
    }

    /**
     * Both parameters come from the intent in initView, so this must run after those fields are
     * set; a failed request is ignored and the screen keeps its layout defaults.
     */
    private void loadDate() {
        Map<String, Object> params = new HashMap<>();
        params.put("orderId", stringPayOrderId);
        params.put("orderType", orderType);
        HttpUtils.getInstance().getFriendSearch(params, new JsonCallBack<FriendStatusBean>() {
            @Override
            protected void onSuccess(FriendStatusBean friendStatusBean) {
                // The response can arrive after the activity has closed; returning here keeps
                // fillContent from touching views that are no longer in use.
                if (isDestroy) {
                    return;
                }
                if (friendStatusBean == null){
                    return;
                }
                fillContent(friendStatusBean);
            }

            @Override
            protected void onFailed(Call<BaseResponse<FriendStatusBean>> call, Throwable t) {

            }
        });
    }

    /**
     * Stores the response for sharing and sets expireSeconds before computeTime, which reads that
     * field to show the first value and schedule the next tick.
     */
    private void fillContent(FriendStatusBean friendStatusBean) {
        contentDate = friendStatusBean;
        FriendStatusBean.FriendOrder friendOrder = friendStatusBean.order;
        expireSeconds = friendStatusBean.expireSeconds;
        computeTime();
        // This local shadows the orderType field, so the icon and label follow the order returned
        // by the server, not the intent value; any value other than 1, 2 or 3 leaves both at their
        // layout defaults.
        int orderType = friendOrder.orderType;
        if (orderType == 1) {
            icon.setBackgroundResource(R.drawable.dianpu);
            type.setText("本地生活");
        }
        if (orderType == 2) {
            icon.setBackgroundResource(R.drawable.pinduoduo);
            type.setText("拼多多");
        }
        if (orderType == 3) {
            icon.setBackgroundResource(R.drawable.jindong_icon);
            type.setText("京东");
        }

        shopeName.setText(friendOrder.name);
        orderIdTv.setText(friendOrder.orderId);
        orderTime.setText(friendOrder.createTime);
        orderPrice.setText("" + Util.changePrice(friendOrder.price));
        orderReward.setText("最高" + (Util.changePriceToInt(friendStatusBean.mostBonus)) + "元现金");


        //头像；
        List<FriendStatusBean.Friends> friends = friendStatusBean.friends;
        if (friends != null && friends.size() > 0) {
            // Only indexes 0 to 2 map to a slot, so friends beyond the third are ignored, and
            // slots with no friend keep their default look and stay tappable.
            for (int i = 0; i < friends.size(); i++) {
                FriendStatusBean.Friends small = friends.get(i);
                if (i == 0) {
                    Util.getInstance().loadCirclePhoto(mContext, head1, small.avatar, 30);
                    headTv1.setText("已助力");
                    // A filled slot stops taking clicks, so only the empty slots still open the
                    // share dialog through onViewClicked.
                    head1.setClickable(false);
                    headTv1.setTextColor(getResources().getColor(R.color.color_FF660F));
                }
                if (i == 1) {
                    Util.getInstance().loadCirclePhoto(mContext, head2, small.avatar, 30);
                    headTv2.setText("已助力");
                    head2.setClickable(false);
                    headTv2.setTextColor(getResources().getColor(R.color.color_FF660F));
                }
                if (i == 2) {
                    Util.getInstance().loadCirclePhoto(mContext, head3, small.avatar, 30);
                    headTv3.setText("已助力");
                    head3.setClickable(false);
                    headTv3.setTextColor(getResources().getColor(R.color.color_FF660F));
                }
            }
        }

        int status = friendStatusBean.status;
        //状态的判断；
        if (friendStatusBean.status == 1) {//助力成功
            Intent intent = new Intent(mContext, AssistanceSuccessActivity.class);
            intent.putExtra("com.bratemex.submodule.eat.AssistanceSuccessActivity",friendStatusBean);
            startActivity(intent);
        }

        // Status 2 turns the share button into a disabled failure label, so it no longer opens the
        // share dialog.
        if (friendStatusBean.status == 2) {
            shareButton.setText("助力失败");
            shareButton.setClickable(false);
            shareButton.setBackground(getResources().getDrawable(R.drawable.shape_button_bg_faile));
        }
    }

    /**
     * Seconds left on the countdown; fillContent sets it from the response, and runnable
     * decrements it once per tick.
     */
    private int expireSeconds = 0;
    /**
     * The Handler is created while the activity is constructed on the main thread, so posted ticks
     * run there and may update the time views directly.
     */
    public Handler mHandler = new Handler();

    /**
     * Splits expireSeconds into h/m/s. For example, 3725 gives 1 h, (3725 - 3600) / 60 = 2 min,
     * and 125 - 120 = 5 s. Each call with time remaining posts the next tick, so one call starts
     * the whole countdown chain.
     */
    private void computeTime() {
        int expireSeconds_hour = 0;
        int expireSeconds_mins = 0;
        int expireSeconds_second = 0;
        if (expireSeconds >= 3600) {
            //大于小时；
            expireSeconds_hour = expireSeconds / 3600;//小时数；
            expireSeconds_mins = (expireSeconds - expireSeconds_hour * 3600) / 60;
            expireSeconds_second = expireSeconds - expireSeconds_hour * 3600 - expireSeconds_mins * 60;
        }
        if (expireSeconds >= 60 && expireSeconds < 3600) {
            //大于分钟小于小时；
            expireSeconds_hour = 0;
            expireSeconds_mins = expireSeconds / 60;
            expireSeconds_second = expireSeconds - expireSeconds_mins * 60;
        }
        if (expireSeconds < 60) {
            //小于分钟；
            expireSeconds_hour = 0;
            expireSeconds_mins = 0;
            expireSeconds_second =expireSeconds;
        }

        timeHour.setText("" + expireSeconds_hour);
        timeMinues.setText("" + expireSeconds_mins);
        timeSecond.setText("" + expireSeconds_second);
        // At zero no tick is posted, which ends the chain; for example, a tick that takes 1 to 0
        // shows 0, 0, 0 and posts nothing more.
        if (expireSeconds > 0) {
            mHandler.postDelayed(runnable, 1000);
        }

    }

    /**
     * Each run removes one second, and only calls computeTime while the value is not negative, so
     * a stray extra tick at 0 becomes -1 and stops without redrawing.
     */
    public Runnable runnable = new Runnable() {
        public void run() {
            expireSeconds--;
            if (expireSeconds >= 0) {
                computeTime();
            }

        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes any pending tick, so the chain does not go on calling computeTime after the
        // activity is gone.
        mHandler.removeCallbacks(runnable);
    }

    /**
     * All five views are wired to this method by the binding class; the avatar slots and the share
     * button share one path.
     */
    @OnClick({R.id.goback_img, R.id.head1, R.id.head2, R.id.head3, R.id.share_button})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.goback_img:
                finish();
                break;
            case R.id.head1:
            case R.id.head2:
            case R.id.head3:
            case R.id.share_button:
                showShareDialog();
                break;
        }
    }

    /**
     * A new dialog is made on every call, with this activity registered to receive its button
     * clicks in onShareClick.
     */
    private void showShareDialog() {
        weiXinShareDialog = WeiXinShareDialog.newInstance();
        weiXinShareDialog.setOnShareClickListen(this);
        if (!weiXinShareDialog.isAdded()) {
            weiXinShareDialog.show(getSupportFragmentManager(), getClass().getSimpleName());
        } else {
            weiXinShareDialog.dismiss();
        }
    }

    @Override
    public void onShareClick(int whichButton) {
        weiXinShareDialog.dismiss();
        if (contentDate != null){
            // When the response has no share image, a fixed default image address is used instead.
            String shareImg = TextUtils.isEmpty(contentDate.shareImg)?"https://share-assets.example/default-share.png":contentDate.shareImg;
            // The image is loaded as a 250 by 250 bitmap, and sharing only starts in
            // onResourceReady, so nothing is shared if the load fails.
            Glide.with(mContext).load(shareImg)
                    .asBitmap().into(new SimpleTarget<Bitmap>(250,250){
                @Override
                public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                    // The text and path come from the stored response, and the loaded bitmap is
                    // passed along with them.
                    Util.getInstance().shareMessage(contentDate.shareText,contentDate.shareWeappPath,resource);


                }
            });
        }
    }
}
