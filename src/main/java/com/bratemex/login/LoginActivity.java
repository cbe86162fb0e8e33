/*
 * There are two sign-in paths. On the phone path, the number is checked locally, an SMS code is
 * requested, and LoginActivity2 is started for a result; RESULT_OK from it closes this screen. On
 * the WeChat path, a SendAuth request goes out and the code comes back as a LoginActivityBack
 * event on EventBus. The server then either signs the user in at once or, for an account with no
 * phone, puts this screen into bind mode and keeps the code in wxCode. The next phone sign-in then
 * carries that code to LoginActivity2. loginSuccess is the shared last step of both screens.
 */
package com.bratemex.login;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bratemex.MyApplication;
import com.bratemex.ProjectConst;
import com.bratemex.R;
import com.bratemex.event.CurrencyWebView;
import com.bratemex.event.LoginSuccess;
import com.bratemex.http.BaseResponse;
import com.bratemex.http.HttpUtils;
import com.bratemex.http.JsonCallBack;
import com.bratemex.login.bean.WeiXinLoginBean;
import com.bratemex.submodule.CurrencyWebViewActivity;
import com.bratemex.utils.Util;
import com.bratemex.wxapi.LoginActivityBack;
import com.sinmore.library.app.base.BaseActivity;
import com.sinmore.library.util.SPManagerDefault;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.util.HashMap;
import java.util.Map;

import butterknife.BindView;
import butterknife.OnClick;
import cn.jpush.android.api.JPushInterface;
import retrofit2.Call;

/**
 * Sign-in: the phone number (the SMS code is typed on LoginActivity2) or WeChat. When the WeChat
 * account has no phone yet, the same screen asks for the phone to bind.
 */
public class LoginActivity extends BaseActivity {
    /**
     * The request code for LoginActivity2, matched in onActivityResult.
     */
    private static final int REQUEST_CODE_LOGIN = 100;

    @BindView(R.id.phone_number)
    EditText phoneNumber;
    @BindView(R.id.loging_button)
    Button logingButton;
    @BindView(R.id.user_agreement)
    TextView userAgreement;
    @BindView(R.id.user_private)
    TextView userPrivate;
    @BindView(R.id.wei_xin_login_ll)
    LinearLayout weiXinLoginLl;
    @BindView(R.id.wei_xin_logo)
    ImageView weiXinLogo;
    @BindView(R.id.login_title)
    TextView loginTitl;
    @BindView(R.id.login_bind_dst)
    TextView bindDst;

