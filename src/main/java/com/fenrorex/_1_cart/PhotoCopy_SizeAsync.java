/*
 * Copies a cart item into a new item of the chosen size on a background thread, then shows the
 * copy in the cart list right after the source row. The progress indicator shown in onPreExecute
 * is closed at the end of onPostExecute.
 */
package com.fenrorex._1_cart;

import android.os.AsyncTask;

import com.fenrorex.ZXPreferences;
import com.fenrorex.model.ZXOrderItem;
import com.fenrorex.utils.utils.AndroidUtils;

public class PhotoCopy_SizeAsync extends AsyncTask<Void, Void, Integer> {

    private final ActCart mActivity;
    private final ZXOrderItem item;
    private final int pos;
    private final String selectSize;

    public PhotoCopy_SizeAsync(ActCart activity, ZXOrderItem item, int pos, String selectSize) {
        this.mActivity = activity;
        this.item = item;
        this.pos = pos;
        this.selectSize = selectSize;
    }

    @Override
    protected void onPreExecute() {
        AndroidUtils.showProgress(mActivity);
        super.onPreExecute();
    }

    @Override
    protected Integer doInBackground(Void... voids) {
        ZXOrderItem newItem = new ZXOrderItem();
        String oldSize = item.getOrderSize();
        // The copy uses the source's current size as the old size and selectSize as the new one.
        newItem.copy(mActivity, item, oldSize, selectSize, true);
        if(!mActivity.isFinishing() && mActivity.deleteCartAddOrderItemMap != null) {
            // The new item replaces an entry in either pending-delete map only when that map
            // already holds its cart-add-order key, so no key is ever added.
            if(mActivity.deleteCartAddOrderItemMap.containsKey(newItem.getCartAddOrder())){
                mActivity.deleteCartAddOrderItemMap.put(newItem.getCartAddOrder(), newItem);
            }
        }
        if(!mActivity.isFinishing() && mActivity.deleteStorageCartAddOrderItemMap != null) {
            if(mActivity.deleteStorageCartAddOrderItemMap.containsKey(newItem.getCartAddOrder())){
                mActivity.deleteStorageCartAddOrderItemMap.put(newItem.getCartAddOrder(), newItem);
            }
        }
        // onPostExecute uses the paper count read after the copy to decide whether the glossy
        // option and total price are refreshed.
        return ZXOrderItem.paperCount();
    }

    @Override
    protected void onPostExecute(Integer paperCount) {
        super.onPostExecute(paperCount);
        if (paperCount > 0) {
            mActivity.setGlossy(ZXPreferences.getInstance().isGlossyOpt());
            mActivity.setTotalPrice();
        }

        // The copy is announced and scrolled to at pos + 1, e.g. copying row 2 shows the copy at
        // row 3.
        mActivity.mAdapter.notifyDataInserted(pos + 1);
        mActivity.mRecyclerView.scrollToPosition(pos + 1);
        AndroidUtils.dismissProgress();
    }
}
