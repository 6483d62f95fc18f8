/*
 * Converts an existing collage to a new paper size in place, all inside the constructor. When the
 * orientation changes, it swaps the background design for the matching design of the new
 * orientation. It clears photo crops if the paper dimensions change, then rescales every text and
 * sticker box to the new paper. Boxes are read in the old collage's units through
 * CollageUtils.getRealRect_600Rect and written back through get600Rect_OfRealRect against a
 * temporary afterCollage. The old size stays on the collage until collage.setSizeObj runs at the
 * very end.
 */
package com.fenrorex._6_collage.manager;

import android.graphics.RectF;
import android.text.TextUtils;
import android.util.Log;

import com.fenrorex._6_collage._0edit.ActEditCollage;
import com.fenrorex._6_collage.api.CollageBackGroundDto;
import com.fenrorex._6_collage.api.ResponseBackground;
import com.fenrorex._6_collage.api.ResponseUploadInfo;
import com.fenrorex._6_collage.dto.CollageBookTextDto;
import com.fenrorex._6_collage.dto.CollageLayoutDto;
import com.fenrorex._6_collage.dto.CollageStickerDto;
import com.fenrorex._6_collage.model.BackGroundLists;
import com.fenrorex._6_collage.model.Collage;
import com.fenrorex._6_collage.model.CollageEditItem;
import com.fenrorex._6_collage.utils.collage_data.CollageUtils;
import com.fenrorex.network.model.fine_art_option.FineArtOption;

import java.util.ArrayList;

public class CollageSizeChangeManager {
    private final String TAG = "CollageSizeChangeManager";

