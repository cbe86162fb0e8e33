/*
 * Shows one coupon. It reads the code, expiry, shop name, coupon type and a caller flag from the
 * launching Intent, then fills the text views. For any type other than 2 it draws a QR code from a
 * small JSON object that holds the code. Type 2 hides the code and QR area and sets the title to
 * "代金券". When the caller passed 1 under ACTIVITY_FROME, destroying the screen posts a
 * CouponRefreshEvent on the default EventBus.
 */
package com.bratemex.submodule.eat;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bratemex.R;
import com.bratemex.event.CouponRefreshEvent;
import com.bratemex.utils.Util;
import com.sinmore.library.app.base.BaseActivity;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class CouponActivity extends BaseActivity {
    /**
     * Intent extra key for the coupon code; unlike the other keys it is not final.
     */
    public static String COUPON_CODE = "com.bratemex.submodule.eat.CouponActivity";
    public static final String COUPON_TYPE = "com.bratemex.submodule.eat.CouponActivity,coupon_type";
    public static final String END_TIME = "com.bratemex.submodule.eat.CouponActivity.end_time";
    public static final String SHOP_TITLE = "com.bratemex.submodule.eat.CouponActivity.shop_title";

    public static final String ACTIVITY_FROME = "activity_frome";
    private String couponCode = null;//优惠券码
    private String shopName;
    private String endTime;
    private int couponType;
    /**
     * Not bound by annotation; initView looks it up by id.
     */
    private ImageView qrCodeImg;
    @BindView(R.id.shope_name_Tv)
    TextView shopeNameTv;
    @BindView(R.id.user_time)
    TextView userTime;
    @BindView(R.id.qr_code_tv)
    TextView qrCodeTv;

    @BindView(R.id.code_name)
    TextView codeName;
    @BindView(R.id.qr_ll)
    RelativeLayout qrLL;
    @BindView(R.id.commodity_title)
    TextView commodityTitle;
    @BindView(R.id.goback_img)
    RelativeLayout gobackImg;
    /**
     * activityFrome=1 时，关闭页面会发送 CouponRefreshEvent
     */
    public int activityFrome = 0;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_coupon;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        Intent intent = getIntent();
        // With no Intent every field keeps its default, so couponType 0 still takes the QR branch
        // below.
        if (null != intent) {
            couponCode = intent.getStringExtra(COUPON_CODE);
            endTime = intent.getStringExtra(END_TIME);
            shopName = intent.getStringExtra(SHOP_TITLE);
            // A missing COUPON_TYPE extra defaults to 0, which draws a QR code.
            couponType = intent.getIntExtra(COUPON_TYPE, 0);
            activityFrome = intent.getIntExtra(ACTIVITY_FROME, 0);
        }
        qrCodeImg = (ImageView) findViewById(R.id.qr_code_img);
        userTime.setText("有效期至：" + endTime);
        shopeNameTv.setText(shopName);
        qrCodeTv.setText(couponCode);
        // Type 2 shows neither the code text nor the QR image.
        if (couponType==2){
            qrCodeTv.setVisibility(View.GONE);
            qrLL.setVisibility(View.GONE);
            codeName.setVisibility(View.GONE);
            commodityTitle.setText("代金券");
        }else {
            // For code "ABC" the encoded text is a JSON object with "activity" 4 and "id" "ABC"; a
            // null code leaves out the id key, because org.json's put removes the key for a null
            // value.
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("activity", 4);
                jsonObject.put("id", couponCode);
                // The requested image size comes from Util.dp2px with 300 and the activity
                // context.
                Bitmap bitmap = Util.createQRImage(jsonObject.toString(), Util.dp2px(mContext, 300));
                qrCodeImg.setImageBitmap(bitmap);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

    }

    @OnClick({R.id.goback_img})
    public void onViewClicked() {
        // The back container just closes this screen.
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Posting in onDestroy means listeners refresh whenever the screen is closed, not only
        // through the back button.
        if (activityFrome == 1) {
            EventBus.getDefault().post(new CouponRefreshEvent());
        }

    }
}
