/*
 * Rates how well an order item's image resolution fits a paper size, returning REC_LEVEL_XX,
 * REC_LEVEL_NORMAL or REC_LEVEL_GOOD. Each of the three rating methods takes its thresholds from
 * RequestSizeMap's photo size map. It uses the paper orientation from isOriPaperVertical, together
 * with a crop ratio or a requested orientation, to decide whether to swap the two image sides. It
 * then compares the side ratio and pixel counts against the thresholds, testing the normal band
 * before the good band. getInstance lazily creates one shared instance.
 */
package com.fenrorex.utils.utils;

import android.text.TextUtils;

import com.fenrorex.model.ZXOrderItem;
import com.fenrorex.model.ZXPhotoSizeMap;
import com.fenrorex.model.manager.RequestSizeMap;

public class PaperUtils {
    public static final int REC_LEVEL_XX = 0;
    public static final int REC_LEVEL_NORMAL = 2;
    public static final int REC_LEVEL_GOOD = 3;

    private static PaperUtils instance;

    public static PaperUtils getInstance() {
        if (instance == null)
            instance = new PaperUtils();

        return instance;
    }


    public int getRecommendLevel(String paperSize, ZXOrderItem orderItem, String ver) {
        // A paperSize with no entry in the map rates REC_LEVEL_XX.
        ZXPhotoSizeMap.Data.RecommendSize size = RequestSizeMap.getPhotoSizeMap().dataMap.get(paperSize);

        if (size == null) return REC_LEVEL_XX;

        boolean padding = false;

        boolean oriPaperVertical = isOriPaperVertical(orderItem);

        if (!TextUtils.isEmpty(ver)) {
            // ver must be comma-separated, with crop width and height at indices 2 and 3. For
            // "0,0,300,200" the crop ratio is 1.5, which sets padding on vertical paper but not on
            // horizontal paper.
            String[] vers = ver.split(",");
            float cropWidth = Float.parseFloat(vers[2]);
            float cropHeigth = Float.parseFloat(vers[3]);
            float cropFixedRatio = cropWidth / cropHeigth;  // 가로기준

            if(oriPaperVertical) {
                // 세로지
                if(cropFixedRatio > 1) {
                    padding = true;
                }

            } else {
                // 가로지
                if(cropFixedRatio < 1) {
                    padding = true;
                }
            }

        }

        // Without padding, minPixel takes the longer side and maxPixel the shorter, so 4000x3000
        // gives a ratio of about 1.33. Padding swaps them, giving 0.75.
        float minPixel = Math.max(orderItem.getImageWidth(), orderItem.getImageHeight());
        float maxPixel = Math.min(orderItem.getImageWidth(), orderItem.getImageHeight());

        if (padding) {
            minPixel = Math.min(orderItem.getImageWidth(), orderItem.getImageHeight());
            maxPixel = Math.max(orderItem.getImageWidth(), orderItem.getImageHeight());
        }

        float ratio = minPixel / maxPixel;
        float sizeRatio = size.MAXRATIO / size.MINRATIO;

        // The normal band is checked first. A ratio at or above sizeRatio is judged by maxPixel,
        // and one at or below it by minPixel, each needing at least the SECOND threshold but less
        // than the FIRST.
        if (ratio >= sizeRatio && (maxPixel >= size.SECOND_MINPIXEL && maxPixel < size.FIRST_MINPIXEL)
                ||
                ratio <= sizeRatio && (minPixel >= size.SECOND_MAXPIXEL && minPixel < size.FIRST_MAXPIXEL)) {
            return REC_LEVEL_NORMAL;
        }


        // Reached only when the normal band failed. Reaching the FIRST threshold on the same side
        // gives the good level; otherwise the result is REC_LEVEL_XX.
        if ((ratio >= sizeRatio && maxPixel >= size.FIRST_MINPIXEL)
                ||
                (ratio <= sizeRatio && minPixel >= size.FIRST_MAXPIXEL)) {
            return REC_LEVEL_GOOD;
        }

        return REC_LEVEL_XX;
    }

