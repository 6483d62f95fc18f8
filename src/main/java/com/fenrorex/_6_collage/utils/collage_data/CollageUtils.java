/*
 * Static helpers for a collage editor. They group layout templates by photo count and convert
 * rectangles between a 600-unit layout space, real paper pixels and on-screen pixels, adding the
 * gap ("distance") margin around the paper. Most size and rect methods build on getPaperWH, which
 * orders the collage's two pixel strings by getHVR(), so conversions, bound checks and resolution
 * checks all need imgPxH and imgPxV to parse as numbers. Rotated stickers, text and layout cells
 * are pushed back inside a bound rect derived from those sizes, and getDistance searches step by
 * step for a gap that keeps each cell in range. File and storage helpers copy, save and delete
 * composed JPEGs, write results into FineItem rows and CollagePref, and start the follow-on
 * screens; the DPI checks read the shared RequestUpdateChecker state.
 */
package com.fenrorex._6_collage.utils.collage_data;

import android.app.Activity;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.RectF;
import android.text.TextUtils;
import android.util.Log;
import android.util.Size;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.fenrorex.R;
import com.fenrorex._0_photo_select._0_0type.ActImageTypeList;
import com.fenrorex._6_collage._0edit.ActEditCollage;
import com.fenrorex._6_collage.api.CollageBackGroundDto;
import com.fenrorex._6_collage.api.ResponseLayoutCounts;
import com.fenrorex._6_collage.dto.CollageBookTextDto;
import com.fenrorex._6_collage.dto.CollageLayoutDto;
import com.fenrorex._6_collage.dto.CollageStickerDto;
import com.fenrorex._6_collage.model.Collage;
import com.fenrorex._6_collage.model.CollageEditItem;
import com.fenrorex._6_collage.model.CollagePictureItem;
import com.fenrorex._6_collage.model.TextCnt_ImageLists;
import com.fenrorex._7_fineart._2_basket.size_change.SizeChangeProcessManager;
import com.fenrorex._7_fineart.model.FineArt;
import com.fenrorex._7_fineart.util.FineArtUtils;
import com.fenrorex.dialog.PopupBase;
import com.fenrorex.dialog.PopupUtil;
import com.fenrorex.dialog.data.MessageStrData;
import com.fenrorex.model.FineItem;
import com.fenrorex.model.ZXImageItem;
import com.fenrorex.model.ZXOrderItem;
import com.fenrorex.network.model.FineArtFrame;
import com.fenrorex.network.model.fine_art_option.FineArtOption;
import com.fenrorex.network.request.RequestUpdateChecker;
import com.fenrorex.utils.exif.RotateWH;
import com.fenrorex.utils.size.SizeUtilsNew;
import com.fenrorex.utils.utils.AndroidUtils;
import com.fenrorex.utils.utils.Commons;
import com.fenrorex.utils.webUtil.WebUtils;

import java.io.File;
import java.io.IOException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.Iterator;
import java.util.TreeMap;

/**
 * Holds only constants and static methods; any shared state it touches lives in CollagePref and
 * RequestUpdateChecker.
 */
public class CollageUtils {

    /**
     * Log tag, also passed to ActEditCollage.getIntent as the caller name in popupTempItemMake.
     */
    private static final String TAG = "CollageUtils";
    public static final int SB_MIN_LAYOUT = 5;
    public static final String FOLDER_EDIT_BACKGROUND = "/vivipri/background/";
    public static final String DEFAULT_RECT = "0,0,0,0";

    // 커스텀 컬러
    public static final String CUSTOM_COLOR_ARRAY = "CUSTOM_COLOR_ARRAY";
    public static final int CUSTOM_COLOR_MAX_SIZE = 8;
    /**
     * Side of the normalized layout space: a stored coordinate of 600 maps to the full paper width
     * on the x axis or the full paper height on the y axis, so each axis is scaled on its own.
     */
    public static final int WH_PIXEL = 600;
    public static final float DISTANCE_PROGRESS_MAX = 1000f;
    /**
     * Orientation codes compared with collage.getHVR(); only VERTI is tested in this class, so any
     * other value gets the landscape order in which width is the longer side.
     */
    public static final int VERTI = 1;
    public static final int HORI = 2;
    public static final int RECT = 0;
    public static final long LONG_PRESS_TIME = 200;

    /**
     * Filters, groups and orders layout templates. When listCount is not -1, entries with a larger
     * count are removed from the caller's own list, not from a copy. The remaining entries are
     * grouped by parsed count, each group is sorted by its parsed sort field, and the groups come
     * back keyed by count in ascending order. Example: listCount 3 with counts "2", "4", "3" drops
     * the "4" entry and yields keys 2 and 3. A non-numeric count or sort string throws
     * NumberFormatException.
     */
    public static TreeMap<Integer, ArrayList<ResponseLayoutCounts>> setLayoutCount_toMapSort(int listCount, ArrayList<ResponseLayoutCounts> layoutLists) {

        // listCount 보다 많은 장수의 레이아웃은 제외
        if (listCount != -1) {
            // Removal goes through the iterator because removing from the list inside a for-each
            // loop would throw ConcurrentModificationException.
            for (Iterator<ResponseLayoutCounts> iterator = layoutLists.iterator(); iterator.hasNext(); ) {
                ResponseLayoutCounts layoutList = iterator.next();
                if (listCount < Integer.parseInt(layoutList.count)) {
                    iterator.remove();
                }
            }
        }


        //[START] 장수별 그룹 정렬
        TreeMap<Integer, ArrayList<ResponseLayoutCounts>> map = new TreeMap<>();
        // Each distinct count gets one list, and later entries with the same count are appended in
        // input order.
        for (ResponseLayoutCounts layoutObj : layoutLists) {
            int number = Integer.parseInt(layoutObj.count);

            if (!map.containsKey(number)) {
                ArrayList<ResponseLayoutCounts> group = new ArrayList<>();
                group.add(layoutObj);
                map.put(number, group);
            } else {
                ArrayList<ResponseLayoutCounts> group = map.get(number);
                if (group != null) {
                    group.add(layoutObj);
                }
            }
        }

        Iterator<Integer> iterator = map.keySet().iterator();
        ArrayList<TextCnt_ImageLists> textCnt_imageListsArrayList = new ArrayList<>();

        int textCnt = 0;
        ArrayList<ResponseLayoutCounts> imageLists;

        // TreeMap returns its keys in ascending order, so textCnt runs from the smallest count
        // upward.
        while (iterator.hasNext()) {
            textCnt = iterator.next();
            imageLists = map.get(textCnt);


            // Each group is sorted in place, ascending by sort value. Collections.sort is stable,
            // so entries with equal sort values keep their input order.
            if (imageLists != null) {
                // 레이아웃 순서 정렬
                Collections.sort(imageLists, new Comparator<ResponseLayoutCounts>() {
                    @Override
                    public int compare(ResponseLayoutCounts o1, ResponseLayoutCounts o2) {
                        int o1S = Integer.parseInt(o1.sort);
                        int o2S = Integer.parseInt(o2.sort);
                        if (o1S == o2S) return 0;
                        return o1S - o2S;
                    }
                });
            }
            textCnt_imageListsArrayList.add(new TextCnt_ImageLists(textCnt, imageLists));
        }

        // Orders the pairs by count, ascending. No two pairs share a count, because each one came
        // from a distinct map key.
        Collections.sort(textCnt_imageListsArrayList, new Comparator<TextCnt_ImageLists>() {
            @Override
            public int compare(TextCnt_ImageLists o1, TextCnt_ImageLists o2) {
                if (o1.cnt == o2.cnt) return 0;
                return o1.cnt - o2.cnt;
            }
        });

        // The returned map holds the same list objects that were sorted above, keyed by count.
        TreeMap<Integer, ArrayList<ResponseLayoutCounts>> sortedLayoutCountList = new TreeMap<>();
        for (int i = 0; i < textCnt_imageListsArrayList.size(); i++) {
            TextCnt_ImageLists textCnt_imageLists = textCnt_imageListsArrayList.get(i);
            sortedLayoutCountList.put(textCnt_imageLists.cnt, textCnt_imageLists.imgLists);
        }
        //[END]

        return sortedLayoutCountList;
    }

