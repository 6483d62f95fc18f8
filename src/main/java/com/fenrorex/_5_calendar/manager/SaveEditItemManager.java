/*
 * Saves the calendar being edited into the basket on a background thread, then updates the editor.
 * SaveEditItemAsync shows progress and calls processInsertBasket with the static sCalEditItem and
 * sPicLists of CalEditActivity1. On success it stores the returned item back into sCalEditItem,
 * re-initialises the individual view fragment if one exists, and calls afterSave. afterSave hides
 * the progress and, depending on the mode, shows a basket toast or opens the basket screen for a
 * result. A null or unsuccessful result shows a failure popup instead.
 */
package com.fenrorex._5_calendar.manager;

import android.content.Intent;
import android.os.AsyncTask;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.fenrorex.R;
import com.fenrorex._5_calendar._0_basket.CalBasketActivity;
import com.fenrorex._5_calendar.activity.CalEditActivity1;
import com.fenrorex._5_calendar.calendarutil.CalendarUtils;
import com.fenrorex._5_calendar.data.ProcessBasket;
import com.fenrorex._5_calendar.enum_.SAVE_MODE;
import com.fenrorex._5_calendar.fragment.CalIndividualViewFragment;
import com.fenrorex.dialog.PopupUtil;
import com.fenrorex.utils.toasts.ToastUtils;
import com.fenrorex.utils.utils.AndroidUtils;

public class SaveEditItemManager {
    private static String TAG = SaveEditItemManager.class.getSimpleName();


    public static void saveEditItem(final CalEditActivity1 mActivity, SAVE_MODE mode) {
        new SaveEditItemAsync(mActivity, mode).execute();
    }


    public static void afterSave(final CalEditActivity1 mActivity, SAVE_MODE mode) {
        AndroidUtils.dismissProgress();

        // Any other mode only dismisses the progress.
        if (mode == SAVE_MODE.SAVE) {
            ToastUtils.showToastCenter(mActivity, R.string.calendar_text_basket);
        } else if (mode == SAVE_MODE.SAVE_MOVE_BASKET) {
            // The intent arrives through a callback, and the activity is started for REQUEST_SAVE
            // so the editor receives a result when the basket screen closes.
            CalendarUtils.removeExistActivity(CalBasketActivity.TAG);
            CalBasketActivity.getIntent(mActivity, CalEditActivity1.TAG, new AndroidUtils.ClearDiskCache() {
                @Override
                public void end(Intent intent) {
                    mActivity.startActivityForResult(intent, CalEditActivity1.REQUEST_SAVE);
                }
            });

        }
    }

    public static class SaveEditItemAsync extends AsyncTask<Object, Void, ProcessBasket> {
        private final CalEditActivity1 mActivity;
        private final SAVE_MODE mode;

        public SaveEditItemAsync(CalEditActivity1 mActivity, SAVE_MODE mode) {
            this.mActivity = mActivity;
            this.mode = mode;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            AndroidUtils.showProgress(mActivity);
        }

        @Override
        protected ProcessBasket doInBackground(Object... objects) {
            try {

                if (mActivity == null) return null;

                // The static editor item and picture list are read here on the background thread,
                // so they must stay unchanged until the task finishes.
                return new ProcessBasketManager().processInsertBasket(mActivity, CalEditActivity1.sCalEditItem, CalEditActivity1.sPicLists);
            } catch (Exception e) {
                FirebaseCrashlytics.getInstance().recordException(e);
                e.printStackTrace();
            }

            return null;
        }

        @Override
        protected void onPostExecute(ProcessBasket processBasket) {
            super.onPostExecute(processBasket);

            // Also covers the null returned when processInsertBasket threw out of doInBackground.
            if (processBasket == null || !processBasket.isSuccess) {
                AndroidUtils.dismissProgress();

                String failSave_dialogMsg = mActivity.getResources().getString(R.string.fail_save_basket);
                PopupUtil.showBasicPopup(mActivity, failSave_dialogMsg);

                return;
            }

            // Replacing the static item means the next save reads the session ids that were just
            // written rather than the deleted ones.
            CalEditActivity1.sCalEditItem = processBasket.resultCalEditItem;
            CalIndividualViewFragment individualViewFragment = mActivity.getIndividualViewFragment();

            if (individualViewFragment != null) {
                individualViewFragment.initLayout();
            }

            afterSave(mActivity, mode);
        }


    }
}