    public int getRecommendLevel_Rotate(String paperSize, ZXOrderItem orderItem, String ver) {
        ZXPhotoSizeMap.Data.RecommendSize size = RequestSizeMap.getPhotoSizeMap().dataMap.get(paperSize);

        if (size == null) return REC_LEVEL_XX;

        float width = orderItem.getImageWidth();
        float height = orderItem.getImageHeight();

        boolean padding = false;

        boolean oriPaperVertical = isOriPaperVertical(orderItem);

        if (!TextUtils.isEmpty(ver)) {
            String[] vers = ver.split(",");
            float cropWidth = Float.parseFloat(vers[2]);
            float cropHeigth = Float.parseFloat(vers[3]);
            float cropFixedRatio = cropWidth / cropHeigth;  // 가로기준

            if(oriPaperVertical) {
                // 세로지
                if(cropFixedRatio > 1) {
                    padding = true;
                }

            } else {
                // 가로지
                if(cropFixedRatio < 1) {
                    padding = true;
                }
            }

        }

        // Unlike getRecommendLevel, minPixel here is the shorter side when there is no padding, so
        // 4000x3000 gives 0.75, and padding turns it into about 1.33.
        float minPixel = Math.min(width, height);
        float maxPixel = Math.max(width, height);

        if (padding) {
            minPixel = Math.max(width, height);
            maxPixel = Math.min(width, height);
        }

        float ratio = minPixel / maxPixel;
        float sizeRatio = size.MAXRATIO / size.MINRATIO;

        if (ratio >= sizeRatio && (maxPixel >= size.SECOND_MINPIXEL && maxPixel < size.FIRST_MINPIXEL)
                ||
                ratio <= sizeRatio && (minPixel >= size.SECOND_MAXPIXEL && minPixel < size.FIRST_MAXPIXEL)) {
            return REC_LEVEL_NORMAL;
        }


        if ((ratio >= sizeRatio && maxPixel >= size.FIRST_MINPIXEL)
                ||
                (ratio <= sizeRatio && minPixel >= size.FIRST_MAXPIXEL)) {
            return REC_LEVEL_GOOD;
        }

        return REC_LEVEL_XX;
    }

    public int getRecommendLevel_PaperVerti(String paperSize, ZXOrderItem orderItem, boolean isVertical) {
        ZXPhotoSizeMap.Data.RecommendSize size = RequestSizeMap.getPhotoSizeMap().dataMap.get(paperSize);

        if (size == null) return REC_LEVEL_XX;

        boolean padding = false;

        boolean oriPaperVertical = isOriPaperVertical(orderItem);

        // Padding is set when isVertical differs from the paper's own orientation, replacing the
        // crop-ratio test of the other two methods.
        if (oriPaperVertical) {
            padding = isVertical ? false : true;
        } else {
            padding = isVertical ? true : false;
        }

        float minPixel = Math.max(orderItem.getImageWidth(), orderItem.getImageHeight());
        float maxPixel = Math.min(orderItem.getImageWidth(), orderItem.getImageHeight());

        if (padding) {
            minPixel = Math.min(orderItem.getImageWidth(), orderItem.getImageHeight());
            maxPixel = Math.max(orderItem.getImageWidth(), orderItem.getImageHeight());
        }

        float ratio = minPixel / maxPixel;
        float sizeRatio = size.MAXRATIO / size.MINRATIO;

        if (ratio >= sizeRatio && (maxPixel >= size.SECOND_MINPIXEL && maxPixel < size.FIRST_MINPIXEL)
                ||
                ratio <= sizeRatio && (minPixel >= size.SECOND_MAXPIXEL && minPixel < size.FIRST_MAXPIXEL)) {
            return REC_LEVEL_NORMAL;
        }


        if ((ratio >= sizeRatio && maxPixel >= size.FIRST_MINPIXEL)
                ||
                (ratio <= sizeRatio && minPixel >= size.FIRST_MAXPIXEL)) {
            return REC_LEVEL_GOOD;
        }

        return REC_LEVEL_XX;
    }

    /**
     * "PL3" paper counts as horizontal whatever the image shape. Otherwise a portrait image means
     * vertical and a landscape one horizontal, and a square image is vertical only for "WALLET".
     */
    private boolean isOriPaperVertical(ZXOrderItem orderItem) {
        if (orderItem.getOrderSize().equals("PL3")) {
            return false;
        }

        if (orderItem.getImageWidth() > orderItem.getImageHeight()) {
            return false;
        }
        if (orderItem.getImageWidth() < orderItem.getImageHeight()) {
            return true;
        }
        if (orderItem.getOrderSize().equals("WALLET")) {
            return true;
        }
        return false;
    }
}
