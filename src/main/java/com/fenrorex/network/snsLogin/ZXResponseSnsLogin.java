/*
 * Holds a return code, a message and one member record with its linked SNS uid and type pairs.
 * rtncode and msg start as empty strings and data starts as null. It has the same shape as
 * ZXResponseSnsDisconnect except for the is_logout field.
 */
package com.fenrorex.network.snsLogin;

public class ZXResponseSnsLogin {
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

        public ZXSnsResponseData[] member_sns;

        public class ZXSnsResponseData{
            public String sns_uid;
            public String sns_type;
        }
    }
}
