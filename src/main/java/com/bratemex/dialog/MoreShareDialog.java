/*
 * Bottom share panel with up to four targets, each reported to a listener as a code from 0 to 3,
 * plus a cancel button that closes it. The host sets the display mode with setShowType and the
 * listener with setOnShareClickListen before the view is built; mode 2 hides the poster and scan
 * entries. When the WeChat app is not installed, the first entry gets a disabled icon and stops
 * taking clicks. onDismiss drops the listener, so each showing needs it registered again.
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

public class MoreShareDialog extends DialogFragment implements View.OnClickListener {

    private LinearLayout weiShare, wxFriendCircleLL, buildPhotoImgLL, scanImgLL;
    private ShareButtonClickListen clickListen;

    private int shareType = 0;//0 为默认的分享 2只有微信和朋友圈

    public static MoreShareDialog newInstance() {
        MoreShareDialog noticeDialogFragment = new MoreShareDialog();
        return noticeDialogFragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Call this before onCreateView runs, because the mode is read only there. It lives in a
     * field, not in the arguments, so a recreated fragment falls back to 0.
     */
    public void setShowType(int type) {
        this.shareType = type;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getDialog().getWindow().getAttributes().windowAnimations = R.style.MenuDialogAnim;
        View root = inflater.inflate(R.layout.dialog_more_share, container, false);
        weiShare = root.findViewById(R.id.wei_icon_ll);
        wxFriendCircleLL = root.findViewById(R.id.wx_friend_circle_ll);
        buildPhotoImgLL = root.findViewById(R.id.build_photo_img_ll);
        scanImgLL = root.findViewById(R.id.scan_img_ll);

        scanImgLL.setOnClickListener(this);
        buildPhotoImgLL.setOnClickListener(this);
        wxFriendCircleLL.setOnClickListener(this);

        // Only 2 selects the reduced layout; 0 or any other value shows all four entries.
        if (shareType == 2) {
            scanImgLL.setVisibility(View.GONE);
            buildPhotoImgLL.setVisibility(View.GONE);
        } else {
            scanImgLL.setVisibility(View.VISIBLE);
            buildPhotoImgLL.setVisibility(View.VISIBLE);
        }
        ImageView weiIcon = root.findViewById(R.id.wei_icon);
        ImageView wxFriendCircleImg = root.findViewById(R.id.wx_friend_circle_img);
        weiShare.setOnClickListener(this);
        root.findViewById(R.id.cancle_share_button).setOnClickListener(this);
        // setClickable(false) comes after setOnClickListener on purpose: setting a listener makes
        // the view clickable again, so reversing the order would leave the entry tappable.
        if (!ProjectConst.wx_api.isWXAppInstalled()) {
            weiIcon.setBackgroundResource(R.drawable.wei_share_icon_no);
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
        // The height is fixed: 179 passed through DensityUtil.dip2px, unlike the screen-relative
        // width.
        lp.height = DensityUtil.dip2px(179);
    }

    @Override
    public void onClick(View v) {
        // The four entries forward their codes without dismissing. Only cancel_share_button closes
        // the panel, so it stays open after a share unless the host dismisses it.
        switch (v.getId()) {
            case R.id.wei_icon_ll:
                if (clickListen != null) {
                    clickListen.onShareClick(0);
                }
                break;
            case R.id.wx_friend_circle_ll:
                if (clickListen != null) {
                    clickListen.onShareClick(1);
                }
                break;
            case R.id.build_photo_img_ll:
                if (clickListen != null) {
                    clickListen.onShareClick(2);
                }
                break;
            case R.id.scan_img_ll:
                if (clickListen != null) {
                    clickListen.onShareClick(3);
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
         * @param type 0微信    1朋友圈   2 海报  3 扫码
         */
        void onShareClick(int type);
    }

    public void setOnShareClickListen(ShareButtonClickListen listen){
        this.clickListen=listen;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // Clearing the listener releases the host callback once the panel closes.
        clickListen = null;
    }
}
