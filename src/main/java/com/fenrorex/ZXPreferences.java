/*
 * Keeps the app's settings, login details and cached server responses in the default
 * SharedPreferences, all through one lazily created instance. The constructor binds the shared
 * static pref and a single Editor. Every setter writes through that editor and commits
 * synchronously before it returns, so the new value can be read straight after the call. Getters
 * fall back to a default when a key is absent. Typed objects are kept as Gson JSON strings and
 * rebuilt on read. A few methods also drive the launcher badge through ShortcutBadger or query the
 * order item store, and the generic getPrefData/setPrefData overloads give access to arbitrary
 * keys that several typed helpers route through.
 */
package com.fenrorex;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.Log;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.gson.Gson;
import com.fenrorex._0_photo_select.enum_.PhotoShowType;
import com.fenrorex._0_photo_select.enum_.PhotoSort;
import com.fenrorex._6_collage.api.ResponseStickerList;
import com.fenrorex._8_tradecard.model.ResponseTradeInfo;
import com.fenrorex.data.AppData;
import com.fenrorex.model.ZXOrderItem;
import com.fenrorex.model.ZXPhotoSizeMap;
import com.fenrorex.network.response.ResponsePaintingImageList;
import com.fenrorex.network.response.ResponseUpdateCheck;
import com.fenrorex.utils.utils.AndroidUtils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import me.leolin.shortcutbadger.ShortcutBadger;

public class ZXPreferences {
    public static final String PREFERENCE_FINE_ART = "fine_art";

    private static ZXPreferences instance;

    /**
     * The instance is built on the first call and returned on every later call; no locking is
     * used. The constructor reads ZXApplication.getAppContext(), so the application context must
     * already exist when this is first called.
     */
    public static ZXPreferences getInstance() {
        if (instance == null)
            instance = new ZXPreferences();
        return instance;
    }

    protected Context mContext;
    private String TAG = ZXPreferences.class.getSimpleName();

    /**
     * pref is static, so each construction replaces the shared reference. The editor belongs to
     * the instance, so subclasses calling this constructor share pref but each gets its own
     * Editor.
     */
    protected ZXPreferences() {
        mContext = ZXApplication.getAppContext();
        pref = PreferenceManager.getDefaultSharedPreferences(mContext);
        editor = pref.edit();
    }

    /**
     * This is static so that the static getPrefAsString can read it without an instance; it stays
     * null until the first instance is constructed.
     */
    protected static SharedPreferences pref;
    /**
     * A single Editor is reused for every write in the class, and each put is followed at once by
     * commit(), so no change is left pending across calls.
     */
    private final Editor editor;

    protected static final String PREFERENCE_DEVICE_ID = "device_id";

    protected static final String PREFERENCE_ALLOW_PINCH_TO_ZOOM_POPUP = "pinch_to_zoom_popup";
    protected static final String PREFERENCE_ALLOW_DATA = "allow_data";
    protected static final String PREFERENCE_MEMBER_ID = "member_id";

    protected static final String PREFERENCE_PUSH_ENABLE = "push_enabled";
    protected static final String PREFERENCE_PUSH_ENABLE_TIME = "push_enable_time";

    protected static final String PREFERENCE_GLOSSY_OPT = "glossy_lastvalue";
    protected static final String PREFERENCE_TOP_MESSAGE = "top_message";

    protected static final String PREFERENCE_COMB_ID = "comb_id";

    protected static final String PREFERENCE_UPLOAD_HOST = "upload_host";

    protected static final String PREFERENCE_MEMBER_EMAIL = "email";
    protected static final String PREFERENCE_MEMBER_PASSWORD = "pwd";
    protected static final String PREFERENCE_MEMBER_NAME = "name";
    protected static final String PREFERENCE_AUTO_LOGIN = "auto_login";
    
