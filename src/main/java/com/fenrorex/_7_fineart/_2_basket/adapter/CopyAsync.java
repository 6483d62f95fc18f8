/*
 * Duplicates a basket item off the main thread, then shows the copy in the basket list just after
 * the source row. The copy is made in doInBackground, but its frame options are set up on the UI
 * thread. So the background thread posts that work with runOnUiThread and blocks on a latch until
 * the callback stores the frame list in the activity's shared id-to-frames map. Only then does
 * onPostExecute hide the progress indicator, insert and scroll to the new row, and recompute the
 * total price.
 */
package com.fenrorex._7_fineart._2_basket.adapter;

import android.os.AsyncTask;

import com.fenrorex._7_fineart._2_basket.activity.ActCartFine;
import com.fenrorex._7_fineart.util.FineArtUtils;
import com.fenrorex.model.FineItem;
import com.fenrorex.network.model.FineArtFrame;
import com.fenrorex.network.request.RequestFineArtOption;
import com.fenrorex.utils.utils.AndroidUtils;

import java.util.ArrayList;
import java.util.concurrent.CountDownLatch;

public class CopyAsync extends AsyncTask<Void, Void, Void> {

    private final ActCartFine mActivity;
    private final FineItem fineItem;
    /**
     * Adapter position of the source item; the copy appears at pos + 1.
     */
    private final int pos;

    public CopyAsync(final ActCartFine mActivity, final FineItem fineItem, final int pos) {
        this.mActivity = mActivity;
        this.fineItem = fineItem;
        this.pos = pos;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        AndroidUtils.showProgress(mActivity);
    }

    @Override
    protected Void doInBackground(Void... voids) {
        final FineItem copyItem = new FineItem().copy(mActivity, this.fineItem, 1);

        // Count of one, released only by the end callback, so doInBackground returns after the
        // copy's frame list is in id_FineArtListMap.
        final CountDownLatch countDownLatch = new CountDownLatch(1);
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                new FineArtUtils().setInitFineItem(mActivity, RequestFineArtOption.getFineArtOption(), copyItem, true, new FineArtUtils.SetInitFineItemCallback() {
                    @Override
                    public void end(ArrayList<FineArtFrame> fineArtFrameArrayList) {
                        ActCartFine.id_FineArtListMap.put(copyItem.getId(), fineArtFrameArrayList);
                        countDownLatch.countDown();
                    }
                });
            }
        });

        try {
            countDownLatch.await();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }

        return null;
    }

    @Override
    protected void onPostExecute(Void aVoid) {
        super.onPostExecute(aVoid);
        AndroidUtils.dismissProgress();
        // notifyDataInserted reloads the adapter's cursor, so the new row is read from stored
        // data; copying the item at 2 inserts and scrolls to 3.
        mActivity.mAdapter.notifyDataInserted(pos + 1);
        mActivity.mRecyclerView.scrollToPosition(pos + 1);
        mActivity.setTotalPrice();
    }
}
