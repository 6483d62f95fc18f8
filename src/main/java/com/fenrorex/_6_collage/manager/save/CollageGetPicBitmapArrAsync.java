/*
 * Loads one bitmap per collage layout asynchronously and reports the whole set through a single
 * callback. getBitmapArr maps each layout's rect with CollageUtils.getRealRect_600Rect and starts
 * a RotateTransformation2 load sized to that rect. Each load's callback fills its own slot and
 * runs checkIsAllBitmap under a lock on the shared flag array, so only the completion that sets
 * the last flag sees every slot done. That completion posts error() to the UI thread if any bitmap
 * is null; otherwise it passes the array on the thread that delivered the last bitmap.
 */
package com.fenrorex._6_collage.manager.save;

import android.graphics.Bitmap;
import android.graphics.RectF;

import com.fenrorex._6_collage._0edit.ActEditCollage;
import com.fenrorex._6_collage.dto.CollageLayoutDto;
import com.fenrorex._6_collage.model.Collage;
import com.fenrorex._6_collage.utils.RotateTransformation2;
import com.fenrorex._6_collage.utils.collage_data.CollageUtils;

import java.util.ArrayList;

public class CollageGetPicBitmapArrAsync
{
    public static void getBitmapArr(ActEditCollage mActivity, Collage collage, ArrayList<CollageLayoutDto> layoutDtoArr
        , GetPicBitmapArrCallback getPicBitmapArrCallback)
    {
        // A null or empty list answers at once with a null array, before any load starts, and
        // error() is not called.
        if (layoutDtoArr == null || layoutDtoArr.isEmpty())
        {
            getPicBitmapArrCallback.getBitmapArr(null);
            return;
        }

        Bitmap[] bitmapArr = new Bitmap[layoutDtoArr.size()];
        // The flags are kept apart from bitmapArr because a load that returns null still counts as
        // finished; this array also serves as the lock object.
        boolean[] isLoadArr = new boolean[layoutDtoArr.size()];

        for (int i= 0; i<layoutDtoArr.size(); i++)
        {
            CollageLayoutDto layout = layoutDtoArr.get(i);

            RectF layout_600Rect = CollageUtils.getRealRect_600Rect(collage, layout.getLayoutRect());
            float width = layout_600Rect.width();
            float height = layout_600Rect.height();

            // Copied so the anonymous callback writes into the slot of its own layout.
            int finalI = i;
            RotateTransformation2 util = new RotateTransformation2(mActivity, layout, width, height, false);
            util.getBitmapAsync(new RotateTransformation2.BitmapCallback()
            {
                @Override
                public void getBitmap_background(Bitmap bitmap)
                {
                    synchronized (isLoadArr)
                    {
                        bitmapArr[finalI] = bitmap;
                        isLoadArr[finalI] = true;
                        checkIsAllBitmap(mActivity,bitmapArr,isLoadArr,getPicBitmapArrCallback);
                    }
                }
            });
        }
    }

    private static void checkIsAllBitmap(ActEditCollage activity, Bitmap[] bitmapArr, boolean[] isLoadArr, GetPicBitmapArrCallback getPicBitmapArrCallback)
    {
        boolean isAllLoad = true;
        for (boolean isLoad : isLoadArr)
        {
            if (!isLoad)
            {
                isAllLoad = false;
                break;
            }
        }

        if (isAllLoad)
        {
            for (Bitmap bitmap : bitmapArr)
            {
                if (bitmap == null)
                {
                    // Example: with three layouts where the second load returns null, nothing
                    // happens until the third flag is set, then only error() fires.
                    activity.runOnUiThread(() -> getPicBitmapArrCallback.error());
                    return;
                }
            }

            getPicBitmapArrCallback.getBitmapArr(bitmapArr);
        }
    }

    public interface GetPicBitmapArrCallback
    {
        void getBitmapArr(Bitmap[] picBitmaps);
        void error();
    }
}
