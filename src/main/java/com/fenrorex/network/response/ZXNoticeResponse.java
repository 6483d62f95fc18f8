/*
 * Holds a notice reply whose result carries the notice count as text and a notice webview link.
 */
package com.fenrorex.network.response;

/**
 * 공지사항 response
 *
 */
public class ZXNoticeResponse {

	public String rtncode;
	public String msg;
	public Result result;

	public class Result{
		public String noticeCount;
		public String noticeWebview;
		public String getNoticeCount(){
			return this.noticeCount;
		}
	}
}
