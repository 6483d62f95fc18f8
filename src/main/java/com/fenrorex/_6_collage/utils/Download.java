/*
 * Downloads a collage background image from its file_url to a local file on an AsyncTask thread.
 * doInBackground makes sure the background folder under the app files directory exists, then
 * copies the HTTP response body into backgroundFullName in 1 KB chunks. isResult becomes true only
 * after the copy finishes and the streams are closed. onPostExecute calls the completion listener
 * only in that case, so a download that throws reports nothing to the caller.
 */
package com.fenrorex._6_collage.utils;

import android.app.Activity;
import android.os.AsyncTask;

import com.fenrorex._6_collage.api.CollageBackGroundDto;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class Download {
    public static class BackGroundImageDownloadTask extends AsyncTask<Object, Void, Void> {
        private String TAG;
        private Activity mActivity;
        boolean isResult = false;
        CollageBackGroundDto collageBackGroundDto;
        String backgroundFullName;
        OnDownloadComplete onDownloadComplete;

        public BackGroundImageDownloadTask(Activity mActivity, CollageBackGroundDto collageBackGroundDto, String backgroundFullName, OnDownloadComplete onDownloadComplete) {
            this.mActivity = mActivity;
            this.collageBackGroundDto = collageBackGroundDto;
            this.backgroundFullName = backgroundFullName;
            this.onDownloadComplete = onDownloadComplete;
        }


        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Object... objects) {
            try{
                String downloadUrl = collageBackGroundDto.file_url;

                // The folder is fixed, while the target file path comes from the caller, so this
                // step only ensures the default directory exists.
                FileUtil.makeDefaultFolder(mActivity.getFilesDir().getAbsolutePath()+ "/vivipri/background/");

                URL url = new URL(downloadUrl);//File Url.
                HttpURLConnection urlConnection= (HttpURLConnection)url.openConnection();
                File file = new File(backgroundFullName);
                InputStream inputStream = urlConnection.getInputStream();
                OutputStream outputStream = new FileOutputStream(file);
                byte[] buffer = new byte[1024];
                int bufferLength = 0;
                // read() returns -1 at end of stream, and the > 0 test stops the loop there.
                while((bufferLength = inputStream.read(buffer))>0){
                    outputStream.write(buffer,0,bufferLength);
                }
                outputStream.close();
                inputStream.close();
                urlConnection.disconnect();

                isResult = true;
                return null;
            }catch (Exception e){
                e.printStackTrace();
            }
            return null;
        }


        @Override
        protected void onPostExecute(Void unused) {
            super.onPostExecute(unused);
            // Runs on the main thread, so the listener can update views directly with the saved
            // file path.
            if(isResult){
                onDownloadComplete.downloadComplete(collageBackGroundDto, backgroundFullName);
            }
        }

        public interface OnDownloadComplete{
            public void downloadComplete(CollageBackGroundDto collageBackGroundDto, String fileFullName);
        }
    }
}
