/*
 * Centered dialog that carries a phone string from its arguments to whichever of two callbacks
 * matches the button tapped, then closes. newInstance stores the string under "phone", onCreate
 * reads it back, and both click paths hand that same value to the listener registered through
 * setOnclickListen. The close image and the join button each dismiss the dialog whether or not a
 * listener is set.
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

public class JoinUsDialog extends DialogFragment implements View.OnClickListener {

    private CancleClickListen cancleClickListe;
    private String phone;
    public static JoinUsDialog newInstance(String phone) {
        JoinUsDialog noticeDialogFragment = new JoinUsDialog();
        Bundle bundle=new Bundle();
        bundle.putString("phone",phone);
        noticeDialogFragment.setArguments(bundle);
        return noticeDialogFragment;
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
        View root = inflater.inflate(R.layout.dialog_join_us_layout, container, false);
        // The close path reports onJoinusCloseClick, then dismisses even when no listener is set.
        root.findViewById(R.id.close_img).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(cancleClickListe!=null){
                    cancleClickListe.onJoinusCloseClick(phone);
                }
                dismiss();
            }
        });
        TextView joinButton = root.findViewById(R.id.join_us_button);
        joinButton.setOnClickListener(this);
        return root;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        WindowManager.LayoutParams lp = getDialog().getWindow().getAttributes();
        // The window is centered rather than anchored to the bottom, and its width is the full
        // screen width from DensityUtil.
        lp.gravity = Gravity.CENTER;
        lp.width = DensityUtil.getScreenWidth();
    }

    @Override
    public void onClick(View v) {
        // Only join_us_button is wired to this handler, so every call here is the join action. The
        // phone value is passed unchanged, null included.
        if (cancleClickListe != null) {
            cancleClickListe.onJoinUsClick(phone);
        }
      dismiss();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }


    public void setOnclickListen(CancleClickListen cancleClickListe){
        this.cancleClickListe=cancleClickListe;
    }

    /**
     * Both callbacks receive the phone string from the arguments, which is null if newInstance was
     * given null.
     */
    public interface CancleClickListen {
        void onJoinUsClick(String phone);
        void onJoinusCloseClick(String phone);
    }

}
