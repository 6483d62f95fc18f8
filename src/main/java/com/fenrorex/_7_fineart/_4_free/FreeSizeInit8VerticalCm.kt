/*
 * Parses the vertical field's text as an Int; empty or non-integer text throws
 * NumberFormatException.
 */
package com.fenrorex._7_fineart._4_free

class FreeSizeInit8VerticalCm(private val actFreeSize: ActFreeSize) : () -> Int {
    override fun invoke(): Int {
        return actFreeSize.et_free_vertical.text.toString().toInt()
    }
}