    /**
     * Screen-ratio thresholds, height divided by width, used by isLongDevice and isLongLongDevice.
     */
    private static final float SCREEN_CHECK_SIZE_LONG = 1.77f;
    private static final float SCREEN_CHECK_SIZE_LONGLONG = 1.93f; //19.3:10
    /**
     * Fifteen opaque ARGB colors (alpha 0xFF), with white and black first.
     */
    public static final int[] COLOR_PICKER_ARRAY = {
            Color.WHITE,
            Color.BLACK,
            0xFFFC5F5F,
            0xFFE2C666,
            0xFF9FC066,
            0xFF348191,
            0xFF8877BD,
            0xFFCC6699,
            0xFF13447A,
            0xFFFFC2A7,
            0xFF74B9FF,
            0xFFFF5A00,
            0xFFEB0D0D,
            0xFF4B5F0F,
            0xFF5F3670,
    };

    /**
     * 1000 기준의 distance, distanceMax 에서 적용될 WH
     */
    private static float[] getDis_Paper_WH(float distance, float distanceMax, String imgPxH, String imgPxV) {
        // getPaperDistance_Loop turns the gap into the margin added to the paper. Both branches of
        // the ratio test store this same value, so the returned width and height margins are
        // equal. getDis_Layout uses their difference, which is therefore zero.
        float paperDistance_Loop = CollageEditItem.getPaperDistance_Loop(distance, distanceMax);
        // A throwaway Collage carries only the two pixel strings into getPaperWH, and that result
        // feeds only the ratio test.
        Collage collage = new Collage();
        collage.imgPxH = imgPxH;
        collage.imgPxV = imgPxV;
        float[] paperWH = getPaperWH(collage);

        float ratio = paperWH[0] / paperWH[1];
        float[] wh = new float[2];
        if (ratio > 1) {
            wh[0] = paperDistance_Loop;
            wh[1] = paperDistance_Loop;
        } else {
            wh[1] = paperDistance_Loop;
            wh[0] = paperDistance_Loop;
        }
        return wh;
    }

    /**
     * The margin from getDis_Paper_WH(collage), multiplied by viewScale to turn real pixels into
     * view pixels.
     */
    public static float[] getDis_Paper_WH_View(Collage collage, float viewScale) {
        float[] dis_paper_wh = getDis_Paper_WH(collage);
        dis_paper_wh[0] *= viewScale;
        dis_paper_wh[1] *= viewScale;
        return dis_paper_wh;
    }

    /**
     * Uses the collage's current distance, not a trial value.
     */
    public static float[] getDis_Paper_WH(Collage collage) {
        return getDis_Paper_WH(collage.collageEditItem.getDistance(), collage.collageEditItem.distanceMax, collage.imgPxH, collage.imgPxV);
    }

    /**
     * Paper size including the margin at distanceMax, scaled by viewScale.
     */
    public static float[] getPaperWH_WidthDistance_MAX_View(Collage collage, float viewScale) {
        float[] paperWH_WidthDistance_MAX = getPaperWH_WidthDistance_MAX(collage);
        paperWH_WidthDistance_MAX[0] *= viewScale;
        paperWH_WidthDistance_MAX[1] *= viewScale;
        return paperWH_WidthDistance_MAX;
    }

    /**
     * Paper size plus the margin for distanceMax. With VERTI the shorter side goes into width:
     * imgPxH "3000", imgPxV "2000" and VERTI give 2000 by 3000, and the margin is then added to
     * each axis.
     */
    public static float[] getPaperWH_WidthDistance_MAX(Collage collage) {
        float[] dis_paper_wh = getDis_Paper_WH(collage.collageEditItem.distanceMax, collage.collageEditItem.distanceMax, collage.imgPxH, collage.imgPxV);
        int hvr = collage.getHVR();
        float w;
        float h;
        if (hvr == VERTI) {
            w = Math.min(Float.parseFloat(collage.imgPxH), Float.parseFloat(collage.imgPxV));
            h = Math.max(Float.parseFloat(collage.imgPxH), Float.parseFloat(collage.imgPxV));
        } else {
            w = Math.max(Float.parseFloat(collage.imgPxH), Float.parseFloat(collage.imgPxV));
            h = Math.min(Float.parseFloat(collage.imgPxH), Float.parseFloat(collage.imgPxV));
        }
        w += dis_paper_wh[0];
        h += dis_paper_wh[1];
        return new float[]{w, h};
    }

    /**
     * Paper plus the current-distance margin, scaled by viewScale. getMinPxW and getMinPxH call it
     * with a scale of 1.
     */
    public static float[] getPaperWH_WidthDistance_View(Collage collage, float viewScale) {
        float[] paperWH_WidthDistance = getPaperWH_WidthDistance(collage);
        paperWH_WidthDistance[0] *= viewScale;
        paperWH_WidthDistance[1] *= viewScale;
        return paperWH_WidthDistance;
    }

    /**
     * Same as getPaperWH_WidthDistance_MAX but with the current distance. checkBoundRectF uses it
     * as the outer size of the allowed area.
     */
    public static float[] getPaperWH_WidthDistance(Collage collage) {
        float[] dis_paper_wh = getDis_Paper_WH(collage.collageEditItem.getDistance(), collage.collageEditItem.distanceMax, collage.imgPxH, collage.imgPxV);
        int hvr = collage.getHVR();
        float w;
        float h;
        if (hvr == VERTI) {
            w = Math.min(Float.parseFloat(collage.imgPxH), Float.parseFloat(collage.imgPxV));
            h = Math.max(Float.parseFloat(collage.imgPxH), Float.parseFloat(collage.imgPxV));
        } else {
            w = Math.max(Float.parseFloat(collage.imgPxH), Float.parseFloat(collage.imgPxV));
            h = Math.min(Float.parseFloat(collage.imgPxH), Float.parseFloat(collage.imgPxV));
        }
        w += dis_paper_wh[0];
        h += dis_paper_wh[1];
        return new float[]{w, h};
    }

    /**
     * 1000 기준의 distance, distanceMax 에서 적용될 WH
     */
    public static float[] getPaperWH_WithDistance(float distance, float distanceMax, String imgPxH, String imgPxV) {
        // Builds a temporary Collage holding the given gap, so getPaperWH and the margin can be
        // evaluated for a trial distance. getDistance calls this once per step of its searches.
        // The single margin value is added to both width and height.
        Collage collage = new Collage();

        collage.collageEditItem = new CollageEditItem();
        collage.collageEditItem.setDistance(distance);
        collage.collageEditItem.setDistanceMax(distanceMax);

        collage.imgPxH = imgPxH;
        collage.imgPxV = imgPxV;

        float paperDistance = CollageEditItem.getPaperDistance_Loop(distance, distanceMax);
        float[] paperWH = getPaperWH(collage);
        return new float[]{paperWH[0] + paperDistance, paperWH[1] + paperDistance};
    }

    /**
     * Paper size without margin. Width takes the larger pixel value and height the smaller, unless
     * getHVR() is VERTI, which swaps them: "1800" and "1200" give [1800, 1200], or [1200, 1800]
     * for VERTI. A non-numeric string throws NumberFormatException.
     */
    public static float[] getPaperWH(Collage collage) {
        float w;
        float h;
        w = Math.max(Float.parseFloat(collage.imgPxH), Float.parseFloat(collage.imgPxV));
        h = Math.min(Float.parseFloat(collage.imgPxH), Float.parseFloat(collage.imgPxV));
        if (collage.getHVR() == VERTI) {
            w = Math.min(Float.parseFloat(collage.imgPxH), Float.parseFloat(collage.imgPxV));
            h = Math.max(Float.parseFloat(collage.imgPxH), Float.parseFloat(collage.imgPxV));
        }
        return new float[]{w, h};
    }

    /**
     * Real paper pixels to 600 units, dividing each axis by its own ratio. On 1800 by 1200 paper,
     * wRatio is 3 and hRatio is 2, so the real rect (300, 200, 900, 600) becomes (100, 100, 300,
     * 300). The paper size here has no margin.
     */
    public static RectF get600Rect_OfRealRect(Collage collage, RectF realRect) {
        float[] paperWH = getPaperWH(collage);
        float wRatio = paperWH[0] / WH_PIXEL;
        float hRatio = paperWH[1] / WH_PIXEL;

        return new RectF(realRect.left / wRatio, realRect.top / hRatio, realRect.right / wRatio, realRect.bottom / hRatio);
    }

    /**
     * Inverse of get600Rect_OfRealRect: (100, 100, 300, 300) on 1800 by 1200 paper gives back
     * (300, 200, 900, 600).
     */
    public static RectF getRealRect_600Rect(Collage collage, RectF rect_600Rect) {
        float[] paperWH = getPaperWH(collage);
        float wRatio = paperWH[0] / WH_PIXEL;
        float hRatio = paperWH[1] / WH_PIXEL;
        return new RectF(rect_600Rect.left * wRatio, rect_600Rect.top * hRatio, rect_600Rect.right * wRatio, rect_600Rect.bottom * hRatio);
    }

