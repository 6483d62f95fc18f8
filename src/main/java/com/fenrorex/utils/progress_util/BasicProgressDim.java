/*
 * Shows a full-screen dimmed loading dialog with an animated spinner, optional message text and an
 * optional progress bar. On devices with less than 4 GB of memory it also shows a button that
 * cancels face detection. Builder.create inflates view_base_progress_dim and sets it as the
 * content view. The setters look their views up by id, so they only work on dialogs built through
 * Builder.
 */
package com.fenrorex.utils.progress_util;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.fenrorex.R;
import com.fenrorex._1_cart.facedetector.ZXFaceDetect;

public class BasicProgressDim extends Dialog {
    private static String TAG = "BasicProgressDim";

    private final Activity mActivity;
    private ProgressBar progress2;
    private TextView     tv_progress;
    private View btn_cancel_face_detect;

    /**
     * FLAG_LAYOUT_NO_LIMITS lets the dim window extend past the screen's decor bounds, so it can
     * cover the status and navigation bar areas.
     */
    public BasicProgressDim(Activity activity) {
        super(activity, R.style.Dialog_Full_100_dim);
        mActivity = activity;

        Window window = getWindow();

        if (window != null) {
            window.setFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS,
                    WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    public void setText(String text) {
        // The view is looked up on every call. Without the content view set by Builder.create,
        // findViewById returns null and this line throws.
        tv_progress = (TextView) findViewById(R.id.tv_progress);
        tv_progress.setVisibility(View.VISIBLE);
        tv_progress.setText(text);

    }
    public void setProgressBar(int progress, int total) {
        progress2 = (ProgressBar) findViewById(R.id.progress2);
        progress2.setVisibility(View.VISIBLE);

        // The max is set before the progress so the new progress is checked against the new total;
        // for example, 50 of 200 is not clipped by an older max of 100.
        progress2.setMax(total);
        progress2.setProgress(progress);


    }
    public void setCancelFaceDetect(ZXFaceDetect zxFaceDetect){

        // This only attaches the click listener; the Builder alone decides whether the button is
        // visible.
        btn_cancel_face_detect = findViewById(R.id.btn_cancel_face_detect);
        if(btn_cancel_face_detect != null) {
            btn_cancel_face_detect.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    zxFaceDetect.setCancelFaceDetect();
                }
            });
        }

    }

    public static class Builder {
        private Activity activity;
        private TextView btn_cancel_face_detect;

        public Builder(Activity activity) {
            this.activity = activity;
        }

        public BasicProgressDim create() {
            // Total device memory is read once per dialog to decide whether the cancel button
            // appears.
            ActivityManager actMgr = (ActivityManager) activity.getSystemService(Context.ACTIVITY_SERVICE);
            ActivityManager.MemoryInfo memInfo = new ActivityManager.MemoryInfo();
            actMgr.getMemoryInfo(memInfo);
            final BasicProgressDim dim = new BasicProgressDim(activity);

            LayoutInflater inflater = LayoutInflater.from(activity);
            View customView = inflater.inflate(R.layout.view_base_progress_dim, null);
            dim.setContentView(customView);
            btn_cancel_face_detect = (TextView) customView.findViewById(R.id.btn_cancel_face_detect);
            // the cancel button is only offered on devices with less than 4 GB of memory
            if (4294967296L <= memInfo.totalMem) {
                btn_cancel_face_detect.setVisibility(View.GONE);
            } else {
                btn_cancel_face_detect.setVisibility(View.VISIBLE);
                String btn_cancel_face_detect_text = activity.getResources().getString(R.string.cancel_face_detect);
                btn_cancel_face_detect.setText(btn_cancel_face_detect_text);
            }

            ImageView spinner = (ImageView) customView.findViewById(R.id.iv_progress);
            Glide.with(activity).load(R.drawable.progress).into(spinner);

            return dim;
        }
    }


}
