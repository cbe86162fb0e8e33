package com.bratemex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;

import com.bratemex.event.SwitchFragmentEvent;
import com.bratemex.submodule.CurrencyWebViewActivity;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.HashSet;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * Runs before every test, so the server setting is in place before the activity's first
     * request, which `useStubServer` needs.
     */
    @Before
    public void useStubServer() throws Exception {
        StartApp.useStubServer();
    }

    /**
     * A null link leaves the extra off, which is a plain launch.
     */
    private MainActivity start(String skipUri) {
        Intent intent = new Intent(MyApplication.getContext(), MainActivity.class);
        if (skipUri != null) {
            intent.putExtra("splash_skip_uri", skipUri);
        }
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        // Runs what setup posted to the main looper before the caller reads the tab.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    @Test
    public void eachRouteOfTheLinkChoosesItsTab() {
        // An entry's position in the array is its expected tab index: for example, "shoppingpage"
        // at index 2 must give tab 2.
        String[] paths = {"homepage", "localpage", "shoppingpage", "centerpage"};
        for (int i = 0; i < paths.length; i++) {
            MainActivity activity = start("bratemex://notice?path=" + paths[i]);
            assertEquals(paths[i], i, activity.getCurrentTab());
            // Each round's screen is finished before the next one is built.
            activity.finish();
        }
    }

    @Test
    public void aLinkToAnotherPageOrNoneStartsOnTheFirstTab() {
        assertEquals(MainActivity.TAB_HOME, start(null).getCurrentTab());
        // A webview route picks no tab. It leaves TAB_HOME in place and starts
        // CurrencyWebViewActivity, which Robolectric only records.
        MainActivity activity = start("bratemex://notice?path=webview&url=x&webbar=1&needAdv=0");
        assertEquals(MainActivity.TAB_HOME, activity.getCurrentTab());
        assertEquals(CurrencyWebViewActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aNewLinkAndTheWebPagesEventSwitchTabs() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = controller.get();
        // The link has a different scheme and host, and the assertion shows that its path alone
        // still picks the tab.
        controller.newIntent(new Intent().putExtra("splash_skip_uri", "x://y?path=centerpage"));
        assertEquals(MainActivity.TAB_CENTER, activity.getCurrentTab());
        // The tab is read right after the post with no idle, so the switch has to happen on the
        // posting thread.
        EventBus.getDefault().post(new SwitchFragmentEvent(MainActivity.TAB_LOCAL, null));
        assertEquals(MainActivity.TAB_LOCAL, activity.getCurrentTab());
    }

    @Test
    public void aRecreatedScreenKeepsOneFragmentPerTab() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        // Opening the shopping tab makes another fragment exist before recreation, so the restored
        // state holds more than one tab.
        controller.get().findViewById(R.id.tab_shopping).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // as on rotation: the fragment manager restores the tabs shown so far
        controller.recreate();
        MainActivity activity = controller.get();
        // Visiting every tab after recreation makes the activity either reuse the restored
        // fragment or add a new one. A tab that adds a new one shows up as a duplicate class
        // below.
        for (int tab : new int[]{R.id.tab_home, R.id.tab_local, R.id.tab_shopping, R.id.tab_center}) {
            activity.findViewById(tab).performClick();
            shadowOf(Looper.getMainLooper()).idle();
        }
        Set<Class<?>> tabs = new HashSet<>();
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            // Only fragments in the main container count, so other fragments the screens add are
            // ignored.
            if (fragment.getId() == R.id.main_container) {
                // `HashSet.add` returns false for a class already seen, which fails the test with
                // that class's name.
                assertTrue(fragment.getClass().getSimpleName() + " twice", tabs.add(fragment.getClass()));
            }
        }
        assertEquals(4, tabs.size());
    }
}
