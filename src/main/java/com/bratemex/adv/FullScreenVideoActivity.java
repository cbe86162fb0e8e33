/*
 * Runs a daily check-in screen where the user earns the check-in by watching a rewarded video ad.
 * On start it asks the server whether the user has already checked in and disables the sign button
 * if so. At the same time it asks the ad SDK to preload a rewarded video. Tapping the sign button
 * plays that video, and closing it calls the check-in endpoint; on success the button is marked
 * done and a dialog shows the coins earned. The share button opens a share dialog, and picking an
 * option shares a check-in page path that carries the stored user id, with a downloaded image.
 * Server callbacks check isDestroy before touching views, because responses can arrive after the
 * screen is gone.
 */
package com.bratemex.adv;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.bratemex.ProjectConst;
import com.bratemex.R;
import com.bratemex.adv.bean.UserGetSignBean;
import com.bratemex.adv.bean.UserSignBean;
import com.bratemex.dialog.MoneyEncourageDialog;
import com.bratemex.dialog.WeiXinShareDialog;
import com.bratemex.http.BaseResponse;
import com.bratemex.http.HttpUtils;
import com.bratemex.http.JsonCallBack;
import com.bratemex.utils.Util;
import com.sinmore.library.app.base.BaseActivity;
import com.sinmore.library.util.SPManagerDefault;

import retrofit2.Call;

/**
 * 方法:
 * 步骤1:加载数据
 * 步骤2:给广告设置监听事件
 */
public class FullScreenVideoActivity extends BaseActivity implements View.OnClickListener, WeiXinShareDialog.ShareButtonClickListen {
    private static final String TAG = FullScreenVideoActivity.class.getSimpleName();
    private TTAdNative mTTAdNative;
    /**
     * Set only in onRewardVideoAdLoad; while it is null a tap on the sign button does nothing, so
     * check-in cannot start before an ad has loaded.
     */
    private TTRewardVideoAd mttRewardVideoAd;
    private Button signButton;
    /**
     * Last check-in status from the server, where 0 means not signed and 1 means signed; it is
     * written and read only inside getSignStatus.
     */
    private int isSign = 0;
    /**
     * A new dialog is stored here on every share tap, and onShareClick dismisses whichever
     * instance this field holds.
     */
    private WeiXinShareDialog weiXinShareDialog;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_full_screen_video;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        signButton = findViewById(R.id.sign_button);
        findViewById(R.id.goback_img).setOnClickListener(this);
        findViewById(R.id.share_button).setOnClickListener(this);
        signButton.setOnClickListener(this);
        // The status request is asynchronous, so the button starts out enabled and may be disabled
        // later, after the ad SDK setup below has already run.
        getSignStatus();
        //step1:初始化sdk
        TTAdManager ttAdManager = TTAdSdk.getAdManager();
        //申请部分权限，如read_phone_state
        ttAdManager.requestPermissionIfNecessary(this);
        //step2:创建TTAdNative对象
        mTTAdNative = ttAdManager.createAdNative(getApplicationContext());