    protected static final String PREFERENCE_MEMBER_SNS_KAKAO_ENABLED = "sns_kakao_enabled";
    protected static final String PREFERENCE_MEMBER_SNS_NAVER_ENABLED = "sns_naver_enabled";
    protected static final String PREFERENCE_MEMBER_SNS_FACEBOOK_ENABLED = "sns_facebook_enabled";
    protected static final String PREFERENCE_MEMBER_SNS_GOOGLE_ENABLED = "sns_google_enabled";
    protected static final String PREFERENCE_MEMBER_SNS_KAKAO_ID = "sns_kakao_id";
    protected static final String PREFERENCE_MEMBER_SNS_NAVER_ID = "sns_naver_id";
    protected static final String PREFERENCE_MEMBER_SNS_FACEBOOK_ID = "sns_facebook_id";
    protected static final String PREFERENCE_MEMBER_SNS_GOOGLE_ID = "sns_google_id";
    protected static final String PREFERENCE_CURRENT_LOGIN_TYPE = "current_login_type";
    
    protected static final String PREFERENCE_RE_SEND_PIC = "re_send_pic";

    /**
     * Removes every key in the default preferences file, not only the ones named in this class,
     * including tokens and cached JSON, and commits at once.
     */
    public void clear() {
        editor.clear().commit();
    }

    public String getDeviceId() {
        // Returns the empty string when no id was ever stored; the value is also written to the
        // debug log on every read.
        String device = pref.getString(PREFERENCE_DEVICE_ID, "");
        Log.d(TAG, "device:" + device);
        return device;
    }

    public void setDeviceId(String deviceID) {
        editor.putString(PREFERENCE_DEVICE_ID, deviceID).commit();
    }

    /**
     * Device Token
     */
    public void setDeviceToken(String deviceToken) {
        // A null or empty token is ignored, so the previously stored token is kept rather than
        // overwritten.
        if (!TextUtils.isEmpty(deviceToken)) {
            editor.putString("DEVICE_TOKEN", deviceToken).commit();
        }
    }

    public String getDeviceToken() {
        return pref.getString("DEVICE_TOKEN", "");
    }

    public boolean getPushEnable() {
        return pref.getBoolean(PREFERENCE_PUSH_ENABLE, true);
    }

    public void setPushEnable(boolean enabled) {
        editor.putBoolean(PREFERENCE_PUSH_ENABLE, enabled).commit();
        // The time is stamped on every call, in epoch milliseconds, even when the flag is set to
        // the value it already had.
        setPushEnableTime(System.currentTimeMillis());
    }

    public long getPushEnableTime() {
        // A result of 0 means the flag has never been set through setPushEnable or
        // setPushEnableTime.
        return pref.getLong(PREFERENCE_PUSH_ENABLE_TIME, 0l);
    }

    public void setPushEnableTime(long time) {
        editor.putLong(PREFERENCE_PUSH_ENABLE_TIME, time).commit();
    }

    public boolean getAllowData() {
        return pref.getBoolean(PREFERENCE_ALLOW_DATA, true);
    }

    public void setAllowData(boolean allow) {
        editor.putBoolean(PREFERENCE_ALLOW_DATA, allow).commit();
    }

    public boolean isGlossyOpt() {
        return pref.getBoolean(PREFERENCE_GLOSSY_OPT, true);
    }

    /**
     * This overload shares the getter's name but takes a boolean and writes it; the no-argument
     * form reads the flag with a default of true.
     */
    public void isGlossyOpt(boolean optEnable) {
        editor.putBoolean(PREFERENCE_GLOSSY_OPT, optEnable).commit();
    }

    public String getTopMessage() {
        return pref.getString(PREFERENCE_TOP_MESSAGE, "");
    }

    public void setTopMessage(String message) {
        editor.putString(PREFERENCE_TOP_MESSAGE, message).commit();
    }

    public String getCombId() {
        return pref.getString(PREFERENCE_COMB_ID, "");
    }

    public void setCombId(String combId) {
        editor.putString(PREFERENCE_COMB_ID, combId).commit();
    }

    public String getUploadHost() {
        return pref.getString(PREFERENCE_UPLOAD_HOST, "");
    }

    public void setUploadHost(String uploadHost) {
        editor.putString(PREFERENCE_UPLOAD_HOST, uploadHost).commit();
    }

    public String getMemberId() {
        return pref.getString(PREFERENCE_MEMBER_ID, "");
    }

    public void setMemberId(String memberId) {
        editor.putString(PREFERENCE_MEMBER_ID, memberId).commit();
    }

    /**
     * Returns the yyyyMMdd string written by setEventPopupChkDate, or the empty string if it was
     * never called. Callers can compare it with today's date formatted the same way.
     */
    public String getEventPopupChkDate() {
        return pref.getString("TodayEventCheckTimeTick", "");
    }

