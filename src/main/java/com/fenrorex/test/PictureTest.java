/*
 * Test screen that, when created, scans the device's image store on a background thread into a
 * list of ZXImageItem, keeping only rows whose file exists. It then logs how many items were found
 * and how long one pass over the list takes. doInBackground fills the list and onPostExecute reads
 * it; AsyncTask runs onPostExecute on the main thread only after doInBackground finishes, and that
 * order is what makes the shared list safe to read.
 */
package com.fenrorex.test;

import android.database.Cursor;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;

import com.fenrorex.R;
import com.fenrorex.ZXBaseSimpleActivity;
import com.fenrorex._0_photo_select.comparator.DescSort_TakenDateTime;
import com.fenrorex.model.ZXImageItem;
import com.fenrorex.utils.utils.ContentResolverUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class PictureTest extends ZXBaseSimpleActivity {
    /**
     * Cleared and refilled on each run of the task; if the cursor is null it stays empty, so the
     * logs report zero.
     */
    private List<ZXImageItem> mImageList = new ArrayList<>();
    private String TAG = PictureTest.class.getSimpleName();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.picture_test_activity);

        LoadDeviceInFolderImageInfoTaskTest loadDeviceInImageInfoTask = new LoadDeviceInFolderImageInfoTaskTest();
        loadDeviceInImageInfoTask.execute();
    }

    private class LoadDeviceInFolderImageInfoTaskTest extends AsyncTask<Void, Void, String> {

        public LoadDeviceInFolderImageInfoTaskTest() {
        }

        @Override
        protected void onPreExecute() {

        }

        @Override
        protected String doInBackground(Void... params) {
            // A null cursor only logs an error; the task still completes and onPostExecute runs
            // with an empty list.
            Cursor cursor = ContentResolverUtil.getImageCursor(PictureTest.this);

            if (cursor != null) {

                try {
                    mImageList.clear();

                    while (cursor.moveToNext()) {
                        // Each row has its own try block, so a missing column
                        // (getColumnIndexOrThrow) or any other failure drops only that row and the
                        // scan continues.
                        try {
                            ZXImageItem item = new ZXImageItem();

                            item.imageStorageType = 0;//로컬
                            item.displayName = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.ImageColumns.DISPLAY_NAME));
                            item.setOriginalPath(cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.ImageColumns.DATA)));
                            item.fileSize = cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Images.ImageColumns.SIZE));
                            item.width = cursor.getInt(cursor.getColumnIndexOrThrow(MediaStore.Images.ImageColumns.WIDTH));
                            item.height = cursor.getInt(cursor.getColumnIndexOrThrow(MediaStore.Images.ImageColumns.HEIGHT));
                            item.id = cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Images.ImageColumns._ID));
                            item.isChecked = false;
                            item.setOrientationDegree(cursor.getInt(cursor.getColumnIndexOrThrow(MediaStore.Images.ImageColumns.ORIENTATION)));

                            String dateAddedSec = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.ImageColumns.DATE_ADDED));
                            String dateTakenMilli = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.ImageColumns.DATE_TAKEN));

                            // Rows whose DATA path does not point to an existing file are left
                            // out.
                            if (new File(item.getOriginal_path()).exists()) {
                                item.orderKind = 1;//파일

                                // takenDateTime is kept as a millisecond string. It uses
                                // DATE_TAKEN if present, otherwise DATE_ADDED, which is in
                                // seconds, with "000" appended (so "123" becomes "123000"), and
                                // otherwise thirteen zeros.
                                if (TextUtils.isEmpty(dateTakenMilli)) {
                                    if (TextUtils.isEmpty(dateAddedSec)) {
                                        item.takenDateTime = "0000000000000";
                                    } else {
                                        item.takenDateTime = dateAddedSec + "000";
                                    }
                                } else {
                                    item.takenDateTime = dateTakenMilli;
                                }
                                // dateAdded gets the same seconds-to-milliseconds suffix; it is
                                // not set at all when DATE_ADDED is empty.
                                if (!TextUtils.isEmpty(dateAddedSec))
                                    item.dateAdded = dateAddedSec + "000";

                                mImageList.add(item);
                            }
                        } catch (Exception e) {
                            // skip rows that cannot be read
                        }
                    }

                    // Sorting runs once, after all rows are read. An exception here or outside the
                    // row loop is printed, and finally still closes the cursor.
                    Collections.sort(mImageList, new DescSort_TakenDateTime());
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    cursor.close();
                }
            } else {
                Log.e(TAG, "cursor loading failed");
            }
            return "";
        }

        @Override
        protected void onPostExecute(String pathAlbum) {
            // Times a loop that only fetches each item, then logs the elapsed time in seconds as a
            // float; for example, 250 ms logs 0.25.
            long time = System.currentTimeMillis();
            Log.d(TAG, "!@#$ mImageList.size():" + mImageList.size());
            for(int i = 0; i < mImageList.size(); i++){
                ZXImageItem zxImageItem = mImageList.get(i);
            }
            Log.d(TAG, "!@#$ mImageList.size():" + mImageList.size());
            long time2 = System.currentTimeMillis();
            Log.d(TAG, "!@#$ mImageList.size():" + (time2-time)/1000.0f);

            Log.d(TAG, "!@#$ success:0 faile:" + mImageList.size());
        }
    }
}
