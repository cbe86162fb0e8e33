/*
 * Shows a product share card built from a ProductDetailBean, a Base64 QR string and a source type
 * read from the intent, and saves the same card to the gallery when the join button is tapped.
 * initView returns before filling anything when the bean is missing, and saveBitmap has the same
 * guard. Saving fetches the first gallery image with Glide; inside the callback it inflates a
 * separate commodity_share_layout, fills it field by field as fillDate fills the screen, renders
 * it with createBitmap3 at screen size and saves it. The loading dialog opened by saveBitmap is
 * closed by that callback or by onLoadFailed.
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

/**
 * 生成分享小图标
 */
public class ShareBuildIconActivity extends BaseActivity {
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
    @BindView(R.id.discount_name)
    TextView discountName;
    @BindView(R.id.join_circle_button)
    TextView joinCircleButton;
    private View shareView;
    public ProductDetailBean commdityDetailDate;
    @BindView(R.id.share_code_img)
    ImageView shareCodeImg;

    public static final String SHARE_CODE_STRING = "share_code_string";
    public static final String COMMDITY_SHARE_TYPE = "commdity_share_type";
    /**
     * Base64 QR text read from SHARE_CODE_STRING; both the screen and the saved card decode it
     * through stringToBitmap.
     */
    public String code;

    @BindView(R.id.sale_size)
    TextView userSize;
    @BindView(R.id.share_from)
    TextView shareForm;

    /**
     * 0 and 1 pick the first two source labels and any other value the third; defaults to 0 when
     * the extra is absent.
     */
    private int shareFromType;
    public static final String COMMDITY_DETAIL_DATE = "commdity_detail_date";

    @Override
    protected int getLayoutId() {
        return R.layout.build_commodity_layout;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        Intent intent = getIntent();
        if (intent != null) {
            commdityDetailDate = (ProductDetailBean) intent.getSerializableExtra(COMMDITY_DETAIL_DATE);
            code = intent.getStringExtra(SHARE_CODE_STRING);
            shareFromType = intent.getIntExtra(COMMDITY_SHARE_TYPE, 0);
        }
        // Without the bean, the views keep their layout defaults and saving does nothing.
        if (commdityDetailDate == null) {
            return;
        }
        fillDate();
    }