    public void setEventPopupChkDate() {
        Date d = new Date();
        // The date is formatted as a four-digit year, two-digit month and two-digit day with no
        // separators, using AndroidUtils.locale and the device's default time zone.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMdd", AndroidUtils.locale);
        String s = formatter.format(d);
        editor.putString("TodayEventCheckTimeTick", s).commit();
    }

    public void setMemberEmail(String memberEmail) {
        editor.putString(PREFERENCE_MEMBER_EMAIL, memberEmail).commit();
    }

    public void setMemberPassword(String memberPassword) {
        editor.putString(PREFERENCE_MEMBER_PASSWORD, memberPassword).commit();
    }

    public void setMemberName(String memberName) {
        editor.putString(PREFERENCE_MEMBER_NAME, memberName).commit();
    }

    public boolean getAutoLogin() {
        // Defaults to true, so auto login counts as on until it is explicitly turned off.
        return pref.getBoolean(PREFERENCE_AUTO_LOGIN, true);
    }

    public void setAutoLogin(boolean autoLogin) {
        editor.putBoolean(PREFERENCE_AUTO_LOGIN, autoLogin).commit();
    }

    public boolean getAllowPinchToZoomPopup() {
        return pref.getBoolean(PREFERENCE_ALLOW_PINCH_TO_ZOOM_POPUP, true);
    }

    public void setAllowPinchToZoomPopup(boolean allow) {
        editor.putBoolean(PREFERENCE_ALLOW_PINCH_TO_ZOOM_POPUP, allow).commit();
    }
    
    public boolean getMemberSnsKakaoEnabled() {
    	// All four per-provider enabled flags default to false, and the matching id getters below
    	// default to the empty string.
    	return pref.getBoolean(PREFERENCE_MEMBER_SNS_KAKAO_ENABLED, false);
    }
    
    public void setMemberSnsKakaoEnabled(boolean enabled) {
    	editor.putBoolean(PREFERENCE_MEMBER_SNS_KAKAO_ENABLED, enabled).commit();
    }
    
    public boolean getMemberSnsNaverEnabled() {
    	return pref.getBoolean(PREFERENCE_MEMBER_SNS_NAVER_ENABLED, false);
    }
    
    public void setMemberSnsNaverEnabled(boolean enabled) {
    	editor.putBoolean(PREFERENCE_MEMBER_SNS_NAVER_ENABLED, enabled).commit();
    }
    
    public boolean getMemberSnsFacebookEnabled() {
    	return pref.getBoolean(PREFERENCE_MEMBER_SNS_FACEBOOK_ENABLED, false);
    }
    
    public void setMemberSnsFacebookEnabled(boolean enabled) {
    	editor.putBoolean(PREFERENCE_MEMBER_SNS_FACEBOOK_ENABLED, enabled).commit();
    }
    
    public boolean getMemberSnsGoogleEnabled() {
    	return pref.getBoolean(PREFERENCE_MEMBER_SNS_GOOGLE_ENABLED, false);
    }
    
    public void setMemberSnsGoogleEnabled(boolean enabled) {
    	editor.putBoolean(PREFERENCE_MEMBER_SNS_GOOGLE_ENABLED, enabled).commit();
    }
    
    public String getMemberSnsKakaoId() {
        return pref.getString(PREFERENCE_MEMBER_SNS_KAKAO_ID, "");
    }
    
    public void setMemberSnsKakaoId(String snsId) {
        editor.putString(PREFERENCE_MEMBER_SNS_KAKAO_ID, snsId).commit();
    }
    
    public String getMemberSnsNaverId() {
        return pref.getString(PREFERENCE_MEMBER_SNS_NAVER_ID, "");
    }
    
    public void setMemberSnsNaverId(String snsId) {
        editor.putString(PREFERENCE_MEMBER_SNS_NAVER_ID, snsId).commit();
    }
    
    public String getMemberSnsFacebookId() {
        return pref.getString(PREFERENCE_MEMBER_SNS_FACEBOOK_ID, "");
    }
    
    public void setMemberSnsFacebookId(String snsId) {
        editor.putString(PREFERENCE_MEMBER_SNS_FACEBOOK_ID, snsId).commit();
    }
    
