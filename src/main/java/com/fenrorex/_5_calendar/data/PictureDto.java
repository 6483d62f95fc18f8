/*
 * A picture entry built on ZXImageItem, adding sort order, thumbnail size, GPS text and a session
 * id. Grid position, button type and face count are transient, so Java serialization skips them,
 * and Gson skips them by default. Instances come from the empty constructor, from a copy of a
 * ZXImageItem, or from copy().
 */
package com.fenrorex._5_calendar.data;

import android.text.TextUtils;

import com.fenrorex.model.ZXImageItem;
import com.fenrorex.utils.utils.AndroidUtils;

import java.io.Serializable;

public class PictureDto extends ZXImageItem implements Serializable {

    private static String TAG = "PictureDto";
    
    public String sessionId;
    
    // 정렬순번
    public int sortNum = 0;
    
    // 정렬 순번 
    public int pos = 0; 
    
    // 썸네일 넓이와 높이 
    public int thum_width; 
    public int thum_height; 
    
    // 그림 위도, 경도 값
    public String gps; 
    
    // 그리드 뷰의 포지션
    public transient int gridview_position;
    
    // 버튼 종류 
    public transient BTN_TYPE btn_type; 
    
    // Image Face Count  
    public transient int faceCount; 
    
    // BUTTON ENUM 
    public enum BTN_TYPE
	{
		BTN_TYPE_PICTURE, 
		BTN_TYPE_OPEN_GALL, 
		BTN_TYPE_AUTO_PUT, 
		BTN_TYPE_NONE, 
	}


    // 기본 생성자
    public PictureDto() {
    	// Paths and photo code start as empty strings, so a new instance never holds null for
    	// them.
    	filePath = "";
    	
    	thumbnailPath = "";
        photoCode     = "";
    }
    
    // Copy 생성자
    public PictureDto(ZXImageItem item) {
    	id = 			item.id;
		imageStorageType = item.imageStorageType;
		setOrderKind(item.orderKind);
		// The file path is taken from the item's original path getter.
		filePath = item.getOriginal_path();
		thumbnailPath = item.thumbnailPath;
		width = item.width;
		height = item.height;
		photoCode = item.photoCode;
		setTakenDateTime(item.takenDateTime); 
		setDateAdded(item.dateAdded);
    }

    /**
     * Only some fields are carried over: sessionId, pos, the thumbnail sizes and the transient UI
     * fields keep their default values in the copy.
     */
    public PictureDto copy() {
        PictureDto dto = new PictureDto();
        
        dto.id = 			 this.id;
        dto.imageStorageType = this.imageStorageType;
        dto.setOrderKind(this.orderKind);
        
        dto.filePath     = this.filePath;
        dto.thumbnailPath    = this.thumbnailPath;
        dto.width 		 = this.width; 
        dto.height       = this.height;
        dto.dateAdded    = this.dateAdded;
        dto.isTitle      = this.isTitle;
        dto.isChecked    = this.isChecked;
        dto.photoCode    = this.photoCode;
        dto.takenDateTime= this.takenDateTime;
        dto.sortNum      = this.sortNum;
        dto.gps			 = this.gps;
        dto.setOrientationDegree(this.orientationDegree);

		return dto;
    }

    /**
     * Null or empty text gives 0; any other value goes through Integer.parseInt, which throws
     * NumberFormatException on non-numeric input.
     */
    public void setWidth(String width) {
        if (TextUtils.isEmpty(width)) {
            this.width = 0;
        } else {
            this.width = Integer.parseInt(width);
        }
    }

    private void setOrderKind(int orderKind) {
        this.orderKind = orderKind;
    }
    
    /**
     * The result is whatever AndroidUtils.isNetwork returns for orderKind.
     */
    public boolean isCloud() {
    	return (AndroidUtils.isNetwork(orderKind)) ? true : false;
    }
	
	public boolean isChecked() {
		return isChecked;
	}

	@Override
	public void setChecked(boolean isChecked) {
		this.isChecked = isChecked;
	}
	
	/**
	 * Null or empty input is stored as "", so gps is never null after this call.
	 */
	public void setGPS(String gps) {
		if (TextUtils.isEmpty(gps)) {
			this.gps = ""; 
		} else {
			this.gps = gps; 
		}
	}


	public void setFaceCount(int faceCount)
	{
		this.faceCount = faceCount;
	}

}
