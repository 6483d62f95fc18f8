/*
 * Holds a painting image list reply with a paging tail and image entries. Unlike the storage list,
 * width, height and rotation are typed as int.
 */
package com.fenrorex.network.response;

/**
 * 페인팅 이미지 리스트 얻기 응답
 */
public class ResponsePaintingImageList {

	public String msg;
	public String rtncode;
	public String tail; //페이징관련
	public ResponsePaintingImageListData[] data;

	public class ResponsePaintingImageListData {
		public String row_number;
		public String total_count;
		public String host;
		public String file_path;
		public String file_name;
		public String fileext;
		public String date;
		public String pcode;
		public String interriorCode;
		public String slide_path;
		public String original_path;
		/**
		 * Width, height and rotation are ints, so any that the reply leaves out read as 0.
		 */
		public int wpixel=0;
		public int hpixel=0;
		public int rotate;
		public String filesize;
		public String shooting;
	}
}