    public String getMemberSnsGoogleId() {
        return pref.getString(PREFERENCE_MEMBER_SNS_GOOGLE_ID, "");
    }
    
    public void setMemberSnsGoogleId(String snsId) {
        editor.putString(PREFERENCE_MEMBER_SNS_GOOGLE_ID, snsId).commit();
    }
    
    public String getCurrentLoginType() {
        // A free-form string that this class never checks; it is empty when nothing has been
        // stored.
        return pref.getString(PREFERENCE_CURRENT_LOGIN_TYPE, "");
    }
    
    public void setCurrentLoginType(String loginType) {
        editor.putString(PREFERENCE_CURRENT_LOGIN_TYPE, loginType).commit();
    }

    @Deprecated
    public void setLastPositionInfo(LastPositionInfo last) {
        // A null argument writes a full reset: the flag false, order kind 1, ui mode -1, scroll
        // position and move step 0, and every string key empty.
        if (last == null) {
            editor.putBoolean("pref_have_last_position", false).commit();
            editor.putString("pref_last_position_album_id", "").commit();
            editor.putInt("pref_last_position_order_kind", 1).commit();
            editor.putString("pref_last_position_folder_name", "").commit();
            editor.putInt("pref_last_position_ui_mode", -1).commit();
            editor.putString("pref_last_position_title", "").commit();
            editor.putString("pref_last_position_member_id", "").commit();
            editor.putInt("pref_last_position_scroll_position", 0).commit();
            editor.putInt("pref_last_position_move_step", 0).commit();
        } else {
            // The non-null branch sets the flag true and copies five fields. The ui mode, title
            // and member id keys keep whatever they held before.
            editor.putBoolean("pref_have_last_position", true).commit();
            editor.putString("pref_last_position_album_id", last.getAlbumId()).commit();
            editor.putInt("pref_last_position_order_kind", last.getOrderKind()).commit();
            editor.putString("pref_last_position_folder_name", last.getFolderName()).commit();
            editor.putInt("pref_last_position_scroll_position", last.getScrollPosition()).commit();
            editor.putInt("pref_last_position_move_step", last.getMoveStep()).commit();
        }
    }

    public boolean getReSendPic() {
        return pref.getBoolean(PREFERENCE_RE_SEND_PIC, true);
    }

    public void setReSendPic(boolean isReSendPic) {
        editor.putBoolean(PREFERENCE_RE_SEND_PIC, isReSendPic).commit();
    }

    public String getTest() {
        return pref.getString("TEST", "");
    }

    public void setTest(String Test) {
        editor.putString("TEST", Test).commit();
    }

    public String getSelectCollageSize(String sheet) {
        // The sheet string is appended straight to the key, so sheet "2" reads
        // "pref_select_collage_size2" with default "7110". Sheet "1" defaults to "7060", and any
        // other sheet defaults to "". sheet must be non-null because equals is called on it.
        String key = "pref_select_collage_size" + sheet;
        String defaultSize = "";
        if (sheet.equals("2")) {
            defaultSize = "7110";
        } else if (sheet.equals("1")) {
            defaultSize = "7060";
        }
        return pref.getString(key, defaultSize);
    }

    public void setSelectCollageSize(String sheet, String collageSize) {
        // Uses the same key scheme as the getter, so a value set for sheet "2" is read back only
        // by getSelectCollageSize("2").
        String key = "pref_select_collage_size" + sheet;
        editor.putString(key, collageSize).commit();
    }

    public void setSelectPhotoSize(String photoSize) {
        editor.putString("pre_select_size", photoSize).commit();
    }

    public String getSelectPhotoSize() {
        // Every call runs a selectAll query on the order items. When no items come back, "4X6" is
        // returned and any stored size is ignored; otherwise the stored size is returned, with
        // "4X6" as the fallback.
        int count = ZXOrderItem.selectAll(ZXOrderItem.SELECT_ALL, false).size();
        if (count == 0) {
            return "4X6";
        } else
            return pref.getString("pre_select_size", "4X6");
    }

    public void removeSelectPhotoSize() {
        editor.remove("pre_select_size").commit();
    }

    public void setVersionInit(boolean set) {
        // The new flag is written and the older key is removed in the same call, so only one of
        // the two keys remains afterwards.
        editor.putBoolean("version_init_321", set).commit();
        editor.remove("version_init_303").commit();
    }

