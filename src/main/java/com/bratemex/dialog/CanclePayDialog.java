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

import com.bratemex.R;
import com.bratemex.utils.DensityUtil;

/**
 * Confirms cancelling an unpaid order. "取消订单" reports the order id through onCancleClick and
 * dismisses; "再想想" only dismisses.
 */
public class CanclePayDialog extends DialogFragment implements View.OnClickListener {
    private CancleClickListen cancleClickListe;
    private long orderId;

    public static CanclePayDialog newInstance(long orderId) {
        CanclePayDialog dialog = new CanclePayDialog();
        Bundle bundle = new Bundle();
        bundle.putLong("orderId", orderId);
        dialog.setArguments(bundle);
        return dialog;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        orderId = getArguments().getLong("orderId");
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getDialog().getWindow().getAttributes().windowAnimations = R.style.MenuDialogAnim;
        View root = inflater.inflate(R.layout.dialog_cancle_pay_layout, container, false);
        root.findViewById(R.id.cancle_pay_sure).setOnClickListener(this);
        root.findViewById(R.id.cancle_pay_back).setOnClickListener(this);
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
        if (v.getId() == R.id.cancle_pay_sure && cancleClickListe != null) {
            cancleClickListe.onCancleClick(orderId);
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
        void onCancleClick(long orderId);
    }
}