        //竖屏
        loadAd("YOUR_AD_CODE_ID", 1);
        initClickEvent();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mTTAdNative = null;
        mTTAdNative = null;
    }

    private void getSignStatus() {
        HttpUtils.getInstance().userGetSign(new JsonCallBack<UserGetSignBean>() {
            @Override
            protected void onSuccess(UserGetSignBean data) {
                // The response can arrive after the activity is destroyed; returning here keeps
                // the callback from updating views that have been torn down.
                if (isDestroy) return;
                if (data == null) return;
                isSign = data.isSign;
                // Only the value 1 changes the UI; 0 or any other value leaves the button enabled
                // so the user can still start the ad flow.
                if (isSign == 1) {
                    signButton.setBackgroundResource(R.drawable.shape_button_bg4);
                    // Making the button unclickable keeps onClick from firing for it, so the ad
                    // cannot be replayed from this screen to sign a second time.
                    signButton.setClickable(false);
                    signButton.setText("已签到");
                }
            }

            // A failed status request is ignored and the button keeps its default enabled state.
            @Override
            protected void onFailed(Call<BaseResponse<UserGetSignBean>> call, Throwable t) {
            }
        });
    }


    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * The result arrives asynchronously in the listener; the caller passes orientation 1 for
     * portrait. Only a successful load makes the sign button do anything.
     */
    private void loadAd(String codeId, int orientation) {
        //step4:创建广告请求参数AdSlot,具体参数含义参考文档
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(codeId)
                .setSupportDeepLink(true)
                .setAdCount(2)
                .setImageAcceptedSize(1080, 1920)
                .setRewardName("金币") //奖励的名称
                .setRewardAmount(3)  //奖励的数量
                .setUserID("user123")//用户id
                .setOrientation(orientation)//设置横竖屏
                .setMediaExtra("media_extra") //附加参数，可选
                .build();

        //step5:请求广告，对请求回调的广告作渲染处理
        mTTAdNative.loadRewardVideoAd(adSlot, new TTAdNative.RewardVideoAdListener() {

            // On a load error nothing is retried and mttRewardVideoAd stays null, so sign button
            // taps have no effect for the rest of this activity's life.
            @Override
            public void onError(int code, String message) {
            }

            @Override
            public void onRewardVideoAdLoad(TTRewardVideoAd ad) {
                // Listeners are attached here, right after the ad is stored and before any tap can
                // show it.
                mttRewardVideoAd = ad;
                mttRewardVideoAd.setRewardAdInteractionListener(new TTRewardVideoAd.RewardAdInteractionListener() {
                    @Override
                    public void onAdShow() {
                    }

                    @Override
                    public void onAdVideoBarClick() {
                    }

                    @Override
                    public void onAdClose() {
                        // Check-in is requested on every close, whether or not the video finished
                        // or the reward was verified, since those callbacks are empty.
                        upLoadClose();
                    }

                    @Override
                    public void onVideoComplete() {
                    }

                    @Override
                    public void onVideoError() {
                    }

                    @Override
                    public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName) {
                    }

                    @Override
                    public void onSkippedVideo() {
                    }
                });
                // All download callbacks are empty, so download progress for the ad's app is not
                // shown on this screen.
                mttRewardVideoAd.setDownloadListener(new TTAppDownloadListener() {
                    @Override
                    public void onIdle() {
                    }

                    @Override
                    public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
                    }

                    @Override
                    public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
                    }

                    @Override
                    public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
                    }

                    @Override
                    public void onDownloadFinished(long totalBytes, String fileName, String appName) {
                    }

                    @Override
                    public void onInstalled(String fileName, String appName) {
                    }
                });
            }

            @Override
            public void onRewardVideoCached() {
            }
        });
    }

    /**
     * Calls the check-in endpoint; the server's response, not local state, decides whether the
     * button is switched to its signed look.
     */
    private void upLoadClose() {
        //用户关闭广告就调用签到如果已签到刷新ui
        HttpUtils.getInstance().userSign(new JsonCallBack<UserSignBean>() {
            @Override
            protected void onSuccess(UserSignBean data) {
                if (isDestroy) return;
                // A null body leaves the button enabled, so the user can watch another ad to try
                // again.
                if (data == null) {
                    return;
                }
                signButton.setBackgroundResource(R.drawable.shape_button_bg4);
                signButton.setClickable(false);
                signButton.setText("已签到");
                //弹签到金币的弹框
                showPriceDialog(data.signIncome);
            }

            @Override
            protected void onFailed(Call<BaseResponse<UserSignBean>> call, Throwable t) {

            }
        });

    }

    private void showPriceDialog(long signIncome) {
        // Util.changePrice formats the raw income, and the string concatenation turns its result
        // into the text the dialog shows.
        MoneyEncourageDialog moneyEncourageDialog = MoneyEncourageDialog.newInstance("" + Util.changePrice(signIncome));
        moneyEncourageDialog.show(getSupportFragmentManager(), "");
    }

    private void initClickEvent() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.goback_img:
                finish();
                break;
            case R.id.sign_button:
                //点击签到按钮播放广告如果用户关闭广告就调用签到如果已签到刷新ui
                if (mttRewardVideoAd != null) {
                    // The same loaded ad object is shown on every tap; no new ad is requested
                    // after it is shown.
                    mttRewardVideoAd.showRewardVideoAd(this);
                }
                break;
            case R.id.share_button:
                //点击分享按钮分享链接到微信
                showShareDialog();
                break;
        }
    }

    private void showShareDialog() {
        weiXinShareDialog = WeiXinShareDialog.newInstance();
        // The activity registers itself as the listener so that onShareClick receives the option
        // the user picks.
        weiXinShareDialog.setOnShareClickListen(this);
        if (!weiXinShareDialog.isAdded()) {
            weiXinShareDialog.show(getSupportFragmentManager(), getClass().getSimpleName());
        } else {
            weiXinShareDialog.dismiss();
        }
    }

    @Override
    public void onShareClick(int position) {
        // The position is ignored, so every option shares the same title, path and image.
        weiXinShareDialog.dismiss();
        // The inviter id comes from stored preferences, with an empty default; for a stored uid of
        // 42 the path ends in "inviterUid=42".
        String path = "/pages/checkin/checkin?inviterUid=" +
                SPManagerDefault.getInstance().getString(ProjectConst.USER_UID, "");
        // The image is loaded asynchronously as a 250x250 bitmap, and sharing happens only once it
        // is ready; if the load fails, nothing in this code shares.
        Glide.with(mContext).load("https://assets.example/daily-sign-in.png")
                .asBitmap().into(new SimpleTarget<Bitmap>(250, 250) {
            @Override
            public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                Util.getInstance().shareMessage("每日签到领红包，现金即刻到账", path, resource);
            }
        });
    }

}