    public boolean getVersionInit() {
        return pref.getBoolean("version_init_321", false);
    }

    /**
     * The type of the default argument chooses the typed read. SharedPreferences throws
     * ClassCastException if the key already holds a value of a different type.
     */
    public int getPrefData(String key, int value) {
        return pref.getInt(key, value);
    }

    public String getPrefData(String key, String value) {
        return pref.getString(key, value);
    }

    public void setPrefData(String key, int value) {
        editor.putInt(key, value).commit();
    }

    public void setPrefData(String key, String value) {
        editor.putString(key, value).commit();
    }

    public boolean getPrefData(String key, boolean value) {
        return pref.getBoolean(key, value);
    }

    public void setPrefData(String key, boolean value) {
        editor.putBoolean(key, value).commit();
    }

    public int getVersionCode() {
        // Returns -1 when no version code has been stored.
        return pref.getInt("DATA_VERSION_CODE", -1);
    }

    public void setVersionCode(int versionCode) {
        editor.putInt("DATA_VERSION_CODE", versionCode).commit();
    }

    public void isSetAlert(boolean isSet) {
        editor.putBoolean("DATA_SET_ALERT", isSet).commit();
    }

    public boolean isSetAlert() {
        return pref.getBoolean("DATA_SET_ALERT", false);
    }

    public PhotoSort getPhotoSort() {
        // The enum is stored by its int value and mapped back with PhotoSort.get; TAKEN_DATE is
        // the default when the key is absent.
        return PhotoSort.get(pref.getInt("DATA_PHOTO_SORT", PhotoSort.TAKEN_DATE.value));
    }

    public void setPhotoSort(PhotoSort sort) {
        editor.putInt("DATA_PHOTO_SORT", sort.value).commit();
    }

    public PhotoShowType getPhotoShowType() {
        // Stored and restored the same way as the sort order; the default is PAPER_FULL.
        return PhotoShowType.get(pref.getInt("DATA_PHOTO_SHOW_TYPE", PhotoShowType.PAPER_FULL.value));
    }

    public void setPhotoShowType(PhotoShowType showType) {
        editor.putInt("DATA_PHOTO_SHOW_TYPE", showType.value).commit();
    }

    public int getPhotoColumn() {
        // The value is clamped to 1..5 with a default of 3, so a stored 7 reads as 5 and a stored
        // 0 reads as 1. The clamp here also covers values written straight through setPrefData,
        // which skips the setter's clamp.
        int value = pref.getInt("DATA_PHOTO_COLUMN", 3);
        if (value > 5)
            value = 5;

        if (value < 1)
            value = 1;

        return value;
    }

    public void setPhotoColumn(int column) {
        // Clamps before storing, so setPhotoColumn(9) stores 5 and setPhotoColumn(-2) stores 1.
        if (column > 5)
            column = 5;

        if (column < 1)
            column = 1;

        editor.putInt("DATA_PHOTO_COLUMN", column).commit();
    }

    public void setPriceData(String gson) {
        // A null or empty argument is stored as "", so the key never holds null, and the getter
        // returns "" both when the key is cleared and when it is absent.
        if (TextUtils.isEmpty(gson)) {
            editor.putString("DATA_RESPONSE_PRICE_DATA", "").commit();
        } else {
            editor.putString("DATA_RESPONSE_PRICE_DATA", gson).commit();
        }
    }

    public String getPriceData() {
        return pref.getString("DATA_RESPONSE_PRICE_DATA", "");
    }

    public void setFineArtOption(String gson) {
        if (TextUtils.isEmpty(gson)) {
            editor.putString("DATA_RESPONSE_FINE_ART_OPTION", "").commit();
        } else {
            editor.putString("DATA_RESPONSE_FINE_ART_OPTION", gson).commit();
        }
    }

    public String getFineArtOption() {
        return pref.getString("DATA_RESPONSE_FINE_ART_OPTION", "");
    }

    public ResponseUpdateCheck getUpdateCheck() {
        Gson gson = new Gson();
        String json = pref.getString("DATA_UPDATE_CHECK", "");
        // Returns null when the key is absent or was cleared by setUpdateCheck(null). Malformed
        // JSON is not caught here, so Gson's parse exception reaches the caller.
        if (TextUtils.isEmpty(json))
            return null;

        return gson.fromJson(json, ResponseUpdateCheck.class);
    }

