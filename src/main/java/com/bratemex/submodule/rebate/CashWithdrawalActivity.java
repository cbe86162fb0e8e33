/*
 * Shows the user's withdrawable balance, loads the fixed withdrawal amounts into a two-column
 * grid, and sends a withdrawal request after the user watches a rewarded video ad. initView
 * registers with EventBus, starts the ad load, reads both balance strings from the launching
 * intent, then builds the grid and fetches the amounts, preselecting the first one. A grid tap
 * moves the selection only when the balance covers that amount. The withdraw button plays the
 * loaded ad, and its close callback runs requestWithdraw, which checks the balance again before
 * posting widthPrice. Without a bound WeChat account, a dialog starts WeChat auth, and the reply
 * comes back through onEvent.
 */
package com.bratemex.submodule.rebate;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.bratemex.ProjectConst;
import com.bratemex.R;
import com.bratemex.http.BaseResponse;
import com.bratemex.http.HttpUtils;
import com.bratemex.http.JsonCallBack;
import com.bratemex.submodule.rebate.adapter.CashWithMoneyAdapter;
import com.bratemex.submodule.rebate.bean.MoneyBean;
import com.bratemex.utils.Util;
import com.bratemex.wxapi.RebateFragmentBack;
import com.sinmore.library.app.base.BaseActivity;
import com.sinmore.library.util.SPManagerDefault;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import retrofit2.Call;

public class CashWithdrawalActivity extends BaseActivity implements BaseQuickAdapter.OnItemClickListener {

    /**
     * Intent extra key for the balance as a whole-number string. It is parsed with Long.parseLong
     * and compared against the listed amounts, and it is forwarded unchanged to BalanceActivity.
     */
    public static final String ACCOUNT_BALANCE_PRICE = "com.bratemex.submodule.rebate.CashWithdrawalActivity.price";
    /**
     * Intent extra key for the balance text shown in cashAllTv. That text is only displayed and
     * forwarded, never parsed.
     */
    public static final String ACCOUNT_BALANCE = "com.bratemex.submodule.rebate.CashWithdrawalActivity";
    @BindView(R.id.commodity_title)
    TextView commodityTitle;
    @BindView(R.id.goback_img)
    RelativeLayout gobackImg;
    @BindView(R.id.title)
    RelativeLayout title;
    @BindView(R.id.cash_all_tv)
    TextView cashAllTv;
    @BindView(R.id.rebate_money_tv)
    TextView rebateMoneyTv;
    @BindView(R.id.cash_btn)
    Button cashBtn;
    @BindView(R.id.money_rc)
    RecyclerView moneyRc;
    /**
     * Display-only balance text. When an intent is present, the extra overwrites this default, and
     * the value becomes null if the extra is absent.
     */
    private String accountBalance = "0.00";
    /**
     * Empty starting list handed to the adapter; setNewData replaces it once the amounts arrive.
     */
    private List<MoneyBean.MoneyContents> moneyDate = new ArrayList<>();
    private CashWithMoneyAdapter cashWithMoneyAdapter;
    /**
     * Balance in the same whole-number units as MoneyContents.amount, so onItemClick and
     * requestWithdraw can compare the two as longs.
     */
    private String balancePrice = "0";
    /**
     * Set in onRewardVideoAdLoad and cleared in onAdClose. loadAd runs only from initView, so
     * after one viewing the withdraw button does nothing until the activity is created again.
     */
    private TTRewardVideoAd mttRewardVideoAd;
    /**
     * Amount of the currently checked grid item, sent as withdrawAmount; it stays 0 until the list
     * loads.
     */
    private long widthPrice = 0;
    private TTAdNative mTTAdNative;
    /**
     * First listed amount, used as the minimum in requestWithdraw. It stays null until a non-empty
     * list arrives, and while it is null the withdraw button does nothing.
     */
    private String firstAmount;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_cash_withdrawal;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {

        // Registers this activity for the WeChat auth reply, which is delivered to onEvent;
        // onDestroy undoes this.
        EventBus.getDefault().register(this);
        Intent intent = getIntent();
        // The ad load started here finishes asynchronously in onRewardVideoAdLoad.
        initAdv();
        if (intent != null) {
            accountBalance = intent.getStringExtra(ACCOUNT_BALANCE);
            balancePrice = intent.getStringExtra(ACCOUNT_BALANCE_PRICE);
        }

        cashAllTv.setText(accountBalance);
        // initRc has to run before loadMoneyContent, because the fetch callback calls setNewData
        // on the adapter that initRc creates.
        initRc();
        loadMoneyContent();
    }

