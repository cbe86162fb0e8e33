/*
 * Shows a coupon share screen filled from a ShareCodeBean passed in the launching Intent. initView
 * reads the bean, and fillContent copies its fields into the bound views. The coupon image is
 * loaded with Glide and rounded by bimapRound when it arrives, so it appears after the text, which
 * is set at once. The QR image comes from a Base64 string decoded by stringToBitmap. The back view
 * finishes the activity.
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

public class FaceCouponActivity extends BaseActivity {
  @BindView(R.id.commodity_title) TextView commodityTitle;
  @BindView(R.id.goback_rl) RelativeLayout gobackRl;
  /**
   * The launching Intent must put the ShareCodeBean under this extra key.
   */
  public static final String FACE_COUPON_DATE="face_coupon_date";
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
  private ShareCodeBean shareCodeBean;

  @Override
  protected int getLayoutId() {
    return R.layout.activity_face_coupon;
  }

  @Override
  protected void initView(Bundle savedInstanceState) {
    Intent getIntent=getIntent();
    if (getIntent!=null){
      shareCodeBean= (ShareCodeBean) getIntent.getSerializableExtra(FACE_COUPON_DATE);
    }
    // fillContent reads shareCodeBean fields without a check, so the launching Intent must carry
    // the bean.
    fillContent();
  }

  private void fillContent(){
    // The load is asynchronous: onResourceReady runs later and rounds the corners with a 12 dp
    // radius before showing the image.
    Glide.with(mContext).load(shareCodeBean.couponImg).
        asBitmap().
        into(new SimpleTarget<Bitmap>() {
          @Override
          public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
            shopImg.setImageBitmap(bimapRound(resource,12));
          }
        });
    shopTitleTv.setText(shareCodeBean.couponTitle);
    shopeTitle2.setText(shareCodeBean.shopName);
    shopPrice.setText(""+Util.changePrice(shareCodeBean.couponPrice));
    // Adds strike-through to the paint's existing flags, so its other flags stay set.
    origePrice.getPaint().setFlags(origePrice.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
    origePrice.setText("原价¥" + Util.changePrice(shareCodeBean.couponOriginPrice));
    // The same shopStars value drives both the star row and the score text, which adds a fixed
    // suffix.
    starLayout.setStarSize(shareCodeBean.shopStars);
    starCount.setText(shareCodeBean.shopStars+"分");
    addressTv.setText(shareCodeBean.shopAddress);
    phoneNumber.setText(shareCodeBean.shopTel);
    // weappQr holds Base64 image text, and a failed decode passes null to the ImageView.
    shareCodeImg.setImageBitmap(stringToBitmap(shareCodeBean.weappQr));
  }


  /**
   * Decodes Base64 text with DEFAULT flags into a Bitmap. Any exception is caught and printed, and
   * null is returned. BitmapFactory also gives null when the bytes are not an image.
   */
  public Bitmap stringToBitmap(String string) {
    // 将字符串转换成Bitmap类型
    Bitmap bitmap = null;
    try {
      byte[] bitmapArray;
      bitmapArray = Base64.decode(string, Base64.DEFAULT);
      bitmap =
          BitmapFactory.decodeByteArray(bitmapArray, 0, bitmapArray.length);
    } catch (Exception e) {
      e.printStackTrace();
    }
    return bitmap;
  }

  /**
   * Paints a rounded rectangle on a transparent ARGB_4444 bitmap of the same size, then draws the
   * source with SRC_IN, so only the part inside the rounded shape is kept. The radius is in dp and
   * is converted by Util.dp2px.
   */
  private Bitmap bimapRound(Bitmap bitmap,float round) {
    Bitmap output = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_4444);
    Canvas canvas = new Canvas(output);
    final Paint paint = new Paint();
    paint.setAntiAlias(true);
    final Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
    final RectF rectF = new RectF(rect);
    final float roundPx = Util.dp2px(mContext,round);
    canvas.drawARGB(0, 0, 0, 0);
    canvas.drawRoundRect(rectF, roundPx, roundPx, paint);
    paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
    canvas.drawBitmap(bitmap, rect, rect, paint);
    return output;

  }

  /**
   * Only the back view is wired to this handler, so it takes no view argument.
   */
  @OnClick(R.id.goback_rl)
  public void onViewClicked() {
    finish();
  }
}
