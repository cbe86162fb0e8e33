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
 * Asks whether to switch to the located region: shows the message given to newInstance, reports
 * "取消" through onCancleClick and "切换" through onSureClick (both get the message back), then
 * dismisses.
 */
public class AddressRemainDialog extends DialogFragment implements View.OnClickListener {
    private CancleClickListen cancleClickListe;
    private String msg;

    public static AddressRemainDialog newInstance(String msg) {
        AddressRemainDialog dialog = new AddressRemainDialog();
        Bundle bundle = new Bundle();
        bundle.putString("msg", msg);
        dialog.setArguments(bundle);
        return dialog;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        msg = getArguments().getString("msg");
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getDialog().getWindow().getAttributes().windowAnimations = R.style.MenuDialogAnim;
        View root = inflater.inflate(R.layout.dialog_address_remain_layout, container, false);
        TextView contentTv = root.findViewById(R.id.remain_content_tv);
        contentTv.setText(msg);
        root.findViewById(R.id.remain_cancle_button).setOnClickListener(this);
        root.findViewById(R.id.remain_sure_button).setOnClickListener(this);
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
        switch (v.getId()) {
            case R.id.remain_cancle_button:
                if (cancleClickListe != null) {
                    cancleClickListe.onCancleClick(msg);
                }
                break;
            case R.id.remain_sure_button:
                if (cancleClickListe != null) {
                    cancleClickListe.onSureClick(msg);
                }
                break;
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
        void onCancleClick(String msg);

        void onSureClick(String msg);
    }
}
