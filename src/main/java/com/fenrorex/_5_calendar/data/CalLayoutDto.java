/*
 * Holds one photo slot of a calendar page: its session, page and layout ids, its geometry kept as
 * comma-separated strings, the assigned picture's metadata, and its mask settings. Getters such as
 * getLayoutRectF, getImageRect and getCropRectF parse those strings when called, and the setters
 * write them back in the same formats. getMaskOrientationType folds mask rotation and flips into
 * one orientation code, and getTotalRectF combines that code with frame bounds from GetMaskFrame
 * to enlarge the layout area. setPicDtoInfo copies a PictureDto in, getPicDto_this builds a fresh
 * one back out, and setNoFile clears the picture and saves the slot through CalendarDB.
 */
package com.fenrorex._5_calendar.data;

import android.graphics.Rect;
import android.graphics.RectF;
import android.text.TextUtils;
import android.util.Log;

import com.fenrorex._5_calendar.calendarutil.CalendarUtils;
import com.fenrorex._5_calendar.db.CalendarDB;
import com.fenrorex._5_calendar.network.GetMaskFrame;
import com.fenrorex._5_calendar.network.GetMaskShape;
import com.fenrorex._5_calendar.network.response.ResponseCalendarJsonUrl;
import com.fenrorex._5_calendar.network.response.ResponseMaskFrame;
import com.fenrorex._5_calendar.network.response.ResponseMaskShape;
import com.fenrorex.utils.exif.ExifUtils;
import com.fenrorex.utils.utils.AndroidUtils;

public class CalLayoutDto {
    private String TAG = "CalLayoutDto";

    /**
     * Without a frame mask this is just the layout rect. With one, the result is centred on the
     * layout centre, sized to the frame's bound on the book, and pushed out by the per-side
     * margins. Example: centre (100,100), bound 80x60, margins left 10, top 5, right 10, bottom 5
     * gives (50,65,150,135).
     */
    public RectF getTotalRectF(){

        RectF totalRect = getLayoutRectF();
        // An empty or "0" mask index, or an index with no frame entry, skips the enlargement.
        if (this.isMask() && this.isMaskFrame()){
            // The bound depends on the mask's current rotation and flips, so these must be set
            // before this call.
            ResponseMaskFrame.Result.BOUND_Oriented boundOriented = GetMaskFrame.getResponseMaskFrame().getMask(this.getMaskIndex()).getBoundRectOriented(this.getMaskOrientationType());
            ResponseMaskFrame.Result.BOUND_Oriented.BoundOfBookCrop boundOfBookCrop = boundOriented.getOfBookCrop(totalRect);

            float centerX = totalRect.centerX();
            float centerY = totalRect.centerY();

            float width = boundOfBookCrop.maskBoundWidth_ofBook;
            float height = boundOfBookCrop.maskBoundHeight_ofBook;

            float halfWidth = width / 2f;
            float halfHeight = height / 2f;

            // Margins are subtracted on the left and top and added on the right and bottom, so
            // positive margins widen the rect on every side.
            float left = centerX - halfWidth - boundOfBookCrop.maskBoundLeft_ofBook;
            float top = centerY - halfHeight - boundOfBookCrop.maskBoundTop_ofBook;

            float right = centerX + halfWidth + boundOfBookCrop.maskBoundRight_ofBook;
            float bottom = centerY + halfHeight + boundOfBookCrop.maskBoundBottom_ofBook;

            return new RectF(left,top,right,bottom);

        }else{
            return totalRect;
        }

    }

    public String sessionId; // 세션ID
    public String pageId; // page의 base ID
    public String layoutId; // 사진 Layout의 고유ID

