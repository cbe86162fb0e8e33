/*
 * Centered dialog that shows an amount string with a leading plus sign, plus a close button.
 * newInstance stores the string under "money" in the arguments and onCreate reads it back, so the
 * amount survives recreation. The only action is closing; nothing is reported back to the host.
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

public class MoneyEncourageDialog extends DialogFragment implements View.OnClickListener {

    private String money;
    public static MoneyEncourageDialog newInstance(String money) {
        MoneyEncourageDialog noticeDialogFragment = new MoneyEncourageDialog();
        Bundle bundle=new Bundle();
        bundle.putString("money",money);
        noticeDialogFragment.setArguments(bundle);
        return noticeDialogFragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        money = getArguments().getString("money");
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        // A transparent window background leaves only the inflated layout visible.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getDialog().getWindow().getAttributes().windowAnimations = R.style.MenuDialogAnim;
        View root = inflater.inflate(R.layout.dialog_encourage_layout, container, false);
        // The close button dismisses directly through an inner listener rather than through the
        // fragment's own onClick.
        root.findViewById(R.id.close_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        TextView moneyTV = root.findViewById(R.id.get_money);
        // String concatenation builds the label: "25" shows as "+25", and a null amount shows as
        // "+null".
        moneyTV.setText("+"+money);
        return root;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Window attributes are set here, after the dialog window exists, to center it and span
        // the screen width from DensityUtil.
        WindowManager.LayoutParams lp = getDialog().getWindow().getAttributes();
        lp.gravity = Gravity.CENTER;
        lp.width = DensityUtil.getScreenWidth();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

}
