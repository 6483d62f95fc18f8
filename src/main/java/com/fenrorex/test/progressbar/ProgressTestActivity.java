/*
 * Inflates the progress test layout, looks up its progress bar and image view, and asks
 * AndroidUtils to show a progress display for this activity.
 */
package com.fenrorex.test.progressbar;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.fenrorex.R;
import com.fenrorex.utils.utils.AndroidUtils;

public class ProgressTestActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setContentView must run before the findViewById lookups below, or they return null.
        setContentView(R.layout.activity_progress_test);


        ProgressBar pb = findViewById(R.id.pb) ;
        ImageView iv = findViewById(R.id.iv) ;

        AndroidUtils.showProgress(this);

    }
}