    private void fillDate() {
        // goodsGalleryUrls must hold at least one URL, since get(0) is read directly; 12 is passed
        // as the corner value.
        Util.getInstance().loadShopPhoto(mContext, shopImg, commdityDetailDate.goodsGalleryUrls.get(0), 12);
        shopTitleTv.setText(commdityDetailDate.goodsName);
        // Appending an empty string makes setText receive a String whatever type changePrice
        // returns, so a numeric result is never taken as a resource id.
        shopPrice.setText(Util.changePrice(commdityDetailDate.useCouponDiscount) + "");
        // Adds strike-through to the paint's existing flags, so anti-aliasing stays on.
        origePrice.getPaint().setFlags(origePrice.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        origePrice.setText("原价¥" + Util.changePrice(commdityDetailDate.minNormalPrice));
        discountName.setText("优惠券：" + Util.changePrice(commdityDetailDate.couponDiscount) + "元");
        userSize.setText("销量：" + commdityDetailDate.salesTip);
        // Source label chosen by shareFromType; the same three-way choice is repeated for the
        // saved card in saveBitmap.
        if (shareFromType == 0) {
            shareForm.setText("小城圈_拼多多");
        } else if (shareFromType == 1) {
            shareForm.setText("小城圈_京东");
        } else {
            shareForm.setText("小城圈_淘宝");
        }
        // A null result from stringToBitmap leaves the QR image empty.
        shareCodeImg.setImageBitmap(stringToBitmap(code));
    }

    /**
     * Used only on the Glide bitmap in saveBitmap. It draws a rounded rectangle into a blank
     * ARGB_4444 bitmap, then draws the source with SRC_IN so only pixels inside it remain. radius
     * is in dp, converted by dp2px.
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
        canvas.drawRoundRect(rectF, Util.dp2px(mContext, radius), Util.dp2px(mContext, radius), paint);//绘制圆角矩形区域
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));//设置图片重叠处的处理方案，此为取两者交集，且显示上层图像
        canvas.drawBitmap(mBitMap, rect, rect, paint);//将制定好的图像绘制上去
        return output;//返回设置好的Bitmap
    }

    /**
     * 将base64转换成Bitmap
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
        // The clicked id decides: the back area closes the screen, the join button starts saving.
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
        // Returns before the loading dialog is shown, so a missing bean opens no dialog that would
        // need dismissing.
        if (commdityDetailDate==null){
            return;
        }
        DialogUtils.showLoadingDialog(mContext);
        // Fetches the first gallery image again as a raw bitmap. Building the view, rendering,
        // saving and the toast happen only inside onResourceReady; a failed load dismisses the dialog.
        Glide.with(mContext).load(commdityDetailDate.goodsGalleryUrls.get(0)).asBitmap().into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap bitmap, GlideAnimation<? super Bitmap> glideAnimation) {
                // Inflated afresh on each successful load with no parent, so the card is built
                // off-screen and separate from the displayed views.
                shareView = LayoutInflater.from(mContext).inflate(R.layout.commodity_share_layout, null, false);
                // Rechecked inside the callback; the whole fill, render and save path runs only
                // while the bean is set.
                if (commdityDetailDate != null) {
                    ImageView shopImg = (ImageView) shareView.findViewById(R.id.shop_img);
                    TextView shopTitleTv = (TextView) shareView.findViewById(R.id.shop_title_tv);
                    TextView shopPrice = (TextView) shareView.findViewById(R.id.shop_price);
                    TextView origePrice = (TextView) shareView.findViewById(R.id.orige_price);
                    TextView discountName = (TextView) shareView.findViewById(R.id.discount_name);
                    TextView userSize = (TextView) shareView.findViewById(R.id.sale_size);
                    TextView shareForm = (TextView) shareView.findViewById(R.id.share_from);
                    ImageView shareCodeImg = (ImageView) shareView.findViewById(R.id.share_code_img);
                    // Uses the bitmap just delivered instead of loadShopPhoto, so the image is
                    // already in place when the card is rendered right after.
                    shopImg.setImageBitmap(bimapRound(bitmap,12));
                    shopTitleTv.setText(commdityDetailDate.goodsName);
                    shopPrice.setText(Util.changePrice(commdityDetailDate.useCouponDiscount) + "");
                    origePrice.getPaint().setFlags(origePrice.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                    origePrice.setText("原价¥" + Util.changePrice(commdityDetailDate.minNormalPrice));
                    discountName.setText("优惠券：" + Util.changePrice(commdityDetailDate.couponDiscount) + "元");
                    shareCodeImg.setImageBitmap(stringToBitmap(code));
                    userSize.setText("销量：" + commdityDetailDate.salesTip);
                    if (shareFromType == 0) {
                        shareForm.setText("小城圈_拼多多");
                    } else if (shareFromType == 1) {
                        shareForm.setText("小城圈_京东");
                    } else {
                        shareForm.setText("小城圈_淘宝");
                    }
                    // Rendered only after every view is filled, because createBitmap3 draws the
                    // card as it stands at that moment.
                    Util.saveImageToGallery(mContext, createBitmap3(shareView, DensityUtil.getScreenWidth(), DensityUtil.getScreenHeight()));
                    ToastUtils.showToast(mContext, "图片已保存至相册");
                    DialogUtils.dismissLoadingDialog();
                }
            }

            @Override
            public void onLoadFailed(Exception e, Drawable errorDrawable) {
                super.onLoadFailed(e, errorDrawable);
                DialogUtils.dismissLoadingDialog();
            }
        });
    }
    
    /**
     * EXACTLY specs force the detached view to exactly width x height; e.g. a 1080 x 1920 screen
     * yields an ARGB_8888 bitmap of 1080*1920*4 = 8,294,400 bytes.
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
        // Drawn after the white fill, so transparent parts of the card appear white in the saved
        // image.
        v.draw(c);
        return b;
    }


}
