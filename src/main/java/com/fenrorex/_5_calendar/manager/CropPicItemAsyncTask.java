/*
 * Prepares a crop of one layout photo and opens the crop screen. The constructor puts the layout
 * in a static field of CalEditActivity1, and doInBackground stores a copy of it in the activity as
 * a backup. onPostExecute then starts CalCropActivity for a result under REQUEST_CROP while a
 * progress indicator is shown.
 */
package com.fenrorex._5_calendar.manager;

import android.content.Intent;
import android.os.AsyncTask;

import com.fenrorex._5_calendar.activity.CalEditActivity1;
import com.fenrorex._5_calendar.crop.activitiy.CalCropActivity;
import com.fenrorex._5_calendar.data.CalLayoutDto;
import com.fenrorex.utils.utils.AndroidUtils;

public class CropPicItemAsyncTask extends AsyncTask<Object, Void, Void> {
    private final CalEditActivity1 mActivity;
    private final CalLayoutDto popupCalLayoutDto;

    public CropPicItemAsyncTask(CalEditActivity1 activity, CalLayoutDto calLayoutDto) {
        mActivity = activity;
        popupCalLayoutDto = calLayoutDto;
        CalEditActivity1.cropLayoutDto_Popup = calLayoutDto;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        AndroidUtils.showProgress(mActivity);
    }

    @Override
    protected Void doInBackground(Object... params) {
        try {
            String sessionId = popupCalLayoutDto.getsSessionId();
            String cpKey = popupCalLayoutDto.getsPageId();
            String clKey = popupCalLayoutDto.getsLayoutID();
            // The copy is made with the layout's own session, page and layout keys. If the copy
            // throws, the backup field keeps its previous value.
            mActivity.cropLayoutDtoBackup = popupCalLayoutDto.copy(sessionId, cpKey, clKey);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    protected void onPostExecute(Void aVoid) {
        super.onPostExecute(aVoid);
        // Without a current edit item that has pages, the crop screen is not opened.
        if (CalEditActivity1.sCalEditItem == null || CalEditActivity1.sCalEditItem.getPageArray() == null)
            return;

        AndroidUtils.dismissProgress();

        Intent intent = CalCropActivity.getIntent(mActivity);
        mActivity.startActivityForResult(intent, CalEditActivity1.REQUEST_CROP);
    }
}