    /**
     * Works in two steps. Dividing by viewScale undoes the screen scaling, then the real rect is
     * mapped to 600 units. With viewScale 0.5 on 1800 by 1200 paper, the view rect (150, 100, 450,
     * 300) becomes real (300, 200, 900, 600) and then (100, 100, 300, 300).
     */
    public static RectF get600Rect_OfViewRect(Collage collage, RectF viewLayoutRect, float viewScale) {

        //# viewRect -> realRect
        RectF rect = new RectF(viewLayoutRect.left / viewScale, viewLayoutRect.top / viewScale, viewLayoutRect.right / viewScale, viewLayoutRect.bottom / viewScale);

        //# realRect -> rect600Rect
        float[] paperWH = getPaperWH(collage);
        float wRatio = paperWH[0] / WH_PIXEL;
        float hRatio = paperWH[1] / WH_PIXEL;
        return new RectF(rect.left / wRatio, rect.top / hRatio, rect.right / wRatio, rect.bottom / hRatio);

    }

    /**
     * FineArt용 ComposeImage 복사
     */
    public static String copyComposeImageCollage(Activity mActivity, FineItem fineItem) {
        // Copies the item's original image into the app files directory under a name built from
        // the current time. Returns the new path, or an empty string when Commons.copyFile reports
        // failure; the source file is not removed.
        String imagePath = fineItem.getOriginal_path();
        String fileName = "collage_" + System.currentTimeMillis() + ".jpg";
        String newImagePath = mActivity.getFilesDir() + File.separator + fileName;
        File fromFile = new File(imagePath);
        File toFile = new File(newImagePath);
        if (Commons.copyFile(fromFile, toFile)) {
            return newImagePath;
        } else {
            return "";
        }
    }

    /**
     * Photo용 ComposeImage 복사
     */
    public static String copyComposeImageCollage(Activity mActivity, ZXOrderItem zxOrderItem) {
        // Same copy as the FineItem overload, reading the source path from a ZXOrderItem.
        String imagePath = zxOrderItem.getOriginal_path();
        String fileName = "collage_" + System.currentTimeMillis() + ".jpg";
        String newImagePath = mActivity.getFilesDir() + File.separator + fileName;
        File fromFile = new File(imagePath);
        File toFile = new File(newImagePath);
        if (Commons.copyFile(fromFile, toFile)) {
            return newImagePath;
        } else {
            return "";
        }
    }

    /**
     * Overwrites the existing file rather than making a new one. Splitting fileOriginal on the
     * files-directory prefix leaves its name relative to that directory, and the bitmap is saved
     * under that name as JPEG. fileOriginal must lie under getFilesDir(); otherwise index 1 does
     * not exist and the call throws.
     */
    public static String updateComposeImage_fineArt(Activity mActivity, FineItem fineItem, Bitmap bitmap) {
        String nameOnly = fineItem.fileOriginal.split(mActivity.getFilesDir() + File.separator)[1];
        String imagePath = Commons.saveImageInternalStorage(mActivity, nameOnly, Commons.bitmapToByteArrayJPG(bitmap));
        return imagePath;
    }

    /**
     * Same overwrite as updateComposeImage_fineArt, taking the path from the order item's
     * getOriginal_path.
     */
    public static String updateComposeImage_photo(Activity mActivity, ZXOrderItem zxOrderItem, Bitmap bitmap) {
        String nameOnly = zxOrderItem.getOriginal_path().split(mActivity.getFilesDir() + File.separator)[1];
        String imagePath = Commons.saveImageInternalStorage(mActivity, nameOnly, Commons.bitmapToByteArrayJPG(bitmap));
        return imagePath;
    }

    /**
     * Saves the bitmap as a new JPEG with a time-based name instead of replacing an existing file.
     */
    public static String saveComposeImage(Activity mActivity, Bitmap bitmap) {
        return Commons.saveImageInternalStorage(mActivity, "collage_" + System.currentTimeMillis() + ".jpg", bitmap, Bitmap.CompressFormat.JPEG);
    }

    /**
     * Only items of order kind 6, the kind setFineToCollage writes, are touched; any other kind
     * returns false. The image and the thumbnail are deleted if present, and the stored collage
     * for the id is removed from CollagePref. The method returns true even if a delete call fails,
     * because those results are not checked.
     */
    public static boolean removeImage_collage(ZXOrderItem zxOrderItem) {
        if (zxOrderItem.getOrderKind() == 6) {
            String imagePath = zxOrderItem.getOriginal_path();
            String thumbPath = zxOrderItem.getThumbnailImage();
            File file = new File(imagePath);
            File thumbFile = new File(thumbPath);
            if (file.exists()) {
                file.delete();
            }

            if (thumbFile.exists()) {
                thumbFile.delete();
            }

            CollagePref.getInstance().removeDB_Collage_print(zxOrderItem.getId());
            return true;
        }

        return false;
    }

    /**
     * Deletes only the main image. Both the delete and the CollagePref removal happen only when
     * that file exists, so a missing file returns false and the stored collage is kept. The return
     * value is the result of File.delete.
     */
    public static boolean removeImage_collage_fine(FineItem fineItem) {
        if (fineItem.getOrderKind() == 6) {
            String imagePath = fineItem.getOriginal_path();
            File file = new File(imagePath);
            if (file.exists()) {
                boolean delete = file.delete();
                CollagePref.getInstance().removeDB_Collage_fine(fineItem.getId());
                return delete;
            }
        }
        return false;
    }

