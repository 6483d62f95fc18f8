/*
 * Holds the whole state of one collage edit: layout cells, photos, stickers, background texts,
 * background, spacing and corner rounding. Gson reads and writes it under the given names, and it
 * also implements Serializable. setLayoutItems_withCropInit rebuilds the cells from a layout
 * response and binds photos to cells by index. copy() produces a new item with new lists of copied
 * elements. getPaperDistance_Loop turns a spacing value into a weighted distance that grows fast
 * for small ratios and slowly for large ones.
 */
package com.fenrorex._6_collage.model;

import com.google.gson.annotations.SerializedName;
import com.fenrorex._6_collage.api.CollageBackGroundDto;
import com.fenrorex._6_collage.api.ResponseLayoutCounts;
import com.fenrorex._6_collage.dto.CollageBookTextDto;
import com.fenrorex._6_collage.dto.CollageLayoutDto;
import com.fenrorex._6_collage.dto.CollageStickerDto;
import com.fenrorex._6_collage.utils.collage_data.CollageUtils;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 콜라주 전체 구조.
 */
public class CollageEditItem implements Serializable {
    /**
     * Stays "-1" until setLayoutItems_withCropInit takes the layoutID of a layout response.
     */
    @SerializedName("layoutID")
    public String layoutID = "-1";

    @SerializedName("distance")
    private float distance = 0;

    @SerializedName("roundRatio")
    public float roundRatio = 0f;

    @SerializedName("backGroundDto")
    private CollageBackGroundDto collageBackGroundDto;

    @SerializedName("pictureLists")
    public ArrayList<CollagePictureItem> collagePictureItem;             // 사진 목록

    @SerializedName("bookTextLists")
    private ArrayList<CollageBookTextDto> bookTextLists;          // 배경 위의 Text Set

    @SerializedName("layoutItems")
    public ArrayList<CollageLayoutDto> layoutItems;                // 실제 DATA

    // sticker ArrayList
    @SerializedName("stickerItems")
    public ArrayList<CollageStickerDto> stickerItems;

    @SerializedName("fragment_select_img_cnt")
    public int fragment_select_img_cnt;

    @SerializedName("fragment_select_img_pos")
    public int fragment_select_img_pos;

    private transient static String TAG = "CollageEditItem";
    public transient static final float DISTANCE_LAYOUT_POW = 2.8f;

    /**
     * Transient, so it is 0 after deserialization and in copy() results until a setDistanceMax
     * call sets it.
     */
    public transient float distanceMax = 0;
    public transient static final float DISTANCE_MAX_DIV = 25;

    /**
     * Gson uses this no-arg constructor, so an item parsed from JSON without layoutItems still has
     * an empty list. The sticker, text and picture lists stay null until set or fetched through
     * their getters.
     */
    public CollageEditItem() {
        if (layoutItems == null) {
            layoutItems = new ArrayList<>();
        }

    }

    public void setDistanceMax(float distanceMax) {
        this.distanceMax = distanceMax;
    }                                                                               // 값을 셋팅

    // 용지의 긴 변을 DISTANCE_MAX_DIV 로 나눈 값을 distanceMax 로 셋팅한다.
    public void setDistanceMax(Collage collage) {
        // The result goes to collage.collageEditItem, which need not be this instance; e.g. a 300
        // x 200 paper gives 300 / 25 = 12.
        float wh[] = CollageUtils.getPaperWH(collage);            // 콜라주 용지의 사이즈를 전부 얻어옴 w/h

        float bigPaperSize = Math.max(wh[0], wh[1]);                            // 가로 세로 중 큰 값
        collage.collageEditItem.setDistanceMax(bigPaperSize / DISTANCE_MAX_DIV);
    }

    /**
     * Builds new lists filled by each element's own copy(), so adding or removing elements in the
     * copy leaves this item's lists unchanged. The background and the layout, sticker and text
     * lists are read without null checks and must be set first; a null picture list stays null in
     * the copy.
     */
    public CollageEditItem copy() {
        CollageEditItem item = new CollageEditItem();
        item.layoutID = this.layoutID;
        item.fragment_select_img_cnt = this.fragment_select_img_cnt;
        item.fragment_select_img_pos = this.fragment_select_img_pos;

        item.collageBackGroundDto = this.collageBackGroundDto.copy();

        ArrayList<CollageLayoutDto> dataLists = new ArrayList<>();
        for (int i = 0; i < this.layoutItems.size(); i++)
            dataLists.add(this.layoutItems.get(i).copy());

        item.layoutItems = dataLists;

        if (this.collagePictureItem != null) {
            ArrayList<CollagePictureItem> bgImageLists = new ArrayList<>();
            for (int i = 0; i < this.collagePictureItem.size(); i++)
                bgImageLists.add(this.collagePictureItem.get(i).copy());

            item.collagePictureItem = bgImageLists;
        }

        ArrayList<CollageStickerDto> stickerLists = new ArrayList<>();
        for (int i = 0; i < this.stickerItems.size(); i++)
            stickerLists.add(this.stickerItems.get(i).copy());

        item.stickerItems = stickerLists;

        ArrayList<CollageBookTextDto> bookTextLists = new ArrayList<>();
        for (int i = 0; i < this.bookTextLists.size(); i++)
            bookTextLists.add(this.bookTextLists.get(i).copy());

        item.bookTextLists = bookTextLists;
        item.setDistance(this.getDistance());
        item.setRoundRatio(this.getRoundRatio());

        return item;
    }


