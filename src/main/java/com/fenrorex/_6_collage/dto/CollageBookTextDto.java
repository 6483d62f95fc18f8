/*
 * Holds the state of one text item on a collage page: its text, font name, size, style, alignment,
 * colour, rotation and a layout rectangle. The rectangle is stored as a "left,top,right,bottom"
 * string in the 600-based space that the code's comments name. setLayoutRectF_600 converts a real
 * rectangle into that space through CollageUtils, and getLayoutViewRectF scales the stored
 * rectangle back out by paper size and a view scale. Selection changes are pushed to an attached
 * BookTextView through modeRefresh. toJson_undoRedo builds a Gson snapshot with the draw number
 * zeroed and the coordinates rounded, then puts the live values back.
 */
package com.fenrorex._6_collage.dto;

import android.graphics.Color;
import android.graphics.RectF;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.fenrorex._6_collage.listener.BookTextViewListener;
import com.fenrorex._6_collage.model.Collage;
import com.fenrorex._6_collage.utils.collage_data.CollageUtils;
import com.fenrorex._6_collage.view.BookTextView;

import java.io.Serializable;

public class CollageBookTextDto implements Serializable {

    public static final String STYLE_NORMAL = "normal";
    public static final String STYLE_BOLD = "bold";
    public static final String STYLE_ITALIC = "italic";
    /**
     * Both styles are joined by a comma, so a check that compares against STYLE_BOLD or
     * STYLE_ITALIC alone will not match this value.
     */
    public static final String STYLE_BOLD_ITALIC = "bold,italic";

    public static final String ALIGN_CENTER = "center";
    public static final String ALIGN_LEFT = "left";
    public static final String ALIGN_RIGHT = "right";
    public static final int FONT_SIZE_DEFAULT = 30;
    /**
     * MAX_SIZE and MIN_SIZE are exposed through getMaxSize and getMinSize, but setFontSize does
     * not clamp to them; keeping the size in range is up to the callers.
     */
    public static final int MAX_SIZE = 200;
    public static final int MIN_SIZE = 8;

    private String align = ALIGN_CENTER;

    @SerializedName("id")
    public String id;

    private String textFont = "";

    private float fontSize = FONT_SIZE_DEFAULT;
    private float fontRealSize;

    private String textStyle = STYLE_NORMAL;

    private int textColor = Color.BLACK;

    private String text = "";
    /**
     * The field is private but not transient, so Gson writes it; toJson_undoRedo zeroes it while
     * serializing so that draw order does not change the snapshot.
     */
    private int mDrawNo;

    @SerializedName("LayoutRect")
    public String mLayoutRect = "0,0,0,0";
    public transient boolean isSelectMode;
    public String Angle = "0";

    public transient BookTextViewListener listener;
    public transient BookTextView view;

    public CollageBookTextDto() {
        setAlign(ALIGN_CENTER);
        // The id comes from the clock in milliseconds, so two items created in the same
        // millisecond get the same id.
        setId(System.currentTimeMillis() + "");
        setFontSize(FONT_SIZE_DEFAULT);
        setTextStyle(STYLE_NORMAL);
    }

    public CollageBookTextDto copy() {
        // The new instance first gets a fresh clock id, which is then overwritten, so the copy
        // shares the source's id; drawNo, selection, view and listener stay at their defaults.
        CollageBookTextDto copy=new CollageBookTextDto();
        copy.id=id;
        copy.textFont=textFont;
        copy.fontSize=fontSize;
        copy.fontRealSize=fontRealSize;
        copy.textColor=textColor;
        copy.text=text;

        copy.mLayoutRect= mLayoutRect;// 600기준
        copy.Angle=Angle;
        copy.align=align;
        copy.textStyle = textStyle;

        return copy;
    }

