/*
 * Frame layout that lets a ZoomManager watch every touch and take the gesture away from child
 * views while it is zooming or panning.
 */
package com.fenrorex._5_calendar.zoom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

public class ParentFrameLayout extends FrameLayout {
    private String TAG = "ParentFrameLayout";
    private OnTouchEventListener onTouchEventListener;
    private ZoomManager zoomManagerCalendar;

    public ParentFrameLayout(Context context) {
        super(context);
    }

    public ParentFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ParentFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setListenerOnTouchEvent(ZoomManager zoomManagerCalendar, final OnTouchEventListener onTouchEventListener) {
        this.onTouchEventListener = onTouchEventListener;
        this.zoomManagerCalendar = zoomManagerCalendar;
    }

    /**
     * Every event reaches the listener before normal dispatch, so the gesture detectors see it
     * even when a child consumes it.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (onTouchEventListener != null) onTouchEventListener.onTouchEvent(ev);
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Intercepts only while the manager's modeMoving is MOVING_MODE_ZOOMING, so the rest of the
     * gesture comes here instead of to the children; with no manager it never intercepts.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if(zoomManagerCalendar == null) return false;
        if (zoomManagerCalendar.modeMoving == ZoomManager.MOVING_MODE_ZOOMING) return true;
        return super.onInterceptTouchEvent(ev);
    }
    /**
     * Returning true for ACTION_DOWN keeps the remaining events of the gesture coming to this
     * layout.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {//터치 이벤트를 항상 소비
        return true;
    }



    public interface OnTouchEventListener {
        void onTouchEvent(MotionEvent event);
    }

}
