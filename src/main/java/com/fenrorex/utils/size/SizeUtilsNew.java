/*
 * Converts sizes given against a 375-unit-wide design into pixels for the current device, and
 * applies them to views as layout sizes, padding, margins, text sizes and a SeekBar thumb. Most
 * conversions take the shorter side of the Point from SizeUtil.getScreenSize, multiply it by value
 * / 375 and round up, so results follow the screen's short edge in either orientation.
 * Dimension-resource variants first turn the resource's pixel value back into whole dp by dividing
 * by display density, then run that number through the same scaling. The size and margin setters
 * write straight into the view's existing LayoutParams, so the view must already have them.
 */
package com.fenrorex.utils.size;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.util.TypedValue;
import android.view.Display;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.fenrorex._5_calendar.activity.CalSendOrderActivity;
import com.fenrorex.utils.bitmap.BitmapUtils;

public class SizeUtilsNew {

    public static Point getScreenSize(Activity activity) {
        Display display = activity.getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        return size;
    }

    /**
     * Design width that every scaled size here is divided by; a value equal to it maps to the full
     * short side, e.g. 375 becomes 1080 px on a screen whose short side is 1080 px.
     */
    public static final float deviceW_ofUI = 375f;
    public static final float deviceH_ofUI = 812f;

    /**
     * mm 값을 pixel 값으로 변환 (1200px - 102mm 기준)
     */
    public static float convertMMToPixel(float mm){
        // Example: 51 mm * 1200 / 102 = 600 px, about 11.76 px per mm.
        double value = mm * 1200f/ 102f;
        return (float) value;
    }

    /**
     * <p>기기 해상도에 따른 값 대입</p>
     * - 375dp 기준 값을 화면의 짧은 변 pixel 크기에 비례하는 px 값으로 변환한다.
     */
    public static int getW_Size(Activity activity, float value) {
        Point point = SizeUtil.getScreenSize(activity);
        // Taking the minimum gives the same result in portrait and landscape. Example: 1080x2340
        // screen, value 20 gives 1080 * 20 / 375 = 57.6, rounded up to 58 px.
        float widthPixel = Math.min(point.x, point.y);
        return (int) Math.ceil(widthPixel * (value / deviceW_ofUI));  //%화
    }

    /**
     * Both sides scale against the same short screen edge, so a 100x100 design box stays square on
     * any device.
     */
    public static void setSizeWH(Activity activity, View view, float width, float height){
        view.getLayoutParams().width = getW_Size(activity, width);
        view.getLayoutParams().height = getW_Size(activity, height);
    }

    public static void setSizeWPixel(View view, int width ){
        view.getLayoutParams().width = width;
    }

    public static void setSizeHPixel(View view, int height ){
        view.getLayoutParams().height = height;
    }

    public static void setSizeWHPixel(View view, int width, int height){
        view.getLayoutParams().width = width;
        view.getLayoutParams().height = height;
    }

    /**
     * Same scaling as setSizeH; the int width is widened to float before conversion.
     */
    public static void setSizeW(Activity activity, View view, int width ){
        view.getLayoutParams().width = getW_Size(activity, width);
    }

    public static void setSizeH(Activity activity, View view, float height ){
        view.getLayoutParams().height = getW_Size(activity, height);
    }

    /**
     * Although it is named for both sides, this overload sets only the height in raw pixels,
     * exactly like setSizeHPixel.
     */
    public static void setSizeWHPixel(View view, int height ){
        view.getLayoutParams().height = height;
    }

    public static void setSizeWH_ofDimen(Activity activity, View view, int res_width, int res_height){
        // getDimension returns pixels; dividing by density gets dp back, and the int cast
        // truncates, so 15.5dp becomes 15 before scaling. On density 3 a 16dp dimen reads 48 px,
        // returns to 16, then 1080 * 16 / 375 = 46.08 rounds up to 47 px.
        int intValueW = (int)(activity.getResources().getDimension(res_width) / activity.getResources().getDisplayMetrics().density);
        int intValueH = (int)(activity.getResources().getDimension(res_height) / activity.getResources().getDisplayMetrics().density);
        view.getLayoutParams().width = getW_Size(activity, intValueW);
        view.getLayoutParams().height = getW_Size(activity, intValueH);
    }

