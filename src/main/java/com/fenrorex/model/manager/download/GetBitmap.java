/*
 * Downloads and fully decodes a bitmap from a URL on a background thread. It passes the bitmap to
 * the callback on the main thread, or null on any exception or undecodable data. The static
 * getBitmap creates and executes an instance in one call; each instance runs once, as AsyncTask
 * allows.
 */
package com.fenrorex.model.manager.download;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.util.Log;

import java.io.InputStream;
import java.net.URL;

public class GetBitmap extends AsyncTask<Void, Void, Void> {
    private static final String TAG = GetBitmap.class.getSimpleName();
    final GetBitmap_Callback getBitmap_callback;
    final String fileUrl;
    Bitmap bitmap;

    public static void getBitmap(String sourceUrl, GetBitmap_Callback getBitmap_callback) {
        GetBitmap getBitmap = new GetBitmap(sourceUrl, getBitmap_callback);
        getBitmap.execute();
    }

    public GetBitmap(String fileUrl, GetBitmap_Callback getBitmap_callback) {
        this.fileUrl = fileUrl;
        this.getBitmap_callback = getBitmap_callback;
    }

    @Override
    protected Void doInBackground(Void... voids) {
        try {
            URL url = new URL(fileUrl);
            // getContent yields an InputStream for image responses; decodeStream returns null for
            // data it cannot decode, and any exception leaves bitmap null.
            bitmap = BitmapFactory.decodeStream((InputStream) url.getContent());
        } catch (Exception e) {
            Log.d(TAG, e.toString());
        }
        return null;
    }

    @Override
    protected void onPostExecute(Void aVoid) {
        super.onPostExecute(aVoid);
        getBitmap_callback.get(bitmap);
    }

    public interface GetBitmap_Callback {
        void get(Bitmap bitmap);
    }

}
