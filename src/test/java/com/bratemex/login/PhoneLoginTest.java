/*
 * Tests phone sign-in across two screens: LoginActivity takes the number and starts LoginActivity2
 * for a result, and LoginActivity2 takes the SMS code. The StubServer records each code it sends
 * in smsCodes; smsCode reads the latest one for a phone and typeCode enters it. A correct code
 * stores the token and uid in SPManagerDefault, sets RESULT_OK, and posts LoginSuccess on
 * EventBus, and LoginActivity finishes once it gets that result. Other tests check that a short
 * number is refused before any request, and that a wrong code clears the field, leaves no token,
 * and allows a resend after the countdown.
 */
package com.bratemex.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.bratemex.ProjectConst;
import com.bratemex.R;
import com.bratemex.StartApp;
import com.bratemex.event.LoginSuccess;
import com.bratemex.stubserver.StubServer;
import com.google.gson.JsonObject;
import com.sinmore.library.util.SPManagerDefault;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PhoneLoginTest {
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        // The server is kept in a field so the tests can read the codes it sent.
        server = StartApp.useStubServer();
    }

    /** Types the number, asks for the code and returns the code screen's intent. */
    static Intent askCode(LoginActivity login, String phone) throws Exception {
        login.phoneNumber.setText(phone);
        login.logingButton.performClick();
        ShadowActivity shadow = shadowOf(login);
        // The code screen starts only after the server answers, so the test polls for it before
        // taking it off the queue.
        StartApp.until(() -> shadow.peekNextStartedActivityForResult() != null);
        return shadow.getNextStartedActivityForResult().intent;
    }

    static String smsCode(StubServer server, String phone) {
        List<JsonObject> sent = server.state.where("smsCodes", "phone", phone);
        // The last entry is the code sent most recently. get throws if no code was sent to that
        // phone.
        return sent.get(sent.size() - 1).get("code").getAsString();
    }

    /**
     * Setting the text is all it takes: the screen acts on the code without a submit button being
     * clicked.
     */
    static void typeCode(LoginActivity2 screen, String code) {
        ((EditText) screen.phoneCode.findViewById(R.id.phone_code_edit)).setText(code);
    }

    /**
     * A subscriber, registered before sign-in and unregistered after it, that records whether
     * LoginSuccess arrived.
     */
    public static class Screen {
        boolean signedIn;

        @Subscribe
        public void onLoginSuccess(LoginSuccess event) {
            signedIn = true;
        }
    }

    @Test
    public void phoneAndSmsCodeSignIn() throws Exception {
        Screen waiting = new Screen();
        EventBus.getDefault().register(waiting);
        ActivityController<LoginActivity> controller = Robolectric.buildActivity(LoginActivity.class).setup();
        LoginActivity login = controller.get();
        Intent codeScreen = askCode(login, "13911112222");
        assertEquals(LoginActivity2.class.getName(), codeScreen.getComponent().getClassName());

        LoginActivity2 screen = Robolectric.buildActivity(LoginActivity2.class, codeScreen).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // Idling first lets the countdown show its starting value.
        assertEquals("60秒后重新发送", screen.sendMessageTime.getText().toString());
        typeCode(screen, smsCode(server, "13911112222"));
        StartApp.until(screen::isFinishing);

        SPManagerDefault sp = SPManagerDefault.getInstance();
        // The stored token is mapped back to its user on the server, which ties the preferences to
        // the phone number.
        JsonObject user = server.state.userOfToken(sp.getString(ProjectConst.APP_TOKEN, ""));
        assertEquals("13911112222", user.get("phone").getAsString());
        assertEquals(user.get("id").getAsString(), sp.getString(ProjectConst.USER_UID, ""));
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        assertTrue(waiting.signedIn);
        EventBus.getDefault().unregister(waiting);
        // The code screen's result is handed back by hand, since Robolectric does not deliver it
        // between separately built activities.
        shadowOf(login).receiveResult(codeScreen, Activity.RESULT_OK, null);
        assertTrue(login.isFinishing());
        controller.destroy();
    }

    @Test
    public void aMalformedNumberIsRefusedWithoutAsking() throws Exception {
        ActivityController<LoginActivity> controller = Robolectric.buildActivity(LoginActivity.class).setup();
        LoginActivity login = controller.get();
        // Seven digits, short of a full phone number.
        login.phoneNumber.setText("1391111");
        login.logingButton.performClick();
        // said at once, before the main looper could take an answer: no code was asked for (the
        // server would refuse the number with the same words)
        assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());
        controller.destroy();
    }

    @Test
    public void aWrongCodeIsRefusedAndTheCodeCanBeSentAgain() throws Exception {
        ActivityController<LoginActivity> controller = Robolectric.buildActivity(LoginActivity.class).setup();
        Intent codeScreen = askCode(controller.get(), "13933334444");
        LoginActivity2 screen = Robolectric.buildActivity(LoginActivity2.class, codeScreen).setup().get();
        String code = smsCode(server, "13933334444");
        // Any code other than the real one is wrong; choosing 1111 when the real code is 0000
        // still guarantees a mismatch.
        typeCode(screen, code.equals("0000") ? "1111" : "0000");
        StartApp.until(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("", screen.phoneCode.getPhoneCode());
        assertEquals("", SPManagerDefault.getInstance().getString(ProjectConst.APP_TOKEN, ""));

        // Advancing the main looper 61 seconds runs out the 60-second countdown, so the resend
        // button works again.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(61));
        screen.buttonSendMessage.performClick();
        StartApp.until(() -> "验证码已发送".equals(ShadowToast.getTextOfLatestToast()));
        // A code was asked for twice, yet smsCodes holds a single entry for this phone.
        assertEquals(1, server.state.where("smsCodes", "phone", "13933334444").size());
        controller.destroy();
    }
}