    public static void setSizeW_ofDimen(Activity activity, View view, int res_width){
        int intValueW = (int)(activity.getResources().getDimension(res_width) / activity.getResources().getDisplayMetrics().density);
        view.getLayoutParams().width = getW_Size(activity, intValueW);
    }

    public static void setSizeH_ofDimen(Activity activity, View view, int res_height){
        int intValueH = (int)(activity.getResources().getDimension(res_height) / activity.getResources().getDisplayMetrics().density);
        view.getLayoutParams().height = getW_Size(activity, intValueH);
    }

    /**
     * Gives the same result as setSizeWH_ofDimen, computed through getW_SizeOfDimenResId for each
     * side.
     */
    public static void setSizeWHOfDimenResId(Activity activity, View view, int width_resDimenId, int height_resDimenId){
        view.getLayoutParams().width = getW_SizeOfDimenResId(activity, width_resDimenId);
        view.getLayoutParams().height =  getW_SizeOfDimenResId(activity, height_resDimenId);
    }


    /**
     * 화면의 긴 변 / 짧은 변 비율이 1.8 보다 크면 longScreenValue 를, 아니면 value 를 375dp 기준으로 변환한다.
     */
    public static int getW_Size(Activity activity, float longScreenValue, float value) {
        Point point = SizeUtil.getScreenSize(activity);
        float widthPixel = Math.min(point.x, point.y);
        // The long/short ratio picks which value to scale. 1080x2340: 2340 / 1080 = 2.17 > 1.8, so
        // longScreenValue is used; 1080x1920: 1.78, so value is used. A ratio of exactly 1.8 also
        // uses value.
        return (int) Math.ceil(widthPixel * (Math.max(point.x, point.y) / widthPixel > 1.8f ? longScreenValue / deviceW_ofUI : value / deviceW_ofUI));
    }

    public static int getW_SizeOfDimenResId(Activity activity, int res) {
        // Same dimen-to-whole-dp truncation as setSizeWH_ofDimen, followed by the short-side
        // scaling of getW_Size.
        int pixelDp = (int)(activity.getResources().getDimension(res) / activity.getResources().getDisplayMetrics().density);
        Point point = SizeUtil.getScreenSize(activity);
        float widthPixel = Math.min(point.x, point.y);
        return (int) Math.ceil(widthPixel * (pixelDp / deviceW_ofUI));  //%화
    }


    /**
     * Values are already pixels; the casts truncate toward zero, so 3.9 becomes 3.
     */
    public static void setPaddingPixel(View view, float pad_left, float pad_top, float pad_right, float pad_bottom  ) {
        /** setPadding(int left, int top, int right, int bottom) */
        view.setPadding((int) pad_left,(int) pad_top, (int) pad_right,(int) pad_bottom);
    }

    public static void setPaddingPixel(View view, float padding  ) {
        /** setPadding(int left, int top, int right, int bottom) */
        int intSize = (int) padding;
        view.setPadding(intSize,intSize, intSize, intSize);
    }

    public static void setPadding(Activity activity, View view, float padding) {
        view.setPadding(
                getW_Size(activity, padding), getW_Size(activity, padding), getW_Size(activity, padding), getW_Size(activity, padding));
    }

    public static void setPadding(Activity activity, View view, float pad_left, float pad_top, float pad_right, float pad_bottom) {
        view.setPadding(
                getW_Size(activity, pad_left), getW_Size(activity, pad_top), getW_Size(activity, pad_right), getW_Size(activity, pad_bottom));
    }

    /**
     * The cast requires LinearLayout.LayoutParams, which the view has when its parent is a
     * LinearLayout; any other params type throws ClassCastException.
     */
    public static void setMarginLinearLayout(Activity activity, View view, float margin){
        ((LinearLayout.LayoutParams) view.getLayoutParams())
                .setMargins(getW_Size(activity, margin), getW_Size(activity, margin), getW_Size(activity, margin), getW_Size(activity, margin));
    }

    public static void setMarginLinearLayout(Activity activity, View view, float margin_left, float margin_top, float margin_right, float margin_bottom){
        ((LinearLayout.LayoutParams) view.getLayoutParams())
                .setMargins(getW_Size(activity, margin_left), getW_Size(activity, margin_top), getW_Size(activity, margin_right), getW_Size(activity, margin_bottom));
    }

