/*
 * Wraps a cursor-based list adapter for a RecyclerView: item count, view creation and binding all
 * go to a FineOrderItemCursorAdapter, and this class only moves the cursor to positions and relays
 * change events. Each notify method first swaps in a fresh cursor from FineItem.getCursor() and
 * only then sends the RecyclerView event, so rebinding reads current stored rows. Partial rebinds
 * carry string payloads such as the check and size constants, which the cursor adapter applies one
 * at a time.
 */
package com.fenrorex._7_fineart._2_basket.adapter;

import android.database.Cursor;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.fenrorex._7_fineart._2_basket.activity.ActCartFine;
import com.fenrorex.model.FineItem;

import java.util.List;

public class FineOrderItemRecyclerAdapter extends RecyclerView.Adapter<FineOrderItemRecyclerAdapter.FineViewHolder_> {

    public static final String PAYLOAD_CHECK = "check";
    public static final String PAYLOAD_SIZE = "size";

    /**
     * Holds no references of its own; the row view is built by the cursor adapter's newView.
     */
    public class FineViewHolder_ extends RecyclerView.ViewHolder{

        public FineViewHolder_(View v) {
            super(v);
        }
    }

    ActCartFine mActivity;

    public FineOrderItemCursorAdapter mCursorAdapter;

    public FineOrderItemRecyclerAdapter(ActCartFine activity, Cursor c) {
        super();

        mActivity = activity;

        mCursorAdapter = new FineOrderItemCursorAdapter(activity, c);
    }

    @Override
    public int getItemCount() {
        return mCursorAdapter.getCount();
    }

    @Override
    public FineViewHolder_ onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = mCursorAdapter.newView(mActivity, mCursorAdapter.getCursor(), parent);
        return new FineViewHolder_(v);
    }

    @Override
    public void onBindViewHolder(FineViewHolder_ holder, int position) {
        // bindView reads whatever row the shared cursor points at, so the cursor must be moved to
        // this position first.
        mCursorAdapter.getCursor().moveToPosition(position);
        mCursorAdapter.bindView(holder.itemView, mActivity, mCursorAdapter.getCursor());
    }

    @Override
    public void onBindViewHolder(FineViewHolder_ holder, int position, List<Object> payloads) {
        mCursorAdapter.getCursor().moveToPosition(position);
        // An empty payload list means a full rebind; otherwise each payload string goes to the
        // cursor adapter separately, so only that part of the row is updated.
        if (payloads.isEmpty()) {
            mCursorAdapter.bindView(holder.itemView, mActivity, mCursorAdapter.getCursor());
        } else {
            for (Object payload: payloads) {
                mCursorAdapter.onBindViewHolder(holder.itemView, mCursorAdapter.getCursor(), (String)payload);
            }
        }
    }

    public void notifyDataChanged(int position, String payload) {
        Cursor c = FineItem.getCursor();
        // The cursor is replaced before notifying so that the rebind triggered below already sees
        // the changed data.
        mCursorAdapter.changeCursor(c);

        super.notifyItemChanged(position, payload);
    }

    public void notifyDataChanged(int position) {
        Cursor c = FineItem.getCursor();
        mCursorAdapter.changeCursor(c);

        super.notifyItemChanged(position);
    }

    public void notifyDataInserted(int position) {
        Cursor c = FineItem.getCursor();
        mCursorAdapter.changeCursor(c);

        super.notifyItemInserted(position);
        // Rows from the insertion point on are marked changed as well, so their shifted indexes
        // are rebound from the new cursor; inserting at 3 rebinds row 3 and those after it.
        super.notifyItemRangeChanged(position, this.getItemCount());
    }

    public void notifyDataRemoved(int position) {
        Cursor c = FineItem.getCursor();
        mCursorAdapter.changeCursor(c);

        super.notifyItemRemoved(position);
        // As with insertion, rows after the removed one are rebound because their positions moved
        // down by one.
        super.notifyItemRangeChanged(position, this.getItemCount());
    }

    @Override
    public int getItemViewType(int position) {
        // Each position gets its own view type, so RecyclerView never hands a holder bound for one
        // position to another position.
        return position;
    }
}
