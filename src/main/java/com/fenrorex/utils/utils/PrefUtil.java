/*
 * Stores and reads values in the app's default SharedPreferences in two ways. One is a lazily
 * created singleton holding one preferences object and one shared editor for the application
 * context. The other is static helpers that take a Context and open the default preferences on
 * each call. Both reach the same default file, so a value written one way can be read the other.
 * Every write commits synchronously, and objects such as FineArt, collage messages and delivery
 * delays are kept as Gson JSON strings. A key must be read with the same type it was written with.
 */
package com.fenrorex.utils.utils;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.google.gson.Gson;
import com.fenrorex.ZXApplication;
import com.fenrorex._7_fineart.model.FineArt;
import com.fenrorex.data.AppData;
import com.fenrorex.model.CollageMsg;
import com.fenrorex.network.response.ResponseUpdateCheck;

import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public class PrefUtil {
    private static PrefUtil instance;
    /**
     * Reused by every instance write, and each setter commits right after its put, so no change
     * waits for a later call.
     */
    private final SharedPreferences.Editor editor;
    private final SharedPreferences pref;
    /**
     * Field initializers run before the constructor body, so the constructor can already use this
     * context to open the preferences.
     */
    private Context mContext = ZXApplication.getAppContext();

    private PrefUtil() {
        pref = PreferenceManager.getDefaultSharedPreferences(mContext);
        editor = pref.edit();
    }

    public static PrefUtil getInstance() {
        if (instance != null)
            return instance;
        instance = new PrefUtil();
        return instance;
    }

    /**
     * When the key is absent, Gson receives the empty default string instead of a JSON array.
     */
    public static CollageMsg[] getCollageMsg(Activity context) {
        String data = PrefUtil.getPrefDataJson(context, AppData.data_collage_msg);

        Gson gson = new Gson();
        return gson.fromJson(data, CollageMsg[].class);
    }

    /**
     * Instance getters read from the preferences object fixed at creation and return the passed
     * default when the key is absent.
     */
    public int getPrefData(String key, int value) {
        return pref.getInt(key, value);
    }

    public float getPrefData(String key, float value) {
        return pref.getFloat(key, value);
    }

    /**
     * The static setters build a fresh editor on each call, so they leave the singleton's editor
     * untouched.
     */
    public static void setPrefData(Activity context, String prefKey, int data) {
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = pref.edit();
        editor.putInt(prefKey, data);
        editor.commit();
    }

    public static void setPrefData(Activity context, String prefKey, float data) {
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = pref.edit();
        editor.putFloat(prefKey, data);
        editor.commit();
    }

    public void setPrefData(String prefKey, int data) {
        editor.putInt(prefKey, data);
        editor.commit();
    }

    public Boolean getPrefData(String key, Boolean data) {
        return pref.getBoolean(key, data);
    }

    public void setPrefData(String prefKey, Boolean data) {
        editor.putBoolean(prefKey, data);
        editor.commit();
    }

    public long getPrefData(String key, long data) {
        return pref.getLong(key, data);
    }

    public void setPrefData(String prefKey, long data) {
        editor.putLong(prefKey, data);
        editor.commit();
    }

    public String getPrefData(String key, String data) {
        return pref.getString(key, data);
    }

    public void setPrefData(String prefKey, String data) {
        editor.putString(prefKey, data);
        editor.commit();
    }

    /**
     * Errors from remove or commit are printed and swallowed, so the caller gets no failure
     * signal.
     */
    public void removePref(String key) {
        try {
            editor.remove(key);
            editor.commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Clears every key in the default preferences, not only keys written through this class.
     */
    public void removePref() {
        editor.clear();
        editor.commit();
    }

    public static void setPrefData(Context context, String preName, String data) {
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = pref.edit();
        editor.putString(preName, data);
        editor.commit();
    }

    public static void setPrefData(Context context, String preName, boolean data) {
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = pref.edit();
        editor.putBoolean(preName, data);
        editor.commit();
    }

    public static void setPrefData(Context context, String preName, int data) {
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = pref.edit();
        editor.putInt(preName, data);
        editor.commit();
    }

    public static String getPrefData(Context context, String preName, String data) {
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context);
        return pref.getString(preName, data);
    }

    public static boolean getPrefData(Context context, String preName, boolean data) {
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context);
        return pref.getBoolean(preName, data);
    }

    public static int getPrefData(Context context, String preName, int data) {
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context);
        return pref.getInt(preName, data);
    }

    public static void setFineArt(Context context, FineArt fineArt) {
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = pref.edit();
        // Saved as JSON under the fixed key "fine_art", which getFineArt reads back.
        editor.putString("fine_art", new Gson().toJson(fineArt)).commit();
    }

    public static FineArt getFineArt(Context context) {
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context);

        String fineArtStr = pref.getString("fine_art", "");
        return new Gson().fromJson(fineArtStr, FineArt.class);
    }


    public static void removePref(Context context, String prefKey) {
        try {
            SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context);
            SharedPreferences.Editor editor = pref.edit();
            editor.remove(prefKey);
            editor.commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static String getPrefDataJson(Context context, String preName) {
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context);
        return pref.getString(preName, "");
    }

    /**
     * 기입하는 key value을 json값화 해서 저장한다
     *
     * @param PreName 저장할 key
     * @param object json으로 변환할 객체, null이면 저장하지 않음
     */
    public void setPrefDataObjectToJson(String PreName, Object object) {
        // A null object leaves any existing value under the key unchanged rather than removing it.
        if (object != null) {
            String jsonData = new Gson().toJson(object);
            editor.putString(PreName, jsonData);
            editor.commit();
        }
    }

    /**
     * Copies each top-level entry through getString, so {"a":1,"b":"x"} becomes a="1" and b="x".
     * On JSONException the trace is printed and whatever was built so far, often an empty map, is
     * returned.
     */
    public static HashMap<String, String> jsonToMap(String str) {
        HashMap<String, String> map = new HashMap<>();
        JSONObject jsonObject;
        try {
            jsonObject = new JSONObject(str);
            Iterator<String> iterator = jsonObject.keys();

            String key;
            while (iterator.hasNext()) {
                key = iterator.next();
                map.put(key, jsonObject.getString(key));
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

        return map;
    }

    /*
    pref 에 값을 넣어서 저장함
     */
    public void setJsonData(String jsonData, String key) {
        // The value comes first and the key second, the reverse of setPrefData.
        setPrefData(key, jsonData);
    }

    public String getJsonData(String key) {
        // Returns an empty string when the key is absent.
        return getPrefData(key, "");
    }

    public void setDeliDelay(ResponseUpdateCheck.DeliDelay[][] deliDelays) {
        // Serialized with the explicit two-dimensional array type, so getDeliDelay can parse the
        // same key back with that type.
        String gsonData = new Gson().toJson(deliDelays, ResponseUpdateCheck.DeliDelay[][].class);
        setJsonData(gsonData, AppData.data_deli_delay);
    }

    public ResponseUpdateCheck.DeliDelay[][] getDeliDelay() {
        String json = getJsonData(AppData.data_deli_delay);
        return new Gson().fromJson(json, ResponseUpdateCheck.DeliDelay[][].class);
    }
}
