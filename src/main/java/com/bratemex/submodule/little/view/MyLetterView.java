package com.bratemex.submodule.little.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

/**
 * The big letter shown over the city list while a letter of the side index is touched.
 */
public class MyLetterView extends AppCompatTextView {

    public MyLetterView(Context context) {
        super(context);
    }

    public MyLetterView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public MyLetterView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
