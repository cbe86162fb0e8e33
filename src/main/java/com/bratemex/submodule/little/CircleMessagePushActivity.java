/*
 * Screen for writing and posting a local message with a category, a title, body text and up to
 * nine photos. Picked photos are compressed on a single-thread executor and handed back through
 * mHandler on the main thread, which adds a thumbnail to flowLayout and the file path to
 * lastPhotoList. Tapping push checks for a login token, body text and a title, then uploads the
 * photos one at a time through UploadPhotoHelper. Each success callback starts the next upload
 * until upLoadPath matches lastPhotoList, and then pushMessage sends the form. The category comes
 * from the intent's request type or from the choose dialog, and initView must register the upload
 * listener that onDestroy clears.
 */
package com.bratemex.submodule.little;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Pair;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bratemex.ProjectConst;
import com.bratemex.R;
import com.bratemex.dialog.ContentChooseDialog;
import com.bratemex.http.BaseResponse;
import com.bratemex.http.HttpUtils;
import com.bratemex.http.JsonCallBack;
import com.bratemex.http.UploadPhotoHelper;
import com.bratemex.login.LoginActivity;
import com.bratemex.submodule.eat.view.FlowLayout;
import com.bratemex.submodule.eat.view.UploadImageView;
import com.bratemex.utils.ImageCompressListener;
import com.bratemex.utils.ImageCompressManager;
import com.bratemex.utils.Util;
import com.sinmore.library.app.base.BaseActivity;
import com.sinmore.library.photopicker.OnPhotoPickListener;
import com.sinmore.library.photopicker.PhotoPicker;
import com.sinmore.library.util.LogUtils;
import com.sinmore.library.util.SPManagerDefault;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import retrofit2.Call;

/**
 * Receives picked photos, thumbnail clicks and deletes, upload results and choose-dialog answers,
 * so every asynchronous result comes back through a callback on this activity.
 */
