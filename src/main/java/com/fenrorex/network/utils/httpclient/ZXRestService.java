/*
 * Static entry points for the app's HTTP calls over the loopj client library, plus the endpoint
 * address constants they are pointed at. Every request method builds a fresh client, so timeouts,
 * redirect settings and socket factories are never shared between calls. The caller's handler
 * receives the result through the library's callbacks, and the returned RequestHandle can be used
 * to cancel. getFineArt, postFineArt and the Context-taking post first add the same eight
 * identification fields read from the ZXPreferences singleton, differing only in the part value
 * and the HTTP verb; the other methods send the caller's params unchanged.
 */
package com.fenrorex.network.utils.httpclient;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.util.Log;

import com.facebook.FacebookSdk;
import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;
import com.google.android.gms.security.ProviderInstaller;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestHandle;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.SyncHttpClient;
import com.fenrorex.ZXPreferences;
import com.fenrorex.utils.utils.AndroidUtils;

import cz.msebera.android.httpclient.conn.ssl.SSLSocketFactory;

public class ZXRestService {
    /**
     * Package-private so ZXProviderInstallListener, in the same package, logs under the same tag.
     */
    static String TAG = "ZXRestService";

    /**
     * Value of the part field: post(Context, ...) sends this one, while getFineArt and postFineArt
     * send APP_PART_FINE; all three send APP_KIND as appkind.
     */
    public static final String APP_PART = "0";
    public static final String APP_PART_FINE = "22";
    public static final String APP_KIND = "2";
    /**
     * Base hosts; the endpoint constants below are built by plain string concatenation, so each
     * path placed after a host begins with a slash.
     */
    public static final String HOST = "https://frame.photoapp.example";
    public static final String HOST_API = "https://api.photoapp.example";
    public static final String HOST_M = "https://m.photoapp.example";
    public static final String HOST_MD = "https://md.photoapp.example";
    public static final String HOST_WEB = "https://www.photoapp.example";

    public static final String API_PUSH_ONOFF                                   = HOST_M + "/api/member/push_setting.php";                  //푸시 설정

    /**
     * Constants that start with a host can be passed straight to the request methods; constants
     * holding only a path name no host and must be joined to a base by the caller.
     */
    public static final String URL_GET_UPLOAD_INFO                              = HOST_M + "/api/getUploadInfo.php";
    public static final String URL_CLOUD_FOLDER                                 = HOST_M + "/api/img_warehouse/archive_change.php";

    public static final String URL_CHECK_STORAGE_IMG = HOST_M + "/api/check_storage_img_v3.php";
    /**
     * Path only, with no leading slash, unlike URL_CHECK_STORAGE_IMG above, which carries its host
     * and a different script name; the joined address only has a separator if the base it is
     * appended to ends with a slash.
     */
    public static final String URL_IMAGESTORAGE_IMAGE_CHECK                     = "api/check_storage_img_v2.php";

    public static final String URL_RETROFIT_PAINTING_IMAGE_LIST                 = "api/famouspainting_img_list.php";                                   //명화 이미지 리스트 가져오기

    public static final String URL_RETROFIT_IMAGE_STORAGE_ALBUM_LIST            = HOST_M + "/api/img_warehouse/folder_list.php";                                //내이미지에 사용될 앨범 리스트
    public static final String URL_RETROFIT_IMAGE_STORAGE_ALBUM_IMAGE_LIST      = HOST_M + "/api/img_warehouse/img_list_v2.php";                                //템플릿에 사용될 이미지
    public static final String URL_RETROFIT_IMAGE_STORAGE_DELETE                = "api/img_warehouse/img_delete.php";                                  //내이미지 삭제

    public static final String URL_GET_IMG_INFO                                 = HOST_M + "/api/get_img_info.php";                  //템플릿에 추가된 이미지 정보 요청

