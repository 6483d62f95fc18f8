/*
 * Static helpers for a calendar photo editor: they track open activities, fit crop rectangles to a
 * target aspect ratio, scale image rectangles under a pixel cap, read EXIF orientation from a
 * local file or over HTTP, and build Glide requests whose cache keys change when the image
 * changes. drawLayout renders one layout slot onto a canvas, either as the photo (clipped to
 * rounded corners and rotated) or as a placeholder when no bitmap is available. Other helpers
 * clear layout slots whose photo file has vanished, check whether schedule text fits its day cell,
 * parse rectangle and day strings, and choose sizes from the screen aspect ratio. The only shared
 * mutable state is the static activity list and ADD_MONTH; every other method works only on its
 * arguments.
 */
package com.fenrorex._5_calendar.calendarutil;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;
import androidx.exifinterface.media.ExifInterface;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.signature.ObjectKey;
import com.fenrorex.R;
import com.fenrorex._5_calendar.activity.CalEditActivity1;
import com.fenrorex._5_calendar.data.CalEditItem;
import com.fenrorex._5_calendar.data.CalLayoutDto;
import com.fenrorex._5_calendar.data.CalPageDto;
import com.fenrorex._5_calendar.data.CalTextDto;
import com.fenrorex._5_calendar.data.CalTextPositionDto;
import com.fenrorex._5_calendar.data.ChangeRatioData;
import com.fenrorex._5_calendar.manager.MaskDataManager;
import com.fenrorex._5_calendar.network.response.ResponseCalendarJsonUrl;
import com.fenrorex._5_calendar.network.response.ResponseMakeCalendar;
import com.fenrorex._5_calendar.view.TextViewHorizontal;
import com.fenrorex.network.utils.okhttp.OKHttpUtils;
import com.fenrorex.utils.bitmap.BitmapUtils;
import com.fenrorex.utils.exif.RotateWH;
import com.fenrorex.utils.size.SizeUtilsNew;
import com.fenrorex.utils.utils.AndroidUtils;
import com.fenrorex.utils.utils.ContentResolverUtil;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.concurrent.ExecutionException;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class CalendarUtils {
    /**
     * Mode flags: 0 means no crop and 1 means crop.
     */
    public static final int MODE_NONE = 0, MODE_CROP = 1;

    private static String TAG = CalendarUtils.class.getSimpleName();

    public static final String TAG_TEXT = "TAG_TEXT";
    /**
     * Separator inside a day string; getFrontDayOfDayStr reads only the part before the first one.
     */
    public static final String SPLIT_DAY = "/";
    /**
     * Separator for rectangle strings in the "left,top,right,bottom" form that
     * getRectF_of_RectFStr parses.
     */
    public static final String SPLIT_RECT = ",";
    /**
     * Same value that isExistEmptyImage writes as a literal when it clears a slot.
     */
    public static final String DEFAULT_RECT = "0,0,0,0";

    /**
     * Static registry of open activities, created lazily by addLists; entries stay until
     * removeExistActivity removes them.
     */
    public static ArrayList<Activity> actList;

    public static final int MAX_OVERRIDE = 10000;

    /**
     * One prologue page plus twelve months, matching PROLOGUE_POSITION and ADD_MONTH below.
     */
    public static final int MONTH_CNT = 13;
    public static final int PROLOGUE_POSITION = 0;                  //프롤로그는 무조건 0번째에 위치
    /**
     * Not final, so any caller can change it at runtime.
     */
    public static int ADD_MONTH = 12;                               //프롤로그부터 12개월 추가

    public static final float FONT_TEXT_SIZE = 24f;
    public static final float TEXT_SIZE_HOLIDAY = 24f;

    public static final String DEFAULT_FONT_FILENAME = "HU네모상자130.ttf";

    public static final String CALENDAR_PAGE_TYPE_PROLOGUE = "prologue";
    public static final String CALENDAR_PAGE_TYPE_EPILOGUE = "epilogue";
    public static final String CALENDAR_PAGE_TYPE_INNER_FRONT = "front";
    public static final String CALENDAR_PAGE_TYPE_INNER_BACK = "back";

    public static final float IMAGE_WIDTH = 1654f;          //달력 전체 넓이
    public static final float IMAGE_HEIGHT = 1197f;         //달력 전체 높이

    public static final long LONG_PRESS_TIME = 200;       //롱클릭위해

    public static final float MIN_LAYOUT_MAX_SIZE_VAL = 100;
    public static final float MIN_LAYOUT_SIZE_VAL = 13;

    /**
     * Adds the activity to the shared list and logs every registered class name; adding the same
     * activity twice is not prevented, so it then appears twice.
     */
    public static void addLists(Activity context) {
        if (actList == null)
            actList = new ArrayList<Activity>();

        actList.add(context);
        Log.d(TAG, "테스트 로그	actLists start");
        for (int i = 0; i < actList.size(); i++) {
            String simpleName = CalendarUtils.actList.get(i).getClass().getSimpleName();
            Log.d(TAG, "테스트 로그	actLists:" + simpleName);
        }
        Log.d(TAG, "테스트 로그	actLists end");
    }

    //기존 Activity있으면 그것만 종료
    public static void removeExistActivity(String className) {
        if (CalendarUtils.actList != null) {
            // The loop walks backwards so that remove(i) only shifts entries that have already
            // been checked; every match is finished and removed, not just the first.
            for (int i = CalendarUtils.actList.size() - 1; i >= 0; i--) {
                // The match is on the simple class name, ignoring case, so two different classes
                // with the same simple name are both closed.
                if (CalendarUtils.actList.get(i).getClass().getSimpleName().equalsIgnoreCase(className)) {
                    CalendarUtils.actList.get(i).finish();
                    CalendarUtils.actList.remove(i);
                }
            }
        }
    }

    /**
     * Returns the largest rectangle with the width/height ratio that fits inside the view, centred
     * on the longer axis. Example: view 1000x500 with IMAGE_WIDTH x IMAGE_HEIGHT (ratio about
     * 1.382) gives viewRatio 2, so calWidth is about 691, ml about 154.5, and the rect is (154.5,
     * 0, 845.5, 500).
     */
    public static RectF getDefaultCropRect(float viewWidth, float viewHeight, float width, float height) {
        float idealRatio = width / height;
        float viewRatio = viewWidth / viewHeight;

        if (viewRatio > idealRatio) {           //가로 긴이미지
            float calWidth = idealRatio * viewHeight;
            float ml = (viewWidth - calWidth) / 2;
            return new RectF(ml, 0, calWidth + ml, viewHeight);
        } else {        //세로 긴이미지
            float calHeight = viewWidth / idealRatio;
            float mt = (viewHeight - calHeight) / 2;
            return new RectF(0, mt, viewWidth, calHeight + mt);
        }
    }

    /**
     * Builds a Glide bitmap request whose signature forms part of the cache key, so a changed
     * image is not served from a stale cache entry. Local images are keyed by path plus rotated
     * size and EXIF orientation, or else by path plus MediaStore modified date. Postcard images,
     * or a missing cursor, get the current time as key, so every call misses the cache.
     */
    public static RequestBuilder<Bitmap> getRequestBuilder_Path_Accurate(final Activity layoutActivity, String resizedPath, String originalPath, boolean isPostcard, boolean isEditMode, int width, int height) {
        RequestBuilder<Bitmap> mRequestBuilder;
        if (!isPostcard) {
            new RotateWH();
            RotateWH rotateWH = RotateWH.getRotateWH(layoutActivity, resizedPath);
            if (rotateWH != null) {     //rotateWH가 있는경우
                ObjectKey signature = new ObjectKey(resizedPath + rotateWH.w + rotateWH.h + rotateWH.orientationExif);
                mRequestBuilder = Glide.with(layoutActivity).asBitmap().signature(signature);
            } else {
                Cursor cursor = ContentResolverUtil.getImageCursor(layoutActivity, resizedPath);
                if (cursor != null) {
                    int modifiedDate_index = cursor.getColumnIndexOrThrow(MediaStore.Images.ImageColumns.DATE_MODIFIED);
                    String modifiedDate = cursor.getString(modifiedDate_index);

                    final ObjectKey objectKey = new ObjectKey(resizedPath + modifiedDate);      //수정일자로 key재지정해주기
                    mRequestBuilder = Glide.with(layoutActivity).asBitmap().signature(objectKey);

                    cursor.close();
                } else
                    mRequestBuilder = Glide.with(layoutActivity).asBitmap().signature(new ObjectKey(System.currentTimeMillis()));
            }
        }
        else{//postcard이미지는
            mRequestBuilder = Glide.with(layoutActivity).asBitmap().signature(new ObjectKey(System.currentTimeMillis()));
            // In edit mode a postcard loads from originalPath instead of resizedPath, but only
            // when originalPath is non-empty.
            if (isEditMode && !TextUtils.isEmpty(originalPath))
                resizedPath = originalPath;
        }

        // override fixes the decode size to width x height; load must come last so that the
        // signature and size apply to this path.
        mRequestBuilder = mRequestBuilder.override(width, height);
        mRequestBuilder = mRequestBuilder.load(resizedPath);
        return mRequestBuilder;
    }

    /**
     * For local files a missing orientation tag yields ORIENTATION_NORMAL. For postcards the image
     * is downloaded and the EXIF data is read from the stream, and a null body leaves
     * ORIENTATION_UNDEFINED. Network and file errors propagate as IOException. The call blocks, so
     * it must not run on the main thread.
     */
    public static int getExifOrientation(String imagePath, boolean isPostcard) throws IOException {
        int resultOrientation = ExifInterface.ORIENTATION_UNDEFINED;
        if (!isPostcard) {
            ExifInterface exifInterface = new ExifInterface(imagePath);
            resultOrientation = exifInterface.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
        } else {
            // The allowed-characters list keeps URL punctuation such as "/", ":", "?" and "%"
            // unencoded, so only other characters (for example spaces or non-ASCII names) are
            // percent-encoded.
            String encodeUrl = Uri.encode(imagePath, "@#&=*+-_.,:!?()/~'%");
            URL url = new URL(encodeUrl);
            OkHttpClient client = OKHttpUtils.getRetryOkHttpClient(10);
            Request request = new Request.Builder()
                    .url(url)
                    .build();
            InputStream inputStream = null;
            // try-with-resources closes the response, and with it the body stream, once the EXIF
            // data has been read.
            try (Response response = client.newCall(request).execute()) {
                ResponseBody responseBody = response.body();
                if (responseBody != null) {
                    inputStream = responseBody.byteStream();

                    ExifInterface exifInterface = new ExifInterface(inputStream);
                    resultOrientation = exifInterface.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
                }
            }
        }
        return resultOrientation;
    }

    /**
     * Converts a crop rectangle into the pixel space of a scaled image. changeRatio maps the crop
     * width onto tempViewImgWidth, and the longer original side is then capped at maxOverride.
     * Example: crop width 500, view width 1000 gives ratio 2; a 6000x4000 original becomes
     * 12000x8000, which exceeds 10000, so secondChange is about 0.833 and the result is
     * 10000x6667, with the mask rect scaled by both factors.
     */
    public static ChangeRatioData getImgRectOfMaxOverride(RectF cropRectF, float mOriginalInputWidth, float mOriginalInputHeight, float mOriginalWidth, float mOriginalHeight, float tempViewImgWidth, float tempViewImgHeight, int maxOverride) {
        float changeRatio = tempViewImgWidth / cropRectF.width();

        RectF changeImgMaskRectF = new RectF(cropRectF.left * changeRatio, cropRectF.top * changeRatio,
                cropRectF.right * changeRatio, cropRectF.bottom * changeRatio);

        float mOriginalWidth_Change = mOriginalWidth * changeRatio;
        float mOriginalHeight_Change = mOriginalHeight * changeRatio;

        float secondChange = 1;

        RectF resultImgMaskRectF;
        if (mOriginalWidth > mOriginalHeight) { //base: width
            if (mOriginalWidth_Change > maxOverride) {      //maxOverride넘으면 maxOverride로
                secondChange = maxOverride / mOriginalWidth_Change;
                mOriginalWidth_Change *= secondChange;
                mOriginalHeight_Change *= secondChange;

                resultImgMaskRectF = new RectF(changeImgMaskRectF.left * secondChange, changeImgMaskRectF.top * secondChange,
                        changeImgMaskRectF.right * secondChange, changeImgMaskRectF.bottom * secondChange);
            } else {
                resultImgMaskRectF = new RectF(changeImgMaskRectF.left, changeImgMaskRectF.top, changeImgMaskRectF.right, changeImgMaskRectF.bottom);
            }
        } else {    //base: height
            if (mOriginalHeight_Change > maxOverride) {
                secondChange = maxOverride / mOriginalHeight_Change;
                mOriginalWidth_Change *= secondChange;
                mOriginalHeight_Change *= secondChange;

                resultImgMaskRectF = new RectF(changeImgMaskRectF.left * secondChange, changeImgMaskRectF.top * secondChange,
                        changeImgMaskRectF.right * secondChange, changeImgMaskRectF.bottom * secondChange);
            } else {
                resultImgMaskRectF = new RectF(changeImgMaskRectF.left, changeImgMaskRectF.top, changeImgMaskRectF.right, changeImgMaskRectF.bottom);
            }
        }

        float tempViewImgWidth_change = 0, tempViewImgHeight_change = 0;

        // If the input width differs from the original width, the image is treated as rotated by
        // 90 degrees, so the view width and height are swapped. The mask rect and the original
        // sizes stay unswapped.
        if (mOriginalInputWidth == mOriginalWidth) {
            tempViewImgWidth_change = mOriginalWidth_Change;
            tempViewImgHeight_change = mOriginalHeight_Change;
        } else {    //방향바뀌었다면
            tempViewImgWidth_change = mOriginalHeight_Change;
            tempViewImgHeight_change = mOriginalWidth_Change;
        }

        Log.d(TAG, "");

        return new ChangeRatioData(tempViewImgWidth_change, tempViewImgHeight_change, mOriginalWidth_Change, mOriginalHeight_Change, resultImgMaskRectF, secondChange);
    }


    /**
     * Compares the event's x/y against the view's on-screen visible rect, so the event coordinates
     * must be in the same global space.
     */
    public static boolean isInView(View view, MotionEvent event) {
        Rect outRect = new Rect();
        view.getGlobalVisibleRect(outRect);
        return outRect.contains((int) event.getX(), (int) event.getY());
    }

    /**
     * Builds the rect from the view's position inside its parent, so the event coordinates must be
     * relative to that parent.
     */
    public static boolean isInEditView(View view, MotionEvent event) {
        int left = view.getLeft();
        int top = view.getTop();

        int width = view.getWidth();
        int height = view.getHeight();

        Rect outRect = new Rect(left, top, width + left, height + top);
        return outRect.contains((int) event.getX(), (int) event.getY());
    }

    /**
     * Loads the page background synchronously at the canvas size and draws it at its decoded size
     * from the origin. Glide's submit().get() blocks and must run off the main thread; load
     * failures surface as ExecutionException.
     */
    public static void drawBackgroundBgBitmap(Activity context, Canvas canvas, CalPageDto calPageDto) throws ExecutionException, InterruptedException {
        Bitmap tempPhotoBitmap;
        tempPhotoBitmap = Glide.with(context).asBitmap().override(canvas.getWidth(), canvas.getHeight()).load(calPageDto.calendarUrl).submit().get();
        BitmapUtils.drawBitmap(canvas, tempPhotoBitmap, new RectF(0, 0, tempPhotoBitmap.getWidth(), tempPhotoBitmap.getHeight()), null);
    }

    /**
     * Returns true if any item has a slot with no photo or a local photo file that no longer
     * exists. Such items lose their basket check and finished state, and a vanished file's slot is
     * cleared in place. The breaks leave only the current item's page and layout loops, so every
     * item is still visited and updated.
     */
    public static boolean isExistEmptyImage(ArrayList<CalEditItem> calEditItemArray) {
        boolean isExistEmptyPhoto = false;
        for (int i = 0; i < calEditItemArray.size(); i++) {
            CalEditItem calEditItem = calEditItemArray.get(i);
            boolean isItemEmptyPhoto = false;
            for (int j = 0; j < calEditItem.getPageArray().size(); j++) {
                CalPageDto calPageDto = calEditItem.getPageArray().get(j);
                for (int k = 0; k < calPageDto.getmLayoutLists().size(); k++) {
                    CalLayoutDto calLayoutDto = calPageDto.getmLayoutLists().get(k);
                    if (TextUtils.isEmpty(calLayoutDto.original_path)) {    //빈사진있으면
                        isItemEmptyPhoto = true;

                        calEditItem.setIsBasketCheck(false, true);
                        calEditItem.setEditFinish(false);   //완료없애기

                        break;
                    } else {
                        // Cloud photos skip the file check; only local paths are tested for
                        // existence.
                        if (calLayoutDto.isCloud() || new File(calLayoutDto.original_path).exists()) {

                        } else {
                            // Clears every photo field of the slot so that it is treated as empty
                            // from now on, in this scan and in later calls.
                            calLayoutDto.original_path = "";
                            calLayoutDto.cropRectStr = "0,0,0,0";
                            calLayoutDto.orderKind = 0;
                            calLayoutDto.photo_code = "";
                            calLayoutDto.setTakenDate(0);
                            calEditItem.setIsBasketCheck(false, true);
                            calEditItem.setEditFinish(false);   //완료없애기

                            isItemEmptyPhoto = true;
                            break;
                        }
                    }
                }

                if (isItemEmptyPhoto) {
                    break;
                }
            }

            if (isItemEmptyPhoto) {
                isExistEmptyPhoto = true;
            }
        }
        return isExistEmptyPhoto;
    }

    /**
     * When the ratio is exactly 1 the same instance is returned, so a caller that mutates the
     * result also mutates the argument in that case.
     */
    public static RectF scale(RectF rectF, float ratio) {
        if (ratio == 1.0f)
            return rectF;

        return new RectF(rectF.left * ratio, rectF.top * ratio, rectF.right * ratio, rectF.bottom * ratio);
    }

    /**
     * split treats the separator as a regular expression. At least four parts are required, and
     * extra parts are ignored. Example: "10,20,110,220" gives RectF(10, 20, 110, 220); "1,2,3"
     * gives null; a non-numeric part throws NumberFormatException.
     */
    public static RectF getRectF_of_RectFStr(String rectFStr, String split) {
        String[] splitArray = rectFStr.split(split);
        if (splitArray.length > 3) {
            float l = Float.parseFloat(splitArray[0]);
            float t = Float.parseFloat(splitArray[1]);
            float r = Float.parseFloat(splitArray[2]);
            float b = Float.parseFloat(splitArray[3]);

            return new RectF(l, t, r, b);
        } else
            return null;
    }

    public static String getDateFormatDot(int year, int month, int day) {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.YEAR, year);
        // month is 1-based here, while Calendar.MONTH is 0-based, hence the minus 1. Calendar is
        // lenient by default, so an out-of-range day rolls into the next month instead of failing.
        calendar.set(Calendar.MONTH, month - 1);
        calendar.set(Calendar.DAY_OF_MONTH, day);

        Date date = calendar.getTime();
        return getDotFormat().format(date);
    }

    public static SimpleDateFormat getDotFormat() {
        // A new formatter is created on each call because SimpleDateFormat is not thread-safe.
        return new SimpleDateFormat("yyyy.MM.dd", AndroidUtils.locale);
    }


    /**
     * Measures the line height of holiday text by rendering a short sample at TEXT_SIZE_HOLIDAY
     * with scale 1 and reading the bitmap height. Throws if no bitmap is produced, which makes
     * getMakeInitEditItem fail too.
     */
    public static int getHolidayTextHeight(Context context) throws Exception {
        TextViewHorizontal textView = new TextViewHorizontal(context);
        CalTextDto textDto = new CalTextDto();
        textDto.setfFontSize(TEXT_SIZE_HOLIDAY * 1f);
        textDto.setsText("테스트");
        textView.setTextBitmap(context, textDto, 1f, null, false);

        Bitmap textBitmap = textView.getOriginalBitmap();
        int holidayTextHeight;
        if (textBitmap != null) {
            holidayTextHeight = textBitmap.getHeight();
        } else {
            throw new Exception("기념일 높이 계산 실패");
        }

        return holidayTextHeight;
    }

    /**
     * True means the text does not fit: no item, no position for that day, or a rendered bitmap
     * taller than the day's text rect. False if rendering gives no bitmap. The text is laid out
     * inside the slot's rect, so only the height is compared.
     */
    public static boolean checkIsOutSchedule(Context context, CalEditItem calEditItem, CalTextDto calTextDto) {
        if (calEditItem == null)
            return true;
        CalTextPositionDto calTextPositionDto = calEditItem.getTextPositionDto(calTextDto.getYear(), calTextDto.getMonth(), calTextDto.getDayStr());
        if (calTextPositionDto == null)
            return true;

        TextViewHorizontal textView = new TextViewHorizontal(context);
        textView.setTextBitmap(context, calTextDto, 1f, calTextPositionDto.getTextRect(), false);

        Bitmap textBitmap = textView.getOriginalBitmap();
        if (textBitmap == null) {
            return false;
        }

        return calTextPositionDto.getTextRect().height() < textBitmap.getHeight();
    }

    /**
     * Width-only version: true when the required width is strictly greater than the available
     * width; equal widths fit.
     */
    public static boolean checkIsOutSchedule(float width, int requiredWidth) {
        return requiredWidth > width;
    }

    /**
     * Long screens get the taller edit height dimension and other screens the shorter one, both
     * passed through SizeUtilsNew.getW_SizeOfDimenResId.
     */
    public static int getEditViewHeight(CalEditActivity1 context, Point screenSize) {
        int editViewHeight;
        if (isLongDevice(screenSize)) {
            editViewHeight = SizeUtilsNew.getW_SizeOfDimenResId(context, R.dimen.calendar_edit_viewpager_layout_edit_height);
        } else {
            editViewHeight = SizeUtilsNew.getW_SizeOfDimenResId(context, R.dimen.calendar_edit_viewpager_layout_edit_height_short);
        }
        return editViewHeight;
    }

    /**
     * Same long-screen test as getBasketAdapterHeight, but with larger base sizes (220/170 instead
     * of 200/150).
     */
    public static int getBasketAdapterHeight_(Activity context) {
        Point screenSize = SizeUtilsNew.getScreenSize(context);
        int adapterViewHeight;
        if (isLongDevice(screenSize)) {
            adapterViewHeight = SizeUtilsNew.getW_Size(context, 220);
        } else {
            adapterViewHeight = SizeUtilsNew.getW_Size(context, 170);
        }
        return adapterViewHeight;
    }

    public static int getBasketAdapterHeight(Activity context) {
        Point screenSize = SizeUtilsNew.getScreenSize(context);
        int adapterViewHeight;
        if (isLongDevice(screenSize)) {
            adapterViewHeight = SizeUtilsNew.getW_Size(context, 200);
        } else {
            adapterViewHeight = SizeUtilsNew.getW_Size(context, 150);
        }
        return adapterViewHeight;
    }

    public static boolean isLongDevice(Activity context) {
        Point screenSize = SizeUtilsNew.getScreenSize(context);
        return isLongDevice(screenSize);
    }

    /**
     * Height over width above 1.77 counts as long. Example: 1080x1920 gives about 1.778, which is
     * long; 800x1280 gives 1.6, which is not. A portrait-sized Point is assumed; a landscape one
     * gives a ratio below 1.
     */
    public static boolean isLongDevice(Point screenSize) {
        float screenRatio = screenSize.y / (float) screenSize.x;
        return (screenRatio > 1.77f);
    }

    public static int getTextColor_NotWhite(Activity context, int textColor) {
        // Only exact opaque white is replaced by the grey resource; near-white colours pass
        // through unchanged.
        if (textColor == Color.WHITE)
            textColor = context.getResources().getColor(R.color.grey);
        return textColor;
    }

    /**
     * Takes the part before the first "/", splits it on literal dots (the backslashes escape the
     * regex dot), and parses the last piece. Example: a first segment ending in ".15" gives 15.
     * Without "/" the whole string is used, and a non-numeric last piece throws
     * NumberFormatException.
     */
    public static int getFrontDayOfDayStr(String dayStr) {
        String[] dayArray = dayStr.split(CalendarUtils.SPLIT_DAY);
        String[] splitYear_Month_Day = dayArray[0].split("\\.");
        String dayFront = splitYear_Month_Day[splitYear_Month_Day.length - 1];
        return Integer.parseInt(dayFront);
    }

    /**
     * The item code is the current time in milliseconds as a string. The holiday height is
     * computed first, so a measuring failure throws before any item is built.
     */
    public static CalEditItem getMakeInitEditItem(Activity activity, String responseCalendarJsonUrlStr, String goodsId, int startYear, int startMonth, ResponseMakeCalendar responseMakeCalendar) throws Exception {
        String editItemCode = System.currentTimeMillis() + "";
        int holidayTextHeight = getHolidayTextHeight(activity);

        CalEditItem calEditItem = new CalEditItem(responseCalendarJsonUrlStr, editItemCode, goodsId, startYear, startMonth, holidayTextHeight, responseMakeCalendar);
        calEditItem.setResponseCalendarJsonUrl(new ResponseCalendarJsonUrl(responseCalendarJsonUrlStr, goodsId));
        return calEditItem;
    }

    /**
     * Absolute tolerance of 0.01: 1.5 and 1.505 count as equal, 1.5 and 1.52 do not.
     */
    public static boolean isSameRatio(float ratio, float idealRatio) {

        float sub = Math.abs(ratio - idealRatio);

        return (sub < 0.01);
    }

    public static void setDropDownText(Activity activity, TextView textView) {
        SizeUtilsNew.setSizeH(activity, textView, 40);
        SizeUtilsNew.setTextSizeDp(activity, textView, 13f);
        SizeUtilsNew.setPadding(activity, textView, 10f, 10f, 10f, 10f);
    }

    /**
     * Draws one layout slot scaled by changedRatio. It returns silently if the slot has no rect.
     * MaskDataManager supplies the cropped bitmap and its placement. With drawNoImageBackground a
     * missing bitmap throws instead of drawing a placeholder. save/restore confine the rotation to
     * this slot.
     */
    public static void drawLayout(Activity context, Canvas canvas, CalLayoutDto calLayoutDto, float changedRatio, boolean isCropEdit, boolean drawNoImageBackground) throws Exception {
        final RectF cropRectF = calLayoutDto.getLayoutRectF();
        if (cropRectF == null)
            return;
        float mAngle = calLayoutDto.getAngle();

        Paint mPaintBitmap = new Paint();
        mPaintBitmap.setFilterBitmap(true);
        mPaintBitmap.setAntiAlias(true);

        MaskDataManager maskDataManager = new MaskDataManager(context, calLayoutDto, 0f,0f, 0f);
        // setData must run before getBitmap, which then reads the values it prepared for the same
        // ratio.
        maskDataManager.setData(changedRatio);
        Bitmap mBitmap = maskDataManager.getBitmap(changedRatio, isCropEdit);
        if (drawNoImageBackground && mBitmap == null) {
            throw new Exception("no Image");
        }
        if (mBitmap != null) {
            // The corner radius is stored in layout units, so it is scaled to the canvas the same
            // way as the rect.
            final float mViewBorderRound = calLayoutDto.getBorderRound() * changedRatio;
            Bitmap maskBitmap = mBitmap;
            if (mViewBorderRound != 0) {
                // Glide's pool get returns a cleared bitmap of the same size. An opaque rounded
                // rect is drawn on it first, and then SRC_IN keeps the photo only where that shape
                // is, which gives transparent corners.
                maskBitmap = Glide.get(context).getBitmapPool().get(mBitmap.getWidth(), mBitmap.getHeight(), Bitmap.Config.ARGB_8888);
                Canvas maskCanvas = new Canvas(maskBitmap);
                Paint maskPaint = new Paint();
                maskPaint.setFilterBitmap(true);

                maskCanvas.drawRoundRect(0, 0, mBitmap.getWidth(), mBitmap.getHeight(), mViewBorderRound, mViewBorderRound, maskPaint);

                Paint paint2 = new Paint();
                paint2.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
                BitmapUtils.drawBitmap(maskCanvas, mBitmap, 0, 0, paint2);
            }

            float xRatio = 1f;
            float targetZoomWidth = maskDataManager.viewImgMaskRectF.width();
            float targetZoomHeight = maskDataManager.viewImgMaskRectF.height();

            // xRatio is the decoded bitmap width over the view mask width. For example, a 500 px
            // bitmap for a 1000 px mask gives 0.5. The destination rect stays in view
            // coordinates, so the bitmap is scaled to fill it.
            if (targetZoomWidth != maskBitmap.getWidth()) {
                xRatio = (float) maskBitmap.getWidth() / targetZoomWidth;
            }

            final boolean isRotate = mAngle != 0f;
            canvas.save();

            if (isRotate) {
                // The pivot is the image centre offset by the slot's start position, so the photo
                // turns about its own centre, not the canvas origin.
                canvas.rotate(mAngle, maskDataManager.viewStartL + maskDataManager.viewImgCenterX, maskDataManager.viewStartT + maskDataManager.viewImgCenterY);
            }

            // The destination is the view mask size, not the bitmap size, so a bitmap decoded
            // smaller or larger is stretched to fill it.
            BitmapUtils.drawBitmap(canvas, maskBitmap, new RectF((maskDataManager.viewStartL), (maskDataManager.viewStartT),
                    ((maskDataManager.viewStartL) + targetZoomWidth),
                    ((maskDataManager.viewStartT) + targetZoomHeight)));

            canvas.restore();
        } else {
            canvas.save();
            // Without a bitmap the placeholder uses the layout rect scaled directly by
            // changedRatio.
            final RectF newMaskRectF = new RectF(cropRectF.left * changedRatio, cropRectF.top * changedRatio,
                    cropRectF.right * changedRatio, cropRectF.bottom * changedRatio);

            final boolean isRotate = mAngle != 0;
            if (isRotate) {
                canvas.rotate(mAngle, newMaskRectF.centerX(), newMaskRectF.centerY());
            }

            if (isCropEdit) {           //빈이미지 보여주는용도
                final float newMaskWidth_changedRatio = newMaskRectF.width();
                final float newMaskHeight_changedRatio = newMaskRectF.height();
                // The icon side is 20% of the smaller slot side. Example: a 300x200 slot gives 60
                // and 40, so a 40x40 icon at offset (130, 80) inside the slot. The targetWidth > 0
                // check skips slots too small for a 1 px icon.
                int targetWidth = (int) (newMaskWidth_changedRatio * 0.2f);
                int targetHeight = (int) (newMaskHeight_changedRatio * 0.2f);
                targetWidth = targetWidth < targetHeight ? targetWidth : targetHeight;
                if (targetWidth > 0) {
                    Bitmap addImageBitmap = getBitmapFromVectorDrawable(context, R.drawable.add_image_, targetWidth, targetWidth);
                    BitmapUtils.drawBitmap(canvas, addImageBitmap, (newMaskRectF.left) + (newMaskWidth_changedRatio - targetWidth) / 2, newMaskRectF.top + (newMaskHeight_changedRatio - targetWidth) / 2, null);

                }

                // In crop edit the rounded background drawable is drawn after the icon across the
                // whole slot; otherwise the plain no-image drawable is used. Both are skipped if
                // the resource cannot be loaded.
                Drawable bgItemDrawable = ResourcesCompat.getDrawable(context.getResources(), R.drawable.bg_edititem_round, null);
                if (bgItemDrawable != null) {
                    bgItemDrawable.setBounds(new Rect((int) newMaskRectF.left, (int) newMaskRectF.top, (int) newMaskRectF.right, (int) newMaskRectF.bottom));
                    bgItemDrawable.draw(canvas);
                }

            } else {
                final Drawable mBackgroundViewDrawable = ResourcesCompat.getDrawable(context.getResources(), R.drawable.bg_layout_item_noimage, null);
                if (mBackgroundViewDrawable != null) {
                    mBackgroundViewDrawable.setBounds(new Rect((int) newMaskRectF.left, (int) newMaskRectF.top, (int) newMaskRectF.right, (int) newMaskRectF.bottom));
                    mBackgroundViewDrawable.draw(canvas);
                }
            }
            canvas.restore();
        }
    }

    /**
     * Renders any drawable, vector or not, into a new ARGB_8888 bitmap of the given size. Returns
     * null if the resource is not found. Bitmap.createBitmap throws on a zero or negative size, so
     * callers must pass positive sizes.
     */
    public static Bitmap getBitmapFromVectorDrawable(Context context, int drawableId, int vectorWidth, int vectorHeight) {
        Drawable drawable = ContextCompat.getDrawable(context, drawableId);
        if (drawable == null)
            return null;

        drawable.setBounds(0, 0, vectorWidth, vectorHeight);
        Bitmap bitmap = Bitmap.createBitmap(vectorWidth,
                vectorHeight, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.draw(canvas);
        return bitmap;
    }

    /**
     * Maps angles in [-180, 0) into [180, 360). Example: -90 becomes 270. Values below -180, such
     * as -200, and all non-negative values are returned unchanged.
     */
    public static float adjustAngle(float angle) {
        if (angle < 0 && angle >= -180) {
            angle += 360;

        }
        return angle;
    }

    //회전값에 따라 orientation(0~7) 변환, 알수없으면 -1
    public static int getChangeOrientation(int rotation, int orientation) {
        // Rotate cycles 0→3→1→2→0 and 4→7→5→6→4, so four rotations give back the start value. Each
        // flip swaps values in pairs (horizontal 0↔4, 1↔5, 2↔7, 3↔6; vertical 0↔5, 1↔4, 2↔6, 3↔7),
        // so applying the same flip twice is a no-op.
        switch (rotation) {
            case CalLayoutDto.UI_IMAGE_ORIENTATION_TYPE_ROTATE:
                switch (orientation) {
                    case 0:
                        return 3;
                    case 1:
                        return 2;
                    case 2:
                        return 0;
                    case 3:
                        return 1;
                    case 4:
                        return 7;
                    case 5:
                        return 6;
                    case 6:
                        return 4;
                    case 7:
                        return 5;
                    default:
                        return -1;
                }
            case CalLayoutDto.UI_IMAGE_ORIENTATION_TYPE_FLIP_HORI:
                switch (orientation) {
                    case 0:
                        return 4;
                    case 1:
                        return 5;
                    case 2:
                        return 7;
                    case 3:
                        return 6;
                    case 4:
                        return 0;
                    case 5:
                        return 1;
                    case 6:
                        return 3;
                    case 7:
                        return 2;
                    default:
                        return -1;
                }
            case CalLayoutDto.UI_IMAGE_ORIENTATION_TYPE_FLIP_VERTI:
                switch (orientation) {
                    case 0:
                        return 5;
                    case 1:
                        return 4;
                    case 2:
                        return 6;
                    case 3:
                        return 7;
                    case 4:
                        return 1;
                    case 5:
                        return 0;
                    case 6:
                        return 2;
                    case 7:
                        return 3;
                    default:
                        return -1;
                }
            default:
                return -1;
        }
    }

    public static boolean isInBoundary(Object calLayoutDto, View imageView, float imgWidth, float imgHeight, MotionEvent event) {
        return true;
    }
}
