/*
 * Describes one photo slot of a collage. It keeps the slot's layout rectangle, the crop rectangle
 * and angles as comma or number strings that Gson maps to "LayoutRect", "CropRect", "Angle" and
 * "ImageRotateType". It also holds the placed CollagePictureItem and a quarter-turn picture
 * rotation. Edit, selection and picture changes are pushed to an attached LayoutView. The stored
 * 600-based rectangle is turned into real and on-screen rectangles through CollageUtils, with
 * optional inner padding and a view scale.
 */
package com.fenrorex._6_collage.dto;

import android.graphics.RectF;
import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.fenrorex._6_collage.model.Collage;
import com.fenrorex._6_collage.model.CollagePictureItem;
import com.fenrorex._6_collage.utils.collage_data.CollageUtils;
import com.fenrorex._6_collage.view.LayoutView;

import java.io.Serializable;

public class CollageLayoutDto implements Serializable {

    private String TAG = "CollageLayoutDto";

    @SerializedName("LayoutRect")
    public String layoutRect ="0,0,0,0";
    @SerializedName("CropRect")
    public String cropRect ="0,0,0,0";
    @SerializedName("Angle")
    public String angle ="0";
    @SerializedName("ImageRotateType")
    public String imageRotateType;

    public String id ="";

    //로컬
    public  CollagePictureItem picture;
    /**
     * Used as one of 0, 90, 180 or 270. At 90 or 270 the *_UIMode getters swap the picture's width
     * and height.
     */
    private float pictureAngle; // 이미지 회전 값 (0, 90, 180, 270) default:0

    public  transient LayoutView view;

    /**
     * Transient, so Gson leaves it out; copy() does not carry it over either.
     */
    public transient boolean isWaitPicLoad;
    public boolean isMoreWaitPutPic=false;

    // flag
    public boolean isImageExists=false; // 이미지 Flag(Layout에 이미지가 추가 되어 있는지 유무 / 배경 유무)
    public boolean isSelectMode=false; // Touch Select Flag
    public boolean isLayoutEditMode=false; // Layout Edit Flag
    public boolean isPicChangeWait=false;

    public float getPictureAngle() {
        return pictureAngle;
    }

    // 우측 회전
    public void setPictureAngle_RotateRight() {
        // Steps through 0, 90, 180, 270 and back to 0; a value off the grid such as 45 goes 135,
        // 225, then 315 wraps to 0.
        pictureAngle+=90;
        if(pictureAngle>270){
            pictureAngle=0;
        }
    }

    public void setPictureAngle(float pictureAngle) {
        this.pictureAngle = pictureAngle;
    }

    public void setSelectMode(boolean selectMode) {
        isSelectMode=selectMode;
        if(view!=null){
            view.modeRefresh();
        }
    }

    public CollageLayoutDto copy() {
        // Copies the strings, id and the image-exists, select and more-wait flags. pictureAngle,
        // isLayoutEditMode, isWaitPicLoad, isPicChangeWait and view keep their defaults in the
        // copy.
        CollageLayoutDto copy=new CollageLayoutDto();
        copy.layoutRect=layoutRect;
        copy.cropRect=cropRect;
        copy.angle=angle;
        copy.imageRotateType=imageRotateType;
        copy.id=id;

        // The picture is copied through its own copy() instead of the reference being shared, and
        // it stays null when the source has none.
        if(picture!=null) copy.picture=picture.copy();
        copy.isImageExists=isImageExists;
        copy.isSelectMode=isSelectMode;
        copy.isMoreWaitPutPic=isMoreWaitPutPic;

        return copy;
    }

    public void setInitPicData() {
        // Only the crop, angle, rotate type and image flag are reset; picture and pictureAngle are
        // left as they are.
        this.cropRect="0,0,0,0";
        this.angle="0";
        this.imageRotateType="0";
        this.isImageExists=false;
    }

    public void setLayoutRect(RectF rect){
        layoutRect=""+rect.left+","+rect.top+","+rect.right+","+rect.bottom;
    }


    public RectF getLayoutRect(){
        // As with the other rectangle parsers, null or "" is replaced in the field by zeros, and a
        // malformed string throws while being parsed.
        if(TextUtils.isEmpty(layoutRect)){
            layoutRect="0,0,0,0";
        }
        String[] s=layoutRect.split(",");
        float a=Float.parseFloat(s[0]);
        float b=Float.parseFloat(s[1]);
        float c=Float.parseFloat(s[2]);
        float d=Float.parseFloat(s[3]);
        return new RectF(a, b, c, d);
    }
    public void setCropRectF(RectF rect){
        if(rect!=null)
            cropRect=""+rect.left+","+rect.top+","+rect.right+","+rect.bottom;
        else
            cropRect="0,0,0,0";
    }

    public void setCropRect(RectF rect){
        // This behaves the same as setCropRectF: a null rectangle is stored as "0,0,0,0", which
        // the crop getters read as "no crop".
        if(rect!=null)
            cropRect=""+rect.left+","+rect.top+","+rect.right+","+rect.bottom;
        else
            cropRect="0,0,0,0";
    }

    public void setCropRectStr(String crop){
        this.cropRect=crop;
    }

