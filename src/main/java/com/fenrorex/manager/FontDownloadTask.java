/*
 * Downloads one font file from its fontpath URL to the path the font reports, with a progress
 * indicator shown while it runs. onPreExecute shows the indicator on the UI thread. doInBackground
 * creates the font folder, copies the response to the file in 1 KB chunks and sets isResult only
 * once the copy and every close call have finished. onPostExecute hides the indicator and passes
 * isResult to the callback, so any exception along the way reaches the caller as false.
 */
package com.fenrorex.manager;

import android.os.AsyncTask;

import com.fenrorex.ZXBaseSimpleActivity;
import com.fenrorex._6_collage.api.ResponseFontsList;
import com.fenrorex._6_collage.utils.FileUtil;
import com.fenrorex.utils.utils.AndroidUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class FontDownloadTask extends AsyncTask<Void, Void, Void> {

    private final ZXBaseSimpleActivity activity;
    private final ResponseFontsList.FontsListInfo font;
    private final FontDownloadTaskCallback fontDownloadTaskCallback;

    /**
     * Stays false unless the entire download path completes without throwing.
     */
    private boolean isResult = false;


    public FontDownloadTask(ZXBaseSimpleActivity activity, ResponseFontsList.FontsListInfo font, FontDownloadTaskCallback fontDownloadTaskCallback) {
        this.activity = activity;
        this.font = font;
        this.fontDownloadTaskCallback = fontDownloadTaskCallback;
    }


    @Override
    protected void onPreExecute() {
        super.onPreExecute();

        AndroidUtils. showProgress(activity);
    }

    @Override
    protected Void doInBackground(Void... voids) {
        try {
            FileUtil.makeDefaultFolder(activity.getFilesDir().getAbsolutePath() + "/vivipri/font/");

            String fontpath = font.fontpath;


            URL url = new URL(fontpath);
            HttpURLConnection ucon = (HttpURLConnection) url.openConnection();

            File outFile = new File(font.getFilePath(activity));
            InputStream is = ucon.getInputStream();
            OutputStream os = new FileOutputStream(outFile);

            final int BUFSIZE = 1024;
            final byte[] buf = new byte[BUFSIZE];
            int len = 0;
            // read returns -1 at end of stream, which ends the loop. Each chunk writes only the
            // len bytes actually read.
            while ((len = is.read(buf)) > 0) {
                os.write(buf, 0, len);
            }

            os.close();
            is.close();
            ucon.disconnect();

            // Reached only after the streams close and the connection disconnects without an
            // exception.
            isResult = true;

        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    @Override
    protected void onPostExecute(Void aVoid) {
        super.onPostExecute(aVoid);

        AndroidUtils. dismissProgress();

        // Runs on the UI thread after the progress indicator is dismissed.
        fontDownloadTaskCallback.end(isResult);
    }


    public interface FontDownloadTaskCallback {
        void end(boolean isResult);
    }

}
