/*
 * Shows the test4 layout and looks up the view fl without changing it.
 */
package com.fenrorex.test;

import android.app.Activity;
import android.os.Bundle;
import android.view.ViewGroup;

import com.fenrorex.R;

public class TestActivity4_RoundRect extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.test4);
        ViewGroup fl = findViewById(R.id.fl);

    }
}
