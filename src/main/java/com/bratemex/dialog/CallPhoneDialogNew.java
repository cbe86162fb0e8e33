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
 * A centred "联系商家" box with the phone number: "呼叫" reports the number through onPhoneClick
 * (the caller dials it), "取消" only dismisses.
 */
public class CallPhoneDialogNew extends DialogFragment implements View.OnClickListener {
    private CancleClickListen cancleClickListe;
    private String phone;

    public static CallPhoneDialogNew newInstance(String phone) {
        CallPhoneDialogNew dialog = new CallPhoneDialogNew();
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
        View root = inflater.inflate(R.layout.dialog_call_phone_new_layout, container, false);
        TextView phoneTv = root.findViewById(R.id.call_phone_number);
        phoneTv.setText(phone);
        root.findViewById(R.id.call_phone_sure).setOnClickListener(this);
        root.findViewById(R.id.call_phone_cancle).setOnClickListener(this);
        return root;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        WindowManager.LayoutParams lp = getDialog().getWindow().getAttributes();
        // Centred, four fifths of the screen wide.
        lp.gravity = Gravity.CENTER;
        lp.width = DensityUtil.getScreenWidth() * 4 / 5;
        getDialog().getWindow().setAttributes(lp);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.call_phone_sure && cancleClickListe != null) {
            cancleClickListe.onPhoneClick(phone);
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
        void onPhoneClick(String phone);
    }
}
