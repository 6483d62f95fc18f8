/*
 * Works out, from an image's pixel size and the DPI in the update-check response, the centimetre
 * range each print side may take, and stores it in a DataSize. The constructor copies the entered
 * width and height, runs the input-range step that fills minW/maxW/minH/maxH, then the auto step
 * that fills the Ratio limits and isFixSwitchDirectInput. The order matters because the auto step
 * reads, raises, clamps or zeroes the values the input step wrote. Both steps treat a long side of
 * 9600 px or more apart, using fixed cm limits instead of DPI-based ones.
 */
package com.fenrorex._7_fineart.util

import com.fenrorex.network.request.RequestUpdateChecker
import com.fenrorex.network.response.ResponseUpdateCheck
import com.fenrorex.utils.utils.AndroidUtils
import kotlin.math.roundToInt

class FineFreeSizeData(updateCheck: ResponseUpdateCheck, imgWidth: Float,
                       imgHeight: Float, isFreeThumbImage: Boolean,
                       inputW_: Int, inputH_: Int, isInPut: Boolean) {

    private val TAG = FineFreeSizeData::class.java.simpleName
    /**
     * DPI for every cm/pixel conversion here except isAllowResolution, which reads its own.
     */
    private val dpi = updateCheck.freeSizeObj.getDPI()
    /**
     * 42 cm in pixels at this DPI; an image whose short side is below this gets 42 cm maxima in
     * the input step.
     */
    val px42_ofcm = AndroidUtils.cmToPixel(42f, dpi)

    /**
     * Filled once by init; callers read it after construction.
     */
    var dataSize = DataSize()

    init {
        dataSize!!.inputW = inputW_
        dataSize!!.inputH = inputH_
        // Must run before the auto step: the thumb branch and the final max-not-below-min clamps
        // there read these input limits.
        getMinMaxResolution_InPut(imgWidth, imgHeight, isFreeThumbImage, inputW_, inputH_)
        getMinMaxResolution_Auto(imgWidth, imgHeight, isFreeThumbImage, isInPut)
    }

    /**
     * inputW/inputH in 1..41 mean a side was entered below 42 cm; in every branch but the
     * small-image one this raises the other side's minimum to 42.
     */
    private fun getMinMaxResolution_InPut(imgWidth_: Float, imgHeight_: Float,
                                          isFreeThumbImage: Boolean, inputW: Int = 0,
                                          inputH: Int = 0)
    {
        var imgWidth_ = imgWidth_
        var imgHeight_ = imgHeight_

        var b_shot_size = 101f
        var b_long_size = 508f
        if (imgWidth_ == imgHeight_) {
            b_long_size = b_shot_size
        }
        // Thumb images are measured as if exactly 508 x 101 cm at the current DPI, so they always
        // take the landscape path; the 9600 px branch is skipped for them.
        if (isFreeThumbImage) {
            imgWidth_ = AndroidUtils.cmToPixel(508f, dpi)
            imgHeight_ = AndroidUtils.cmToPixel(101f, dpi)
            b_long_size = 508f
        }

        // Long , shot 사이즈 계산
        val maxLineSize = Math.max(imgWidth_, imgHeight_)
        val submaxLineSize = Math.min(imgWidth_, imgHeight_)

        var cMinW = 42f
        var cMinH = 30f

        // Very large images get fixed cm limits that do not depend on DPI.
        if (maxLineSize >= 9600f && !isFreeThumbImage) {
            // 픽셀 계산하여 고해상도 처리할수 없는경우
            dataSize!!.minW = 30f
            dataSize!!.maxW = 508f
            dataSize!!.minH = 30f
            dataSize!!.maxH = 508f

            // Nothing entered: the long side may reach 508 cm, the short one 101 cm, a square 101
            // cm both ways.
            if (inputW <= 0 && inputH <= 0) {
                if (imgWidth_ > imgHeight_) {
                    dataSize!!.minW = 30f
                    dataSize!!.maxW = 508f
                    dataSize!!.minH = 30f
                    dataSize!!.maxH = 101f
                } else if (imgWidth_ < imgHeight_) {
                    dataSize!!.minW = 30f
                    dataSize!!.maxW = 101f
                    dataSize!!.minH = 30f
                    dataSize!!.maxH = 508f
                } else {
                    dataSize!!.minW = 30f
                    dataSize!!.maxW = 101f
                    dataSize!!.minH = 30f
                    dataSize!!.maxH = 101f
                }
            }else{
                if (imgWidth_ > imgHeight_) {
                    dataSize!!.maxH = 101f
                } else if (imgWidth_ < imgHeight_) {
                    dataSize!!.maxW = 101f
                }
                if (imgWidth_ == imgHeight_) {
                    dataSize!!.maxW = 101f
                    dataSize!!.maxH = 101f
                }
                // An entered width under 42 raises the height minimum, and the reverse below.
                if (inputW in 1..41) {
                    dataSize!!.minH = 42f
                }
                if (inputH in 1..41) {
                    dataSize!!.minW = 42f
                }
            }
        } else if (submaxLineSize < px42_ofcm) {
            // 1번해상도로  42cm*42cm 이하인 경우는 42*42로 처리
            if (imgWidth_ == imgHeight_) {
                cMinH = 42f
            }
            cMinW = if (imgWidth_ > imgHeight_) {
                cMinH
            } else {
                42f
            }
            dataSize!!.minW = cMinH
            dataSize!!.maxW = 42f
            dataSize!!.minH = cMinW
            dataSize!!.maxH = 42f
        } else {
            var cMaxW: Float
            var cMaxH: Float
            // cMinW/cMinH are set by whether the long side's entry is below 42; for landscape they
            // are swapped at the end, so minW ends 42 exactly when inputH is in 1..41.
            if (imgWidth_ > imgHeight_) {
                if (inputW in 1..41) {
                    cMinW = 42f
                } else {
                    cMinW = 30f
                }
                if (inputH in 1..41) {
                    cMinH = 42f
                }
            } else if (imgWidth_ < imgHeight_) {
                if (inputH in 1..41) {
                    cMinW = 42f
                } else {
                    cMinW = 30f
                }
                if (inputW in 1..41) {
                    cMinH = 42f
                }
            } else {
                if (inputH in 1..41) {
                    cMinW = 42f
                } else {
                    cMinW = 30f
                }
                if (inputW in 1..41) {
                    cMinH = 42f
                }
                b_long_size = 101f
            }

            // Caps are 508 cm long (101 for squares) and 101 cm short, but are cut to the image's
            // own cm length at this DPI when that is smaller.
            val cLongMax = AndroidUtils.cmToPixel(b_long_size, dpi)
            val cShortMax = AndroidUtils.cmToPixel(101f, dpi)

            if (cLongMax > maxLineSize) {
                // 실제 계산값이 더작다면 실제 계산값으로 계산
                b_long_size = AndroidUtils.pxToCm(maxLineSize, dpi)
            }
            if (cShortMax > submaxLineSize) {
                // 실제 계산값이 더작다면 실제 계산값으로 계산
                b_shot_size = AndroidUtils.pxToCm(submaxLineSize, dpi)
            }
            if (imgWidth_ > imgHeight_) {
                cMaxW = b_long_size * 1f
                cMaxH = b_shot_size * 1f
                cMinW = cMinH.also { cMinH = cMinW }
            } else {
                cMaxW = b_shot_size * 1f
                cMaxH = b_long_size * 1f
            }
            dataSize!!.minW = cMinW
            dataSize!!.maxW = cMaxW
            dataSize!!.minH = cMinH
            dataSize!!.maxH = cMaxH
        }
    }

    /**
     * isDirect is the constructor's isInPut; it only matters for images of 9600 px or more.
     */
    private fun getMinMaxResolution_Auto(imgWidth: Float, imgHeight: Float, isFreeThumbImage: Boolean, isDirect: Boolean) {
        val submaxLineSize = Math.min(imgWidth, imgHeight)
        val maxLineSize = Math.max(imgWidth, imgHeight)

        var b_shot_size: Float
        var b_long_size: Float
        var cLongMin: Float

        var cMinW = 30f

        if (imgWidth == imgHeight) {
            cMinW = 42f
        }

        // Thumb images keep the input minima but no lower than 30 and get fixed 508 x 101 limits
        // for both modes.
        if (isFreeThumbImage) {
            dataSize!!.minW = maxOf(dataSize!!.minW, 30f)
            dataSize!!.minH = maxOf(dataSize!!.minH, 30f)
            dataSize!!.maxW = 508f
            dataSize!!.maxH = 101f
            dataSize!!.minWRatio = 30f
            dataSize!!.minHRatio = 30f
            dataSize!!.maxWRatio = 508f
            dataSize!!.maxHRatio = 101f

            return
        }

        if (maxLineSize >= 9600f) {
            // 픽셀 계산하여 고해상도 처리할수 없는경우
            b_shot_size = 101f
            // Scales the long side so the short one is 101 cm. Example 12000 x 6000 px: rint(12000
            // / (6000 / 101)) = 202, and cLongMin = rint(12000 / 200) = 60.
            b_long_size = Math.rint((maxLineSize / (submaxLineSize / 101f)).toDouble()).toFloat()

            cLongMin = Math.rint((maxLineSize / (submaxLineSize / cMinW)).toDouble()).toFloat()
            // Near-square images can give a long minimum under 42. Example 10000 x 9000:
            // rint(33.3) = 33, so cMinW becomes 0.9 * 42 = 37.8 and cLongMin 42.
            if (cLongMin < 42) {
                cMinW = submaxLineSize / maxLineSize * 42f
                cLongMin = 42f
            }
            // Without direct input, the sizes are also cut to the image's cm lengths at this DPI.
            if(!isDirect) {
                val smallMax = AndroidUtils.pxToCm(submaxLineSize, dpi)
                val bigMax = AndroidUtils.pxToCm(maxLineSize, dpi)

                if (b_shot_size > smallMax) {
                    b_shot_size = smallMax.toInt() * 1f
                    b_long_size = (maxLineSize / submaxLineSize * b_shot_size).roundToInt().toFloat()

                    if (b_long_size > bigMax) {
                        b_long_size = bigMax.toInt() * 1f
                    }
                }
            }
        } else {
            val ratio = submaxLineSize / maxLineSize
            var temp = (30f / ratio).roundToInt()
            cMinW = 30f
            // 긴 변의 최소값이 42 이상이 될 때까지 짧은 변 최소값 증가
            while (temp < 42) {
                if (cMinW < 30) {
                    cMinW = 30f
                } else {
                    cMinW += 1f
                }
                temp = (cMinW / ratio).roundToInt()
            }
            b_long_size = Math.rint((maxLineSize / (submaxLineSize / 101f)).toDouble()).toFloat()
            var isAllow = isAllowResolution(submaxLineSize, maxLineSize, 101f, b_long_size)
            b_shot_size = 101f

            // Shrinks the short side 1 cm at a time, keeping proportions, until isAllowResolution
            // accepts it; after 30 it tries 29.7 once and stops either way.
            while (!isAllow) {
                if (b_shot_size > 30){
                    b_shot_size = b_shot_size - 1
                }else{
                    b_shot_size = 29.7f
                }
                b_long_size = Math.rint((maxLineSize / (submaxLineSize / b_shot_size)).toDouble()).toFloat()
                isAllow = isAllowResolution(submaxLineSize, maxLineSize, b_shot_size, b_long_size)
                if (b_shot_size < 30){
                    break
                }
            }
            cLongMin = Math.rint((maxLineSize / (submaxLineSize / cMinW)).toDouble()).toFloat()
        }

        var FILM_42_Size = cMinW.roundToInt().toFloat()

        // A maximum below the minimum means no proportional range exists: direct input is forced
        // and all four bounds are zeroed.
        if (b_long_size < cLongMin) {
            dataSize!!.isFixSwitchDirectInput = true

            b_long_size = 0f
            b_shot_size = 0f
            FILM_42_Size = 0f
            cLongMin = 0f
        }

        if (b_shot_size < FILM_42_Size) {
            b_shot_size = FILM_42_Size
        }
        // Short side under 29.7 cm: all eight limits are zeroed and isFixSwitchDirectInput is left
        // unchanged.
        val px30_size = AndroidUtils.cmToPixel(29.7f, dpi)
        if (submaxLineSize < px30_size) {
            dataSize!!.minW = 0f
            dataSize!!.minH = 0f
            dataSize!!.maxW = 0f
            dataSize!!.maxH = 0f

            dataSize!!.maxHRatio = 0f
            dataSize!!.maxWRatio = 0f
            dataSize!!.minHRatio = 0f
            dataSize!!.minWRatio = 0f


        } else {
            if (b_shot_size < FILM_42_Size || b_long_size < cLongMin) {
                dataSize!!.isFixSwitchDirectInput = true
            } else {
                // Zeroed ranges also land here because cLongMin is 0, which keeps direct input
                // forced.
                if (cLongMin < 42 || b_long_size > 508 || b_shot_size > 101) {
                    // 범위를 벗어나는 경우 직접입력 고정
                    dataSize!!.isFixSwitchDirectInput = true
                } else {
                    // The long-side values go to whichever axis is longer; squares use the
                    // portrait branch.
                    if (imgWidth > imgHeight) {
                        dataSize!!.minWRatio = cLongMin
                        dataSize!!.maxWRatio = b_long_size
                        dataSize!!.minHRatio = FILM_42_Size
                        dataSize!!.maxHRatio = b_shot_size
                    } else {
                        dataSize!!.minWRatio = FILM_42_Size
                        dataSize!!.maxWRatio = b_shot_size
                        dataSize!!.minHRatio = cLongMin
                        dataSize!!.maxHRatio = b_long_size
                    }
                    dataSize!!.isFixSwitchDirectInput = false
                }
            }

            // Keeps every max at or above its min so the ranges stay non-empty.
            if(dataSize!!.maxW < dataSize!!.minW) dataSize!!.maxW = dataSize!!.minW
            if(dataSize!!.maxH < dataSize!!.minH) dataSize!!.maxH = dataSize!!.minH
            if(dataSize!!.maxWRatio < dataSize!!.minWRatio) dataSize!!.maxWRatio = dataSize!!.minWRatio
            if(dataSize!!.maxHRatio < dataSize!!.minHRatio) dataSize!!.maxHRatio = dataSize!!.minHRatio
        }
    }

    /**
     *
     * @param imgShotSize 원본 짧은 픽셀
     * @param long_size 원본 긴 픽셀
     * @param shotMaxCm  cm 짧은 최대
     * @param longMaxCm  cm 긴 최대
     * @return 해상도 가능 여부
     */
    private fun isAllowResolution(imgShotSize: Float, long_size: Float, shotMaxCm: Float, longMaxCm: Float): Boolean {
        // !! throws if no update check is stored; the DPI comes from this object, not the dpi
        // field.
        val updateCheck = RequestUpdateChecker.getUpdateCheck()!!
        // A size fits only when each cm length converted to pixels does not exceed the matching
        // image side.
        if (AndroidUtils.cmToPixel(shotMaxCm, updateCheck.freeSizeObj.getDPI()) > imgShotSize) {
            return false
        }

        val updateCheck2 = RequestUpdateChecker.getUpdateCheck()!!
        if (AndroidUtils.cmToPixel(longMaxCm, updateCheck2.freeSizeObj.getDPI()) > long_size) {
            return false
        }

        return true
    }

    /**
     * Same fit test as isAllowResolution, with whole-cm limits and a given update-check object.
     */
    private fun checkLowResolutionMin(updateCheck: ResponseUpdateCheck, shot_size: Float, long_size: Float, shotMaxCm: Int, longMaxCm: Int): Boolean {
        if (AndroidUtils.cmToPixel(shotMaxCm * 1f, updateCheck.freeSizeObj.getDPI()) > shot_size) {
            return false
        }
        if (AndroidUtils.cmToPixel(longMaxCm * 1f, updateCheck.freeSizeObj.getDPI()) > long_size) {
            return false
        }

        return true
    }




    /**
     * The Ratio fields hold the proportional (auto) range and minW..maxH the input range, all in
     * cm; zero means no range.
     */
    data class DataSize(
        var isFixSwitchDirectInput : Boolean = false,
        var minWRatio : Float = 0f,
        var maxWRatio : Float = 0f,
        var minHRatio : Float = 0f,
        var maxHRatio : Float = 0f,

        var minW: Float = 0f,
        var maxW: Float = 0f,
        var minH: Float = 0f,
        var maxH: Float = 0f,

        var inputW: Int = 0,
        var inputH: Int = 0
    ){
        /**
         * Header row matching the columns written by toString_.
         */
        fun toStringTab() :String{
            return "자동W|H \t수동W|H\t입력값\t직접입력\t선택가능"
        }

        /**
         * Truncates each limit to whole cm for display.
         */
        fun toString_() : String {
            return " WRatio: ${minWRatio.toInt()}/${maxWRatio.toInt()}" +
                    " | HRatio: ${minHRatio.toInt()}/${maxHRatio.toInt()}" +
                    " \tW:  ${minW.toInt()}/${maxW.toInt()}" +
                    " |H: ${minH.toInt()}/${maxH.toInt()} "
        }

    }
}