    /**
     * The cast requires RelativeLayout.LayoutParams, so the view's parent must be a RelativeLayout
     * or the call throws ClassCastException.
     */
    public static void setMarginRelativeLayout(Activity activity, View view, float margin){
        ((RelativeLayout.LayoutParams) view.getLayoutParams())
                .setMargins(getW_Size(activity, margin), getW_Size(activity, margin), getW_Size(activity, margin), getW_Size(activity, margin));
    }

    public static void setMarginRelativeLayout(Activity activity, View view, float margin_left, float margin_top, float margin_right, float margin_bottom){
        ((RelativeLayout.LayoutParams) view.getLayoutParams())
                .setMargins(getW_Size(activity, margin_left), getW_Size(activity, margin_top), getW_Size(activity, margin_right), getW_Size(activity, margin_bottom));
    }

    public static void setMarginRelativeLayoutPixel(View view, int leftMargin, int topMargin, int rightMargin, int bottomMargin) {
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) view.getLayoutParams();
        layoutParams.setMargins(leftMargin, topMargin, rightMargin, bottomMargin);
    }

    /**
     * The first argument is used only as an Activity for scaling. The layout's params must be
     * ConstraintLayout.LayoutParams, so its parent must be a ConstraintLayout. Each int margin is
     * scaled like getW_Size.
     */
    public static void setMarginConstraintLayout(CalSendOrderActivity context, RelativeLayout layout, int leftMargin, int topMargin, int rightMargin, int bottomMargin) {
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) layout.getLayoutParams();
        layoutParams.setMargins(getW_Size(context, leftMargin), getW_Size(context, topMargin), getW_Size(context, rightMargin), getW_Size(context, bottomMargin));
    }

    public static void setTextSizeOfDimenResId(Activity activity, TextView textView, int textOfDimenResId) {
        // Pipeline: dimen to whole dp, to short-side-scaled px, then an optional shrink in
        // getRatioValue. The ratio is width over height, so it is below 1 in portrait and above 1
        // in landscape.
        int pixelDp = (int)(activity.getResources().getDimension(textOfDimenResId) / activity.getResources().getDisplayMetrics().density);
        int size = getW_Size(activity, pixelDp);
        Point point = SizeUtil.getScreenSize(activity);
        float ratio = point.x / (float)point.y;
        setTextSize(activity, textView, size, ratio);
    }

    private static void setTextSize(Activity activity, TextView textView, int size, float ratio) {
        // -1 asks this method to compute the width/height ratio itself; setTextSizeOfDimenResId
        // always passes a computed one.
        if(ratio == -1) {
            Point point = SizeUtil.getScreenSize(activity);
            ratio = point.x / (float)point.y;
        }
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getRatioValue(ratio, size));
    }

    private static final float MAXRATIO = .59f;
    private static float getRatioValue(float ratio, float value) {
        // From API 29 on, a width/height ratio above 0.59 cuts the size by 20%. Example: 1080x1920
        // gives 0.5625, so the size is unchanged; 1440x2160 gives 0.667, so 50 px becomes 40 px.
        // Landscape ratios exceed 1, so on API 29+ landscape text always shrinks.
        if(Build.VERSION.SDK_INT >= 29)
            return value * (ratio > MAXRATIO ? 0.8f : 1) ;
        return value;
    }

    /**
     * The float is used directly as a size in 375-wide design units, with no dimen lookup and no
     * API-29 ratio shrink.
     */
    public static void setTextSizeDp(Activity activity, TextView textView, float textOfDimenResId) {
        Point point = SizeUtil.getScreenSize(activity);
        int widthPixel = Math.min(point.x, point.y);
        // Example: 1080 px short side, 15 -> ceil(43.2) = 44 px.
        int intValue = (int) Math.ceil(widthPixel * (textOfDimenResId / deviceW_ofUI));  //%화
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, intValue);
    }

    public static void setTextSizeDp_dimen_id(Activity activity, TextView textView, int dimen_id) {
        // Converts the dimen to whole dp as elsewhere, then applies the short-side scaling of
        // setTextSizeDp, without the ratio shrink of setTextSizeOfDimenResId.
        int textSize = (int)(activity.getResources().getDimension(dimen_id) / activity.getResources().getDisplayMetrics().density);
        Point point = SizeUtil.getScreenSize(activity);
        int widthPixel = Math.min(point.x, point.y);
        int intValue = (int) Math.ceil(widthPixel * (textSize / deviceW_ofUI));  //%화
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, intValue);
    }

    public static void setMatchTextSizeWidth_Px(float textSizePx, final TextView textView) {
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSizePx);
        int width = textView.getLayoutParams().width;
        // A params width of 0, or the negative MATCH_PARENT/WRAP_CONTENT constants, gives no pixel
        // width, so the measured width is tried next; before layout that is usually 0 as well.
        if ((width <= 0 ? textView.getWidth() : width) <= 0) {
            // 아직 너비가 정해지지 않았으면 레이아웃 이후에 맞춘다
            textView.post(new Runnable() {
                @Override
                public void run() {
                    // Runs after the UI messages already queued; if the view still has no width by
                    // then, the helper returns without changing the size.
                    setMatchTextSizeWidth_Px_(textView);
                }
            });
        } else {
            setMatchTextSizeWidth_Px_(textView);
        }
    }

    // 가장 긴 줄이 너비 안에 들어올 때까지 글자 크기를 0.2px 씩 줄인다
    private static void setMatchTextSizeWidth_Px_(TextView textView) {
        int width = textView.getLayoutParams().width;
        if (width <= 0) {
            width = textView.getWidth();
        }
        if (width <= 0) {
            return;
        }
        // Measuring uses new Paint objects with only the size set, so the TextView's typeface is
        // not applied to the widths.
        float textSize = textView.getTextSize();
        String[] lines = textView.getText().toString().split("\n");
        Paint paint = new Paint();
        paint.setTextSize(textSize);
        String longestLine = "";
        int maxWidth = 0;
        // Lines are compared at the starting size, and the widest one is used for the fitting
        // loop; empty text leaves longestLine empty, so only the extra character is measured.
        for (String line : lines) {
            Rect bounds = new Rect();
            paint.getTextBounds(line, 0, line.length(), bounds);
            int lineWidth = bounds.width();
            if (maxWidth < lineWidth) {
                longestLine = line;
                maxWidth = lineWidth;
            }
        }
        // The appended r adds about one character of slack to the measured width.
        String measureText = longestLine + "r";
        Paint measurePaint = new Paint();
        measurePaint.setTextSize(textSize);
        Rect rect = new Rect();
        measurePaint.getTextBounds(measureText, 0, measureText.length(), rect);
        // Shrinks in 0.2 px steps until the padded line fits. Example: a 330 px line at 40 px in a
        // 300 px view needs about 40 * 300 / 330 = 36.4 px if width grows in proportion to size,
        // about 18 steps.
        for (int textWidth = rect.width(); textWidth > width; textWidth = rect.width()) {
            textSize -= 0.2f;
            measurePaint.setTextSize(textSize);
            measurePaint.getTextBounds(measureText, 0, measureText.length(), rect);
        }
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
    }

    public static void setSeekBarThumbHeight_OfDimen(Activity activity, SeekBar seekBar, int dimenResId, int resImageResId) {
        // Scales the dimen like getW_SizeOfDimenResId, then uses the result as both sides of the
        // square thumb.
        int size = getW_SizeOfDimenResId(activity, dimenResId);
        setSeekBarThumbHeight(activity, seekBar, size, resImageResId);
    }

    public static void setSeekBarThumbHeight(Activity activity, SeekBar seekBar, int size, int resImageResId) {
        Bitmap bitmap = BitmapFactory.decodeResource(activity.getResources(), resImageResId);
        // size must be positive, since Bitmap.createBitmap throws IllegalArgumentException for 0
        // or negative sizes; the decoded image is drawn by BitmapUtils.drawBitmap into a rect
        // covering the whole square.
        Bitmap resized = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(resized);
        Rect rectDest = new Rect(0,0,resized.getWidth(),resized.getHeight());
        BitmapUtils.drawBitmap(canvas, bitmap, rectDest, null);
        seekBar.setThumb(new BitmapDrawable(activity.getResources(), resized));
     }

     public static int getRecyclerViewItemWSize(int displayWidth, int itemCount_horizonal, int margin_horizonal){
        // n items use 1 + 2(n - 1) margins. Example: 1080 px, 3 items, margin 10 gives 50 px of
        // margin and (1080 - 50) / 3 = 343 with integer division. An item count of 0 throws
        // ArithmeticException.
        int totalOfMargin = margin_horizonal * (1 + (2 * (itemCount_horizonal-1)));
        return (displayWidth - totalOfMargin) / itemCount_horizonal;
     }
}