    /**
     * Stored as "left,top,right,bottom" by setLayoutRectF, unlike ImageRect, which uses
     * x,y,width,height.
     */
    public String LayoutRect = ""; // 레이아웃 영역의 위치, 크기
    public String ImageRect = ""; // 이미지 영역 (x,y,width,height)
    /**
     * Also left,top,right,bottom. "0,0,0,0" means no crop, because getCropRectF returns null for
     * zero width.
     */
    public String cropRectStr = ""; // 잘려진 이미지의 상대좌표

    public long id; // 사진(PictureDto)의 id
    public int orderKind; // 사진(PictureDto)의 orderKind
    public int imageStorageType;// 사진(PictureDto)의 imageStorageType
    public String original_path = ""; // 이미지 경로
    public String thumb_path = "";
    public String photo_code = ""; // 서버코드
    /**
     * Kept in milliseconds, because setTakenDate scales values of ten digits or fewer by 1000.
     */
    private long takenDateTime;
    public long dateAdded; // 사진(PictureDto)의 dateAdded
    public String gps; //위치정보 (위도,경도)
    public transient int faceCount;

    public String maskIndex = ""; // 마스크 번호 (빈 값 또는 0이면 마스크 없음)
    public String maskType = "";
    /**
     * Written only through setMaskBoundRect in the shown code, which replaces an empty value with
     * "0,0,0,0".
     */
    public String maskBoundRectLTWH = "0,0,0,0"; // SHAPE 에서는 0,0,0,0
    /**
     * setMaskRotation(float) stores text such as "90.0", and getMaskRotation truncates it back to
     * a whole number.
     */
    public String maskRotation = "0";       // 0, 90, 180, 270
    public boolean mask_img_flip_verti = false;
    public boolean mask_img_flip_horz = false;

    public String angle = "0"; //회전 앵글
    public String imageRotateType = "0";
    /**
     * One of the eight UIImageOrientation constants. isUpDown reads it to decide whether width and
     * height swap.
     */
    public int uiImageOrientation = UIImageOrientationUp;
    public transient boolean isWaitChanged;

    private int nDrawNo = 0;

    /**
     * getMaskOrientationType and setMaskFlipVertiRotation map mask rotation and flips to and from
     * these codes.
     */
    public static final int UIImageOrientationUp = 0; // default orientation
    public static final int UIImageOrientationDown = 1; // 180 deg rotation
    public static final int UIImageOrientationLeft = 2; // 90 deg CCW
    public static final int UIImageOrientationRight = 3; // 90 deg CW
    public static final int UIImageOrientationUpMirrored = 4; // horizontal flip
    public static final int UIImageOrientationDownMirrored = 5; // 180 deg rotation + horizontal flip
    public static final int UIImageOrientationLeftMirrored = 6;
    public static final int UIImageOrientationRightMirrored = 7;

    public static final int UI_IMAGE_ORIENTATION_TYPE_ROTATE = 2;
    public static final int UI_IMAGE_ORIENTATION_TYPE_FLIP_HORI = 3;
    public static final int UI_IMAGE_ORIENTATION_TYPE_FLIP_VERTI = 4;

    /**
     * Starts as an empty PictureDto and is replaced by setPicDtoInfo, which may set it to null, so
     * readers must check for null.
     */
    private transient PictureDto mPicItem = new PictureDto();

    public CalLayoutDto(){
        Log.d(TAG, "");
    }

    /**
     * Builds the layout id as pageId + "_" + indexCode, so page "p3" with index "2" gives "p3_2".
     * ImageRect stays zero until a picture is assigned, while LayoutRect and the corner radius
     * come from the image data.
     */
    public CalLayoutDto(String sessionCode, String pageId, String indexCode, int pictureId, int nImageStorageKind, int nOrderKind, ResponseCalendarJsonUrl.CalendarDataOfMonth.ImageDataList.ImageData data){
        String sessionId = sessionCode;
        String sPageId = pageId;
        String sLayoutId = pageId + "_" + indexCode;

        this.sessionId = sessionId;
        this.pageId = sPageId;
        this.layoutId = sLayoutId;
        this.photo_code = "";

        this.id = pictureId;
        this.imageStorageType = nImageStorageKind;
        this.orderKind = nOrderKind;

        this.ImageRect = "0,0,0,0";
        setLayoutRectF(data.getRectF());

        borderRound = data.borderRadius;
    }