    /* The WeChat code while the phone to bind is asked for */
    private String wxCode;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // Registered for the whole life of the screen, because the WeChat code reaches onEvent
        // only as a posted LoginActivityBack. It is unregistered in onDestroy.
        EventBus.getDefault().register(this);
    }

    @OnClick({R.id.loging_button, R.id.user_agreement, R.id.user_private, R.id.wei_xin_login_ll, R.id.close_button})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.loging_button:
                sendMessage();
                break;
            case R.id.user_agreement:
                openPage("h5/agreement", "用户协议");
                break;
            case R.id.user_private:
                openPage("h5/private", "隐私政策");
                break;
            case R.id.wei_xin_login_ll:
                // Asks WeChat for an authorization code with the user-info scope. The code arrives
                // later through onEvent, not here.
                SendAuth.Req req = new SendAuth.Req();
                req.scope = "snsapi_userinfo";
                req.state = "LoginActivity";
                ProjectConst.wx_api.sendReq(req);
                break;
            case R.id.close_button:
                finish();
                break;
        }
    }

    private void openPage(String path, String title) {
        Intent intent = new Intent(mContext, CurrencyWebViewActivity.class);
        // The URL is BaseUrl plus the relative page path. The extra keys are strings shared with
        // the web view screen.
        intent.putExtra("com.bratemex.submodule.CommonWebViewActivity", MyApplication.BaseUrl + path);
        intent.putExtra("com.bratemex.submodule.CommonWebViewActivity.common_titl", title);
        intent.putExtra("com.bratemex.submodule.CommonWebViewActivity.WEB_NEED_TITLE", 1);
        startActivity(intent);
    }

    private void sendMessage() {
        final String phone = phoneNumber.getText().toString().trim();
        if (TextUtils.isEmpty(phone)) {
            Util.getInstance().showMessage(mContext, "请输入手机号");
            return;
        }
        // matches needs the whole string to fit: exactly 11 digits with 1 first. For example,
        // "13800000000" passes, while 10 digits or a leading 2 fail. The trim above has already
        // removed surrounding spaces.
        if (!phone.matches("1\\d{10}")) {
            Util.getInstance().showMessage(mContext, "请输入正确的手机号");
            return;
        }
        Map<String, Object> params = new HashMap<>();
        params.put("phone", phone);
        // The SMS is requested before the code screen opens, so LoginActivity2 starts its
        // countdown with the first code already sent.
        HttpUtils.getInstance().sendMessagePhone(params, new JsonCallBack<String>() {
            @Override
            protected void onSuccess(String data) {
                Intent intent = new Intent(mContext, LoginActivity2.class);
                intent.putExtra(LoginActivity2.PHONE_NUMBER, phone);
                // Null on a plain phone sign-in, and set in bind mode. LoginActivity2 adds it to
                // the login only when it is not empty.
                intent.putExtra(LoginActivity2.WX_CODE, wxCode);
                // Started for a result so that a successful sign-in there also closes this screen.
                startActivityForResult(intent, REQUEST_CODE_LOGIN);
            }

            @Override
            protected void onFailed(Call<BaseResponse<String>> call, Throwable t) {
                Util.getInstance().showMessage(mContext, t.getMessage());
            }
        });
    }

    @Subscribe
    public void onEvent(LoginActivityBack back) {
        // Kept final so the bind branch can store it once the asynchronous call returns.
        final String code = back.code;
        Map<String, Object> params = new HashMap<>();
        params.put("code", code);
        HttpUtils.getInstance().weiXinLogin(params, new JsonCallBack<WeiXinLoginBean>() {
            @Override
            protected void onSuccess(WeiXinLoginBean data) {
                // When exist is 1, the user is signed in at once, with bindWechat true because the
                // sign-in came through WeChat. Any other value switches to bind mode.
                if (data.exist == 1) {
                    loginSuccess(mContext, data.token, String.valueOf(data.uid), true);
                    finish();
                } else {
                    // the WeChat account has no phone yet: ask for it here
                    wxCode = code;
                    // The title and hint change to bind mode, and the WeChat button is hidden so
                    // that the user continues through the phone path.
                    loginTitl.setText("绑定手机号");
                    bindDst.setVisibility(View.VISIBLE);
                    weiXinLoginLl.setVisibility(View.GONE);
                }
            }

            @Override
            protected void onFailed(Call<BaseResponse<WeiXinLoginBean>> call, Throwable t) {
                Util.getInstance().showMessage(mContext, t.getMessage());
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a sign-in with RESULT_OK closes this screen. Going back from LoginActivity2 leaves
        // it open so the number can be changed.
        if (requestCode == REQUEST_CODE_LOGIN && resultCode == RESULT_OK) {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        // Unregistered before super so that no event reaches a destroyed screen.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Keeps the signed-in user, tells the screens waiting for it, and sets the push alias.
     */
    static void loginSuccess(Context context, String token, String uid, boolean bindWechat) {
        // The token and uid are saved first because HttpClientHelper reads them for every request.
        // Screens that reload on the events below therefore already send the new identity.
        SPManagerDefault.getInstance().putString(ProjectConst.APP_TOKEN, token);
        SPManagerDefault.getInstance().putString(ProjectConst.USER_UID, uid);
        SPManagerDefault.getInstance().putBoolean(ProjectConst.BIND_WECHAT, bindWechat);
        // The alias is the uid, and the sequence is the hash of the device UUID.
        JPushInterface.setAlias(context, MyApplication.getInstance().creatUUid().hashCode(), uid);
        // Posted after saving so that subscribers see the signed-in state.
        EventBus.getDefault().post(new LoginSuccess());
        EventBus.getDefault().post(new CurrencyWebView());
        Util.getInstance().showMessage(context, "登录成功");
    }
}
