/*
 * Each frame, onDrawOver asks the listener which header the top visible item belongs to, fetches
 * or inflates the one header view, binds it when that header changes, sizes it to the list and
 * draws it, shifted up when the next header row meets it. The view, its layout id and the bound
 * position are kept between frames and reset together.
 */
package com.fenrorex._6_collage.utils.decoration;

import android.app.Activity;
import android.graphics.Canvas;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Keeps the category header of the sticker grid pinned at the top of the list while its
 * stickers scroll under it. The next category's header pushes the pinned one up as it arrives.
 * The theme label follows the pinned header through the adapter's bindHeaderData.
 */
public class StickerItemDecoration extends RecyclerView.ItemDecoration {

    public interface StickyHeaderInterface {
        /** Position of the header row that the item belongs to. */
        int getHeaderPositionForItem(int itemPosition);

        /** Layout resource of the header at headerPosition. */
        int getHeaderLayout(int headerPosition);

        /** Shows the header's data in the given header view. */
        void bindHeaderData(View header, int headerPosition);

        /**
         * Whether the row at itemPosition is a header row; only such a row pushes the pinned
         * header up.
         */
        boolean isHeader(int itemPosition);
    }

    private final Activity mActivity;
    private final StickyHeaderInterface mListener;
    private final GridLayoutManager mLayoutManager;
    private final int mHeaderHeight;

    /**
     * The one header view drawn onto the canvas; it is inflated without being attached, so it is
     * never a child of the list.
     */
    private View mHeaderView;
    private int mHeaderLayoutId = 0;
    /**
     * Position last bound into mHeaderView; NO_POSITION makes the next frame bind it.
     */
    private int mBoundHeaderPosition = RecyclerView.NO_POSITION;

    public StickerItemDecoration(Activity activity, RecyclerView recyclerView, StickyHeaderInterface listener,
                                 GridLayoutManager layoutManager, TextView tvTheme, int headerHeight) {
        this.mActivity = activity;
        this.mListener = listener;
        this.mLayoutManager = layoutManager;
        this.mHeaderHeight = headerHeight;
    }

    @Override
    public void onDrawOver(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        super.onDrawOver(c, parent, state);

        int topPosition = mLayoutManager.findFirstVisibleItemPosition();
        // A position at or past the item count is skipped, so the listener is never asked about a
        // row the adapter no longer has.
        if (topPosition == RecyclerView.NO_POSITION || topPosition >= state.getItemCount()) return;

        int headerPosition = mListener.getHeaderPositionForItem(topPosition);
        View header = getHeaderView(headerPosition, parent);
        // Bound again only when the pinned header changes; binding also sets the theme label,
        // and setting text on every frame would keep the list redrawing.
        if (headerPosition != mBoundHeaderPosition) {
            mListener.bindHeaderData(header, headerPosition);
            mBoundHeaderPosition = headerPosition;
        }
        // Measured on every frame, so a change in list width reaches the header.
        fixLayoutSize(parent, header);

        // The first header row below the pinned one, if it reaches into the pinned area, pushes
        // the pinned header up by the overlap.
        int contactPoint = header.getBottom();
        View childInContact = null;
        // Children are checked in layout order; the first one reaching across the pinned header's
        // bottom decides, and if it is not a header nothing is pushed.
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int childPosition = parent.getChildAdapterPosition(child);
            if (childPosition == RecyclerView.NO_POSITION || childPosition == headerPosition) continue;
            if (child.getBottom() > contactPoint && child.getTop() <= contactPoint) {
                if (mListener.isHeader(childPosition)) childInContact = child;
                break;
            }
        }

        c.save();
        if (childInContact != null) {
            // With a header height of 48 and the next header's top at 30, the pinned header is
            // drawn 18 pixels higher.
            c.translate(0, childInContact.getTop() - header.getHeight());
        }
        header.draw(c);
        // restore undoes the shift so later drawing on this canvas is not moved.
        c.restore();
    }

    private View getHeaderView(int headerPosition, RecyclerView parent) {
        int layoutId = mListener.getHeaderLayout(headerPosition);
        if (mHeaderView == null || mHeaderLayoutId != layoutId) {
            mHeaderView = LayoutInflater.from(mActivity).inflate(layoutId, parent, false);
            mHeaderLayoutId = layoutId;
            // A newly inflated view shows no data yet, so the bound position is cleared to have it
            // bound on this frame.
            mBoundHeaderPosition = RecyclerView.NO_POSITION;
        }
        return mHeaderView;
    }

    /** Measures and lays out the header to the list width and the header height. */
    private void fixLayoutSize(ViewGroup parent, View view) {
        int widthSpec = View.MeasureSpec.makeMeasureSpec(parent.getWidth(), View.MeasureSpec.EXACTLY);
        int heightSpec = View.MeasureSpec.makeMeasureSpec(mHeaderHeight, View.MeasureSpec.EXACTLY);
        // The list's left and right padding come off the width, as they would for a MATCH_PARENT
        // child.
        int childWidthSpec = ViewGroup.getChildMeasureSpec(widthSpec, parent.getPaddingLeft() + parent.getPaddingRight(), ViewGroup.LayoutParams.MATCH_PARENT);
        view.measure(childWidthSpec, heightSpec);
        // Laid out at 0,0, so it draws at the top of the canvas and getBottom equals its measured
        // height, the contact point used in onDrawOver.
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
    }
}
