/*
 * Shows a QR code for a text passed in the CURRENTY_SHOW_TYPE string extra. When the join-circle
 * button is tapped, it renders a second share layout containing the same QR code into a
 * screen-sized bitmap and saves that bitmap to the gallery. initView reads the extra into path,
 * and fillContent then draws the on-screen QR code. saveBitmap builds the QR code again for an
 * inflated layout that is never shown. createBitmap3 measures, lays out and draws that layout.
 */
package com.bratemex.share;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bratemex.R;
import com.bratemex.submodule.store.bean.ShareCodeBean;
import com.bratemex.utils.DensityUtil;
import com.bratemex.utils.Util;
import com.sinmore.library.app.base.BaseActivity;
import com.sinmore.library.util.DialogUtils;
import com.sinmore.library.util.ToastUtils;

public class ShareHtmlconActivity extends BaseActivity {
    public static final String CURRENTY_SHOW_TYPE = "currenty_show_type";
    @BindView(R.id.commodity_title)
    TextView commodityTitle;
    @BindView(R.id.goback_rl)
    RelativeLayout gobackRl;
    @BindView(R.id.title)
    RelativeLayout title;
    @BindView(R.id.little_share_title)
    ImageView littleShareTitle;
    @BindView(R.id.join_circle_button)
    TextView joinCircleButton;
    @BindView(R.id.user_code_img)
    ImageView userShowCode;

    public static final String COMMDITY_DETAIL_DATE = "commdity_detail_date";
    public static final String SHARE_CODE_STRING = "share_code_string";
    public String shareCode;
    public ShareCodeBean commdityDetailDate;
    /**
     * The text encoded in the QR code. It stays null if the intent lacks the extra.
     */
    private String path;
    private View shareView;

    @Override
    protected int getLayoutId() {
        return R.layout.html_share_build_icon;
    }

    @Override
    protected void initView(Bundle bundle) {
        Intent intent = getIntent();
        if (null != intent) {
            path = intent.getStringExtra(CURRENTY_SHOW_TYPE);
        }
        fillContent();
    }

    private void fillContent() {
       // The QR bitmap's size comes from Util.dp2px with 170f. saveBitmap uses the same size so
       // both codes match.
       Bitmap qrImage = Util.createQRImage(path, Util.dp2px(mContext, 170f));
        userShowCode.setImageBitmap(qrImage);


    }

    /**
     * 将base64转换成bitmap图片
     */
    public Bitmap stringToBitmap(String string) {
        // 将字符串转换成Bitmap类型
        Bitmap bitmap = null;
        // Returns null on malformed Base64, which is caught here, or on bytes that are not an
        // image, which makes decodeByteArray return null.
        try {
            byte[] bitmapArray;
            bitmapArray = Base64.decode(string, Base64.DEFAULT);
            bitmap = BitmapFactory.decodeByteArray(bitmapArray, 0, bitmapArray.length);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bitmap;
    }

    @OnClick({R.id.goback_rl, R.id.join_circle_button})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.goback_rl:
                finish();
                break;
            case R.id.join_circle_button:
                saveBitmap();
                break;
        }
    }

    /**
     * 生成分享图片并保存到相册
     */
    private void saveBitmap() {
        DialogUtils.showLoadingDialog(mContext);
        // Inflated with a null parent and never attached, so the view has no size until
        // createBitmap3 measures and lays it out.
        shareView = LayoutInflater.from(mContext).inflate(R.layout.html_build_share_layout, null, false);
        // This local shadows the bound field of the same name. It points at the QR view inside the
        // inflated share layout, not at the on-screen one.
        ImageView userShowCode = shareView.findViewById(R.id.user_code_img);
        Bitmap qrImage = Util.createQRImage(path, Util.dp2px(mContext, 170f));
        userShowCode.setImageBitmap(qrImage);
        // The bitmap is as wide and tall as DensityUtil reports for the screen. The boolean result
        // of the save selects the toast.
        if (Util.saveImageToGallery(mContext, createBitmap3(shareView, DensityUtil.getScreenWidth(), DensityUtil.getScreenHeight()))) {
            ToastUtils.showToast(mContext, "图片保存成功");
        } else {
            ToastUtils.showToast(mContext, "图片保存失败");
        }
        // Dismissed only after the render and save have finished on this thread.
        DialogUtils.dismissLoadingDialog();
    }

    public Bitmap createBitmap3(View view, int width, int height) {
        // EXACTLY fixes the measured size to the given values whatever the layout params say.
        // Layout must follow, because getWidth and getHeight stay 0 after measure alone and
        // Bitmap.createBitmap rejects a zero size. A 1080 by 1920 request yields a 1080 by 1920
        // bitmap, about 8.3 million bytes at 4 bytes per pixel.
        int widthSpec = View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY);
        int heightSpec = View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY);
        view.measure(widthSpec, heightSpec);
        view.layout(0, 0, view.getMeasuredWidth(), view
                .getMeasuredHeight());
        Bitmap bmp = Bitmap.createBitmap(view.getWidth(), view
                .getHeight(), Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(bmp);
        // A new ARGB_8888 bitmap is fully transparent. Filling it with white gives the saved image
        // an opaque background.
        c.drawColor(Color.WHITE);
        view.draw(c);
        return bmp;
    }


}
