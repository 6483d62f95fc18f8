/*
 * Drives the guidance text shown over the AR scene as wall detection and frame placement progress.
 * The constructor shows the start message and schedules two delayed hints on the main looper.
 * tapRedWall_OnlyOnceAlert and afterTap set flags that those hints check, so later progress keeps
 * older prompts from returning. afterTap also hides the alert container five seconds after its
 * latest call.
 */
package com.fenrorex.ar.manager;

import android.content.res.Resources;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fenrorex.R;
import com.fenrorex.ar.SceneActivity;

public class TextAlertManager {

    public boolean isText_DetectedWall = false; // Detected Wall 인식 됐는지
    public boolean isText_Timer_Init = false;
    public boolean isHangingFrame = false;

    public SceneActivity activity;
    private TextView tvProcessAlert;
    private ViewGroup viewTvAlert;

    public TextAlertManager(
            SceneActivity activity,
            TextView tvProcessAlert,
            ViewGroup viewTvAlert
    ) {

        this.activity = activity;
        this.tvProcessAlert = tvProcessAlert;
        this.viewTvAlert = viewTvAlert;
        viewTvAlert.setVisibility(View.VISIBLE);

        // The resources field, declared at the bottom of the class, is assigned here before any
        // method reads it.
        Resources resources = this.resources = this.activity.getResources();
        // The flag starts false in every new instance, so each constructor call schedules its own
        // timers.
        if (!isText_Timer_Init) {
            tvProcessAlert.setText(resources.getString(R.string.ar_dialog_start));
            // 7초 후 안내 변경, 다시 10초 후 안내 변경. 이미 벽 발견하면 마지막 안내는 하지 않음
            Handler handler = new Handler(Looper.getMainLooper());
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    isText_Timer_Init = false;
                    // These posts are never removed; at 7 s this text is shown only if no wall
                    // or after-tap message has been shown yet.
                    if (!isText_DetectedWall && !isHangingFrame) {
                        tvProcessAlert.setText(resources.getString(R.string.ar_dialog_move_well_after_show_yellow));
                    }
                    Handler handler = new Handler(Looper.getMainLooper());
                    // This runnable is posted from inside the first one, so it fires 17 s after
                    // construction. It ignores isHangingFrame, so it can replace the after-tap
                    // message.
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (!isText_DetectedWall) {
                                tvProcessAlert.setText(resources.getString(R.string.ar_dialog_slow_move_until_show_red_wall));
                            }
                        }
                    }, 10000);
                }
            }, 7000);
            isText_Timer_Init = true;
        }
    }

    /**
     * afterTap 안내를 5초 뒤 숨기기 위한 용도
     */
    Handler handler_textRemove = new Handler(Looper.myLooper());
    /**
     * This hides the whole container rather than clearing the text. The next
     * tapRedWall_OnlyOnceAlert or afterTap call shows it again.
     */
    Runnable runnable_textRemove = new Runnable() {
        @Override
        public void run() {
            if (viewTvAlert == null)
                return;
            viewTvAlert.setVisibility(View.GONE);
        }
    };

    public void tapRedWall_OnlyOnceAlert() {
        isText_DetectedWall = true;

        tvProcessAlert.setText(resources.getString(R.string.ar_dialog_touch_red_well));
        viewTvAlert.setVisibility(View.VISIBLE);
    }

    public void afterTap() {
        isHangingFrame = true;
        
        tvProcessAlert.setText(resources.getString(R.string.ar_dialog_after_hanging_frame));
        viewTvAlert.setVisibility(View.VISIBLE);

        // Removing the pending hide first restarts the countdown. For example, taps at 0 s and 3 s
        // hide the view at 8 s rather than 5 s.
        handler_textRemove.removeCallbacks(runnable_textRemove);
        handler_textRemove.postDelayed(runnable_textRemove, 5000);
    }

    private Resources resources;
}