    private float borderRound = 0;
    public transient float fSizeRatioOfPage; // 페이지 세로/가로 대비 사진 영역 비율

    /**
     * 주어진 세션, 페이지, 레이아웃 ID로 이 레이아웃을 복사한다.
     */
    public CalLayoutDto copy(String sessionId, String pageId, String layoutId) {
        // Copies ids, geometry, picture fields, angle and mask state. gps, faceCount,
        // isWaitChanged, fSizeRatioOfPage and the linked PictureDto are not copied, so the copy
        // keeps the fresh PictureDto from the no-arg constructor.
        CalLayoutDto data = new CalLayoutDto();
        data.sessionId = sessionId;
        data.pageId = pageId;
        data.layoutId = layoutId;
        data.id = this.id;
        data.imageStorageType = this.imageStorageType;
        data.orderKind = this.orderKind;
        data.LayoutRect = this.LayoutRect;
        data.ImageRect = this.ImageRect;
        data.cropRectStr = this.cropRectStr;
        data.original_path = getOriginalPath();
        data.thumb_path = this.thumb_path;

        //앵글값 및 이미지 상태값
        data.setAngle(this.angle);
        data.imageRotateType = this.imageRotateType;

        data.nDrawNo = this.nDrawNo;
        data.photo_code = this.photo_code;
        data.takenDateTime = this.takenDateTime;

        data.dateAdded = this.dateAdded;
        data.uiImageOrientation = this.uiImageOrientation;

        //마스크 관련 데이터
        data.maskType = this.maskType;
        data.maskIndex = this.maskIndex;
        // These setters re-apply their rules, for example an empty bound becoming "0,0,0,0" and a
        // float rotation of 360 or more being reduced.
        data.setMaskBoundRect(this.maskBoundRectLTWH);
        data.setMaskRotation(this.maskRotation);
        data.setMaskFlipHori(this.mask_img_flip_horz);
        data.setMaskFlipVerti(this.mask_img_flip_verti);

        data.borderRound = borderRound;

        return data;
    }

    /**
     * Keeps the given object itself as mPicItem, then mirrors its fields into this slot. A null
     * argument blanks the picture fields, with the ids set to -1. In both cases the crop is
     * cleared and the display orientation is reset to Up.
     */
    public void setPicDtoInfo(PictureDto dto) {
        mPicItem = dto;
        if (dto != null) {
            id = dto.id;
            imageStorageType = dto.imageStorageType;
            orderKind = dto.orderKind;

            original_path = dto.getOriginal_path();
            thumb_path = dto.thumbnailPath;
            cropRectStr = "0,0,0,0";

            photo_code = dto.photoCode;
            faceCount = dto.faceCount;
            // Puts the picture size at the origin in x,y,width,height form, so a 4000x3000 photo
            // gives "0,0,4000,3000".
            this.setImageRect("0,0," + dto.width + "," + dto.height);
            setGPS(dto.gps);
            setTakenDate(dto.takenDateTime);
        } else {
            id = -1L;
            imageStorageType = -1;
            orderKind = -1;

            original_path = "";
            thumb_path = "";
            cropRectStr = "0,0,0,0";

            photo_code = "";
            faceCount = 0;
            setTakenDate(0L);
            setGPS("");
            ImageRect = "0,0,0,0";
        }
        uiImageOrientation = UIImageOrientationUp;
    }

