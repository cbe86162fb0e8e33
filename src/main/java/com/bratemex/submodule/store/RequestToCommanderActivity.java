/*
 * Shows a screen that sends a request for the partner id passed in the starting intent. When a
 * saved access token exists, the request button posts that id through HttpUtils.groupCommander. It
 * closes the screen on success and shows the error's message on failure. Without a token it opens
 * LoginActivity instead, and the back view simply finishes the activity.
 */
package com.bratemex.submodule.store;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bratemex.ProjectConst;
import com.bratemex.R;
import com.bratemex.http.BaseResponse;
import com.bratemex.http.HttpUtils;
import com.bratemex.http.JsonCallBack;
import com.bratemex.login.LoginActivity;
import com.bratemex.utils.Util;
import com.sinmore.library.app.base.BaseActivity;
import com.sinmore.library.util.SPManagerDefault;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;

public class RequestToCommanderActivity extends BaseActivity {
    /**
     * Intent extra key for the partner id. The value is the class's full name, not an id.
     */
    public static final String GET_PARTNER_ID = "com.bratemex.submodule.store.RequestToCommanderActivity";

    @BindView(R.id.goback_img)
    RelativeLayout gobackImg;
    @BindView(R.id.request_button)
    TextView requestButton;

    public int partnerId;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_request_to_commander;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        Intent intent = getIntent();
        if (intent != null) {
            // The id defaults to -1 when the extra is missing, and the request button sends that
            // -1 as it is.
            partnerId = intent.getIntExtra(GET_PARTNER_ID, -1);
        }

    }


    @OnClick({R.id.goback_img, R.id.request_button})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.goback_img:
                finish();
                break;
            case R.id.request_button:
                // The default is an empty string, so a user with no stored token is sent to login
                // and no request is made.
                String accessToken = SPManagerDefault.getInstance().getString(ProjectConst.APP_TOKEN, "");
                if (!TextUtils.isEmpty(accessToken)) {
                    Map<String, Object> map = new HashMap<>();
                    map.put("partnerId", partnerId);
                    HttpUtils.getInstance().groupCommander(map, new JsonCallBack<String>() {
                        @Override
                        protected void onSuccess(String result) {
                            // isDestroy stops the message and finish from running when the
                            // response arrives after the activity is gone.
                            if (isDestroy) return;
                            Util.getInstance().showMessage(mContext, "申请成功");
                            finish();
                        }

                        @Override
                        protected void onFailed(Call<BaseResponse<String>> call, Throwable throwable) {
                            Util.getInstance().showMessage(mContext, throwable.getMessage());
                        }
                    });
                } else {
                    // This screen is not finished here, so it stays under LoginActivity and the
                    // user comes back to it after logging in.
                    startActivity(new Intent(mContext, LoginActivity.class));
                }
                break;
        }
    }
}
