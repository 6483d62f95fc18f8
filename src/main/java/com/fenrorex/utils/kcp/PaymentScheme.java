/*
 * Holds the URL schemes used for payment authentication and the app package names paired with each
 * scheme.
 */
package com.fenrorex.utils.kcp;

public class PaymentScheme {
    /**
     * 인증 url
     */
    public static final String ISP = "ispmobile";
    public static final String BANKPAY = "kftc-bankpay";

    // 패키지
    public static final String PACKAGE_ISP = "kvp.jjy.MispAndroid320";
    public static final String PACKAGE_BANKPAY = "com.kftc.bankpay.android";
}
