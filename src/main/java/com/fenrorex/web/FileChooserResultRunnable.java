/*
 * Runs on a worker thread to turn a file chooser result Intent into one Uri. It hands that Uri to
 * the activity's pending single-Uri callback and clears the callback. It then posts the progress
 * dismissal back to the UI thread.
 */
package com.fenrorex.web;

import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import com.fenrorex.utils.webUtil.WebUtils;

class FileChooserResultRunnable implements Runnable {
    final WebViewActivity activity;
    final Intent data;

    FileChooserResultRunnable(WebViewActivity activity, Intent data) {
        this.activity = activity;
        this.data = data;
    }

    @Override
    public void run() {
        Uri result = WebUtils.getResultUri_5_inThread(activity.mActivity, data);
        Log.d(getClass().getName(), "openFileChooser : " + result);
        activity.mUploadMessage.onReceiveValue(result);
        activity.mUploadMessage = null;
        activity.mActivity.runOnUiThread(new FileChooserDismissRunnable(this));
    }
}
