/*
 * Shows the account page and reloads it from the server whenever the fragment becomes visible,
 * either on resume while not hidden or when it is un-hidden. loadMeInfo checks the stored token,
 * then either shows the signed-out state at once or requests the profile; the answer is kept in
 * meInfor, the WeChat binding flag is saved to preferences, and showUser fills the views and the
 * service grid. Click handling reads that same meInfor and flag: onViewClicked sends signed-out
 * users to sign-in and otherwise opens order, coupon, balance or withdrawal screens, while
 * onItemClick opens settings or a web page for a service.
 */
package com.bratemex.submodule.me;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bratemex.ProjectConst;
import com.bratemex.R;
import com.bratemex.http.BaseResponse;
import com.bratemex.http.HttpUtils;
import com.bratemex.http.JsonCallBack;
import com.bratemex.login.LoginActivity;
import com.bratemex.submodule.CurrencyWebViewActivity;
import com.bratemex.submodule.me.adapter.MeProviderAdapter;
import com.bratemex.submodule.me.bean.MeInforBean;
import com.bratemex.submodule.me.bean.MeProviderBean;
import com.bratemex.submodule.rebate.BalanceActivity;
import com.bratemex.submodule.rebate.CashWithdrawalActivity;
import com.bratemex.utils.Util;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.sinmore.library.app.base.BaseFragment;
import com.sinmore.library.util.SPManagerDefault;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

/**
 * 我的: the signed-in user's profile, wallet, coupons and orders, and the service grid. Signed out
 * it offers sign-in. The data is reloaded each time the tab shows, so a sign-in, a profile edit, a
 * withdrawal or a sign-out elsewhere is seen on return.
 */
public class MeFragment extends BaseFragment implements BaseQuickAdapter.OnItemClickListener {
    LinearLayout pinduoduoOrder;
    ImageView head;
    TextView loadingButton;
    TextView headName;
    TextView headPhoneNumber;
    LinearLayout userMessage;
    TextView surplusMoney;
    TextView cashWithdrawl;
    LinearLayout waiteShareLl;
    LinearLayout payOrderLl;
    LinearLayout waiteCommentLl;
    LinearLayout afterSaleLl;
    LinearLayout discountLl;
    TextView afterSaleRemain;
    TextView shareRemain;
    TextView discountNumber;
    LinearLayout meOrder;
    LinearLayout waitePayLl;
    TextView zhanghuBalance;
    TextView discountNumberTv;
    LinearLayout balanceLl;
    LinearLayout cashWithdrawalLl;
    TextView payRemainTv;
    LinearLayout zhanghuLL;
    LinearLayout jingdongOrder;
    RecyclerView meProviderServerRc;
    TextView zhanghu_coin;

