/*
 * Works out a display size for a detail image from its real aspect ratio. Glide loads the image
 * asynchronously and hands the computed width and height to a callback. An enum lists the size
 * modes.
 */
package com.fenrorex.model;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.fenrorex.utils.size.SizeUtilsNew;

public class SizeSelectUtils {
    /**
     * Loads the URL as a bitmap at itemW / 2 to keep decoding small, then scales its aspect ratio
     * to the item width minus a margin. The callback fires only after a successful load with the
     * activity still alive, so callers get nothing on failure.
     */
    public static void getDetailImgHeight(final Activity mActivity, String url, final int itemW, final GetItemHeightCallback getItemHeightCallback) {
        if (mActivity.isFinishing())
            return;

        Glide.with(mActivity)
                .asBitmap()
                .load(url)
                .override(itemW / 2)
                .into(new CustomTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                        // The load finishes later, so the activity may have started finishing in
                        // the meantime.
                        if (mActivity.isFinishing())
                            return;

                        float mRatio = (float) resource.getWidth() / (float) resource.getHeight();

                        int margin = SizeUtilsNew.getW_Size(mActivity, 52);

                        int vw = itemW - margin;
                        // Height keeps the image's proportions and is truncated to int. For
                        // example, itemW 1000 with a 48 px margin gives vw 952, and an 800x600
                        // image (ratio 1.333) gives vh 714.
                        int vh = (int) (vw / mRatio);
                        getItemHeightCallback.getHeight(vw, vh);
                    }

                    @Override
                    public void onLoadFailed(@Nullable Drawable errorDrawable) {
                        super.onLoadFailed(errorDrawable);
                    }

                    @Override
                    public void onLoadCleared(@Nullable Drawable placeholder) {

                    }
                });
    }

    /**
     * The first argument receives vw, the width after the margin is subtracted, not the itemW
     * passed in.
     */
    public interface GetItemHeightCallback {
        public void getHeight(int itemW, int itemH);
    }

    public enum SIZE_MODE {
        MODE_PRINT, MODE_COLLAGE, MODE_FINE1, MODE_FINE2
    }
}