    /**
     * Adjusts a requested gap so that every layout cell keeps a usable size. For each cell, the
     * real rect minus the layout padding at the trial gap is compared with the paper size at that
     * gap. A side below 5% of the paper side starts a downward search, and a side larger than the
     * paper side starts an upward one, both in steps of 1. Downward hits lower the result by
     * taking the minimum, upward hits raise it by taking the maximum, and cells are applied in
     * list order. An empty layout list returns startProgress unchanged.
     */
    public static float getDistance(Collage collage, int startProgress) {

        float sp = startProgress;

        // The stored gap serves as the fallback when a search ends without a hit. The paper size
        // computed next includes the margin for the trial gap, and every threshold in the loop is
        // measured against it.
        float distance = collage.collageEditItem.getDistance();
        //RealPaperWidthHeight
        float[] paperWH = getPaperWH_WithDistance(sp, (int) collage.collageEditItem.distanceMax, collage.imgPxH, collage.imgPxV);//실제용지크기

        ArrayList<CollageLayoutDto> layoutItems = collage.collageEditItem.getLayoutItems();
        float resultDistance = sp;
        for (int i = 0; i < layoutItems.size(); i++) {
            CollageLayoutDto collageLayoutDto = layoutItems.get(i);
            // Stored layout rects are in 600 units, so each one is converted to real pixels before
            // it is compared with paper sizes.
            RectF rectIndexItemInThis = getRealRect_600Rect(collage, collageLayoutDto.getLayoutRect());

            // getDis_Layout returns the same padding on both axes (sp times DISTANCE_LAYOUT_POW),
            // so chkPaddingW and chkPaddingH are the cell's width and height minus that padding.
            float[] layoutPaddingWH = getDis_Layout(collage, sp);
            float chkPaddingW = rectIndexItemInThis.width() - layoutPaddingWH[0];//레이아웃 안에 실제좌표 비율
            float chkPaddingH = rectIndexItemInThis.height() - layoutPaddingWH[1];//레이아웃 안에 실제좌표 비율

            // Example: if the padding leaves 40 px of a cell's height but 5% of the paper height
            // is 60 px, the gap drops one step at a time until the remaining height reaches 5% of
            // the paper height at that gap.
            if (chkPaddingH < paperWH[1] * .05f) {
                //높이가 부족하므로 distance 를 줄여서 최소 높이를 찾는다.
                for (float chkHeightI = sp; chkHeightI >= 0; chkHeightI -= 1) {

                    // The loop walks from sp down to 0. Its test uses chkHeightI times
                    // DISTANCE_LAYOUT_POW, which equals getDis_Layout's padding for that gap.
                    float[] temp = getPaperWH_WithDistance(chkHeightI, collage.collageEditItem.distanceMax, collage.imgPxH, collage.imgPxV);
                    if ((rectIndexItemInThis.height() - chkHeightI * CollageEditItem.DISTANCE_LAYOUT_POW) >= temp[1] * .05f) {
                        resultDistance = Math.min(resultDistance, chkHeightI);
                        break;
                    }
                    // Reached only when a gap of 0 also fails. Here the result is set to the
                    // stored distance directly, while the width branch below takes the minimum
                    // with it.
                    if (chkHeightI == 0) {
                        resultDistance = distance;
                    }
                }
            }

            if (chkPaddingW < paperWH[0] * .05f) {
                //너비가 부족하므로 distance 를 줄여서 최소 너비를 찾는다.
                for (float chkWidthI = sp; chkWidthI >= 0; chkWidthI -= 1) {

                    float[] temp = getPaperWH_WithDistance(chkWidthI, collage.collageEditItem.distanceMax, collage.imgPxH, collage.imgPxV);
                    if ((rectIndexItemInThis.width() - chkWidthI * CollageEditItem.DISTANCE_LAYOUT_POW) >= temp[0] * .05f) {
                        resultDistance = Math.min(resultDistance, chkWidthI);
                        break;
                    }
                    if (chkWidthI == 0) {
                        resultDistance = Math.min(resultDistance, distance);
                    }
                }
            }

            // The padded cell is still taller than the whole paper. The gap is raised step by step
            // up to distanceMax until the padded height fits within the paper height at that gap,
            // and the largest such gap across cells is kept.
            if (chkPaddingH > paperWH[1]) {
                //grid를 내려야한다..
                for (float chkHeightI = sp; chkHeightI <= collage.collageEditItem.distanceMax; chkHeightI += 1) {

                    float[] temp = getPaperWH_WithDistance(chkHeightI, collage.collageEditItem.distanceMax, collage.imgPxH, collage.imgPxV);
                    layoutPaddingWH = getDis_Layout(collage, chkHeightI);
                    if ((rectIndexItemInThis.height() - layoutPaddingWH[1]) <= temp[1]) {
                        resultDistance = Math.max(resultDistance, chkHeightI);
                        break;
                    }
                    // The fallback runs only when the loop lands exactly on distanceMax and the
                    // check at that value has failed.
                    if (chkHeightI == collage.collageEditItem.distanceMax) {
                        resultDistance = Math.max(resultDistance, distance);
                    }
                }
            }

            // Width counterpart of the upward search above, comparing the padded width with the
            // paper width.
            if (chkPaddingW > paperWH[0]) {
                //grid를 내려야한다..
                for (float chkWidthI = sp; chkWidthI <= collage.collageEditItem.distanceMax; chkWidthI += 1) {

                    float[] temp = getPaperWH_WithDistance(chkWidthI, (int) collage.collageEditItem.distanceMax, collage.imgPxH, collage.imgPxV);
                    layoutPaddingWH = getDis_Layout(collage, chkWidthI);
                    if ((rectIndexItemInThis.width() - layoutPaddingWH[0]) <= temp[0]) {
                        resultDistance = Math.max(resultDistance, chkWidthI);
                        break;
                    }
                    if (chkWidthI == collage.collageEditItem.distanceMax) {
                        resultDistance = Math.max(resultDistance, distance);
                    }
                }
            }

        }
        return resultDistance;
    }

    /**
     * Layout padding from getDis_Layout, converted to view pixels.
     */
    public static float[] getDis_LayoutView(Collage collage, float viewScale) {
        float[] dis_layout = getDis_Layout(collage);
        dis_layout[0] *= viewScale;
        dis_layout[1] *= viewScale;
        return dis_layout;
    }

    /**
     * Padding between cells for the current gap. The margin pair from getDis_Paper_WH holds equal
     * values, so both ratio branches return [p, p] with p = distance times DISTANCE_LAYOUT_POW.
     * For example, distance 10 gives 10 times that constant on each axis.
     */
    public static float[] getDis_Layout(Collage collage) {
        float[] layoutDisWH = new float[2];

        float[] paperWH = getPaperWH(collage);
        float width = paperWH[0];
        float height = paperWH[1];
        float ratio = width / height;
        float paddingWH = collage.collageEditItem.getDistance() * CollageEditItem.DISTANCE_LAYOUT_POW;
        float[] dis_card_wh = getDis_Paper_WH(collage);
        if (ratio > 1) {
            layoutDisWH[1] = paddingWH;
            layoutDisWH[0] = paddingWH + dis_card_wh[1] - dis_card_wh[0];
        } else {
            layoutDisWH[0] = paddingWH;
            layoutDisWH[1] = paddingWH + dis_card_wh[0] - dis_card_wh[1];
        }
        return layoutDisWH;
    }

    /**
     * Same padding as getDis_Layout(collage) but for a trial distance, as used by the getDistance
     * searches.
     */
    public static float[] getDis_Layout(Collage collage, float distance) {
        float[] layoutDisWH = new float[2];

        float[] paperWH = getPaperWH(collage);
        float width = paperWH[0];
        float height = paperWH[1];
        float ratio = width / height;
        float paddingWH = distance * CollageEditItem.DISTANCE_LAYOUT_POW;
        float[] dis_card_wh = getDis_Paper_WH(distance, collage.collageEditItem.distanceMax, collage.imgPxH, collage.imgPxV);
        if (ratio > 1) {
            layoutDisWH[1] = paddingWH;
            layoutDisWH[0] = paddingWH + dis_card_wh[1] - dis_card_wh[0];
        } else {
            layoutDisWH[0] = paddingWH;
            layoutDisWH[1] = paddingWH + dis_card_wh[0] - dis_card_wh[1];
        }
        return layoutDisWH;
    }

    /**
     * 레이아웃 비율에 맞춰 decreaseViewSize 만큼 줄인 View 기준 XYWH
     *
     * @param viewWidth        View 너비
     * @param viewHeight       View 높이
     * @param decreaseViewSize 감소된 View기준 사이즈
     */
    public static XYWH getDecreaseViewDisXYWH(Collage collage, CollageLayoutDto collageLayoutDto, float viewWidth, float viewHeight, float decreaseViewSize) {
        // Shrinks one side of the view by decreaseViewSize and scales the other side to keep the
        // view's aspect ratio. The side is chosen by comparing, per axis, how much the displayed
        // cell rect from getLayoutDisRectF is scaled against the cell's real rect: if width scales
        // more, height is reduced, otherwise width is. For a 200 by 100 view with a decrease of 20
        // in the width branch, W is 180 and H is 90. The centre moves by half the decrease on both
        // axes, giving (90, 40) here rather than the view centre.
        float decreaseX, decreaseY, decreaseW, decreaseH;

        RectF rect600Rect = getRealRect_600Rect(collage, collageLayoutDto.getLayoutRect());

        RectF viewLayoutDisRect = collageLayoutDto.getLayoutDisRectF(collage, collageLayoutDto);
        float wViewScaleRate = viewLayoutDisRect.width() / rect600Rect.width();
        float hViewScaleRate = viewLayoutDisRect.height() / rect600Rect.height();
        if (wViewScaleRate > hViewScaleRate) {
            decreaseH = viewHeight - decreaseViewSize;
            decreaseW = (decreaseH / viewHeight) * viewWidth;
        } else {
            decreaseW = viewWidth - decreaseViewSize;
            decreaseH = (decreaseW / viewWidth) * viewHeight;
        }
        decreaseX = -decreaseViewSize / 2f;
        decreaseY = -decreaseViewSize / 2f;
        return new XYWH(viewWidth / 2f + decreaseX, viewHeight / 2f + decreaseY, decreaseW, decreaseH);
    }

    /**
     * Centre-based box: cX and cY give the centre, w and h the size.
     */
    public static class XYWH {
        //cX, cY : 중앙좌표
        //w, h : 너비, 높이
        public float cX;
        public float cY;
        public float w;
        public float h;

        public XYWH(float centerX, float centerY, float width, float height) {
            cX = centerX;
            cY = centerY;
            w = width;
            h = height;
            l = getLeft();
            t = getTop();
        }

        /**
         * l and t are fixed in the constructor from the values at that moment. Changing cX, cY, w
         * or h later does not update them, while getLeft and getTop recompute on each call.
         */
        public final float l;
        public final float t;

        public float getLeft() {
            return cX - w / 2f;
        }

        public float getTop() {
            return cY - h / 2f;
        }


    }

