package com.bratemex.dialog;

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

/**
 * A bottom sheet with the phone number: tapping the number reports it through onCancleClick
 * (the caller dials it), "取消" only dismisses.
 */
public class CallPhoneDialog extends DialogFragment implements View.OnClickListener {
    private CancleClickListen cancleClickListe;
    private String phone;

    public static CallPhoneDialog newInstance(String phone) {
        CallPhoneDialog dialog = new CallPhoneDialog();
        Bundle bundle = new Bundle();
        bundle.putString("phone", phone);
        dialog.setArguments(bundle);
        return dialog;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        phone = getArguments().getString("phone");
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getDialog().getWindow().getAttributes().windowAnimations = R.style.MenuDialogAnim;
        View root = inflater.inflate(R.layout.dialog_call_phone_layout, container, false);
        TextView phoneTv = root.findViewById(R.id.call_phone_tv);
        phoneTv.setText("呼叫 " + phone);
        phoneTv.setOnClickListener(this);
        root.findViewById(R.id.call_phone_cancle).setOnClickListener(this);
        return root;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        WindowManager.LayoutParams lp = getDialog().getWindow().getAttributes();
        // Pinned to the bottom and as wide as the screen.
        lp.gravity = Gravity.BOTTOM;
        lp.width = DensityUtil.getScreenWidth();
        getDialog().getWindow().setAttributes(lp);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.call_phone_tv && cancleClickListe != null) {
            cancleClickListe.onCancleClick(phone);
        }
        dismiss();
    }

    /**
     * The listener is not kept in the arguments, so it must be set again after the fragment is
     * recreated.
     */
    public void setOnclickListen(CancleClickListen cancleClickListe) {
        this.cancleClickListe = cancleClickListe;
    }

    public interface CancleClickListen {
        void onCancleClick(String phone);
    }
}
