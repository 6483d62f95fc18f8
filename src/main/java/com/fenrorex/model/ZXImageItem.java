/*
 * Holds one photo for a picker grid. It is built from a device gallery row read from a MediaStore
 * cursor, from a cloud order entry, from a painting entry matched in a fetched list, or as a title
 * row that only carries a date. The constructors branch on orderKind to choose the source and set
 * imageStorageType, which later drives the file-name check in setIsNormal. Capture and added times
 * pass through setters that store them as millisecond strings, so the getters can parse them back
 * and millToDateDay can format them.
 */
package com.fenrorex.model;

import android.app.Activity;
import android.database.Cursor;
import android.graphics.BitmapFactory;
import android.provider.MediaStore;
import android.text.TextUtils;

import com.fenrorex.R;
import com.fenrorex._6_collage.model.CollagePictureItem;
import com.fenrorex.data.RequestPaintingImageLists;
import com.fenrorex.network.response.ResponsePaintingImageList;
import com.fenrorex.utils.utils.AndroidUtils;
import com.fenrorex.utils.utils.ContentResolverUtil;

import java.io.Serializable;
import java.sql.Timestamp;
import java.text.SimpleDateFormat;
import java.util.Objects;

public class ZXImageItem implements Serializable {
    private String TAG = "ZXImageItem";

    // 0: 기기, 1: 클라우드 원본, 2: 클라우드 아카이브
    public int imageStorageType;
    /**
     * MediaStore row id for device images; it stays 0 for cloud and painting items unless copy()
     * sets it.
     */
    public long id;
    public String displayName;
    public String filePath;
    public String thumbnailPath;
    public long fileSize;
    public String dateTime;

    /**
     * Capture time as a string of milliseconds, "0" when unknown; the setters write it and
     * getTakenDateTime parses it back, so it must hold digits only.
     */
    public String takenDateTime;
    /**
     * Added time, kept in the same millisecond-string form as takenDateTime; "0" means none.
     */
    public String dateAdded;
    /**
     * Year/month/day display text that millToDateDay builds from takenDateTime.
     */
    public String takenDateTimeConv;
    public int width;
    public int height;
    public int orientationDegree;
    public int orientationExif;
    public String photoCode;
    public String host;
    public String interiorCode;
    /**
     * Holds the MediaStore _ID column read as a string, not a full URI.
     */
    public String localThumbUri;
    public int storageRecentAddSort;

    public boolean isChecked;

    /**
     * 그리드 뷰 상단에 나타나는 날짜 텍스트에 대한 구분 플래그
     */
    public boolean isTitle = false;

    public boolean isNormalPic = true;

    /**
     * Source kind: the order-entry constructor reads 2, 4 and 7, setCursorDefaultData forces 1 and
     * setPaint forces 4.
     */
    public int orderKind;

    public boolean isBasket;
    public boolean isPainting;
    public String albumId;
    public String is_collage;

    public ZXImageItem() {
        isTitle = false;
        dateAdded = "0";
        isNormalPic = true;
        isBasket = false;
        isPainting = false;
    }

    /**
     * Builds an item from an order entry: orderKind 4 or 7 is treated as a painting, 2 as a cloud
     * original, and anything else as a device file looked up through a gallery cursor; exceptions
     * from the gallery path reach the caller.
     */
    public ZXImageItem(Activity activity, FineItem zxFine) throws Exception {
        isTitle = false;
        dateAdded = "0";
        isNormalPic = true;
        isBasket = false;
        isPainting = false;
        setOriginalPath(zxFine.getOriginal_path());
        setThumbnailPath(zxFine.getFileThumb());
        orderKind = zxFine.orderKind;
        isChecked = true;       // 체크 표시 기본값 on

        // The paths from the order entry stay unless a list entry with the same interior code is
        // found; setPaint then replaces them and sets orderKind to 4, so an entry of kind 7 ends
        // as 4.
        if (zxFine.orderKind == 7 || zxFine.orderKind == 4) {
            imageStorageType = 2;
            ResponsePaintingImageList responsePaintingImage = RequestPaintingImageLists.getPaintingImage();
            for (int idx = 0; idx < responsePaintingImage.data.length; idx++) {
                if (responsePaintingImage.data[idx].interriorCode.equals(zxFine.interiorCode)) {
                    setPaint(responsePaintingImage.data[idx]);
                    break;
                }
            }
        } else if (zxFine.orderKind == 2) {
            imageStorageType = 1;
            setWidth((int) zxFine.getImageWidth());
            setHeight((int) zxFine.getImageHeight());
            setThumbnailPath(zxFine.getFileThumb());
            setOriginalPath(zxFine.fileOriginal);
            photoCode = zxFine.photoCode;
        } else {
            // The finally block closes the cursor even when setCursorDefaultData throws, and
            // setCursorDefaultData resets orderKind to 1.
            final Cursor cursor_inGallery = ContentResolverUtil.getImageCursor(activity, zxFine.fileOriginal);
            try {
                setCursorDefaultData(activity, cursor_inGallery);
            } finally {
                if (cursor_inGallery != null) {
                    cursor_inGallery.close();
                }
            }
        }
    }

