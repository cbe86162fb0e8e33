package com.bratemex;

import android.os.Handler;
import android.support.v4.content.FileProvider;

import com.bratemex.http.HttpClientHelper;
import com.bratemex.http.RetrofitHelper;
import com.bratemex.stubserver.StubServer;
import com.bratemex.wxapi.PayListenerUtils;

import org.greenrobot.eventbus.EventBus;
import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin;
import org.robolectric.util.ReflectionHelpers;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.Map;
import java.util.concurrent.locks.LockSupport;

import okhttp3.Dispatcher;
import retrofit2.Retrofit;

/**
 * Undoes, before each test sets up its application, what an earlier test left behind: answers to
 * its requests still running, which Retrofit would post into this test's main looper; the
 * stand-in server's changes, once those requests are done (back to its seed);
 * ButterKnife's click guard, which a test that ended right after a click leaves shut;
 * FileProvider's roots, found in the earlier test's temporary folders; the screens it left open,
 * which would still take WeChat's pay answer and events (and ask the server about orders that
 * the reset took away). Robolectric finds it through META-INF/services.
 */
public class ForgetEarlierTests implements TestEnvironmentLifecyclePlugin {
    @Override
    public void onSetupApplicationState() {
        RetrofitHelper helper = ReflectionHelpers.getStaticField(RetrofitHelper.class, "instance");
        if (helper != null) {
            Dispatcher dispatcher = HttpClientHelper.getInstance().getOkHttpClient().dispatcher();
            long end = System.currentTimeMillis() + 20000;
            while (dispatcher.runningCallsCount() > 0 && System.currentTimeMillis() < end) {
                LockSupport.parkNanos(10_000_000);
            }
            try {
                StubServer.shared().state.reset();
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
            Retrofit retrofit = ReflectionHelpers.getField(helper, "retrofit");
            Handler answers = ReflectionHelpers.getField(retrofit.callbackExecutor(), "handler");
            answers.removeCallbacksAndMessages(null);
        }
        StartApp.enableClicks();
        ReflectionHelpers.<Map<?, ?>>getStaticField(FileProvider.class, "sCache").clear();
        ReflectionHelpers.setStaticField(PayListenerUtils.class, "instance", null);
        ReflectionHelpers.setStaticField(EventBus.class, "defaultInstance", null);
    }
}
