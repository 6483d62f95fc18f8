/*
 * Loads the artwork image as a Bitmap at half the screen size. Screen size is read and moving is
 * turned off on the calling thread first. The blocking image load then runs on the IO dispatcher,
 * so the caller suspends instead of blocking.
 */
package com.fenrorex._7_fineart._4_free

import android.graphics.Bitmap
import android.text.TextUtils

import com.fenrorex.utils.size.SizeUtil
import com.fenrorex.utils.utils.AndroidUtils

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun freeSizeJop(actFreeSize: ActFreeSize) : Bitmap {

        val screenSize = SizeUtil.getScreenSize(actFreeSize.mActivity)
        actFreeSize.customFrameLayout.isMoveAble(false)

        return withContext(Dispatchers.IO) {

            val fileOriginal = actFreeSize.fineItem.fileOriginal
            // An empty or null photoCode selects the original file; any other value selects the
            // thumbnail.
            val path = if(TextUtils.isEmpty(actFreeSize.fineItem.photoCode)) fileOriginal else actFreeSize.fineItem.fileThumb
            val requestBuilder = AndroidUtils.getRequestBuilder(actFreeSize.mActivity, path)
            // With a 1080x1920 screen the image is requested at 540x960; get() blocks until the
            // load finishes.
            requestBuilder.override(screenSize.x / 2, screenSize.y / 2).submit().get()
        }
}