    /**
     * Rebuilds the same address on every call instead of holding it in a constant; the result is
     * HOST_M followed by the album-delete path.
     */
    public static String getUrlDELETE_STORAGE_FOLDER(){
        return HOST_M + "/api/img_warehouse/my_album_del_renewal_app.php";           //내 앨범 폴더 삭제
    }


    public static final String URL_LOGIN                                        = HOST_API  + "/view/member_login.php";                                 //앱 로그인
    public static final String URL_LOGIN_WEB_VIEW                               = HOST_API  + "/view/member_login_sharing.php";                                 //앱 로그인
    /**
     * These path-only constants start with a slash, while URL_ORDER_COUNT_AND below has none, so
     * they expect bases of different shapes.
     */
    public static final String URL_BACKGROUND_LIST                              = "/BackgroundList.json";               //배경 리스트
    public static final String URL_FONT_LIST                                    = "/Fonts.json";                        //폰트 리스트
    public static final String URL_PHOTO_PRICE_MAP                              = HOST_API  + "/PhotoPriceMap.php";                             //가격표

    public static final String URL_COLLAGE_LAYOUT                               = HOST_API  + "/collage/collageLayout_v2.php" ;                         //콜라주 레이아웃 요청
    public static final String URL_COLLAGE_LOG                                  = HOST_API  + "/collage/collageLog.php" ;                               //콜라주 레이아웃 요청 로그
    public static final String URL_STICKER_LIST                                 = "/sticker_list_app.php";                                            //스티커 리스트
    public static final String URL_MAKE_CALENDAR                                = HOST_API  + "/calendar/get_cal_data.php";                             //캘린더 그려주기
    public static final String URL_UPLOAD_INFO                                  = HOST_MD   + "/api/uploadInfo.php";                                    //업로드 정보 요청
    public static final String URL_ORDER_COUNT_AND                              = "photo_order_count_and.php";                                                                  //작업내역 갯수 요청

    public static final String URL_UPDATE_CHECK                                 = HOST_API  + "/_photo_android_v4.php" ;                                //업데이트 버전 체크

    /**
     * These two use HOST_WEB, while URL_LOGIN and URL_LOGIN_WEB_VIEW above use HOST_API, so they
     * are separate endpoints despite the similar purpose.
     */
    public static final String URL_USER_LOG_IN                                  = HOST_WEB    + "/api/ssl/member/photo/login.php";                                //로그인.
    public static final String URL_USER_SET_SLEEPING                            = HOST_WEB  + "/api/ssl/member/photo/sleepingUpdate.php";                       //휴면로그인 해제