    /**
     * Converts the length from pixels to centimetres and back at the DPI from the update-check
     * response. The result differs from the input only by whatever those two conversions change.
     */
    public static float getLowLength(float length) {
        float DPI = RequestUpdateChecker.getUpdateCheck().freeSizeObj.getDPI();
        float maxPixelLength = length;
        float maxCMLength = AndroidUtils.pxToCm(maxPixelLength, DPI);
        float reverseMaxLength = AndroidUtils.cmToPixel(maxCMLength, DPI);
        return reverseMaxLength;
    }


    /**
     * Uses a strict absolute tolerance of 0.01: 1.5 and 1.505 count as the same ratio, 1.5 and
     * 1.52 do not.
     */
    public static boolean isSameRatio(float oriRatio, float thisRatio) {
        double differenceRatio = 0.01; //오차범위
        return Math.abs(oriRatio - thisRatio) < differenceRatio;
    }

    /**
     * True when the screen height divided by the width exceeds 1.93. A 1080 by 2340 screen gives
     * about 2.17 and passes, while 1080 by 1920 gives about 1.78 and does not. A landscape size
     * gives a ratio below 1 and returns false.
     */
    public static boolean isLongLongDevice(Activity activity) {

        Point size = SizeUtilsNew.getScreenSize(activity);
        return isLongLongDevice(size);

    }

    private static boolean isLongLongDevice(Point size) {
        boolean isLongRatio = false;
        float screenRatio = (float) size.y / size.x;
        if (screenRatio > SCREEN_CHECK_SIZE_LONGLONG) {
            isLongRatio = true;
        }

        return isLongRatio;
    }

    /**
     * Same test with the 1.77 threshold, so a 1080 by 1920 screen, at about 1.78, passes.
     */
    public static boolean isLongDevice(Activity activity) {

        Point size = SizeUtilsNew.getScreenSize(activity);
        return isLongDevice(size);

    }

    private static boolean isLongDevice(Point size) {
        boolean isLongRatio = false;
        float screenRatio = (float) size.y / size.x;
        if (screenRatio > SCREEN_CHECK_SIZE_LONG) {
            isLongRatio = true;
        }

        return isLongRatio;
    }


    /**
     * Checks whether a cell's picture has fewer pixels than the print needs, using per-axis
     * minimums from getMinPxW and getMinPxH. A cell without a picture returns false, although both
     * minimums and the crop rect are read first. For a cropped picture, the crop rect's size is
     * compared with the minimums truncated to int. Otherwise the image is trimmed to the cell's
     * aspect ratio, as a centre fill would do, and compared with the rounded minimums. Either axis
     * falling short gives true.
     */
    public static boolean isLowResolution(CollageLayoutDto collageLayoutDto, Collage collage) {
        boolean isLowRes = false;
        float minPx = CollageUtils.getMinPxW(collage, collageLayoutDto);
        float minPy = CollageUtils.getMinPxH(collage, collageLayoutDto);
        float imgPx = minPx;
        float imgPy = minPy;
        RectF notCheckCropRect = collageLayoutDto.getCropRectF();

        boolean isCropped = collageLayoutDto.isCropped();
        if (collageLayoutDto.picture == null) {
            return false;
        } else if (isCropped) {
            float cropX = notCheckCropRect.width();
            float cropY = notCheckCropRect.height();
            if (cropX < (int) imgPx) {
                isLowRes = true;
                return isLowRes;
            } else if (cropY < (int) imgPy) {
                isLowRes = true;
                return isLowRes;
            }
        } else {
            try {
                RectF layoutDisViewRect = collageLayoutDto.getLayoutDisViewRectF(collage, collageLayoutDto, 1f);

                float oriX = collageLayoutDto.getImageWidth_UIMode();//실제 이미지의 넓이
                float oriY = collageLayoutDto.getImageHeight_UIMode();

                //레이아웃의 넓이 기준으로 width가 (rx)에 따른 fill될 height를 구한다.
                float rx = layoutDisViewRect.width() / layoutDisViewRect.height();
                // Example: for a 300 by 200 cell (rx 1.5) and a 4000 by 2000 image, the image is
                // the wider of the two, so oriX becomes 2000 times 1.5 = 3000 and oriY stays 2000.
                if (oriX / oriY > rx) {//ori의 w가 긴경우 rx기준으로 재설정해야한다.
                    oriX = oriY * rx;
                } else {
                    oriY = oriX / rx;
                }

                if (oriX < Math.round(imgPx)) {
                    isLowRes = true;
                    return isLowRes;
                } else if (oriY < Math.round(imgPy)) {
                    isLowRes = true;
                    return isLowRes;
                }

            } catch (Exception e) {
                // Any exception is reported to Crashlytics, and the method then returns false.
                e.printStackTrace();
                FirebaseCrashlytics.getInstance().recordException(e);
            }
        }
        return isLowRes;
    }

    /**
     * Minimum pixel height for the cell: the paper's required height from getImgMinPx, scaled by
     * the share of the padded paper height that the cell's displayed rect covers. For example,
     * 3000 px required and a 600 px cell on 1800 px of padded paper give 1000.
     */
    public static float getMinPxH(Collage collage, CollageLayoutDto collageLayoutDto) {
        float imgPxV = CollageUtils.getImgMinPx(collage.getImgPxV());
        float[] paperWH_WidthDistance = CollageUtils.getPaperWH_WidthDistance_View(collage, 1f);
        RectF layoutDisViewRectF = collageLayoutDto.getLayoutDisViewRectF(collage, collageLayoutDto, 1f);
        float minImgPyReal = imgPxV * (layoutDisViewRectF.height() / paperWH_WidthDistance[1]);
        return minImgPyReal;
    }

    /**
     * Width counterpart of getMinPxH, using imgPxH and the padded paper width.
     */
    public static float getMinPxW(Collage collage, CollageLayoutDto collageLayoutDto) {
        float imgPxH = CollageUtils.getImgMinPx(collage.getImgPxH());
        float[] paperWH_WidthDistance = CollageUtils.getPaperWH_WidthDistance_View(collage, 1f);
        RectF layoutDisViewRectF = collageLayoutDto.getLayoutDisViewRectF(collage, collageLayoutDto, 1f);
        float minImgPxReal = imgPxH * (layoutDisViewRectF.width() / paperWH_WidthDistance[0]);
        return minImgPxReal;
    }

    /**
     * Rescales a pixel count from FINE_DPI to the DPI in the update-check response: the pixels
     * divided by FINE_DPI give inches, and inches times DPI give pixels. If the server DPI is half
     * of FINE_DPI, 3000 becomes 1500.
     */
    public static float getImgMinPx(float collageMinPx) {
        //dpi -> factory image original px -> android image original px
        //dpi = original_px / inch
        //dpi * inch = original_px
        //fine art의 DPI 계산식을 그대로 사용하도록 한다.
        float DPI = RequestUpdateChecker.getUpdateCheck().freeSizeObj.getDPI();
        float inch = collageMinPx / (float) FineArtUtils.FINE_DPI;
        float minPxReal = DPI * inch;

        return minPxReal;
    }

    /**
     * Rotates the rect's four corners about its centre by radians and collects their y values
     * together with the centre y. The minimum, maximum and middle of those five values are
     * returned in a HashSet, which has no order and merges equal values. At angle 0 the corners
     * sit at the centre plus or minus h/2 and the median is the centre, giving three entries; a
     * zero-height rect gives one.
     */
    public static HashSet<Float> rotateRectY(RectF rectF, double radians) {
        float w = rectF.width();
        float h = rectF.height();

        float dy1 = (float) (((-w / 2) * Math.sin(radians)) + ((h / 2) * Math.cos(radians)));
        float dy2 = (float) (((w / 2) * Math.sin(radians)) + ((h / 2) * Math.cos(radians)));
        float dy3 = (float) (((-w / 2) * Math.sin(radians)) + ((-h / 2) * Math.cos(radians)));
        float dy4 = (float) (((w / 2) * Math.sin(radians)) + ((-h / 2) * Math.cos(radians)));
        float centerY = rectF.centerY();

        float y1 = dy1 + centerY;
        float y2 = dy2 + centerY;
        float y3 = dy3 + centerY;
        float y4 = dy4 + centerY;
        float y5 = centerY;

        ArrayList<Float> arrayList = new ArrayList<>();
        arrayList.add(y1);
        arrayList.add(y2);
        arrayList.add(y3);
        arrayList.add(y4);
        arrayList.add(y5);
        Collections.sort(arrayList);

        float maxY = Collections.max(arrayList);
        float minY = Collections.min(arrayList);
        float medianY = arrayList.get(arrayList.size() / 2);

        HashSet<Float> valueYs = new HashSet<>();
        valueYs.add(minY);
        valueYs.add(maxY);
        valueYs.add(medianY);
        return valueYs;
    }

