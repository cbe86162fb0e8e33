/*
 * Bottom share panel with two targets that report 0 or 1 to a host listener, and a cancel button
 * that closes it. The listener is set through setOnShareClickListen and cleared again in
 * onDismiss, so it must be registered for each showing. If the WeChat app is missing, the first
 * entry's container gets the disabled icon as its background and the entry no longer takes clicks.
 */
package com.bratemex.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.bratemex.ProjectConst;
import com.bratemex.R;
import com.bratemex.utils.DensityUtil;

/**
 * 新的微信分享dialog
 */
public class NewWeiXinShareDialog extends DialogFragment implements View.OnClickListener {

    private ShareButtonClickListen clickListen;
    private LinearLayout weiShare;

    public static NewWeiXinShareDialog newInstance() {
        NewWeiXinShareDialog noticeDialogFragment = new NewWeiXinShareDialog();
        return noticeDialogFragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The window loses its title and background here, before its content is set, which
        // requestFeature requires.
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getDialog().getWindow().getAttributes().windowAnimations = R.style.MenuDialogAnim;
        View root = inflater.inflate(R.layout.dialog_weixin_share_new, container, false);
        // weiShare is the clickable container for code 0, while imgLl only carries the icon
        // background that changes when the app is missing.
        weiShare = root.findViewById(R.id.wei_xin_share_ll);
        LinearLayout imgLl = root.findViewById(R.id.wei_ll);
        LinearLayout weiQuanLl = root.findViewById(R.id.wei_quan_ll);
        weiQuanLl.setOnClickListener(this);
        weiShare.setOnClickListener(this);
        root.findViewById(R.id.cancle_share_button).setOnClickListener(this);
        // The listener is attached first and clickability is removed after, since
        // setOnClickListener would otherwise make the entry clickable again.
        if (!ProjectConst.wx_api.isWXAppInstalled()) {
            imgLl.setBackgroundResource(R.drawable.wei_share_icon_no);
            weiShare.setClickable(false);
        }
        return root;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        WindowManager.LayoutParams lp = getDialog().getWindow().getAttributes();
        lp.gravity = Gravity.BOTTOM;
        lp.width = DensityUtil.getScreenWidth();
        // The height is a quarter of the screen height from DensityUtil; for example, 1920 gives
        // 480 pixels, and integer division drops any remainder.
        lp.height = DensityUtil.getScreenHeight() / 4;
    }

    @Override
    public void onClick(View v) {
        // Share codes are sent without dismissing; the panel closes only through
        // cancel_share_button.
        switch (v.getId()) {
            case R.id.wei_xin_share_ll:
                if (clickListen != null) {
                    clickListen.onShareClick(0);
                }
                break;
            case R.id.wei_quan_ll:
                if (clickListen != null) {
                    clickListen.onShareClick(1);
                }
                break;
            case R.id.cancle_share_button:
                dismiss();
                break;

        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    public interface ShareButtonClickListen {
        /**
         * @param type 0微信    1朋友圈
         */
        void onShareClick(int type);
    }

    public void setOnShareClickListen(ShareButtonClickListen listen){
        this.clickListen=listen;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // The listener is dropped on dismiss so the closed panel holds no reference to the host
        // callback.
        clickListen = null;
    }
}
