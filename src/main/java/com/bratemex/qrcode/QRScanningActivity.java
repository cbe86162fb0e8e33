/*
 * Scans QR codes through a camera preview, beeps on a successful decode and opens the payment
 * screen when the decoded JSON says so. initView positions the tip text and flash checkbox, keeps
 * the screen on and creates the QRCodeManager with this activity as its decode callback. onResume
 * and onPause pass the surface holder to the manager. When a code decodes, the manager calls
 * onDecodeSuccess, which plays a sound, cancels the pending delayed task and hands the text to
 * handleScanResult. The flash checkbox turns the camera flash on and off.
 */
package com.bratemex.qrcode;

import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.bratemex.R;
import com.bratemex.qrcode.camera.QRCodeDecodeCallback;
import com.bratemex.qrcode.camera.QRCodeManager;
import com.bratemex.qrcode.view.QRCodeScanView;
import com.bratemex.submodule.eat.PayActivity;
import com.sinmore.library.app.base.BaseActivity;
import com.sinmore.library.photopicker.utils.camera.DensityUtil;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class QRScanningActivity extends BaseActivity implements QRCodeDecodeCallback, CompoundButton.OnCheckedChangeListener {
    private static final String TAG = "QRScanningActivity";
    @BindView(R.id.scanning_view)
    QRCodeScanView scanView;
    @BindView(R.id.surfaceView)
    SurfaceView surfaceView;
    @BindView(R.id.flash_cb)
    CheckBox flashCb;
    @BindView(R.id.goback_rl)
    RelativeLayout goBack;
    protected QRCodeManager mQRCodeManager;
    private SurfaceHolder mSurfaceHolder;
    public TextView scanTipTv;
    private Handler mHandler = new Handler();
    /**
     * The body is empty, so posting or cancelling this task changes nothing visible.
     */
    private Runnable mErrorRecordRunnable = new Runnable() {
        @Override
        public void run() {

        }
    };

    private void setupViewLayoutParams() {
        // With a 1080×1920 screen: top = 1080*3/5 = 648, and topMargin = 1920/5 + 648 = 1032,
        // using integer division.
        int top = DensityUtil.getScreenWidth(mContext) * 3 / 5;
        int topMargin = DensityUtil.getScreenHeight(mContext) / 5 + top;
        // The cast assumes a RelativeLayout parent. The params object is changed in place, before
        // the first layout pass when called from initView.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) scanTipTv.getLayoutParams();
        params.topMargin = topMargin + DensityUtil.dip2px(mContext, 30);
        params = (RelativeLayout.LayoutParams) flashCb.getLayoutParams();
        params.topMargin = topMargin + DensityUtil.dip2px(mContext, 130);
    }

    @Override
    public void onCheckedChanged(CompoundButton cb, boolean flash) {
        // Only the flash checkbox is registered with this listener, and the id check filters out
        // any other sender.
        if (cb.getId() == R.id.flash_cb) {
            mQRCodeManager.openFlash(flash);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Relies on mQRCodeManager having been created in initView.
        mQRCodeManager.onResume(mSurfaceHolder);
    }

    @Override
    protected void onPause() {
        // The camera is paused before the superclass pause runs.
        mQRCodeManager.onPause(mSurfaceHolder);
        super.onPause();
    }

    @Override
    public void onDecodeSuccess(String code) {
        startRinging();
        // Cancels the 15-second task posted in initView.
        mHandler.removeCallbacks(mErrorRecordRunnable);
        handleScanResult(code);
    }

    protected void handleScanResult(String scanResult) {
        try {
            JSONObject scanJson = new JSONObject(scanResult);
            // getLong throws JSONException when a key is missing or not numeric, as does non-JSON
            // text, and that leads to the catch branch.
            long activity = scanJson.getLong("activity");
            long id = scanJson.getLong("id");
            // Any activity value other than 1 leaves this screen open, and scanning is not
            // restarted here.
            if (activity == 1) {
                Intent intent = new Intent(mContext, PayActivity.class);
                // The extra key is PayActivity's full class name, and id is passed as a long.
                intent.putExtra("com.bratemex.submodule.eat.PayActivity", id);
                startActivity(intent);
                finish();
            }
        } catch (JSONException e) {
            finish();
            Toast.makeText(mContext,"扫描失败",Toast.LENGTH_SHORT).show();
            e.printStackTrace();
        }
    }

    protected void restartScanning() {
        mQRCodeManager.startScanning();
    }

    private void startRinging() {
        final MediaPlayer player = MediaPlayer.create(getApplicationContext(), R.raw.ring_01);
        // MediaPlayer.create returns null when it cannot prepare the sound, and then the scan
        // proceeds silently.
        if (player == null) return;
        player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mediaPlayer) {
                // Each decode creates its own player, and the player is released when it finishes
                // playing.
                player.release();
            }
        });
        player.start();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mHandler.removeCallbacks(mErrorRecordRunnable);
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        scanTipTv = (TextView) findViewById(R.id.scan_tip_tv);
        goBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        this.setupViewLayoutParams();
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        flashCb.setOnCheckedChangeListener(this);
        mSurfaceHolder = surfaceView.getHolder();
        mQRCodeManager = new QRCodeManager(this.getApplicationContext(), this);
        // The 15000 ms delay applies to the empty runnable, and a successful decode or onDestroy
        // removes it.
        mHandler.postDelayed(mErrorRecordRunnable, 15000);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_qrscanning;
    }
}