    public void setUpdateCheck(ResponseUpdateCheck updateCheck) {
        if (updateCheck == null) {
            editor.putString("DATA_UPDATE_CHECK", "").commit();
        } else {
            Gson gson = new Gson();
            String jsonString = gson.toJson(updateCheck);
            editor.putString("DATA_UPDATE_CHECK", jsonString).commit();
        }
    }

    public void isFileUploadCheck(String isFileUpload) {
        // A null or empty value is normalised to "0". The getter returns true only for an exact
        // "1", so "Y" or "true" read as false.
        if (TextUtils.isEmpty(isFileUpload))
            isFileUpload = "0";

        editor.putString("IS_FILE_UPLOAD_CHECK_LINK", isFileUpload).commit();
    }

    public boolean isFileUploadCheck() {
        // Reads through the String overload of getPrefData, so "0" is used when the key was never
        // written.
        return getPrefData("IS_FILE_UPLOAD_CHECK_LINK", "0").equals("1");
    }

    public void setFileUploadCheckLink(String fileUploadCheckLink) {
        editor.putString("file_upload_check_link", fileUploadCheckLink).commit();
    }

    public String getFileUploadCheckLink() {
        return getPrefData("file_upload_check_link", "");
    }

    public void isGloosSelectEnable(String isGloosSelectEnable) {
        // Stores the raw string under the key defined in AppData; no normalisation is applied.
        editor.putString(AppData.data_gloos_select, isGloosSelectEnable).commit();
    }

    public boolean isGloosSelectEnable() {
        String senable = pref.getString(AppData.data_gloos_select, "");
        // True only for exactly "Y"; the match is case-sensitive, so "y" or "YES" give false.
        if (!TextUtils.isEmpty(senable) && senable.equals("Y"))
            return true;
        else
            return false;
    }

    public void setBlockPopupA3WarningNoToday() {
        Calendar cal = Calendar.getInstance();
        // Stores today's date as yyyy-MM-dd, using the default locale and time zone.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        String today = sdf.format(cal.getTime());

        editor.putString("DATA_POPUP_A3_WARNING_NO_TDAY", today).commit();
    }

    public boolean getBlockPopupA3WarningNoToday() {
        String stored = pref.getString("DATA_POPUP_A3_WARNING_NO_TDAY", "");
        if (TextUtils.isEmpty(stored))
            return false;

        Calendar cal = Calendar.getInstance();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        String today = sdf.format(cal.getTime());

        // The stored date blocks the popup only while it equals today's date in the same format.
        // Once the day changes, this returns false without clearing the key.
        if (today.equalsIgnoreCase(stored)) {
            return true;
        } else {
            Log.d(TAG, "");
            return false;
        }
    }

    public void setPhotoSizeMap(String png) {
        // Stores the raw JSON string given by the caller through the singleton's generic setter;
        // nothing is parsed here.
        ZXPreferences.getInstance().setPrefData("DATA_PHOTO_SIZE_MAP", png);
    }

    public ZXPhotoSizeMap getPhotoSizeMap() {
        String json = ZXPreferences.getInstance().getPrefData("DATA_PHOTO_SIZE_MAP", "");
        Gson gson = new Gson();
        // When the key is absent, the empty string is passed to Gson, which returns null for empty
        // input, so callers must handle a null map.
        return gson.fromJson(json, ZXPhotoSizeMap.class);
    }

    public ResponsePaintingImageList getPainting() {
        String json = ZXPreferences.getInstance().getPrefData("DATA_PAINTING_IMG_LISTS", "");
        Gson gson = new Gson();
        // Parsed the same way as the photo size map, so the result is null when nothing has been
        // stored.
        return gson.fromJson(json, ResponsePaintingImageList.class);
    }

    public void setPainting(String png) {
        ZXPreferences.getInstance().setPrefData("DATA_PAINTING_IMG_LISTS", png);
    }

    public void setTradeInfo(String tradeInfo) {
        ZXPreferences.getInstance().setPrefData("DATA_TRADE_INFO", tradeInfo);
    }

