/*
 * A FrameLayout that turns its own touch stream into pinch-scale factors and pan deltas and
 * reports them through the ZoomMoveCallback installed by initOnTouchEvent. dispatchTouchEvent
 * feeds every event to that listener before normal dispatch, so gestures are seen even when a
 * child handles the touch. onInterceptTouchEvent takes events from children while
 * setAllowTouchToChild(true) is in effect, and onTouchEvent always consumes so the layout keeps
 * getting the stream. It also holds the scale limits that CollageZoomManager reads.
 */
package com.fenrorex._6_collage.zoom;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

public class ParentFrameLayout extends FrameLayout {
    private String TAG = ParentFrameLayout.class.getSimpleName();

    private View.OnTouchListener onTouchEventListener;
    /**
     * Gesture anchors: the last finger or pinch-midpoint position, and the last pinch distance.
     * oldDist is replaced on each zooming move, so scale factors are per event.
     */
    private float lastX, lastY, oldDist = 1f;
    /**
     * isAllowTouchToChild is read in onInterceptTouchEvent; when it is true the layout intercepts.
     */
    private boolean isAllowTouchToChild, isZooming = false, isDragging = false;
    private int touchSlop;
    // 설정 속성들
    private float mMaxScale = 3.0f;
    private float mMinScale = 1.0f;

    public ParentFrameLayout(Context context) {
        super(context);
        init(context);
    }

    public ParentFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ParentFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }


    public void setAllowTouchToChild(boolean allow) {
        Log.d(TAG, "setAllowTouchToChild: " + allow);
        isAllowTouchToChild = allow;
    }

    public float getmMaxScale() {
        return mMaxScale;
    }

    public float getmMinScale() {
        return mMinScale;
    }

    public void setmMinScale(float mMinScale) {
        this.mMinScale = mMinScale;
    }

    private void init(Context context) {
        // Distance in pixels a single finger must travel before a drag begins.
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    /**
     * Only builds the listener. It takes effect because dispatchTouchEvent calls it directly, not
     * through setOnTouchListener.
     */
    public void initOnTouchEvent(final ZoomMoveCallback zoomMoveCallback) {
        onTouchEventListener = new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                int fingersNum = event.getPointerCount();
                float diffX, diffY, newDist, scale;
                float centerX, centerY;

                switch (event.getActionMasked()) {
                    case MotionEvent.ACTION_DOWN:
                        isDragging = false;
                        lastX = event.getX();
                        lastY = event.getY();
                        break;

                    case MotionEvent.ACTION_POINTER_DOWN:
                        if (fingersNum >= 2) {
                            // Baseline distance and midpoint come from pointers 0 and 1 only; any
                            // further fingers are ignored.
                            oldDist = spacing(event);
                            isZooming = true;
                            lastX = (event.getX(0) + event.getX(1)) / 2.0f;
                            lastY = (event.getY(0) + event.getY(1)) / 2.0f;
                        }
                        break;

                    case MotionEvent.ACTION_MOVE:
                        if (fingersNum >= 2) {
                            newDist = spacing(event);
                            // Ratio against the previous distance. Example: a spread from 200 to
                            // 220 px gives 1.1.
                            scale = newDist / oldDist;
                            centerX = (event.getX(0) + event.getX(1)) / 2.0f;
                            centerY = (event.getY(0) + event.getY(1)) / 2.0f;

                            if (!isZooming) {
                                // Below a 3% change the move is swallowed and oldDist is kept, so
                                // small changes add up until they cross the threshold. Example:
                                // 200 to 205 gives 1.025 and is ignored.
                                if (Math.abs(scale - 1.0f) > 0.03f) {
                                    isZooming = true;
                                    oldDist = newDist;
                                    lastX = centerX;
                                    lastY = centerY;
                                    zoomMoveCallback.onScaled_(scale);
                                }
                                return true;

                            } else {
                                // Scales first, then pans by how far the pinch midpoint moved, so
                                // one event can both zoom and slide.
                                zoomMoveCallback.onScaled_(scale);
                                oldDist = newDist;
                                diffX = (centerX - lastX);
                                diffY = (centerY - lastY);
                                zoomMoveCallback.onMoved_(diffX, diffY);
                                lastX = centerX;
                                lastY = centerY;
                                return true;
                            }
                        } else if (fingersNum == 1) {
                            // 손가락 하나일 때 - 드래그
                            diffX = event.getX() - lastX;
                            diffY = event.getY() - lastY;
                            float distance = (float) Math.sqrt(diffX * diffX + diffY * diffY);

                            // 최소 드래그 거리 이상 움직였는지 확인
                            if (!isDragging && distance > touchSlop) {
                                isDragging = true;
                            }

                            // 드래그 중일 때만 이동 콜백 호출
                            if (isDragging) {
                                zoomMoveCallback.onMoved_(diffX, diffY);
                                lastX = event.getX();
                                lastY = event.getY();
                                return true;
                            }
                        }
                        break;

                    case MotionEvent.ACTION_POINTER_UP:
                        if (isZooming) {
                            isZooming = false;
                            zoomMoveCallback.onScaleEnded_();
                            // getPointerCount still includes the lifting finger, so this checks
                            // that exactly one finger stays. Re-anchoring on that finger keeps the
                            // next single-finger move from jumping by the midpoint offset. The
                            // index flip assumes two pointers.
                            if ((fingersNum - 1) == 1) {
                                int index = event.getActionIndex() == 0 ? 1 : 0;
                                lastX = event.getX(index);
                                lastY = event.getY(index);
                            }
                        }
                        break;

                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        // 스케일링 끝
                        if (isZooming) {
                            isZooming = false;
                            zoomMoveCallback.onScaleEnded_();
                        }

                        // 이동 끝
                        isDragging = false;
                        // Sent on every up or cancel, whether or not a drag happened, so the
                        // manager gets its end-of-gesture correction.
                        zoomMoveCallback.onMoveEnded_();
                        break;
                }
                return true;
            }
        };
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // The listener sees every event, intercepted or not, before FrameLayout dispatches to
        // children; its return value is ignored.
        if (onTouchEventListener != null) onTouchEventListener.onTouch(this, ev);


        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Without a listener the layout never intercepts.
        if (onTouchEventListener == null) return false;
        if (isAllowTouchToChild) return true;
        return super.onInterceptTouchEvent(ev);
    }

    // 두 손가락 사이의 거리
    private float spacing(MotionEvent event) {
        float x = event.getX(0) - event.getX(1);
        float y = event.getY(0) - event.getY(1);
        return (float) Math.sqrt(x * x + y * y);
    }

    // 터치 이벤트를 항상 소비함
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return true;
    }

    /**
     * Callback contract: onScaled_ gets a per-event factor and onMoved_ a pixel delta since the
     * previous report. onScaleEnded_ marks the end of a pinch, and onMoveEnded_ the end of the
     * whole touch.
     */
    interface ZoomMoveCallback {
        void onScaled_(float scale);

        void onMoved_(float x, float y);

        void onScaleEnded_();

        void onMoveEnded_();
    }
}
