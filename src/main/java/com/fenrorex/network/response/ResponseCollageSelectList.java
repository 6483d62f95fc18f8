/*
 * Carries a collage product list reply. Return code and message come from ZXResponseBase, and each
 * data entry holds one size's names, detail image, prices, badge and text colour.
 */
package com.fenrorex.network.response;

/**
 * 콜라주 리스트 response
 */
public class ResponseCollageSelectList extends ZXResponseBase {
	public String basket_msg;
	public CollageSelectListData[] data;

	public class CollageSelectListData{
		public String size_id;
		public String size_name;
		public String size_type;
		public String cm_name;
		public String detail_img;
		public String price;
		public String price_sale;
		public String is_badge;
		public String badge_image;
		public String text;
		public String text_color;
	}
}
