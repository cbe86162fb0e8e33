/*
 * Runs a group check-in screen where each morning or evening check-in is gated behind a rewarded
 * video ad. initView reads the region code, preloads one reward ad, prepares the winners list and
 * fetches the group's status, which fillContent renders. Tapping a check-in image records signType
 * and plays the preloaded ad. When the ad closes after the SDK has verified the reward,
 * upLoadClose posts groupId and signType, shows the income dialog and reloads the status. The
 * shared fields signType, groupId, isJoin and rewardVerified carry state between these
 * asynchronous callbacks, so a sign-in always uses the groupId from the latest load.
 */
package com.bratemex.submodule.little;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.bratemex.MyApplication;
import com.bratemex.R;
import com.bratemex.dialog.MoneyEncourageDialog;
import com.bratemex.http.BaseResponse;
import com.bratemex.http.HttpUtils;
import com.bratemex.http.JsonCallBack;
import com.bratemex.submodule.little.adapter.LastDayAdapter;
import com.bratemex.submodule.little.bean.UserGroupAdvBean;
import com.bratemex.submodule.little.bean.UserGroupSign;
import com.bratemex.utils.Util;
import com.sinmore.library.app.base.BaseActivity;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;

public class GroupAdvActivity extends BaseActivity {


    /**
     * Intent extra key for the region code; initView reads it, and both the status request and the
     * join-group path send it.
     */
    public static final String USER_REGION_CODE = "com.bratemex.submodule.little.GroupAdvActivity";


    @BindView(R.id.commodity_title)
    TextView commodityTitle;
    @BindView(R.id.goback_rl)
    RelativeLayout gobackRl;
    @BindView(R.id.share_button)
    ImageView shareButton;
    @BindView(R.id.zanan_sin_img)
    ImageView zananSinImg;
    @BindView(R.id.wanan_sing_img)
    ImageView wananSingImg;
    @BindView(R.id.user_nothing)
    TextView userNothing;
    @BindView(R.id.circle_head_img)
    ImageView circleHeadImg;
    @BindView(R.id.circle_name)
    TextView circleName;
    @BindView(R.id.morning_number)
    TextView morningNumber;
    @BindView(R.id.today_content_ll)
    LinearLayout todayContentLl;
    @BindView(R.id.night_sing_number)
    TextView nightSingNumber;
    @BindView(R.id.today_all_number)
    TextView todayAllNumber;
    @BindView(R.id.shengyu_number)
    TextView shengyuNumber;
    @BindView(R.id.sin_remain_button)
    TextView sinRemainButton;
    @BindView(R.id.last_day_result_rc)
    RecyclerView lastDayResultRc;
    @BindView(R.id.last_day_result_tv)
    TextView lastDayResultTv;
    @BindView(R.id.gui_ze)
    TextView guiZe;
    @BindView(R.id.user_qun_date)
    LinearLayout userQundate;


    /**
     * Created in initAdv and used once by loadAd to request the reward video.
     */
    private TTAdNative mTTAdNative;
    /**
     * Stays null until the ad-load callback fires, so check-in taps before then do nothing.
     */
    private TTRewardVideoAd mttRewardVideoAd;
    /**
     * Reset when the ad shows, set by the SDK's reward verification, and consumed on close, so
     * only a verified viewing triggers a sign-in upload.
     */
    private boolean rewardVerified;
    private LastDayAdapter lastDayAdapter;

    private String regionCode;
    /**
     * Set by fillContent from groupId or newGroupId depending on isJoin, and sent with each
     * sign-in.
     */
    private long groupId;


    public int signType = 0;//签到类型1=早安签到，2=晚安签到

    /**
     * 1 selects the joined layout and share action; any other value shows the join prompt and
     * opens the join page instead.
     */
    private int isJoin;

    /**
     * regionCode must be read before loadDate sends it, and initRc must create the adapter before
     * fillContent can hand it the winners list.
     */
    @Override
    protected void initView(Bundle savedInstanceState) {

        Intent intent = getIntent();
        if (intent != null) {
            regionCode = intent.getStringExtra(USER_REGION_CODE);
        }

        initAdv();

        initRc();

        loadDate();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_group_adv;
    }


    /**
     * Gets the ad manager, asks for the permissions it may need, builds the native ad loader and
     * starts a portrait reward-video load.
     */
    private void initAdv() {
        //step1:获取广告管理对象
        TTAdManager ttAdManager = TTAdSdk.getAdManager();
        //step2:申请部分权限
        ttAdManager.requestPermissionIfNecessary(this);

        //step3:创建TTAdNative对象，用于调用广告请求接口
        mTTAdNative = ttAdManager.createAdNative(getApplicationContext());

        // 1 = 竖屏
        loadAd("YOUR_AD_CODE_ID", 1);
    }