    /**
     * Returns a new PictureDto built from this slot's own fields rather than the linked mPicItem.
     * Width and height come from ImageRect, and the taken time is passed as millisecond text
     * before ExifUtils.setExifInfo is applied to it.
     */
    public PictureDto getPicDto_this(){
        PictureDto result = new PictureDto();
        Rect rect = getImageRect();

        result.id = id;
        result.imageStorageType = imageStorageType;
        result.orderKind = orderKind;
        result.photoCode = photo_code;
        result.width = rect.width();
        result.height = rect.height();
        result.setOriginalPath(original_path);
        result.thumbnailPath = thumb_path;
        result.setTakenDateTime(String.valueOf(takenDateTime));
        result.setDateAdded(dateAdded);
        result.setGPS(gps);

        ExifUtils exifUtils = new ExifUtils();
        exifUtils.setExifInfo(result);

        return  result;
    }

    public boolean isCloud() {
        return AndroidUtils.isNetwork(orderKind);
    }

    public PictureDto getPicDto() {
        return mPicItem;
    }

    public String getPageId() {
        return pageId;
    }

    public String getLayoutId() {
        return layoutId;
    }

    public String getSessionId() {
        return sessionId;
    }

    public String getOriginalPath()
    {
        if (!TextUtils.isEmpty(original_path))
            return original_path;
        return "";
    }

    /**
     * Returns the text before the last '/', so "/a/b/c.jpg" gives "/a/b". The path must contain a
     * '/', because otherwise lastIndexOf gives -1 and substring(0, -1) throws.
     */
    public String getFilePath(){
        if (!TextUtils.isEmpty(original_path)){
            return original_path.substring(0, original_path.lastIndexOf("/"));
        }else{
            return "";
        }
    }

    /**
     * Returns the text after the last '/'. A path without '/' is returned whole, since -1 + 1 is
     * 0.
     */
    public String getFileName(){
        if (!TextUtils.isEmpty(original_path)){
            return original_path.substring(original_path.lastIndexOf("/") + 1);
        }else{
            return "";
        }
    }

    /**
     * An empty index gives 0. Non-numeric text makes Integer.parseInt throw NumberFormatException.
     */
    public int getMaskIndex(){
        if (!TextUtils.isEmpty(maskIndex)) {
            return Integer.parseInt(maskIndex);
        }else{
            return 0;
        }
    }

    public boolean isMask() { // 0 이 아니면 마스크 있는거임
        return (!TextUtils.isEmpty(maskIndex)) && (Integer.parseInt(maskIndex) != 0);
    }

    /**
     * A mask counts as a frame only if the frame response has an entry for this index. isMaskShape
     * checks the shape response the same way.
     */
    public boolean isMaskFrame(){
        return isMask() && GetMaskFrame.getResponseMaskFrame().getMask(Integer.parseInt(maskIndex)) != null;
    }

    public boolean isMaskShape(){
        return isMask() && GetMaskShape.getResponseMaskShape().getMask(Integer.parseInt(maskIndex)) != null;
    }

