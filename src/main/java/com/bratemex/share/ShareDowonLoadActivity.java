/*
 * Shows a share image and, in download mode, lets the user save it to the gallery. The image is
 * handed in as Base64 text through the static shareBase64 field. The int extra selects the mode: 1
 * hides the save button and shows a face-to-face scan title. Any other value, including a missing
 * extra (read as 0), shows the save button and a generate-image title. stringToBitmap decodes the
 * same Base64 string each time it is needed: once for display in initView and again for saving on
 * click.
 */
package com.bratemex.share;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.Base64;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bratemex.R;
import com.bratemex.utils.Util;
import com.sinmore.library.app.base.BaseActivity;
import com.sinmore.library.util.DialogUtils;
import com.sinmore.library.util.ToastUtils;

public class ShareDowonLoadActivity extends BaseActivity {
    public static final String SHARE_TYPE_FACE_OR_DOWNLOAD = "share_type_face_or_download";
    public static final String SHARE_DOWNLOAD_PHOTO = "share_download_photo";
    /**
     * Static hand-off. Callers set it before starting this activity, and onDestroy resets it to
     * empty when the screen finishes.
     */
    public static String shareBase64 = "";
    @BindView(R.id.commodity_title)
    TextView commodityTitle;
    @BindView(R.id.goback_rl)
    RelativeLayout gobackRl;
    @BindView(R.id.title)
    RelativeLayout title;
    @BindView(R.id.down_img)
    ImageView downImg;
    @BindView(R.id.down_loade_img)
    TextView downLoadeImg;
    /**
     * Stays 0 unless the intent carries SHARE_TYPE_FACE_OR_DOWNLOAD. Only the value 1 changes the
     * screen.
     */
    private int shareType = 0;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_share_dowon_load;
    }

    @Override
    protected void initView(Bundle bundle) {
        Intent intent = getIntent();
        if (null != intent) {
            shareType = intent.getIntExtra(SHARE_TYPE_FACE_OR_DOWNLOAD, 0);
        }
        if (shareType == 1) {
            commodityTitle.setText("面对面扫码");
            downLoadeImg.setVisibility(View.GONE);
        } else {
            commodityTitle.setText("生成图片");
            downLoadeImg.setVisibility(View.VISIBLE);
        }
        // If decoding fails, this passes null, which leaves the image view empty instead of
        // crashing.
        downImg.setImageBitmap(stringToBitmap(shareBase64));
    }

    @OnClick({R.id.goback_rl, R.id.down_loade_img})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.goback_rl:
                finish();
                break;
            case R.id.down_loade_img:
                DialogUtils.showLoadingDialog(mContext);
                // Decodes the Base64 again instead of reusing the displayed bitmap. The boolean
                // returned by saveImageToGallery picks which toast is shown.
                boolean saveFlag = Util.saveImageToGallery(mContext, stringToBitmap(shareBase64));
                DialogUtils.dismissLoadingDialog();
                if (saveFlag) {
                    ToastUtils.showToast(mContext, "图片保存成功");
                } else {
                    ToastUtils.showToast(mContext, "图片保存失败");
                }
                break;
        }
    }

    /**
     * 将base64转换成bitmap图片
     */
    public Bitmap stringToBitmap(String string) {
        // 将字符串转换成Bitmap类型
        Bitmap bitmap = null;
        // Every failure ends in a null result. Malformed Base64 makes Base64.decode throw, and
        // that is caught below. Bytes that are not a supported image make decodeByteArray return
        // null without throwing.
        try {
            byte[] bitmapArray;
            bitmapArray = Base64.decode(string, Base64.DEFAULT);
            bitmap = BitmapFactory.decodeByteArray(bitmapArray, 0, bitmapArray.length);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bitmap;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cleared once the screen is left, so a later launch without a new value does not show
        // this image again. A screen recreated after rotation keeps it.
        if (isFinishing()) {
            shareBase64="";
        }
    }
}