    /**
     * Replaces every cell with a copy of the response's cells with crop reset to "0,0,0,0", then
     * pairs photos with cells by position. collagePictureItem must be non-null. With 5 photos and
     * 3 cells, photos 3 and 4 are removed; with 2 photos and 3 cells, the third cell gets no
     * setPicture call.
     */
    public void setLayoutItems_withCropInit(ResponseLayoutCounts responseLayoutCounts) {

        layoutItems = new ArrayList<>();

        for (int i = 0; i < responseLayoutCounts.layoutArr.length; i++) {

            CollageLayoutDto dto = responseLayoutCounts.layoutArr[i].copy();
            dto.setCropRectStr("0,0,0,0");

            layoutItems.add(dto);
        }

        layoutID = responseLayoutCounts.layoutID;

        // One timestamp serves all cells, so ids differ only by the appended index; e.g. now 5000
        // and k 12 give "500012".
        long now = System.currentTimeMillis();

        // cnt 가 줄어 들면 해당 item 제거
        if (collagePictureItem.size() > layoutItems.size()) {
            // Clearing the subList view removes the tail from collagePictureItem itself.
            collagePictureItem.subList(layoutItems.size(), collagePictureItem.size()).clear();
        }

        for (int k = 0; k < layoutItems.size(); k++) {

            CollageLayoutDto dto = layoutItems.get(k);

            dto.id = "" + now + k;

            // 해당 위치에 사진이 있을 때만 연결
            if (collagePictureItem.size() > k) {
                dto.setPicture(collagePictureItem.get(k));
            }
        }
    }

    /**
     * Creates the list on first access so callers get a list, not null; getPictureList has no such
     * guard and may return null.
     */
    public ArrayList<CollageLayoutDto> getLayoutItems() {
        if (layoutItems == null) {
            layoutItems = new ArrayList<>();
        }
        return layoutItems;
    }

    public void setLayoutItems(ArrayList<CollageLayoutDto> layoutItems) {
        this.layoutItems = layoutItems;
    }

    public ArrayList<CollageStickerDto> getmStickerArray() {
        if (stickerItems == null) {
            stickerItems = new ArrayList<>();
        }
        return stickerItems;
    }

    public void setStickerItems(ArrayList<CollageStickerDto> stickerItems) {
        this.stickerItems = stickerItems;
    }

    public ArrayList<CollageBookTextDto> getmTextArray() {
        if (bookTextLists == null) {
            bookTextLists = new ArrayList<>();
        }
        return bookTextLists;
    }

    public void setTextItems(ArrayList<CollageBookTextDto> textItems) {
        this.bookTextLists = textItems;
    }

    public void setPictureList(ArrayList<CollagePictureItem> bgImageLists) {
        this.collagePictureItem = bgImageLists;
    }

    public CollageBackGroundDto getBackGroundDto() {
        return collageBackGroundDto;
    }

    public void setBackGroundDto(CollageBackGroundDto backGroundDto) {
        this.collageBackGroundDto = backGroundDto;
    }

    public void setRoundRatio(float roundRatio) {
        this.roundRatio = roundRatio;
    }

    public float getRoundRatio() {
        return roundRatio;
    }

    public void setDistance(float distance) {
        this.distance = distance;
    }

    public float getDistance() {
        return distance;
    }

    public ArrayList<CollagePictureItem> getPictureList() {
        return collagePictureItem;
    }

    // 200 단계로 나눠, 비율 구간마다 다른 가중치를 누적한 거리 값을 구한다.
    public static float getPaperDistance_Loop(final float distance, final float paperSize) {
        // Walks i from 0 to 199 and stops once i/200 exceeds distance/paperSize, adding one
        // weighted step per i. Example: paperSize 100 and distance 10 give factor 0.5 and steps
        // 0..20: ten of 10, ten of 8 and one of 5 make 185, so 92.5. A negative distance stops at
        // the first step and returns 0. A distance at or above paperSize adds all 200 steps, 345.4
        // times factor.
        if (distance == 0) return 0f;
        float sum = 0f;
        // Half of one percent of paperSize, so the result scales linearly with paper size.
        final float factor = paperSize / 100f * 0.5f;
        final float Max = 200f;
        int i = 0;
        while (i < Max) {
            float lastRatio = i / Max;
            if (i / Max > distance / paperSize) {                                       // 지정한 distance 비율을 넘으면 중단
                break;
            }
            float plusValue;
            // The float ratio is compared with double bounds; 10/200f is just above 0.05d, so step
            // 10 falls in the 8 band.
            if (lastRatio < 0.05d) {
                plusValue = 10f * factor;
            } else if (lastRatio < 0.1d) {
                plusValue = 8f * factor;
            } else if (lastRatio < 0.2d) {
                plusValue = 5f * factor;
            } else if (lastRatio < 0.4d) {
                plusValue = 1f * factor;
            } else if (lastRatio < 0.7d) {
                plusValue = 0.3f * factor;
            } else if (lastRatio < 0.9d) {
                plusValue = 0.16f * factor;
            } else {
                plusValue = 0.05f * factor;
            }
            i += 1;
            sum += plusValue;
        }
        return sum;
    }
}