    /**
     * Rotation is truncated by getMaskRotation and then taken modulo 360. Values other than 0, 90,
     * 180 and 270, including negatives such as -90, fall through to Up. Both flips together act
     * like an extra half turn, so rotation 0 with both flips gives Down and rotation 90 with both
     * gives Left. Rotation 90 with only a horizontal flip gives RightMirrored (7).
     */
    public int getMaskOrientationType(){
        boolean isFlipHori = this.isMaskFlipHori();
        boolean isFlipVerti = this.isMaskFlipVerti();
        float rot = this.getMaskRotation() % 360;
        int orientation = CalLayoutDto.UIImageOrientationUp;

        if (rot == 0){
            if (isFlipHori && isFlipVerti){
                orientation = CalLayoutDto.UIImageOrientationDown;
            }else if(isFlipHori){
                orientation = CalLayoutDto.UIImageOrientationUpMirrored;
            }else if(isFlipVerti){
                orientation = CalLayoutDto.UIImageOrientationDownMirrored;
            }else{
                orientation = CalLayoutDto.UIImageOrientationUp;
            }
        }else if(rot == 90) {
            if (isFlipHori && isFlipVerti){
                orientation = CalLayoutDto.UIImageOrientationLeft;
            }else if(isFlipHori){
                orientation = CalLayoutDto.UIImageOrientationRightMirrored;
            }else if(isFlipVerti){
                orientation = CalLayoutDto.UIImageOrientationLeftMirrored;
            }else{
                orientation = CalLayoutDto.UIImageOrientationRight;
            }
        }else if(rot == 180) {
            if (isFlipHori && isFlipVerti){
                orientation = CalLayoutDto.UIImageOrientationUp;
            }else if(isFlipHori){
                orientation = CalLayoutDto.UIImageOrientationDownMirrored;
            }else if(isFlipVerti){
                orientation = CalLayoutDto.UIImageOrientationUpMirrored;
            }else{
                orientation = CalLayoutDto.UIImageOrientationDown;
            }
        }else if(rot == 270) {
            if (isFlipHori && isFlipVerti){
                orientation = CalLayoutDto.UIImageOrientationRight;
            }else if(isFlipHori){
                orientation = CalLayoutDto.UIImageOrientationLeftMirrored;
            }else if(isFlipVerti){
                orientation = CalLayoutDto.UIImageOrientationRightMirrored;
            }else{
                orientation = CalLayoutDto.UIImageOrientationLeft;
            }
        }
        return orientation;
    }

    /**
     * Shapes carry no bound, matching the "0,0,0,0" noted on maskBoundRectLTWH. Flips and rotation
     * are reset so the new mask starts upright.
     */
    public void setMaskShapeData(ResponseMaskShape.Result result) {
        if (result == null) {
            maskIndex = "";
        } else {
            maskIndex = result.MASK_ID;
        }
        setMaskFlipHori(false);
        setMaskFlipVerti(false);
        setMaskBoundRect("0,0,0,0");
        setMaskRotation(0.0F);
    }

    /**
     * A frame takes its bound from the response, and a null response clears both the index and the
     * bound.
     */
    public void setMaskFrameData(ResponseMaskFrame.Result result) {
        if (result == null) {
            maskIndex = "";
            setMaskBoundRect("0,0,0,0");
        } else {
            maskIndex = result.MASK_ID;
            setMaskBoundRect(result.BOUND_RECT.getBoundRectStr());
        }
        setMaskFlipHori(false);
        setMaskFlipVerti(false);
        setMaskRotation(0.0F);
    }

    /**
     * Stores the number as text, so 5 becomes "5".
     */
    public void setMaskIndex(int maskNo){
        this.maskIndex = "" + maskNo;
    }

    public void setMaskBoundRect(String boundRect){

        if(TextUtils.isEmpty(boundRect)) {
            this.maskBoundRectLTWH = "0,0,0,0";
        }else{
            this.maskBoundRectLTWH = boundRect;
        }
    }

    /**
     * Uses float text, for example "10.0,20.0,110.0,220.0". rect must not be null.
     */
    public void setLayoutRectF(RectF rect)
    {
        LayoutRect = rect.left+","+rect.top+","+rect.right+","+rect.bottom;
    }

    public RectF getLayoutRectF()
    {
        // Anything other than exactly four numeric parts, including the default empty string,
        // yields an empty rect instead of throwing.
        String[] list = LayoutRect.split(",");

        if (list.length == 4)
        {
            try
            {
                float left = Float.parseFloat(list[0]);
                float top = Float.parseFloat(list[1]);
                float right = Float.parseFloat(list[2]);
                float bottom = Float.parseFloat(list[3]);
                return new RectF(left, top, right, bottom);
            }
            catch (Exception e)
            {
                // 잘못된 값이면 빈 영역을 반환
            }
        }
        return new RectF(0, 0, 0, 0);
    }

    public String getLayoutRectStr()
    {
        if (TextUtils.isEmpty(LayoutRect))
        {
            return "0,0,0,0";
        }
        else
        {
            return LayoutRect;
        }
    }

