/*
 * Static helpers for calendar layout images: turning a string color resource into a color int,
 * flagging a layout's image as low resolution, and swapping a color's red and blue bytes. The
 * resolution check measures a size against 60% of the layout rectangle, using the crop rectangle
 * when the flag is true and otherwise the image size trimmed to the layout's aspect ratio.
 */
package com.fenrorex._5_calendar.calendarutil;

import android.content.Context;
import android.graphics.Color;
import android.graphics.RectF;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.fenrorex._5_calendar.data.CalLayoutDto;

public class ImageUtil {
    private static final String TAG = ImageUtil.class.getSimpleName();

    /**
     * The resource must hold a string Color.parseColor accepts, such as "#RRGGBB", or parseColor
     * throws IllegalArgumentException.
     */
    public static int getColorId(Context context, int colorResourceValue) {
        String strColor = context.getResources().getString(colorResourceValue);
        return Color.parseColor(strColor);
    }

    // 레이아웃에 등록된 이미지가 저해상도인지 체크
    public static Boolean isLowResolution(CalLayoutDto layoutDto, boolean isUIModeOrPrintMode) {
        RectF rectLayout = layoutDto.getLayoutRectF();
        // With no layout rectangle there is nothing to measure against, so the result is false.
        if(rectLayout == null) {
            return false;
        }
        float w = rectLayout.width();
        float h = rectLayout.height();

        // 실제 출력시(프린트 모드)와 UI 화면에서의 이미지 해상도 체크를 다르게 처리한다
        // 실제 출력시(프린트 모드)에는 크롭RectF 결과에 따른 해상도 체크
        if(isUIModeOrPrintMode) {
            RectF cropRectF = layoutDto.getCropRectF();
            float fCropW = cropRectF.width();
            float fCropH = cropRectF.height();

            float x = w * 0.6f;
            float y = h * 0.6f;
            float xT = Math.abs(x - fCropW);
            float yT = Math.abs(y- fCropH);

            // 레이아웃 가로의 0.6이 크롭 가로 보다 큰 상황인데, 소수점 오차가 날 수 있으니, 레이아웃 가로의 100분의 1 이상 차이나는 경우만 해당.
            boolean tooLittleCropX = ((fCropW < (int)x) && (xT > w/100f))? true : false;
            boolean tooLittleCropY = ((fCropH < (int)y) && (yT > h/100f))? true : false;

            try {
                if (tooLittleCropX || tooLittleCropY) {
                    return true;
                }
            } catch (Exception e) {
                e.printStackTrace();
                FirebaseCrashlytics.getInstance().recordException(e);
            }
        } else {
            // UI 화면에는 레이아웃의 0.6배 영역을 크롭했을때의 해상도 체크
            try {
                float orgImgW = layoutDto.getImageWidth_UIMode();
                float orgImgH = layoutDto.getImageHeight_UIMode();

                // Example: a 1000 by 500 layout (ratio 2) with a 1200 by 400 image (ratio 3)
                // leaves a usable width of 800, which passes both thresholds of 600 and 300.
                float fScaleAspectRatio = rectLayout.width() / rectLayout.height();
                float fScaleAspectRatioTarget = orgImgW / orgImgH;

                if (fScaleAspectRatioTarget > fScaleAspectRatio) {
                    orgImgW = orgImgH * fScaleAspectRatio;
                } else {
                    orgImgH = orgImgW / fScaleAspectRatio;
                }

                float x = w * 0.6f;
                float y = h * 0.6f;
                float xT = Math.abs(x - orgImgW);
                float yT = Math.abs(y - orgImgH);

                // The tolerance here is 1/500 of the layout size, 2 for a width of 1000, which is
                // tighter than the 1/100 used for crops.
                boolean tooLittleCropX = ((orgImgW < (int) x) && (xT > w / 500f)) ? true : false;
                boolean tooLittleCropY = ((orgImgH < (int) y) && (yT > h / 500f)) ? true : false;

                if (tooLittleCropX || tooLittleCropY) {
                    return true;
                }

            } catch (Exception e) {
                e.printStackTrace();
                FirebaseCrashlytics.getInstance().recordException(e);
            }
        }

        return false;
    }

    /**
     * Alpha is dropped as well, so 0xFF112233 becomes 0x332211.
     */
    public static int convertColorReverse(int colour) {
        int red = colour >> 16 & 0xFF;
        int green = colour >> 8 & 0xFF;
        int blue = colour & 0xFF;
        return blue << 16 | green << 8 | red;
    }
}
