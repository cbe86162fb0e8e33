/*
 * Settings screen covering a push-notification toggle, cache size display and clearing, log
 * upload, logout and an environment switch. The notification toggle is saved under
 * "notify_button_click" and mirrored by setting or deleting a JPush alias. Clearing the cache and
 * logging out both go through RemainDialog: type 0 means clear cache, type 1 means logout, and
 * onPositiveClick performs the chosen action. Cache deletion runs on a new thread;
 * DataCleanManager reports back through cleanFinish, which posts to the main-thread handler to
 * re-measure the cache and show how much was freed. folderSize is shared by initView, the click
 * handler and cleanFinish.
 */
package com.bratemex.submodule.me;

import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.jpush.android.api.JPushInterface;

import com.bratemex.MyApplication;
import com.bratemex.ProjectConst;
import com.bratemex.R;
import com.bratemex.dialog.RemainDialog;
import com.bratemex.log.CMLog;
import com.bratemex.utils.DataCleanManager;
import com.bratemex.utils.Util;
import com.sinmore.library.app.base.BaseActivity;
import com.sinmore.library.util.SPManagerDefault;

import java.io.File;

public class SettingActivity extends BaseActivity implements CompoundButton.OnCheckedChangeListener, DataCleanManager.CleanFinishListen, RemainDialog.ButtonClickListen {
    private static final String TAG = "SettingActivity";
    @BindView(R.id.commodity_title)
    TextView commodityTitle;
    @BindView(R.id.goback_img)
    RelativeLayout gobackImg;
    @BindView(R.id.switch_button)
    Switch switchButton;
    @BindView(R.id.notify_ll)
    LinearLayout notifyLl;
    @BindView(R.id.login_out_button)
    Button loginOutButton;
    @BindView(R.id.clean_cache)
    LinearLayout cleanCache;
    @BindView(R.id.swith_base_url)
    LinearLayout swithBaseLL;
    @BindView(R.id.switch_base)
    Switch swithBase;
    @BindView(R.id.switch_title)
    TextView switchTitle;
    @BindView(R.id.clean_size)
    TextView cleanSize;
    @BindView(R.id.upload_log)
    LinearLayout uploadLog;


    /**
     * Shared DataCleanManager; initView registers this activity as its finish listener, so
     * cleanFinish is called back here.
     */
    private DataCleanManager instance;
    /**
     * Cache size in bytes from the last measurement; stays 0 when the cache is empty or the first
     * measurement throws, and the clear-cache click checks it.
     */
    private long folderSize;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_setting;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // Defaults to true when the preference was never stored, so notifications start enabled.
        if (SPManagerDefault.getInstance().getBoolean("notify_button_click", true)) {
            switchButton.setChecked(true);
        } else {
            switchButton.setChecked(false);
        }
        instance = DataCleanManager.getInstance();
        instance.setCleanFinishListen(this);
        // If measuring fails, folderSize keeps its earlier value and the size label is left
        // unchanged.
        try {
            folderSize = instance.getFolderSize(getCacheDir());
            String formatSize = instance.getFormatSize(folderSize);
            cleanSize.setText(formatSize);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Attached only after setChecked so restoring the saved state does not fire
        // onCheckedChanged and re-send the alias.
        switchButton.setOnCheckedChangeListener(this);
        // The environment row is hidden, but its switch and title are still set to match the
        // current host.
        swithBaseLL.setVisibility(View.GONE);
        // A base URL containing "testapiapp" counts as the test host, shown as unchecked.
        if (MyApplication.BaseUrl.contains("testapiapp")) {
            swithBase.setChecked(false);
            switchTitle.setText("测试环境");
        } else {
            switchTitle.setText("线上环境");
            swithBase.setChecked(true);
        }

        // Attached after setChecked so opening the screen does not call setAppHost.
        swithBase.setOnCheckedChangeListener(this);
    }

