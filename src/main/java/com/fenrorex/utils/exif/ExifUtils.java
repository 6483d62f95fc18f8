/*
 * Reads image EXIF metadata: an upload rotation angle, a "lat,long" GPS string, and the capture
 * date and orientation that it writes into ZXImageItem or PictureDto models. The date comes from
 * DateTimeOriginal first and from the XMP CreateDate only when that yields nothing. The instance
 * methods change the model they are given and catch their own exceptions. setExif_Date_RotateWH
 * runs setExif_Date and then RotateWH.setImageRotateWH, so the second call's width, height and
 * orientation overwrite the first.
 */
package com.fenrorex.utils.exif;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;

import androidx.exifinterface.media.ExifInterface;

import com.fenrorex._5_calendar.data.PictureDto;
import com.fenrorex.model.ZXImageItem;
import com.fenrorex.utils.PhotoUtils;
import com.fenrorex.utils.utils.AndroidUtils;
import com.fenrorex.utils.utils.FormatterUtil;
import com.fenrorex.utils.utils.ZXGlideTransformation;
import com.fenrorex.utils.xml_parse.XmpParse;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class ExifUtils {
    private static String TAG = "ExifUtils";

    //////////////////////////////////////////////////////////////////////////
    // 업로드용 회전 각도.
    // isUploadRotate면 좌우반전이 섞인 방향(4,5,7)도 회전 각도에 포함한다.
    //////////////////////////////////////////////////////////////////////////
    public static int getExifUploadRotate(ExifInterface exif, boolean isUploadRotate) {
        // A null exif, or an orientation tag that is missing or unmatched, gives 0.
        if (exif == null) return 0;

        int rotate = 0;
        int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, 0);
        // With isUploadRotate, each mirrored code is grouped with a rotation: 4 with 3 gives 180,
        // 5 with 6 gives 270, and 7 with 8 gives 90. Without it, orientation 5 gives 0 but with it
        // gives 270.
        if (isUploadRotate) {
            if (orientation == 3 || orientation == 4)
                rotate = 180;
            else if (orientation == 6 || orientation == 5)
                rotate = 270;
            else if (orientation == 8 || orientation == 7)
                rotate = 90;
        } else {
            if (orientation == 3)
                rotate = 180;
            else if (orientation == 6)
                rotate = 270;
            else if (orientation == 8)
                rotate = 90;
        }
        return rotate;
    }

    public static String getGPS(String path) throws IOException {
        // The ExifInterface constructor can throw IOException for an unreadable path, and this
        // overload passes that exception to the caller.
        ExifInterface exif = new ExifInterface(path);
        String exifLocation = getExifLocation(exif);
        Log.d(TAG, "Asdf");
        return exifLocation;
    }

    public static String getGPS(ExifInterface exif) {
        String exifLocation = getExifLocation(exif);
        Log.d(TAG, "Asdf");
        return exifLocation;
    }

    //////////////////////////////////////////////////////////
    // getExifLocation
    // "위도,경도" 문자열 반환. (이름은 getExifLocation지만 Location클래스를 쓰지 않는다)
    //////////////////////////////////////////////////////////
    public static String getExifLocation(ExifInterface exif) {
        String locationExif = "";
        try {
            // The result joins the two doubles with a comma, for example "37.5,127.0". It stays ""
            // when getLatLong returns null or throws.
            double[] latLong = exif.getLatLong();
            if (latLong != null && latLong.length > 1)
                locationExif = latLong[0] + "," + latLong[1];
        } catch (Exception e) {
            e.printStackTrace();
        }
        return locationExif.length() > 0 ? locationExif : "";
    }

    public void setExif_Date(ExifInterface exif, ZXImageItem model) {
        long dateTimeMillis = 0;
        boolean isCymera = false;
        try {
            String software = exif.getAttribute(ExifInterface.TAG_SOFTWARE);
            // The Software tag is compared to CYMERA ignoring case. A match skips both date
            // sources, so the model's date is set to "".
            isCymera = software != null && software.equalsIgnoreCase("CYMERA");
        } catch (Exception e) {
            e.printStackTrace();
        }

        // CYMERA로 저장된 사진은 촬영일을 읽지 않음
        if (!isCymera) {
            try {
                if (exif.hasAttribute(ExifInterface.TAG_DATETIME_ORIGINAL)) {
                    String dateTime = exif.getAttribute(ExifInterface.TAG_DATETIME_ORIGINAL);
                    // The EXIF date pattern is "yyyy:MM:dd HH:mm:ss" with the app's locale. A
                    // parse failure resets the value to 0, which lets the XMP fallback run.
                    @SuppressLint("SimpleDateFormat") SimpleDateFormat formatter = new SimpleDateFormat("yyyy:MM:dd HH:mm:ss", AndroidUtils.locale);
                    if (dateTime != null) {
                        Date date = formatter.parse(dateTime);
                        if (date != null)
                            dateTimeMillis = date.getTime();
                    }
                }
            } catch (Exception e) {
                dateTimeMillis = 0;
            }

            try {
                // The XMP CreateDate is tried only when no DateTimeOriginal value was parsed. Its
                // exceptions are ignored and the value stays as it was.
                if (dateTimeMillis == 0 && exif.hasAttribute("Xmp")) {
                    byte[] xmp = exif.getAttributeBytes("Xmp");
                    if (xmp != null) {
                        String value = XmpParse.getValue(xmp, "xmp:CreateDate");
                        dateTimeMillis = new FormatterUtil().xmpDateToMill(value);
                    }
                }
            } catch (Exception e) {
                // XMP 날짜를 읽지 못하면 무시
            }
        }

        // The date is cleared before it is written, so a model from an earlier call doesn't keep
        // an old date when this image has none or formatting fails.
        model.setDateTime("");
        if (dateTimeMillis > 0) {
            try {
                model.setDateTime(PhotoUtils.getDateTimeFormat(dateTimeMillis));
            } catch (Exception e) {
                // 날짜 형식 변환 실패 시 빈 값 유지
            }
        }

        // Orientation is read even for CYMERA images and defaults to ORIENTATION_NORMAL. The
        // degree is derived from that stored code.
        model.orientationExif = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
        model.setOrientationDegree(ZXGlideTransformation.convertOrientationExifIntToDegree(model.orientationExif));
    }

    public void setExifInfo(PictureDto model) {
        try {
            // An empty original path returns early and leaves the model unchanged.
            if (TextUtils.isEmpty(model.getOriginal_path()))
                return;

            if (model.isCloud()) {
                // Cloud items are not opened. Their dateAdded is copied only when positive,
                // otherwise the taken date is left as it was.
                if (model.getDateAdded() > 0)
                    model.setTakenDateTime(model.dateAdded);
            } else {
                // If this constructor throws, the outer catch logs it and leaves the model's date
                // and orientation untouched.
                ExifInterface exifInterface = new ExifInterface(model.getOriginal_path());

                long dateMillis = 0;
                try {
                    // 1. DateTimeOriginal
                    if (exifInterface.hasAttribute(ExifInterface.TAG_DATETIME_ORIGINAL))
                        dateMillis = FormatterUtil.ExifDateToMill(exifInterface.getAttribute(ExifInterface.TAG_DATETIME_ORIGINAL));
                } catch (Exception e) {
                    e.printStackTrace();
                }

                try {
                    // 2. xmp
                    if (dateMillis == 0 && exifInterface.hasAttribute("Xmp")) {
                        byte[] xmp = exifInterface.getAttributeBytes("Xmp");
                        if (xmp != null) {
                            String value = XmpParse.getValue(xmp, "xmp:CreateDate");
                            if (value != null) dateMillis = new FormatterUtil().xmpDateToMill(value);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // The taken date is stored as epoch milliseconds in a String, or "" when neither
                // source gave a positive value.
                if (dateMillis > 0)
                    model.setTakenDateTime(String.valueOf(dateMillis));
                else
                    model.setTakenDateTime("");

                try {
                    model.orientationExif = exifInterface.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
                    model.setOrientationDegree(ZXGlideTransformation.convertOrientationExifIntToDegree(model.orientationExif));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setExif_Date_RotateWH(Activity activity, ZXImageItem model) {
        try {
            // If the file can't be opened, both steps are skipped and the model keeps its earlier
            // values.
            ExifInterface exif = new ExifInterface(model.getOriginal_path());
            setExif_Date(exif, model);
            RotateWH.setImageRotateWH(activity, model);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

}