    public String getCropRectStr()
    {
        if (TextUtils.isEmpty(cropRectStr))
        {
            return "0,0,0,0";
        }
        else
        {
            return cropRectStr;
        }
    }

    public RectF getCropRectF()
    {
        // Needs four numeric parts. Unlike getLayoutRectF, parse errors are not caught, so an
        // empty or short string throws.
        String[] list = cropRectStr.split(",");
        float left = Float.parseFloat(list[0]);
        float top = Float.parseFloat(list[1]);
        float right = Float.parseFloat(list[2]);
        float bottom = Float.parseFloat(list[3]);

        RectF rect = new RectF(left, top, right, bottom);

        // Only zero width maps to null. A rect with negative width or zero height is returned as
        // is.
        if (rect.width() == 0)
        {
            return null;
        }
        else
        {
            return rect;
        }
    }

    public int getnDrawNo() {
        return nDrawNo;
    }

    public void setnDrawNo(int nDrawNo) {
        this.nDrawNo = nDrawNo;
    }

    public long getTakenDateTime() {
        return takenDateTime;
    }

    /**
     * Keeps the count in step on both this slot and the linked PictureDto, when one exists.
     */
    public void setFaceCount(int faceCount) {
        this.faceCount = faceCount;
        PictureDto dto = getPicDto();
        if (dto != null) {
            dto.setFaceCount(faceCount);
        }
    }

    /**
     * Non-digit text makes Long.parseLong throw. Digit text goes through the
     * seconds-or-milliseconds rule of setTakenDate(long).
     */
    public void setTakenDate(String date) {
        if (TextUtils.isEmpty(date)) {
            takenDateTime = 0L;
        } else {
            setTakenDate(Long.parseLong(date));
        }
    }

    /**
     * Counts decimal digits with log10. 1234567890 has ten digits, so it is read as seconds and
     * stored as 1234567890000. A thirteen-digit value is kept unchanged, and zero or negative
     * values become 0.
     */
    public void setTakenDate(long time) {
        if (time <= 0) {
            this.takenDateTime = 0L;
        } else {
            // 10자리 이하는 초 단위로 보고 밀리초로 변환
            int count = (int)(Math.log10(time) + 1);
            if (count <= 10) {
                this.takenDateTime = time * 1000L;
            } else {
                this.takenDateTime = time;
            }
        }
    }

    /**
     * Saves "latitude,longitude", or an empty string if either part is missing.
     */
    public void setGPS(String latitude, String longitude) {
        if (TextUtils.isEmpty(latitude) || TextUtils.isEmpty(longitude)) {
            gps = "";
        } else {
            gps = latitude + "," + longitude;
        }
    }

    /**
     * Stores the value unchanged, including null.
     */
    public void setGPS(String gps) {
        this.gps = gps;
    }

    /**
     * An empty angle reads as 0. Otherwise the parsed value goes through
     * CalendarUtils.adjustAngle, the same normalisation setAngle applies.
     */
    public float getAngle() {
        float nAngle = 0;
        if (!TextUtils.isEmpty(angle))
        {
            nAngle = CalendarUtils.adjustAngle(Float.parseFloat(angle));
        }
        return nAngle;
    }

    public void setAngle(String _angle)
    {
        if (!TextUtils.isEmpty(_angle))
        {
            float angle_float = CalendarUtils.adjustAngle(Float.parseFloat(_angle));
            this.angle = ""+angle_float;
        }
        else
        {
            this.angle = "0";
        }
    }

    public boolean isMaskFlipHori() {
        return mask_img_flip_horz;
    }

    /**
     * Only the exact, case-sensitive text "true" sets the flag. A null argument throws
     * NullPointerException.
     */
    public void setMaskFlipHori(String flip) {
        mask_img_flip_horz = flip.equals("true");
    }

    public void setMaskFlipHori(boolean mask_img_flip_horz) {
        this.mask_img_flip_horz = mask_img_flip_horz;
    }

