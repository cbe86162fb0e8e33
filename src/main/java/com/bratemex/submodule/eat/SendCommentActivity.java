/*
 * Lets a user rate an order from one to five stars, write text, mark the comment anonymous and
 * attach up to nine photos, then submits it. Picked photos are compressed on a single background
 * thread and handed back to the main thread through mHandler, which adds a preview view and
 * records each file path in lastPhotoList. On send, photos go to UploadPhotoHelper one at a time:
 * each success callback stores the returned path and starts the next upload, and the last one
 * triggers uploadContent. currentSize and upLoadPath are reset on every send, so a failed attempt
 * restarts from the first photo.
 */
package com.bratemex.submodule.eat;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.AppCompatCheckBox;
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
import com.bratemex.submodule.eat.view.CommentNinePhotoLayout;
import com.bratemex.submodule.eat.view.FlowLayout;
import com.bratemex.submodule.eat.view.UploadImageView;
import com.bratemex.utils.ImageCompressListener;
import com.bratemex.utils.ImageCompressManager;
import com.bratemex.utils.Util;
import com.sinmore.library.app.base.BaseActivity;
import com.sinmore.library.photopicker.OnPhotoPickListener;
import com.sinmore.library.photopicker.PhotoPicker;
import com.sinmore.library.util.DialogUtils;
import com.sinmore.library.util.LogUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import retrofit2.Call;

/**
 * @Description: 发送评论
 */
public class SendCommentActivity extends BaseActivity implements OnPhotoPickListener, UploadImageView.OnClickCallback, UploadPhotoHelper.UploadPhotoListen {

    /**
     * Intent extra keys: a caller puts the shop name, shop icon and order id under these, and
     * initView reads them back.
     */
    public static final String BUSINESS_NAME = "com.bratemex.submodule.eat.business_name";
    public static final String BUSINESS_HEAD_ICON = "com.bratemex.submodule.eat.business_name.business_head_icon";
    public static final String BUSINESS_ORDER_ID = "com.bratemex.submodule.eat.SendCommentActivity";
    @BindView(R.id.commodity_title)
    TextView commodityTitle;
    @BindView(R.id.goback_img)
    ImageView gobackImg;
    @BindView(R.id.send_comment)
    TextView sendComment;
    @BindView(R.id.shop_name)
    TextView shopName;
    @BindView(R.id.star_1)
    ImageView star1;
    @BindView(R.id.star_2)
    ImageView star2;
    @BindView(R.id.star_3)
    ImageView star3;
    @BindView(R.id.star_4)
    ImageView star4;
    @BindView(R.id.star_5)
    ImageView star5;
    @BindView(R.id.star_dest)
    TextView starDest;
    @BindView(R.id.star_dest_2)
    TextView starDest2;
    @BindView(R.id.flow_layout)
    FlowLayout flowLayout;

    @BindView(R.id.add_pic)
    ImageView addPic;