    /**
     * x counterpart of rotateRectY: the same five-value set, built from the rotated corner x
     * values and the centre x.
     */
    public static HashSet<Float> rotateRectX(RectF rectF, double radians) {
        float w = rectF.width();
        float h = rectF.height();

        float dx1 = (float) (((-w / 2) * Math.cos(radians)) + ((h / 2) * Math.sin(radians)));
        float dx2 = (float) (((w / 2) * Math.cos(radians)) + ((h / 2) * Math.sin(radians)));
        float dx3 = (float) (((-w / 2) * Math.cos(radians)) + ((-h / 2) * Math.sin(radians)));
        float dx4 = (float) (((w / 2) * Math.cos(radians)) + ((-h / 2) * Math.sin(radians)));
        float centerX = rectF.centerX();

        float x1 = dx1 + centerX;
        float x2 = dx2 + centerX;
        float x3 = dx3 + centerX;
        float x4 = dx4 + centerX;
        float x5 = centerX;

        ArrayList<Float> arrayList = new ArrayList<>();
        arrayList.add(x1);
        arrayList.add(x2);
        arrayList.add(x3);
        arrayList.add(x4);
        arrayList.add(x5);
        Collections.sort(arrayList);

        float maxX = Collections.max(arrayList);
        float minX = Collections.min(arrayList);
        float medianX = arrayList.get(arrayList.size() / 2);

        HashSet<Float> valueXs = new HashSet<>();
        valueXs.add(minX);
        valueXs.add(maxX);
        valueXs.add(medianX);
        return valueXs;
    }

    /**
     * A TextView gets 15 dp text and an ImageView a 27 dp height; any other view is left
     * unchanged.
     */
    public static void setWriteEditView(Activity mActivity, View view) {
        if (view instanceof TextView) {
            SizeUtilsNew.setTextSizeDp(mActivity, (TextView) view, 15f);
        } else if (view instanceof ImageView) {
            SizeUtilsNew.setSizeH(mActivity, ((ImageView) view), 27f);
        }
    }

    /**
     * Corner offsets from the centre, sorted ascending, with the angle in radians.
     * Values are computed in float before widening, unlike getRotateX.
     */
    public static double[] getRotateY(float w, float h, double radians) {
        float dy1 = (float) (((-w / 2) * Math.sin(radians)) + ((h / 2) * Math.cos(radians)));
        float dy2 = (float) (((w / 2) * Math.sin(radians)) + ((h / 2) * Math.cos(radians)));
        float dy3 = (float) (((-w / 2) * Math.sin(radians)) + ((-h / 2) * Math.cos(radians)));
        float dy4 = (float) (((w / 2) * Math.sin(radians)) + ((-h / 2) * Math.cos(radians)));
        // After sorting, y[3] minus y[0] is the height of the rotated rect's bounding box. For w
        // 100 and h 50 at 90 degrees, the offsets are plus and minus 50, so the height is 100.
        double[] y = new double[4];
        y[0] = dy1;
        y[1] = dy2;
        y[2] = dy3;
        y[3] = dy4;
        Arrays.sort(y);
        return y;
    }

    /**
     * Corner x offsets from the centre after rotation, computed in double and sorted ascending.
     * x[3] minus x[0] is the bounding-box width: 100 by 50 at 90 degrees gives offsets of plus and
     * minus 25 and a width of 50.
     */
    public static double[] getRotateX(float w, float h, double radians) {
        double dx1 = ((-w / 2) * Math.cos(radians)) + ((h / 2) * Math.sin(radians));
        double dx2 = ((w / 2) * Math.cos(radians)) + ((h / 2) * Math.sin(radians));
        double dx3 = ((-w / 2) * Math.cos(radians)) + ((-h / 2) * Math.sin(radians));
        double dx4 = ((w / 2) * Math.cos(radians)) + ((-h / 2) * Math.sin(radians));
        double[] x = new double[4];
        x[0] = dx1;
        x[1] = dx2;
        x[2] = dx3;
        x[3] = dx4;
        Arrays.sort(x);
        return x;
    }

    /**
     * 회전된 스티커, 글자가 용지 영역을 벗어나면 영역 안으로 이동시킨다.
     */
    public static void checkOutSide_Beauty(Collage collage, Object beautyObject) {
        // Only CollageStickerDto and CollageBookTextDto are handled. The rest of the method needs
        // one of them, because the rect stays null for any other object.
        boolean isSticker = beautyObject instanceof CollageStickerDto;
        RectF stickerTransRectF;
        float angleF;
        if (isSticker) {
            CollageStickerDto stickerDto = (CollageStickerDto) beautyObject;
            //600기준 -> 실제 좌표
            stickerTransRectF = getRealRect_600Rect(collage, stickerDto.getLayoutRectF());
            angleF = stickerDto.getAngle();
        } else if (beautyObject instanceof CollageBookTextDto) {
            CollageBookTextDto textDto = (CollageBookTextDto) beautyObject;
            //600기준 -> 실제 좌표
            stickerTransRectF = getRealRect_600Rect(collage, textDto.getLayoutRectF());
            angleF = textDto.getAngle();
        } else {
            stickerTransRectF = null;
            angleF = 0f;
        }

        // w and h are the unrotated size, kept so the rect can be rebuilt at its new position
        // without changing size.
        float w = stickerTransRectF.width();
        float h = stickerTransRectF.height();

        float centerX = stickerTransRectF.centerX();
        float centerY = stickerTransRectF.centerY();

        // The rotated bounding box is centred on the same point, so a 100 by 50 sticker at 90
        // degrees is checked as a 50 by 100 box.
        double[] x = getRotateX(w, h, Math.toRadians(angleF));
        float transW = (float) (x[3] - x[0]);

        double[] y = getRotateY(w, h, Math.toRadians(angleF));
        float transH = (float) (y[3] - y[0]);

        float left = centerX - transW / 2f;
        float top = centerY - transH / 2f;
        float right = centerX + transW / 2f;
        float bottom = centerY + transH / 2f;
        // Returns the box's new top-left inside the bound; adding half the box size to it gives
        // the new centre.
        PointF checkOutSideResultPoint = getCheckOutSideDisDestLT(checkBoundRectF(collage), left, top, right, bottom, transW, transH);

        float addedW = checkOutSideResultPoint.x + (transW / 2f);
        float addedH = checkOutSideResultPoint.y + (transH / 2f);
        // Rebuilds the unrotated rect at its original size around the new centre. The same type
        // test as above picks the setter that stores it back in 600 units.
        RectF afterRect = new RectF(addedW - w / 2f, addedH - h / 2f, addedW + w / 2f, addedH + h / 2f);

        if (isSticker) {
            ((CollageStickerDto) beautyObject).setLayoutRectF(get600Rect_OfRealRect(collage, afterRect));//600기준 적용
        } else if (beautyObject instanceof CollageBookTextDto) {
            ((CollageBookTextDto) beautyObject).setLayoutRectF(get600Rect_OfRealRect(collage, afterRect));//600기준 적용
        }

        Log.d(TAG, "");
    }

    /**
     * Allowed area in real pixels. It starts at minus half the margin and spans the paper plus
     * margin, so it reaches half a margin past every paper edge. With 1800 by 1200 paper and a 40
     * px margin, the bound is (-20, -20, 1820, 1220).
     */
    private static RectF checkBoundRectF(Collage collage) {

        //distance 고려해서 도화지 크기 계산
        float[] realPaperWH = getDis_Paper_WH(collage);
        //레이아웃까지 포함한 도화지 사이즈로 설정 및 적용
        float[] paperWH = getPaperWH_WidthDistance(collage);

        float shiftX = realPaperWH[0];
        float shiftY = realPaperWH[1];
        RectF boundRect = new RectF();
        boundRect.left = -shiftX / 2f;
        boundRect.right = paperWH[0] - (shiftX / 2f);
        boundRect.top = -(shiftY / 2f);
        boundRect.bottom = paperWH[1] - (shiftY / 2f);
        return boundRect;
    }

