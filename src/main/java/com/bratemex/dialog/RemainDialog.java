/*
 * Shows a bottom confirmation dialog whose title is picked by an int type passed through
 * newInstance. The confirm button hands that same type back to the ButtonClickListen, so one
 * dialog class can serve several confirmations.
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

public class RemainDialog extends DialogFragment implements View.OnClickListener {
    private ButtonClickListen clickListen;
    private TextView positiveButton;
    private TextView cancelButton;
    private int type;

    /**
     * The type goes into the fragment arguments so it survives the fragment being recreated, and
     * onCreate reads it back from there.
     */
    public static RemainDialog newInstance(int type) {
        RemainDialog dialog = new RemainDialog();
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        dialog.setArguments(bundle);
        return dialog;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        // getArguments must be non-null, so instances should come from newInstance.
        type = bundle.getInt("type");
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getDialog().getWindow().getAttributes().windowAnimations = R.style.MenuDialogAnim;
        View view = inflater.inflate(R.layout.remaind_dialog_layout, container, false);
        positiveButton = view.findViewById(R.id.positive_button);
        cancelButton = view.findViewById(R.id.cancel_button);
        TextView dialogTitle = view.findViewById(R.id.remain_dialog_title);
        positiveButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
        // Only types 0 and 1 set a title; any other value keeps the text from the layout.
        if(type == 0){
            dialogTitle.setText("确定清除缓存吗");
        }
        if(type == 1){
            dialogTitle.setText("确定要退出登录吗");
        }
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        WindowManager.LayoutParams layoutParams = getDialog().getWindow().getAttributes();
        // Anchors the window to the bottom at full screen width and leaves the height unchanged.
        layoutParams.gravity = Gravity.BOTTOM;
        layoutParams.width = DensityUtil.getScreenWidth();

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.cancel_button:
                dismiss();
                break;
            case R.id.positive_button:
                // The confirm button dismisses only when a listener is set; without one, the tap
                // does nothing and the dialog stays open.
                if (clickListen != null) {
                    clickListen.onPositiveClick(type);
                    dismiss();
                }
                break;
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    public interface ButtonClickListen {
        void onPositiveClick(int type);
    }

    public void setOnPositiveClickListen(ButtonClickListen clickListen) {
        this.clickListen = clickListen;
    }
}
