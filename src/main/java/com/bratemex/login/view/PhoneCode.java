/*
 * Keyboard input goes to a hidden EditText. After every change its text is spread over four digit
 * boxes, and at full length the listener receives the code. clear empties the EditText, which
 * blanks the boxes through the same watcher.
 */
package com.bratemex.login.view;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.bratemex.R;

/**
 * The SMS code input: one box per digit over a hidden EditText; tells its listener when all the
 * digits are typed.
 */
public class PhoneCode extends FrameLayout {
    private EditText mEditText;
    private TextView[] mBoxes;
    private OnInputListener mListener;

    public PhoneCode(Context context) {
        this(context, null);
    }

    public PhoneCode(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.view_phone_code, this, true);
        // The number of boxes sets the code length, so with four boxes the listener fires at four
        // characters.
        mBoxes = new TextView[]{(TextView) findViewById(R.id.phone_code_1), (TextView) findViewById(R.id.phone_code_2),
                (TextView) findViewById(R.id.phone_code_3), (TextView) findViewById(R.id.phone_code_4)};
        mEditText = (EditText) findViewById(R.id.phone_code_edit);
        mEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // For example, "12" fills boxes one and two and blanks three and four, so deleting
                // a digit also clears its box.
                String code = s.toString();
                for (int i = 0; i < mBoxes.length; i++) {
                    mBoxes[i].setText(i < code.length() ? String.valueOf(code.charAt(i)) : "");
                }
                // Fires on every change that leaves exactly four characters. Longer text shows
                // only its first four characters and does not fire.
                if (mListener != null && code.length() == mBoxes.length) {
                    mListener.onSucess(code);
                }
            }
        });
    }

    public void setOnInputListener(OnInputListener listener) {
        mListener = listener;
    }

    public String getPhoneCode() {
        return mEditText.getText().toString();
    }

    public void clear() {
        // Passes through afterTextChanged with length 0, so the boxes blank and the listener is
        // not called.
        mEditText.setText("");
    }

    public interface OnInputListener {
        void onSucess(String code);
    }
}
