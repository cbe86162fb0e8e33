package com.bratemex;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.widget.RadioGroup;

import com.bratemex.dialog.NoticeDialogActivity;
import com.bratemex.event.SwitchFragmentEvent;
import com.bratemex.submodule.me.MeFragment;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The four tabs. A link in the extra "splash_skip_uri" (from a push or a notice) chooses the tab
 * by its "path" or opens the page it names, and the web pages switch tabs through
 * SwitchFragmentEvent.
 */
public class MainActivity extends AppCompatActivity implements RadioGroup.OnCheckedChangeListener {
    public static final String SPLASH_SKIP_URI = "splash_skip_uri";
    public static final int TAB_HOME = 0;
    public static final int TAB_LOCAL = 1;
    public static final int TAB_SHOPPING = 2;
    public static final int TAB_CENTER = 3;
    private static final String[] TAB_PATHS = {"homepage", "localpage", "shoppingpage", "centerpage"};
    private static final int[] TAB_IDS = {R.id.tab_home, R.id.tab_local, R.id.tab_shopping, R.id.tab_center};

    private final Fragment[] fragments = new Fragment[TAB_IDS.length];
    private RadioGroup tabGroup;
    private int currentTab = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        tabGroup = findViewById(R.id.main_tab_group);
        tabGroup.setOnCheckedChangeListener(this);
        EventBus.getDefault().register(this);
        showTab(tabOf(getIntent()));
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        int tab = tabOf(intent);
        if (intent.hasExtra(SPLASH_SKIP_URI)) {
            showTab(tab);
        }
    }

    /**
     * The tab that the link's "path" names, or the current one (the first at start); a link to
     * another page opens it over that tab.
     */
    private int tabOf(Intent intent) {
        String skipUri = intent == null ? null : intent.getStringExtra(SPLASH_SKIP_URI);
        if (!TextUtils.isEmpty(skipUri)) {
            String path = Uri.parse(skipUri).getQueryParameter("path");
            for (int i = 0; i < TAB_PATHS.length; i++) {
                if (TAB_PATHS[i].equals(path)) {
                    return i;
                }
            }
            NoticeDialogActivity.handlerSkipIntent(this, skipUri);
        }
        return currentTab < 0 ? TAB_HOME : currentTab;
    }

    public int getCurrentTab() {
        return currentTab;
    }

    private void showTab(int index) {
        if (tabGroup.getCheckedRadioButtonId() != TAB_IDS[index]) {
            tabGroup.check(TAB_IDS[index]);
            return;
        }
        if (index == currentTab) {
            return;
        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        for (int i = 0; i < fragments.length; i++) {
            if (fragments[i] == null) {
                fragments[i] = getSupportFragmentManager().findFragmentByTag(TAB_PATHS[i]);
            }
            if (i != index && fragments[i] != null) {
                transaction.hide(fragments[i]);
            }
        }
        if (fragments[index] == null) {
            fragments[index] = newTab(index);
            transaction.add(R.id.main_container, fragments[index], TAB_PATHS[index]);
        } else {
            transaction.show(fragments[index]);
        }
        transaction.commitAllowingStateLoss();
        currentTab = index;
    }

    private Fragment newTab(int index) {
        switch (index) {
            case TAB_HOME: return new com.bratemex.submodule.little.view.NewLittleCircleFragment();
            case TAB_LOCAL: return new com.bratemex.submodule.eat.newlocal.NewEatFragement();
            case TAB_SHOPPING: return new com.bratemex.submodule.newstore.view.NewStoreFragment2();
            case TAB_CENTER: return new MeFragment();
            default:
                return new Fragment();
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        for (int i = 0; i < TAB_IDS.length; i++) {
            if (TAB_IDS[i] == checkedId) {
                showTab(i);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSwitchFragment(SwitchFragmentEvent event) {
        if (event.type >= 0 && event.type < TAB_IDS.length) {
            showTab(event.type);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
