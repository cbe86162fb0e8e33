/*
 * Shows one product's share card and can save a rendered copy of it to the gallery. initView reads
 * a ProductDetailBean, a Base64 image string and a source type from the launching Intent, and
 * fillDate copies them into the bound views. A click on the join button runs saveBitmap. It loads
 * the first gallery image with Glide, fills a freshly inflated share layout with the same data,
 * renders that layout through createBitmap3 at screen size and saves it. stringToBitmap and
 * bimapRound serve both paths. The fields commdityDetailDate, shareCode and fromeType are set in
 * initView and read again later by the save path.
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
import com.bratemex.submodule.store.bean.ProductDetailBean;
import com.bratemex.utils.DensityUtil;
import com.bratemex.utils.Util;
import com.sinmore.library.app.base.BaseActivity;
import com.sinmore.library.util.DialogUtils;
import com.sinmore.library.util.ToastUtils;

public class FaceCommodityActivity extends BaseActivity {
  @BindView(R.id.commodity_title) TextView commodityTitle;
  @BindView(R.id.goback_rl) RelativeLayout gobackRl;
  /**
   * These are the extra keys the launching Intent must use: initView reads the product bean, the
   * Base64 share-code string and the int source type under these three names.
   */
  public static final String COMMDITY_DETAIL_DATE ="commdity_detail_date";
  public static final String SHARE_CODE_STRING ="share_code_string";
  public static final String COMMDITY_SHARE_TYPE ="commdity_share_type";
  @BindView(R.id.share_from) TextView shareForm;
  public ProductDetailBean commdityDetailDate;
  private View shareView;
  @BindView(R.id.discount_name) TextView discountName;
  @BindView(R.id.sale_size) TextView userSize;
  @BindView(R.id.shop_img) ImageView shopImg;
  @BindView(R.id.share_code_img) ImageView shareCodeImg;
  @BindView(R.id.shop_title_tv)  TextView shopTitleTv;
  @BindView(R.id.shop_price) TextView shopPrice;
  @BindView(R.id.orige_price) TextView origePrice;
  /**
   * Holds the Base64 text of the share-code image; stringToBitmap decodes it again each time it is
   * shown or rendered.
   */
  public String shareCode;
  /**
   * Selects the source label: 0 picks the first label, 1 the second and any other value the third.
   * It stays 0 when the extra is absent.
   */
  public int fromeType=0;
  @BindView(R.id.title)
  RelativeLayout title;
  @BindView(R.id.join_circle_button) TextView joinCircleButton;

  @Override
  protected int getLayoutId() {
    return R.layout.face_commodity_layout;
  }

  @Override
  protected void initView(Bundle savedInstanceState) {
    Intent getIntent=getIntent();
    if (getIntent!=null){
      commdityDetailDate= (ProductDetailBean) getIntent.getSerializableExtra(COMMDITY_DETAIL_DATE) ;
      shareCode=getIntent.getStringExtra(SHARE_CODE_STRING);
      fromeType=getIntent.getIntExtra(COMMDITY_SHARE_TYPE,0);
    }
    // Without a product bean the screen stays unfilled, and saveBitmap makes the same check, so
    // the join button then does nothing.
    if (commdityDetailDate==null){
      return;
    }
    fillDate();
  }
  private void fillDate(){
    // The get(0) call means the gallery list must hold at least one URL. The same 12 is passed to
    // bimapRound in the save path.
    Util.getInstance().loadShopPhoto(mContext,shopImg,commdityDetailDate.goodsGalleryUrls.get(0),
        12);
    shopTitleTv.setText(commdityDetailDate.goodsName);
    // The large price shows useCouponDiscount while origePrice below shows minNormalPrice. The
    // empty-string prefix turns changePrice's result into text.
    shopPrice.setText(""+Util.changePrice(commdityDetailDate.useCouponDiscount));
    // Adds strike-through to the paint's existing flags, so anti-aliasing stays on.
    origePrice.getPaint().setFlags(origePrice.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
    origePrice.setText("原价¥" + Util.changePrice(commdityDetailDate.minNormalPrice));
    discountName.setText("优惠券：" + Util.changePrice(commdityDetailDate.couponDiscount)+"元");
    userSize.setText("销量：" + commdityDetailDate.salesTip);
    // For example, fromeType 1 gives the second label, while 2 or -1 both fall through to the else
    // branch.
    if (fromeType==0){
      shareForm.setText("小城圈_拼多多");
    }else if (fromeType==1){
      shareForm.setText("小城圈_京东");
    }else {
      shareForm.setText("小城圈_淘宝");
    }
    // If decoding fails, stringToBitmap returns null, and that null is passed straight to the
    // ImageView.
    shareCodeImg.setImageBitmap(stringToBitmap(shareCode));
  }
  /**
   * Decodes a Base64 string with DEFAULT flags into a Bitmap. Any exception from decoding is
   * caught and printed, and the method then returns null. BitmapFactory can also return null for
   * bytes that are not an image.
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

  @OnClick({R.id.goback_rl, R.id.join_circle_button})
  public void onViewClicked (View view){
    // Both bound clicks arrive here and are told apart by view id: the back view finishes the
    // activity and the join button starts the save.
    switch (view.getId()) {
    case R.id.goback_rl:
      finish();
      break;
    case R.id.join_circle_button:
      saveBitmap();
      break;
    default:
      break;
    }
  }


  /**
   * Loads the first gallery image as a Bitmap, then fills a separate share layout with the same
   * data and saves a screen-sized rendering of it. The loading dialog is dismissed inside
   * onResourceReady, after the save, or in onLoadFailed if the image cannot be loaded.
   */
  private void saveBitmap(){
    // This check comes before the dialog is shown, so no loading dialog opens when there is no
    // data.
    if (commdityDetailDate==null){
      return;
    }
    DialogUtils.showLoadingDialog(mContext);
    Glide.with(mContext).
        load(commdityDetailDate.goodsGalleryUrls.get(0)).
        asBitmap().
        into(new SimpleTarget<Bitmap>() {
          @Override
          public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
            // A new layout is inflated on each save with no parent, so it is never attached to the
            // window; createBitmap3 measures and lays it out itself.
            shareView= LayoutInflater.from(mContext).inflate(R.layout.commodity_share_layout,null,false);
            if (commdityDetailDate!=null) {
              ImageView shopImg0=  shareView.findViewById(R.id.shop_img);
              TextView shopTiteTv=       shareView.findViewById(R.id.shop_title_tv);
              TextView shopPrice=        shareView.findViewById(R.id.shop_price);
              TextView origePrice=      shareView.findViewById(R.id.orige_price);
              TextView discountName=        shareView.findViewById(R.id.discount_name);
              TextView userSize=        shareView.findViewById(R.id.sale_size);
              TextView shareForm=       shareView.findViewById(R.id.share_from);
              // The downloaded bitmap is rounded here by bimapRound, whereas the on-screen image
              // in fillDate is loaded through Util.
              shopImg0.setImageBitmap(bimapRound(resource,12));
              shopTiteTv.setText(commdityDetailDate.goodsName);
              shopPrice.setText(""+Util.changePrice(commdityDetailDate.useCouponDiscount));
              origePrice.getPaint().setFlags(origePrice.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
              origePrice.setText("原价¥" + Util.changePrice(commdityDetailDate.minNormalPrice));
              discountName.setText("优惠券：" + Util.changePrice(commdityDetailDate.couponDiscount)+"元");
              userSize.setText("销量：" + commdityDetailDate.salesTip);
              ImageView shareCodeImg0 = shareView.findViewById(R.id.share_code_img);
              // This uses the same decoding as fillDate, and a null result leaves this QR view
              // without an image in the saved picture.
              shareCodeImg0.setImageBitmap(stringToBitmap(shareCode));
              if (fromeType==0){
                shareForm.setText("小城圈_拼多多");
              }else if (fromeType==1){
                shareForm.setText("小城圈_京东");
              }else {
                shareForm.setText("小城圈_淘宝");
              }
              // The share layout is rendered at full screen width and height, so the saved picture
              // has the screen's size whatever the layout's own dimensions. The toast and the
              // dialog dismissal follow only after the save returns.
              Util.saveImageToGallery(mContext,createBitmap3(shareView,DensityUtil. getScreenWidth(),
                  DensityUtil. getScreenHeight()));
              ToastUtils.showToast(mContext,"图片已保存至相册");
              DialogUtils.dismissLoadingDialog();
            }

          }

          @Override
          public void onLoadFailed(Exception e, Drawable errorDrawable) {
            super.onLoadFailed(e, errorDrawable);
            // Dismisses the dialog opened in saveBitmap so it does not stay up when the image
            // fails to load; nothing is saved in this case.
            DialogUtils.dismissLoadingDialog();
          }
        });
  }
  /**
   * Returns a new ARGB_4444 bitmap of the same size with rounded corners. A rounded rectangle is
   * painted first, then the source is drawn with SRC_IN, so its pixels survive only where that
   * shape is opaque and the corners stay transparent. The round argument is in dp and is converted
   * by Util.dp2px.
   */
  private Bitmap bimapRound(Bitmap bitmap,float round) {
    Bitmap output = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_4444);
    Canvas canvas = new Canvas(output);
    final Paint paint = new Paint();
    paint.setAntiAlias(true);
    final Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
    final RectF rectF = new RectF(rect);
    final float roundPx = Util.dp2px(mContext,round);
    // Clears the new bitmap to fully transparent so the cut-off corners carry no colour.
    canvas.drawARGB(0, 0, 0, 0);
    canvas.drawRoundRect(rectF, roundPx, roundPx, paint);
    paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
    canvas.drawBitmap(bitmap, rect, rect, paint);
    return output;

  }

  /**
   * Renders a view that has never been laid out. Measuring with EXACTLY specs forces it to the
   * given size, layout places it at 0,0, and then it is drawn onto a white ARGB_8888 bitmap.
   * Without measure and layout, getWidth and getHeight would be 0 and Bitmap.createBitmap would
   * throw.
   */
  public Bitmap createBitmap3(View v, int width, int height) {
    v.measure(View.MeasureSpec.makeMeasureSpec(width,
        View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(
        height, View.MeasureSpec.EXACTLY));
    v.layout(0, 0, v.getMeasuredWidth(), v.getMeasuredHeight());
    Bitmap bitmap = Bitmap.createBitmap(v.getWidth(),v.getHeight(),
        Bitmap.Config.ARGB_8888);
    Canvas c = new Canvas(bitmap);
    c.drawColor(Color.WHITE);

    /** 如果不设置canvas画布为白色，则生成透明 */
    v.draw(c);

    return bitmap;
  }
}
