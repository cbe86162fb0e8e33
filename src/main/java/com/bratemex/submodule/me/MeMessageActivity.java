/*
 * Profile editing screen: it shows the avatar and nickname passed in the launching Intent, lets
 * the user pick one new photo, and saves both through editUserMessage. A picked photo is previewed
 * at once, compressed on a single background thread, and handed back to the main thread through
 * mHandler. mHandler then uploads the file with the UploadPhotoHelper singleton, whose callbacks
 * store the uploaded path in headPath. A later tap on update_message sends the trimmed nickname
 * and headPath, and the screen closes only when the request succeeds.
 */
package com.bratemex.submodule.me;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Pair;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.bratemex.R;
import com.bratemex.http.BaseResponse;
import com.bratemex.http.HttpUtils;
import com.bratemex.http.JsonCallBack;
import com.bratemex.http.UploadPhotoHelper;
import com.bratemex.utils.ImageCompressListener;
import com.bratemex.utils.ImageCompressManager;
import com.bratemex.utils.Util;
import com.sinmore.library.app.base.BaseActivity;
import com.sinmore.library.photopicker.OnPhotoPickListener;
import com.sinmore.library.photopicker.PhotoPicker;
import com.sinmore.library.util.DialogUtils;
import com.sinmore.library.util.LogUtils;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import retrofit2.Call;

public class MeMessageActivity extends BaseActivity implements OnPhotoPickListener, UploadPhotoHelper.UploadPhotoListen {
    private static final String TAG = "MeMessageActivity";
    /**
     * Intent extra keys a caller uses to pass the current avatar URL and nickname to initView.
     */
    public static final String ME_HEAD_URL = "com.bratemex.submodule.me.MeMessageActivity.head_url";
    public static final String ME_NAME = "com.bratemex.submodule.me.MeMessageActivity.name";
    @BindView(R.id.commodity_title)
    TextView commodityTitle;
    @BindView(R.id.goback_img)
    ImageView gobackImg;
    @BindView(R.id.user_head)
    ImageView userHead;
    @BindView(R.id.user_name)
    EditText userName;

    /**
     * headUrl and name start empty but are replaced by getStringExtra, which gives null for a
     * missing extra; headPath is set only by onUploadListenSeuccess, so a save without a finished
     * upload sends avatar as null.
     */
    private String headUrl = "", headPath, name = "";
    /**
     * A single-thread executor runs compressions one at a time, in the order photos were picked;
     * onDestroy shuts it down.
     */
    private ExecutorService mThreadPool = Executors.newSingleThreadExecutor();
    private static final int WHAT_PROCESS_IMAGE_SUCCESS = 101;

    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case WHAT_PROCESS_IMAGE_SUCCESS:
                    Object object = msg.obj;
                    if (object == null && !(object instanceof Pair)) {
                        return;
                    }
                    // obj is the Pair built in onPhotoPick's compression callback: first is the
                    // source path, second is the compressed File that gets uploaded.
                    Pair pair = (Pair) object;
                    File file = (File) pair.second;
                    // The listener is set again before every upload so the singleton reports to
                    // this activity; onDestroy clears it.
                    UploadPhotoHelper.getInstance().setUploadPhotoListen(MeMessageActivity.this);
                    UploadPhotoHelper.getInstance().uploadImage(file.getAbsolutePath());
                    break;
            }
        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.activity_me_message;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        Intent intent = getIntent();
        if (intent != null) {
            headUrl = intent.getStringExtra(ME_HEAD_URL);
            name = intent.getStringExtra(ME_NAME);
        }
        // Shows the avatar passed in the Intent; a later pick replaces it in onPhotoPick.
        Util.getInstance().loadCirclePhoto(mContext, userHead, headUrl, 25);
        userName.setText(name);
    }

    @OnClick({R.id.goback_img, R.id.user_head, R.id.update_message})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.goback_img:
                finish();
                break;
            case R.id.user_head:
                choosePhoto();
                break;
            case R.id.update_message:
                // Built fresh on each save, so avatar carries the most recently uploaded path, or
                // null if none.
                Map<String, Object> params = new HashMap<>();
                params.put("nickName", userName.getText().toString().trim());
                params.put("avatar", headPath);
                HttpUtils.getInstance().editUserMessage(params, new JsonCallBack<String>() {
                    @Override
                    protected void onFailed(Call<BaseResponse<String>> call, Throwable e) {
                        Toast.makeText(mContext, e.getMessage(), Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    protected void onSuccess(String data) {
                        finish();
                    }
                });
                break;
        }
    }

    /**
     * choose photo
     */
    private void choosePhoto() {
        // setMaxCount(1) limits the pick to one photo, which matches onPhotoPick reading only
        // photos.get(0).
        PhotoPicker.init().setMaxCount(1).startPick(mContext, this);
    }

    /**
     * Required by OnPhotoPickListener; a camera capture is not handled here.
     */
    @Override
    public void onPhotoCapture(String s) {

    }

    /**
     * Shows the picked photo, then compresses and uploads it.
     */
    @Override
    public void onPhotoPick(boolean original, final List<String> photos) {
        // An empty or null result returns before the loading dialog appears, so there is nothing
        // to dismiss.
        if (photos == null || photos.size() <= 0) {
            return;
        }
        // The dialog stays up until one of the upload callbacks dismisses it.
        DialogUtils.showLoadingDialog(mContext, "上传中。。。");
        LogUtils.i(TAG, "choose size = " + photos.size() + "photo path = " + photos.get(0));
        // The local file is previewed before compression and upload finish, so the image shown may
        // not yet match headPath.
        Util.getInstance().loadCirclePhoto(mContext, userHead, photos.get(0), 25);
        mThreadPool.execute(new Runnable() {
            @Override
            public void run() {
                // Compression runs off the main thread; only the single-File callback is handled,
                // and it forwards the result through mHandler.
                ImageCompressManager.getInstance().compressEncryptImage(photos.get(0), new ImageCompressListener() {
                    @Override
                    public void onCompressEncryptSuccess(String sourcePath, List<File> result) {

                    }

                    @Override
                    public void onCompressEncryptSuccess(String sourcePath, File result) {
                        Pair compressPhotoResult = new Pair(sourcePath, result);
                        // The callback does not touch the UI directly; sendToTarget queues the
                        // Pair for mHandler.
                        mHandler.obtainMessage(WHAT_PROCESS_IMAGE_SUCCESS, compressPhotoResult).sendToTarget();
                    }
                });
            }
        });
    }

    @Override
    public void onUploadListenSeuccess(String path) {
        // The uploaded path is kept until the next save sends it as avatar.
        headPath = path;
        DialogUtils.dismissLoadingDialog();
        LogUtils.i(TAG, "onUploadListenSeccess:path =  " + path);
    }

    @Override
    public void onUploadListenFail(String error) {
        DialogUtils.dismissLoadingDialog();
        Toast.makeText(mContext, error, Toast.LENGTH_SHORT).show();
    }

    @Override
    protected void onDestroy() {
        // shutdown refuses new tasks but lets one already queued finish.
        mThreadPool.shutdown();
        // The UploadPhotoHelper singleton would otherwise keep a reference to this destroyed
        // activity.
        UploadPhotoHelper.getInstance().setUploadPhotoListen(null);
        super.onDestroy();
    }
}
