/*
 * Image item for the trade-card flow that extends ZXImageItem with a uniqueId and exposes
 * accessors over its inherited fields. It can produce a fresh copy of itself, or overwrite its own
 * fields from any ZXImageItem so that images picked elsewhere become this type. isNetwork and
 * getPhotoCode derive their values from the inherited orderKind and photoCode.
 */
package com.fenrorex._8_tradecard.model;

import android.text.TextUtils;

import com.fenrorex.model.ZXImageItem;

import java.io.Serializable;

public class TradePictureItem extends ZXImageItem implements Serializable {

    /**
     * Declared only here, so neither copy method carries it over; callers set it separately
     * through setUniqueId.
     */
    public String uniqueId;

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }
    public void setOrientationExif(int orientationExif) {
        this.orientationExif = orientationExif;
    }
    public void setImageDate(String imageDate) {
    }
    public void setUniqueId(String uniqueId) {
        this.uniqueId = uniqueId;
    }
    public void setOrderKind(int orderKind) {
        this.orderKind = orderKind;
    }
    public void setFileSize(int fileSize) {
        this.fileSize = fileSize;
    }
    public void setPhotoCode(String photoCode) {
        this.photoCode = photoCode;
    }
    public void setAlbumId(String albumId) {
        this.albumId = albumId;
    }

    public String getFilePath() {
        return filePath;
    }
    public String getThumbnailPath() {
        return thumbnailPath;
    }
    public int getOrientationExif() {
        return orientationExif;
    }
    public int getOrderKind() {
        return orderKind;
    }
    public String getPhotoCode() {
        // Turns a null or empty photoCode into an empty string, so callers can concatenate or
        // compare without a null check.
        if (TextUtils.isEmpty(photoCode)) {
            return "";
        }
        return photoCode;
    }
    public String getAlbumId() {
        return albumId;
    }
    /** orderKind 2 : 팝스(서버) 이미지 */
    public boolean isNetwork() {
        return orderKind == 2;
    }


    /**
     * Builds a new instance and copies the listed inherited fields one by one, with
     * orientationDegree going through its setter instead of direct assignment. A field added to
     * ZXImageItem is not copied until it is listed here and in copy(ZXImageItem).
     */
    public TradePictureItem copy() {
        TradePictureItem copy = new TradePictureItem();
        copy.id = this.id;
        copy.imageStorageType = this.imageStorageType;
        copy.displayName = this.displayName;
        copy.filePath = this.filePath;
        copy.thumbnailPath = this.thumbnailPath;
        copy.fileSize = this.fileSize;
        copy.isChecked = this.isChecked;
        copy.dateTime = this.dateTime;
        copy.width = this.width;
        copy.height = this.height;
        copy.setOrientationDegree(this.orientationDegree);
        copy.orientationExif = this.orientationExif;
        copy.photoCode = this.photoCode;
        copy.host = this.host;
        copy.orderKind = this.orderKind;
        copy.takenDateTime = this.takenDateTime;
        copy.takenDateTimeConv = this.takenDateTimeConv;
        copy.albumId = this.albumId;
        copy.isTitle = this.isTitle;
        copy.dateAdded = this.dateAdded;
        copy.isNormalPic = this.isNormalPic;
        copy.isBasket = this.isBasket;
        return copy;
    }

    /**
     * Overwrites this instance's inherited fields from the given item, in the same order as
     * copy(). The argument must not be null, because its fields are read directly.
     */
    public void copy(ZXImageItem zxImageItem) {
        this.id = zxImageItem.id;
        this.imageStorageType = zxImageItem.imageStorageType;
        this.displayName = zxImageItem.displayName;
        this.filePath = zxImageItem.filePath;
        this.thumbnailPath = zxImageItem.thumbnailPath;
        this.fileSize = zxImageItem.fileSize;
        this.isChecked = zxImageItem.isChecked;
        this.dateTime = zxImageItem.dateTime;
        this.width = zxImageItem.width;
        this.height = zxImageItem.height;
        this.setOrientationDegree(zxImageItem.orientationDegree);
        this.orientationExif = zxImageItem.orientationExif;
        this.photoCode = zxImageItem.photoCode;
        this.host = zxImageItem.host;
        this.orderKind = zxImageItem.orderKind;
        this.takenDateTime = zxImageItem.takenDateTime;
        this.takenDateTimeConv = zxImageItem.takenDateTimeConv;
        this.albumId = zxImageItem.albumId;
        this.isTitle = zxImageItem.isTitle;
        this.dateAdded = zxImageItem.dateAdded;
        this.isNormalPic = zxImageItem.isNormalPic;
        this.isBasket = zxImageItem.isBasket;
    }

}
