/*
 * Holds a storage album list reply: the used, total and upload-limit byte sizes as text, upload
 * status and failure message, a paging tail, and album entries.
 */
package com.fenrorex.network.response;

import com.fenrorex.utils.passing.Passing;
import com.fenrorex.utils.utils.AndroidUtils;

/**
 * 보관함 앨범 리스트 얻기
 */
public class ZXResponseImageStorageAlbumList {

	public String rtncode;
	public String msg;
	public String folder_add_host;
	/** member size byte 사용중 용량*/
	public String album_size;
	/** byte 토탈 용량 */
	public String total_album_size;
	/** 서버에서 준 upload 가능 물리적 용량 */
	public String limit_album_size;
	public String upload;
	public String upload_fail_msg;
	public String tail;
	public ZXResponseImageStorageAlbumListData[] data;
	
	public class ZXResponseImageStorageAlbumListData{
		public String album_id;
		public String album_name;
		public String img_cnt;
		public String img_url;
		public String rotate;
		public String size;
		public String member_id;
		public String myhost;
		public String getCnt(){
			return this.img_cnt;
		}
		/**
		 * Parses size with Long.parseLong, which throws on null or non-numeric text, and formats
		 * the result as a binary byte count through Passing.
		 */
		public String getGumanRedableBytesSize() {
			return Passing.humanReadableByteCountBin(Long.parseLong(size));
		}
		public String getAlbumId(){
			// Returns an empty string in place of null.
			return album_id == null ? "" : album_id;
		}
		/**
		 * Converts img_cnt through AndroidUtils.stringToInt, passing 0 as the fallback.
		 */
		public int getImgCnt(){
			return AndroidUtils.stringToInt(img_cnt, 0);
		}
	}
	
}