    private static final String cerStr =
            "-----BEGIN CERTIFICATE-----\n" +
                    "MIIGMzCCBRugAwIBAgIRAKYozMboF60Ksiye+ewlOAcwDQYJKoZIhvcNAQELBQAw\n" +
                    "gY8xCzAJBgNVBAYTAkdCMRswGQYDVQQIExJHcmVhdGVyIE1hbmNoZXN0ZXIxEDAO\n" +
                    "BgNVBAcTB1NhbGZvcmQxGDAWBgNVBAoTD1NlY3RpZ28gTGltaXRlZDE3MDUGA1UE\n" +
                    "AxMuU2VjdGlnbyBSU0EgRG9tYWluIFZhbGlkYXRpb24gU2VjdXJlIFNlcnZlciBD\n" +
                    "QTAeFw0xOTA3MDIwMDAwMDBaFw0yMDA4MTgyMzU5NTlaMIGZMSEwHwYDVQQLExhE\n" +
                    "b21haW4gQ29udHJvbCBWYWxpZGF0ZWQxQDA+BgNVBAsTN0hvc3RlZCBieSBLb3Jl\n" +
                    "YSBJbmZvcm1hdGlvbiBDZXJ0aWZpY2F0ZSBBdXRob3JpdHksIEluYy4xHDAaBgNV\n" +
                    "BAsTE0NPTU9ETyBTU0wgV2lsZGNhcmQxFDASBgNVBAMMCyouenppeHguY29tMIIB\n" +
                    "IjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEAkuk5E8FxT+jY5ndxbkPTI7+b\n" +
                    "Ni6qfxJLNutIFCqXKrCVyWU7PIGUNStv8pjAJWsRpXIcRHa4I8NNauiivbS/fhnm\n" +
                    "54DnF3itHO/pBFi32FewlDjOtL0tgp721KFHKKoqRqrnslnLdhnhtxqYTX9H80nj\n" +
                    "VhFcrAFkyj7Tlz0C4FAwJFgRqnMz8dx6pBiEekTaJDvBa0XhquNAWEhY6GFYJi1y\n" +
                    "mVbg0KFlHM9Z88J2Bp9ceC8M1T7j28eBjy8SDVn6LuWzjINTKL8Je1QUwd8KiyCt\n" +
                    "J3FNSk4M+q+ZKyMeGZzDKU9FbY9O9D7x2S6cielvxIgB4MAwtN+9dwnIPPGenwID\n" +
                    "AQABo4ICfDCCAngwHwYDVR0jBBgwFoAUjYxexFStiuF36Zv5mwXhuAGNYeEwHQYD\n" +
                    "VR0OBBYEFMZuJl1vOmeaKlAt7DOj3tW1ZzpvMA4GA1UdDwEB/wQEAwIFoDAMBgNV\n" +
                    "HRMBAf8EAjAAMB0GA1UdJQQWMBQGCCsGAQUFBwMBBggrBgEFBQcDAjBJBgNVHSAE\n" +
                    "QjBAMDQGCysGAQQBsjEBAgIHMCUwIwYIKwYBBQUHAgEWF2h0dHBzOi8vc2VjdGln\n" +
                    "by5jb20vQ1BTMAgGBmeBDAECATCBhAYIKwYBBQUHAQEEeDB2ME8GCCsGAQUFBzAC\n" +
                    "hkNodHRwOi8vY3J0LnNlY3RpZ28uY29tL1NlY3RpZ29SU0FEb21haW5WYWxpZGF0\n" +
                    "aW9uU2VjdXJlU2VydmVyQ0EuY3J0MCMGCCsGAQUFBzABhhdodHRwOi8vb2NzcC5z\n" +
                    "ZWN0aWdvLmNvbTAhBgNVHREEGjAYggsqLnp6aXh4LmNvbYIJenppeHguY29tMIIB\n" +
                    "AgYKKwYBBAHWeQIEAgSB8wSB8ADuAHUAu9nfvB+KcbWTlCOXqpJ7RzhXlQqrUuga\n" +
                    "kJZkNo4e0YUAAAFrsSbowQAABAMARjBEAiAJj0hG5juFo0kTxXqNqwez0Ln2QaoB\n" +
                    "GLbbLb9nuGvErgIgYtlSkckJ+v6TRFtZQrLNACxyh6lIRoMaykHPymZkY3MAdQBe\n" +
                    "p3P531bA57U2SH3QSeAyepGaDIShEhKEGHWWgXFFWAAAAWuxJujiAAAEAwBGMEQC\n" +
                    "IDkjiSpox0HQhPM9hFRaK6SvN5KVtArjudE5uYWAfQ0SAiBQfcberrapjN5yLflL\n" +
                    "6Dg6pqNtXKNTZzF4bZu20TZY4jANBgkqhkiG9w0BAQsFAAOCAQEASbDZKFjGIqll\n" +
                    "Kyg2QAoSCRlPaIB22Bw3vlucI/aUKsOBAadF0l8MgPUPmMSdh9QW2jqcJ80MOcKP\n" +
                    "EnTqka75CXclYokmspAp23R6hAnw+MI9C0yS9Xl4qWqslOJOtYlkuRNPGY5KzXhs\n" +
                    "6uIO78YQ20Xyu3Sk8p27rxwVal7j8lmipwjWEV1k3uKGKyexdY+yU24ZozWSl8f0\n" +
                    "KzNKqZHkz64S8V5UEt6tyxMAVVRvw+tdygPgcMq2NA9vDyBlvwXTYjWRwMp2hg05\n" +
                    "K8ITDjc+eQOWCH8U3JUUThmvauPEsFpi/bBIKEVyslRdtmfj439NuWUiCgzaiJAt\n" +
                    "/7qM0afLOw==\n" +
                    "-----END CERTIFICATE-----";

