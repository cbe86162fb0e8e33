/*
 * Reads the phone number and an optional WeChat code from the intent, starts a 60-second resend
 * countdown, and signs in once PhoneCode reports all digits. On success it saves the login through
 * LoginActivity.loginSuccess and returns RESULT_OK, so LoginActivity closes too. On failure the
 * boxes clear for another try. The timer is cancelled in onDestroy.
 */
package com.bratemex.login;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bratemex.R;
import com.bratemex.http.BaseResponse;
import com.bratemex.http.HttpUtils;
import com.bratemex.http.JsonCallBack;
import com.bratemex.login.bean.LoginPhoneBean;
import com.bratemex.login.view.PhoneCode;
import com.bratemex.utils.Util;
import com.sinmore.library.app.base.BaseActivity;

import java.util.HashMap;
import java.util.Map;

import butterknife.BindView;
import butterknife.OnClick;
import retrofit2.Call;

/**
 * The SMS code screen: the code sent to the phone is typed into PhoneCode and signs in; the code
 * can be sent again when the countdown ends. Started by LoginActivity after the first code is sent.
 */
public class LoginActivity2 extends BaseActivity {
    public static final String PHONE_NUMBER = "com.bratemex.login.LoginActivity2.phone";
    /* The WeChat code of a WeChat sign-in whose account has no phone yet: signing in binds it. */
    public static final String WX_CODE = "com.bratemex.login.LoginActivity2.wx_code";
    /**
     * 60 seconds, in the milliseconds that CountDownTimer takes.
     */
    private static final long COUNT_DOWN = 60 * 1000;

    @BindView(R.id.go_back)
    ImageView goBack;
    @BindView(R.id.phone_number)
    TextView phoneNumber;
    @BindView(R.id.phone_code)
    PhoneCode phoneCode;
    @BindView(R.id.send_message_again_time)
    TextView sendMessageTime;
    @BindView(R.id.button_send_message_again)
    TextView buttonSendMessage;

    /**
     * Both are fixed from the intent for the life of the screen. wxCode is null unless an account
     * is being bound.
     */
    private String phone, wxCode;
    /**
     * The resend button appears only after the previous timer has finished, so at most one timer
     * runs, and this field holds the one to cancel.
     */
    private CountDownTimer timer;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_login2;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        phone = getIntent().getStringExtra(PHONE_NUMBER);
        wxCode = getIntent().getStringExtra(WX_CODE);
        phoneNumber.setText("验证码已发送至 " + phone);
        phoneCode.setOnInputListener(new PhoneCode.OnInputListener() {
            @Override
            public void onSucess(String code) {
                login(code);
            }
        });
        // The countdown starts at once because LoginActivity has already sent the first code.
        startCountDown();
    }

    @OnClick({R.id.go_back, R.id.phone_number, R.id.button_send_message_again})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.go_back:
            // Falls through to go_back, so tapping the number also closes the screen.
            case R.id.phone_number:
                // back to the number, to change it
                finish();
                break;
            case R.id.button_send_message_again:
                sendMessage();
                break;
        }
    }

    private void startCountDown() {
        // The resend button is hidden during the countdown, so no second request can be sent
        // within 60 s.
        buttonSendMessage.setVisibility(View.GONE);
        sendMessageTime.setVisibility(View.VISIBLE);
        timer = new CountDownTimer(COUNT_DOWN, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Rounds up to whole seconds. For example, 59980 ms left gives (59980+999)/1000 =
                // 60, and 1200 ms gives 2. The text therefore does not show 0 before onFinish.
                sendMessageTime.setText((millisUntilFinished + 999) / 1000 + "秒后重新发送");
            }

            @Override
            public void onFinish() {
                sendMessageTime.setVisibility(View.GONE);
                buttonSendMessage.setVisibility(View.VISIBLE);
            }
        }.start();
    }

    private void sendMessage() {
        Map<String, Object> params = new HashMap<>();
        params.put("phone", phone);
        HttpUtils.getInstance().sendMessagePhone(params, new JsonCallBack<String>() {
            @Override
            protected void onSuccess(String data) {
                Util.getInstance().showMessage(mContext, "验证码已发送");
                // The countdown restarts only when the server accepted the request. A failure
                // leaves the button visible so the user can retry.
                startCountDown();
            }

            @Override
            protected void onFailed(Call<BaseResponse<String>> call, Throwable t) {
                Util.getInstance().showMessage(mContext, t.getMessage());
            }
        });
    }

    private void login(String code) {
        Map<String, Object> params = new HashMap<>();
        params.put("phone", phone);
        params.put("code", code);
        // Only a bind sign-in sends wxCode, which lets the server link the WeChat account to this
        // phone.
        if (!TextUtils.isEmpty(wxCode)) {
            params.put("wxCode", wxCode);
        }
        HttpUtils.getInstance().loginPhone(params, new JsonCallBack<LoginPhoneBean>() {
            @Override
            protected void onSuccess(LoginPhoneBean data) {
                // Saves the login before setting the result. RESULT_OK lets LoginActivity close
                // itself as well.
                LoginActivity.loginSuccess(mContext, data.token, data.uid, data.bindWechat);
                setResult(RESULT_OK);
                finish();
            }

            @Override
            protected void onFailed(Call<BaseResponse<LoginPhoneBean>> call, Throwable t) {
                Util.getInstance().showMessage(mContext, t.getMessage());
                // Empties the boxes. Because the listener fires at exactly full length, the next
                // complete code starts a new attempt.
                phoneCode.clear();
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Cancelled so that onTick and onFinish do not touch the views of a destroyed screen.
        if (timer != null) {
            timer.cancel();
        }
        super.onDestroy();
    }
}
