/*
 * Activity that only shows the activity_empty layout and adds no behaviour of its own.
 */
package com.bratemex;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

public class EmptyActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_empty);
    }
}
