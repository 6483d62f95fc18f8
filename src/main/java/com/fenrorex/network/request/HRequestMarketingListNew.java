package com.fenrorex.network.request;

/************************************
 *
 * 마케팅리스트 수신 클래스
 *
 *************************************/
public class HRequestMarketingListNew {

    public String rtncode = "";  		  // 결과 값
    public String msg = "";				  // 결과 메시지

    /**
     * Stays null unless set, so readers must check before iterating.
     */
    public MarktingList[] data = null;	  // 마케팅리스트
    public SnsList[] data_sns = null;	  // SNS 리스트

    /////////////////////////////////////////////////////////////////
    // 마케팅문구리스트
    ////////////////////////////////////////////////////////////////
    public class MarktingList {
        public String Id         = "";		// 유니크ID
        public String marketing  = "";		// 마케팅문구

        /**
         * Entries nest through the same type. Null when there are no children.
         */
        public MarktingList[] sub_contents = null;
    }


    /////////////////////////////////////////////////////////////////
    // SNS 리스트
    ////////////////////////////////////////////////////////////////
    public class SnsList {
        public String id         = "";		// SNS ID
        public String marketing  = "";		// SNS 문구
        public String type       = "";      // SNS 해쉬태그 유형
        public boolean checked  = false;	// 입력/표시여부
        public String message    = "";		// 입력된 SNS
    }


}
