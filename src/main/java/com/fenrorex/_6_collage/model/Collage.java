/*
 * Describes one print size and the collage edited on it. Size values arrive as strings from the
 * API, through the free-size or SizeObj constructors or setSizeObj, and the getters parse them on
 * demand. getHVR derives orientation from the pixel size, and rotate swaps every
 * horizontal/vertical pair. collageEditItem holds the edit state: setInitLayoutBatchEditItem seeds
 * it with pictures and a layout chosen by picture count, setViewLayoutMinLength measures its
 * layouts on screen, and getStickerIdsStr maps its stickers to API ids. The class is Serializable
 * and carries Gson names for saving.
 */
package com.fenrorex._6_collage.model;

import android.graphics.RectF;
import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.fenrorex.LastPositionInfo;
import com.fenrorex._6_collage.api.CollageBackGroundDto;
import com.fenrorex._6_collage.api.ResponseLayoutCounts;
import com.fenrorex._6_collage.api.ResponseStickerList;
import com.fenrorex._6_collage.dto.CollageLayoutDto;
import com.fenrorex._6_collage.dto.CollageStickerDto;
import com.fenrorex._6_collage.utils.collage_data.CollageUtils;
import com.fenrorex._7_fineart.model.FineArt;
import com.fenrorex.model.FineItem;
import com.fenrorex.network.model.fine_art_option.FineArtOption;
import com.fenrorex.network.request.RequestFineArtOption;
import com.fenrorex.network.request.RequestUpdateChecker;
import com.fenrorex.network.response.ResponseUpdateCheck;
import com.fenrorex.utils.utils.AndroidUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.TreeMap;

public class Collage implements Serializable
{
    private String TAG = "Collage";

    @SerializedName("lastPositionInfo")
    public LastPositionInfo lastPositionInfo;

    @SerializedName("fineArtObj")
    public FineArt fineArt; // fineArt Amount Data List

    public String oid; // oid of collage size
    public String title; // title of collage size
    public String maxCut; // 이미지 최대 컷 수
    public String imgMinPxH; // 이미지 최소 가로
    public String imgMinPxV; // 이미지 최소 세로
    public String imgPxH; // N * 장의 이미지의 가로 px 값
    public String imgPxV; // N * 장의 이미지의 세로 px 값
    public String inchH; // 인치 가로 크기
    public String inchV; // 인치 세로 크기
    public String sort; // 정렬 번호

    public String cmH; // cm 단위 가로 크기
    public String cmV; // cm 단위 세로 크기

    @SerializedName("collage")
    public String collage; // 포토콜라주 프레임 번호 / X 0 ~ 5 //프린팅시 번호와 파일명을 같게만드려고 사용중
    @SerializedName("interiorposter")
    public String isInteriorposter; // 인테리어 포스터 해당여부 (콜라주 옵션에 따라 / X)
    @SerializedName("photoframe")
    public String isPhotoframe; // 디자인액자 해당여부 (콜라주 옵션에 따라 / X)
    @SerializedName("fineart")
    public String isFineart; // 파인아트 해당여부 (콜라주 옵션에 따라 / X)


    /**
     * Zero until setViewLayoutMinLength runs; only that method writes it.
     */
    float layoutViewMinLength = 0;

    @SerializedName("fineArt")
    public FineArt mFineArt;

    public String mmh; // 밀리단위 가로크기
    public String mmv; // 밀리단위 세로크기

    @SerializedName("editItem")
    public CollageEditItem collageEditItem; // collage edit list info

    @SerializedName("isMorePic")
    public boolean isMorePic = false;

    @SerializedName("isFirst")
    private boolean isFirst = false;
    public long dbid = -1;

    public String sizeID;

    public Collage()
    {
    }

    /**
     * Builds a free-size collage whose pixel size is computed from the centimetre size and the DPI
     * of the update-check free-size settings. cmH and cmV are assigned before the imgPx lines that
     * read them, and an empty centimetre value gives 0 px. maxCut is set twice and ends with the
     * value from the "7110" size option.
     */
    public Collage(FineItem.OidFreeObj oidFreeObj)
    {
        oid = "7320";
        title = "";
        maxCut = "24";
        imgMinPxH = oidFreeObj.imgMinPxH;
        imgMinPxV = oidFreeObj.imgMinPxV;
        ResponseUpdateCheck updateCheck = RequestUpdateChecker.getUpdateCheck();
        sort = "";
        cmH = oidFreeObj.cmH;
        cmV = oidFreeObj.cmV;
        imgPxH = String.valueOf((int) AndroidUtils.cmToPixel(getCMH(), updateCheck.freeSizeObj.getDPI()));
        imgPxV = String.valueOf((int) AndroidUtils.cmToPixel(getCMV(), updateCheck.freeSizeObj.getDPI()));
        inchH = oidFreeObj.inchH;
        inchV = oidFreeObj.inchV;
        collage = "";
        maxCut = RequestFineArtOption.getFineArtOption().getSizeObj("7110").maxCut;
    }

