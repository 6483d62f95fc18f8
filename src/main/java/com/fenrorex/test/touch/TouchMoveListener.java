/*
 * Lets a view be dragged with one finger. The press stores the pointer's screen position, and each
 * move shifts the view by how far that position changed since the previous event. rawX and rawY
 * carry the last position between calls, so a drag only tracks correctly when it begins with
 * ACTION_DOWN.
 */
package com.fenrorex.test.touch;

import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

class TouchMoveListener implements View.OnTouchListener {
    private String TAG = "TouchMoveListener" ;

    /**
     * Last pointer position in screen coordinates; a view-relative getX would shift as the view
     * itself moves, so raw values keep the deltas stable.
     */
    private float rawX ;
    private float rawY ;
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        boolean result = false;
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN: // 最初のタッチ
                // Returning true on ACTION_DOWN is what brings the later ACTION_MOVE events of the
                // gesture here; other actions such as ACTION_UP leave result false.
                result = true ;

                Log.d(TAG, "getX"+(int) v.getX() + "\t" + "getY"+(int) v.getY() + "\t" + "getRawX"+(int) event.getRawX() + "\t" + "getRawY"+(int) event.getRawY() + "\t" + " viewWidth"+v.getWidth() + "\t" + " viewHeight"+v.getHeight()) ;
                rawX = event.getRawX() ;
                rawY = event.getRawY() ;

                break;
            case MotionEvent.ACTION_MOVE: // スライドしてる時
                result = true ;

                Log.d(TAG, "getX"+(int) v.getX() + "\t" + "getY"+(int) v.getY() + "\t" + "getRawX"+(int) event.getRawX() + "\t" + "getRawY"+(int) event.getRawY() + "\t" + " viewWidth"+v.getWidth() + "\t" + " viewHeight"+v.getHeight()) ;
                float deltaRawX = event.getRawX() - rawX ;
                float deltaRawY = event.getRawY() - rawY ;
                Log.d(TAG, "deltaRawX"+deltaRawX + "\t" + "deltaRawY"+deltaRawY) ;

                Log.d(TAG, "viewX"+v.getX() + "\t" + "viewY"+v.getY()) ;
                // Stored after the delta so each move adds only the distance since the previous
                // event; e.g. raw 100 then 130 gives delta 30, moving a view at x 50 to x 80.
                rawX = event.getRawX() ;
                rawY = event.getRawY() ;

                //根据映像绝对坐标轴中移动的位置进行移动图像
                v.setX(v.getX() + deltaRawX);
                v.setY(v.getY() + deltaRawY);
                break;
        }


        return result;
    }
}
