/*
 * Shows a transparent hint popup that swaps between a pinch image and a zoom image every 500 ms
 * until it closes. setupData must run before setupUI, because setupUI schedules the swap task on
 * the handler that setupData creates. A tap on the "don't show again" row toggles the checkbox.
 * Pressing back saves whether the popup may appear again, and both back and destroy cancel the
 * swap.
 */
package com.fenrorex.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenrorex.R;
import com.fenrorex.ZXBaseSimpleActivity;
import com.fenrorex.ZXPreferences;
import com.fenrorex.view.CheckableImageView;

public class ActPinchZoomPopup extends ZXBaseSimpleActivity {

    public static Intent getIntent(Context context) {
        return new Intent(context, ActPinchZoomPopup.class);
    }

    private CheckableImageView chkClose;
    private ViewGroup btn_close_again;
    private TextView txtBtnClose;
    private ImageView iv_pinch;
    /**
     * Picks which drawable the next swap shows; it starts true, so the first swap shows the zoom
     * image.
     */
    private boolean isPinchImage;

    private Handler handler;
    private Runnable imgSwapTask;
    private static final int IMAGE_SWAP_INTERVAL = 500; // 500ms

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setupData();
        setupUI();
        super.onCreate(savedInstanceState);
        getWindow().getDecorView().setBackgroundColor(getResources().getColor(R.color.transparent));
    }

    @Override
    protected void setupUI() {
        setContentView(R.layout.activity_act_pinch_zoom_popup);

        chkClose = (CheckableImageView) findViewById(R.id.chkClose);
        btn_close_again = (ViewGroup) findViewById(R.id.btn_close_again);
        txtBtnClose = (TextView) findViewById(R.id.txtBtnClose);
        iv_pinch = (ImageView) findViewById(R.id.iv_pinch);
        btn_close_again.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The whole row toggles the checkbox, so the user does not have to hit the small
                // box itself.
                chkClose.setChecked(!chkClose.isChecked());
            }
        });
        txtBtnClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // The first swap is delayed by one interval, so the image from the layout stays on screen
        // for 500 ms before it changes.
        handler.postDelayed(imgSwapTask, IMAGE_SWAP_INTERVAL);
    }

    @Override
    protected boolean setupData() {
        isPinchImage = true;
        handler = new Handler(Looper.getMainLooper());
        imgSwapTask = new Runnable() {
            @Override
            public void run() {
                // The null check skips the swap, but the task still reschedules itself further
                // down.
                if (iv_pinch != null) {
                    if (isPinchImage) {
                        iv_pinch.setImageResource(R.drawable.image_select_zoom);
                    } else {
                        iv_pinch.setImageResource(R.drawable.image_select_pinch);
                    }
                    isPinchImage = !isPinchImage;
                }

                // The task reschedules itself and keeps running until it is removed;
                // onBackPressed and onDestroy remove it.
                handler.postDelayed(this, IMAGE_SWAP_INTERVAL);
            }
        };

        return true;
    }

    @Override
    public void onBackPressed() {
        // The stored flag is the opposite of the checkbox, so a checked box saves false and the
        // popup is not allowed to show again.
        ZXPreferences.getInstance().setAllowPinchToZoomPopup(!chkClose.isChecked());
        // Stop the image swap task
        handler.removeCallbacks(imgSwapTask);
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        handler.removeCallbacks(imgSwapTask);
        super.onDestroy();
    }
}