    /**
     * Builds the slot description and requests a reward video; on success the ad is stored and
     * given interaction and download listeners, on failure a toast says check-in is unavailable.
     */
    private void loadAd(String codeId, int orientation) {
        //step4:创建广告请求参数AdSlot
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(codeId)
                .setSupportDeepLink(true)
                .setAdCount(2)
                .setImageAcceptedSize(1080, 1920)
                .setRewardName("金币") //奖励的名称
                .setRewardAmount(3)  //奖励的数量
                .setUserID("user123")//用户id
                .setOrientation(orientation)//设置横竖屏
                .setMediaExtra("media_extra") //用户透传的信息
                .build();
        //step5:请求广告
        mTTAdNative.loadRewardVideoAd(adSlot, new TTAdNative.RewardVideoAdListener() {

            @Override
            public void onError(int code, String message) {
                // The callback can arrive after the activity is destroyed, when a toast would use
                // a dead context.
                if (isDestroy) return;
                Toast.makeText(mContext, "广告加载失败，暂时无法签到", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onRewardVideoAdLoad(TTRewardVideoAd ad) {
                // Only one load happens per activity, so this single ad object serves every
                // check-in tap on this screen.
                mttRewardVideoAd = ad;
                mttRewardVideoAd.setRewardAdInteractionListener(new TTRewardVideoAd.RewardAdInteractionListener() {

                    @Override
                    public void onAdShow() {
                        // Clearing here keeps a verification from an earlier viewing from counting
                        // for this one.
                        rewardVerified = false;
                    }

                    @Override
                    public void onAdVideoBarClick() {

                    }

                    @Override
                    public void onAdClose() {
                        // Closing a skipped or unverified ad uploads nothing; the flag is cleared
                        // before the upload so a second close cannot post again.
                        if (rewardVerified) {
                            rewardVerified = false;
                            upLoadClose();
                        }
                    }

                    //视频播放完成回调
                    @Override
                    public void onVideoComplete() {

                    }

                    @Override
                    public void onVideoError() {

                    }

                    //奖励验证回调，rewardVerify：是否有效，rewardAmount：奖励数量，rewardName：奖励名称
                    @Override
                    public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName) {
                        rewardVerified = rewardVerify;
                    }

                    @Override
                    public void onSkippedVideo() {

                    }
                });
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

            //视频资源缓存到本地的回调
            @Override
            public void onRewardVideoCached() {

            }
        });
    }


    /**
     * Formats the raw income with Util.changePrice and shows it in the reward dialog.
     */
    private void showPriceDialog(long price) {
        MoneyEncourageDialog moneyEncourageDialog = MoneyEncourageDialog.newInstance("" + Util.changePrice(price));
        moneyEncourageDialog.show(getSupportFragmentManager(), "");
    }

    /**
     * Posts the check-in for the slot chosen by the last tap, then marks that image as done and
     * reloads so the counters match the server.
     */
    private void upLoadClose() {
        Map<String, Object> map = new HashMap<>();
        map.put("groupId", groupId);
        map.put("signType", signType);
        HttpUtils.getInstance().groupUserSign(map, new JsonCallBack<UserGroupSign>() {
            @Override
            protected void onSuccess(UserGroupSign bean) {
                if (isDestroy) return;

                showPriceDialog(bean.signIncome);

                // 1 is morning; every other value, including the default 0, is treated as evening
                // here.
                if (signType == 1) {
                    zananSinImg.setClickable(false);
                    zananSinImg.setBackgroundResource(R.drawable.home_yiqiandao);
                } else {
                    wananSingImg.setClickable(false);
                    wananSingImg.setBackgroundResource(R.drawable.home_yiqiandao);
                }


                // The reload lets fillContent reapply the server's flags, overriding the local
                // change made just above.
                loadDate();
            }

            @Override
            protected void onFailed(Call<BaseResponse<UserGroupSign>> call, Throwable t) {
                if (isDestroy) return;
                Toast.makeText(mContext, "签到失败，请稍后重试", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Fetches the group status for regionCode; a failed request is ignored and the screen keeps
     * what it last showed.
     */
    private void loadDate() {
        Map<String, Object> map = new HashMap<>();
        map.put("regionCode", regionCode);
        HttpUtils.getInstance().groupAdvSing(map, new JsonCallBack<UserGroupAdvBean>() {

            @Override
            protected void onSuccess(UserGroupAdvBean bean) {
                if (isDestroy) return;
                fillContent(bean);

            }

            @Override
            protected void onFailed(Call<BaseResponse<UserGroupAdvBean>> call, Throwable t) {

            }
        });
    }

    /**
     * Copies the server status into the views: picks the group to sign into, sets both check-in
     * images from their flags, fills the member or join layout, the rules text and the winners
     * list.
     */
    private void fillContent(UserGroupAdvBean bean) {
        isJoin = bean.isJoin;
        //是否签到：0=未开始，1=待签到，2=已签到，3=错过
        if (isJoin == 1){
            groupId = bean.groupId;
        }else {
            groupId = bean.newGroupId;
        }
        // Flag 0, 2 and 3 disable the image with not-started, signed or missed art; 1 only shows
        // the pending art and leaves the click state alone; other values change nothing.
        switch (bean.morningFlag) {
            case 0:
                zananSinImg.setClickable(false);
                zananSinImg.setBackgroundResource(R.drawable.home_weikaishi);
                break;
            case 1:
                zananSinImg.setBackgroundResource(R.drawable.home_weiqiandao);
                break;
            case 2:
                zananSinImg.setClickable(false);
                zananSinImg.setBackgroundResource(R.drawable.home_yiqiandao);
                break;
            case 3:
                zananSinImg.setClickable(false);
                zananSinImg.setBackgroundResource(R.drawable.home_weiqiandao2);
                break;
        }

        //是否签到：0=未开始，1=待签到，2=已签到，3=错过
        switch (bean.eveningFlag) {
            case 0:
                wananSingImg.setClickable(false);
                wananSingImg.setBackgroundResource(R.drawable.home_weikaishi);
                break;
            case 1:
                wananSingImg.setBackgroundResource(R.drawable.home_weiqiandao);
                break;
            case 2:
                wananSingImg.setClickable(false);
                wananSingImg.setBackgroundResource(R.drawable.home_yiqiandao);
                break;
            case 3:
                wananSingImg.setClickable(false);
                wananSingImg.setBackgroundResource(R.drawable.home_weiqiandao2);
                break;
        }

        // Members see the group icon, name and today's counts; non-members get the empty layout
        // and the button relabelled to join.
        if (isJoin == 1){
            userNothing.setVisibility(View.GONE);
            userQundate.setVisibility(View.VISIBLE);

            Util.getInstance().loadCirclePhoto(mContext,circleHeadImg,bean.groupIcon,Util.dp2px(mContext,4));
            circleName.setText(bean.groupName);

            todayAllNumber.setText("" + bean.totalCnt);
            nightSingNumber.setText("" + bean.eveningCnt);
            morningNumber.setText("" + bean.morningCnt);
            shengyuNumber.setText("" + bean.awardRemainCnt);
        }else {
            userQundate.setVisibility(View.GONE);
            userNothing.setVisibility(View.VISIBLE);
            sinRemainButton.setText("加入群组");
        }




        guiZe.setText(bean.activityRule);

        // With no winners the placeholder text is shown; otherwise the list replaces the adapter's
        // data.
        if (bean.awardUsers.size() == 0) {
            lastDayResultTv.setVisibility(View.VISIBLE);
        } else {
            lastDayResultTv.setVisibility(View.GONE);
            lastDayAdapter.setNewData(bean.awardUsers);
        }


    }

    /**
     * Starts the list empty with a vertical layout; nested scrolling is turned off so the list
     * scrolls along with its parent.
     */
    private void initRc() {
        lastDayResultRc.setLayoutManager(new LinearLayoutManager(mContext));
        lastDayAdapter = new LastDayAdapter(R.layout.item_last_day_layout, new ArrayList<>());
        lastDayResultRc.setAdapter(lastDayAdapter);

        lastDayResultRc.setNestedScrollingEnabled(false);
        lastDayResultRc.setHasFixedSize(true);
    }


    @OnClick({R.id.goback_rl, R.id.zanan_sin_img, R.id.wanan_sing_img, R.id.sin_remain_button})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.goback_rl:
                finish();
                break;
            case R.id.zanan_sin_img:
                // signType must be set before the ad plays, because upLoadClose reads it only when
                // the ad closes.
                signType = 1;
                if (mttRewardVideoAd != null) {
                    mttRewardVideoAd.showRewardVideoAd(GroupAdvActivity.this);
                }
                break;
            case R.id.wanan_sing_img:
                signType = 2;
                if (mttRewardVideoAd != null) {
                    mttRewardVideoAd.showRewardVideoAd(GroupAdvActivity.this);
                }
                break;
            case R.id.sin_remain_button:
                // Members load a 250x250 share image and share the red-packet page once it
                // arrives; non-members open the join page with their region code as inviter.
                if (isJoin == 1){
                    Glide.with(mContext).load("https://cdn.example/share/qiandao_hongbao.png").asBitmap().into(new SimpleTarget<Bitmap>(250, 250) {
                        @Override
                        public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                            Util.getInstance().shareMessage("快来签到领红包，一起赢取每日群组专属奖励", "pages/local/red-packet/red-packet", resource);
                        }
                    });
                }else {
                    gotoWXMiniProgram("pages/join-group/join-group?inviterRegionCode="+regionCode);
                }

                break;
        }
    }

    /**
     * Opens the given page of the release build of the mini program through the WeChat SDK, or
     * shows a toast and stops when WeChat is not installed.
     */
    public void gotoWXMiniProgram(String path) {
        IWXAPI api = WXAPIFactory.createWXAPI(MyApplication.getContext(), "YOUR_WX_APP_ID");
        if (!api.isWXAppInstalled()) {
            Toast.makeText(MyApplication.getContext(), "您还没有安装微信", Toast.LENGTH_SHORT).show();
            return;
        }
        WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
        req.userName = "YOUR_MINI_PROGRAM_ID"; // 小程序原始id
        req.path = path;                  //拉起小程序页面的可带参路径
        req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;// 正式版
        api.sendReq(req);
    }
}
