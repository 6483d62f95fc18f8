/*
 * Keeps one process-wide instance that sends crash reports as form-encoded HTTP POSTs. a(Context)
 * must run first: it stores the context and creates the a_2 and b helpers, and b(c) dereferences
 * both without a check. b(c) sends when a network is connected; with a null argument it instead
 * obtains a report through d.b using the name "crash_info.xml". Sending runs on AsyncTask's
 * executor through c(c), which builds the headers and body and, on any failure, logs the error and
 * passes the report to a(c). When offline, b(c) passes the given report to a(c) instead of
 * sending.
 */
package com.kakao.ad.g;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Build;
import android.text.format.Time;

import java.io.DataOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;

import javax.net.ssl.HttpsURLConnection;

import kotlin.text.Charsets;

import com.kakao.ad.a.k;

public final class n {

    /**
     * Created eagerly when the class loads; c() always returns this same instance.
     */
    private static final n e = new n();

    private Context a;

    /**
     * Set by the first successful a(Context); it makes later a(Context) calls no-ops and gates
     * a().
     */
    private boolean b = false;
    private a_2 c = null;
    private b d = null;
    public static n c() {
        return e;
    }

    public void b(final c pCrashInfo) {
        ConnectivityManager connectivityManager = (ConnectivityManager) a.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = connectivityManager.getActiveNetworkInfo();
        // getActiveNetworkInfo returns null when no network is active, which counts as offline
        // here.
        boolean isConnected = activeNetwork != null && activeNetwork.isConnected();
        if(isConnected) {
            c pCrashInfoNew = pCrashInfo;
            if(pCrashInfo == null) {
                pCrashInfoNew = d.b("crash_info.xml");
                // With no report passed and none obtained from d.b, there is nothing to send and
                // the method returns.
                if(pCrashInfoNew == null) {
                    return;
                }
                d.a("crash_info.xml");
            }
            String serviceName = pCrashInfoNew.a(m.SERVICE);
            // A report whose SERVICE value is null is dropped without sending.
            if(serviceName == null) {
                return;
            }
            final c info = pCrashInfoNew;
            // The network call runs off the calling thread, so b(c) returns before the report is
            // sent.
            AsyncTask.execute(new Runnable() {

                @Override
                public void run() {
                    c(info);
                }
            });
        } else {
            // Offline with a null argument there is nothing to hand to a(c), so the call does
            // nothing.
            if(pCrashInfo != null) {
                c().a(pCrashInfo);
            }
        }
    }

    /**
     * Builds the form parameters from the report. REFERER is skipped because c(c) sends it as a
     * header, each key is its toString lowercased under Locale.US (for example SERVICE becomes
     * "service", unaffected by a Turkish default locale), and null values become "".
     */
    private static HashMap<String, String> a(EnumMap<m, String> values) {
        final HashMap<String, String> params = new HashMap<String, String>();
        for (Map.Entry<m, String> entry : values.entrySet()) {
            if (entry.getKey() == m.REFERER) {
                continue;
            }
            String key = entry.getKey().toString().toLowerCase(Locale.US);
            Object value = entry.getValue() != null ? entry.getValue() : "";
            params.put(key, value.toString());
        }
        return params;
    }

