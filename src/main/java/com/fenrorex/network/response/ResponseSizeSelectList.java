package com.fenrorex.network.response;

import java.io.Serializable;

/** 일반상품 리스트 response*/
public class ResponseSizeSelectList extends ZXResponseBase implements Serializable {
	public String basket_msg;

	public SizeSelectListData[] data;
	
	/**
	 * Because this is a non-static inner class, serializing an entry also serializes its enclosing
	 * response.
	 */
	public class SizeSelectListData implements Serializable{
		/** 상품 아이디 */
		public String price_id;
		/** p7 13*10.5cm */
		public String size_name;
		/**
		 * size_name carries text like "p7 13*10.5cm", with cm_name alongside.
		 */
		public String size_type;
		public String cm_name;
		/** 디테일이미지 url*/
		public String detail_img;
		/** 디테일이미지 사이즈 w*/
		public String image_width;
		/** 디테일이미지 사이즈 h*/
		public String image_height;
		/** 10000*/
		public String price;
		/** 할인가격이 있으면 이걸로 보여주면 됨.*/
		public String price_sale;
		/** 0*/
		public String is_badge;
		public String badge_image;
		public String text;
		/** ffffff*/
		public String text_color;
		public String image;
	}
}
