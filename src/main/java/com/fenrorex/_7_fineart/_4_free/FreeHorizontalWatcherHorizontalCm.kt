/*
 * Reads the horizontal field's text as a Float; empty or non-numeric text throws
 * NumberFormatException.
 */
package com.fenrorex._7_fineart._4_free

import com.fenrorex.view.EditTextDisPatchKeyEvent

class FreeHorizontalWatcherHorizontalCm(private val etFreeHorizontal: EditTextDisPatchKeyEvent)  : () -> Float {
    override fun invoke(): Float {
        return etFreeHorizontal.text.toString().toFloat()
    }
}
