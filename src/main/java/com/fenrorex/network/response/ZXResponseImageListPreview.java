package com.fenrorex.network.response;

import com.google.gson.annotations.SerializedName;

/**
 * 폰의 이미지 리스트
 * "file_path" : "2010/12/2_30022_",
 * "file_name" : "IMG_3573",
 * "fileext" : "JPG",
 * "row_number" : "1",
 * "total_count" : "69",
 * "slide_path" : "/_folder/mobile/2010/12/2_30022_slide_IMG_3573.JPG",
 * "original_path" : "/_folder/mobile/2010/12/2_30022_ori_IMG_3573.JPG",
 * "wpixel" : "2448",
 * "hpixel" : "3264",
 * "shooting" : "20101213042012",
 * "filesize" : "2667753",
 * "rotate" : "0",
 * "date" : "20101213042012"
 */
public class ZXResponseImageListPreview {
	public String msg;
	public String rtncode;
	/**
	 * The explicit key matches the field name, so renaming the field keeps deserialization
	 * working.
	 */
	@SerializedName("data")
	public Data[] data;
	/**
	 * Every value is a string, as in the sample above, e.g. wpixel "2448" and hpixel "3264", so
	 * sizes need parsing before use.
	 */
	public class Data{
		public String file_path;
		public String file_name;
		public String fileext;
		public String row_number;
		public String total_count;
		public String photo_code;
		public String slide_path;
		public String original_path;
		public String wpixel;
		public String hpixel;
		public String rotate;
		public String filesize;
		public String shooting;
		public String host;
		public String date;
	}
}
