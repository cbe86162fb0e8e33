/*
 * Shows the user's balance screen: a header with the balance passed in by the starting Intent, a
 * withdraw button, and a three-tab pager of gold-coin, balance and withdrawal records. A withdraw
 * tap first needs a saved login token, then a saved WeChat-bound flag; with both it opens
 * CashWithdrawalActivity, otherwise it opens login or offers WeChat authorization. Binding
 * finishes only when a BalanceActivityBack event reaches onEvent, which hands its code to bindWx.
 * bindWx then chains three requests: the code for an access token, the token for user info, and
 * user info to the app's bind endpoint. A successful bind sets the flag the withdraw tap checks.
 */
package com.bratemex.submodule.rebate;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.bratemex.ProjectConst;
import com.bratemex.R;
import com.bratemex.http.BaseResponse;
import com.bratemex.http.HttpUtils;
import com.bratemex.http.JsonCallBack;
import com.bratemex.login.LoginActivity;
import com.bratemex.utils.Util;
import com.bratemex.wxapi.BalanceActivityBack;
import com.bratemex.wxapi.WeiXinMessageBean;
import com.bratemex.wxapi.WeiXinUserBean;
import com.bratemex.wxapi.okhttp.RequestManger;
import com.bratemex.wxapi.okhttp.RequstCallBack;
import com.sinmore.library.app.adapter.FragmentAdapter;
import com.sinmore.library.app.base.BaseActivity;
import com.sinmore.library.util.SPManagerDefault;
import com.sinmore.library.xtablayout.XTabLayout;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import retrofit2.Call;

/**
 * 余额
 */
public class BalanceActivity extends BaseActivity {

    /**
     * Intent extra key for the starting tab index; 0, 1 and 2 match the pager pages in the order
     * they are added in initViewpager, and 0 is used when the extra is absent.
     */
    public static final String CURRENT_PAGE_TYPE = "com.bratemex.submodule.rebate.BalanceActivity";
    /**
     * Intent extra key for the price string; it is read on start and passed on unchanged to
     * CashWithdrawalActivity under the same key.
     */
    public static final String ACCOUNT_BALANCE_PRICE = "com.bratemex.submodule.rebate.CashWithdrawalActivity.price";


