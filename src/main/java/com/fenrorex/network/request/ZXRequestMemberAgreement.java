/*
 * Holds a server reply with msg, rtncode and a nested Agreement result. getAgreement and
 * getPrivacy read through result, so they require result to be non-null.
 */
package com.fenrorex.network.request;

public class ZXRequestMemberAgreement {

    public class Agreement {
        private String agreement;
        private String privacy;

        public String getAgreement() {
            return agreement;
        }

        public String getPrivacy() {
            return privacy;
        }
    }

    private String msg;
    private Agreement result;
    private String rtncode;

    public String getRtncode() {
        return rtncode;
    }

    public String getAgreement() {
        return result.getAgreement();
    }

    public String getPrivacy() {
        return result.getPrivacy();
    }
}