    @OnClick({R.id.notify_ll, R.id.login_out_button, R.id.upload_log, R.id.clean_cache, R.id.goback_img})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.login_out_button:
                showRemainDialog(1);
                break;
            case R.id.clean_cache:
                // With nothing measured, a message is shown instead of the confirmation dialog.
                if (folderSize == 0) {
                    Util.getInstance().showMessage(mContext, "暂无缓存");
                    return;
                }
                showRemainDialog(0);
                break;
            case R.id.upload_log:
                // Uploads the current log file tagged with the stored user id, or an empty string
                // when none is stored.
                CMLog.upload(mContext, CMLog.getFileName(), SPManagerDefault.getInstance().getString(ProjectConst.USER_UID, ""));
                break;
            case R.id.goback_img:
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * type1 is carried by the dialog and returned unchanged to onPositiveClick: 0 clears the
     * cache, 1 logs out.
     */
    private void showRemainDialog(int type1) {
        RemainDialog remainDialog = null;
        remainDialog = RemainDialog.newInstance(type1);
        remainDialog.setOnPositiveClickListen(this);

        if (remainDialog.isAdded()) {
            remainDialog.dismiss();
        } else {
            remainDialog.show(getSupportFragmentManager(), "");
        }
    }

    /**
     * Deletes only the directory's direct children; File.delete returns false for a non-empty
     * subdirectory, so nested contents remain.
     */
    private void deleteFilesByDirectory(File directory) {
        if (directory != null && directory.exists() && directory.isDirectory()) {
            for (File item : directory.listFiles()) {
                Log.i(TAG, "deleteFilesByDirectory: length = " + item.length());
                item.delete();
            }
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Both switches share this listener; any view other than the notification switch is
        // treated as the environment switch.
        if (buttonView.getId() == R.id.switch_button) {
            SPManagerDefault.getInstance().putBoolean("notify_button_click", isChecked);
            if (!isChecked) {
                // The hashCode of creatUUid() is the int passed to JPush here, on enabling below,
                // and again on logout.
                JPushInterface.deleteAlias(mContext, MyApplication.getInstance().creatUUid().hashCode());
            } else {
                // The alias is the stored user id, falling back to creatUUid() when no id is
                // stored.
                JPushInterface.setAlias(mContext, MyApplication.getInstance().creatUUid().hashCode(), SPManagerDefault.getInstance().getString(ProjectConst.USER_UID, MyApplication.getInstance().creatUUid()));

            }
        } else {
            // Checked means the production host, matching how initView sets the switch from the
            // base URL.
            if (isChecked) {
                switchTitle.setText("线上环境");
            } else {
                switchTitle.setText("测试环境");
            }
            // Checked means the production host; unchecked switches to the test host
            MyApplication.setAppHost(!isChecked);
        }
    }

    /**
     * Created when the activity is constructed on the main thread, so posted runnables run there.
     */
    Handler handler = new Handler();

    @Override
    public void cleanFinish() {
        // Posted so the TextView update and toast run on the main thread whichever thread reports
        // completion.
        handler.post(new Runnable() {
            @Override
            public void run() {
                long finishFolderSize = 0;
                try {
                    finishFolderSize = instance.getFolderSize(getCacheDir());
                    String formatSize = instance.getFormatSize(finishFolderSize);
                    cleanSize.setText(formatSize);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Example: 5,000,000 bytes before and 200,000 after reports 4,800,000 freed; if
                // re-measuring throws, finishFolderSize stays 0 and the whole earlier size is
                // reported.
                long clearSize = folderSize - finishFolderSize;
                String formatClear = instance.getFormatSize(clearSize);
                Util.getInstance().showMessage(mContext, "清理" + formatClear + "缓存");
                // Saves the new size so the next clear-cache click tests the current figure.
                folderSize = finishFolderSize;
            }
        });
    }

    @Override
    public void onPositiveClick(int type1) {
        if (type1 == 0) {
            // Deletion runs off the main thread; completion comes back through cleanFinish.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    instance.deleteFolderFile(getCacheDir().getPath(), true);
                }
            }).start();
        }
        if (type1 == 1) {
            // Logout stores empty strings for token and user id and false for the WeChat flag,
            // then deletes the alias using the same hashCode and closes the screen.
            SPManagerDefault.getInstance().putString(ProjectConst.APP_TOKEN, "");
            SPManagerDefault.getInstance().putString(ProjectConst.USER_UID, "");
            SPManagerDefault.getInstance().putBoolean(ProjectConst.BIND_WECHAT, false);

            JPushInterface.deleteAlias(this, MyApplication.getInstance().creatUUid().hashCode());
            finish();
        }
    }
}
