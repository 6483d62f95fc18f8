/*
 * Shows the cart's order items in a RecyclerView by delegating to an OrderItemCursorAdapter built
 * on the given cursor. The item count comes from that adapter, and view creation uses its newView.
 * Binding moves the shared cursor to the row, then calls its bindView or one of its payload
 * methods. The notifyData methods first swap in a fresh cursor from ZXOrderItem.getCursor() and
 * only then notify RecyclerView, so the rebinding they trigger reads current data. Partial updates
 * are asked for by passing one of the PAYLOAD_ strings to notifyDataChanged(int, String).
 */
package com.fenrorex._1_cart.adapter;

import android.database.Cursor;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.fenrorex._1_cart.ActCart;
import com.fenrorex.model.ZXOrderItem;

import java.util.List;

public class PhotoOrderItemRecyclerAdapter extends RecyclerView.Adapter<PhotoOrderItemRecyclerAdapter.ViewHolder> {

    private String TAG = "PhotoOrderItemRecyclerAdapter";
    /**
     * Payload keys matched with equals in the partial bind; callers must pass one of these same
     * strings.
     */
    public String PAYLOAD_DATE = "date";
    public String PAYLOAD_BRIGHT = "bright";
    public String PAYLOAD_IMAGE = "image";
    public String PAYLOAD_BORDER = "border";

    public OrderItemCursorAdapter mCursorAdapter;
    public ActCart mActivity;

    public PhotoOrderItemRecyclerAdapter(ActCart activity, Cursor cursor){
        mActivity = activity;
        mCursorAdapter = new OrderItemCursorAdapter(mActivity, cursor);

    }

    @Override
    public int getItemCount() {
        return mCursorAdapter.getCount();
    }

    @Override
    public void onBindViewHolder(@NonNull final PhotoOrderItemRecyclerAdapter.ViewHolder holder, int position) {
        // The one cursor serves every row, so it has to be positioned before each bind.
        mCursorAdapter.getCursor().moveToPosition(position);
        mCursorAdapter.bindView(holder.itemView, mActivity, mCursorAdapter.getCursor());
    }

    @Override
    public void onBindViewHolder(@NonNull PhotoOrderItemRecyclerAdapter.ViewHolder holder, int position, @NonNull List<Object> payloads) {

        mCursorAdapter.getCursor().moveToPosition(position);

        if(payloads.isEmpty()) {
            mCursorAdapter.bindView(holder.itemView, mActivity, mCursorAdapter.getCursor());
            // Do a full bind.
        }  else {  // Partial bind: only the first known payload is applied.
            // Payloads are checked in order, and the first one matching a known key is applied
            // before the method returns. Unknown payloads are skipped, and if none matches,
            // nothing is rebound.
            for (Object payload : payloads) {
                Cursor payloadCursor = mCursorAdapter.getCursor();
                int cursorPos = payloadCursor.getPosition();
                ZXOrderItem payloadItem = ZXOrderItem.getContent(payloadCursor, ZXOrderItem.class);
                // When no item can be read at this position, no partial update is made.
                if(payloadItem == null) return;

                if ( payload.equals(PAYLOAD_BRIGHT)){
                    mCursorAdapter.payloadBright(holder.itemView, payloadItem, cursorPos);
                    mCursorAdapter.payloadCopy(holder.itemView, payloadItem, cursorPos);
                    return;

                }else if(payload.equals(PAYLOAD_DATE)) {
                    mCursorAdapter.payloadDate(holder.itemView, payloadItem, cursorPos);
                    mCursorAdapter.payloadCopy(holder.itemView, payloadItem, cursorPos);
                    return;

                }else if(payload.equals(PAYLOAD_IMAGE)){
                    mCursorAdapter.payloadImage(holder.itemView, payloadItem, cursorPos);
                    return;

                }else if(payload.equals(PAYLOAD_BORDER)){
                    // A border change also reapplies the image before drawing the border.
                    mCursorAdapter.payloadImage(holder.itemView, payloadItem, cursorPos);

                    mCursorAdapter.payloadBorder(holder.itemView, payloadItem, cursorPos);
                    return;
                }
            }
        }
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = mCursorAdapter.newView(mActivity, mCursorAdapter.getCursor(), parent);
        return new ViewHolder(view, viewType);
    }

    public void notifyDataChanged(int pos, String payload){
        Log.d(TAG, "payloadImagePos_notifyDataChanged1" + pos);
        // Swapping the cursor before the notify call makes the payload bind that follows read the
        // updated row.
        mCursorAdapter.changeCursor(ZXOrderItem.getCursor());
        Log.d(TAG, "payloadImagePos_notifyDataChanged2" + pos);
        super.notifyItemChanged(pos, payload);
    }

    public void notifyDataChanged(int pos){
        mCursorAdapter.changeCursor(ZXOrderItem.getCursor());
        super.notifyItemChanged(pos);
    }

    public void notifyDataInserted(int pos){
        mCursorAdapter.changeCursor(ZXOrderItem.getCursor());
        super.notifyItemInserted(pos);
        // Rows after an insert shift down by one, so everything from pos on is rebound to pick up
        // its new position.
        super.notifyItemRangeChanged(pos, getItemCount());
    }

    public void notifyDataRemoved(int pos){
        mCursorAdapter.changeCursor(ZXOrderItem.getCursor());
        super.notifyItemRemoved(pos);
        // Rows after a removal move up by one and are likewise rebound from pos onward.
        super.notifyItemRangeChanged(pos, getItemCount());
    }


    public static class ViewHolder extends RecyclerView.ViewHolder {
        int viewType;

        public ViewHolder(View itemView, int viewType) {
            super(itemView);
            this.viewType = viewType;

        }
    }

    @Override
    public int getItemViewType(int position){
        // Returning the position gives each row its own view type, so RecyclerView does not reuse
        // one row's holder for a different position.
        return position;
    }
}