    public boolean isMaskFlipVerti() {
        return mask_img_flip_verti;
    }

    /**
     * UIImageOrientation 값에 맞춰 마스크 회전값과 뒤집기 상태를 설정한다.
     */
    public void setMaskFlipVertiRotation(int orientation) {
        // Vertical flip is always cleared, and mirroring is expressed as a rotation plus a
        // horizontal flip. These pairs match getMaskOrientationType: for example DownMirrored sets
        // 180 with a horizontal flip, which maps back to DownMirrored. Unknown codes leave the
        // mask unchanged.
        if (orientation == UIImageOrientationUp) {
            setMaskRotation(0.0F);
            setMaskFlipVerti(false);
            setMaskFlipHori(false);
        } else if (orientation == UIImageOrientationUpMirrored) {
            setMaskRotation(0.0F);
            setMaskFlipVerti(false);
            setMaskFlipHori(true);
        } else if (orientation == UIImageOrientationRight) {
            setMaskRotation(90.0F);
            setMaskFlipVerti(false);
            setMaskFlipHori(false);
        } else if (orientation == UIImageOrientationRightMirrored) {
            setMaskRotation(90.0F);
            setMaskFlipVerti(false);
            setMaskFlipHori(true);
        } else if (orientation == UIImageOrientationDown) {
            setMaskRotation(180.0F);
            setMaskFlipVerti(false);
            setMaskFlipHori(false);
        } else if (orientation == UIImageOrientationDownMirrored) {
            setMaskRotation(180.0F);
            setMaskFlipVerti(false);
            setMaskFlipHori(true);
        } else if (orientation == UIImageOrientationLeft) {
            setMaskRotation(270.0F);
            setMaskFlipVerti(false);
            setMaskFlipHori(false);
        } else if (orientation == UIImageOrientationLeftMirrored) {
            setMaskRotation(270.0F);
            setMaskFlipVerti(false);
            setMaskFlipHori(true);
        }
    }

    public void setMaskFlipVerti(String flip) {
        mask_img_flip_verti = flip.equals("true");
    }

    public void setMaskFlipVerti(boolean mask_img_flip_verti) {
        this.mask_img_flip_verti = mask_img_flip_verti;
    }

    public void setMaskRotation(float angle){

        // Only values of 360 or more are reduced, so 450 becomes "90.0" while -90 stays "-90.0".
        float adjAngle = angle;
        if (angle >= 360){
            adjAngle = adjAngle % 360;
        }

        this.maskRotation = "" + adjAngle;
    }

    public void setMaskRotation(String angle){
        // Stores the text without normalisation, so its format is up to the caller.
        this.maskRotation = angle;
    }

    public void isWaitChanged(boolean isUiEdit)
    {
        this.isWaitChanged = isUiEdit;
    }

    public void setUiImageOrientation(int uiImageOrientation) {
        this.uiImageOrientation = uiImageOrientation;
    }

    public int getUiImageOrientation()
    {
        return this.uiImageOrientation;
    }

    public int getImageHeight()
    {
        Rect imgRect = getImageRect();

        if (imgRect != null)
        {
            return imgRect.height();
        }
        else
        {
            return 0;
        }
    }

    public int getImageWidth()
    {
        Rect imgRect = getImageRect();

        if (imgRect != null)
        {
            return imgRect.width();
        }
        else
        {
            return 0;
        }
    }

    /*
    회전각도 and FlipType에 따른 세로: 가로 : 뒤집기가 아닌
    */

    public float getImageHeight_UIMode(){
        // For the Left and Right orientations and their mirrors, width and height swap. A
        // 4000x3000 image shown Right reports height 4000.
        if(isUpDown())
        {
            return getImageHeight();
        }
        else
        {
            return getImageWidth();
        }
    }

