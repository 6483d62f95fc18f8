package com.fenrorex.model.manager.zoom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class ParentFrameLayout extends FrameLayout {
    private String TAG = "ParentFrameLayout";

    public ParentFrameLayout(@NonNull Context context) {
        super(context);
    }

    public ParentFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public ParentFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // 기본 동작대로 이벤트를 전달
        return super.dispatchTouchEvent(ev);
    }



    // Child 에서 Touch 이벤트로 offset 확인하지만 Zoom 같은 경우 child 터치 무관하게 Parent 터치로 해야 하기 때문에 오버라이딩 해서 Block
    private boolean blockTouchChild;
    /**
     * Returning true takes the stream away from children, which receive ACTION_CANCEL, and routes
     * further events to this view's own touch listener.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if(blockTouchChild){
            return true;
        }
        return super.onInterceptTouchEvent(ev);
    }

    /**
     * Set true by zoomProcess and cleared when the snap in CommonZoomManager finishes.
     */
    public void setBlockTouchChild(boolean block) {
        this.blockTouchChild = block;
    }
}
