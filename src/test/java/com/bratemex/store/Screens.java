package com.bratemex.store;

import static com.bratemex.StartApp.click;
import static com.bratemex.StartApp.until;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bratemex.MyApplication;
import com.bratemex.R;
import com.bratemex.StartApp;
import com.bratemex.stubserver.StubServer;
import com.bratemex.submodule.store.CommodityDetailActivity;

import org.robolectric.Robolectric;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;

/**
 * What the store tests share: the stand-in server signed out, layout, the goods screens' rows.
 */
final class Screens {
    private Screens() {
    }

    static StubServer server() throws Exception {
        return StartApp.signIn(0);
    }

    static int count(RecyclerView list) {
        return list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
    }

    /**
     * Measures and lays out the screen at 480 x 800, as a phone does before it draws.
     */
    static void layout(Activity activity) {
        View decor = activity.getWindow().getDecorView();
        decor.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, 480, 800);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Scrolls the list to its end, so the load-more row binds and asks for the next page.
     */
    static void scrollToEnd(RecyclerView list) {
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        shadowOf(Looper.getMainLooper()).idle();
    }

    static Intent next(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    /**
     * Starts a goods detail screen as the lists do and waits for its detail.
     */
    static <T extends Activity> T detail(Class<T> screen, long goodsId) throws Exception {
        Intent intent = new Intent(MyApplication.getContext(), screen)
                .putExtra(CommodityDetailActivity.COMMODITY_GOOD_ID, goodsId);
        T activity = Robolectric.buildActivity(screen, intent).setup().get();
        TextView name = activity.findViewById(R.id.detail_discribe);
        until(() -> name.getText().length() > 0);
        // the share code comes in its own answer; the share rows need it
        until(() -> ReflectionHelpers.getField(activity, "wxCode") != null);
        return activity;
    }

    /**
     * A page of the banner (each page opens what its image stands for).
     */
    static View bannerPage(View banner) {
        ViewPager pager = find(banner, ViewPager.class);
        return pager == null ? null : pager.getChildAt(0);
    }

    static <V extends View> V find(View root, Class<V> type) {
        if (type.isInstance(root)) {
            return type.cast(root);
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                V found = find(((ViewGroup) root).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Opens the goods screen's share dialog and gives the row of the id.
     */
    static View shareRow(FragmentActivity activity, int id) {
        click(activity.findViewById(R.id.share_tv));
        DialogFragment dialog = (DialogFragment) activity.getSupportFragmentManager()
                .findFragmentByTag(activity.getClass().getSimpleName());
        return dialog.getDialog().findViewById(id);
    }

    static int files(File dir) {
        String[] names = dir.list();
        return names == null ? 0 : names.length;
    }
}
