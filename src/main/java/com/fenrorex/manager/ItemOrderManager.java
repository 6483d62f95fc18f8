/*
 * Calls WebUtils.actResetBasket with the stored activity, url, id arrays, tradeDBArr and mode on a
 * background task, with a progress indicator shown while it runs. The constructor starts the task
 * itself, so creating an instance is enough to send the request. When the task finishes, the
 * indicator is dismissed and the callback's end is called. end carries no result, so callers
 * cannot tell success from a thrown exception.
 */
package com.fenrorex.manager;

import android.app.Activity;
import android.os.AsyncTask;

import com.fenrorex.utils.utils.AndroidUtils;
import com.fenrorex.utils.webUtil.WebUtils;

/* 작업 중인 아이템 정보 전체 카트에 다시 담기 */
public class ItemOrderManager {
    private String TAG = "ItemOrderManager";

    private Activity mActivity;
    private String url;
    private final String[] mFineIdArr;
    private final String[] calSessionArr;
    private final String tradeDBArr;
    private final int mode;
    private final AllItemOrderedCallback allItemOrderedCallback;

    public ItemOrderManager(Activity mActivity, String url, String[] mFineIdArr, String[] calSessionArr, String tradeDBArr, int mode, AllItemOrderedCallback allItemOrderedCallback) {
        this.mActivity = mActivity;
        this.url = url;
        this.mFineIdArr = mFineIdArr;
        this.calSessionArr = calSessionArr;
        this.tradeDBArr = tradeDBArr;
        this.mode = mode;
        this.allItemOrderedCallback = allItemOrderedCallback;

        // All fields are assigned above before this line, so the task reads complete values.
        new AllItemOrdered().execute();
    }

    public class AllItemOrdered extends AsyncTask<Void, Void, Boolean> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            AndroidUtils. showProgress(mActivity);
        }

        @Override
        protected Boolean doInBackground(Void... voids) {
            try {
                WebUtils.actResetBasket(mActivity, url, mFineIdArr, calSessionArr, tradeDBArr, mode);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Always false, and onPostExecute never reads it.
            return false;
        }

        @Override
        protected void onPostExecute(Boolean aBoolean) {
            super.onPostExecute(aBoolean);
            AndroidUtils. dismissProgress();
            allItemOrderedCallback.end();
        }
    }


    public interface AllItemOrderedCallback {
        void end();
    }
}
