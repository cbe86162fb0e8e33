/*
 * Bottom-sheet dialog offering two choices. A tap on either reports a fixed code to a listener set
 * by the host, then closes the dialog. newInstance stores an int under "type" in the arguments and
 * onCreate reads it back, so that value survives fragment recreation while the listener does not.
 * onCreateView strips the title and background and inflates the layout, then onActivityCreated
 * pins the window to the bottom at full screen width.
 */
package com.bratemex.dialog;

import android.content.Context;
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
import android.widget.TextView;

import com.bratemex.R;
import com.bratemex.utils.DensityUtil;

public class ContentChooseDialog extends DialogFragment implements View.OnClickListener {

    private TextView positiveButton,cancelButton;
    private ButtonClickListen clickListen;
    private int type;
    public static ContentChooseDialog newInstance(int type) {
        ContentChooseDialog noticeDialogFragment = new ContentChooseDialog();
        Bundle bundle=new Bundle();
        bundle.putInt("type",type);
        noticeDialogFragment.setArguments(bundle);
        return noticeDialogFragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        type = getArguments().getInt("type");
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The title and background changes go on the dialog window before the view is returned,
        // because requestFeature is only accepted before the window's content is set.
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getDialog().getWindow().getAttributes().windowAnimations = R.style.MenuDialogAnim;
        View root = inflater.inflate(R.layout.choose_dialog_layout, container, false);
        View    zhaopinButton = root.findViewById(R.id.zhaopin_button);
        View  qiuzhiButton = root.findViewById(R.id.qiuzhi_button);
        zhaopinButton.setOnClickListener(this);
        qiuzhiButton.setOnClickListener(this);
        return root;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        WindowManager.LayoutParams lp = getDialog().getWindow().getAttributes();
        lp.gravity = Gravity.BOTTOM;
        lp.width = DensityUtil.getScreenWidth();
    }

    @Override
    public void onClick(View v) {
        // zhaopin_button reports 2 and qiuzhi_button reports 1. With no listener registered,
        // neither button dismisses, so the dialog stays open.
        if (v.getId() == R.id.zhaopin_button) {
            if (clickListen != null) {
                clickListen.onPositiveClick(2);
                dismiss();
            }
        }
        if (v.getId() == R.id.qiuzhi_button) {
            if (clickListen != null) {
                clickListen.onPositiveClick(1);
                dismiss();
            }
        }
        if (v.getId() == R.id.cancel_button) {
            dismiss();
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    public interface ButtonClickListen {
        void onPositiveClick(int type);
    }

    /**
     * The listener is held only in a field, so after the fragment is recreated the host must call
     * this again or clicks are not delivered.
     */
    public void setOnPositiveClickListen(ButtonClickListen listen) {
        this.clickListen = listen;
    }


}
