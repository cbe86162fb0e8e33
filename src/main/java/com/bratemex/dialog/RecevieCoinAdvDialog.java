/*
 * Shows a reward dialog with the coins just won and the account total, and an ad area that holds
 * either a native express banner this class loads or a view handed in through setAdv. Arguments
 * are read in onCreate and the views are built in onCreateView. The ad path then starts a
 * four-second countdown, and when it ends the close button appears. The host should set a
 * CancleClickListen before showing: it is asked to fill advLL and is told when the countdown ends
 * and when close or double is tapped. Ad failures show the close button at once and post an error
 * report that includes the device id.
 */
package com.bratemex.dialog;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.bratemex.R;
import com.bratemex.http.BaseResponse;
import com.bratemex.http.HttpUtils;
import com.bratemex.http.JsonCallBack;
import com.bratemex.utils.DensityUtil;
import com.qq.e.ads.banner2.UnifiedBannerView;
import com.qq.e.ads.nativ.ADSize;
import com.qq.e.ads.nativ.NativeExpressAD;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.comm.util.AdError;
import com.sinmore.library.util.DeviceUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;

public class RecevieCoinAdvDialog extends DialogFragment implements View.OnClickListener, NativeExpressAD.NativeExpressADListener {
    private static final String TAG = "RecevieCoinAdvDialog";

    /**
     * Argument key for the ad source: 0 makes the dialog load its own banner, and any other value
     * tries the view given to setAdv first.
     */
    public static String BANNER_TYPE = "adv_banenr_type";

