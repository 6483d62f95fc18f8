/*
 * Describes one photo placed in a collage: identity, storage kind, file and thumbnail paths, size,
 * dimensions, orientation, codes, dates and album. All of these are public fields named for Gson.
 * copy() returns a new item with every field duplicated. copy(ZXImageItem) overwrites this item's
 * fields from a ZXImageItem. The same record can therefore come from JSON, from another picture
 * item or from a ZXImageItem.
 */
package com.fenrorex._6_collage.model;

import com.google.gson.annotations.SerializedName;
import com.fenrorex.model.ZXImageItem;

import java.io.Serializable;

public class CollagePictureItem implements Serializable {

    // Android ZXImageItem
    @SerializedName("id")
    public long id;
    @SerializedName("imageStorageType")
    public int imageStorageType;
    @SerializedName("displayName")
    public String displayName;
    @SerializedName("filePath")
    public String filePath;
    @SerializedName("thumbnailPath")
    public String thumbnailPath;

    @SerializedName("fileSize")
    public long fileSize;

    // Api ImageItem
    @SerializedName("isChecked")
    public boolean isChecked;

    @SerializedName("dateTime")
    public String dateTime;
    @SerializedName("width")
    public int width;
    @SerializedName("height")
    public int height;
    @SerializedName("orientationDegree")
    public int orientationDegree;
    @SerializedName("orientationExif")
    public int orientationExif;
    @SerializedName("photoCode")
    public String photoCode;
    @SerializedName("interiorCode")
    public String interiorCode;
    @SerializedName("host")
    public String host;

    @SerializedName("orderKind")
    public int orderKind;


    @SerializedName("takenDateTime")
    public String takenDateTime;

    /**
     * Goes through getOriginal_path, so it returns "" rather than null; reading filePath directly
     * can still give null.
     */
    public String getFilePath() {
        return getOriginal_path();
    }

    public String getThumbnailPath() {
        return thumbnailPath;
    }

    @SerializedName("takenDateTimeConv")
    public String takenDateTimeConv;

    /**
     * The defaults "0", false and true apply to new items and to items Gson builds through the
     * implicit no-arg constructor when JSON omits those keys.
     */
    @SerializedName("dateAdded")
    public String dateAdded = "0";

    @SerializedName("albumId")
    public String albumId;

    @SerializedName("isTitle")
    public boolean isTitle = false;

    @SerializedName("isNormalPic")
    public boolean isNormalPic = true;

    public void setOrientationExif(int orientationExif) {
        this.orientationExif = orientationExif;
    }

    public int getOrientationExif() {
        return orientationExif;
    }

    public void setOrderKind(int orderKind) {
        this.orderKind = orderKind;
    }

    public int getOrderKind() {
        return orderKind;
    }

    /**
     * Takes an int that widens into the long field, so sizes above Integer.MAX_VALUE can only be
     * set on the field directly.
     */
    public void setFileSize(int fileSize) {
        this.fileSize = fileSize;
    }

    public void setPhotoCode(String photoCode) {
        this.photoCode = photoCode;
    }

    public String getPhotoCode() {
        return photoCode;
    }

    public void setAlbumId(String albumId) {
        this.albumId = albumId;
    }

    public String getAlbumId() {
        return this.albumId;
    }

    // orderKind 4 또는 2 인 사진은 네트워크 사진으로 본다.
    public boolean isNetwork() {
        // Only orderKind values 2 and 4 count; any other value, including the default 0, gives
        // false.
        return (orderKind == 4 || orderKind == 2);
    }

    public String getOriginal_path() {
        // A null filePath becomes an empty string; any other value is returned unchanged.
        if (filePath == null) return "";
        else return filePath;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    /**
     * Writes the same filePath field that getFilePath and getOriginal_path read.
     */
    public void setOriginalPath(String path) {
        this.filePath = path;
    }

    public void setOrientationDegree(int orientationDegree) {
        this.orientationDegree = orientationDegree;
    }


    /**
     * Every field is a primitive or a String, so the copy shares no mutable state with this item
     * and later field changes on either do not reach the other.
     */
    public CollagePictureItem copy() {
        CollagePictureItem item = new CollagePictureItem();
        item.id = this.id;
        item.imageStorageType = this.imageStorageType;
        item.displayName = this.displayName;
        item.filePath = this.filePath;
        item.thumbnailPath = this.thumbnailPath;
        item.fileSize = this.fileSize;

        item.isChecked = this.isChecked;
        item.dateTime = this.dateTime;
        item.width = this.width;
        item.height = this.height;
        item.orientationDegree = this.orientationDegree;
        item.orientationExif = this.orientationExif;
        item.photoCode = this.photoCode;
        item.interiorCode = this.interiorCode;
        item.host = this.host;

        item.orderKind = this.orderKind;
        item.takenDateTime = this.takenDateTime;
        item.takenDateTimeConv = this.takenDateTimeConv;
        item.dateAdded = this.dateAdded;
        item.albumId = this.albumId;
        item.isTitle = this.isTitle;
        item.isNormalPic = this.isNormalPic;

        return item;
    }

    /**
     * Overwrites all 22 fields of this item. filePath is the only value taken through a method
     * rather than a field, from item.getOriginal_path().
     */
    public void copy(ZXImageItem item) {
        this.id = item.id;
        this.imageStorageType = item.imageStorageType;
        this.displayName = item.displayName;
        this.filePath = item.getOriginal_path();
        this.thumbnailPath = item.thumbnailPath;
        this.fileSize = item.fileSize;

        this.isChecked = item.isChecked;
        this.width = item.width;
        this.height = item.height;
        this.orientationDegree = item.orientationDegree;
        this.orientationExif = item.orientationExif;
        this.photoCode = item.photoCode;
        this.interiorCode = item.interiorCode;
        this.host = item.host;
        this.orderKind = item.orderKind;
        this.dateTime = item.dateTime;
        this.takenDateTime = item.takenDateTime;
        this.dateAdded = item.dateAdded;
        this.takenDateTimeConv = item.takenDateTimeConv;
        this.albumId = item.albumId;
        this.isTitle = item.isTitle;
        this.isNormalPic = item.isNormalPic;
    }
}
