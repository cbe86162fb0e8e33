/*
 * Shows a QR code built from the string passed under CURRENTY_SHOW_TYPE, and when the join button
 * is tapped it saves a share image to the gallery. That image comes from a separate share layout
 * carrying the same QR code, rendered to a screen-sized bitmap and handed to
 * Util.saveImageToGallery. initView stores the extra in path before fillContent encodes it, and
 * saveBitmap reuses that path. createBitmap3 measures and lays out the detached layout itself,
 * because an inflated view that is never attached has no size.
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

public class FaceHtmlconActivity extends BaseActivity {
    public static final String COMMDITY_DETAIL_DATE = "commdity_detail_date";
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
    public ShareCodeBean commdityDetailDate;
    private View shareView;

    @BindView(R.id.user_code_img)
    ImageView user_code_img;


    /**
     * QR payload read from the intent; stays null when there is no intent or no such extra.
     */
    private String path;

    public static final String SHARE_CODE_STRING = "share_code_string";
    public static final String CURRENTY_SHOW_TYPE = "currenty_show_type";
    public String shareCode;

    @Override
    protected int getLayoutId() {
        return R.layout.html_face_build_icon;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        Intent intent = getIntent();
        if (intent != null) {
            path = intent.getStringExtra(CURRENTY_SHOW_TYPE);

        }
        fillContent();
    }

    private void fillContent() {
        Bitmap bitmap = Util.createQRImage(path, Util.dp2px(mContext, 170));
        user_code_img.setImageBitmap(bitmap);
    }

    /**
     * Decodes the Base64 text to bytes, then to a Bitmap; returns null when decoding throws
     * (including on null input) or when BitmapFactory cannot read the bytes as an image.
     */
    public Bitmap stringToBitmap(String string) {
        Bitmap bitmap = null;
        try {
            byte[] bitmapArray = Base64.decode(string, Base64.DEFAULT);
            bitmap = BitmapFactory.decodeByteArray(bitmapArray, 0, bitmapArray.length);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bitmap;
    }


    @OnClick({R.id.goback_rl, R.id.join_circle_button})
    public void onViewClicked(View view) {
        // Both bound views share this handler, so the clicked id decides: the back area closes the
        // screen, the join button saves the share image.
        switch (view.getId()) {
            case R.id.goback_rl:
                finish();
                break;
            case R.id.join_circle_button:
                saveBitmap();
                break;
        }
    }


    private void saveBitmap() {
        DialogUtils.showLoadingDialog(mContext);
        // Inflated with a null parent, so the view stays detached; its QR is rebuilt from path
        // rather than taken from the on-screen image.
        shareView = LayoutInflater.from(mContext).inflate(R.layout.html_build_share_layout, null, false);
        ((ImageView) shareView.findViewById(R.id.user_code_img)).setImageBitmap(Util.createQRImage(path, Util.dp2px(mContext, 170)));
        // Renders at full screen width and height; the loading dialog is dismissed once
        // saveImageToGallery returns.
        Util.saveImageToGallery(mContext, createBitmap3(shareView, DensityUtil.getScreenWidth(), DensityUtil.getScreenHeight()));
        DialogUtils.dismissLoadingDialog();
    }

    /**
     * EXACTLY specs force the view to exactly width x height, so the returned ARGB_8888 bitmap has
     * that size; e.g. 1080 x 1920 takes 1080*1920*4 = 8,294,400 bytes.
     */
    public Bitmap createBitmap3(View v, int width, int height) {
        //1、指定Bitmap的大小，并在其上创建Canvas
        //2、View调用measure方法测量大小, 传入的是整个屏幕的尺寸
        v.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        //3、然后调用View对象的layout方法，调用该方法后View对象就有大小了。
        v.layout(0, 0, v.getMeasuredWidth(), v.getMeasuredHeight());

        Bitmap b = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(b);
        //4、白色背景
        c.drawColor(Color.WHITE);
        // The view is drawn after the white fill, so transparent areas of the layout come out
        // white in the saved image.
        v.draw(c);
        return b;
    }
}
