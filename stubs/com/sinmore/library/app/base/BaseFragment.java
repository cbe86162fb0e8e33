package com.sinmore.library.app.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * Stands in for the sinmore base library's fragment base: inflates getLayoutId(), binds
 * ButterKnife, then calls initUI, initData and loadData in that order once the view exists;
 * isDestroy turns true when the view is gone. Permissions as in BaseActivity.
 */
public abstract class BaseFragment extends Fragment {
    protected final String TAG = getClass().getSimpleName();
    protected Context mContext;
    protected Activity mActivity;
    protected boolean isDestroy;
    private Unbinder unbinder;

    public abstract int getLayoutId();

    public abstract void initUI(View view, @Nullable Bundle savedInstanceState);

    public void initData() {
    }

    protected abstract void loadData();

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
        mActivity = getActivity();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(getLayoutId(), container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        isDestroy = false;
        initUI(view, savedInstanceState);
        initData();
        loadData();
    }

    @Override
    public void onDestroyView() {
        isDestroy = true;
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        isDestroy = true;
        super.onDestroy();
    }

    /** Calls onPermissionGrant at once when all are held, else asks the user. */
    public void requestPermission(int requestCode, String... permissions) {
        String[] missing = PermissionResult.missing(mContext, permissions);
        if (missing.length == 0) {
            onPermissionGrant(requestCode, new ArrayList<>(Arrays.asList(permissions)));
        } else {
            requestPermissions(missing, requestCode);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionResult.dispatch(requestCode, permissions, grantResults, new PermissionResult.Callback() {
            @Override
            public void grant(int code, List<String> granted) {
                onPermissionGrant(code, granted);
            }

            @Override
            public void deny(int code, List<String> denied) {
                onPermissionDeny(code, denied);
            }
        });
    }

    protected void onPermissionGrant(int requestCode, List<String> permissions) {
    }

    protected void onPermissionDeny(int requestCode, List<String> permissions) {
    }
}