    /**
     * Thirty seconds in milliseconds (30 * 1000 = 30000), the unit AsyncHttpClient.setTimeout
     * takes; every request method except post_readTimeOut and post_60 uses it.
     */
    public static final int TIME_OUT = 30 * 1000;
    private static final int SEND_TIME_OUT = 60 * 1000;
    /**
     * Alias for 60 * 1000 = 60000 ms; only post_readTimeOut and post_60 use it, doubling the usual
     * wait.
     */
    private static final int TIME_OUT_60 = SEND_TIME_OUT;

    /**
     * GET with no query parameters and no identification fields; the handler gets the status and
     * body through the library's callbacks when the request completes.
     */
    public static RequestHandle get(String url, AsyncHttpResponseHandler responseHandler) {
        Log.d(TAG, "ZXRestService::get() - url=" + url);
        AsyncHttpClient client = new AsyncHttpClient();
        // Uses the httpclient library's default SSL socket factory for https addresses; the same
        // socket-factory, timeout and redirect steps repeat in most methods below, so a change
        // here has to be copied to each.
        client.setSSLSocketFactory(SSLSocketFactory.getSocketFactory());
        client.setTimeout(TIME_OUT);
        // Lets the client follow server redirects to the final address instead of handing the
        // redirect status to the handler.
        client.setEnableRedirects(true);
        // Returns as soon as the request is queued; the handle allows cancelling while it is in
        // flight.
        return client.get(url, responseHandler);
    }

    /**
     * Same as the one-argument GET, except that the library encodes the params into the query
     * string of the URL.
     */
    public static RequestHandle get(String url, RequestParams params, AsyncHttpResponseHandler responseHandler) {
        Log.d(TAG, "ZXRestService::get() - url=" + url);
        Log.d(TAG, "ZXRestService::get() - params=" + params);
        AsyncHttpClient client = new AsyncHttpClient();
        client.setSSLSocketFactory(SSLSocketFactory.getSocketFactory());
        client.setTimeout(TIME_OUT);
        client.setEnableRedirects(true);
        return client.get(url, params, responseHandler);
    }


    /**
     * GET for fine-art endpoints: it writes the shared identification fields into the caller's
     * params, then sends them as the query string. The params object is changed in place, so
     * reusing it later carries these fields along, and any same-named key the caller set is
     * overwritten.
     */
    public static RequestHandle getFineArt(Context context, String url, RequestParams params, AsyncHttpResponseHandler responseHandler) {
        params.put("part"           ,       APP_PART_FINE);
        // Device token, device id and member id are read from the ZXPreferences singleton at call
        // time, so a request sent before they are stored carries whatever the preferences return
        // at that moment.
        params.put("deviceToken"    ,       ZXPreferences.getInstance().getDeviceToken());
        params.put("appkind"        ,       APP_KIND);
        params.put("device_keychain",       ZXPreferences.getInstance().getDeviceId());
        params.put("member_id"      ,       ZXPreferences.getInstance().getMemberId());
        params.put("appversion"     ,       AndroidUtils.getVersionCode());
        params.put("os"             ,       "android");
        // Brand and model joined by an underscore, with only the model trimmed: brand "acme" and
        // model " X1 " give "acme_X1".
        params.put("device"         ,       Build.BRAND + "_" + Build.MODEL.trim());

        // Logged after the fields are added, so the params line shows the full set the server
        // receives.
        Log.d(TAG, "ZXRestService::get() - url=" + url);
        Log.d(TAG, "ZXRestService::get() - params=" + params);
        AsyncHttpClient client = new AsyncHttpClient();
        client.setSSLSocketFactory(SSLSocketFactory.getSocketFactory());
        client.setTimeout(TIME_OUT);
        client.setEnableRedirects(true);
        return client.get(url, params, responseHandler);
    }