    @BindView(R.id.shop_icon)
    ImageView shopIcon;
    @BindView(R.id.check_box)
    AppCompatCheckBox checkBox;
    @BindView(R.id.comment_edt)
    EditText commentEdt;
    private CommentNinePhotoLayout commentPhotoLayout;
    private String businessName, stringExtra;
    private String businessHeadIcon;
    /**
     * Chosen rating. 0 means none yet and blocks sending; the star clicks set it to 1–5.
     */
    private int star = 0;
    /**
     * Order id read from BUSINESS_ORDER_ID, -1 when the extra is absent, and sent to the server as
     * orderId.
     */
    private long businessId;
    /**
     * Local paths of the compressed photos shown as previews, in the order they will be uploaded.
     */
    private List<String> lastPhotoList = new ArrayList<>();
    /**
     * Paths reported back by the upload helper; once its size matches lastPhotoList, the comment
     * is submitted.
     */
    private List<String> upLoadPath = new ArrayList<>();
    /**
     * Index of the next entry of lastPhotoList to upload.
     */
    private int currentSize = 0;
    private static final int WHAT_PROCESS_IMAGE_SUCCESS = 101;
    /**
     * One worker thread, so compress jobs from several picks run in turn rather than at once.
     */
    private ExecutorService mThreadPool = Executors.newSingleThreadExecutor();

    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == WHAT_PROCESS_IMAGE_SUCCESS) {
                Object obj = msg.obj;
                if (obj != null || obj instanceof Pair) {
                    Pair<String, List<File>> pair = (Pair<String, List<File>>) obj;
                    List<File> files = pair.second;
                    LogUtils.i("kongsong", "handleMessage: " + files.size());
                    // Each file goes in at position i, so a batch of three takes slots 0, 1 and 2
                    // ahead of views already in the layout and keeps its own order.
                    for (int i = 0; i < files.size(); i++) {
                        UploadImageView uploadImageView = new UploadImageView(mContext);
                        uploadImageView.setOnClickCallback(SendCommentActivity.this);
                        LogUtils.i("kongsong", "handleMessage:  send path = " + files.get(i).getAbsolutePath());
                        uploadImageView.setFilePath(files.get(i).getAbsolutePath());
                        flowLayout.addView(uploadImageView, i);
                        lastPhotoList.add(files.get(i).getAbsolutePath());
                    }
                }
            }
        }
    };


    @Override
    protected int getLayoutId() {
        return R.layout.activity_send_comment;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        Intent intent = getIntent();
        if (intent != null) {
            businessId = intent.getLongExtra(BUSINESS_ORDER_ID, -1);
            businessName = intent.getStringExtra(BUSINESS_NAME);
            businessHeadIcon = intent.getStringExtra(BUSINESS_HEAD_ICON);
        }
        shopName.setText(businessName);
        Util.getInstance().loadShopPhoto(mContext, shopIcon, businessHeadIcon);
        // Registers this activity on the shared helper so upload results come back to
        // onUploadListenSeuccess or onUploadListenFail; onDestroy clears it again.
        UploadPhotoHelper.getInstance().setUploadPhotoListen(this);
        addPic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                choosePhoto();
            }
        });


    }

    @OnClick({R.id.goback_img, R.id.send_comment, R.id.star_1, R.id.star_2, R.id.star_3, R.id.star_4, R.id.star_5})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.goback_img:
                finish();
                break;
            case R.id.send_comment:
                // Reset before every attempt so a send after a failed upload starts again from the
                // first photo with an empty result list.
                currentSize = 0;
                upLoadPath.clear();
                if (star == 0) {
                    Toast.makeText(mContext, "请评分后提交", Toast.LENGTH_SHORT).show();
                    return;
                }
                // The dialog stays up until uploadContent's callback or an upload failure
                // dismisses it.
                DialogUtils.showLoadingDialog(mContext, "发布中。。。");
                // With no photos, the comment is posted at once with the empty upLoadPath;
                // otherwise the upload chain starts and submission waits for its last success.
                if (lastPhotoList.size() == 0) {
                    // Anonymous flag is sent as 1 when the box is checked and 0 when it is not.
                    int b = checkBox.isChecked() ? 1 : 0;
                    uploadContent(businessId, star, b, commentEdt.getText().toString().trim(), upLoadPath);
                } else {
                    uploadPhoto();
                }
                break;
            // Each star case paints the stars up to the chosen one and resets the rest, so picking
            // 2 after 4 clears stars 3 and 4; starDest2 shows only for ratings 1 and 2.
            case R.id.star_1:
                star1.setBackgroundResource(R.drawable.one_star);
                star2.setBackgroundResource(R.drawable.star_non_click);
                star3.setBackgroundResource(R.drawable.star_non_click);
                star4.setBackgroundResource(R.drawable.star_non_click);
                star5.setBackgroundResource(R.drawable.star_non_click);
                starDest.setText("非常差");
                starDest2.setVisibility(View.VISIBLE);
                star = 1;
                break;
            case R.id.star_2:
                star1.setBackgroundResource(R.drawable.one_star);
                star2.setBackgroundResource(R.drawable.one_star);
                star3.setBackgroundResource(R.drawable.star_non_click);
                star4.setBackgroundResource(R.drawable.star_non_click);
                star5.setBackgroundResource(R.drawable.star_non_click);
                starDest.setText("差");
                starDest2.setVisibility(View.VISIBLE);
                star = 2;
                break;
            case R.id.star_3:
                star1.setBackgroundResource(R.drawable.three_star);
                star2.setBackgroundResource(R.drawable.three_star);
                star3.setBackgroundResource(R.drawable.three_star);
                star4.setBackgroundResource(R.drawable.star_non_click);
                star5.setBackgroundResource(R.drawable.star_non_click);
                starDest.setText("一般");
                starDest2.setVisibility(View.GONE);
                star = 3;
                break;
            case R.id.star_4:
                star1.setBackgroundResource(R.drawable.three_star);
                star2.setBackgroundResource(R.drawable.three_star);
                star3.setBackgroundResource(R.drawable.three_star);
                star4.setBackgroundResource(R.drawable.three_star);
                star5.setBackgroundResource(R.drawable.star_non_click);
                starDest.setText("满意");
                starDest2.setVisibility(View.GONE);
                star = 4;
                break;
            case R.id.star_5:
                star1.setBackgroundResource(R.drawable.five_star);
                star2.setBackgroundResource(R.drawable.five_star);
                star3.setBackgroundResource(R.drawable.five_star);
                star4.setBackgroundResource(R.drawable.five_star);
                star5.setBackgroundResource(R.drawable.five_star);
                starDest.setText("非常满意");
                starDest2.setVisibility(View.GONE);
                star = 5;
                break;
        }
    }


    /**
     * Uploads one photo and advances the index. With three photos, send uploads index 0 and sets
     * currentSize to 1, and each success uploads the next. After the third success both lists hold
     * three paths, so onUploadListenSeuccess submits instead. Once currentSize equals the list
     * size, nothing happens.
     */
    private void uploadPhoto() {
        if (lastPhotoList.size() > 0 && lastPhotoList.size() > currentSize) {
            UploadPhotoHelper.getInstance().uploadImage(lastPhotoList.get(currentSize));
            currentSize++;
        }
    }

    /**
     * 选择相册
     */
    private void choosePhoto() {
        // Caps the pick at the room left out of nine; with four photos shown, at most five more
        // can be chosen.
        PhotoPicker.init()
                .setMaxCount(9 - lastPhotoList.size())
                .startPick(mContext, this);

    }

    @Override
    public void onPhotoPick(boolean pickSuccess, final List<String> photoPaths) {
        // Compression runs off the main thread, and its list callback only posts a message,
        // leaving all view work to mHandler.
        mThreadPool.execute(new Runnable() {
            @Override
            public void run() {
                ImageCompressManager.getInstance().compressEncryptImage(photoPaths, new ImageCompressListener() {
                    @Override
                    public void onCompressEncryptSuccess(String user_id, File imageFile) {

                    }

                    @Override
                    public void onCompressEncryptSuccess(String user_id, List<File> imageFileList) {
                        Pair<String, List<File>> pair = new Pair<String, List<File>>(user_id, imageFileList);
                        mHandler.obtainMessage(WHAT_PROCESS_IMAGE_SUCCESS, pair).sendToTarget();
                    }
                });
            }
        });

    }


    @Override
    public void onClick(UploadImageView uploadImageView) {

    }

    @Override
    public void onPhotoCapture(String filePath) {

    }

    @Override
    public void onDelete(UploadImageView uploadImageView) {
        // Dropping the path as well keeps the upload target in step with the previews, since
        // submission waits for one upload per entry.
        flowLayout.removeView(uploadImageView);
        if (lastPhotoList.contains(uploadImageView.getImageUrl())) {
            lastPhotoList.remove(uploadImageView.getImageUrl());
        }
    }

    @Override
    public void onUploadListenSeuccess(String path) {
        LogUtils.i("kongsong", " upload photo path = " + path);
        upLoadPath.add(path);
        // Submits once every photo has come back; otherwise it chains the next upload.
        if (lastPhotoList.size() == upLoadPath.size()) {
            int b = checkBox.isChecked() ? 1 : 0;
            uploadContent(businessId, star, b, commentEdt.getText().toString().trim(), upLoadPath);
        } else {
            uploadPhoto();
        }
    }

    @Override
    public void onUploadListenFail(String path) {
        // Skipped after the activity is gone so the dialog and toast do not touch a dead window.
        if (isDestroy) {
            return;
        }
        DialogUtils.dismissLoadingDialog();
        Toast.makeText(mContext, "图片上传失败", Toast.LENGTH_SHORT).show();
    }

    @Override
    protected void onDestroy() {
        // Stops the compress thread and detaches from the shared upload helper so no later
        // callback reaches this finished activity.
        mThreadPool.shutdown();
        UploadPhotoHelper.getInstance().setUploadPhotoListen(null);
        super.onDestroy();
    }

    /**
     * Posts the comment as a map with keys orderId, stars, anonymousStatus, comment and images.
     * images holds the uploaded paths and is empty when no photo was attached.
     */
    private void uploadContent(long businessId, int star, int anoymousStatus, String comment, List<String> uploadPhotoList) {
        Map<String, Object> map = new HashMap<>();
        map.put("orderId", businessId);
        map.put("stars", star);
        map.put("anonymousStatus", anoymousStatus);
        map.put("comment", comment);
        map.put("images", uploadPhotoList);
        HttpUtils.getInstance().commitUserComment(map, new JsonCallBack<String>() {
            @Override
            protected void onFailed(Call<BaseResponse<String>> call, Throwable t) {
                if (isDestroy) {
                    return;
                }
                DialogUtils.dismissLoadingDialog();
                Toast.makeText(mContext, "发布失败", Toast.LENGTH_SHORT).show();
            }

            @Override
            protected void onSuccess(String data) {
                // Same guard as the failure path: a reply arriving after destruction is ignored.
                if(isDestroy){return;}
                Toast.makeText(mContext, "发布成功", Toast.LENGTH_SHORT).show();
                DialogUtils.dismissLoadingDialog();
                // Result code 100 tells the calling screen that the comment was published.
                setResult(100);
                finish();
            }
        });
    }
}
