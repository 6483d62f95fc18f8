/*
 * Works out the cm ranges a free-size print of an image may take, using the image's pixel size,
 * the DPI in updateCheck.freeSizeObj and any cm values the user typed, and stores them all in one
 * DataSize. The constructor copies the typed values, then runs getMinMaxResolution, which fills
 * the plain minW/maxW/minH/maxH bounds. It then runs getMinMaxResolution2, which fills the
 * aspect-locked ratio bounds and isFixSwitchDirectInput. The order matters: the second pass may
 * zero every bound for a small image, and its final clamps compare against the bounds the first
 * pass left.
 */
package unnamed

import com.fenrorex.network.response.ResponseUpdateCheck
import com.fenrorex.utils.utils.AndroidUtils
import kotlin.math.max
import kotlin.math.min
import kotlin.math.round
import kotlin.math.roundToInt

/**
 * All work happens during construction, so callers only read dataSize afterwards.
 */
class FineFreeSize(
    updateCheck: ResponseUpdateCheck,
    imgWidth: Float,
    imgHeight: Float,
    inputW_: Int,
    inputH_: Int,
    isDirect: Boolean,
) {
    private val tag: String = "FineFreeSize"

    /**
     * Every field starts at zero or false, so any ratio field the second pass does not set stays
     * 0.
     */
    @JvmField
    var dataSize = DataSize()

    init {
        dataSize.inputCM_W = inputW_
        dataSize.inputCM_H = inputH_


        // Must run before getMinMaxResolution2, which may overwrite or clamp the
        // minW/maxW/minH/maxH values set here.
        getMinMaxResolution(updateCheck, imgWidth, imgHeight, inputW_, inputH_)
        getMinMaxResolution2(updateCheck, imgWidth, imgHeight, isDirect)
    }

    /**
     * 이미지 픽셀 크기와 입력값으로 설정 가능한 최소/최대 cm 범위를 구한다.
     */
    private fun getMinMaxResolution(
        updateCheck: ResponseUpdateCheck,
        imgWidth: Float,
        imgHeight: Float,
        inputW: Int = 0,
        inputH: Int = 0,
    ) {
        // 30~101/ 30~508 고정값
        var MIN_VAL_WIDTH_MOST_SMALL = 30f
        var MIN_VAL_HEIGHT_MOST_SMALL = 42f
        // Square images cap the long side at 101 cm and others at 508 cm, and the short side
        // starts capped at 101 cm before any pixel limit applies.
        var MAX_VAL_WIDTH_MOST_SMALL = if (imgWidth == imgHeight) 101f else 508f
        var MAX_VAL_HEIGHT_MOST_SMALL = 101f

        var DPI = updateCheck.freeSizeObj.dpi

        var imageMaxPx = max(imgWidth, imgHeight)
        var imageMinPx = min(imgWidth, imgHeight)
        // Images with at least 9600 px on the long side skip the DPI checks. Both sides start at
        // 30 to 508 cm, and only the short side, or both sides for a square, is narrowed to 101
        // cm.
        if (imageMaxPx >= 9600) {    // 9600
            dataSize.minW = MIN_VAL_WIDTH_MOST_SMALL;
            dataSize.maxW = 508f
            dataSize.minH = MIN_VAL_WIDTH_MOST_SMALL;
            dataSize.maxH = 508f
            // With no typed size, all minimums stay at 30.
            if (inputW <= 0 && inputH <= 0) {
                if (imgWidth > imgHeight) {
                    dataSize.minW = MIN_VAL_WIDTH_MOST_SMALL;
                    dataSize.maxW = 508f
                    dataSize.minH = MIN_VAL_WIDTH_MOST_SMALL;
                    dataSize.maxH = 101f
                } else if (imgWidth < imgHeight) {
                    dataSize.minW = MIN_VAL_WIDTH_MOST_SMALL;
                    dataSize.maxW = 101f
                    dataSize.minH = MIN_VAL_WIDTH_MOST_SMALL;
                    dataSize.maxH = 508f
                } else {
                    dataSize.minW = MIN_VAL_WIDTH_MOST_SMALL;
                    dataSize.maxW = 101f
                    dataSize.minH = MIN_VAL_WIDTH_MOST_SMALL;
                    dataSize.maxH = 101f
                }
            } else {
                if (imgWidth > imgHeight) {
                    // 가로가 긴 이미지,   최소값 유지
                    dataSize.maxH = 101f
                } else if (imgWidth < imgHeight) {
                    // 세로가 긴 이미지,   최소값 유지
                    dataSize.maxW = 101f
                }
                if (imgWidth == imgHeight) {
                    dataSize.maxW = 101f
                    dataSize.maxH = 101f
                }

                // A typed width of 1 to 41 cm raises the height minimum to 42, and a typed height
                // of 1 to 41 cm raises the width minimum. For example, inputW 20 with inputH 0
                // gives minH 42 and minW 30.
                if (inputW in 1 until 42) {
                    dataSize.minH = 42F
                }
                if (inputH in 1 until 42) {
                    dataSize.minW = 42F
                }
            }

        } else if (imageMinPx < AndroidUtils.cmToPixel(MIN_VAL_HEIGHT_MOST_SMALL, DPI)) {
            // 원본 픽셀 크기가 42cm 미만일 때
            var long_size = AndroidUtils.cmToPixel(MAX_VAL_WIDTH_MOST_SMALL, DPI)
            // Reached when the short side has fewer pixels than 42 cm needs at DPI. A cap is
            // lowered to the image's own size in cm whenever it would need more pixels than exist,
            // so a short side worth 35 cm turns the 101 cap into 35.
            var shot_size = AndroidUtils.cmToPixel(MAX_VAL_HEIGHT_MOST_SMALL, DPI)
            // 조건에 맞지 않으면 길이값 기준 cm 계산
            if (long_size > imageMaxPx) {
                MAX_VAL_WIDTH_MOST_SMALL = AndroidUtils.pxToCm(imageMaxPx, DPI)
            }
            if (shot_size > imageMinPx) {
                MAX_VAL_HEIGHT_MOST_SMALL = AndroidUtils.pxToCm(imageMinPx, DPI)
            }

            if (imgWidth > imgHeight) {
                MIN_VAL_HEIGHT_MOST_SMALL = 30f
                MIN_VAL_WIDTH_MOST_SMALL = 42f

            }
            // Portrait images swap the two maximums, so the width takes the short-side cap.
            if (imgWidth < imgHeight) {
                MIN_VAL_HEIGHT_MOST_SMALL = 42f
                MIN_VAL_WIDTH_MOST_SMALL = 30f
                var tmp_max = MAX_VAL_WIDTH_MOST_SMALL
                MAX_VAL_WIDTH_MOST_SMALL = MAX_VAL_HEIGHT_MOST_SMALL
                MAX_VAL_HEIGHT_MOST_SMALL = tmp_max

            }

            // A square image matches neither test and keeps minW 30 and minH 42.
            dataSize.minW = MIN_VAL_WIDTH_MOST_SMALL;
            dataSize.maxW = MAX_VAL_WIDTH_MOST_SMALL;
            dataSize.minH = MIN_VAL_HEIGHT_MOST_SMALL;
            dataSize.maxH = MAX_VAL_HEIGHT_MOST_SMALL


        } else {
            // 입력값에 따라 최소값 42 또는 30 기준
            if (imgWidth > imgHeight) {
                // 가로가 긴 이미지
                MIN_VAL_HEIGHT_MOST_SMALL = 30f
                // Reached when the long side is under 9600 px but the short side holds at least 42
                // cm. Each minimum starts at 30 and rises to 42 only for a typed value from 1 to
                // 41 cm.
                if (inputH in 1 until 42) {
                    MIN_VAL_HEIGHT_MOST_SMALL = 42f
                }
                MIN_VAL_WIDTH_MOST_SMALL = if (inputW in 1 until 42) 42f else 30f


            } else if (imgWidth < imgHeight) {
                // 세로가 긴 이미지
                MIN_VAL_HEIGHT_MOST_SMALL = 30f
                MIN_VAL_WIDTH_MOST_SMALL = if (inputH in 1 until 42) 42f else 30f
                if (inputW in 1 until 42) {
                    MIN_VAL_HEIGHT_MOST_SMALL = 42f
                }
            } else {
                // For a square, maxW is already 101 from the start, so both caps end up at 101.
                MIN_VAL_HEIGHT_MOST_SMALL = if (inputW in 1 until 42) 42f else 30f
                if (inputH in 1 until 42) {
                    MIN_VAL_WIDTH_MOST_SMALL = 42f
                    MAX_VAL_WIDTH_MOST_SMALL = 101f
                    MAX_VAL_HEIGHT_MOST_SMALL = 101f

                } else {
                    MAX_VAL_HEIGHT_MOST_SMALL = 101f
                    MIN_VAL_WIDTH_MOST_SMALL = 30f
                }
            }

                // Same pixel capping as the low-resolution branch: a cap that needs more pixels
                // than the image has becomes the image size in cm.
                var long_size = AndroidUtils.cmToPixel(MAX_VAL_WIDTH_MOST_SMALL, DPI)
                var shot_size = AndroidUtils.cmToPixel(MAX_VAL_HEIGHT_MOST_SMALL, DPI)
                // 조건에 맞지 않으면 길이값 기준 cm 계산
                if (long_size > imageMaxPx) {
                    MAX_VAL_WIDTH_MOST_SMALL = AndroidUtils.pxToCm(imageMaxPx, DPI)
                }

                if (shot_size > imageMinPx) {
                    MAX_VAL_HEIGHT_MOST_SMALL = AndroidUtils.pxToCm(imageMinPx, DPI)
                }

                // Landscape images exchange the two minimums, so the value picked for
                // MIN_VAL_HEIGHT_MOST_SMALL lands in minW. For example, inputH 20 with inputW 0
                // gives minW 42 and minH 30. Portrait and square images instead exchange the
                // maximums.
                if (imgWidth > imgHeight) {
                    var tmp_height = MIN_VAL_HEIGHT_MOST_SMALL
                    MIN_VAL_HEIGHT_MOST_SMALL = MIN_VAL_WIDTH_MOST_SMALL
                    MIN_VAL_WIDTH_MOST_SMALL = tmp_height
                } else {
                    var tmp_max = MAX_VAL_WIDTH_MOST_SMALL
                    MAX_VAL_WIDTH_MOST_SMALL = MAX_VAL_HEIGHT_MOST_SMALL
                    MAX_VAL_HEIGHT_MOST_SMALL = tmp_max
                }

                dataSize.minW = MIN_VAL_WIDTH_MOST_SMALL;
                dataSize.maxW = MAX_VAL_WIDTH_MOST_SMALL;
                dataSize.minH = MIN_VAL_HEIGHT_MOST_SMALL;
                dataSize.maxH = MAX_VAL_HEIGHT_MOST_SMALL


        }


    }


    /**
     * 자유영역 비율 범위와 하한선, 상한선을 확인한다.
     */
    private fun getMinMaxResolution2(
        updateCheck: ResponseUpdateCheck,
        imgWidth: Float,
        imgHeight: Float,
        isDirectInput: Boolean,
    ) {
        var imageMinPx: Float = min(imgWidth, imgHeight)
        var imageMaxPx: Float = max(imgWidth, imgHeight)
        // widthMin is the short-side minimum and heightMax the short-side maximum. long_size and
        // shot_size are the long-side lengths in cm that those two short-side values imply at the
        // image's aspect ratio.
        var widthMin: Float = if (imgWidth == imgHeight) 42f else 30f
        var heightMax: Float = 101f

        // 자유 비율 확인하자.
        var long_size = 0f
        var shot_size = 0f
        if (imageMaxPx >= 9600) {//9600
            // For a 12000x6000 px image, long_size = round(12000/(6000/101)) = 202 and shot_size =
            // round(12000/(6000/30)) = 60.
            long_size = round(imageMaxPx / (imageMinPx / heightMax))
            shot_size = round(imageMaxPx / (imageMinPx / widthMin))

            // If the long side would come out under 42 cm, it is pinned to 42 and the short-side
            // minimum is derived back from it. For 10000x8000 px, shot_size = round(37.5) = 38, so
            // shot_size becomes 42 and widthMin becomes 0.8 × 42 = 33.6.
            if (shot_size < 42) {
                shot_size = 42f
                widthMin = (imageMinPx / imageMaxPx) * shot_size
            }

            // Outside direct input, the short-side maximum is cut to the image's short side in
            // whole cm. The long side is then recomputed from the aspect ratio and cut to the
            // image's long side in whole cm.
            if (!isDirectInput) {
                val freeSizeObj = updateCheck.freeSizeObj
                var minCm = AndroidUtils.pxToCm(imageMinPx, freeSizeObj.dpi)
                var maxCm = AndroidUtils.pxToCm(imageMaxPx, freeSizeObj.dpi)

                if (heightMax > minCm) {
                    heightMax = minCm.toInt().toFloat()
                    long_size = (imageMaxPx / imageMinPx * heightMax).roundToInt().toFloat()
                    if (long_size > maxCm) {
                        long_size = maxCm.toInt().toFloat()
                    }
                }

            }

        } else {
            // ratio is at most 1. widthMin climbs one cm at a time until the implied long side
            // rounds to 42 or more. With ratio 0.8, 33 gives 41 and 34 gives round(42.5) = 43, so
            // widthMin ends at 34. A square ends at 42. Both sides at 0 make ratio NaN, and
            // roundToInt throws on NaN.
            var ratio = imageMinPx / imageMaxPx
            // 짧은 쪽 최소값을 늘려 긴 쪽이 42 이상이 되게 한다.
            var minLimit = (30f / ratio).roundToInt()
            widthMin = 30f
            while (minLimit < 42) {
                if (widthMin < 30) widthMin = 30f
                else
                    ++widthMin

                minLimit = (widthMin / ratio).roundToInt()
            }

            // 장축 기준 최대값 확보
            var tmp_height = heightMax
            // tmp_height steps down from 101 by 1 cm until checkLowResolutionMax accepts both
            // sides. Once it reaches 30 it tries 29.7 once and then stops, even if that check
            // fails.
            long_size = round(imageMaxPx / (imageMinPx / tmp_height))
            var ok = checkLowResolutionMax(updateCheck, imageMinPx, imageMaxPx, tmp_height, long_size)
            while (!ok) {
                if (tmp_height > 30.0f) // minHeightMax
                    tmp_height += -1f
                else // detail 최소값
                    tmp_height = 29.7f
                long_size = round(imageMaxPx / (imageMinPx / tmp_height))
                ok = checkLowResolutionMax(updateCheck, imageMinPx, imageMaxPx, tmp_height, long_size)
                if (tmp_height < 30) {
                    break
                }
            }
            heightMax = tmp_height

            shot_size = round(imageMaxPx / (imageMinPx / widthMin))
        }
        // The short-side minimum is rounded to whole cm, while shotMax keeps any fraction such as
        // 29.7.
        var shotMin = widthMin.roundToInt().toFloat()
        var shotMax = heightMax


        // 범위가 없으면 직접입력 고정
        if (long_size < shot_size) {
            dataSize.isFixSwitchDirectInput = true
            shot_size = 0f
            shotMin = 0f
            long_size = 0f
            shotMax = 0f
        }

        if (shotMax < shotMin) {
            shotMax = shotMin
        }

        // A short side under 29.7 cm at this DPI zeroes all eight bounds, including those from the
        // first pass, and returns before the final clamps. isFixSwitchDirectInput keeps whatever
        // value it already had.
        if (imageMinPx < AndroidUtils.cmToPixel(29.7f, updateCheck.freeSizeObj.dpi)) {
            // 실질적인 원본값이 29.7cm 미만일때 모든 범위값을 0으로
            dataSize.minW = 0f;
            dataSize.minH = 0f;
            dataSize.maxW = 0f;
            dataSize.maxH = 0f;
            dataSize.maxHRatio = 0f;
            dataSize.maxWRatio = 0f;
            dataSize.minHRatio = 0f;
            dataSize.minWRatio = 0f;
            return
        }

        if (shotMax < shotMin || long_size < shot_size) {
            dataSize.isFixSwitchDirectInput = true
        } else {
            // 참 일 경우 사이값이 없음으로 자동할당으로 되는 구간
            if (shot_size < 42f || long_size > 508f || shotMax > 101f) {
                dataSize.isFixSwitchDirectInput = true
            } else {
                // 1) 가로이미지 , 2) 세로이미지
                if (imgWidth > imgHeight) {
                    dataSize.minWRatio = shot_size;              // width min
                    dataSize.maxWRatio = long_size;         // width max
                    dataSize.minHRatio = shotMin;              // height min
                    dataSize.maxHRatio = shotMax;         // height max
                } else {
                    dataSize.minWRatio = shotMin;              // width min
                    dataSize.maxWRatio = shotMax;         // width max
                    dataSize.minHRatio = shot_size;              // height min
                    dataSize.maxHRatio = long_size;         // height max
                }
                dataSize.isFixSwitchDirectInput = false

            }

        }
        // Keeps each maximum at or above its minimum, so a caller never sees an inverted range.
        if (dataSize.maxW < dataSize.minW)
            dataSize.maxW = dataSize.minW
        if (dataSize.maxH < dataSize.minH)
            dataSize.maxH = dataSize.minH
        if (dataSize.maxWRatio < dataSize.minWRatio)
            dataSize.maxWRatio = dataSize.minWRatio
        if (dataSize.maxHRatio < dataSize.minHRatio)
            dataSize.maxHRatio = dataSize.minHRatio


    }

    // # 고해상도 체크
    private fun checkLowResolutionMax(
        updateCheck: ResponseUpdateCheck,
        imageShotSize: Float,
        image_long_size: Float,
        shotMaxCm: Float,
        longMaxCm: Float,
    ): Boolean {

        // Returns true only when both cm lengths, converted at freeSizeObj.dpi, fit within the
        // matching pixel lengths. The short side is checked first.
        var tmp_cm_to_shot_size = AndroidUtils.cmToPixel(shotMaxCm, updateCheck.freeSizeObj.dpi)
        if (tmp_cm_to_shot_size > imageShotSize) {
            return false
        }
        var tmp_cm_to_long_size = AndroidUtils.cmToPixel(longMaxCm, updateCheck.freeSizeObj.dpi)
        if (tmp_cm_to_long_size > image_long_size) {
            return false
        }
        return true
    }

    // # 고해상도 체크
    private fun checkLowResolutionMin(
        updateCheck: ResponseUpdateCheck,
        shot_size: Float,
        long_size: Float,
        shotMaxCm: Int,
        longMaxCm: Int,
    ): Boolean {

        // Same fit test as checkLowResolutionMax, but it takes whole-cm integers.
        var tmp_cm_to_shot_size = AndroidUtils.cmToPixel(shotMaxCm.toFloat(), updateCheck.freeSizeObj.dpi)
        if (tmp_cm_to_shot_size > shot_size) {
            return false
        }
        var tmp_cm_to_long_size = AndroidUtils.cmToPixel(longMaxCm.toFloat(), updateCheck.freeSizeObj.dpi)
        if (tmp_cm_to_long_size > long_size) {
            return false
        }
        return true
    }

    /**
     * The Ratio fields hold the aspect-locked free-size range in cm, and the plain min/max fields
     * hold the ranges for separately set sides. inputCM_W and inputCM_H keep the typed values as
     * given.
     */
    data class DataSize(
        var isFixSwitchDirectInput: Boolean = false,  // 직접입력,  자유영역 선택유무.
        var minWRatio: Float = 0.0f,          // 자유영역 비율영역 최소 너비
        var maxWRatio: Float = 0.0f,         // 자유영역 비율영역 최대 너비
        var minHRatio: Float = 0.0f,          // 자유영역 비율영역 최소 높이
        var maxHRatio: Float = 0.0f,          // 자유영역 비율영역 최대 높이
        var minW: Float = 0.0f,                 // 설정값 최소 너비
        var maxW: Float = 0.0f,             // 설정값 최대 너비
        var minH: Float = 0.0f,              // 설정값 최소 높이
        var maxH: Float = 0.0f,             // 설정값 최대 높이
        var inputCM_W: Int = 0,
        var inputCM_H: Int = 0,

        ) {

        fun toStringTab(): String {
            // Returns a fixed row of tab-separated column labels for logging.
            return "자동W|H \t" + "수동W|H" + "\t입력값" + "\t직접입력" + "\t선택가능"
        }

        /**
         * Prints the ratio ranges and then the set ranges, each value truncated toward zero by
         * toInt.
         */
        override fun toString(): String {
            return " ${minWRatio.toInt()}/${maxWRatio.toInt()} | ${minHRatio.toInt()}/${maxHRatio.toInt()} " +
                    "\t ${minW.toInt()}/${maxW.toInt()} | ${minH.toInt()}/${maxH.toInt()} "
        }
    }


}
