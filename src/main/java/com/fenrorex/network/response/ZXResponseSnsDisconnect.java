/*
 * Holds a return code, a message and one member record with its linked SNS uid and type pairs plus
 * an is_logout string. rtncode and msg start as empty strings and data starts as null until
 * something assigns them.
 */
package com.fenrorex.network.response;

public class ZXResponseSnsDisconnect {
    public String rtncode = "";
    public String msg = "";
    public ZXSnsLoginResponseData data = null;

    public static class ZXSnsLoginResponseData{
        public String member_sleepmsg;
        public String member_name;
        public String member_id;
        public String member_email;
        public String member_uniqid;
        public String member_uploadhost;
        public String member_sleeping;
        public String is_logout;

        public ZXSnsResponseData[] member_sns;

        public class ZXSnsResponseData{
            public String sns_uid;
            public String sns_type;
        }
    }
}