    /**
     * POST counterpart of getFineArt: the same eight fields with part "22", but the params travel
     * in the request body instead of the query string, and the caller must pass an Activity.
     */
    public static RequestHandle postFineArt(Activity context, String url, RequestParams params, AsyncHttpResponseHandler responseHandler) {
        params.put("part"           ,       APP_PART_FINE);
        params.put("deviceToken"    ,       ZXPreferences.getInstance().getDeviceToken());
        params.put("appkind"        ,       APP_KIND);
        params.put("device_keychain",       ZXPreferences.getInstance().getDeviceId());
        params.put("member_id"      ,       ZXPreferences.getInstance().getMemberId());
        params.put("appversion"     ,       AndroidUtils.getVersionCode());
        params.put("os"             ,       "android");
        params.put("device"         ,       Build.BRAND + "_" + Build.MODEL.trim());

        Log.d(TAG, "ZXRestService::post() - url=" + url);
        Log.d(TAG, "ZXRestService::post() - params=" + params);
        AsyncHttpClient client = new AsyncHttpClient();

        client.setSSLSocketFactory(SSLSocketFactory.getSocketFactory());
        client.setTimeout(TIME_OUT);
        client.setEnableRedirects(true);
        return client.post(url, params, responseHandler);
    }

    /**
     * POST for the regular endpoints: identical to postFineArt except that part is APP_PART, "0",
     * instead of "22", and any Context is accepted.
     */
    public static RequestHandle post(Context context, String url, RequestParams params, AsyncHttpResponseHandler responseHandler) {
        params.put("part"           ,       APP_PART);
        params.put("deviceToken"    ,       ZXPreferences.getInstance().getDeviceToken());
        params.put("appkind"        ,       APP_KIND);
        params.put("device_keychain",       ZXPreferences.getInstance().getDeviceId());
        params.put("member_id"      ,       ZXPreferences.getInstance().getMemberId());
        params.put("appversion"     ,       AndroidUtils.getVersionCode());
        params.put("os"             ,       "android");
        params.put("device"         ,       Build.BRAND + "_" + Build.MODEL.trim());

        Log.d(TAG, "ZXRestService::post() - url=" + url);
        Log.d(TAG, "ZXRestService::post() - params=" + params);
        AsyncHttpClient client = new AsyncHttpClient();

        client.setSSLSocketFactory(SSLSocketFactory.getSocketFactory());
        client.setTimeout(TIME_OUT);
        client.setEnableRedirects(true);
        return client.post(url, params, responseHandler);
    }

    /**
     * POST that sends the caller's params exactly as given, with no identification fields, and
     * sets no socket factory, so the client keeps its own default for https.
     */
    public static RequestHandle post(String url, RequestParams params, AsyncHttpResponseHandler responseHandler) {
        Log.d(TAG, "ZXRestService::post() - url=" + url);
        Log.d(TAG, "ZXRestService::post() - params=" + params);
        AsyncHttpClient client = new AsyncHttpClient();

        client.setTimeout(TIME_OUT);
        client.setEnableRedirects(true);
        responseHandler.onCancel();



        return client.post(url, params, responseHandler);
    }

    /**
     * Uses the 60000 ms timeout; otherwise it matches post_60 step for step, so the two behave the
     * same.
     */
    public static RequestHandle post_readTimeOut(String url, RequestParams params, AsyncHttpResponseHandler responseHandler) {
        Log.d(TAG, "ZXRestService::post() - url=" + url);
        Log.d(TAG, "ZXRestService::post() - params=" + params);
        AsyncHttpClient client = new AsyncHttpClient();
        client.setSSLSocketFactory(SSLSocketFactory.getSocketFactory());
        client.setTimeout(TIME_OUT_60);
        client.setEnableRedirects(true);
        return client.post(url, params, responseHandler);
    }

