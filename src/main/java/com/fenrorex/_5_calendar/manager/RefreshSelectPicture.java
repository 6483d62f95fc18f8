/*
 * Runs the picture fragment's selection refresh on a background thread while a progress indicator
 * is shown. Afterwards, on the main thread, it applies the result through afterSetNowSelectImages,
 * fires the optional completion callback and hides the progress. Each stage is skipped once the
 * activity is finishing.
 */
package com.fenrorex._5_calendar.manager;

import android.app.Activity;
import android.os.AsyncTask;

import com.fenrorex._5_calendar.fragment.CalEditPictureFragment;
import com.fenrorex.utils.utils.AndroidUtils;

public class RefreshSelectPicture extends AsyncTask<Void, Void, Void> {
    private Activity editCalendarActivity;
    private CalEditPictureFragment calEditPictureFragment;
    private RefreshPicInterface refreshPicInterface;


    public RefreshSelectPicture(Activity activity, CalEditPictureFragment calEditPictureFragment, RefreshPicInterface refreshPicInterface) {
        this.editCalendarActivity = activity;
        this.calEditPictureFragment = calEditPictureFragment;
        this.refreshPicInterface = refreshPicInterface;
    }


    @Override
    protected void onPreExecute() {
        // Returning early here means no progress indicator is shown for an activity that is
        // already finishing.
        if(editCalendarActivity.isFinishing()) return;
        AndroidUtils.showProgress(editCalendarActivity);
        super.onPreExecute();
    }

    @Override
    protected Void doInBackground(Void... voids) {
        calEditPictureFragment.refreshSelectPicture();
        return null;
    }

    @Override
    protected void onPostExecute(Void aVoid) {
        super.onPostExecute(aVoid);
        if(editCalendarActivity.isFinishing()) return;
        calEditPictureFragment.afterSetNowSelectImages();
        if(refreshPicInterface!=null){
            refreshPicInterface.end();
            // Cleared after the call so the callback fires at most once for this task.
            refreshPicInterface = null;
        }

        AndroidUtils.dismissProgress();
    }


    public interface RefreshPicInterface{
        void end();
    }
}
