/*
 * Builds a PictureDto from a CalLayoutDto, copying its id, order kind, storage type, paths, photo
 * code and dates, with width and height taken from its image rectangle. The layout object is kept
 * as a final reference, while pictureDto is public and can be replaced. The cloud and non-cloud
 * branches set the same fields from the same sources.
 */
package com.fenrorex._5_calendar.data;

import android.graphics.Rect;

public class InsertPic {
	
	final public CalLayoutDto calLayoutDto;
	public PictureDto pictureDto;
	
	public InsertPic(CalLayoutDto calLayoutDto) {
		this.calLayoutDto = calLayoutDto;
		
		pictureDto = new PictureDto();
		if (calLayoutDto.isCloud()) {
			pictureDto.id          = calLayoutDto.id;
			pictureDto.orderKind   = calLayoutDto.orderKind;
			pictureDto.imageStorageType  = calLayoutDto.imageStorageType;
			pictureDto.setOriginalPath(calLayoutDto.original_path);
			pictureDto.thumbnailPath     = calLayoutDto.thumb_path;
			// Width and height come from the image Rect, i.e. right minus left and bottom minus
			// top, not from any stored picture size.
			Rect calDtoRect = calLayoutDto.getImageRect();
			pictureDto.width       = calDtoRect.width();
			pictureDto.height      = calDtoRect.height();
			pictureDto.photoCode   = calLayoutDto.photo_code;

			// The taken time is turned into text with String.valueOf before being handed to the
			// setter.
			pictureDto.setTakenDateTime(String.valueOf(calLayoutDto.getTakenDateTime()));
			pictureDto.setDateAdded(calLayoutDto.dateAdded);

		} else {
			pictureDto.id          = calLayoutDto.id;
			pictureDto.orderKind   = calLayoutDto.orderKind;
			pictureDto.imageStorageType  = calLayoutDto.imageStorageType;
			pictureDto.setOriginalPath(calLayoutDto.original_path);
			pictureDto.thumbnailPath     = calLayoutDto.thumb_path;
			Rect calDtoRect = calLayoutDto.getImageRect();
			pictureDto.width       = calDtoRect.width();
			pictureDto.height      = calDtoRect.height();
			pictureDto.photoCode   = calLayoutDto.photo_code;

			pictureDto.setTakenDateTime(String.valueOf(calLayoutDto.getTakenDateTime()));
			pictureDto.setDateAdded(calLayoutDto.dateAdded);
		}
	}
	
}
