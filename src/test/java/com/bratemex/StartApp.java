package com.bratemex;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bratemex.stubserver.StubServer;
import com.sinmore.library.util.SPManagerDefault;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.Callable;

import butterknife.internal.DebouncingOnClickListener;

/**
 * The host's part: starts the stand-in server, points the app's server setting at it, starts the
 * launcher activity as a phone would, waits for the home page and its pictures, prints its view
 * tree and writes a screenshot to target/screenshots/start.png. Run with `mvn -q test -Dtest=StartApp`.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        StubServer server = useStubServer();
        System.out.println("stand-in server at " + server.url());
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        View decor = activity.getWindow().getDecorView();
        until(() -> drawn(decor.findViewById(R.id.activity_icon)) && drawn(decor.findViewById(R.id.activity_img)));
        print(decor, "");
        screenshot(decor, "start");
    }

    /**
     * Starts (once per process) the stand-in server and points the server setting and WeChat's
     * API host at it; call before the first request of the app.
     */
    public static StubServer useStubServer() throws Exception {
        StubServer server = StubServer.shared();
        SPManagerDefault.getInstance().putString(MyApplication.KEY_SERVER_HOST, server.url());
        SPManagerDefault.getInstance().putString(MyApplication.KEY_WECHAT_API_HOST, server.url());
        MyApplication.setAppHost(false);
        return server;
    }

    /**
     * ButterKnife turns clicks back on through a post of the clicked view, which a view that left
     * the screen (a dismissed dialog's row) or a test that ended never runs: do it as the next
     * frame would.
     */
    public static void enableClicks() {
        ReflectionHelpers.setStaticField(DebouncingOnClickListener.class, "enabled", true);
    }

    /**
     * Signs the user in with a token the stand-in issued (uid 0: signs out).
     */
    public static StubServer signIn(long uid) throws Exception {
        StubServer server = useStubServer();
        SPManagerDefault sp = SPManagerDefault.getInstance();
        sp.putString(ProjectConst.APP_TOKEN, uid == 0 ? "" : server.state.newToken(uid));
        sp.putString(ProjectConst.USER_UID, uid == 0 ? "" : String.valueOf(uid));
        return server;
    }

    /**
     * Taps the view and runs what it posts.
     */
    public static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        enableClicks();
    }

    /**
     * Grants location and puts the device at the point (a fresh fix from GPS).
     */
    public static void locateAt(double lat, double lon) {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        LocationManager manager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(lat);
        location.setLongitude(lon);
        location.setTime(System.currentTimeMillis());
        shadowOf(manager).simulateLocation(location);
    }

    /**
     * Idles the main looper until the condition holds (the stand-in's answers arrive on OkHttp's
     * threads), for at most 20 s.
     */
    public static void until(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 20000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (Boolean.TRUE.equals(condition.call())) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting; last toast: " + ShadowToast.getTextOfLatestToast());
            }
            Thread.sleep(20);
        }
    }

    private static boolean drawn(ImageView image) {
        return image != null && image.getDrawable() != null;
    }

    static void print(View view, String indent) {
        String name = view.getId() > 0 ? view.getResources().getResourceEntryName(view.getId()) : "";
        String text = view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "";
        String shown = view.getVisibility() == View.VISIBLE ? "" : " (hidden)";
        System.out.println(indent + view.getClass().getSimpleName() + " " + name + text + shown);
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                print(group.getChildAt(i), indent + "  ");
            }
        }
    }

    static void screenshot(View decor, String name) throws Exception {
        decor.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, 480, 800);
        Bitmap bitmap = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        File dir = new File("target/screenshots");
        dir.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(dir, name + ".png"))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screenshot: target/screenshots/" + name + ".png");
    }
}