    public ResponseTradeInfo getTradeInfo() {
        // Both an empty value and any exception thrown during parsing give null. The exception is
        // swallowed without logging.
        ResponseTradeInfo response = null;
        try {
            String json = ZXPreferences.getInstance().getPrefData("DATA_TRADE_INFO", "");
            Gson gson = new Gson();
            if (TextUtils.isEmpty(json))
                return null;
            response = gson.fromJson(json, ResponseTradeInfo.class);
        } catch (Exception e) {
        }
        return response;
    }

    // sticker
    public ResponseStickerList getStickerApi() {
        Gson gson = new Gson();
        String json = pref.getString("DATA_STICKER_API", "");
        if (TextUtils.isEmpty(json))
            return null;

        // Returns null when no sticker list has been cached.
        return gson.fromJson(json, ResponseStickerList.class);
    }

    public void setStickerApi(ResponseStickerList stickerList) {
        Gson gson = new Gson();
        // The list is serialised with Gson before storing; the getter parses it back into
        // ResponseStickerList.
        String jsonString = gson.toJson(stickerList);
        editor.putString("DATA_STICKER_API", jsonString).commit();
    }

    public String getIsFirstInstall() {
        boolean isFirst = false;
        // Once the key exists, the answer comes only from the stored boolean, and the package
        // check below is skipped.
        if (pref.contains("DATA_IS_FIRST_INSTALL")) {
            if (ZXPreferences.getInstance().getPrefData("DATA_IS_FIRST_INSTALL", false)) {
                return "Y";
            } else {
                return "N";
            }
        }

        try {
            PackageInfo packageInfo = ZXApplication.getAppContext().getPackageManager()
                    .getPackageInfo(ZXApplication.getAppContext().getPackageName(), 0);
            // Equal first install and last update times mean the package has not been updated
            // since it was installed. If the package lookup throws, isFirst stays false and "N" is
            // returned.
            if (packageInfo.firstInstallTime == packageInfo.lastUpdateTime) {
                isFirst = true;
            } else {
                isFirst = false;
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // false is stored on every path that reaches here, so every later call takes the early
        // branch above and returns "N".
        ZXPreferences.getInstance().setPrefData("DATA_IS_FIRST_INSTALL", false);
        return isFirst ? "Y" : "N";
    }

    public int getShortCutNum_withSetBadge() {
        int num = 0;
        try {
            // getPrefAsString turns whatever type is stored into text, so both an int and a string
            // count can be parsed here.
            String strcount = getPrefAsString(AppData.data_notice_count);
            if (!TextUtils.isEmpty(strcount))
                num = Integer.parseInt(strcount);

        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().recordException(e);
            Log.d(TAG, AndroidUtils.getErrorStr(e));
            num = 0;
        }
        Log.d(TAG, " setShortCutNum_withSetBadge num: " + num);
        if (num != 0)
            ShortcutBadger.applyCount(ZXApplication.getAppContext(), num);
        else
            ShortcutBadger.removeCount(ZXApplication.getAppContext());
        return 0;
    }

    public void setShortCutNum_withSetBadge(String count) {
        int num = 0;
        try {
            // A null, empty or non-numeric count throws here. The exception is reported and num
            // stays 0.
            num = Integer.parseInt(count);
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().recordException(e);
        }
        Log.d(TAG, " setShortCutNum_withSetBadge num: " + num);
        // The branch tests the raw string, not the parsed number. "abc" therefore calls applyCount
        // with 0, while null or "" removes the badge.
        if (!TextUtils.isEmpty(count))
            ShortcutBadger.applyCount(ZXApplication.getAppContext(), num);
        else
            ShortcutBadger.removeCount(ZXApplication.getAppContext());

        // The parsed number is stored, not the raw string, so "abc" is persisted as "0" and
        // getShortCutNum_withSetBadge later reads a clean integer.
        ZXPreferences.getInstance().setPrefData(AppData.data_notice_count, String.valueOf(num));
    }

    public static String getPrefAsString(String key){
        // Returns null when no instance has been constructed yet, because pref is only assigned in
        // the constructor.
        if(pref==null){
            return null;
        }
        // getAll() reads the value regardless of its stored type, and String.valueOf turns it into
        // text, so an int 3 and a string "3" both give "3".
        Object obj = pref.getAll().get(key);
        if(obj==null){
            return null;
        }else {
            return String.valueOf(obj);
        }
    }
}
