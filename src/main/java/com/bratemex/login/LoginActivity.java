package com.bratemex.login;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bratemex.R;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

/**
 * Sign-in: the phone number (the code is asked on LoginActivity2) or WeChat.
 */
public class LoginActivity extends AppCompatActivity {
    @BindView(R.id.phone_number)
    EditText phoneNumber;
    @BindView(R.id.loging_button)
    Button logingButton;
    @BindView(R.id.user_agreement)
    TextView userAgreement;
    @BindView(R.id.user_private)
    TextView userPrivate;
    @BindView(R.id.wei_xin_login_ll)
    LinearLayout weiXinLoginLl;
    @BindView(R.id.wei_xin_logo)
    ImageView weiXinLogo;
    @BindView(R.id.login_title)
    TextView loginTitl;
    @BindView(R.id.login_bind_dst)
    TextView bindDst;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        ButterKnife.bind(this);
    }

    @OnClick({R.id.loging_button, R.id.user_agreement, R.id.user_private, R.id.wei_xin_login_ll, R.id.close_button})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.close_button:
                finish();
                break;
            default:
                break;
        }
    }
}