    @BindView(R.id.commodity_title)
    TextView commodityTitle;
    @BindView(R.id.goback_rl)
    RelativeLayout gobackImg;
    @BindView(R.id.title)
    RelativeLayout title;
    @BindView(R.id.rebate_money_tv)
    TextView rebateMoneyTv;
    @BindView(R.id.tl_sort)
    XTabLayout tlSort;
    @BindView(R.id.view_divider)
    View viewDivider;
    @BindView(R.id.vp_container)
    ViewPager vpContainer;
    @BindView(R.id.account_balance)
    TextView accountBalanceTV;
    private FragmentAdapter fragmentAdapter;
    /**
     * Tab index from the Intent; it picks the first page shown and, when 2, hides the withdraw
     * button.
     */
    private int currentPageType;    //当前页面tab类型
    /**
     * Balance text shown in the header and forwarded to CashWithdrawalActivity; null when the
     * extra is missing.
     */
    private String accoutBalance;   //账户余额
    private String balancePrice;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_balance;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // Registered here and unregistered in onDestroy, so onEvent receives events only while
        // this activity exists.
        EventBus.getDefault().register(this);
        Intent intent = getIntent();
        if (intent != null) {
            currentPageType = intent.getIntExtra(CURRENT_PAGE_TYPE, 0);
            // Read under a literal key, the same literal used when forwarding the balance to
            // CashWithdrawalActivity, so both screens must keep it in step.
            accoutBalance = intent.getStringExtra("com.bratemex.submodule.rebate.CashWithdrawalActivity");
            balancePrice = intent.getStringExtra(ACCOUNT_BALANCE_PRICE);
            accountBalanceTV.setText(accoutBalance);
        }
        // With page type 2, for example, the pager opens on the withdrawal-records tab and the
        // withdraw button is removed from the layout.
        if (currentPageType == 2) {
            rebateMoneyTv.setVisibility(View.GONE);
        }
        initViewpager();
    }

    private void initViewpager() {
        // Page order fixes the tab indexes: 0 gold coins, 1 account balance records, 2 withdrawal
        // records.
        List<Fragment> fragmentList = new ArrayList<>();
        new LishiXiaoFeiFragment();
        Fragment mjinbiFragment = new GoldCoinFragment(); // 金币
        Fragment tiXianJiluFragment = new BalanceListFragment(); //账户余额
        Fragment xiaoFeijinJiluFragment = new TiXianJiluFragment();//提现记录
        fragmentList.add(mjinbiFragment);
        fragmentList.add(tiXianJiluFragment);
        fragmentList.add(xiaoFeijinJiluFragment);

        // Titles are matched to pages by position, so they must stay in the same order as
        // fragmentList.
        List<String> titles = new ArrayList<>();
        titles.add("金币变动记录");
        titles.add("账户余额记录");
        titles.add("提现记录");
        fragmentAdapter = new FragmentAdapter(getSupportFragmentManager(), fragmentList, titles);
        vpContainer.setAdapter(fragmentAdapter);
        // The start page and adapter are set before the tabs are linked to the pager, so the
        // linked tabs show the right pages and selection.
        vpContainer.setCurrentItem(currentPageType);
        tlSort.setupWithViewPager(vpContainer);
    }


    /**
     * tl_sort is bound here but has no case below, so taps on it reach default and do nothing.
     */
    @OnClick({R.id.goback_rl, R.id.rebate_money_tv, R.id.tl_sort})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.goback_rl:
                finish();
                break;
            case R.id.rebate_money_tv:
                // No saved token means the user is not logged in: open login and stop, skipping
                // the WeChat check.
                if (TextUtils.isEmpty(SPManagerDefault.getInstance().getString(ProjectConst.APP_TOKEN, ""))) {
                    startActivity(new Intent(mContext, LoginActivity.class));
                    return;
                }
                // This flag is set to true by bindWx after the app server accepts the bind; until
                // then the tap shows the bind dialog.
                boolean isBindWx = SPManagerDefault.getInstance().getBoolean(ProjectConst.BIND_WECHAT, false);
                if (isBindWx) {
                    Intent intent = new Intent(mContext, CashWithdrawalActivity.class);
                    intent.putExtra("com.bratemex.submodule.rebate.CashWithdrawalActivity", accoutBalance);
                    intent.putExtra(ACCOUNT_BALANCE_PRICE, balancePrice);
                    startActivity(intent);
                } else {
                    showBindDialog();
                }
                break;
            default:
                break;
        }
    }

    private void showBindDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        builder.setMessage("绑定微信");
        // The button labeled 确定 is the one that starts WeChat authorization; the other button's
        // listener is empty and only closes the dialog.
        builder.setNegativeButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                SendAuth.Req req = new SendAuth.Req();
                //授权读取用户信息
                req.scope = "snsapi_userinfo";
                //自定义信息
                req.state = "BalanceActivity";

                // Nothing is returned here; binding goes on only when a BalanceActivityBack event
                // carrying the auth code reaches onEvent.
                ProjectConst.wx_api.sendReq(req);
            }
        });
        builder.setPositiveButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {

            }
        });
        builder.show();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in initView.
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onEvent(BalanceActivityBack bean) {
        Log.i("kongsong", "onEvent: rebatefragment");
        bindWx(mContext, bean.code);
    }

    /**
     * Binds the WeChat account of an auth code: WeChat's access token and user info, then the
     * app's bind request. CashWithdrawalActivity binds through it too.
     */
    static void bindWx(final Context context, String code) {
        // Query parameters for exchanging the authorization code for an access token and openid.
        Map map = new HashMap();
        map.put("appid", "YOUR_WECHAT_APP_ID");
        map.put("secret", "YOUR_WECHAT_APP_SECRET");
        map.put("code", code);
        map.put("grant_type", "authorization_code");
        // One callback object serves both WeChat requests; emType tells which reply arrived, 1 for
        // the token and 2 for user info.
        RequestManger.getInstance().requestDate(new RequstCallBack() {
            @Override
            public void onSuccess(Object object, int emType) {
                // Token reply: its access_token and openid are the inputs for the user-info
                // request.
                if (emType == 1) {
                    WeiXinMessageBean weiXinMessageBean = (WeiXinMessageBean) object;
                    Map map = new HashMap();
                    map.put("access_token", weiXinMessageBean.access_token);
                    map.put("openid", weiXinMessageBean.openid);
                    // Passing this reuses the same callback, so the user-info reply comes back
                    // here with emType 2.
                    RequestManger.getInstance().requestDate(this, 2, "https://api.weixin.qq.com/sns/userinfo", map, WeiXinUserBean.class);
                }
                // User-info reply: its openid, unionid, nickname and avatar URL are sent to the
                // app server to bind the account.
                if (emType == 2) {
                    WeiXinUserBean weiXinUserBean = (WeiXinUserBean) object;
                    Map<String, Object> params = new HashMap<>();
                    params.put("openid", weiXinUserBean.openid);
                    params.put("unionid", weiXinUserBean.unionid);
                    params.put("nickName", weiXinUserBean.nickname);
                    params.put("avatar", weiXinUserBean.headimgurl);
                    HttpUtils.getInstance().getBindWxBean(params, new JsonCallBack<String>() {
                        @Override
                        protected void onFailed(Call<BaseResponse<String>> call, Throwable t) {
                            // An app-server failure shows the error's message rather than the
                            // generic failure toast below.
                            Util.getInstance().showMessage(context, t.getMessage());
                        }

                        @Override
                        protected void onSuccess(String s) {
                            // Saving the flag makes the next withdraw tap open
                            // CashWithdrawalActivity directly instead of the bind dialog.
                            SPManagerDefault.getInstance().putBoolean(ProjectConst.BIND_WECHAT, true);
                            Toast.makeText(context, "绑定成功", Toast.LENGTH_SHORT).show();
                        }
                    });

                }
            }

            @Override
            public void onError(Object object) {
                // Used for either WeChat request failing; the app-server bind has its own failure
                // handler above.
                Toast.makeText(context, "绑定失败", Toast.LENGTH_SHORT).show();
            }
        }, 1, "https://api.weixin.qq.com/sns/oauth2/access_token", map, WeiXinMessageBean.class);
    }



}
