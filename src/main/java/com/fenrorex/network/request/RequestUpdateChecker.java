/*
 * Fetches this device's app settings from the server and caches them in three places: the
 * in-memory field, ZXPreferences, and many PrefUtil entries. The two-argument-plus-flag
 * getUpdateCheck either forces a request or serves the cached reply, and falls back to a request
 * only when nothing is cached. getUpdateCheck_ posts device, member and token fields. An rtncode
 * of "200" stores the reply, registers the push token, copies its values into preferences and then
 * calls the listener. Other codes and parse errors go to onFail, and transport failures reach
 * onFail only through a live ZXBaseSimpleActivity.
 */
package com.fenrorex.network.request;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.gson.Gson;
import com.loopj.android.http.RequestParams;
import com.fenrorex.R;
import com.fenrorex.ZXBaseSimpleActivity;
import com.fenrorex.ZXPreferences;
import com.fenrorex.data.AppData;
import com.fenrorex.fingerpush.FingerPushUtil;
import com.fenrorex.network.response.ResponseUpdateCheck;
import com.fenrorex.network.utils.httpclient.ZXRestService;
import com.fenrorex.network.utils.httpclient.ZXTextHttpResponseHandler;
import com.fenrorex.utils.utils.AndroidUtils;
import com.fenrorex.utils.utils.PrefUtil;

import cz.msebera.android.httpclient.Header;

import javax.annotation.Nullable;

public class RequestUpdateChecker {
    private static String TAG = RequestUpdateChecker.class.getSimpleName();

    /**
     * In-memory copy, filled from ZXPreferences by getUpdateCheck() and replaced by each accepted
     * reply.
     */
    private static ResponseUpdateCheck updateCheck;

    /**
     * Loads from ZXPreferences lazily on the first call and returns null when neither the memory
     * copy nor the stored copy exists. An accepted reply also writes the field directly, so later
     * calls see the new reply without reloading.
     */
    @Nullable
    public static ResponseUpdateCheck getUpdateCheck() {
        if (updateCheck == null) {
            updateCheck = ZXPreferences.getInstance().getUpdateCheck();
        }
        return updateCheck;
    }

    /**
     * updateCheck receives an accepted reply. onFail gets the code and msg of a rejected reply,
     * two nulls for an unparsable reply, or a null code with the weak-network string on a
     * transport failure.
     */
    public interface UpdateCheckInterface {
        void updateCheck(ResponseUpdateCheck updateCheck);

        void onFail(@Nullable String rtncode, @Nullable String msg);
    }

    /**
     * true always asks the server. false uses the cached copy and asks the server only when
     * nothing is cached. A null listener still lets an accepted reply be stored.
     */
    public static void getUpdateCheck(@Nullable final Context context, boolean isNetwork, @Nullable final UpdateCheckInterface listener) {

        if(isNetwork) {
            getUpdateCheck_(context, listener);
        }
        else {
            ResponseUpdateCheck updateCheck = getUpdateCheck();
            if (updateCheck != null) {
                if (listener != null) {
                    listener.updateCheck(updateCheck);
                }
            } else {
                getUpdateCheck_(context, listener);//다시 요청해보자.
            }
        }
    }