    /**
     * Copies the API size fields; mmh and mmv are not set here and stay null.
     */
    public Collage(FineArtOption.SizeObj sizeObj)
    {
        oid = sizeObj.oid;
        title = sizeObj.title;
        maxCut = sizeObj.maxCut;
        imgMinPxH = sizeObj.imgMinPxH;
        imgMinPxV = sizeObj.imgMinPxV;
        sort = sizeObj.sort;
        cmH = sizeObj.cmH;
        cmV = sizeObj.cmV;
        inchH = sizeObj.inchH;
        inchV = sizeObj.inchV;

        imgPxH = String.valueOf(sizeObj.getImgPxH());
        imgPxV = String.valueOf(sizeObj.getImgPxV());

        collage = sizeObj.collage;
    }

    /**
     * api 로 받아온 데이터를 초기화 한다
     *
     * @param item
     */
    public void setSizeObj(FineArtOption.SizeObj item)
    {
        // Refreshes only the size fields; collageEditItem, mmh, mmv and the flags keep their
        // values.
        this.oid = item.oid;
        this.title = item.title;

        maxCut = item.maxCut;

        imgMinPxH = item.imgMinPxH;
        imgMinPxV = item.imgMinPxV;

        imgPxH = String.valueOf(item.getImgPxH());
        imgPxV = String.valueOf(item.getImgPxV());

        sort = item.sort;
        cmH = item.cmH;
        cmV = item.cmV;
        inchH = item.inchH;
        inchV = item.inchV;
        collage = item.collage;
    }

    /**
     * Swapping every H/V pair flips orientation: imgPxH "3000" and imgPxV "2000" read HORI before
     * and VERTI after, while a square size stays RECT. maxCut, sort and the edit item are left as
     * they are.
     */
    public void rotate()
    {
        String tmp = this.imgPxH;
        this.imgPxH = this.imgPxV;
        this.imgPxV = tmp;

        tmp = this.imgMinPxH;
        this.imgMinPxH = this.imgMinPxV;
        this.imgMinPxV = tmp;

        tmp = this.inchH;
        this.inchH = this.inchV;
        this.inchV = tmp;

        tmp = this.mmh;
        this.mmh = this.mmv;
        this.mmv = tmp;

        tmp = this.cmH;
        this.cmH = this.cmV;
        this.cmV = tmp;
    }

    /**
     * Null or empty gives 0; any other text must parse as a float.
     */
    private float getCMH()
    {
        if (TextUtils.isEmpty(cmH))
        {
            return 0;
        }
        else
        {
            return Float.parseFloat(cmH);
        }
    }

    private float getCMV()
    {
        if (TextUtils.isEmpty(cmV))
        {
            return 0;
        }
        else
        {
            return Float.parseFloat(cmV);
        }
    }


    /**
     * Parses strictly, unlike getImgPxH and getImgPxV, which pass 0 as a fallback; equal sides
     * count as square.
     */
    public int getHVR()
    {
        float h = Float.parseFloat(imgPxH);
        float v = Float.parseFloat(imgPxV);

        if (h > v) return CollageUtils.HORI;
        else if (h < v) return CollageUtils.VERTI;
        else return CollageUtils.RECT;
    }

    public void setViewLayoutMinLength(Collage collage, float collageRatio)
    {
        // Starting at Integer.MAX_VALUE lets the first layout set the minimum, and with no layouts
        // the value stays MAX_VALUE. Example: layouts shown at 300x200 and 150x400 give 150.
        float minLength = Integer.MAX_VALUE;

        ArrayList<CollageLayoutDto> layoutItems = collageEditItem.getLayoutItems();
        for (int i=0; i<layoutItems.size(); i++)
        {
            CollageLayoutDto layout = layoutItems.get(i);
            RectF layoutViewRectF = layout.getLayoutDisViewRectF(collage, layout, collageRatio);
            minLength = Math.min(minLength, Math.min(layoutViewRectF.width(), layoutViewRectF.height()));
        }

        layoutViewMinLength = minLength;

        // Applies the edit item's round ratio to each layout view that exists; layouts without a
        // view are skipped.
        for (int i=0; i<layoutItems.size(); i++)
        {
            CollageLayoutDto layout = layoutItems.get(i);
            if (layout.view != null)
            {
                layout.view.setBorderRadius(collageEditItem.getRoundRatio());
            }
        }
    }

