/*
 * Flags an image as too small for free-size printing by comparing its short and long sides with
 * pixel lengths computed at the free-size DPI.
 */
package com.fenrorex.kotlin

import com.fenrorex.network.response.ResponseUpdateCheck
import com.fenrorex.utils.utils.AndroidUtils
import kotlin.math.max
import kotlin.math.min

const val tag = "kotlin.FineArtUtilsKt"

fun isErrorResolutionFreeSize(imgWidth :Int, imgHeight :Int, updateChecker : ResponseUpdateCheck ) : Boolean {
    // 29.7 x 42 cm converted to pixels at the free size DPI
    var min_hw = AndroidUtils.cmToPixel(29.7f,updateChecker.freeSizeObj.dpi)
    val max_hw = AndroidUtils.cmToPixel(42.0f,updateChecker.freeSizeObj.dpi)
    // A square image gets the longer length as both bounds, so each side must reach it.
    if( imgWidth == imgHeight )
        min_hw = max_hw

    val check_min_hw = min(min_hw,max_hw)
    val check_max_hw = max(max_hw,min_hw)

    val check_img_min_hw = min(imgWidth,imgHeight)
    val check_img_max_hw = max(imgWidth,imgHeight)

//wrong image size
    if( (check_img_min_hw < check_min_hw || check_img_max_hw < check_max_hw) &&
            check_img_max_hw < 9600 ) {
        // A long side of 9600 px or more clears the error even when the bounds fail.
        return true
    }

    return false
}
