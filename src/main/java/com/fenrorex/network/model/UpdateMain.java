package com.fenrorex.network.model;

import com.fenrorex.model.OtherApps;

import java.io.Serializable;

/**
 * 메인 화면 상단바 이미지 및 슬라이드 이미지와 텍스트
 */
public class UpdateMain implements Serializable {
	/**
	 * Both image arrays share the MainImgs layout; only their use differs.
	 */
	public MainImgs[] imgs;
	public MainImgs[] slide;
	public String[] delivery_msgs;
	public OtherApps other_apps;

	/**
	 * Button settings reached from each MainImgs entry through fixed_btn.
	 */
	public class MainFixed implements Serializable {
		public String type;
		public String is_use;
		public String btnimg_url;
		public String link;

		// 버튼의 좌표
		public String x;
		public String y;
		public String title;
	}

	public class MainImgs implements Serializable {
		public String comment;
		public String is_main; // "Y":"스플래시로", "N":"인스타로"
		public String img_url;
		public String ios_action;
		public String ios_skima;

		public String and_action;
		public String and_skima;
		/**
		 * Width and height are strings and need parsing before numeric use.
		 */
		public String width;
		public String height;
		public String type; // "1": "버튼링크", "2":"이미지"
		public String message; //"버튼" 인경우 버튼 타이틀 "이미지" 인경우, 해당 내용 있으면 텍스트 없으면 만 이미지 형태
		public String msg_flag;/* "0": "텍스트" , "1":"음성","2":"영상"**/

		public MainFixed fixed_btn;
		public String use_flag;
	}
}
