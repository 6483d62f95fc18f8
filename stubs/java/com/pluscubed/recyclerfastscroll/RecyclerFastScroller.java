// Stand-in for the RecyclerFastScroll library's
// com.pluscubed.recyclerfastscroll.RecyclerFastScroller, which no registry serves: a vertical
// fast-scroll bar. Its handle follows the attached RecyclerView's scroll position, and dragging
// along the bar scrolls the list to the matching place. The handle hides when the list fits.
package com.pluscubed.recyclerfastscroll;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public class RecyclerFastScroller extends FrameLayout {
    private static final int HANDLE_COLOR = 0xFF9E9E9E;
    private static final int HANDLE_PRESSED_COLOR = 0xFF616161;

    private final View handle;
    private final GradientDrawable handleDrawable;
    private RecyclerView recyclerView;
    private boolean dragging;

    public RecyclerFastScroller(Context context) {
        this(context, null);
    }

    public RecyclerFastScroller(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RecyclerFastScroller(Context context, AttributeSet attrs, int defStyleAttr) {
        // Only FrameLayout reads attrs here: the library's rfs_ attributes for handle and bar
        // colours, touch width and hide delay have no effect, and the handle keeps the fixed greys
        // above.
        super(context, attrs, defStyleAttr);
        float density = context.getResources().getDisplayMetrics().density;
        handleDrawable = new GradientDrawable();
        handleDrawable.setCornerRadius(4 * density);
        handleDrawable.setColor(HANDLE_COLOR);
        handle = new View(context);
        handle.setBackground(handleDrawable);
        handle.setVisibility(INVISIBLE);
        addView(handle, new LayoutParams((int) (8 * density), (int) (48 * density),
                Gravity.TOP | Gravity.END));
        setMinimumWidth((int) (24 * density));
    }

    public void attachRecyclerView(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView rv, int dx, int dy) {
                updateHandle();
            }
        });
        recyclerView.addOnLayoutChangeListener(new OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom,
                                       int oldLeft, int oldTop, int oldRight, int oldBottom) {
                updateHandle();
            }
        });
        updateHandle();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        updateHandle();
    }

    /** Places the handle at the list's scroll fraction, or hides it when there is nothing to scroll. */
    private void updateHandle() {
        int scrollable = scrollableRange();
        if (scrollable <= 0) {
            handle.setVisibility(INVISIBLE);
            return;
        }
        // The handle stays up while the list can scroll, and no bar is drawn behind it; the
        // library draws a bar and hides the scroller after a delay once scrolling stops.
        handle.setVisibility(VISIBLE);
        float fraction = Math.min(1f, Math.max(0f,
                recyclerView.computeVerticalScrollOffset() / (float) scrollable));
        handle.setTranslationY(fraction * trackLength());
    }

    private int scrollableRange() {
        if (recyclerView == null) {
            return 0;
        }
        return recyclerView.computeVerticalScrollRange() - recyclerView.computeVerticalScrollExtent();
    }

    private int trackLength() {
        return Math.max(0, getHeight() - getPaddingTop() - getPaddingBottom() - handle.getHeight());
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (scrollableRange() <= 0) {
            return super.onTouchEvent(event);
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                dragging = true;
                handleDrawable.setColor(HANDLE_PRESSED_COLOR);
                getParent().requestDisallowInterceptTouchEvent(true);
                scrollListTo(event.getY());
                return true;
            case MotionEvent.ACTION_MOVE:
                if (dragging) {
                    scrollListTo(event.getY());
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                handleDrawable.setColor(HANDLE_COLOR);
                getParent().requestDisallowInterceptTouchEvent(false);
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    /** Scrolls the list so that the handle's centre sits under the finger at y. */
    private void scrollListTo(float y) {
        int track = trackLength();
        float fraction = track <= 0 ? 0f
                : (y - getPaddingTop() - handle.getHeight() / 2f) / track;
        fraction = Math.min(1f, Math.max(0f, fraction));
        int target = Math.round(fraction * scrollableRange());
        recyclerView.scrollBy(0, target - recyclerView.computeVerticalScrollOffset());
        updateHandle();
    }
}
