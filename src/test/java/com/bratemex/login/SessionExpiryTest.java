package com.bratemex.login;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.bratemex.ProjectConst;
import com.bratemex.StartApp;
import com.bratemex.http.BaseResponse;
import com.bratemex.http.HttpUtils;
import com.bratemex.http.JsonCallBack;
import com.bratemex.submodule.me.bean.MeInforBean;
import com.sinmore.library.util.SPManagerDefault;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;

import retrofit2.Call;

@RunWith(RobolectricTestRunner.class)
public class SessionExpiryTest {

    @Test
    public void anAnswerWithCode401OpensSignIn() throws Exception {
        StartApp.useStubServer();
        SPManagerDefault.getInstance().putString(ProjectConst.APP_TOKEN, "expired");
        HttpUtils.getInstance().getMeInfo(new JsonCallBack<MeInforBean>() {
            @Override
            protected void onSuccess(MeInforBean data) {
            }

            @Override
            protected void onFailed(Call<BaseResponse<MeInforBean>> call, Throwable t) {
            }
        });
        ShadowApplication app = shadowOf((Application) RuntimeEnvironment.getApplication());
        Wait.until(() -> app.peekNextStartedActivity() != null);
        Intent intent = app.getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), intent.getComponent().getClassName());
    }
}
