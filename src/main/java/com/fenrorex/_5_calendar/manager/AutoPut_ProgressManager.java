/*
 * Handles touches on the auto-put progress overlay so that a tap inside the picture list cancels
 * automatic picture placement. The constructor installs a touch listener on the overlay and looks
 * up the picture-list fragment through the activity's individual-view fragment. A press that both
 * starts and ends inside the list's bounds cancels. Cancelling goes back through onBackPressed
 * when an auto-put listener is set, and otherwise only dismisses the progress. onDestroy detaches
 * the listener and drops the fragment references.
 */
package com.fenrorex._5_calendar.manager;

import android.graphics.RectF;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import com.fenrorex._5_calendar.activity.CalEditActivity1;
import com.fenrorex._5_calendar.fragment.CalEditPictureFragment;
import com.fenrorex._5_calendar.fragment.CalIndividualViewFragment;

public class AutoPut_ProgressManager {
    private String TAG = "AutoPut_ProgressManager";
    private final RelativeLayout rl_pb;
    private CalEditActivity1 mActivity;
    /**
     * True when the last ACTION_DOWN landed inside the picture list; ACTION_UP cancels only while
     * this is still set.
     */
    boolean isBeforeIn;
    private OnTouchListener touchListener;
    private CalIndividualViewFragment fragment;
    private CalEditPictureFragment picListFragment;

    public AutoPut_ProgressManager(CalEditActivity1 activity, RelativeLayout rl_pb) {
        mActivity = activity;
        isBeforeIn = false;
        this.rl_pb = rl_pb;
        touchListener = new OnTouchListener();
        this.rl_pb.setOnTouchListener(touchListener);

        fragment = mActivity.getIndividualViewFragment();
        if (fragment != null) {
            picListFragment = fragment.getPicListsFragment();
        }
    }

    public void onDestroy() {
        fragment = null;
        picListFragment = null;
        isBeforeIn = false;
        rl_pb.setOnTouchListener(null);
        touchListener = null;
    }

    private void autoPutCancel() {
        if (mActivity.isFinishing()) return;

        Log.d(TAG, "");

        if (mActivity.onAutoPutPictureListener != null) {
            mActivity.onBackPressed();
        } else {
            mActivity.dismissProgress_AutoPut();
        }
    }

    /**
     * The horizontal bounds run from 0 to the view's width rather than from its screen x, so only
     * the screen y offset is applied: with y=800, w=1080 and h=400, a touch at (500, 900) is
     * inside and one at (500, 1300) is not.
     */
    private boolean isViewContains(View view, float rx, float ry) {
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        int x = location[0];
        int y = location[1];
        int w = view.getWidth();
        int h = view.getHeight();
        Log.d(TAG, "테스트 로그\t\t x: " + x + "\t y:" + y + "\tw:" + w + "\th:" + h);
        return new RectF(0, y, w, y + h).contains(rx, ry);
    }


    class OnTouchListener implements View.OnTouchListener {
        @Override
        public boolean onTouch(View v, MotionEvent ev) {
            // Without the picture-list fragment the overlay still consumes every touch.
            if (picListFragment == null) return true;
            float x = ev.getX();
            float y = ev.getRawY();
            switch (ev.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    if (picListFragment == null) {
                        autoPutCancel();
                    } else {
                        isBeforeIn = isViewContains(picListFragment.recyclerview_picture, x, y);
                    }
                    break;

                case MotionEvent.ACTION_UP:
                    if (picListFragment == null) {
                        autoPutCancel();
                    } else {
                        if (isViewContains(picListFragment.recyclerview_picture, x, y)) {
                            if (isBeforeIn) {
                                autoPutCancel();
                            }
                        } else {
                            isBeforeIn = false;
                        }
                    }
                    break;
            }
            return true;
        }

    }
}