    /**
     * Fetches the withdrawal amounts. On failure the grid stays empty and firstAmount stays null,
     * so withdrawing is blocked.
     */
    private void loadMoneyContent() {
        HttpUtils.getInstance().getMoneyList(new JsonCallBack<MoneyBean>() {
            @Override
            protected void onSuccess(MoneyBean result) {
                // The response can arrive after the activity is destroyed; this guard skips
                // touching its views.
                if (isDestroy) {
                    return;
                }
                if (result == null) {
                    return;
                }
                List<MoneyBean.MoneyContents> date = result.contents;
                // For amounts "10", "50", "100", item 0 is checked, firstAmount becomes "10" and
                // widthPrice becomes 10. This preselection does not check the balance the way
                // onItemClick does.
                if (date != null && date.size() > 0) {
                    date.get(0).checked = true;
                    firstAmount = date.get(0).amount;
                    widthPrice = Long.parseLong(firstAmount);
                }
                cashWithMoneyAdapter.setNewData(date);
            }

            @Override
            protected void onFailed(Call<BaseResponse<MoneyBean>> call, Throwable t) {

            }
        });
    }

    private void initRc() {
        // Two cells per row.
        moneyRc.setLayoutManager(new GridLayoutManager(mContext, 2));
        cashWithMoneyAdapter = new CashWithMoneyAdapter(R.layout.item_money_layout, moneyDate);
        moneyRc.setAdapter(cashWithMoneyAdapter);
        cashWithMoneyAdapter.setOnItemClickListener(this);
    }

