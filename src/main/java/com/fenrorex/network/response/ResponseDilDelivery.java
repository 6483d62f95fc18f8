package com.fenrorex.network.response;

/**
 * dil 지연/중단 조회 response
 */
public class ResponseDilDelivery {
	public String msg;//메세지
	/**
	 * Spelled rtnCode here, unlike the rtncode used by the other responses.
	 */
	public String rtnCode;//응답코드
	public Data[] data;//데이터

	/**
	 * One entry per frameKey, carrying its delay period and notice message.
	 */
	public class Data{
		public String frameKey;
		public Detail detail;

		public class Detail{
			public String start_date;//(String) start_date 지연 시작일
			public String end_date;//(String) end_date 지연 종료일
			public String msg;//(String) msg 지연안내 메시지
		}
	}
}