    /**
     * Returns the top-left a rotated box of the given size should move to. A left overflow puts
     * the box on the bound's left edge, and a right overflow pulls it in by the overflow amount.
     * Bottom is checked before top, and a box taller than the bound always overflows at least one
     * edge, so it ends up centred. Example: with bound (0, 0, 100, 100), a box spanning 90 to 110
     * moves left to 80.
     */
    private static PointF getCheckOutSideDisDestLT(RectF boundRect, float left, float top, float right, float bottom, float transWidth, float transHeight) {
        float disX = left;
        float disY = top;

        /*
         * 1. left right 영역 벗어난거 있는지 검사
         * 2. top bottom 영역 벗어난거 있는지 검사.
         * 회전된 길이가 영역보다 클 경우는 center로 설정
         */

        boolean isLeftOver = transWidth > boundRect.width();
        boolean isTopOver = transHeight > boundRect.height();
        if (isLeftOver) {
            disX = boundRect.centerX() - (transWidth / 2f);
            Log.d(TAG, "!@# 가로 OUT");
        } else if (left < boundRect.left) {
            disX = left + (boundRect.left - left);
        } else if (right > boundRect.right) {
            disX = left + (boundRect.right - right);
            Log.d(TAG, "!@# 왼쪽 이동");
        }

        if (bottom > boundRect.bottom) {
            if (isTopOver) {
                disY = boundRect.centerY() - (transHeight / 2f);
                Log.d(TAG, "!@# 세로 OUT");
            } else {
                disY = top + (boundRect.bottom - bottom);
                Log.d(TAG, "!@# 아래 OUT");
            }
        }

        if (top < boundRect.top) {
            if (isTopOver) {
                disY = boundRect.centerY() - (transHeight / 2f);
                Log.d(TAG, "!@# 세로 OUT");
            } else {
                disY = top + (boundRect.top - top);
                Log.d(TAG, "!@# 위로 OUT");
            }
        }

        return new PointF(disX, disY);
    }

    /**
     * Same move as checkOutSide_Beauty, applied to a layout cell. The rotated box and its centre
     * come from getLayoutDisRectF, while the rebuilt rect keeps the size of the stored layout rect
     * in real pixels. The result replaces the cell's 600-unit rect.
     */
    public static void checkOutSide_Layout(Collage collage, CollageLayoutDto collageLayoutDto) {
        //기본은 600으로 들어오기 때문에 realSize로 변경
        RectF realRect = getRealRect_600Rect(collage, collageLayoutDto.getLayoutRect());

        float w = realRect.width();
        float h = realRect.height();
        RectF layoutRotateRect = collageLayoutDto.getLayoutDisRectF(collage, collageLayoutDto);
        float centerX = layoutRotateRect.centerX();
        float centerY = layoutRotateRect.centerY();

        double[] x = getRotateX(layoutRotateRect.width(), layoutRotateRect.height(), Math.toRadians(collageLayoutDto.getAngle()));
        float transWidth = (float) (x[3] - x[0]);

        double[] y = getRotateY(layoutRotateRect.width(), layoutRotateRect.height(), Math.toRadians(collageLayoutDto.getAngle()));
        float transHeight = (float) (y[3] - y[0]);

        float left = centerX - transWidth / 2f;
        float top = centerY - transHeight / 2f;
        float right = centerX + transWidth / 2f;
        float bottom = centerY + transHeight / 2f;
        PointF checkOutSideResultPoint = getCheckOutSideDisDestLT(checkBoundRectF(collage), left, top, right, bottom, transWidth, transHeight);

        float addedW = checkOutSideResultPoint.x + (transWidth / 2f);
        float addedH = checkOutSideResultPoint.y + (transHeight / 2f);
        RectF afterRect = new RectF(addedW - w / 2f, addedH - h / 2f, addedW + w / 2f, addedH + h / 2f);
        //적용
        collageLayoutDto.setLayoutRect(get600Rect_OfRealRect(collage, afterRect));//600기준 적용
        Log.d(TAG, "");
    }

    /**
     * Collage 편집 결과로 Fine 아이템의 DB 데이터를 변경한다.
     */
    public static void changeDB(String copyImagePath, FineItem oriFineItem, FineItem resultFineItem, Collage editCollage, float[] realWH, FineArtOption fineArtOption, ArrayList<FineArtFrame> fineArtFrames) {
        // Builds the row changes: the image path as both original and thumbnail, plus the real
        // width and height. It resolves the size, paper and coating options for the edited item
        // and, when the item has a frame key, the matching frame's options;
        // updateFineItem_ResultData_ then writes them against oriFineItem. If a frame key is set
        // but no frame in fineArtFrames matches, that update is skipped, while the collage is
        // still stored in CollagePref.
        SizeChangeProcessManager sizeChangeProcessManager = new SizeChangeProcessManager();

        String frameNumber = resultFineItem.getFrameKey();

        ContentValues resultContentValues = new ContentValues();
        resultContentValues.put("frame_original", copyImagePath);
        resultContentValues.put("file_thumb", copyImagePath);
        resultContentValues.put("image_width", realWH[0]);
        resultContentValues.put("image_height", realWH[1]);

        //update db
        SizeChangeProcessManager.ResultData_ resultData_ = sizeChangeProcessManager.new ResultData_();
        resultData_.resultSizeObj = fineArtOption.getSizeObj(resultFineItem.oid);
        resultData_.resultPaperObj = fineArtOption.getPaperObj_ofPaperId(resultFineItem.paperId);
        if (resultData_.resultPaperObj != null) {
            // Coating is looked up only when the paper was found; otherwise it keeps the value
            // ResultData_ starts with.
            resultData_.resultCoatingOption = resultData_.resultPaperObj.getCoating_of01(resultFineItem.coatingId);
        }

        if (!TextUtils.isEmpty(frameNumber)) {
            for (int i = 0; i < fineArtFrames.size(); i++) {
                FineArtFrame fineArtFrame = fineArtFrames.get(i);
                FineArtFrame.Frame frame = fineArtFrame.getFrame();
                // The first frame with a matching key is used, and break stops the search there.
                if (resultFineItem.getFrameKey().equals(frame.frameKey)) {
                    resultData_.resultFrame = frame;
                    resultData_.resultOptionCate = fineArtFrame.getOptionCate_OfCateId(resultFineItem.frameCateId);
                    resultData_.resultSize = fineArtFrame.getSize_OfOidCateId(resultFineItem.oid, resultFineItem.frameCateId);
                    resultData_.resultOptionSize = fineArtFrame.getOptionSize_OfOID(resultFineItem.oid);
                    resultData_.resultOptionColor = fineArtFrame.getOptionColor_OfColorId(resultFineItem.frameColorId);

                    sizeChangeProcessManager.updateFineItem_ResultData_(resultContentValues, oriFineItem,
                            resultData_.resultFrame, resultData_.resultOptionCate, resultData_.resultSize,
                            resultData_.resultOptionSize, resultData_.resultOptionColor,
                            resultData_.resultPaperObj, resultData_.resultCoatingOption, resultData_.resultSizeObj);

                    break;
                }
            }

        } else {
            // Without a frame key, the frame-related fields are passed exactly as ResultData_ left
            // them.
            sizeChangeProcessManager.updateFineItem_ResultData_(resultContentValues, oriFineItem,
                    resultData_.resultFrame, resultData_.resultOptionCate, resultData_.resultSize,
                    resultData_.resultOptionSize, resultData_.resultOptionColor,
                    resultData_.resultPaperObj, resultData_.resultCoatingOption, resultData_.resultSizeObj);
        }

        // Stores the edited collage under the original item's id, after the row update.
        CollagePref.getInstance().setDB_Collage_fine(oriFineItem.getId(), editCollage);
    }

