/*
 * Shows a coupon share card built from a ShareCodeBean that the caller passes as a serializable
 * intent extra, and lets the user save a full-screen image of the same card to the gallery.
 * initView reads the extra into shareCodeBean, then fillContent copies its fields into the bound
 * views, rounding the coupon image with bimapRound and decoding the Base64 QR code with
 * stringToBitmap. downloadImg loads the coupon image again and fills a separate inflated layout
 * the same way. createBitmap3 then renders that layout at screen size, and the result goes to
 * Util.saveImageToGallery.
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

public class CouponBuildShareActivity extends BaseActivity {
    @BindView(R.id.commodity_title)
    TextView commodityTitle;
    @BindView(R.id.goback_rl)
    RelativeLayout gobackRl;
    @BindView(R.id.title)
    RelativeLayout title;
    @BindView(R.id.shop_img)
    ImageView shopImg;
    @BindView(R.id.shop_title_tv)
    TextView shopTitleTv;
    @BindView(R.id.shop_price)
    TextView shopPrice;
    @BindView(R.id.orige_price)
    TextView origePrice;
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
    @BindView(R.id.share_code_img)
    ImageView shareCodeImg;
    @BindView(R.id.down_loade_img)
    TextView downLoadeImg;
    /**
     * Set only in initView and read by fillContent and the download callback; both dereference it
     * without a null check.
     */
    private ShareCodeBean shareCodeBean;
    /**
     * Extra key under which the starting intent must carry the ShareCodeBean.
     */
    public static final String COUPON_BUILD_SHARE_DATE ="coupon_build_share_date";

    @Override
    protected void initView(Bundle savedInstanceState) {

        Intent intent=getIntent();
        if(null != intent){

            // The cast expects a ShareCodeBean; any other Serializable stored under this key
            // throws ClassCastException here.
            shareCodeBean= (ShareCodeBean) intent.getSerializableExtra(COUPON_BUILD_SHARE_DATE);
        }

        // Must run after the extra is read, since every value shown comes from shareCodeBean.
        fillContent();

    }

    private void fillContent() {

        // Glide loads the image asynchronously, so the rounded bitmap appears only when it
        // arrives, while the text below is set at once; the radius 12 is in dp.
        Glide.with(mContext).load(shareCodeBean.couponImg).asBitmap().into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                shopImg.setImageBitmap(bimapRound(resource,12));

            }
        });
        shopTitleTv.setText(shareCodeBean.couponTitle);
        shopeTitle2.setText(shareCodeBean.shopName);

        // Concatenating with "" turns whatever changePrice returns into a String for setText.
        shopPrice.setText(""+ Util.changePrice(shareCodeBean.couponPrice));

        // Adds strike-through to the paint's existing flags, so anti-aliasing stays on.
        origePrice.getPaint().setFlags(origePrice.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);// 中间划线

        origePrice.setText("原价¥" + Util.changePrice(shareCodeBean.couponOriginPrice));

        starLayout.setStarSize(shareCodeBean.shopStars);
        starCount.setText(shareCodeBean.shopStars + "分");
        addressTv.setText(shareCodeBean.shopAddress);
        phoneNumber.setText(shareCodeBean.shopTel);
        // If decoding fails, stringToBitmap returns null and the view is given a null bitmap.
        shareCodeImg.setImageBitmap(stringToBitmap(shareCodeBean.weappQr));
    }
    /**
     * 根据Base64字符串生成图片，失败时返回null
     */
    public  Bitmap stringToBitmap(String string) {
        // 将字符串转换成Bitmap类型
        Bitmap bitmap = null;
        try {
            byte[] bitmapArray;
            // Malformed Base64 or a null string throws and is caught below; decodeByteArray
            // returns null when the bytes are not an image, so both failures yield null.
            bitmapArray = Base64.decode(string, Base64.DEFAULT);
            bitmap = BitmapFactory.decodeByteArray(bitmapArray, 0,
                    bitmapArray.length);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bitmap;
    }
    /**
     * 传入图片，返回圆角图片，圆角半径为n dp
     */
    private Bitmap bimapRound(Bitmap bitmap, float n) {
        // The output has the same size as the input, for example 200×100 in gives 200×100 out;
        // only the corners change.
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        Bitmap output = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_4444);
        Canvas canvas = new Canvas(output);
        final Paint paint = new Paint();
        paint.setAntiAlias(true);
        final Rect rect = new Rect(0, 0, w, h);
        final RectF rectF = new RectF(rect);
        // Starts fully transparent so the pixels outside the rounded rectangle stay transparent in
        // the result.
        canvas.drawARGB(0, 0, 0, 0);
        canvas.drawRoundRect(rectF, Util.dp2px(mContext,n), Util.dp2px(mContext,n), paint);
        // The mask must be drawn before this mode is set: SRC_IN keeps source pixels only where
        // the rounded rectangle is already opaque, so the other order would not clip the corners.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        // The same rect is used as source and destination, so the image is copied 1:1 with no
        // scaling.
        canvas.drawBitmap(bitmap, rect, rect, paint);
        return output;
    }
    @Override
    protected int getLayoutId() {
        return R.layout.activity_coupon_build_share;
    }


    @OnClick({R.id.down_loade_img, R.id.goback_rl})
    public void onViewClicked(View view) {
        // Both ids get their click listener from the binding class, which forwards to this method.
        switch (view.getId()) {
            case R.id.down_loade_img:
                downloadImg();
                break;
            case R.id.goback_rl:
                finish();
                break;
        }
    }

    private void downloadImg() {
        // The dialog stays up until one of the two Glide callbacks dismisses it.
        DialogUtils.showLoadingDialog(mContext);
        Glide.with(mContext).load(shareCodeBean.couponImg).asBitmap().into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                // Inflated with no parent and never attached, so it has no size until
                // createBitmap3 measures and lays it out; the local views shadow the activity's
                // fields, leaving the on-screen card untouched.
                View view=LayoutInflater.from(mContext).inflate(R.layout.wx_coupon_share_layout,null,false);
                ImageView shopImg=view.findViewById(R.id.shop_img);
                TextView shopTitleTv=view.findViewById(R.id.shop_title_tv);
                TextView shopPrice=view.findViewById(R.id.shop_price);
                TextView origePrice=view.findViewById(R.id.orige_price);
                TextView shopeTitle2=view.findViewById(R.id.shope_title2);
                StarLinlayout starLayout=view.findViewById(R.id.star_layout);
                TextView starCount=view.findViewById(R.id.star_count);
                TextView addressTv=view.findViewById(R.id.address_tv);
                TextView phoneNumber=view.findViewById(R.id.phone_number);
                ImageView shareCodeImg=view.findViewById(R.id.share_code_img);
                // Repeats the steps of fillContent, but here the coupon image is already loaded,
                // so the whole card is complete before rendering.
                shopImg.setImageBitmap(bimapRound(resource,12));
                shopTitleTv.setText(shareCodeBean.couponTitle);
                shopeTitle2.setText(shareCodeBean.shopName);

                shopPrice.setText(""+ Util.changePrice(shareCodeBean.couponPrice));

                origePrice.getPaint().setFlags(origePrice.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);// 中间划线

                origePrice.setText("原价¥" + Util.changePrice(shareCodeBean.couponOriginPrice));

                starLayout.setStarSize(shareCodeBean.shopStars);
                starCount.setText(shareCodeBean.shopStars + "分");
                addressTv.setText(shareCodeBean.shopAddress);
                phoneNumber.setText(shareCodeBean.shopTel);
                shareCodeImg.setImageBitmap(stringToBitmap(shareCodeBean.weappQr));
                DialogUtils.dismissLoadingDialog();
                ToastUtils.showToast(mContext,"图片保存成功" );
                //保存到本地相册
                Util.saveImageToGallery(mContext,createBitmap3( view , DensityUtil.getScreenWidth(),DensityUtil.getScreenHeight()));
            }

            @Override
            public void onLoadFailed(Exception e, Drawable errorDrawable) {
                // Failure path: dismisses the dialog and reports the failure instead of saving.
                super.onLoadFailed(e, errorDrawable);
                DialogUtils.dismissLoadingDialog();
                ToastUtils.showToast(mContext,"图片保存失败" );
            }
        });

    }

    public  Bitmap createBitmap3(View v, int width, int height) {
        // EXACTLY specs force the view to the given size whatever its layout params say; layout()
        // is then needed because getWidth and getHeight stay 0 on a view that was never laid out.
        v.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        //按测量结果指定控件布局
        v.layout(0, 0, v.getMeasuredWidth(), v.getMeasuredHeight());
        //创建对应大小的Bitmap
        Bitmap bitmap = Bitmap.createBitmap(v.getWidth(), v.getHeight(),
                Bitmap.Config.ARGB_8888);
        // The bitmap starts transparent, so the white fill gives the saved image an opaque
        // background behind the drawn layout.
        Canvas canvas = new Canvas(bitmap);
        //设置背景颜色
        canvas.drawColor(Color.WHITE);
        //把控件内容绘制到Canvas中
        v.draw(canvas);
        return bitmap;
    }

}
