/*
 * Shows a shop's share card from a ShareCodeBean passed as a serializable extra, and can save a
 * copy of the card to the gallery. The card holds the shop's name, star score, address and phone,
 * a rounded cover image and a QR code. fillDate fills the on-screen views: Glide loads the cover
 * asynchronously and bimapRound rounds its corners, while the QR code arrives as Base64 text in
 * weappQr and stringToBitmap decodes it. Saving loads the cover through Glide again, fills a
 * separately inflated layout with the same data, and renders it with createBitmap3 at screen size
 * before storing it.
 */
package com.bratemex.share;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bratemex.R;
import com.bratemex.submodule.eat.view.StarLinlayout;
import com.bratemex.submodule.store.bean.ShareCodeBean;
import com.bratemex.utils.DensityUtil;
import com.bratemex.utils.Util;
import com.sinmore.library.app.base.BaseActivity;
import com.sinmore.library.util.DialogUtils;
import com.sinmore.library.util.ToastUtils;

public class ShopBuildShareActivity extends BaseActivity {
    public static final String SHOP_BUILD_SHARE_DATE = "shop_build_share_date";
    @BindView(R.id.commodity_title)
    TextView commodityTitle;
    @BindView(R.id.goback_rl)
    RelativeLayout gobackRl;
    @BindView(R.id.title)
    RelativeLayout title;
    @BindView(R.id.shop_share_big_img)
    ImageView shopShareBigImg;
    @BindView(R.id.shope_title2)
    TextView shopeTitle2;
    @BindView(R.id.star_layout)
    StarLinlayout starLayout;
    @BindView(R.id.star_count)
    TextView starCount;
    @BindView(R.id.address_tv)
    TextView addressTv;
    @BindView(R.id.phone_number)
    TextView phoneNumber;
    @BindView(R.id.shop_des_tv)
    TextView shopDesTv;
    @BindView(R.id.share_code_img)
    ImageView shareCodeImg;
    @BindView(R.id.down_loade_img)
    TextView downLoadeImg;
    /**
     * Read once in initView. fillDate and the save path dereference it without a check, so the
     * serializable extra must be present.
     */
    private ShareCodeBean shareCodeBean;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_shop_build;
    }

    @Override
    protected void initView(Bundle bundle) {
        Intent intent = getIntent();
        if (null != intent) {
            shareCodeBean = (ShareCodeBean) intent.getSerializableExtra(SHOP_BUILD_SHARE_DATE);
        }
        fillDate();
    }

    private void fillDate() {
        addressTv.setText(shareCodeBean.shopAddress);
        phoneNumber.setText(shareCodeBean.shopTel);
        // The score text gets the 分 suffix, and the same value sets the star row.
        starCount.setText(shareCodeBean.shopStars + "分");
        starLayout.setStarSize(shareCodeBean.shopStars);
        shopeTitle2.setText(shareCodeBean.shopName);
        // Glide delivers the bitmap later on the main thread, so the cover appears after the rest
        // of the card is filled.
        Glide.with(mContext).load(shareCodeBean.image).asBitmap().into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                shopShareBigImg.setImageBitmap(bimapRound(resource, 12f));
            }
        });
        // Becomes null, leaving the view empty, if weappQr is not valid Base64 image data.
        shareCodeImg.setImageBitmap(stringToBitmap(shareCodeBean.weappQr));
    }

    /**
     * 将base64转换成bitmap图片
     */
    public Bitmap stringToBitmap(String string) {
        // 将字符串转换成Bitmap类型
        Bitmap bitmap = null;
        // Any failure yields null. Malformed Base64 throws and is caught below, and non-image
        // bytes make decodeByteArray return null.
        try {
            byte[] bitmapArray;
            bitmapArray = Base64.decode(string, Base64.DEFAULT);
            bitmap = BitmapFactory.decodeByteArray(bitmapArray, 0, bitmapArray.length);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bitmap;
    }

    /**
     * description：实现圆角图片
     */
    private Bitmap bimapRound(Bitmap bitmap, float radius) {
        // A rounded rectangle is drawn as a mask, then the source is drawn over it with SRC_IN.
        // Only pixels inside the mask keep the source colour, and the corners stay transparent.
        // The radius is given in dp and converted with Util.dp2px, so 12f gives 12 dp corners.
        // ARGB_4444 uses 2 bytes per pixel, half of ARGB_8888, at 4 bits per channel.
        Paint paint = new Paint();
        Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
        Bitmap dstbmp = Bitmap.createBitmap(bitmap.getWidth(), bitmap
                .getHeight(), Bitmap.Config.ARGB_4444);
        Canvas canvas = new Canvas(dstbmp);
        paint.setAntiAlias(true);
        RectF rectF = new RectF(rect);
        // 先画出一个圆角矩形
        canvas.drawARGB(0, 0, 0, 0);
        canvas.drawRoundRect(rectF, Util.dp2px(mContext, radius), Util.dp2px(mContext, radius), paint);
        // From here on, source pixels land only where the destination is already opaque, that is,
        // inside the rounded rectangle.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        // Uses the same rect for source and destination, so the image is copied one to one without
        // scaling.
        canvas.drawBitmap(bitmap, rect, rect, paint);
        return dstbmp;
    }

    @OnClick({R.id.goback_rl, R.id.down_loade_img})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.goback_rl:
                finish();
                break;
            case R.id.down_loade_img:
                //生成图片存入相册，返回弹出提示保存成功
                downLoadeImg();

                break;
        }
    }

    private void downLoadeImg() {
        DialogUtils.showLoadingDialog(mContext);
        // Loads the cover again instead of reusing the on-screen one, so the whole save waits for
        // that load. If the load fails, only onLoadFailed runs and nothing is saved.
        Glide.with(mContext).load(shareCodeBean.image).asBitmap().into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                // Inflated with no parent, so the view gets a size only when createBitmap3
                // measures it.
                View shareView = LayoutInflater.from(mContext)
                        .inflate(R.layout.web_share_shop_layout, null, false);
                TextView shopeTitle2 = shareView.findViewById(R.id.shope_title2);
                StarLinlayout starLayout = shareView.findViewById(R.id.star_layout);
                TextView addressTv = shareView.findViewById(R.id.address_tv);
                TextView starCount = shareView.findViewById(R.id.star_count);
                TextView phoneNumber = shareView.findViewById(R.id.phone_number);
                addressTv.setText(shareCodeBean.shopAddress);
                phoneNumber.setText(shareCodeBean.shopTel);
                starCount.setText(shareCodeBean.shopStars + "分");
                starLayout.setStarSize(shareCodeBean.shopStars);
                shopeTitle2.setText(shareCodeBean.shopName);

                ImageView shopShareBigImg = shareView.findViewById(R.id.shop_share_big_img);
                shopShareBigImg.setImageBitmap(bimapRound(resource, 12f));
                ImageView shareCodeImg2 = shareView.findViewById(R.id.share_code_img);
                shareCodeImg2.setImageBitmap(stringToBitmap(shareCodeBean.weappQr));

                // The dialog closes before the render and save, which still run in this callback
                // on the main thread.
                DialogUtils.dismissLoadingDialog();
                // Renders at the screen width and height reported by DensityUtil. The return value
                // of saveImageToGallery is not checked before the success toast.
                Util.saveImageToGallery(mContext, createBitmap3(shareView, DensityUtil.getScreenWidth(), DensityUtil.getScreenHeight()));
                ToastUtils.showToast(mContext, "图片保存成功");

            }

            @Override
            public void onLoadFailed(Exception e, Drawable errorDrawable) {
                super.onLoadFailed(e, errorDrawable);
                DialogUtils.dismissLoadingDialog();
                ToastUtils.showToast(mContext, "图片保存失败");
            }
        });


    }


    /**
     * 按给定宽高测量并绘制视图，生成白底位图
     */
    public Bitmap createBitmap3(View view, int width, int height) {
        // EXACTLY forces the measured size to the requested size. Layout is then needed so that
        // getWidth and getHeight return those values, because they are 0 after measure alone and
        // Bitmap.createBitmap rejects a zero size.
        int widthSpec = View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY);
        int heightSpec = View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY);
        view.measure(widthSpec, heightSpec);
        view.layout(0, 0, view.getMeasuredWidth(), view
                .getMeasuredHeight());
        Bitmap bmp = Bitmap.createBitmap(view.getWidth(), view
                .getHeight(), Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(bmp);
        // The new ARGB_8888 bitmap starts transparent. Filling it with white gives the saved image
        // an opaque background.
        c.drawColor(Color.WHITE);
        view.draw(c);
        return bmp;
    }

}
