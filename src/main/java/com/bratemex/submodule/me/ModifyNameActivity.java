/*
 * Declares a screen that inflates activity_modify_name through BaseActivity and does no setup of
 * its own in initView.
 */
package com.bratemex.submodule.me;

import android.os.Bundle;

import com.bratemex.R;
import com.sinmore.library.app.base.BaseActivity;

public class ModifyNameActivity extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_modify_name;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {

    }
}