    public RectF getCropRectF(){
        // With no crop stored, the field is set to zeros and a zero-size RectF is returned.
        if(TextUtils.isEmpty(cropRect)){
            cropRect="0,0,0,0";
            String s[] = cropRect.split(",");
            float a = Float.parseFloat(s[0]);
            float b = Float.parseFloat(s[1]);
            float c = Float.parseFloat(s[2]);
            float d = Float.parseFloat(s[3]);
            return new RectF(a, b, c, d); // 크롭 설정 정보가 없을 때
        }


        String[] s=cropRect.split(",");
        float a=Float.parseFloat(s[0]);
        float b=Float.parseFloat(s[1]);
        float c=Float.parseFloat(s[2]);
        float d=Float.parseFloat(s[3]);
        RectF rectF = new RectF(a, b, c, d);

        // A zero-size or inverted crop, for example right 50 and left 80, is written back to the
        // field as zeros, so reading the crop can change stored state.
        if(rectF.width()<=0 || rectF.height()<=0){
            setCropRectStr("0,0,0,0");
            rectF = new RectF(0, 0, 0, 0);
        }

        return rectF;
    }

    public void setPicture(CollagePictureItem picture) {
        this.picture = picture;

        // 이미지 없음
        if(picture==null) {
            // 0,0,0,0 기본값 설정과 동일
            pictureAngle=0;
            // With no picture, only pictureAngle and the crop are reset; angle, imageRotateType
            // and isImageExists stay as they are.
            setCropRect(null);
        }

        if(view!=null){
            // The view is told about both null and non-null pictures.
            view.setPicture();
        }
    }

    public CollagePictureItem getPicture() {
        return picture;
    }

    public void setView(LayoutView view) {
        this.view = view;
    }

    public LayoutView getView() {
        return view;
    }

    public int getAngle() {
        return Integer.parseInt(angle);
    }

    public void setLayoutEditMode(boolean layoutEditMode) {
        isLayoutEditMode = layoutEditMode;
        if(view!=null){
            view.modeRefresh();
        }
    }

    public void setAngle(String angle) {
        this.angle = angle;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public boolean isCropInit(){
        // Gives the same answer as isCropped. Both go through getCropRectF, so both may rewrite a
        // bad cropRect to zeros.
        RectF rectF = getCropRectF();
        if (rectF == null) {
            return false;
        }
        if (rectF.width() <=0 || rectF.height()<=0) {
            return false;
        }
        return true;
    }
    public float getImageWidth() {
        if(picture!=null){
            return picture.width;
        }
        return 0;
    }
    public float getImageHeight() {
        if(picture!=null){
            return picture.height;
        }
        return 0;
    }

    public float getImageHeight_UIMode() {
        if(picture!=null){
            // For example, a 400x300 picture at 90 degrees reports height 400 here and width 300
            // in getImageWidth_UIMode.
            if(pictureAngle==90 || pictureAngle==270){
                return picture.width;
            }else{
                return picture.height;
            }
        }
        return 0;
    }

    public float getImageWidth_UIMode() {
        if(picture!=null){
            if(pictureAngle==90 || pictureAngle==270){
                return picture.height;
            }else{
                return picture.width;
            }
        }
        return 0;
    }

    public boolean isCropped() {
        RectF cropRect = getCropRectF();
        if(cropRect == null || cropRect.width() <=0 || cropRect.height() <=0 ){
            return false;
        }
        return true;
    }


    public RectF getLayoutDisViewRectF(Collage collage, CollageLayoutDto dto, float maxScale) {
        RectF layoutRectF = getLayoutDisRectF(collage, dto);
        // getLayoutDisRectF returns a new RectF on each call, so scaling it in place changes no
        // stored field.
        layoutRectF.left *= maxScale;
        layoutRectF.top *= maxScale;
        layoutRectF.right *= maxScale;
        layoutRectF.bottom *= maxScale;
        return layoutRectF;
    }

    public RectF getLayoutDisRectF(Collage collage, CollageLayoutDto dto) {
        // The rectangle comes from the dto argument, not from this instance.
        RectF scaledViewRect = CollageUtils.getRealRect_600Rect(collage, dto.getLayoutRect());
        float vcx=scaledViewRect.centerX();
        float vcy=scaledViewRect.centerY();
        float[] layoutPadding = CollageUtils.getDis_Layout(collage);

        // The padding is taken off the full size and split over both sides around the center.
        // Width 200 centred at 200 with padding 20 gives 110 to 290. Padding larger than the width
        // gives left greater than right.
        float w = scaledViewRect.width() - layoutPadding[0];
        float h = scaledViewRect.height() - layoutPadding[1];
        scaledViewRect = new RectF(vcx-w/2, vcy-h/2, vcx+w/2, vcy+h/2);

        return scaledViewRect;
    }

    public RectF getViewRectF(Collage collage, CollageLayoutDto dto, float maxScale) {
        // Same conversion as getLayoutDisRectF but without the padding, then each edge is
        // multiplied by maxScale.
        RectF rectF = CollageUtils.getRealRect_600Rect(collage, dto.getLayoutRect());
        RectF scaled = new RectF(
                rectF.left*maxScale,
                rectF.top*maxScale,
                rectF.right*maxScale,
                rectF.bottom*maxScale
        );
        return scaled;
    }
}