public class CircleMessagePushActivity extends BaseActivity implements OnPhotoPickListener,
        UploadImageView.OnClickCallback, UploadPhotoHelper.UploadPhotoListen, ContentChooseDialog.ButtonClickListen {

    /**
     * Intent extra key under which initView reads a long into partnerId, with -1 when the extra is
     * absent.
     */
    public static final String REGION_CODE = "com.bratemex.submodule.little.CircleMessagePushActivity";
    /**
     * Intent extra key for the request type string that initView switches on: "job", "ask",
     * "transfer", "rent" or "info".
     */
    public static final String REQUEST_TYPE = "com.bratemex.submodule.little.CircleMessagePushActivity.request_type";
    /**
     * Category label sent as "className"; for "job" it is set only after a choice in the dialog.
     */
    public String className;
    private long partnerId;
    private List<String> lastPhotoList = new ArrayList<>();//储存照片地址
    /**
     * A single thread runs compression jobs one after another in pick order, off the main thread.
     */
    private ExecutorService mThreadPool = Executors.newSingleThreadExecutor();
    /**
     * Index i holds the server path for lastPhotoList index i, and the whole list is sent as
     * "images".
     */
    private List<String> upLoadPath = new ArrayList<>();//服务器返回的图片地址
    private String requestType;
    List<String> content = new ArrayList<>();

    @BindView(R.id.commodity_title)
    TextView commodityTitle;
    @BindView(R.id.goback_rl)
    RelativeLayout gobackRl;
    @BindView(R.id.title)
    RelativeLayout title;
    @BindView(R.id.uer_title_tv)
    EditText uerTitleTv;
    @BindView(R.id.user_content_tv)
    EditText userContentTv;
    @BindView(R.id.push_photo_button)
    ImageView pushPhotoButton;
    @BindView(R.id.push_message_button)
    TextView pushMessageButton;
    @BindView(R.id.flow_layout)
    FlowLayout flowLayout;
    @BindView(R.id.drop_down_img)
    ImageView dropDownImg;
    @BindView(R.id.spinner_up_tv)
    TextView spinnerUpTv;

    private static final int WHAT_PROCESS_IMAGE_SUCCESS = 101;
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == WHAT_PROCESS_IMAGE_SUCCESS) {
                Object obj = msg.obj;
                if (obj == null && !(obj instanceof Pair)) {
                    return;
                }
                // Only the file list of the pair is read here.
                Pair<String, List<File>> pair = (Pair<String, List<File>>) obj;
                List<File> files = pair.second;
                LogUtils.i("kongsong", "handleMessage: " + files.size());
                for (int i = 0; i < files.size(); i++) {
                    UploadImageView uploadImageView = new UploadImageView(mContext);
                    uploadImageView.setOnClickCallback(CircleMessagePushActivity.this);
                    LogUtils.i("kongsong", "handleMessage:  send path = " + files.get(i).getAbsolutePath());
                    uploadImageView.setFilePath(files.get(i).getAbsolutePath());
                    // New thumbnails go in at positions 0..n-1, ahead of earlier ones: with 2
                    // shown and 3 picked, the new ones take 0-2 and the old ones move to 3-4.
                    // lastPhotoList appends at the end instead, so onDelete finds a photo by its
                    // path rather than by view position.
                    flowLayout.addView(uploadImageView, i);
                    lastPhotoList.add(files.get(i).getAbsolutePath());
                }
            }
        }
    };
    private String[] titleType;
    /**
     * Category number sent as "classType": 1 for "ask", 4 for "transfer", 5 for "rent" and 6 for
     * "info". The dialog sets 2 or 3, and 0 stays for "job" until a choice is made.
     */
    private int titleClickPosition = 0;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_circle_message_push;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        Intent intent = getIntent();
        if (null != intent) {
            partnerId = intent.getLongExtra(REGION_CODE, -1);
            requestType = intent.getStringExtra(REQUEST_TYPE);
        }
        titleType = getResources().getStringArray(R.array.week);
        // "job" shows the drop-down and locks the title, so the category must come from the
        // dialog. The other types fix the category and turn the spinner's click off. Only "info"
        // keeps the title editable and leaves its text empty for the user.
        switch (requestType) {
            case "job":
                dropDownImg.setVisibility(View.VISIBLE);
                uerTitleTv.setFocusable(false);
                break;
            case "ask":
                titleClickPosition = 1;
                uerTitleTv.setFocusable(false);
                spinnerUpTv.setText("打听");
                uerTitleTv.setText("打听");
                spinnerUpTv.setClickable(false);
                className = "打听";
                break;
            case "transfer":
                titleClickPosition = 4;
                uerTitleTv.setFocusable(false);
                spinnerUpTv.setText("闲置转让");
                uerTitleTv.setText("闲置转让");
                spinnerUpTv.setClickable(false);
                className = "闲置转让";
                break;
            case "rent":
                titleClickPosition = 5;
                uerTitleTv.setFocusable(false);
                spinnerUpTv.setText("房铺转租");
                uerTitleTv.setText("房铺转租");
                spinnerUpTv.setClickable(false);
                className = "房铺转租";
                break;
            case "info":
                titleClickPosition = 6;
                spinnerUpTv.setText("便民信息");
                spinnerUpTv.setClickable(false);
                uerTitleTv.setFocusable(true);
                uerTitleTv.setClickable(true);
                className = "便民信息";
                break;
        }
        // The helper is a shared instance, so this activity must be its listener for upload
        // results to reach onUploadListenSeuccess.
        UploadPhotoHelper.getInstance().setUploadPhotoListen(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clearing the listener keeps the shared helper from calling back into a destroyed
        // activity. shutdown still lets queued compressions finish but accepts no new ones.
        UploadPhotoHelper.getInstance().setUploadPhotoListen(null);
        mThreadPool.shutdown();
    }

    @OnClick({R.id.goback_rl, R.id.push_photo_button, R.id.spinner_up_tv, R.id.push_message_button})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.goback_rl:
                finish();
                break;
            case R.id.push_photo_button:
                choosePhoto();
                break;
            case R.id.spinner_up_tv:
                showChooseDialog(1);
                break;
            case R.id.push_message_button:
                // Each tap on push starts uploading from the first photo, dropping earlier server paths.
                currentSize = 0;
                upLoadPath.clear();
                // The checks run in order: a missing token opens login and nothing is sent; body
                // text is checked after trimming; the title is checked untrimmed.
                if (TextUtils.isEmpty(SPManagerDefault.getInstance().getString(ProjectConst.APP_TOKEN, ""))) {
                    startActivity(new Intent(mContext, LoginActivity.class));
                } else {
                    if (TextUtils.isEmpty(userContentTv.getText().toString().trim())) {
                        Util.getInstance().showMessage(mContext, "输入文本内容");

                    } else {
                        if (TextUtils.isEmpty(uerTitleTv.getText().toString())) {
                            Util.getInstance().showMessage(mContext, "请输入标题");
                        } else {

                            // With no photos the form is sent at once with an empty images list.
                            if (lastPhotoList.size() == 0) {

                                pushMessage();
                            } else {
                                uploadPhoto();
                            }
                        }
                    }
                }
                break;
        }
    }

    /**
     * Index in lastPhotoList of the next photo to upload. It grows with each upload, moves back
     * when an earlier photo is deleted, and the guard in uploadPhoto stops it at
     * lastPhotoList.size().
     */
    private int currentSize = 0;

    /**
     * One step of the upload chain. With 3 photos, a tap uploads photo 0 and currentSize becomes
     * 1. Each success adds a path and calls back here, which uploads the next photo. After the
     * third success both lists hold 3 entries, so pushMessage runs.
     */
    private void uploadPhoto() {
        if (lastPhotoList.size() == upLoadPath.size()) {
            //提交推送
            pushMessage();
        } else {
            //上传图片
            if (lastPhotoList.size() > 0 && lastPhotoList.size() > currentSize) {
                UploadPhotoHelper.getInstance().uploadImage(lastPhotoList.get(currentSize));
                currentSize++;
            }

        }

    }

    /**
     * The chosen item comes back through onPositiveClick.
     */
    private void showChooseDialog(int position) {
        ContentChooseDialog dialog = ContentChooseDialog.newInstance(position);
        dialog.setOnPositiveClickListen(this);
        if (!dialog.isAdded())
            dialog.show(getSupportFragmentManager(), this.getClass().getSimpleName());
        else
            dialog.dismiss();
    }

    @Override
    public void onUploadListenSeuccess(String path) {
        // Uploads run one at a time, so server paths are appended in the same order as
        // lastPhotoList. An answer is awaited while fewer paths than sent uploads are held; with
        // none awaited, the photo it was for has been deleted, and the answer is dropped.
        if (upLoadPath.size() < currentSize) {
            upLoadPath.add(path);
        }
        uploadPhoto();
    }

    @Override
    public void onUploadListenFail(String msg) {
        Util.getInstance().showMessage(mContext, msg);
    }

    private void pushMessage() {
        Map<String, Object> params = new HashMap<>();
        params.put("classType", titleClickPosition);
        params.put("className", className);
        params.put("title", uerTitleTv.getText().toString().trim());
        params.put("content", userContentTv.getText().toString().trim());
        params.put("images", upLoadPath);
        // partnerId is read from preferences, with -101 when nothing is stored there.
        params.put("partnerId", SPManagerDefault.getInstance().getLong("user_have_location_partner_id", -101));
        HttpUtils.getInstance().pushLocalMessage(params, new JsonCallBack<String>() {
            @Override
            protected void onFailed(Call<BaseResponse<String>> call, Throwable t) {
                Util.getInstance().showMessage(mContext, t.getMessage());
            }

            @Override
            protected void onSuccess(String data) {
                // On success the activity closes; on failure it stays open with the form intact.
                Util.getInstance().showMessage(mContext, "信息已经提交后台审核，通过后将在系统展示");
                finish();
            }
        });
    }

    private void choosePhoto() {
        PhotoPicker.init()
                .setMaxCount(9 - lastPhotoList.size())
                .startPick(mContext, CircleMessagePushActivity.this);
    }

    @Override
    public void onPhotoPick(boolean selectOriginal, final List<String> photos) {
        mThreadPool.execute(new Runnable() {
            @Override
            public void run() {
                // The callback's result is posted to mHandler, so thumbnails are always added on
                // the main thread.
                ImageCompressManager.getInstance().compressEncryptImage(photos, new ImageCompressListener() {

                    @Override
                    public void onCompressEncryptSuccess(String baseDir, List<File> zlibFiles) {
                        Pair<String, List<File>> pair = new Pair<String, List<File>>(baseDir, zlibFiles);
                        mHandler.obtainMessage(WHAT_PROCESS_IMAGE_SUCCESS, pair).sendToTarget();
                    }

                    @Override
                    public void onCompressEncryptSuccess(String baseDir, File file) {
                    }
                });
            }
        });
    }

    @Override
    public void onPhotoCapture(String filePath) {

    }

    @Override
    public void onClick(UploadImageView uploadImageView) {

    }

    @Override
    public void onDelete(UploadImageView uploadImageView) {
        flowLayout.removeView(uploadImageView);
        // Keeps lastPhotoList in step with the thumbnails, so the removed photo is neither counted
        // in the 9-photo limit nor uploaded. While a post uploads, its uploaded path goes too, and
        // the next upload index moves back with the list (so an answer still on its way for it is
        // no longer awaited).
        int index = lastPhotoList.indexOf(uploadImageView.getImageUrl());
        if (index >= 0) {
            lastPhotoList.remove(index);
            if (index < upLoadPath.size()) {
                upLoadPath.remove(index);
            }
            if (index < currentSize) {
                currentSize--;
            }
        }
    }

    /**
     * Dialog item 1 maps to classType 2 and item 2 to classType 3. Any other value leaves the
     * category unchanged.
     */
    @Override
    public void onPositiveClick(int position) {
        if (position == 1) {
            titleClickPosition = 2;
            spinnerUpTv.setText("求职");
            uerTitleTv.setText("求职");
            className = "求职";
        }
        if (position == 2) {
            titleClickPosition = 3;
            spinnerUpTv.setText("招聘");
            uerTitleTv.setText("招聘");
            className = "招聘";
        }
    }
}
