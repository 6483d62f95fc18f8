/*
 * Parses the horizontal field's text as an Int; decimal text such as "12.5" throws
 * NumberFormatException.
 */
package com.fenrorex._7_fineart._4_free

class FreeSizeInit6HorizontalCm(private val actFreeSize: ActFreeSize) : () -> Int {
    override fun invoke(): Int {
        return actFreeSize.et_free_horizontal.text.toString().toInt()
    }
}
