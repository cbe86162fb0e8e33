/*
 * Fills a store-sharing screen from a ShareCodeBean passed under FACE_SHOP_DATE. It shows the
 * address, phone, star score, name, a cover image fetched with Glide and given rounded corners,
 * and a QR image decoded from Base64. initView reads the bean before fillDate, and fillDate
 * dereferences it for every field, so the extra has to be present. The cover arrives
 * asynchronously in onResourceReady; all other fields are set at once.
 */
package com.bratemex.share;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Bundle;
import android.util.Base64;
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
import com.bratemex.utils.Util;
import com.sinmore.library.app.base.BaseActivity;

/**
 * 分享门店
 */

public class FaceShopActivity extends BaseActivity {


    public static final String FACE_SHOP_DATE = "face_shop_date";

    /**
     * Read once in initView; fillDate takes every displayed value from it.
     */
    private ShareCodeBean shareCodeBean;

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
    @BindView(R.id.shop_des_tv)
    TextView shopDesTv;
    @BindView(R.id.address_tv)
    TextView addressTv;
    @BindView(R.id.phone_number)
    TextView phoneNumber;
    @BindView(R.id.share_code_img)
    ImageView shareCodeImg;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_face_shop;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        Intent intent = getIntent();
        if (intent != null) {
            shareCodeBean = (ShareCodeBean) intent.getSerializableExtra(FACE_SHOP_DATE);
        }
        fillDate();
    }

    private void fillDate() {
        addressTv.setText(shareCodeBean.shopAddress);
        phoneNumber.setText(shareCodeBean.shopTel);
        starCount.setText(shareCodeBean.shopStars + "分");
        // The same shopStars value drives both the score text above and the stars drawn by
        // starLayout.
        starLayout.setStarSize(shareCodeBean.shopStars);
        shopeTitle2.setText(shareCodeBean.shopName);
        // Loaded as a raw Bitmap instead of straight into the ImageView, so bimapRound can reshape
        // it before display; 12 is the corner radius in dp.
        Glide.with(mContext).load(shareCodeBean.image).asBitmap().into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap bitmap, GlideAnimation<? super Bitmap> glideAnimation) {
                shopShareBigImg.setImageBitmap(bimapRound(bitmap, 12));
            }
        });
        // A null result from stringToBitmap (missing or unreadable Base64) leaves the QR image
        // empty.
        shareCodeImg.setImageBitmap(stringToBitmap(shareCodeBean.weappQr));
    }

    /**
     * Returns null when Base64 decoding throws or the bytes are not an image BitmapFactory can
     * read.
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


    /**
     * Draws a rounded rectangle into a blank bitmap of the source's size, then draws the source
     * with SRC_IN, so only pixels inside the rectangle survive and the corners stay transparent.
     * ARGB_4444 keeps the alpha channel at 2 bytes per pixel; e.g. a 600 x 400 source takes
     * 480,000 bytes.
     */
    private Bitmap bimapRound(Bitmap mBitMap, float radius) {
        Bitmap output = Bitmap.createBitmap(mBitMap.getWidth(),
                mBitMap.getHeight(), Bitmap.Config.ARGB_4444);
        //创建一个与传入Bitmap具有相同宽度和长度的Bitmap,并以此新的Bitmap为绘制图像容器
        Canvas canvas = new Canvas(output);//传入新建的Bitmap，在其内部绘制
        Paint paint = new Paint();
        paint.setAntiAlias(true);//消除锯齿
        Rect rect = new Rect(0, 0, mBitMap.getWidth(), mBitMap.getHeight());//设置指定使用的矩形区域
        RectF rectF = new RectF(rect);
        canvas.drawARGB(0, 0, 0, 0);//使画布全部透明
        // radius is given in dp and converted to pixels here for both corner axes.
        canvas.drawRoundRect(rectF, Util.dp2px(mContext, radius), Util.dp2px(mContext, radius), paint);//绘制圆角矩形区域
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));//设置图片重叠处的处理方案，此为取两者交集，且显示上层图像
        canvas.drawBitmap(mBitMap, rect, rect, paint);//将制定好的图像绘制上去
        return output;//返回设置好的Bitmap
    }

    /**
     * Only the back area is bound, so the handler needs no view argument.
     */
    @OnClick(R.id.goback_rl)
    public void onViewClicked() {
        finish();
    }
}
