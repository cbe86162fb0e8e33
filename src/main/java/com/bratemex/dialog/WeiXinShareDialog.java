/*
 * Shows a bottom share sheet with one share entry and a cancel button. Whether the share entry can
 * be tapped depends on ProjectConst.wx_api reporting the app as installed. A tap passes 0 to the
 * ShareButtonClickListen without dismissing, and the listener is cleared on dismiss, so it has to
 * be set again before each show.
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
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bratemex.ProjectConst;
import com.bratemex.R;
import com.bratemex.utils.DensityUtil;

public class WeiXinShareDialog extends DialogFragment implements View.OnClickListener {
    private ShareButtonClickListen clickListen;
    private LinearLayout weiShare;

    public static WeiXinShareDialog newInstance() {
        WeiXinShareDialog dialog = new WeiXinShareDialog();
        return dialog;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getDialog().getWindow().getAttributes().windowAnimations = R.style.MenuDialogAnim;
        View view = inflater.inflate(R.layout.dialog_weixin_share, container, false);
        weiShare = view.findViewById(R.id.wei_xin_share_ll);
        ImageView weiIcon = view.findViewById(R.id.wei_icon);
        weiShare.setOnClickListener(this);
        view.findViewById(R.id.cancle_share_button).setOnClickListener(this);
        // The not-installed check runs after setOnClickListener because that call makes a view
        // clickable; calling setClickable(false) afterwards turns taps off again and swaps in the
        // greyed icon.
        boolean isWeiShare = ProjectConst.wx_api.isWXAppInstalled();
        if (!isWeiShare) {
            weiIcon.setBackgroundResource(R.drawable.wei_share_icon_no);
            weiShare.setClickable(false);
        }
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        WindowManager.LayoutParams layoutParams = getDialog().getWindow().getAttributes();
        layoutParams.gravity = Gravity.BOTTOM;
        layoutParams.width = DensityUtil.getScreenWidth();
        // Sets a bottom-anchored window at full screen width with a fixed height of 179 dp
        // converted to pixels.
        layoutParams.height = DensityUtil.dip2px(179);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.wei_xin_share_ll:
                // A share tap leaves the dialog open, so closing it is up to the listener.
                if (clickListen != null) {
                    clickListen.onShareClick(0);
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
        void onShareClick(int type);
    }

    public void setOnShareClickListen(ShareButtonClickListen clickListen) {
        this.clickListen = clickListen;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // Clearing the listener drops the reference to the host once the dialog closes; a reused
        // instance must be given a listener again, or share taps do nothing.
        clickListen = null;
    }
}