    public float getViewLayoutMinLength()
    {
        return layoutViewMinLength;
    }

    public void setIsFirst(boolean isFirst)
    {
        this.isFirst = isFirst;
    }

    public boolean isFirst()
    {
        return this.isFirst;
    }

    /**
     * Requires collageEditItem to be non-null. The picture count picks the layout list, and within
     * it the index is 1 only when a single picture is chosen with isSecond, otherwise 0. Example:
     * one picture with isSecond uses layoutMap.get(1).get(1). The background is reset to an empty
     * DTO each time.
     */
    public void setInitLayoutBatchEditItem(ArrayList<CollagePictureItem> pictureList
            , TreeMap<Integer, ArrayList<ResponseLayoutCounts>> layoutMap, boolean isSecond )
    {
        collageEditItem.setPictureList(pictureList);
        collageEditItem.setBackGroundDto(new CollageBackGroundDto());
        collageEditItem.fragment_select_img_cnt = pictureList.size();

        if (collageEditItem.fragment_select_img_cnt == 1 && isSecond)
        {
            collageEditItem.fragment_select_img_pos = 1;
        }
        else
        {
            collageEditItem.fragment_select_img_pos = 0;
        }

        ArrayList<ResponseLayoutCounts> layoutCountsList = layoutMap.get(pictureList.size());

        // With no layouts for this picture count, pictures and background are still set, but
        // layout items and distance keep their previous values.
        if (layoutCountsList != null)
        {
            int pos = collageEditItem.fragment_select_img_pos;
            ResponseLayoutCounts layoutCounts = layoutCountsList.get(pos);

            // The distance is computed against this size and stored before the layout items are
            // built from layoutCounts.
            float distance = layoutCounts.distance(this);
            collageEditItem.setDistance(distance);
            collageEditItem.setLayoutItems_withCropInit(layoutCounts);
        }
    }

    public LastPositionInfo getLastPositionInfo()
    {
        return lastPositionInfo;
    }

    public void setCollageLastPositionInfo(LastPositionInfo info)
    {
        lastPositionInfo = info;
    }

    public int getMaxCut()
    {
        return Integer.parseInt(maxCut);
    }

    public float getImgMinPxH()
    {
        return Float.parseFloat(imgMinPxH);
    }

    public float getImgMinPxV()
    {
        return Float.parseFloat(imgMinPxV);
    }

    public float getImgPxH()
    {
        return AndroidUtils.strToFloat(imgPxH,0);
    }

    public float getImgPxV()
    {
        return AndroidUtils.strToFloat(imgPxV,0);
    }

    /**
     * For each sticker, scans folders in order and takes the id of the first API file name whose
     * text occurs in the sticker's file name, then joins the ids with ", ". Stickers with no match
     * add nothing, and repeated stickers add their id again. Example: matches "12" and "7" give
     * "12, 7"; no matches give "".
     */
    public String getStickerIdsStr(ResponseStickerList responseStickerList)
    {
        ArrayList<String> stickerIdList = new ArrayList<>();

        ArrayList<CollageStickerDto> stickerArray = collageEditItem.getmStickerArray();
        for (int i=0; i<stickerArray.size(); i++)
        {
            CollageStickerDto sticker = stickerArray.get(i);
            String stickerFileName = sticker.getFileName();

            boolean isIt = false;
            for (int f=0; f<responseStickerList.ClipArts.Folder.length; f++)
            {
                ResponseStickerList.StickerFolder responseStickerFolder = responseStickerList.ClipArts.Folder[f];
                for (int fn=0; fn<responseStickerFolder.FileName.length; fn++)
                {
                    ResponseStickerList.StickerFileName responseStickerFileName = responseStickerFolder.FileName[fn];
                    if (stickerFileName.contains(responseStickerFileName.text))
                    {
                        String stickerId = responseStickerFileName.stickerApiId;
                        stickerIdList.add(stickerId);

                        isIt = true;
                        break;
                    }
                }

                // Also breaks the folder loop, so each sticker adds at most one id.
                if (isIt) break;
            }
        }

        String stickerIds = "";
        if (!stickerIdList.isEmpty())
        {
            stickerIds = String.join(", ",stickerIdList);
        }

        return stickerIds;
    }
}
