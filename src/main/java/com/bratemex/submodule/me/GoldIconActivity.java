/*
 * Shows the gold coin balance and its instructions fetched from the server, lets the user exchange
 * the coins, and opens the balance screen. initView reads two string extras and starts the fetch;
 * onViewClicked, wired by the generated binding, handles back, exchange and the balance link. The
 * two extras are not used here, only forwarded unchanged to BalanceActivity.
 */
package com.bratemex.submodule.me;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.bratemex.R;
import com.bratemex.http.BaseResponse;
import com.bratemex.http.HttpUtils;
import com.bratemex.http.JsonCallBack;
import com.bratemex.submodule.rebate.BalanceActivity;
import com.bratemex.submodule.rebate.bean.GoldCoinDestBean;
import com.sinmore.library.app.base.BaseActivity;

import java.util.HashMap;

import retrofit2.Call;

public class GoldIconActivity extends BaseActivity {

    @BindView(R.id.commodity_title)
    TextView commodityTitle;
    @BindView(R.id.goback_rl)
    RelativeLayout gobackRl;
    @BindView(R.id.title)
    RelativeLayout title;
    @BindView(R.id.account_balance)
    TextView accountBalance;
    @BindView(R.id.rebate_money_tv)
    TextView rebateMoneyTv;
    @BindView(R.id.rebate_explain_tv)
    TextView rebateExplainTv;
    @BindView(R.id.icon_withdrawal)
    TextView iconWithDrawalTv;
    /**
     * Read from the launching intent in initView; null when the intent lacks the extra.
     */
    private String mBalance;
    private String balancePrice;

    /**
     * The same keys are used to read the incoming extras and to forward them.
     */
    public static final String ACCOUNT_BALANCE = "com.bratemex.submodule.rebate.CashWithdrawalActivity";
    public static final String ACCOUNT_BALANCE_PRICE = "com.bratemex.submodule.rebate.CashWithdrawalActivity.price";
    @Override
    protected int getLayoutId() {
        return R.layout.activity_gold_icon;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        Intent intent = getIntent();
        if (intent != null) {
            mBalance = intent.getStringExtra(ACCOUNT_BALANCE);
            balancePrice=intent.getStringExtra(ACCOUNT_BALANCE_PRICE);
        }
        loadDate();
    }

    private void loadDate() {
        HashMap<String, Object> map = new HashMap<>();
        HttpUtils.getInstance().getGoldDestBean(map,new JsonCallBack<GoldCoinDestBean>() {
            @Override
            protected void onSuccess(GoldCoinDestBean bean) {
                // The response can arrive after the activity is destroyed, when its views must not
                // be updated.
                if (isDestroy)
                    return;

                // String concatenation turns the fields into text; a null field appears as "null".
                accountBalance.setText("" + bean.balance);
                rebateExplainTv.setText("" + bean.instruction);
            }

            @Override
            protected void onFailed(Call<BaseResponse<GoldCoinDestBean>> call, Throwable e) {
                if (isDestroy)
                    return;
                Toast.makeText(mContext, e.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });
    }

    @OnClick({R.id.goback_rl, R.id.icon_withdrawal, R.id.rebate_money_tv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.goback_rl:
                this.finish();
                break;
            case R.id.icon_withdrawal: //icon兑换
                // The check compares the displayed text with exactly "0", so it blocks only when
                // the label reads that string, such as after a successful exchange.
                if (TextUtils.equals(accountBalance.getText().toString(), "0")) {
                    Toast.makeText(mContext, "没有金币可兑换", Toast.LENGTH_SHORT).show();
                    return;
                } else {
                    // The request carries no amount or other parameters.
                    HttpUtils.getInstance().getCoinWithdraw(new JsonCallBack<String>() {
                        @Override
                        protected void onFailed(Call<BaseResponse<String>> call,Throwable e) {
                            Toast.makeText(mContext, e.getMessage(), Toast.LENGTH_SHORT).show();
                        }

                        @Override
                        protected void onSuccess(String bean) {
                            // Setting the label to "0" makes the check above block a further
                            // exchange until the screen is opened again and reloads.
                            accountBalance.setText("0");
                            Toast.makeText(mContext, "兑换成功", Toast.LENGTH_SHORT).show();
                        }
                    });

                }
                break;
            case R.id.rebate_money_tv:
                Intent intent = new Intent(mContext, BalanceActivity.class);
                intent.putExtra(ACCOUNT_BALANCE, mBalance);
                intent.putExtra(ACCOUNT_BALANCE_PRICE,balancePrice);
                // Also passes the int 0 under BalanceActivity's key.
                intent.putExtra("com.bratemex.submodule.rebate.BalanceActivity", 0);
                startActivity(intent);
                break;
        }
    }
}