    /**
     * Sixty-second POST with the caller's params unchanged: a response that takes 45 seconds fails
     * under TIME_OUT's 30000 ms but succeeds here.
     */
    public static RequestHandle post_60(String url, RequestParams params, AsyncHttpResponseHandler responseHandler) {
        Log.d(TAG, "ZXRestService::post() - url=" + url);
        Log.d(TAG, "ZXRestService::post() - params=" + params);
        AsyncHttpClient client = new AsyncHttpClient();
        client.setSSLSocketFactory(SSLSocketFactory.getSocketFactory());
        client.setTimeout(TIME_OUT_60);
        client.setEnableRedirects(true);
        return client.post(url, params, responseHandler);
    }

    /**
     * Blocking POST: SyncHttpClient runs the request and the handler callbacks on the calling
     * thread before returning, so it must be called off the Android main thread, where network
     * access is refused.
     */
    public static RequestHandle syncPost(String url, RequestParams params, AsyncHttpResponseHandler responseHandler) {
        Log.d(TAG, "ZXRestService::post() - url=" + url);
        Log.d(TAG, "ZXRestService::post() - params=" + params);
        SyncHttpClient client = new SyncHttpClient();
        client.setSSLSocketFactory(SSLSocketFactory.getSocketFactory());
        client.setTimeout(TIME_OUT);
        client.setEnableRedirects(true);
        // By the time this returns, the request and its callbacks have already run, so the handle
        // cannot stop anything.
        return client.post(url, params, responseHandler);
    }

    /**
     * Same request as post_60 but with the 30-second timeout, wrapped in a try block: any
     * exception while building the client or submitting the request is printed and null is
     * returned, so callers must check the handle for null before using it.
     */
    public static RequestHandle sslPost(String url, RequestParams params, AsyncHttpResponseHandler responseHandler) {
        try {
            AsyncHttpClient client = new AsyncHttpClient();
            client.setSSLSocketFactory(SSLSocketFactory.getSocketFactory());
            client.setTimeout(TIME_OUT);
            client.setEnableRedirects(true);
            Log.d(TAG, "ZXRestService::post() - url=" + url);
            Log.d(TAG, "ZXRestService::post() - params=" + params);
            return client.post(url, params, responseHandler);
        }catch(Exception e){
            e.printStackTrace();
            return null;
        }
    }

    /**
     * GET version of sslPost with the same catch-and-return-null behaviour; the params go in the
     * query string.
     */
    public static RequestHandle sslGet(String url, RequestParams params, AsyncHttpResponseHandler responseHandler) {
        try {
            AsyncHttpClient client = new AsyncHttpClient();
            client.setSSLSocketFactory(SSLSocketFactory.getSocketFactory());
            client.setTimeout(TIME_OUT);
            client.setEnableRedirects(true);
            Log.d(TAG, "ZXRestService::post() - url=" + url);
            Log.d(TAG, "ZXRestService::post() - params=" + params);
            return client.get(url, params, responseHandler);
        }catch(Exception e){
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Asks Google Play services to install or update the security provider, using the application
     * context exposed by FacebookSdk. Both Play services exceptions are printed and swallowed, so
     * on failure the process keeps whatever provider it already had and the caller is not told.
     */
    private static void providerInstall(){
        try {
            ProviderInstaller.installIfNeeded(FacebookSdk.getApplicationContext());
        } catch (GooglePlayServicesRepairableException e) {
            // Indicates that Google Play services is out of date, disabled, etc.

            e.printStackTrace();
        } catch (GooglePlayServicesNotAvailableException e) {
            // Indicates a non-recoverable error; the ProviderInstaller can't
            // create the provider.
            e.printStackTrace();
        }
    }

    public static void installIfNeededAsync(Activity activity) {
        if(activity.isFinishing())
            return;
    }
}
