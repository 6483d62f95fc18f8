/*
 * Minimal activity that only shows the clip_test_activity layout and has no logic of its own.
 */
package com.fenrorex.test;

import android.app.Activity;
import android.os.Bundle;

import com.fenrorex.R;

public class ClipTestActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.clip_test_activity);
    }
}
