/*
 * Loads device images from the media store into the list the caller passed in, keeping only images
 * whose bucket name matches the requested folder. When the bucket name is empty, the image's
 * parent folder name is used instead, and the "!ALL_DIRECTORY_VIEW" marker keeps every image.
 * onPreExecute shows progress, and doInBackground clears, refills and sorts the list newest-first.
 * onPostExecute dismisses progress and fires the callback, which is the point where the refilled
 * list can be read.
 */
package com.fenrorex._0_photo_select._0_2photo_select;

import android.app.Activity;
import android.database.Cursor;
import android.os.AsyncTask;
import android.provider.MediaStore;
import android.text.TextUtils;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.fenrorex._0_photo_select.comparator.DescSort_TakenDateTime;
import com.fenrorex.model.ZXImageItem;
import com.fenrorex.utils.utils.AndroidUtils;
import com.fenrorex.utils.utils.ContentResolverUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;

public class LoadDeviceInFolderImageInfoTask_Photo extends AsyncTask<Void, Void, String> {
    private String TAG = LoadDeviceInFolderImageInfoTask_Photo.class.getSimpleName();

    private final Activity mActivity;
    private final ArrayList<ZXImageItem> mImageLists;
    private final String folderName;
    private final GetDeviceImageCallback getDeviceImageCallback;

    public  LoadDeviceInFolderImageInfoTask_Photo(Activity activity, ArrayList<ZXImageItem> imageLists, String folderName, GetDeviceImageCallback getDeviceImageCallback) {
        this.mActivity = activity;
        this.mImageLists = imageLists;
        this.folderName = folderName;
        this.getDeviceImageCallback = getDeviceImageCallback;
    }


    @Override
    protected void onPreExecute() {
        AndroidUtils.showProgress(mActivity);
    }

    @Override
    protected String doInBackground(Void... params) {

        Cursor cursor = ContentResolverUtil.getImageCursor(mActivity);
        if (cursor != null) {
            try {
                // The list is cleared only when a cursor was obtained; with a null cursor the list
                // keeps its earlier contents and the callback still fires.
                mImageLists.clear();
                while (cursor.moveToNext()) {
                    ZXImageItem imageItem = new ZXImageItem();
                    try {
                        imageItem.setCursorDefaultData(mActivity, cursor);

                        String displayName = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.BUCKET_DISPLAY_NAME));
                        if(TextUtils.isEmpty(displayName)){
                            // 버킷명이 없으면 상위 폴더명 사용
                            displayName = new File(imageItem.getOriginal_path()).getParent();

                            if (!TextUtils.isEmpty(displayName)) {
                                displayName = displayName.split("/")[displayName.split("/").length-1];
                            }
                        }

                        // Any folder other than the marker needs an exact, case-sensitive match
                        // with the resolved name.
                        if (!this.folderName.equals("!ALL_DIRECTORY_VIEW") && !(this.folderName.equals(displayName))) {
                            // 현재 선택한 폴더와 displayName이 다를때 skip
                            continue;
                        }

                        imageItem.isChecked = false;

                    } catch (Exception e) {
                        // A failure on one row, such as a null original path reaching new File,
                        // records the exception and drops only that image.
                        FirebaseCrashlytics.getInstance().recordException(e);
                        continue;
                    }
                    // 필요조건 완료후 append
                    mImageLists.add(imageItem);
                }
                Collections.sort(mImageLists, new DescSort_TakenDateTime()); // desc
            } catch (Exception e) {
                FirebaseCrashlytics.getInstance().recordException(e);
            } finally {
                AndroidUtils.dismissProgress();
                cursor.close();
            }
        }
        return "";
    }

    @Override
    protected void onPostExecute(String s) {
        AndroidUtils.dismissProgress();
        // Runs even when the cursor was null or the outer loop failed, so the callback may see a
        // partial or unchanged list.
        getDeviceImageCallback.getDeviceImage();
    }

    public interface GetDeviceImageCallback{
        void getDeviceImage();
    }
}
