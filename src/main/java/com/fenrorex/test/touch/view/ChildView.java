package com.fenrorex.test.touch.view;

import android.content.Context;
import android.util.Log;
import android.view.MotionEvent;
import android.widget.FrameLayout;

/**
 * Frame layout whose overrides log each dispatch stage under one marker, so the order of the
 * stages shows in the log.
 */
public class ChildView extends FrameLayout {
    private String TAG = "ChildView" ;

    public ChildView(Context context) {
        super(context);
    }


    // ACTION_DOWN 일 경우 여기로 오기는 하나, 처리는 하지 않는다.
    // false 리턴하므로 ACTION_UP 에서는 여기로 오지 않는다.
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        Log.d(TAG, "asdf!@a" + "\t" + "onTouchEvent") ;
        int action = ev.getAction() ;

        switch (action) {
            case MotionEvent.ACTION_DOWN :
                break ;
        }

        return false ; // 소비하지 않고 그대로 버린다.
    }

    /**
     * ParentView always intercepts, so these overrides get no events while this view sits inside
     * it.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        Log.d(TAG, "asdf!@a" + "\t" + "dispatchTouchEvent") ;
        return super.dispatchTouchEvent(ev);
    }



    /**
     * The default intercept behaviour is kept. Only logging is added.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        Log.d(TAG, "asdf!@a" + "\t" + "onInterceptTouchEvent") ;
        return super.onInterceptTouchEvent(ev);
    }


}