    private void c(final c pCrashInfo) {
        // Send the report
        try {
            // The target URL is a fixed constant, so every report goes to the same endpoint.
            final URL reportUrl = new URL("https://put.diana.kakao.com/api/put/YOUR_SERVICE_ID");
            final HttpURLConnection connection = (HttpURLConnection) reportUrl.openConnection();
            if (connection instanceof HttpsURLConnection) {
                ((HttpsURLConnection) connection).setSSLSocketFactory(k.b);
            }
            connection.setRequestMethod("POST");
            connection.setUseCaches(false);
            connection.setDoOutput(true);
            connection.setDoInput(false);
            connection.setReadTimeout(10 * 1000);
            connection.setConnectTimeout(10 * 1000);
            connection.setRequestProperty("User-Agent", d());
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
            if (pCrashInfo.a(m.REFERER) != null) {
                connection.setRequestProperty("REFERER", pCrashInfo.a(m.REFERER));
            }
            // The cast requires the report object to be an EnumMap keyed by m; any other object
            // fails here, and the catch then passes it to a(c).
            HashMap<String, String> paramMap = a((EnumMap<m, String>) pCrashInfo);
            String requestBody = a(paramMap);
            byte[] requestBodyData = requestBody.getBytes(Charsets.UTF_8);
            // Fixed-length streaming sends the body without buffering it, so the declared length
            // must equal the bytes written; this is why the UTF-8 bytes are computed before the
            // stream is opened.
            connection.setFixedLengthStreamingMode(requestBodyData.length);

            // Once the output stream has been requested, the connection is released on every path
            try {
                final DataOutputStream outputStream = new DataOutputStream(connection.getOutputStream());
                try {
                    outputStream.write(requestBodyData);
                } finally {
                    try {
                        outputStream.close();
                    } catch (Throwable ignore) {
                    }
                }

                int responseCode = connection.getResponseCode();
                // Any status from 200 to 299 is accepted, so the first check is redundant;
                // everything else throws into the outer catch.
                if (responseCode != HttpURLConnection.HTTP_OK &&
                        !(HttpURLConnection.HTTP_OK <= responseCode && responseCode <= 299)) {
                    throw new IOException("Invalid HTTP response [" + responseCode + ", " + connection.getResponseMessage() + "]");
                }
            } finally {
                // Disconnecting in finally releases the connection on success, on a bad status,
                // and on write failures alike.
                connection.disconnect();
            }
        } catch (final Throwable e) {
            com.kakao.ad.d.a_2.b.b("Failed to send a crash report", e);
            a(pCrashInfo);
        }
    }

    private static String d() {
        String language = Locale.getDefault().getLanguage();
        String country = Locale.getDefault().getCountry();
        // For example, an en-US locale yields "MobileReportLibrary (Linux; U; Android <release>;
        // en-US)", and an empty country yields "en-".
        return String.format("MobileReportLibrary (Linux; U; Android %s; %s-%s)",
                Build.VERSION.RELEASE, language, country);
    }

    /**
     * Only the first call with a non-null context takes effect; the initialization time is
     * captured with the deprecated android.text.format.Time and passed to a_2.
     */
    public void a(final Context pContext) {
        if(b) return;
        if(pContext == null) return;

        this.a = pContext;

        Time initTime = new Time();
        initTime.setToNow();
        this.c = new a_2(a, initTime);
        this.d = new b(a);

        b = true;
    }

    /**
     * Does nothing until a(Context) has run, then passes the stored context to j.a().a.
     */
    public void a() {
        if(!this.b) return;
        j.a().a(a);
    }

    /**
     * Returns the a_2 built in a(Context), or null before initialization.
     */
    public a_2 b() {
        return c;
    }

    /**
     * Joins the pairs as key=value separated by '&', each side URL-encoded as UTF-8; for example,
     * service "x y" becomes "service=x+y". The order follows HashMap iteration and is therefore
     * unspecified, and an empty map gives "".
     */
    private String a(HashMap<String, String> paramMap) throws UnsupportedEncodingException {
        StringBuilder result = new StringBuilder();
        Iterator<Map.Entry<String, String>> iterator = paramMap.entrySet().iterator();
        boolean isFirst = true;
        while (iterator.hasNext()) {
            if (isFirst == true) {
                isFirst = false;
            } else {
                result.append("&");
            }

            Map.Entry<String, String> entry = iterator.next();
            result.append(URLEncoder.encode(entry.getKey(), "UTF-8"));
            result.append("=");
            result.append(URLEncoder.encode(entry.getValue(), "UTF-8"));
        }
        return result.toString();
    }

    /**
     * Reads SERVICE through Map.get rather than the report's own a accessor, and passes the report
     * to d.a only when that value is non-null.
     */
    public void a(final c pCrashInfo) {
        if(pCrashInfo.get(m.SERVICE) != null) {
            d.a(pCrashInfo, "crash_info.xml");
        }
    }
}
