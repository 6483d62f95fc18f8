/*
 * Reads the vertical field's text as a Float; empty or non-numeric text throws
 * NumberFormatException.
 */
package com.fenrorex._7_fineart._4_free

import com.fenrorex.view.EditTextDisPatchKeyEvent

class FreeVerticalWatcherVerticalCm(private val etFreeVertical : EditTextDisPatchKeyEvent) : () -> Float {
    override fun invoke(): Float {
        return etFreeVertical.text.toString().toFloat()
    }
}
