package com.fenrorex.network.response;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 인테리어 response
 */
public class ResponseGetInterior extends ZXResponseBase implements Serializable {

	public String paperId;//용지아이디
	public String cateGory;//캐테고리아이디
	public String OID;//OID
	public String price;//가격
	public String discountRate;//할인율
	public String size;//사이즈 아이디
	public String eventChk;//이벤트체크  Y : 대상, N : 비대상
	public String price_event;//이벤트가격
	public String sort;//정렬순서

	/**
	 * The JSON key image_path fills thumbPath, so renaming the field keeps the key.
	 */
	@SerializedName("image_path")
	public String thumbPath;//이미지path 전체

	/**
	 * The key keeps the response's interriorCode spelling.
	 */
	@SerializedName("interriorCode")
	public String interiorCode;//인테리어 코드
	public String title;//타이틀

	/**
	 * Removes every "slide_" occurrence, e.g. "a/slide_b.jpg" becomes "a/b.jpg". thumbPath must be
	 * non-null.
	 */
	public String getOriginal(){
		return thumbPath.replace("slide_", "");
	}
}