    @OnClick({R.id.goback_img, R.id.rebate_money_tv, R.id.cash_btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.goback_img:
                finish();
                break;
            case R.id.rebate_money_tv:
                // Opens BalanceActivity with the integer 2 under its key and forwards both balance
                // strings unchanged.
                Intent intent = new Intent(mContext, BalanceActivity.class);
                intent.putExtra("com.bratemex.submodule.rebate.BalanceActivity", 2);
                intent.putExtra(ACCOUNT_BALANCE, accountBalance);
                intent.putExtra(ACCOUNT_BALANCE_PRICE, balancePrice);
                startActivity(intent);
                break;
            case R.id.cash_btn:
                //请求激励视频
                boolean isBind =
                        SPManagerDefault.getInstance().getBoolean(ProjectConst.BIND_WECHAT, false);
                // The withdrawal needs a bound WeChat account, a loaded video and the listed
                // amounts. If the video or the amounts are not loaded, the tap does nothing. The
                // request itself is sent from onAdClose.
                if (isBind) {
                    if (mttRewardVideoAd != null && firstAmount != null) {
                        mttRewardVideoAd.showRewardVideoAd(this);
                    }

                } else {
                    showBindDialog();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Asks the user to bind WeChat. The confirming label sits on the negative button and sends the
     * auth request; the positive button only closes the dialog.
     */
    private void showBindDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        builder.setMessage("绑定微信");

        builder.setNegativeButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                SendAuth.Req req = new SendAuth.Req();
                // Requests user-info scope; the state string is what ties the reply to this
                // screen's flow.
                req.scope = "snsapi_userinfo";
                req.state = "RebateFragment";
                ProjectConst.wx_api.sendReq(req);// 发送auth的申请
            }
        });
        builder.setPositiveButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        });
        builder.show();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters so EventBus no longer keeps a reference to this destroyed activity.
        EventBus.getDefault().unregister(this);
    }

    /**
     * WeChat's answer to the bind dialog's request (state "RebateFragment").
     */
    @Subscribe
    public void onEvent(RebateFragmentBack bean) {
        // Hands WeChat's auth code to BalanceActivity.bindWx, using this activity as the context.
        BalanceActivity.bindWx(mContext, bean.code);
    }

    /**
     * Runs only from onAdClose, after the video. It checks the balance against the minimum and
     * against the selected amount, then posts the request.
     */
    private void requestWithdraw() {
        Map<String, Object> param = new HashMap<>();
        // The parameter map is built first but is sent only if both checks pass.
        param.put("withdrawAmount", widthPrice);

        //判断体现余额是否小于第一个可提款金额
        if (Long.parseLong(balancePrice) < Long.parseLong(firstAmount)) {
            Util.getInstance().showMessage(mContext, "账户余额不足提现");
            finish();
            return;
        }
        //判断体现余额是否小于带提现金额
        if (Long.parseLong(balancePrice) < widthPrice) {
            Util.getInstance().showMessage(mContext, "账户余额不足提现");
            finish();
            return;
        }
        // Success shows a message and closes the screen. Failure shows the error text but leaves
        // the screen open, and by then the ad has been cleared.
        HttpUtils.getInstance().getWidthdrawMoney(param, new JsonCallBack<String>() {

            @Override
            protected void onFailed(Call<BaseResponse<String>> call, Throwable t) {
                Util.getInstance().showMessage(mContext, t.getMessage());
            }

            @Override
            protected void onSuccess(String result) {
                Util.getInstance().showMessage(mContext, "提现成功");
                finish();
            }
        });
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Tapping "100" with a balance of "60" only shows a toast; the old selection and
        // widthPrice stay as they were.
        List<MoneyBean.MoneyContents> date = adapter.getData();
        MoneyBean.MoneyContents moneyContent = date.get(position);
        if (Long.parseLong(balancePrice) < Long.parseLong(moneyContent.amount)) {
            Toast.makeText(mContext, "账户余额不足", Toast.LENGTH_SHORT).show();
            return;
        }
        // Unchecks every item so that exactly one stays checked.
        for (MoneyBean.MoneyContents money : date) {
            money.checked = false;
        }
        moneyContent.checked = true;
        widthPrice = Long.parseLong(moneyContent.amount);
        // Redraws the whole grid because the previously checked cell, wherever it is, also
        // changes.
        cashWithMoneyAdapter.notifyDataSetChanged();
    }

    private void initAdv() {
        TTAdManager ttAdManager = TTAdSdk.getAdManager();
        // Asks the ad SDK to request whatever runtime permissions it needs, using this activity.
        ttAdManager.requestPermissionIfNecessary(this);
        //创建TTAdNative对象
        mTTAdNative = ttAdManager.createAdNative(getApplicationContext());

        // The only call to loadAd, so each activity instance loads one ad.
        loadAd("YOUR_AD_CODE_ID", 1);
    }

    /**
     * Builds a request for one rewarded video, tagged with the stored user id (empty if none is
     * saved), and stores the ad once it loads.
     */
    private void loadAd(String codeId, int orientation) {
        //创建广告请求参数AdSlot
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(codeId)
                .setSupportDeepLink(true)
                .setImageAcceptedSize(1080, 1920)
                .setAdCount(1)
                .setRewardName("金币") //奖励的名称
                .setRewardAmount(3)  //奖励的数量
                .setUserID(SPManagerDefault.getInstance().getString(ProjectConst.USER_UID, ""))//用户id
                .setOrientation(orientation)//设置期望视频播放的方向，为TTAdConstant.HORIZONTAL或者 TTAdConstant.VERTICAL
                .setMediaExtra("media_extra") //用户透传的信息
                .build();
        //请求广告
        mTTAdNative.loadRewardVideoAd(adSlot, new TTAdNative.RewardVideoAdListener() {
            // A load error is ignored, so mttRewardVideoAd stays null and the withdraw button does
            // nothing.
            @Override
            public void onError(int code, String message) {
            }

            //视频广告加载后，视频资源缓存到本地的回调，在此回调后，播放本地视频，会有更好的体验。
            @Override
            public void onRewardVideoCached() {
            }

            //视频广告的素材加载完毕，比如视频url等，在此回调后，可以播放在线视频，网络不好可能出现加载缓冲，影响体验。
            @Override
            public void onRewardVideoAdLoad(TTRewardVideoAd ad) {
                // Storing the ad is what enables the withdraw button.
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
                        // The withdrawal runs on every close, whether the video finished or was
                        // skipped; onRewardVerify is not consulted.
                        requestWithdraw();
                        //广告关闭
                        mttRewardVideoAd = null;
                    }

                    //视频播放完成回调
                    @Override
                    public void onVideoComplete() {
                    }

                    @Override
                    public void onVideoError() {

                    }

                    //视频播放完成后，奖励验证回调，rewardVerify：是否有效，rewardAmount：奖励梳理，rewardName：奖励名称
                    @Override
                    public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName) {
                    }

                    @Override
                    public void onSkippedVideo() {

                    }
                });
                // All download callbacks are empty, so app-download ads have no visible effect
                // here.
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
        });

    }
}