    public LinearLayout advLL;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        // getArguments must be non-null, so the dialog has to be given a Bundle before it is
        // shown; a missing key reads as 0, which for videoDouble hides the double button and for
        // BANNER_TYPE selects the self-loaded banner.
        recevieType = bundle.getInt("recevie_type");
        videoDouble = bundle.getInt("videoDouble");
        prizeCount = bundle.getInt(PRIZE_COUNT);
        accountCoin = bundle.getInt(ACCOUNT_COIN);
        bannerType = bundle.getInt(BANNER_TYPE);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getDialog().getWindow().getAttributes().windowAnimations = R.style.MenuDialogAnim;
        View view = inflater.inflate(R.layout.dialog_recevie_coin_layout,container,false);
        advLL = (LinearLayout) view.findViewById(R.id.adv_ll);
        userGetCoin = (TextView) view.findViewById(R.id.user_get_coin);
        backTimeShow = (TextView) view.findViewById(R.id.back_time_show);
        userDoubleTv = (TextView) view.findViewById(R.id.user_double_tv);
        dialogCloseImg = (ImageView) view.findViewById(R.id.dialog_close_img);
        userGetCoinDst = (TextView) view.findViewById(R.id.user_get_coin_dst);
        // The int is turned into a String on purpose, because TextView.setText(int) would treat
        // the number as a string resource id.
        userGetCoin.setText(""+accountCoin);
        userGetCoinDst.setText("恭喜获得"+prizeCount+"金币");
        if(videoDouble == 1){
            userDoubleTv.setVisibility(View.VISIBLE);
        }else{
            userDoubleTv.setVisibility(View.GONE);
        }
        userDoubleTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the double button does nothing without a listener; with one, the dialog
                // is dismissed before showVideo is called.
                if(cancleClickListe != null){
                    dismiss();
                    cancleClickListe.showVideo();
                }
            }
        });

        // The listener gets advLL before the banner decision below, so anything it adds can be
        // cleared by the removeAllViews or addView steps that follow.
        if(cancleClickListe != null){
            cancleClickListe.loadAdv(advLL);
        }
        // Each getBanner call builds a new ad object and requests one ad; the result comes back
        // through onADLoaded or onNoAD.
        if (bannerType == 0) {
            getBanner().loadAD(1);
        }else {
            // Use the preloaded ad view if it isn't attached elsewhere, otherwise fall back to the GDT banner
            if(advView != null && advView.getParent() == null){
                // A view that already has a parent would make addView throw, which is why the
                // parent check comes first; removeAllViews clears whatever loadAdv put there.
                advLL.removeAllViews();
                advLL.addView(advView);
                // The preloaded view needs no render callback, so the countdown starts here; on
                // the banner path it starts in onRenderSuccess.
                countDownTimer.start();
            }else {
                getBanner().loadAD(1);
            }

        }
        dialogCloseImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The close tap dismisses even when no listener is set.
                if(cancleClickListe != null){
                    cancleClickListe.onCancleClick("");
                }
                dismiss();
            }
        });

        return view;
    }

    private NativeExpressAD getBanner() {
        // Replaces the nativeExpressAD field each time, asks for a full-width ad of automatic
        // height, and registers this dialog for every ad callback.
        nativeExpressAD = new NativeExpressAD(getActivity(), new ADSize(ADSize.FULL_WIDTH, ADSize.AUTO_HEIGHT), "YOUR_GDT_APP_ID",
                "YOUR_GDT_POS_ID", this);
        return nativeExpressAD;

    }

    private FrameLayout.LayoutParams getUnifiedBannerLayoutParams() {
        Point screenSize = new Point();
        getActivity().getWindowManager().getDefaultDisplay().getSize(screenSize);
        return new FrameLayout.LayoutParams(screenSize.x,
                Math.round(screenSize.x / (640 / 100f)));
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    private CancleClickListen cancleClickListe;

    public void setAdv(View view) {
        advView = view;
    }

    private View advView;

    public static final String PRIZE_COUNT = "prizeCount";
    public static final String ACCOUNT_COIN = "accountCoin";

    public static final String RECEVIE_TYPE = "recevie_type";

    private TextView userGetCoin;

    private TextView backTimeShow;
    private ImageView dialogCloseImg;
    private TextView userGetCoinDst;

    private TTAdNative mTTAdNative;
    private TTNativeExpressAd mTTAd;

    private int bannerType;

    public void setOnclickListen(CancleClickListen cancleClickListen) {
        cancleClickListe = cancleClickListen;
    }

    private TTRewardVideoAd mttRewardVideoAd;

    private String phone;

    private TextView userDoubleTv;

    private int accountCoin;
    private int recevieType;
    private int videoDouble;
    private int prizeCount;


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancelling stops onFinish from touching views or calling the listener after the fragment
        // is gone.
        countDownTimer.cancel();

    }

    /**
     * The countdown runs for 4000 ms in 1000 ms steps, so about four ticks occur before onFinish.
     */
    private long REQUEST_MESSAGE_TIME = 4000;
    private long ONECE_TIME = 1000;

    // Counts down before the close button becomes visible
    private CountDownTimer countDownTimer = new CountDownTimer(REQUEST_MESSAGE_TIME, ONECE_TIME) {
        @Override
        public void onTick(long millisUntilFinished) {
            // Integer division truncates the remaining time, so 2950 ms left shows "2".
            String showTimes = String.valueOf((int) (millisUntilFinished / 1000));
            backTimeShow.setText(showTimes);
        }

        @Override
        public void onFinish() {
            // When the count ends, the close button replaces the number and the host is told
            // through backLoadAdv.
            dialogCloseImg.setVisibility(View.VISIBLE);
            backTimeShow.setVisibility(View.GONE);
            if (cancleClickListe != null) {
                cancleClickListe.backLoadAdv();
            }
        }
    };

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Centres the window and sizes it to the full screen width and height.
        WindowManager.LayoutParams layoutParams = getDialog().getWindow().getAttributes();
        layoutParams.gravity = Gravity.CENTER;
        layoutParams.width = DensityUtil.getScreenWidth();
        layoutParams.height = DensityUtil.getScreenHeight();

    }

    @Override
    public void onClick(View v) {
        // Passes the phone field to onSureClick and dismisses whether or not a listener is set.
        if (cancleClickListe != null) {
            cancleClickListe.onSureClick(phone);
        }
        dismiss();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    private NativeExpressAD nativeExpressAD;
    private NativeExpressADView nativeExpressADView;

    @Override
    public void onNoAD(AdError adError) {
        // With no ad there is no countdown, so the close button is shown at once; the report holds
        // the channel, slot id, error message and the code as text.
        dialogCloseImg.setVisibility(View.VISIBLE);
        backTimeShow.setVisibility(View.GONE);
        Map<String, Object> hashMap = new HashMap<>();
        hashMap.put("channel", "gdt");
        hashMap.put("adId", "YOUR_GDT_POS_ID");
        hashMap.put("message", adError.getErrorMsg());
        hashMap.put("code", adError.getErrorCode() + "");
        uploadErro(hashMap);
        Log.i(TAG, "onNoAD: adErro = " + adError.getErrorMsg() + " errocode = " + adError.getErrorCode());
    }

    @Override
    public void onADLoaded(List<NativeExpressADView> list) {
        // Only one ad view is kept: the old one is destroyed before the first element of the list
        // replaces it.
        if (nativeExpressADView != null) {
            nativeExpressADView.destroy();
        }
        nativeExpressADView = list.get(0);
        // render() reports its outcome through onRenderSuccess or onRenderFail, and the countdown
        // waits for one of these.
        nativeExpressADView.render();
        if (advLL.getChildCount() > 0) {
            advLL.removeAllViews();
        }
        advLL.addView(nativeExpressADView);
    }

    @Override
    public void onRenderFail(NativeExpressADView nativeExpressADView) {
        // A failed render falls back to the preloaded view if it is free and restarts the
        // countdown; otherwise the close button is shown at once.
        if (advView != null && advView.getParent() == null) {
            advLL.removeAllViews();
            advLL.addView(advView);
            countDownTimer.start();
        } else {
            dialogCloseImg.setVisibility(View.VISIBLE);
            backTimeShow.setVisibility(View.GONE);
        }
    }

    private void uploadErro(Map<String, Object> map) {
        // Adds the device id to the caller's map; both callbacks are empty, so the upload's
        // outcome does not change the dialog.
        map.put("deviceId", DeviceUtils.DEVICE_ID);
        HttpUtils.getInstance().adErrorSubmit(map, new JsonCallBack<String>() {
            @Override
            protected void onSuccess(String s) {

            }

            @Override
            protected void onFailed(Call<BaseResponse<String>> call, Throwable t) {

            }
        });

    }

    @Override
    public void onADExposure(NativeExpressADView nativeExpressADView) {

    }

    @Override
    public void onRenderSuccess(NativeExpressADView nativeExpressADView) {
        countDownTimer.start();
    }

    @Override
    public void onADClicked(NativeExpressADView nativeExpressADView) {

    }

    @Override
    public void onADClosed(NativeExpressADView nativeExpressADView) {

    }

    @Override
    public void onADLeftApplication(NativeExpressADView nativeExpressADView) {

    }

    @Override
    public void onADOpenOverlay(NativeExpressADView nativeExpressADView) {

    }

    @Override
    public void onADCloseOverlay(NativeExpressADView nativeExpressADView) {

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The ad view is released together with the dialog's view hierarchy.
        if (nativeExpressADView != null) {
            nativeExpressADView.destroy();
        }
    }

    /**
     * The host's hooks: close and confirm taps, end of countdown (backLoadAdv), filling the ad
     * container (loadAdv) and starting the double-reward video (showVideo).
     */
    public static interface CancleClickListen {
        void onCancleClick(String name);

        void onSureClick(String phone);

        void backLoadAdv();

        void loadAdv(LinearLayout advLL);

        void showVideo();
    }

}