    /**
     * Builds a date header row; the date is normalised to milliseconds before conversion, so
     * "1700000000" is stored as "1700000000000" and formats correctly.
     */
    public ZXImageItem(Activity activity, String takenDate) {
        // 그리드 뷰 상단에 나타나는 날짜 텍스트를 위한 구분 플래그
        isTitle = false;
        dateAdded = "0";
        isNormalPic = true;
        isBasket = false;
        isPainting = false;
        setTakenDateTime(takenDate);
        setTakenDateTimeConv(activity, takenDateTime);
        // isTitle was cleared with the other defaults above and becomes true only here.
        isTitle = true;
        isChecked = false;  // 타이틀 항목은 체크되지 않음
    }

    public void setWidth(int size) {
        width = size;
    }

    public void setHeight(int size) {
        height = size;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    /**
     * Copies a painting entry into this item; filesize goes through Integer.parseInt, so non-digit
     * text or a value beyond int range throws NumberFormatException, while an empty value leaves
     * fileSize unchanged.
     */
    public void setPaint(ResponsePaintingImageList.ResponsePaintingImageListData mData) {
        imageStorageType = 2;
        setDateTime(mData.date);
        filePath = mData.original_path;
        thumbnailPath = mData.slide_path;
        setWidth(mData.wpixel);
        setHeight(mData.hpixel);
        orderKind = 4;
        isPainting = true;
        photoCode = mData.pcode;
        interiorCode = mData.interriorCode;
        if (!TextUtils.isEmpty(mData.filesize)) {
            fileSize = Integer.parseInt(mData.filesize);
        }
    }

    public void setChecked(boolean check) {
        isChecked = check;
    }

    public void setOriginalPath(String path) {
        // Null becomes an empty string so later path calls need no null check.
        filePath = Objects.requireNonNullElse(path, "");
    }

    public String getOriginal_path() {
        // The getter also guards against null because copy() and direct field writes skip the
        // setter.
        return Objects.requireNonNullElse(filePath, "");
    }

    public String getThumb_path() {
        return Objects.requireNonNullElse(thumbnailPath, "");
    }

    public void setThumbnailPath(String path) {
        thumbnailPath = Objects.requireNonNullElse(path, "");
    }

    public void setDateTime(String date) {
        this.dateTime = date;
    }

    /**
     * True only when a positive capture time was stored; "0" or empty counts as not taken.
     */
    public boolean isTaken() {
        return getTakenDateTime() > 0;
    }

    public long getTakenDateTime() {
        if (TextUtils.isEmpty(takenDateTime)) {
            return 0;
        } else {
            // Throws NumberFormatException if the field was assigned non-digit text directly
            // instead of through a setter.
            return Long.parseLong(takenDateTime);
        }
    }

    public void setTakenDateTime(String takenDateTime) {
        // Empty, "0" and unparsable strings all collapse to 0 through the long overload.
        if (!TextUtils.isEmpty(takenDateTime) && !takenDateTime.equals("0")) {
            try {
                setTakenDateTime(Long.parseLong(takenDateTime));
            } catch (Exception e) {
                setTakenDateTime(0);
            }
        } else {
            setTakenDateTime(0);
        }
    }

    public void setTakenDateTime(long takenDateTime) {
        // The digit count is 1 + floor(log10(v)): 1700000000 gives 10.23, cast to 10, so it is
        // treated as seconds and stored as 1700000000000, while a 13-digit value gives 13 and is
        // kept; any value of 10 digits or fewer is multiplied by 1000.
        if (takenDateTime <= 0)
            this.takenDateTime = String.valueOf(0);
            // 기본 초 단위 타임스탬프의 길이는 10. 13자리(밀리초)로 변환.
        else if ((int)(1 + Math.log10(takenDateTime)) <= 10)
            this.takenDateTime = String.valueOf(takenDateTime * 1000);
        else
            this.takenDateTime = String.valueOf(takenDateTime);
    }

    public long getDateAdded() {
        if (TextUtils.isEmpty(dateAdded))
            return 0;
        else
            return Long.parseLong(dateAdded);
    }

    public void setDateAdded(String dateAdded) {
        if (!TextUtils.isEmpty(dateAdded) && !dateAdded.equals("0")) {
            try {
                setDateAdded(Long.parseLong(dateAdded));
            } catch (Exception e) {
                setDateAdded(0);
            }
        } else {
            setDateAdded(0);
        }
    }

    /**
     * Same scaling as the taken-time setter, so seconds and milliseconds both end as milliseconds.
     */
    public void setDateAdded(long dateAdded) {
        if (dateAdded <= 0)
            this.dateAdded = String.valueOf(0);
            // 기본 초 단위 타임스탬프의 길이는 10. 13자리(밀리초)로 변환.
        else if ((int)(1 + Math.log10(dateAdded)) <= 10)
            this.dateAdded = String.valueOf(dateAdded * 1000);
        else
            this.dateAdded = String.valueOf(dateAdded);
    }

    /**
     * Zero or negative input returns the no-date string; otherwise the date is formatted in the
     * JVM default time zone, and year, month and day are rejoined with their resource suffixes and
     * spaces, keeping leading zeros such as "05".
     */
    public String millToDateDay(Activity activity, long mill) {
        if (mill <= 0) return activity.getResources().getString(R.string.nodate);

        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", AndroidUtils.locale);
        String tmp = format.format(new Timestamp(mill));

        // Indexing up to strDs[2] relies on the pattern yielding three dash-separated parts.
        String[] strDs = tmp.split("-");

        String year = strDs[0];
        String mon = strDs[1];
        String day = strDs[2];

        return year +
                activity.getResources().getString(R.string.year)
                + " " + mon +
                activity.getResources().getString(R.string.month)
                + " " + day +
                activity.getResources().getString(R.string.day);
    }

    /**
     * A null, empty or unparsable string leaves 0, which millToDateDay turns into the no-date
     * text.
     */
    public void setTakenDateTimeConv(Activity activity, String mill) {
        long _mill = 0;
        try {
            if (!TextUtils.isEmpty(mill)) {
                _mill = Long.parseLong(mill);
            }
        } catch (Exception e) {

        }

        takenDateTimeConv = millToDateDay(activity, _mill);
    }

    public void setIsNormal() {
        // Reset first so a repeated call re-evaluates from scratch; every later check can only
        // clear the flag.
        isNormalPic = true;
        // This local shadows the field, so the field keeps the display name read from the cursor.
        String displayName = "";
        switch (imageStorageType) {
            case 0:
                // 기기 내부의 이미지 파일명 체크
                displayName = AndroidUtils.getPureFileName(getOriginal_path());
                String ext = AndroidUtils.getFileExt(getOriginal_path());
                if (AndroidUtils.unableExtPhoto(ext)) {
                    isNormalPic = false;
                }
                break;
            case 1:
            case 2:
                // Cloud paths are URLs, so the file name is cut from the URL before the base name
                // and extension are taken.
                String fileName = AndroidUtils.getFileNameFromWebUrl(getOriginal_path());
                displayName = AndroidUtils.getPureFileName(fileName);
                ext = AndroidUtils.getFileExt(fileName);
                if (AndroidUtils.unableExtPhoto(ext)) {
                    isNormalPic = false;
                }
                break;
            default:
                // Unknown storage types are never treated as normal pictures.
                isNormalPic = false;
                break;
        }

        if (TextUtils.isEmpty(displayName)) {
            isNormalPic = false;
        }
    }

    public void setCursorDate_inGallery(Cursor cInGallery) {
        // Any failure, such as a missing column, is swallowed and leaves both dates as they were.
        try {
            long cursor_taken = AndroidUtils.getLongCursor(cInGallery.getString(cInGallery.getColumnIndexOrThrow(MediaStore.Images.ImageColumns.DATE_TAKEN)));
            long cursor_modified = AndroidUtils.getLongCursor(cInGallery.getString(cInGallery.getColumnIndexOrThrow(MediaStore.Images.ImageColumns.DATE_MODIFIED)));
            long cursor_added = AndroidUtils.getLongCursor(cInGallery.getString(cInGallery.getColumnIndexOrThrow(MediaStore.Images.ImageColumns.DATE_ADDED)));

            // Fallback order is taken, then added, then modified; MediaStore gives added and
            // modified in seconds, and setTakenDateTime scales 10-digit values, so every branch
            // stores milliseconds.
            if (cursor_taken > 0) {
                setTakenDateTime(cursor_taken);
            } else {
                if (cursor_added > 0) {
                    setTakenDateTime(cursor_added);
                } else {
                    if (cursor_modified > 0) {
                        setTakenDateTime(cursor_modified);
                    } else {
                        setTakenDateTime(0);
                    }
                }
            }
            // dateAdded always comes from the added column, whichever time became the capture
            // date.
            setDateAdded(cursor_added);

        } catch (Exception e) {
        }
    }

    /**
     * Returns the raw taken value without seconds scaling and without changing this item; returns
     * -1 if reading fails.
     */
    public long getCursorDate_inBasket(Cursor cInGallery) {

        try {
            return AndroidUtils.getLongCursor(cInGallery.getString(cInGallery.getColumnIndexOrThrow(MediaStore.Images.ImageColumns.DATE_TAKEN)));
        } catch (Exception e) {
            return -1;
        }
    }


    public void setOrientationDegree(int degree) {
        orientationDegree = degree;
    }

    /**
     * Fills the item from the cursor's current row; the cursor must sit on a row that has every
     * listed column, or the Cursor call throws and the exception reaches the caller.
     */
    public void setCursorDefaultData(Activity activity, Cursor cInGallery) throws Exception {
        id = cInGallery.getLong(cInGallery.getColumnIndexOrThrow(MediaStore.Images.ImageColumns._ID));
        imageStorageType = 0;
        displayName = cInGallery.getString(cInGallery.getColumnIndexOrThrow(MediaStore.Images.ImageColumns.DISPLAY_NAME));
        setOriginalPath(cInGallery.getString(cInGallery.getColumnIndexOrThrow(MediaStore.Images.ImageColumns.DATA)));
        fileSize = cInGallery.getLong(cInGallery.getColumnIndexOrThrow(MediaStore.Images.ImageColumns.SIZE));
        width = cInGallery.getInt(cInGallery.getColumnIndexOrThrow(MediaStore.Images.ImageColumns.WIDTH));
        height = cInGallery.getInt(cInGallery.getColumnIndexOrThrow(MediaStore.Images.ImageColumns.HEIGHT));
        // The same _ID column as id, stored here as text.
        localThumbUri = cInGallery.getString(cInGallery.getColumnIndexOrThrow(MediaStore.Images.ImageColumns._ID));
        // inJustDecodeBounds reads only the header and allocates no pixels; if decoding fails,
        // BitmapFactory reports -1 for both sizes.
        if (width == 0 || height == 0) {
            // 크기 정보가 없으면 파일 헤더에서 직접 읽음
            BitmapFactory.Options bo = new BitmapFactory.Options();
            bo.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(getOriginal_path(), bo);
            width = bo.outWidth;
            height = bo.outHeight;
        }

        setOrientationDegree(cInGallery.getInt(cInGallery.getColumnIndexOrThrow(MediaStore.Images.ImageColumns.ORIENTATION)));

        // Order matters: the dates must be set before the display text is built from
        // takenDateTime, and setIsNormal needs imageStorageType 0 and filePath set above.
        setCursorDate_inGallery(cInGallery);
        setTakenDateTimeConv(activity, takenDateTime);
        setIsNormal();

        // Overrides any orderKind set earlier, such as the value copied in the order-entry
        // constructor.
        orderKind = 1;
    }

    /**
     * Copies field by field with direct assignment, so nulls from the source stay null; isBasket
     * is always cleared, and isPainting, is_collage, localThumbUri and storageRecentAddSort keep
     * this item's values.
     */
    public void copy(CollagePictureItem item) {
        this.id = item.id;
        this.imageStorageType = item.imageStorageType;

        this.displayName = item.displayName;

        this.filePath = item.filePath;
        this.thumbnailPath = item.thumbnailPath;

        this.fileSize = item.fileSize;
        this.isChecked = item.isChecked;
        this.setDateTime(item.dateTime);
        this.takenDateTime = item.takenDateTime;
        this.takenDateTimeConv = item.takenDateTimeConv;

        this.width = item.width;
        this.height = item.height;
        this.orientationDegree = item.orientationDegree;
        this.orientationExif = item.orientationExif;

        this.photoCode = item.photoCode;
        this.host = item.host;
        this.interiorCode = item.interiorCode;
        this.orderKind = item.orderKind;
        this.dateAdded = item.dateAdded;
        this.albumId = item.albumId;

        this.isTitle = item.isTitle;
        this.isNormalPic = item.isNormalPic;
        this.isBasket = false;
    }
}
