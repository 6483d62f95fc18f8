/*
 * Reads an image's pixel dimensions from a URL without decoding its pixels. The constructor stores
 * the URL and callback, then at once starts GetBitmapWHAsync on a background thread. That task
 * opens a connection and decodes only the header into a BitmapFactory.Options. It then hands that
 * object to Callback.end on the main thread, or null if the URL is malformed or the read fails.
 */
package com.fenrorex.model.manager.bitmap;

import android.app.Activity;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;

import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;

public class GetBitmapWH {
    private final String urlStr;
    private final Activity mActivity;
    Callback callback;

    public GetBitmapWH(Activity mActivity, String urlStr, Callback callback) {
        this.mActivity = mActivity;
        this.urlStr = urlStr;
        this.callback = callback;
        // The task is started last, so urlStr and callback are already assigned when the
        // background thread and onPostExecute read them.
        new GetBitmapWHAsync().execute();
    }

    public interface Callback {
        void end(BitmapFactory.Options options);
    }

    public class GetBitmapWHAsync extends AsyncTask<Void, Void, Void> {
        /**
         * Stays null unless the bounds decode finishes, so the callback sees null for any caught
         * failure.
         */
        private BitmapFactory.Options options;

        @Override
        protected Void doInBackground(Void... voids) {
            try {
                BitmapFactory.Options options = new BitmapFactory.Options();
                URL url = new URL(urlStr);
                URLConnection con = url.openConnection();
                InputStream is = con.getInputStream();
                // With inJustDecodeBounds set, decodeStream fills outWidth, outHeight and
                // outMimeType and allocates no bitmap, so large images cost no memory here.
                options.inJustDecodeBounds = true;
                BitmapFactory.decodeStream(is, null, options);
                // Published only after decodeStream returns; if openConnection or getInputStream
                // throws, the field stays null.
                this.options = options;
                is.close();
            } catch (MalformedURLException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            // Runs on the main thread after doInBackground, so the callback can touch UI directly.
            callback.end(options);
        }
    }
}
