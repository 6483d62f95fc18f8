/*
 * Watches layout changes to detect when the soft keyboard opens or closes. It compares the visible
 * window height with the root view height and acts only when that state flips. On close it clears
 * edit focus, then after a delay shows the bottom spacer and scrolls to the price. On open it
 * hides the spacer.
 */
package com.fenrorex._7_fineart._4_free

import android.graphics.Rect
import android.os.Handler
import android.util.TypedValue
import android.view.View
import android.view.ViewTreeObserver

import com.fenrorex.view.EditTextDisPatchKeyEvent

class FreeSizeKeyboardVisibilityListener(private val parentView: View, private val actFreeSize: ActFreeSize) : ViewTreeObserver.OnGlobalLayoutListener {

    private val defaultKeyboardHeightDP = 100
    /**
     * The threshold is 148 dp; it is converted to pixels on each layout pass.
     */
    private val EstimatedKeyboardDP = defaultKeyboardHeightDP + 48
    private val rect = Rect()
    private var alreadyOpen: Boolean = false

    override fun onGlobalLayout() {
        var isShown = false
        val estimatedKeyboardHeight = TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                EstimatedKeyboardDP.toFloat(),
                parentView.resources.displayMetrics).toInt()
        parentView.getWindowVisibleDisplayFrame(rect)
        // The height hidden from the window; for example, at density 2 the threshold is 296 px,
        // and a root of 1920 with 1200 visible gives 720, which counts as shown.
        val heightDiff = parentView.rootView.height - (rect.bottom - rect.top)
        isShown = heightDiff >= estimatedKeyboardHeight

        // Layout fires often, so only transitions between open and closed are handled.
        if (isShown == alreadyOpen) {
            return
        }
        alreadyOpen = isShown
        if(!alreadyOpen) { // 모든 키보드를 close했을때 scrollView의 최하단 view를 보여지게 한다.

            actFreeSize.currentFocus?.let {
                if(it is EditTextDisPatchKeyEvent) {
                    actFreeSize.currentFocus?.clearFocus()
                }
            }

            // The 150 ms delay comes before the spacer is shown; the inner post scrolls only after
            // the view has been laid out.
            Handler(actFreeSize.mainLooper).postDelayed({
                actFreeSize.view_bottom.visibility = View.VISIBLE
                actFreeSize.view_bottom.post {
                    val scroll_view = actFreeSize.scroll_view
                    val location = IntArray(2)
                    actFreeSize.tv_price.getLocationOnScreen(location)
                    // Scrolls down by the price label's on-screen top plus its height, then allows
                    // scrolling again.
                    scroll_view.smoothScrollBy(0, location[1].plus(actFreeSize.tv_price.height))
                    actFreeSize.isBlockScroll = false
                }
            }, 150)

        } else {
            actFreeSize.view_bottom.visibility = View.GONE
        }
    }
}
