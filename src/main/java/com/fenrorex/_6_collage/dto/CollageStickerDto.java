/*
 * Describes one sticker placed on a collage. It holds the file URL and thumbnail, the upload size,
 * the 600-based display size, a layout rectangle kept as a "left,top,right,bottom" string, and an
 * angle string. Selection changes reach an attached StickerView, and editor actions go out through
 * OnEditStickerViewListener. getLayoutViewRectF scales the stored rectangle by paper size and view
 * scale. toJson_undoRedo builds a Gson snapshot with the draw number, upload size and fractional
 * coordinates neutralised, and then restores them.
 */
package com.fenrorex._6_collage.dto;

import android.app.Activity;
import android.graphics.RectF;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.fenrorex._6_collage.model.Collage;
import com.fenrorex._6_collage.utils.collage_data.CollageUtils;
import com.fenrorex._6_collage.view.StickerView;
import com.fenrorex.utils.size.SizeUtilsNew;

import java.io.Serializable;

public class CollageStickerDto implements Serializable, Cloneable {

    /**
     * Output size is display size times this ratio; for example, width 150 gives getOriOutWidth
     * 300.
     */
    public static final float OUT_SIZE_RATIO= 2;
    private String TAG = "CollageStickerDto";

    public String file_url;
    public String file_thumb;
    public String category; // 확장자 구분
    public String id;

    public int oriWidth; //업로드 사이즈
    public int oriHeight;//업로드 사이즈

    public float width; //에디터 디스플레이 사이즈 600기준
    public float height;

    @SerializedName("LayoutRect")
    private String mLayoutRect ="0,0,0,0";
    @SerializedName("Angle")
    public String angle;//View회전값

    public transient OnEditStickerViewListener listener;
    public transient StickerView view;
    /**
     * Unlike in the text item, this flag is not transient, so Gson writes selection state into the
     * undo/redo JSON.
     */
    public boolean isSelectMode;

    private static int viewMinTouchSize;
    private int drawNo;

    public static float getViewMinTouch(Activity activity) {
        // The size is computed once from the first Activity passed in and shared by every sticker
        // after that. Zero means "not computed", so a zero result is measured again on the next
        // call.
        if (viewMinTouchSize == 0) {
            viewMinTouchSize = SizeUtilsNew.getW_Size(activity, 10f);
        }
        return viewMinTouchSize;
    }

    public CollageStickerDto copy() {
        // The listener reference is shared, not duplicated. oriWidth, oriHeight and view stay at
        // their defaults in the copy.
        CollageStickerDto copy = new CollageStickerDto();
        copy.id = id;
        copy.category = category;

        copy.file_url=file_url;
        copy.file_thumb=file_thumb;

        copy.listener=listener;

        copy.width=width;
        copy.height=height;

        copy.mLayoutRect= mLayoutRect;// 600기준

        copy.angle=angle;
        copy.isSelectMode=isSelectMode;

        copy.drawNo=drawNo;
        return copy;
    }

    public void setmLayoutRect(RectF rect){
        // Does the same as setLayoutRectF.
        mLayoutRect=""+rect.left+","+rect.top+","+rect.right+","+rect.bottom;
    }

    public void setLayoutRectF(RectF rect){
        mLayoutRect=""+rect.left+","+rect.top+","+rect.right+","+rect.bottom;
    }

    // 리얼RectF => 600기준 => Str
    public void setLayoutRectF_600(Collage collage, RectF rect){
        RectF rectF600 = CollageUtils.get600Rect_OfRealRect(collage, rect);
        mLayoutRect=""+rectF600.left+","+rectF600.top+","+rectF600.right+","+rectF600.bottom;
    }

    public RectF getLayoutRectF() {
        if(TextUtils.isEmpty(mLayoutRect)){
            mLayoutRect="0,0,0,0";
        }
        String[] s=mLayoutRect.split(",");
        float a=Float.parseFloat(s[0]);
        float b=Float.parseFloat(s[1]);
        float c=Float.parseFloat(s[2]);
        float d=Float.parseFloat(s[3]);
        return new RectF(a, b, c, d);
    }

    public void setView(StickerView view) {
        this.view = view;
    }

    public int getDrawNo() {
        return drawNo;
    }

    public void setDrawNo(int drawNo) {
        this.drawNo = drawNo;
    }

    public void setSelectMode(boolean selectMode) {
        isSelectMode=selectMode;
        if(view!=null){
            view.modeRefresh();
        }
    }

    public void setModeUnSelect() {
        // Unlike setSelectMode(false), this calls unSelectView on the view instead of modeRefresh.
        this.isSelectMode=false;
        if(view!=null){
            view.unSelectView(); // 2단계 refresh
        }
    }

    public interface OnEditStickerViewListener {
        void  onDeleteClick(CollageStickerDto sticker);
        void  onClick(CollageStickerDto sticker);
        void  unSelectOtherView(CollageStickerDto sticker);
        void  undoRedoSave();
        void  onSort(CollageStickerDto sticker);
        void  editSticker(CollageStickerDto sticker);
    }

    public int getAngle() {
        return Integer.parseInt(angle);
    }

    public StickerView getView() {
        return view;
    }

    public float getOriOutHeight(){
        return height*OUT_SIZE_RATIO;
    }

    public float getOriOutWidth(){
        return width*OUT_SIZE_RATIO;
    }

    public RectF getLayoutViewRectF(Collage collage, float maxScale){
        RectF layoutRectF = getLayoutRectF();
        float[] paperWH = CollageUtils.getPaperWH(collage);
        float ratioW_600 = paperWH[0] / CollageUtils.WH_PIXEL;
        float ratioH_600 = paperWH[1] / CollageUtils.WH_PIXEL;
        RectF scaledLayoutRect = new RectF(
                layoutRectF.left * ratioW_600,
                layoutRectF.top * ratioH_600,
                layoutRectF.right * ratioW_600,
                layoutRectF.bottom * ratioH_600
        );
        return new RectF(scaledLayoutRect.left * maxScale, scaledLayoutRect.top * maxScale, scaledLayoutRect.right * maxScale, scaledLayoutRect.bottom * maxScale);
    }

    public String getsStickerId() {
        return id;
    }

    // undo/redo용 json : drawNo와 oriWidth/oriHeight는 0, 좌표는 정수로 변환 후 원래 값 복원
    public String toJson_undoRedo(){
        int no=getDrawNo();
        int w=oriWidth;int h=oriHeight;
        setDrawNo(0);

        String sLayoutRect=mLayoutRect;
        RectF rectF=getLayoutRectF();
        setLayoutRectF(new RectF(Math.round(rectF.left), Math.round(rectF.top), Math.round(rectF.right), Math.round(rectF.bottom)));//좌표 정수로면경
        // The upload size is zeroed so it does not show up in the snapshot; it is restored
        // together with drawNo and the rectangle string afterwards.
        oriWidth=0;oriHeight=0;

        String json = new Gson().toJson(this);

        setDrawNo(no); this.mLayoutRect=sLayoutRect;
        this.oriWidth=w;this.oriHeight=h;

        return json;
    }

    public String getFileName() {
        if(file_url!=null){
            // Returns the last segment after "/": "a/b/c.png" gives "c.png". split drops trailing
            // empty parts, so "a/b/" gives "b". "/" gives an empty array and so null, and "" gives
            // "".
            String[] path = file_url.split("/");
            if (path.length > 0) {
                return path[path.length - 1];
            }
        }
        return null;
    }

}