    public static void getUpdateCheck_(final Context context, final @Nullable UpdateCheckInterface listener) {
        String deviceId = AndroidUtils.getDeviceId_();
        // The integer version code becomes a string by concatenation with an empty string.
        String appVersion = "" + AndroidUtils.getVersionCode();

        String deviceToken = ZXPreferences.getInstance().getDeviceToken();


        RequestParams params = new RequestParams();
        params.put("member_id", ZXPreferences.getInstance().getMemberId());
        params.put("appkind", "2");
        params.put("device_keychain", deviceId);
        params.put("os", "android");
        params.put("device_version", android.os.Build.VERSION.SDK_INT);
        params.put("part", "0");
        params.put("appversion", appVersion);
        params.put("device", AndroidUtils.getDeviceName());
        // The same token is sent under both the fcmToken and DeviceToken keys.
        params.put("fcmToken", deviceToken);
        params.put("DeviceToken", deviceToken);
        params.put("rebuild_date", ZXPreferences.getInstance().getIsFirstInstall());

        Log.d(TAG, " getUpdateCheck_ token: " + deviceToken);

        ZXRestService.post( "https://api.photo-app.example/_photo_android_v4.php", params, new ZXTextHttpResponseHandler(context, false, true) {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String s) {
                // The base handler's processing runs before the body is parsed.
                super.onSuccess(statusCode, headers, s);
                try{
                    ResponseUpdateCheck updateCheck = new Gson().fromJson(s, ResponseUpdateCheck.class);

                    // rtncode is compared as the string "200". A null rtncode throws inside the
                    // try and ends in the catch, which reports onFail(null, null).
                    if (updateCheck != null && updateCheck.rtncode.equals("200")) {
                        // The reply is persisted so getUpdateCheck() can reload it after the
                        // process restarts, and the static field is updated so the current process
                        // sees it at once.
                        ZXPreferences.getInstance().setUpdateCheck(updateCheck);
                        RequestUpdateChecker.updateCheck = updateCheck;

                        FingerPushUtil.registerPushToken(updateCheck, AndroidUtils.getVVersion());

                        //멤버
                        String dId = ZXPreferences.getInstance().getCombId();
                        // CombId and the upload host are written only while no CombId is stored,
                        // so the first accepted reply sets them and later replies never overwrite
                        // them.
                        if (TextUtils.isEmpty(dId)) {
                            //디바이스아이디 없음
                            ZXPreferences.getInstance().setCombId(updateCheck.member_uniqid);
                            ZXPreferences.getInstance().setUploadHost(updateCheck.upload_host);
                        }

                        // Each remaining reply field is copied into PrefUtil under a fixed key,
                        // some literal and some from AppData. Readers elsewhere must use the same
                        // keys.
                        PrefUtil.getInstance().setPrefData("DATA_PUSH_OPEN_CHK_URL", updateCheck.push_open_chk_url);

                        PrefUtil.getInstance().setPrefData("main_url", updateCheck.main_url);
                        PrefUtil.getInstance().setPrefData("slide_mypage", updateCheck.side_mypage);
                        PrefUtil.getInstance().setPrefData("photo_cloud", updateCheck.photo_cloud);
                        PrefUtil.getInstance().setPrefData("photo_info", updateCheck.photo_info);
                        PrefUtil.getInstance().setPrefData("success_url", updateCheck.success_url);
                        PrefUtil.getInstance().setPrefData("delivery_back_msg", updateCheck.delivery_back_msg);
                        PrefUtil.getInstance().setPrefData("size_select", updateCheck.size_select);
                        PrefUtil.getInstance().setPrefData("mypage_url", updateCheck.mypage_url);
                        PrefUtil.getInstance().setPrefData("point_url", updateCheck.point_url);
                        PrefUtil.getInstance().setPrefData("coupon_url", updateCheck.coupon_url);
                        PrefUtil.getInstance().setPrefData("sizeinfo_url", updateCheck.sizeinfo_url);
                        PrefUtil.getInstance().setPrefData("order_url", updateCheck.order_url);
                        PrefUtil.getInstance().setPrefData("customer_url", updateCheck.customer_url);
                        PrefUtil.getInstance().setPrefData("review_url", updateCheck.review_url);
                        PrefUtil.getInstance().setPrefData("company_url", updateCheck.company_url);
                        PrefUtil.getInstance().setPrefData("privacy_url", updateCheck.privacy_url);
                        PrefUtil.getInstance().setPrefData("picture_url", updateCheck.picture_url);
                        PrefUtil.getInstance().setPrefData("guide_url", updateCheck.guide_url);
                        PrefUtil.getInstance().setPrefData("privacy_fenrorex_url", updateCheck.privacy_fenrorex_url);
                        PrefUtil.getInstance().setPrefData("setpass_find_url", updateCheck.setpass_find_url);
                        PrefUtil.getInstance().setPrefData("guide_imgurl", updateCheck.guide_imgurl);
                        PrefUtil.getInstance().setPrefData("privacy_imgurl", updateCheck.privacy_imgurl);
                        PrefUtil.getInstance().setPrefData("privacy_new_url", updateCheck.privacy_new_url);
                        PrefUtil.getInstance().setPrefData("terms_url", updateCheck.terms_url);
                        PrefUtil.getInstance().setPrefData("ORDER_INFO_URL", updateCheck.order_info_url);
                        PrefUtil.getInstance().setPrefData("ORDER_INFO_URL_POPUP", updateCheck.order_info_url_popup);
                        PrefUtil.getInstance().setPrefData("IS_FILE_UPLOAD_CHECK_LINK", updateCheck.is_file_upload_check_link);
                        // is_file_upload_check_link is kept in two places: the PrefUtil key above
                        // and ZXPreferences.isFileUploadCheck.
                        ZXPreferences.getInstance().isFileUploadCheck(updateCheck.is_file_upload_check_link);
                        PrefUtil.getInstance().setPrefData("FILE_UPLOAD_LINK", updateCheck.file_upload_link);
                        PrefUtil.getInstance().setPrefData("file_insert_dbdata_link", updateCheck.file_insert_dbdata_link);
                        ZXPreferences.getInstance().setFileUploadCheckLink(updateCheck.file_upload_check_link);
                        PrefUtil.getInstance().setPrefData("myalbum_upload_file_link", updateCheck.myalbum_upload_file_link);
                        PrefUtil.getInstance().setPrefData("order_count", updateCheck.order_count);
                        PrefUtil.getInstance().setPrefData("photo_size_map_link", updateCheck.photo_size_map_link);

                        PrefUtil.getInstance().setPrefData("photo_resolution_url", updateCheck.photo_resolution_url);
                        PrefUtil.getInstance().setPrefData(AppData.data_is_survey, updateCheck.is_survey);
                        PrefUtil.getInstance().setPrefData(AppData.data_surveyUrl, updateCheck.surveyUrl);

                        PrefUtil.getInstance().setPrefData(AppData.data_fine_art_option, updateCheck.FineArtOption);
                        PrefUtil.getInstance().setPrefData(AppData.data_fine_art_frame, updateCheck.FineArtFrame);
                        PrefUtil.getInstance().setPrefData(AppData.data_fine_art_upload, updateCheck.FineArtUpload);
                        PrefUtil.getInstance().setPrefData(AppData.data_fine_art_compose, updateCheck.FineArtCompose);
                        PrefUtil.getInstance().setPrefData(AppData.data_fine_art_success_url, updateCheck.FineArtSuccessUrl);
                        PrefUtil.getInstance().setPrefData(AppData.data_fine_art_resolution, updateCheck.FineArtResolution);
                        PrefUtil.getInstance().setPrefData(AppData.data_fine_art_coating_msg, updateCheck.FineArtCoatingMsg);
                        PrefUtil.getInstance().setPrefData(AppData.data_fine_art_order_info, updateCheck.FineArtOrderInfo);
                        PrefUtil.getInstance().setPrefData(AppData.data_fine_art_size, updateCheck.FineArtSize);
                        PrefUtil.getInstance().setPrefData(AppData.data_fine_art_coating_msg_chk, updateCheck.FineArtCoatingMsgChk);
                        PrefUtil.getInstance().setPrefData(AppData.data_event_chk, updateCheck.eventChk);
                        ZXPreferences.getInstance().isGloosSelectEnable(updateCheck.gloos_select);
                        PrefUtil.getInstance().setPrefData(AppData.data_interior_list_url, updateCheck.interriorListUrl);

                        PrefUtil.getInstance().setPrefData(AppData.data_cloud_title, updateCheck.getCloudTitle());
                        // collageMsg is stored as JSON through setPrefDataObjectToJson, unlike the
                        // other fields, which are passed as they are.
                        PrefUtil.getInstance().setPrefDataObjectToJson(AppData.data_collage_msg, updateCheck.collageMsg);
                        PrefUtil.getInstance().setDeliDelay(updateCheck.deli_delay);
                        PrefUtil.getInstance().setPrefData("VERSION_CHECK", updateCheck.Vercheck);
                        PrefUtil.getInstance().setPrefData(AppData.data_tradeInfo, updateCheck.tradeInfo);
                        PrefUtil.getInstance().setPrefData(AppData.data_tradeUpload, updateCheck.tradeUpload);
                        PrefUtil.getInstance().setPrefData(AppData.data_tradeSuccess, updateCheck.tradeSuccess);
                        PrefUtil.getInstance().setPrefData(AppData.data_tradeStretchPixel, updateCheck.tradeStretchPixel);

                        // The listener runs only after every store above has finished, so it can
                        // read the new preference values.
                        if (listener != null) {
                            listener.updateCheck(updateCheck);
                        }
                    } else {
                        // 실패
                        if (updateCheck != null) {
                            // A body that parses to null produces no callback. A reply with any
                            // other code forwards its own rtncode and msg.
                            if (listener != null) {
                                listener.onFail(updateCheck.rtncode, updateCheck.msg);
                            }
                        }
                    }
                } catch(Exception e){
                    // The raw response body is sent to Crashlytics as the message of a new
                    // exception, not the caught exception.
                    FirebaseCrashlytics.getInstance().recordException(new Exception(s));

                    if (listener != null) {
                        listener.onFail(null, null);
                    }
                }
            }

            @Override
            public void onFailure(int i, Header[] headers, String s, Throwable throwable) {
                super.onFailure(i, headers, s, throwable);
                // A failure is reported only when the context is a ZXBaseSimpleActivity. With any
                // other context, including null, the listener gets no callback.
                if (context instanceof ZXBaseSimpleActivity) {
                    final ZXBaseSimpleActivity activity = (ZXBaseSimpleActivity) context;
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // The callback is skipped when the activity is finishing, so no UI
                            // work runs on a closing screen.
                            if (!activity.isFinishing()) {
                                if (listener != null) {
                                    listener.onFail(null, context.getResources().getString(R.string.zx_weak_network));
                                }
                            }
                        }
                    });
                }
            }
        });
    }
}
