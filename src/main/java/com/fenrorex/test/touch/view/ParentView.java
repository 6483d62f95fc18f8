/*
 * Square test container that claims every touch for itself. onInterceptTouchEvent returns true for
 * all events, so gestures inside it never reach its children. The touch listener set in the
 * constructor then consumes them and logs their local coordinates, and each dispatch is logged
 * first.
 */
package com.fenrorex.test.touch.view;

import android.content.Context;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

public class ParentView extends FrameLayout {
    private String TAG = "ParentView" ;
    private int disPatchMode ;

    private int disPatchMode_NONE = 0 ;
    private int disPatchMode_ENABLE = 1 ;
    private int disPatchMode_BLOCK = 2 ;

    public ParentView(Context context) {
        super(context);

        // While this listener returns true for an enabled view, the framework skips onTouchEvent,
        // so that method's false return does not pass events upward.
        setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                float x = event.getX() ;
                float y = event.getY() ;

                Log.d(TAG, "asdf!@a" + " " + "x:"+x + "\t" + " y:"+y) ;
                return true; // 소비한다.
            }
        });
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        Log.d(TAG, "asdf!@a" + "\t" + "onTouchEvent") ;
        return false; // touch 그대로 버린다. 상위 View 로 전달한다.
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        Log.d(TAG, "asdf!@a" + "\t" + "dispatchTouchEvent") ;
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // 항상 가로챈다.
        Log.d(TAG, "asdf!@a" + "\t" + "onInterceptTouchEvent") ;
        return true;
    }
}
