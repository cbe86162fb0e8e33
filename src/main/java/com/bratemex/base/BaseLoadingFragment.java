package com.bratemex.base;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bratemex.R;
import com.sinmore.library.app.base.BaseFragment;

/**
 * A fragment with three states: loading (the start), empty (emptyIMg, emptyTv and the
 * refreshButton, R.id.refresh_date_layout, that the subclass listens to or hides) and the
 * content of getLayoutId().
 */
public abstract class BaseLoadingFragment extends BaseFragment {
    protected ImageView emptyIMg;
    protected TextView emptyTv;
    protected TextView refreshButton;
    private View contentLayout;
    private View loadingLayout;
    private View emptyLayout;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View content = super.onCreateView(inflater, container, savedInstanceState);
        View root = inflater.inflate(R.layout.base_loading_layout, container, false);
        ViewGroup contentParent = root.findViewById(R.id.base_content_layout);
        contentParent.addView(content);
        contentLayout = contentParent;
        loadingLayout = root.findViewById(R.id.base_loading_layout);
        emptyLayout = root.findViewById(R.id.base_empty_layout);
        emptyIMg = root.findViewById(R.id.empty_img);
        emptyTv = root.findViewById(R.id.empty_tv);
        refreshButton = root.findViewById(R.id.refresh_date_layout);
        return root;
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
}
