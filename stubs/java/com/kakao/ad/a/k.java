// Stand-in for an internal of the Kakao ad SDK (com.kakao.ad.a.k) used by the repo's
// com/kakao/ad/g/n.java: the SSL socket factory for the SDK's HTTPS requests, here the
// platform's default one.
package com.kakao.ad.a;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSocketFactory;

public final class k {
    public static SSLSocketFactory b = HttpsURLConnection.getDefaultSSLSocketFactory();

    private k() {
    }
}
