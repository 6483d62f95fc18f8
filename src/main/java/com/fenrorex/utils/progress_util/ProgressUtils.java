/*
 * Owns at most one BasicProgressDim at a time. showProgress replaces any dialog that is showing
 * with a new one for the given activity, and dismissProgress hides it. The setters forward to that
 * dialog and do nothing until showProgress has been called once.
 */
package com.fenrorex.utils.progress_util;

import com.fenrorex.ZXBaseSimpleActivity;
import com.fenrorex._1_cart.facedetector.ZXFaceDetect;

public class ProgressUtils {
    public BasicProgressDim basicProgressDim; // 액티비티 정보가 누설될 수 있음.

    public void showProgress(ZXBaseSimpleActivity c) {
        try {
            if(basicProgressDim != null) {
                if(basicProgressDim.isShowing()) {
                    basicProgressDim.dismiss();
                }
            }
            // A finishing activity should no longer show a window, so no new dialog is created
            // then, and the old reference is kept.
            if(c == null || c.isFinishing()) {
                return;
            }

            basicProgressDim = new BasicProgressDim.Builder(c).create();
            // The dialog is not cancelable, so the back key and outside taps cannot close it; only
            // dismissProgress does.
            basicProgressDim.setCancelable(false);
            basicProgressDim.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void dismissProgress() {
        try {
            if(basicProgressDim != null) {
                if(basicProgressDim.isShowing()) {
                    basicProgressDim.dismiss();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setText(String string) {
        if(basicProgressDim != null) {
            basicProgressDim.setText(string);
        }
    }
    public void setProgressBar(int progress,int total) {
        if(basicProgressDim != null) {
            basicProgressDim.setProgressBar(progress, total);
        }
    }
    public void setCancelAbleFaceDetect(ZXFaceDetect zxFaceDetect){
        if(zxFaceDetect == null)
            return;

        if(basicProgressDim != null) {
            basicProgressDim.setCancelFaceDetect(zxFaceDetect);
        }
    }
}
