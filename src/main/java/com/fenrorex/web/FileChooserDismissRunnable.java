/*
 * UI-thread step posted by FileChooserResultRunnable that closes the progress indicator once the
 * picked file has been delivered.
 */
package com.fenrorex.web;

import com.fenrorex.utils.utils.AndroidUtils;

class FileChooserDismissRunnable implements Runnable {
    final FileChooserResultRunnable result;

    FileChooserDismissRunnable(FileChooserResultRunnable result) {
        this.result = result;
    }

    @Override
    public void run() {
        AndroidUtils.dismissProgress();
    }
}
