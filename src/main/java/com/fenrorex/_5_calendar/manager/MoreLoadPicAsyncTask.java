/*
 * Shows a progress indicator. On a background thread it copies the editing screen's static picture
 * list into CalEditItem.tempChangePicLists and prepares the image-type picker intent. It then
 * dismisses the progress and starts that picker for a REQUEST_PICTURE result. The background step
 * returns null when the activity is finishing or no edit item is loaded, and in that case only the
 * progress is dismissed.
 */
package com.fenrorex._5_calendar.manager;

import android.content.Intent;
import android.os.AsyncTask;

import com.fenrorex._0_photo_select._0_0type.ActImageTypeList;
import com.fenrorex._5_calendar.activity.CalEditActivity1;
import com.fenrorex._5_calendar.data.CalEditItem;
import com.fenrorex._5_calendar.data.PictureDto;
import com.fenrorex.utils.utils.AndroidUtils;

import java.util.ArrayList;

public class MoreLoadPicAsyncTask extends AsyncTask<Void, Void, Intent> {
    private final CalEditActivity1 mActivity;

    public MoreLoadPicAsyncTask(CalEditActivity1 mActivity) {
        this.mActivity = mActivity;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        if (!mActivity.isFinishing()) {
            AndroidUtils.showProgress(mActivity);
        }
    }

    @Override
    protected Intent doInBackground(Void... voids) {
        if (!mActivity.isFinishing()) {
            // Without a loaded edit item nothing is copied and no picker is opened.
            if (CalEditActivity1.sCalEditItem != null) {
                //deep copy
                CalEditItem.tempChangePicLists = new ArrayList<>();
                for (int i = 0; i < CalEditActivity1.sPicLists.size(); i++) {
                    PictureDto pictureDto = CalEditActivity1.sPicLists.get(i);
                    PictureDto newPictureDto = pictureDto.copy();
                    CalEditItem.tempChangePicLists.add(newPictureDto);
                }
                return ActImageTypeList.getIntent(mActivity, 7);
            }
        }
        return null;
    }

    @Override
    protected void onPostExecute(Intent intent) {
        // If the activity is finishing, the method returns before dismissing the progress or
        // starting the picker.
        if (mActivity.isFinishing()) {
            return;
        }
        AndroidUtils.dismissProgress();
        if (intent != null) {
            mActivity.startActivityForResult(intent, CalEditActivity1.REQUEST_PICTURE);
        }
        super.onPostExecute(intent);
    }
}
