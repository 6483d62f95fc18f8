/*
 * Turns a FineItem into a local file on a background thread and reports it through
 * GetFileInputStream.end on the main thread. Items whose orderKind AndroidUtils.isNetwork accepts
 * give two nulls. Local items whose path PhotoUtils.isContainHeic flags are decoded with Glide and
 * re-encoded as a JPEG in the app cache; that file comes back as heicTempFile. Other local paths
 * come back as originFile. In every branch at most one of the two files is non-null, and both are
 * null when conversion fails.
 */
package com.fenrorex.model.manager.bitmap;

import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.util.Log;

import com.bumptech.glide.Glide;
import com.fenrorex.ZXApplication;
import com.fenrorex.model.FineItem;
import com.fenrorex.utils.PhotoUtils;
import com.fenrorex.utils.utils.AndroidUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.concurrent.ExecutionException;

public class GetFileInputStreamManager {

    private static String TAG = GetFileInputStreamManager.class.getSimpleName();

    public GetFileInputStream getFileInputStream;
    public FineItem item;

    public interface GetFileInputStream {
        void end(File originFile, File heicTempFile);
    }

    public GetFileInputStreamManager(FineItem item, GetFileInputStream getFileInputStream) {
        this.getFileInputStream = getFileInputStream;
        this.item = item;
        // Starting the task last ensures item and the callback are set before doInBackground reads
        // them.
        new AsyncFileInput().execute();
    }

    public class AsyncFileInput extends AsyncTask {
        /**
         * Written in doInBackground and read in onPostExecute; AsyncTask makes the background
         * writes visible on the main thread.
         */
        File originFile = null;
        File heicTempFile = null;

        @Override
        protected Object doInBackground(Object[] params) {
            Log.d(TAG, "item.orderKind:" + item.orderKind);

            try {
                if (AndroidUtils.isNetwork(item.orderKind)) { // 네트워크 기반
                    this.originFile = null;
                    this.heicTempFile = null;
                } else { // 안드로이드 기반
                    String original_path = item.getOriginal_path();
                    if (PhotoUtils.isContainHeic(item.getOriginal_path())) {
                        // The name is the current milliseconds plus the source file name plus
                        // .jpg, so repeated conversions of one source get distinct cache files.
                        heicTempFile = new File(ZXApplication.getAppContext().getCacheDir(), System.currentTimeMillis() + AndroidUtils.getFileName(original_path) + ".jpg");
                        // submit().get() blocks this background thread until Glide finishes
                        // decoding; a failed load surfaces as ExecutionException and an
                        // interrupted wait as InterruptedException.
                        Bitmap bitmap = Glide.with(ZXApplication.getAppContext()).asBitmap().load(original_path).submit().get();

                        FileOutputStream out = new FileOutputStream(heicTempFile);
                        // Quality 100 keeps the JPEG re-encode as close to the decoded image as
                        // JPEG allows.
                        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
                        out.close();
                        // Removal is only scheduled for VM exit, so the file stays in the cache
                        // dir until then unless someone deletes it.
                        heicTempFile.deleteOnExit();
                    } else {
                        originFile = new File(original_path);
                    }
                }
            } catch (IOException | ExecutionException | InterruptedException e) {
                e.printStackTrace();
                // Deletes any partly written JPEG so a failed conversion leaves no half-written
                // file in the cache.
                if (heicTempFile != null) {
                    heicTempFile.delete();
                    heicTempFile = null;
                }
            }

            return null;
        }

        @Override
        protected void onPostExecute(Object o) {
            super.onPostExecute(o);
            // heicTempFile is assigned before conversion, and is cleared again if conversion fails.
            getFileInputStream.end(originFile, heicTempFile);
        }
    }


}
