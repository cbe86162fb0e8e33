package com.bratemex.base;

import android.view.View;
import android.view.ViewGroup;

import com.bratemex.R;
import com.sinmore.library.app.base.BaseActivity;

/**
 * An activity whose screen has three states: loading (the start), empty (with the
 * refresh_date_layout button the subclass listens to) and the content of getLayoutId().
 * isActivityFinish turns true when it is destroyed, for answers that arrive later.
 */
public abstract class BaseLoadingActivity extends BaseActivity {
    protected boolean isActivityFinish;
    private View contentLayout;
    private View loadingLayout;
    private View emptyLayout;

    /**
     * BaseActivity sets getLayoutId() here; it goes into the content part of the state layout.
     */
    @Override
    public void setContentView(int layoutResID) {
        View root = getLayoutInflater().inflate(R.layout.base_loading_layout, null);
        ViewGroup content = root.findViewById(R.id.base_content_layout);
        getLayoutInflater().inflate(layoutResID, content, true);
        contentLayout = content;
        loadingLayout = root.findViewById(R.id.base_loading_layout);
        emptyLayout = root.findViewById(R.id.base_empty_layout);
        super.setContentView(root);
    }

    public void showLoadingLayout() {
        showOnly(loadingLayout);
    }

    public void showEmptyLayout() {
        showOnly(emptyLayout);
    }

    public void showContentLayout() {
        showOnly(contentLayout);
    }

    private void showOnly(View shown) {
        contentLayout.setVisibility(shown == contentLayout ? View.VISIBLE : View.GONE);
        loadingLayout.setVisibility(shown == loadingLayout ? View.VISIBLE : View.GONE);
        emptyLayout.setVisibility(shown == emptyLayout ? View.VISIBLE : View.GONE);
    }

    @Override
    protected void onDestroy() {
        isActivityFinish = true;
        super.onDestroy();
    }
}