    public CollageSizeChangeManager(ActEditCollage mActivity, Collage collage, FineArtOption.SizeObj afterSizeObj, ResponseUploadInfo uploadInfo, ResponseBackground responseBackground) {
        CollageEditItem collageEditItem = collage.collageEditItem;
        // Without edit items there is nothing to rescale, and the collage also keeps its old size
        // because setSizeObj is never reached.
        if (collageEditItem == null) {
            return;
        }
        float deviceWidth;
        float deviceHeight;
        ArrayList<RectF> textRectFArray = new ArrayList<>();
        ArrayList<RectF> stickerRectFArray = new ArrayList<>();

        // The old paper size comes from imgPxH and imgPxV, with the larger value taken as width.
        // For example, "3000" and "2000" give 3000x2000, which becomes 2000x3000 if the collage is
        // vertical. Non-numeric strings throw NumberFormatException from Float.parseFloat.
        deviceWidth = Math.max(Float.parseFloat(collage.imgPxH), Float.parseFloat(collage.imgPxV));
        deviceHeight = Math.min(Float.parseFloat(collage.imgPxH), Float.parseFloat(collage.imgPxV));
        int hvr_before = collage.getHVR();
        if (hvr_before == CollageUtils.VERTI) {
            float temp = deviceHeight;
            deviceHeight = deviceWidth;
            deviceWidth = temp;
        }


        // The caller's afterSizeObj is stamped with the old orientation before the temporary
        // Collage is built from it. hvr_after is then read back from that collage and compared
        // with hvr_before.
        afterSizeObj.setHvr(hvr_before);
        Collage afterCollage = new Collage(afterSizeObj);
        afterCollage.collageEditItem = new CollageEditItem();
        int hvr_after = afterCollage.getHVR();
        CollageBackGroundDto collageBackGroundDto = collageEditItem.getBackGroundDto();
        // Only a background that has a file URL is replaced, and only when the orientation
        // differs.
        if (collageBackGroundDto != null && !TextUtils.isEmpty(collageBackGroundDto.file_url) && hvr_before != hvr_after) {

            BackGroundLists backGroundLists = new BackGroundLists();
            backGroundLists.setData(responseBackground, uploadInfo);
            // Starts as an empty dto, so if no entry in the target list has matching text, or
            // hvr_after is none of the three orientations, setDesign receives this blank dto.
            CollageBackGroundDto correctBackgroundDto = new CollageBackGroundDto();
            if (hvr_after == CollageUtils.HORI) {
                ArrayList<CollageBackGroundDto> backgroundHoriLists = backGroundLists.backgroundHoriLists;
                for (int i = 0; i < backgroundHoriLists.size(); i++) {
                    // Designs are matched across orientation lists by their text field; the first
                    // match wins.
                    if (backgroundHoriLists.get(i).text.equals(collageBackGroundDto.text)) {
                        correctBackgroundDto = backgroundHoriLists.get(i);
                        break;
                    }
                }
            } else if (hvr_after == CollageUtils.VERTI) {
                ArrayList<CollageBackGroundDto> backgroundVertiLists = backGroundLists.backgroundVertiLists;
                for (int i = 0; i < backgroundVertiLists.size(); i++) {
                    if (backgroundVertiLists.get(i).text.equals(collageBackGroundDto.text)) {
                        correctBackgroundDto = backgroundVertiLists.get(i);
                        break;
                    }
                }

            } else if (hvr_after == CollageUtils.RECT) {
                ArrayList<CollageBackGroundDto> backgroundRectLists = backGroundLists.backgroundRectLists;
                for (int i = 0; i < backgroundRectLists.size(); i++) {
                    if (backgroundRectLists.get(i).text.equals(collageBackGroundDto.text)) {
                        correctBackgroundDto = backgroundRectLists.get(i);
                        break;
                    }
                }
            }
            collageBackGroundDto.setDesign(correctBackgroundDto);
        }


        float[] afterCollagePaperWH = CollageUtils.getPaperWH(afterCollage);
        float afterPaperWidth = afterCollagePaperWH[0];
        float afterPaperHeight = afterCollagePaperWH[1];
        Log.d(TAG, "afterSizeObj: " + afterSizeObj + "before" + collage);

        // Exact float comparison: any change in either paper dimension resets every layout photo's
        // crop rect to null.
        if (deviceWidth != afterPaperWidth || deviceHeight != afterPaperHeight) {
            for (int i = 0; i < collageEditItem.getLayoutItems().size(); i++) {
                CollageLayoutDto collageLayoutDto = collageEditItem.getLayoutItems().get(i);
                collageLayoutDto.setCropRect(null);
            }
        }

        // Real-unit boxes for all texts and stickers are captured against the old collage before
        // any dto is modified.
        for (int i = 0; i < collageEditItem.getmTextArray().size(); i++) {
            CollageBookTextDto collageBookTextDto = collageEditItem.getmTextArray().get(i);
            RectF fromRect = collageBookTextDto.getLayoutRectF();
            RectF realRect = CollageUtils.getRealRect_600Rect(collage, fromRect);
            textRectFArray.add(realRect);
        }
        for (int i = 0; i < collageEditItem.getmStickerArray().size(); i++) {
            CollageStickerDto collageStickerDto = collageEditItem.getmStickerArray().get(i);
            RectF fromRect = collageStickerDto.getLayoutRectF();
            RectF realRect = CollageUtils.getRealRect_600Rect(collage, fromRect);
            stickerRectFArray.add(realRect);
        }

        // Centers scale per axis, while box sizes scale by the square root of the area ratio. For
        // example, going from 2000x2000 to 4000x1000 gives ratios 2 and 0.5 and changeArea
        // sqrt(4M/4M)=1. Centers move, but every box keeps its size.
        float changeWidthRatio = afterPaperWidth / deviceWidth;
        float changeHeightRatio = afterPaperHeight / deviceHeight;

        float changeArea = (float) Math.sqrt((afterPaperWidth * afterPaperHeight / (deviceWidth * deviceHeight)));

        for (int i = 0; i < collageEditItem.getmStickerArray().size(); i++) {
            CollageStickerDto collageStickerDto = collageEditItem.getmStickerArray().get(i);
            RectF rectF = stickerRectFArray.get(i);

            float centerX = rectF.centerX();
            float centerY = rectF.centerY();
            float width = rectF.width();
            float height = rectF.height();
            centerX = centerX * changeWidthRatio;
            centerY = centerY * changeHeightRatio;
            width = width * changeArea;
            height = height * changeArea;
            // The box is rebuilt around the scaled center; width and height use the same factor,
            // so its aspect ratio is unchanged.
            RectF setStickerRectF = new RectF(centerX - width / 2f, centerY - height / 2f, centerX + width / 2f, centerY + height / 2f);
            // Converted back using afterCollage so the stored box is in the new paper's units.
            RectF setStickerRectF_600 = CollageUtils.get600Rect_OfRealRect(afterCollage, setStickerRectF);
            collageStickerDto.setmLayoutRect(setStickerRectF_600);
        }

        for (int i = 0; i < collageEditItem.getmTextArray().size(); i++) {
            CollageBookTextDto collageBookTextDto = collageEditItem.getmTextArray().get(i);
            RectF rectF = textRectFArray.get(i);

            float centerX = rectF.centerX();
            float centerY = rectF.centerY();
            float width = rectF.width();
            float height = rectF.height();
            centerX = centerX * changeWidthRatio;
            centerY = centerY * changeHeightRatio;
            width = width * changeArea;
            height = height * changeArea;
            RectF setTextRectF = new RectF(centerX - width / 2f, centerY - height / 2f, centerX + width / 2f, centerY + height / 2f);
            RectF setTextRectF_600 = CollageUtils.get600Rect_OfRealRect(afterCollage, setTextRectF);
            collageBookTextDto.setLayoutRectF(setTextRectF_600);
        }

        // Installed last, because the real-unit rects above were computed against the old size.
        collage.setSizeObj(afterSizeObj);

    }

}