    public float getImageWidth_UIMode(){
        if(isUpDown())
        {
            return getImageWidth();
        }
        else
        {
            return getImageHeight();
        }
    }

    public boolean isUpDown()
    {
        // True for codes 0, 1, 4 and 5, the orientations without a quarter turn.
        if (uiImageOrientation == UIImageOrientationUp || uiImageOrientation == UIImageOrientationUpMirrored
                || uiImageOrientation == UIImageOrientationDown || uiImageOrientation == UIImageOrientationDownMirrored)
        {
            return true;
        }
        else
        {
            return false;
        }
    }

    public void setImageWH(int width, int height)
    {
        // Puts the size at the origin, so 800 and 600 give "0,0,800,600".
        ImageRect = "0,0,"+width+","+height;
    }

    public void setImageRect(String imageRect)
    {
        ImageRect = imageRect;
    }

    public Rect getImageRect()
    {
        // ImageRect 형식: x,y,width,height
        String[] list = ImageRect.split(",");

        // Parts are parsed as floats and truncated, and right and bottom are computed as x plus
        // width and y plus height. "10,20,100,50" gives Rect(10,20,110,70). Fewer than four parts
        // give an empty rect, while non-numeric parts throw.
        if (list.length > 3)
        {
            int x = (int)Float.parseFloat(list[0]);
            int y = (int)Float.parseFloat(list[1]);
            int width = (int)Float.parseFloat(list[2]);
            int height = (int)Float.parseFloat(list[3]);

            return new Rect(x, y, x + width, y + height);
        }
        else
        {
            return new Rect(0, 0, 0, 0);
        }
    }

    public String getImageRectStr()
    {
        if (TextUtils.isEmpty(ImageRect))
        {
            return "0,0,0,0";
        }
        else
        {
            return ImageRect;
        }
    }

    public String getsLayoutID() {
        return layoutId;
    }

    public void setsLayoutID(String layoutId) {
        this.layoutId = layoutId;
    }

    public String getsSessionId() {
        return sessionId;
    }

    public void setsSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public String getsPageId() {
        return pageId;
    }

    public void setsPageId(String pageId) {
        this.pageId = pageId;
    }

    public float getBorderRound() {
        return borderRound;
    }

    public void setBorderRound(float borderRound) {
        this.borderRound = borderRound;
    }

    public float getMaskRotation(){
        if (TextUtils.isEmpty(maskRotation)){
            return 0;
        }
        // Drops any fraction, so "90.7" reads as 90.0. getMaskOrientationType relies on this to
        // hit exact multiples of 90.
        return (int) Float.parseFloat(maskRotation);
    }

    public void setCropRectF(RectF rect)
    {
        // Null maps to "0,0,0,0", which getCropRectF turns back into null.
        if (rect == null)
        {
            cropRectStr = "0,0,0,0";
        }
        else
        {
            cropRectStr = rect.left+","+rect.top+","+rect.right+","+rect.bottom;
        }

    }

    public void setCropRectFStr(String cropRrect) {
        if (TextUtils.isEmpty(cropRrect)) {
            cropRectStr = "0,0,0,0";
        } else {
            cropRectStr = cropRrect;
        }
    }

    /**
     * Clears the picture while keeping the layout rect, mask settings and border radius. orderKind
     * and imageStorageType become 0 here, unlike the -1 used by setPicDtoInfo(null), and mPicItem
     * is left as it was.
     */
    public void setNoFile() {

        original_path = "";
        thumb_path = "";

        cropRectStr = "0,0,0,0";
        photo_code = "";

        id = -1L;
        orderKind = 0;
        imageStorageType = 0;

        ImageRect = "0,0,0,0";

        angle = "0"; //회전 앵글
        imageRotateType = "0";
        uiImageOrientation = UIImageOrientationUp;
        setTakenDate(0L);

        // Saves the cleared slot at once, so callers need no separate save.
        CalendarDB.getInstance().insertLayoutDto(this);
    }
}
