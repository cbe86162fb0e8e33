package com.sinmore.library.app.base;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AppCompatActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * Stands in for the sinmore base library's activity base: sets the layout from getLayoutId(),
 * binds ButterKnife, then calls initView; asks for runtime permissions and reports the result
 * through onPermissionGrant / onPermissionDeny.
 */
public abstract class BaseActivity extends AppCompatActivity {
    protected final String TAG = getClass().getSimpleName();
    protected Context mContext;
    protected boolean isDestroy;
    private Unbinder unbinder;

    protected abstract int getLayoutId();

    protected abstract void initView(Bundle savedInstanceState);

    /** Not called by the base; subclasses call it where they need it. */
    public void initData() {
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        isDestroy = false;
        setContentView(getLayoutId());
        unbinder = ButterKnife.bind(this);
        initView(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        isDestroy = true;
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
        super.onDestroy();
    }

    /** Calls onPermissionGrant at once when all are held, else asks the user. */
    public void requestPermission(int requestCode, String... permissions) {
        String[] missing = PermissionResult.missing(this, permissions);
        if (missing.length == 0) {
            onPermissionGrant(requestCode, new ArrayList<>(Arrays.asList(permissions)));
        } else {
            ActivityCompat.requestPermissions(this, missing, requestCode);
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
