/*
 * Shows a vertical, centred overview list of the calendar through TotalViewAdapter. Each item's
 * width is the shorter screen side minus the side margins, and its height comes from a fixed
 * dimension. The host activity is captured in onAttach and onCreateView computes the item size.
 * onViewCreated attaches the fast scroller, the layout manager and the adapter, then after layout
 * scrolls to CalEditActivity1.sStartPosition with an offset that centres one item block.
 * mThreadCnt pairs the show and dismiss calls around UpdateEditItem, so the shared progress
 * indicator stays up while any counted task is running.
 */
package com.fenrorex._5_calendar.fragment;

import android.content.Context;
import android.graphics.Point;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.pluscubed.recyclerfastscroll.RecyclerFastScroller;
import com.fenrorex.R;
import com.fenrorex._5_calendar.activity.CalEditActivity1;
import com.fenrorex._5_calendar.adapter.TotalViewAdapter;
import com.fenrorex._5_calendar.manager.SlidePreviewCenterLayoutManager;
import com.fenrorex.utils.size.SizeUtil;
import com.fenrorex.utils.size.SizeUtilsNew;
import com.fenrorex.utils.utils.AndroidUtils;

public class CalendarTotalViewFragment extends Fragment {
    public static String TAG = "CalendarTotalViewFragment";
    private final String PAYLOAD_POPUP = "PAYLOAD_POPUP";

    private CalEditActivity1 mActivity;
    /**
     * Creates the fragment with an empty argument bundle; no arguments are read.
     */
    public static Fragment newInstance() {
        Fragment fragment = new CalendarTotalViewFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);

        // mActivity is set only when the host is a CalEditActivity1; the later lifecycle methods
        // dereference it.
        if (context instanceof CalEditActivity1) {
            mActivity = (CalEditActivity1) context;
        }
    }

    float fBookViewWidth;
    float fBookViewHeight;
    int marginSide;
    private TotalViewAdapter viewAdapter;
    private RecyclerView recycler_product;
    private SlidePreviewCenterLayoutManager mLinearLayoutManager;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // When the activity is finishing or there is no edit item, no layout is inflated and
        // onViewCreated returns early on the same checks.
        if (mActivity.isFinishing() || CalEditActivity1.sCalEditItem == null) {
            return super.onCreateView(inflater, container, savedInstanceState);
        }

        marginSide = SizeUtilsNew.getW_SizeOfDimenResId(mActivity, R.dimen.bookview_background_margin_width_total);
        int totalview_item_height = SizeUtilsNew.getW_SizeOfDimenResId(mActivity, R.dimen.totalview_item_height_180);

        Point point = SizeUtil.getScreenSize(mActivity);
        // Example: a 1080 px shorter side with a 40 px side margin gives items 1000 px wide.
        float screenWidth = Math.min(point.x, point.y);
        fBookViewWidth = screenWidth - marginSide * 2f;
        fBookViewHeight = totalview_item_height;

        // The view is stored because onViewCreated looks up its children through mView.
        mView = inflater.inflate(R.layout.fragment_total_view, container, false);

        return mView;
    }

    private View mView;
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        if (mActivity.isFinishing() || CalEditActivity1.sCalEditItem == null) return;

        recycler_product = mView.findViewById(R.id.recycler_product);
        RecyclerFastScroller fastScroller = mView.findViewById(R.id.rv_fast_scroller);
        fastScroller.attachRecyclerView(recycler_product);

        // Height of one item block, used below to centre the start item inside the list.
        final int totalview_layout_parent_height = SizeUtilsNew.getW_SizeOfDimenResId(mActivity, R.dimen.totalview_layout_parent_height);

        SizeUtilsNew.setMarginRelativeLayout(mActivity, recycler_product, 0, 10, 0, 10);

        viewAdapter = new TotalViewAdapter(mActivity, fBookViewWidth, fBookViewHeight);
        mLinearLayoutManager = new SlidePreviewCenterLayoutManager(getActivity(), RecyclerView.VERTICAL, false);

        recycler_product.setLayoutManager(mLinearLayoutManager);
        recycler_product.setAdapter(viewAdapter);

        recycler_product.post(new Runnable() {
            @Override
            public void run() {
                int recyclerViewH = recycler_product.getHeight();
                // Example: a 1500 px list and a 600 px block give an offset of 450 px; a list
                // shorter than the block would give a negative offset, which is clamped to 0 so
                // the item is pinned to the top.
                offset = (recyclerViewH - totalview_layout_parent_height) / 2;
                if(offset < 0){
                    offset = 0;
                }

                mLinearLayoutManager.scrollToPositionWithOffset(CalEditActivity1.sStartPosition, offset);
            }
        });
    }

    /**
     * Stays 0 until the posted layout pass computes it; movePosition reuses the same value.
     */
    private int offset;

    private void movePosition(int position) {
        if (mLinearLayoutManager != null) {
            mLinearLayoutManager.scrollToPositionWithOffset(position, offset);
        }
    }

    /**
     * Number of progress-showing tasks in flight; it goes up in showThreadProgress and down in
     * dismissThreadProgress.
     */
    private int mThreadCnt;



    /**
     * Brackets an adapter refresh with the progress counter: onPreExecute raises it, and
     * onPostExecute lowers it, resets sStartPosition to 0 and redraws the list. doInBackground
     * returns null at once.
     */
    public class UpdateEditItem extends AsyncTask<Void, Void, Void> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            showThreadProgress();
        }

        @Override
        protected Void doInBackground(Void... params) {
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            dismissThreadProgress();

            // The progress is dismissed before this check, so the counter stays balanced even when
            // there is no adapter.
            if(viewAdapter == null) return;

            Bundle bundle = new Bundle();
            bundle.putString("session_id", CalEditActivity1.sCalEditItem.getSessionId());
            bundle.putString("caller", TAG);
            CalEditActivity1.sStartPosition = 0;
            bundle.putInt("currentPosition", CalEditActivity1.sStartPosition);
            viewAdapter.notifyDataSetChanged();
        }

    }

    public void showThreadProgress() {
        mThreadCnt++;
        stateThreadProgress();
    }

    // 진행 중인 작업이 있으면 progress를 보이고, 없으면 닫는다
    public void stateThreadProgress() {
        // Without an activity nothing is shown or hidden and the counter is left as it is.
        if (getActivity() == null) return;
        Log.d(TAG, "threadLogName mThreadCnt: " + mThreadCnt);
        // A count at or below zero hides the progress and is reset to 0. Example: two shows and
        // three dismisses reach -1, which becomes 0, so the next show displays the progress again.
        if (mThreadCnt <= 0) {
            AndroidUtils.dismissProgress();
            mThreadCnt = 0;
        } else {
            AndroidUtils.showProgress(mActivity);
        }
    }

    public void dismissThreadProgress() {
        mThreadCnt--;
        stateThreadProgress();
    }

}