    /**
     * ZXImageItem -> CollagePictureItem 변환
     */
    public static CollagePictureItem setImageData(Activity mActivity, ZXImageItem addItem) {
        // Copies a picked image into a CollagePictureItem. It returns null when the path has no
        // file extension or when the order kind is not one of the handled kinds. Storage type 0
        // takes the local file name and lower-cases the extension, while types 1 and 2 take the
        // name from a web URL; here the extension is only checked for emptiness.
        CollagePictureItem collagePictureItem = new CollagePictureItem();
        collagePictureItem.copy(addItem);

        String fileName = "";
        switch (addItem.imageStorageType) {
            case 0:
                fileName = AndroidUtils.getFileName(addItem.getOriginal_path());
                fileName = AndroidUtils.getFileExt(fileName).toLowerCase();
                break;
            case 1:
            case 2:
                fileName = AndroidUtils.getFileNameFromWebUrl(addItem.getOriginal_path());
                fileName = AndroidUtils.getFileExt(fileName);
                break;
            default:
                fileName = AndroidUtils.getFileName(addItem.getOriginal_path());
                fileName = AndroidUtils.getFileExt(fileName);
                break;
        }
        if (TextUtils.isEmpty(fileName)) {
            return null;
        }

        collagePictureItem.setOriginalPath(addItem.getOriginal_path());
        collagePictureItem.setOrientationDegree(addItem.orientationDegree);
        collagePictureItem.setOrientationExif(addItem.orientationExif);

        // Runs before width and height are copied, so the copied values are whatever addItem holds
        // after this call.
        RotateWH.setImageRotateWH(mActivity, addItem);
        collagePictureItem.width = addItem.width;
        collagePictureItem.height = addItem.height;
        collagePictureItem.setOrderKind(addItem.orderKind);

        try {
            // Kind 1 and the cloud-upload kinds take the file size from disk. Kinds 2 and 4 copy
            // the album id, photo code and stored size, and the cloud kinds also copy the album
            // id.
            if (addItem.orderKind == 1) {
                File file = new File(addItem.getOriginal_path());
                collagePictureItem.setFileSize((int) file.length());
            } else if (addItem.orderKind == 4 || addItem.orderKind == 2) {
                collagePictureItem.setAlbumId(addItem.albumId);
                collagePictureItem.setPhotoCode(addItem.photoCode);
                collagePictureItem.setFileSize((int) addItem.fileSize);
            } else if (AndroidUtils.isCloudUpload(addItem.orderKind)) {
                collagePictureItem.setAlbumId(addItem.albumId);
                File file = new File(addItem.getOriginal_path());
                collagePictureItem.setFileSize((int) file.length());
            } else {
                return null;
            }
            return collagePictureItem;
        } catch (Exception e) {
            // Any exception, such as one from file access, is printed and the method returns null.
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Fine Item 을 Collage 결과 이미지로 변경
     */
    public static void setFineToCollage(FineItem fineItem, String copyImagePath, float[] realWH, Collage collage) {
        // Turns the fine item into a collage result both in memory and in its database row, with
        // matching values. These are the new image path as original and thumbnail, the size, no
        // crop, order kind 6, fine order kind "1", and empty photo and interior codes. The size is
        // truncated to int for the in-memory strings but stored as float in the row. The collage
        // itself goes to CollagePref under the item's id.
        fineItem.setOriginalPath(copyImagePath);
        fineItem.setFileThumb(copyImagePath);
        fineItem.setImageWidth(String.valueOf((int) realWH[0]));
        fineItem.setImageHeight(String.valueOf((int) realWH[1]));
        fineItem.setCropRect(null);
        fineItem.setOrderKind(6);
        // Must run before the next line, which overwrites the fine order kind being saved here.
        fineItem.setMainFineOrderKind(fineItem.getFineOrderKind());
        fineItem.setFineOrderKind("1");
        fineItem.setPhotoCode("");
        fineItem.setInteriorCode("");

        ContentValues resultContentValues = new ContentValues();
        resultContentValues.put("frame_original", copyImagePath);
        resultContentValues.put("file_thumb", copyImagePath);
        resultContentValues.put("image_width", realWH[0]);
        resultContentValues.put("image_height", realWH[1]);
        resultContentValues.put("crop_rect", "");
        resultContentValues.put("order_kind", 6);
        resultContentValues.put("fine_order_kind", "1");
        resultContentValues.put("photo_code", "");
        resultContentValues.put("fine_interior_code", "");
        fineItem.update(resultContentValues);
        CollagePref.getInstance().setDB_Collage_fine(fineItem.getId(), collage);
    }

    public static void onActivityResult_CollageComeBack(Activity mActivity, Intent data) {
        // Nothing happens without an intent or a returned collage. A missing orderMode falls back
        // to -1.
        if (data == null) return;

        int orderMode = data.getIntExtra("orderMode", -1);
        Collage collageReturned = (Collage) data.getSerializableExtra("collage");
        if (collageReturned == null) return;

        FineArt fineArt = (FineArt) data.getSerializableExtra("fine_art");

        Intent goEdit = ActImageTypeList.getIntent(mActivity, orderMode);

        // The returned collage keeps its other settings but loses its pictures, layout cells,
        // stickers and background. It is flagged with setIsFirst(true) before going back to the
        // image type list.
        collageReturned.collageEditItem.setPictureList(new ArrayList<>());
        collageReturned.collageEditItem.setLayoutItems(new ArrayList<>());
        collageReturned.collageEditItem.setStickerItems(new ArrayList<>());
        collageReturned.collageEditItem.setBackGroundDto(new CollageBackGroundDto());
        collageReturned.setIsFirst(true);

        goEdit.putExtra("collage", collageReturned);
        goEdit.putExtra("fine_art", fineArt);
        // Request code 32894; the activity's result handling must use the same number.
        mActivity.startActivityForResult(goEdit, 32894);
    }

    /**
     * Creates one new ZXImageItem per entry via copy, keeping the order; an empty list gives an
     * empty list.
     */
    public static ArrayList<ZXImageItem> ZXImageItem_to_collageItem(ArrayList<CollagePictureItem> addedImageLists) {
        ArrayList<ZXImageItem> zxImageItems = new ArrayList<>();
        for (int i = 0; i < addedImageLists.size(); i++) {
            CollagePictureItem collagePictureItem = addedImageLists.get(i);
            ZXImageItem zxImageItem = new ZXImageItem();
            zxImageItem.copy(collagePictureItem);
            zxImageItems.add(zxImageItem);
        }

        return zxImageItems;
    }


    /**
     * Asks whether to keep editing the saved temporary collage. Yes stores the order mode and
     * opens the editor. No deletes the temporary collage, stores the order mode and tells the
     * caller through cancelCollage.
     */
    public static void popupTempItemMake(Activity mActivity, int orderMode, Collage collageTemp, WebUtils.CallbackActCollage cancelActCollage) {
        // Yes passes the temporary collage's picture item, -1 for both ids and TAG as the caller
        // to ActEditCollage. In No, the removal comes before the mode is saved, and the callback
        // runs last. The third listener is null.
        PopupUtil.showBasicPopup(mActivity, new MessageStrData(mActivity.getResources().getString(R.string.zx_edit_continue)), mActivity.getResources().getString(R.string.zx_edit_continue_ok), mActivity.getResources().getString(R.string.zx_edit_continue_no), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                CollagePref.getInstance().setTempCollageOrderMode(orderMode);
                Intent intent = ActEditCollage.getIntent(mActivity, null, null, collageTemp.collageEditItem.collagePictureItem, -1L, -1L, orderMode, TAG);
                mActivity.startActivity(intent);
            }
        }, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                CollagePref.getInstance().removeTempCollage(orderMode);
                CollagePref.getInstance().setTempCollageOrderMode(orderMode);
                cancelActCollage.cancelCollage(orderMode);
            }
        }, null, PopupBase.UI_MODE_OPTION1_OPTION2);
    }


    /**
     * Receives the decoded size on the UI thread, or null when reading the image fails.
     */
    public interface GetImageWidthHeight {
        void getSize(Size size);
    }

    /**
     * Reads only the image header from the sticker URL, on a new thread. inJustDecodeBounds makes
     * BitmapFactory fill outWidth and outHeight without allocating pixels, and both are -1 if the
     * stream cannot be decoded. The size is written into the sticker's oriWidth and oriHeight on
     * the worker thread, and the callback is then posted to the UI thread. Only IOException, which
     * includes a malformed URL, leads to the null callback.
     */
    public static void getImageWidthHeight(Activity mActivity, CollageStickerDto stickerItem, GetImageWidthHeight getImageWidthHeight) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    String file_url = stickerItem.file_url;
                    BitmapFactory.Options options = new BitmapFactory.Options();
                    options.inJustDecodeBounds = true;
                    BitmapFactory.decodeStream(new URL(file_url).openConnection().getInputStream(), null, options);

                    int outWidth = options.outWidth;
                    int outHeight = options.outHeight;
                    Size size = new Size(outWidth, outHeight);
                    // If the activity is finishing, the method returns before the sticker fields
                    // are written, so neither the sticker nor the callback is updated.
                    if (mActivity.isFinishing()) return;

                    stickerItem.oriWidth = size.getWidth();
                    stickerItem.oriHeight = size.getHeight();
                    mActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            getImageWidthHeight.getSize(size);
                        }
                    });
                } catch (IOException e) {
                    e.printStackTrace();
                    if (mActivity.isFinishing()) return;

                    mActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            getImageWidthHeight.getSize(null);
                        }
                    });
                }
            }
        }).start();
    }
}