    /**
     * setType of the local settings entry, as MeProviderAdapter tells it apart.
     */
    private static final int SETTING_TYPE = 100;
    private MeProviderAdapter meProviderAdapter;
    /**
     * Replaced by a new list on every showProviders call; the adapter is handed that same new
     * list.
     */
    private List<MeProviderBean> providerDate = new ArrayList<>();
    /**
     * The last profile loaded; null while signed out or before the first answer.
     */
    private MeInforBean meInfor;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_me;
    }

    @Override
    public void initUI(View view, @Nullable Bundle savedInstanceState) {
        // Four services per row.
        meProviderServerRc.setLayoutManager(new GridLayoutManager(mContext, 4));
        meProviderAdapter = new MeProviderAdapter(R.layout.item_me_provider, providerDate);
        meProviderAdapter.setOnItemClickListener(this);
        meProviderServerRc.setAdapter(meProviderAdapter);
    }

    @Override
    protected void loadData() {
    }

    @Override
    public void onResume() {
        super.onResume();
        // onResume also runs while this fragment is hidden behind another tab, so the load is
        // skipped then; onHiddenChanged covers showing it again, which does not call onResume.
        if (!isHidden()) {
            loadMeInfo();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            loadMeInfo();
        }
    }

    private boolean isLogin() {
        // Signed in means a non-empty APP_TOKEN in the default preferences; the token's content is
        // not checked here.
        return !TextUtils.isEmpty(SPManagerDefault.getInstance().getString(ProjectConst.APP_TOKEN, ""));
    }

    private void loadMeInfo() {
        if (!isLogin()) {
            // Cleared before the signed-out state is shown, so later clicks never pass a previous
            // user's balance or profile.
            meInfor = null;
            showUser(null);
            return;
        }
        HttpUtils.getInstance().getMeInfo(new JsonCallBack<MeInforBean>() {
            @Override
            protected void onSuccess(MeInforBean bean) {
                // The answer can arrive after the fragment is destroyed and its views are gone; a
                // null body leaves the page as it was.
                if (isDestroy || bean == null) {
                    return;
                }
                meInfor = bean;
                // Saved for the withdrawal click, which reads this flag rather than meInfor.
                SPManagerDefault.getInstance().putBoolean(ProjectConst.BIND_WECHAT, bean.isBind == 1);
                showUser(bean);
            }

            @Override
            protected void onFailed(Call<BaseResponse<MeInforBean>> call, Throwable t) {
                if (isDestroy) {
                    return;
                }
                // On failure the last shown data stays, and only the error message appears.
                Util.getInstance().showMessage(mContext, t.getMessage());
            }
        });
    }

    /**
     * Fills the page from the profile, or shows the signed-out state when bean is null.
     */
    private void showUser(MeInforBean bean) {
        if (bean == null) {
            // Signed out: the counts reset to zero, the badges hide, and the grid keeps only the
            // settings entry.
            userMessage.setVisibility(View.GONE);
            loadingButton.setVisibility(View.VISIBLE);
            head.setImageDrawable(null);
            surplusMoney.setText("0.00");
            zhanghuBalance.setText("0.00");
            zhanghu_coin.setText("0");
            discountNumber.setText("0");
            shareRemain.setVisibility(View.GONE);
            afterSaleRemain.setVisibility(View.GONE);
            showProviders(null);
            return;
        }
        loadingButton.setVisibility(View.GONE);
        userMessage.setVisibility(View.VISIBLE);
        Util.getInstance().loadCirclePhoto(mContext, head, bean.avatar, 30);
        headName.setText(bean.nickName);
        headPhoneNumber.setText(bean.phone);
        // The same balance fills both balance views, after Util.changePrice.
        surplusMoney.setText(Util.changePrice(bean.balance) + "");
        zhanghuBalance.setText(Util.changePrice(bean.balance) + "");
        zhanghu_coin.setText(bean.coinBalance + "");
        discountNumber.setText(bean.couponNum + "");
        shareRemain.setText(bean.pendingShareNum + "");
        // The share and after-sale badges show only for a count above zero.
        shareRemain.setVisibility(bean.pendingShareNum > 0 ? View.VISIBLE : View.GONE);
        afterSaleRemain.setText(bean.afterSaleNum + "");
        afterSaleRemain.setVisibility(bean.afterSaleNum > 0 ? View.VISIBLE : View.GONE);
        showProviders(bean.services);
    }

    /**
     * The server's services followed by the local settings entry.
     */
    private void showProviders(List<MeProviderBean> services) {
        List<MeProviderBean> list = new ArrayList<>();
        if (services != null) {
            list.addAll(services);
        }
        // Settings is always appended last, so the grid is never empty; its SETTING_TYPE is what
        // onItemClick checks to recognise it.
        list.add(new MeProviderBean(R.drawable.me_setting_icon, "设置", 0, "", 0, "设置", 0, SETTING_TYPE));
        providerDate = list;
        meProviderAdapter.setNewData(list);
    }

    public void onViewClicked(View view) {
        // Every target except the sign-in button needs a session; while signed out they all open
        // sign-in instead.
        if (view.getId() != R.id.loading_button && !isLogin()) {
            startActivity(new Intent(mContext, LoginActivity.class));
            return;
        }
        switch (view.getId()) {
            case R.id.loading_button:
                startActivity(new Intent(mContext, LoginActivity.class));
                break;
            case R.id.head:
            case R.id.head_name:
                Intent messageIntent = new Intent(mContext, MeMessageActivity.class);
                // Without a loaded profile the screen opens with no avatar or name extras.
                if (meInfor != null) {
                    messageIntent.putExtra(MeMessageActivity.ME_HEAD_URL, meInfor.avatar);
                    messageIntent.putExtra(MeMessageActivity.ME_NAME, meInfor.nickName);
                }
                startActivity(messageIntent);
                break;
            case R.id.me_order:
            case R.id.waite_share_ll:
            case R.id.after_sale_ll:
            case R.id.waite_pay_ll:
                // These four entries all open the order list on page 0; the other order entries
                // use pages 1 to 4.
                openOrderList(0);
                break;
            case R.id.waite_comment_ll:
                openOrderList(1);
                break;
            case R.id.pay_order_ll:
                openOrderList(2);
                break;
            case R.id.jingdong_order_ll:
                openOrderList(3);
                break;
            case R.id.pinduoduo_order:
                openOrderList(4);
                break;
            case R.id.discount_ll:
                startActivity(new Intent(mContext, CouponListActivity.class));
                break;
            case R.id.balance_ll:
            case R.id.zhanghu_ll:
                // Both balance entries open the balance records with CURRENT_PAGE_TYPE 1.
                startActivity(balanceIntent(BalanceActivity.class).putExtra(BalanceActivity.CURRENT_PAGE_TYPE, 1));
                break;
            case R.id.cash_withdrawl:
            case R.id.cash_withdrawal_ll:
                // Withdrawing needs WeChat bound; otherwise the balance records offer the binding
                // from their withdraw button.
                if (SPManagerDefault.getInstance().getBoolean(ProjectConst.BIND_WECHAT, false)) {
                    startActivity(balanceIntent(CashWithdrawalActivity.class));
                } else {
                    startActivity(balanceIntent(BalanceActivity.class).putExtra(BalanceActivity.CURRENT_PAGE_TYPE, 1));
                }
                break;
            case R.id.zhanghu_coin_ll:
                // The coin screen gets the same balance extras.
                startActivity(balanceIntent(GoldIconActivity.class));
                break;
            default:
                break;
        }
    }

    private void openOrderList(int page) {
        Intent intent = new Intent(mContext, OrderListActivity.class);
        intent.putExtra(OrderListActivity.CURRENT_PAGE, page);
        startActivity(intent);
    }

    /**
     * The balance as text and as the whole number of cents, under the keys the rebate screens read.
     */
    private Intent balanceIntent(Class<?> target) {
        // Before any profile has loaded, both extras carry a balance of 0.
        long balance = meInfor == null ? 0 : meInfor.balance;
        Intent intent = new Intent(mContext, target);
        intent.putExtra(CashWithdrawalActivity.ACCOUNT_BALANCE, Util.changePrice(balance) + "");
        // Example: a balance of 1234 is sent as "1234" here, and as the text of
        // Util.changePrice(1234) under ACCOUNT_BALANCE.
        intent.putExtra(CashWithdrawalActivity.ACCOUNT_BALANCE_PRICE, String.valueOf(balance));
        return intent;
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Reads from the adapter's data rather than providerDate, so the item matches what is on
        // screen.
        MeProviderBean bean = (MeProviderBean) adapter.getData().get(position);
        // Settings is a local screen, so it is handled before the web-view path.
        if (bean.setType == SETTING_TYPE) {
            startActivity(new Intent(mContext, SettingActivity.class));
            return;
        }
        // Every other service opens in the shared web view with its URL, title and the two bar
        // flags from the bean; this path does not check sign-in.
        Intent intent = new Intent(mContext, CurrencyWebViewActivity.class);
        intent.putExtra(CurrencyWebViewActivity.COMMON_WEB_URL, bean.url);
        intent.putExtra(CurrencyWebViewActivity.COMMON_WEB_TITL, bean.webTitle);
        intent.putExtra(CurrencyWebViewActivity.WEB_NEED_TITLE, bean.webBar);
        intent.putExtra(CurrencyWebViewActivity.WEB_NEED_SHARE_BUTTON, bean.webBarShare);
        startActivity(intent);
    }
}
