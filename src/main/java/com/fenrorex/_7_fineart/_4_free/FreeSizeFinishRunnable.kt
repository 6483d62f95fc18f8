/*
 * Runnable that, when run, finishes the activity held by ActFreeSize.
 */
package com.fenrorex._7_fineart._4_free

class FreeSizeFinishRunnable(private val actFreeSize: ActFreeSize) : Runnable  {
    override fun run() {
        actFreeSize.mActivity.finish()
    }
}