    public RectF getLayoutRectF(){
        // TextUtils.isEmpty covers both null and "", and resets the stored field itself. Fewer
        // than four parts throws ArrayIndexOutOfBoundsException, and a non-numeric part throws
        // NumberFormatException.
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
    public void setLayoutRectF_600(Collage collage, RectF rect){
        RectF rectF600 = CollageUtils.get600Rect_OfRealRect(collage, rect);
        mLayoutRect=""+rectF600.left+","+rectF600.top+","+rectF600.right+","+rectF600.bottom;
    }
    public void setLayoutRectF(RectF rect){
        // Float concatenation writes values such as "10.0", which Float.parseFloat reads back
        // unchanged.
        mLayoutRect=""+rect.left+","+rect.top+","+rect.right+","+rect.bottom;
    }
    public void setTextFont(String textFont) {
        this.textFont = textFont;
    }

    public void setSelectMode(boolean selectMode) {
        isSelectMode = selectMode;
        // The flag is stored even when no view has been attached yet; the view only picks it up on
        // its next modeRefresh.
        if(view!=null){
            view.modeRefresh();
        }
    }

    public boolean isSelectMode() {
        return isSelectMode;
    }

    public static float getMaxSize() {
        return MAX_SIZE;
    }

    public static float getMinSize() {
        return MIN_SIZE;
    }

    public static String getAlignCenter() {
        return ALIGN_CENTER;
    }

    public static String getAlignLeft() {
        return ALIGN_LEFT;
    }

    public static String getAlignRight() {
        return ALIGN_RIGHT;
    }

    public static String getStyleNormal() {
        return STYLE_NORMAL;
    }

    public static String getStyleBold() {
        return STYLE_BOLD;
    }

    public static String getStyleItalic() {
        return STYLE_ITALIC;
    }

    public static String getStyleBoldItalic() {
        return STYLE_BOLD_ITALIC;
    }

    public String getTextFont() {
        return textFont;
    }

    public float getFontSize() {
        return fontSize;
    }

    public void setFontSize(float fontSize) {
        this.fontSize = fontSize;
    }

    public int getTextColor() {
        return textColor;
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    /**
     * The raw string is stored without checks; any format error only surfaces later, when
     * getLayoutRectF parses it.
     */
    public void setLayoutRectF(String mLayoutRect) {
        this.mLayoutRect = mLayoutRect;
    }

    public String getsAngle() {
        return Angle;
    }

    public void setsAngle(String sAngle) {
        this.Angle = sAngle;
    }

    public String getAlign() {
        return align;
    }

    public void setAlign(String align) {
        this.align = align;
    }

    public String getTextStyle() {
        return textStyle;
    }

    public void setTextStyle(String textStyle) {
        this.textStyle = textStyle;
    }

    public BookTextView getView() {
        return view;
    }

    public void setView(BookTextView view) {
        this.view = view;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getAngle() {
        // A value such as "90.5" or a null Angle makes Integer.parseInt throw
        // NumberFormatException.
        return Integer.parseInt(Angle);
    }

    public void setFontRealSize(float fontSize) {
        this.fontRealSize=fontSize;
    }

    public float getFontRealSize() {
        return fontRealSize;
    }

    // undo/redo용 json : drawNo는 0, 좌표는 정수로 변환해서 저장
    public String toJson_undoRedo() {
        int no=getDrawNo();
        setmDrawNo(0);

        String sLayoutRect=mLayoutRect;
        RectF rectF=getLayoutRectF();
        // Math.round works per edge, for example 12.5 becomes 13, -12.5 becomes -12 and 99.4
        // becomes 99. Two states that differ only by fractions therefore serialize to the same
        // string.
        setLayoutRectF(new RectF(Math.round(rectF.left), Math.round(rectF.top), Math.round(rectF.right), Math.round(rectF.bottom)));//좌표 정수로면경

        // Gson writes every non-static, non-transient field, private ones included, so
        // isSelectMode, listener and view are left out.
        String json = new Gson().toJson(this);

        // json변환 후에 다시 되돌리기
        setmDrawNo(no);
        // The saved string is put back as it was, so the live object keeps its unrounded
        // coordinates after the snapshot.
        this.mLayoutRect=sLayoutRect;
        return json;
    }

    public int getDrawNo() {
        return mDrawNo;
    }

    public void setmDrawNo(int drawNo) {
        this.mDrawNo = drawNo;
    }

    public String getmTextId() {
        return id;
    }

    // 600기준 RectF => 에디터 view RectF
    public RectF getLayoutViewRectF(Collage collage, float maxScale){
        // Each edge is multiplied by paper size over WH_PIXEL on its own axis, then by maxScale.
        // For example, with a paper width twice WH_PIXEL and maxScale 1.5, a left of 100 becomes
        // 300.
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

    public interface OnEditBookTextViewListener {
        void onDeleteClick(CollageBookTextDto textDto);
        void onClick(CollageBookTextDto textDto);
    }

}
