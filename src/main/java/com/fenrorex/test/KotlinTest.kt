/*
 * Activity used as a manual test bench whose methods run size and resolution checks and log their
 * outcome under tag instead of asserting. onCreate stores itself in mActivity and then calls
 * testFreeSizeActivityHint, which has an empty body, so the other checks run only if they are
 * called from there. toastCenterDidNotHideView compares a screen-centered toast with a view's
 * on-screen bounds to choose a toast offset. isErrorResolutionFreeSize tests image pixels against
 * frame minimums, and both getMinMaxResolution variants turn image pixels into centimetre ranges
 * using the DPI in ResponseUpdateCheck, the second one looping on checkLowResolution.
 */
package com.fenrorex.test

import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.Switch
import android.widget.TextView
import com.fenrorex.R
import com.fenrorex.ZXBaseSimpleActivity
import com.fenrorex.kotlin.isAbleSizeOnTextChanged
import com.fenrorex.network.response.ResponseUpdateCheck
import com.fenrorex.utils.size.SizeUtil
import com.fenrorex.utils.size.SizeUtilsNew
import com.fenrorex.utils.toasts.ToastUtils
import com.fenrorex.utils.utils.AndroidUtils
import kotlin.math.max
import kotlin.math.min
import kotlin.math.round

class KotlinTest : ZXBaseSimpleActivity() {
    /**
     * Assigned in onCreate; reading it earlier throws UninitializedPropertyAccessException, so
     * every helper that uses it must run after onCreate.
     */
    private lateinit var mActivity: KotlinTest
    private val tag = "KotlinTesttest"
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_kotlin_test)
        this.mActivity = this
        Log.d(TAG, "")
        // The only check started automatically; other test methods need a call added here to run.
        testFreeSizeActivityHint()
    }

    /**
     * Fills the EditText so it has content, then checks the centered toast placement against it.
     */
    private fun testFreeSizeActivityTestVerticalLimitToastMsg() {
        val et: EditText = findViewById(R.id.et)
        et.setText("testesttest")
        toastCenterDidNotHideView(et, "taostMsg")
    }

    /**
     * Needs a layout already set and mActivity assigned. The toast is modelled as centered on the
     * screen: toastHeight is twice the padding plus the text height, and with a screen height of
     * 2000 and toastHeight 100 the toast spans 950 to 1050.
     */
    private fun toastCenterDidNotHideView(et: View, taostMsg: String) {
        val mRealSize = SizeUtil.getScreenSize(mActivity)
        val screenCenter = mRealSize.y / 2
        val mLayout = mActivity.layoutInflater.inflate(R.layout.custom_toast, null) as LinearLayout
        val tv = mLayout.findViewById<TextView>(R.id.text)
        val padding = SizeUtilsNew.getW_SizeOfDimenResId(mActivity, R.dimen.toast_padding)*2
        val textH = AndroidUtils.getTextViewHeight(tv)
        val toastHeight = padding+textH
        val toastTop = screenCenter - (toastHeight/2)
        val toastBottom = screenCenter + (toastHeight/2)

        // The range covers half the toast height around the screen middle, so with toastHeight 100
        // it is 975 to 1025 and the view's requested height becomes 50.
        val middle = mRealSize.y/2
        val end = middle + (toastHeight*0.5f/2)
        val start = middle - (toastHeight*0.5f/2)
        val range = arrayOf(start, end)
        val maxHeight = (range[1] - range[0]).toInt()
        et.layoutParams.height = maxHeight

        // Posted so that the position and height are read after the view has been laid out; before
        // layout, height can still be 0.
        et.post {
            val arr = IntArray(2)
            et.getLocationOnScreen(arr)
            val viewY = arr[1]
            val viewH = et.height
            // Scaled 15-unit margin, applied on both sides of the view and again in marBottom.
            val margin = SizeUtilsNew.getW_Size(mActivity, 15f)

            // view bounds on screen, widened by a fixed margin on both sides
            val viewTop = viewY-margin
            val viewBottom = viewY+viewH+margin
            // Because toastTop + toastHeight/2 equals screenCenter, this is the distance from the
            // screen center to the widened view bottom plus one more margin, e.g. viewBottom 1040,
            // center 1000, margin 30 gives 70; it is the offset passed to toastS whenever an
            // overlap case matches.
            val marBottom = viewBottom - toastTop - (toastHeight / 2) + margin

            // compare the view bounds with the centered toast bounds and pick the toast offset
            var result = ""
            // Branches first on which is taller, view or toast; since all three comparisons cover
            // every pair of integers, exactly one branch runs, and within it the first matching
            // overlap case wins.
            if (viewH == toastHeight) {
                if (viewTop == toastTop && viewBottom == toastBottom) {
                    ToastUtils.toastS(mActivity, taostMsg, marBottom)
                    result = " 동일"
                } else if (viewTop + 1 <= toastTop && toastTop < viewBottom && toastBottom > viewBottom) {
                    ToastUtils.toastS(mActivity, taostMsg, marBottom)
                    result = " 겹치고 토스트 아래"
                } else if (viewTop + 1 <= toastBottom && toastBottom < viewBottom && toastTop < viewTop) {
                    ToastUtils.toastS(mActivity, taostMsg, marBottom)
                    result = " 겹치고 토스트 위"
                } else {
                    result = " 겹치지 X"
                    // No overlap case matched, so the toast is shown without an offset.
                    ToastUtils.toastS(mActivity, taostMsg)
                }
            } else if (viewH < toastHeight) {
                // Case chosen when the view is shorter than the toast; each matching case shows
                // the toast with marBottom, the fallback without.
                if (viewTop > toastTop && viewBottom > toastBottom) {
                    result = "뷰 작다 겹치고 뷰가 내부"
                    ToastUtils.toastS(mActivity, taostMsg, marBottom)
                } else if (toastTop + 1 <= viewTop && viewTop < toastBottom && viewBottom < toastBottom) {
                    result = "뷰 작다 겹치고 뷰가 아래"
                    ToastUtils.toastS(mActivity, taostMsg, marBottom)
                } else if (toastTop + 1 <= viewBottom && viewBottom < toastBottom && viewTop < toastTop) {
                    result = "뷰 작다 겹치고 뷰가 위에"
                    ToastUtils.toastS(mActivity, taostMsg, marBottom)
                } else {
                    result = "뷰 작다 겹치지 X"
                    ToastUtils.toastS(mActivity, taostMsg)
                }
            }else if (viewH > toastHeight) {
                // Case chosen when the view is taller than the toast, with the same offset rule as
                // the other branches.
                if (viewTop < toastTop && viewBottom < toastBottom) {
                    result = "뷰 크다 겹치고 토스트가 내부"
                    ToastUtils.toastS(mActivity, taostMsg, marBottom)
                } else if (viewTop + 1 <= toastTop && toastTop < viewBottom && toastBottom < viewBottom) {
                    result = "뷰 크다 겹치고 토스트가 아래"
                    ToastUtils.toastS(mActivity, taostMsg, marBottom)
                } else if (viewTop + 1 <= toastBottom && toastBottom < viewBottom && toastTop < viewTop) {
                    result = "뷰 크다 겹치고 토스트가 위에"
                    ToastUtils.toastS(mActivity, taostMsg, marBottom)
                } else {
                    result = "뷰 크다 겹치지 X"
                    ToastUtils.toastS(mActivity, taostMsg)
                }
            }

            // Logs both sets of bounds, the heights and the case label held in result.
            Log.d(tag, "screenCenter: $screenCenter viewT/viewB: $viewTop/$viewBottom toastT/toastB: $toastTop/$toastBottom viewHeight:$viewH toastH:$toastHeight +$result")
        }
    }

    // the last argument is the expected result (O/X)
    private fun testIsInvalidOnTextChanged() {
        // Each call passes three integers to the imported isAbleSizeOnTextChanged extension along
        // with the expected label; how they are checked is decided there.
        isAbleSizeOnTextChanged(60, 125, 421, "X")
        isAbleSizeOnTextChanged(0, 1, 1, "O")
        isAbleSizeOnTextChanged(2, 1, 2, "O")
        isAbleSizeOnTextChanged(99, 99, 100, "O")
        isAbleSizeOnTextChanged(100, 99, 100, "O")
        isAbleSizeOnTextChanged(3, 45, 152, "X")
        isAbleSizeOnTextChanged(4, 45, 152, "O")
        isAbleSizeOnTextChanged(5, 45, 152, "O")
        isAbleSizeOnTextChanged(1, 45, 152, "O")

        // Empty log lines separate the groups of cases in logcat.
        Log.d(tag, "")
        isAbleSizeOnTextChanged(30, 45, 152, "X")
        isAbleSizeOnTextChanged(44, 45, 152, "X")
        isAbleSizeOnTextChanged(53, 45, 152, "O")
        isAbleSizeOnTextChanged(12, 45, 152, "O")

        Log.d(tag, "")
        isAbleSizeOnTextChanged(1, 45, 252, "O")
        isAbleSizeOnTextChanged(2, 45, 252, "O")
        isAbleSizeOnTextChanged(3, 45, 252, "X")

        Log.d(tag, "")
        isAbleSizeOnTextChanged(2, 30, 101, "X")
        isAbleSizeOnTextChanged(100, 150, 505, "X")
        isAbleSizeOnTextChanged(1, 150, 505, "O")
        isAbleSizeOnTextChanged(2, 150, 505, "O")
        isAbleSizeOnTextChanged(6, 150, 505, "X")
        isAbleSizeOnTextChanged(61, 150, 505, "X")
    }

    /**
     * Runs the min/max comparison on each image size and logs the result; for 1400x2000 the a3
     * frame applies and the short side 1400 is below 1404, so isError is true.
     */
    private fun testResolutionPicSelect() {
        Log.d(tag, "1404/1985")
        isErrorResolutionFreeSize(true, CheckMin(imgWidth=1500f, imgHeight=1450f), true)
        isErrorResolutionFreeSize(true, CheckMin(imgWidth=1450f, imgHeight=1500f), true)
        isErrorResolutionFreeSize(true, CheckMin(imgWidth=1400f, imgHeight=2000f), true)
        isErrorResolutionFreeSize(true, CheckMin(imgWidth=2000f, imgHeight=1400f), true)
        isErrorResolutionFreeSize(true, CheckMin(imgWidth=1405f, imgHeight=1985f), false)
        isErrorResolutionFreeSize(true, CheckMin(imgWidth=1985f, imgHeight=1405f), false)

        Log.d(tag, "1500/1500")
        isErrorResolutionFreeSize(true, CheckMin(imgWidth=1500f, imgHeight=1500f), false)
        isErrorResolutionFreeSize(true, CheckMin(imgWidth=1600f, imgHeight=1600f), true)
        isErrorResolutionFreeSize(true, CheckMin(imgWidth=2000f, imgHeight=2000f), false)
        isErrorResolutionFreeSize(true, CheckMin(imgWidth=1985f, imgHeight=1985f), false)
    }
    /**
     * size and both frame minimums are overwritten by isErrorResolutionFreeSize on every call, so
     * their defaults are never compared.
     */
    data class CheckMin(
        var size: String? = "", val imgWidth: Float, val imgHeight: Float,
        var frameMinPxW:Float? = 0f, var frameMinPxH:Float?= 0f
    )
    /**
     * A square image gets the 1985x1985 frame, anything else 1404x1985. With isCompareMinMax the
     * short side is checked against the short minimum and the long against the long, so
     * orientation does not matter; without it width and height are checked directly. Any image
     * whose long side is at least 9600 px is never an error. Example: 1500x1450 passes the short
     * check but 1500 < 1985, so it errors.
     */
    fun isErrorResolutionFreeSize(isCompareMinMax: Boolean, checkMin:CheckMin, expectResult :Boolean) :Boolean{
        var isError = false
        checkMin.apply {
            if (imgWidth== imgHeight) {//Rect
                size = "rect"
                frameMinPxW = 1985f
                frameMinPxH = 1985f
            } else {
                size = "a3"
                frameMinPxW = 1404f
                frameMinPxH = 1985f
            }
        }

        /**
         * The !! operands are non-null here because the apply block above has just assigned them.
         */
        val frameMinPxShot = min(checkMin.frameMinPxW!!, checkMin.frameMinPxH!!)
        val frameMinPxLong = max(checkMin.frameMinPxW!!, checkMin.frameMinPxH!!)
        val minPxShot = min(checkMin.imgWidth, checkMin.imgHeight)
        val minPxLong = max(checkMin.imgWidth, checkMin.imgHeight)
        checkMin.apply {
            if (isCompareMinMax) {
                if ((minPxShot < frameMinPxShot || minPxLong < frameMinPxLong) && minPxLong < 9600f) {
                    isError = true
                }
            } else {
                if ((checkMin.imgWidth < checkMin.frameMinPxW!! || checkMin.imgHeight < checkMin.frameMinPxH!!) && minPxLong < 9600f) {
                    isError = true
                }
            }
        }
        Log.d(tag, "size:${checkMin.size} imgWH : ${checkMin.imgWidth} / ${checkMin.imgHeight} isError: $isError ")

        return isError
    }

    /**
     * Starts the short side at 101 cm and scales the long side by the pixel aspect ratio. For
     * 4000x3000, long = round(4000 / (3000/101)) = 135 and end = round(4000 / (3000/30)) = 40.
     * Below 9600 px, short is lowered one cm at a time, with long recomputed each time, until
     * checkLowResolution accepts both at the DPI.
     */
    fun getMinMaxResolution2(updateCheck: ResponseUpdateCheck, imgWidth:Float, imgHeight:Float, switchFreeSizeSelect: Switch) {
        val shortCmLimit = if(imgWidth==imgHeight) 42 else 30
        val shortPx = min(imgWidth, imgHeight)
        val longPx = max(imgWidth, imgHeight)
        var short = 101
        var long: Int
        val end: Int

        // At 9600 px or more the fit loop is skipped, so short stays 101.
        if (longPx >= 9600f) {
            long = round(longPx / (shortPx / 101)).toInt()
            end = round(longPx / (shortPx / shortCmLimit)).toInt()
        } else {
            long = round(longPx / (shortPx / 101)).toInt()
            // shrink the short side until both sides fit the image resolution
            while(!checkLowResolution(updateCheck, shortPx, longPx, short, long)) {
                short--
                long = round(longPx / (shortPx / short)).toInt()
            }
            end = round(longPx / (shortPx / shortCmLimit)).toInt()
        }

        val minW: Int
        val maxW: Int
        val minH: Int
        val maxH: Int
        // For a landscape image the long side maps to width, giving a width range of end..long and
        // a height range of shortCmLimit..short; otherwise the ranges are swapped.
        if (imgWidth > imgHeight) {
            minW = end
            maxW = long
            minH = shortCmLimit
            maxH = short
        } else {
            minW = shortCmLimit
            maxW = short
            minH = end
            maxH = long
        }

        // Logs the ranges only when end is at least 42, long at most 508 and short at most 101;
        // the 4000x3000 example has end 40 and logs false.
        if (end >= 42 && long <= 508 && short <= 101) {
            Log.d(tag, "$imgWidth/$imgHeight $minW/$maxW\t $minH/$maxH")
        } else {
            Log.d(tag, "$imgWidth/$imgHeight false")
        }
    }

    /**
     * Fixed limits are 42 cm minimum for the long side and 101 cm maximum for the short side;
     * square images get 42..101 on both sides, others 30 cm minimum short and 508 cm maximum long.
     */
    fun getMinMaxResolution(updateCheck: ResponseUpdateCheck, imgWidth:Float, imgHeight:Float, switchFreeSizeSelect: Switch) {
        val DPI = updateCheck.freeSizeObj.DPI
        var shortMaxCm = 101
        val longMinCm = 42
        val shortMinCm: Int
        var longMaxCm: Int
        if (imgWidth == imgHeight) {
            shortMinCm = 42
            longMaxCm = 101
        } else {
            shortMinCm = 30
            longMaxCm = 508
        }
        val longPx = max(imgWidth, imgHeight)
        val shortPx = min(imgWidth, imgHeight)
        // Below 9600 px, a maximum is lowered to the image's own size in cm whenever its pixel
        // equivalent at the DPI exceeds the image side; larger images keep the fixed maximums.
        if (!(longPx >= 9600f)) {
            val longMaxPx = AndroidUtils.cmToPixel(longMaxCm, DPI)
            val shortMaxPx = AndroidUtils.cmToPixel(101, DPI)
            if (longMaxPx > longPx) {
                // toInt truncates the fractional centimetre, so the maximum never rounds up past
                // the image's pixels.
                longMaxCm = AndroidUtils.pxToCm(longPx, DPI).toInt()
            }
            if (shortMaxPx > shortPx) {
                shortMaxCm = AndroidUtils.pxToCm(shortPx, DPI).toInt()
            }
        }

        val minW: Int
        val maxW: Int
        val minH: Int
        val maxH: Int
        if (imgWidth > imgHeight) {
            minW = longMinCm
            maxW = longMaxCm
            minH = shortMinCm
            maxH = shortMaxCm
        } else {
            minW = shortMinCm
            maxW = shortMaxCm
            minH = longMinCm
            maxH = longMaxCm
        }
        Log.d(tag, "$imgWidth/$imgHeight $minW/$maxW\t $minH/$maxH")
    }


    /**
     * Returns false as soon as either side's cm limit, converted at the DPI, needs more pixels
     * than the image has; true only when both fit.
     */
    private fun checkLowResolution(u:ResponseUpdateCheck, shotPx:Float, longPx: Float, frameShotCmLimit:Int, frameLongCmLimit:Int) : Boolean{
        if (AndroidUtils.cmToPixel(frameShotCmLimit, u.freeSizeObj.DPI) > shotPx) {
            return false
        }
        if (AndroidUtils.cmToPixel(frameLongCmLimit, u.freeSizeObj.DPI) > longPx) {
            return false
        }
        return true
    }

    /**
     * Empty, so onCreate performs no check after setting the layout.
     */
    private fun testFreeSizeActivityHint() {}
}
