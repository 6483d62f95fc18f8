/*
 * Reads optional values out of an org.json JSONObject without throwing. Each getter first checks
 * isNull, which is true both for a missing key and for JSON null, and then converts the value.
 * Otherwise it falls back to null, an empty string or a caller default. Any exception is printed
 * and recorded to Crashlytics before the fallback is returned, so callers only ever see fallback
 * values and never the error.
 */
package com.fenrorex.utils.json;

import android.text.TextUtils;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import org.json.JSONArray;
import org.json.JSONObject;

public class JSONObjectUtils {

    public static boolean jsonArrayChk(Object object) {
        if(object instanceof JSONArray) return true;
        return false;
    }
    public static boolean jsonObjChk(Object object) {
        if(object instanceof JSONObject) return true;
        return false;
    }
    public static JSONObject getJSONObjectNullAble (JSONObject object, String key) {
        try {
            // The value must also be non-empty when read as a string. When it is present but not
            // an object, getJSONObject throws and the catch below yields null.
            if (!object.isNull(key) && !TextUtils.isEmpty(object.getString(key))) {
                return object.getJSONObject(key);
            }
        } catch (Exception e) {
            e.printStackTrace();

            FirebaseCrashlytics.getInstance().recordException(e);
        }
        return null;
    }

    /**
     * Returns null, not an empty array, when the key is missing, is JSON null, is empty or holds a
     * non-array value.
     */
    public static JSONArray getJSONArrayNotNull (JSONObject object, String key) {
        try {
            if (!object.isNull(key) && !TextUtils.isEmpty(object.getString(key))) {
                return object.getJSONArray(key);
            }
        } catch (Exception e) {
            e.printStackTrace();

            FirebaseCrashlytics.getInstance().recordException(e);
        }
        return null;
    }

    public static String getStringNotNull(JSONObject object, String key) {
        try {
            if (!object.isNull(key)) {
                return object.getString(key);
            }
        } catch (Exception e) {
            e.printStackTrace();

            FirebaseCrashlytics.getInstance().recordException(e);
        }

        return "";
    }
    /**
     * empty_result is used only for a missing or null key; if reading throws, the result is ""
     * rather than empty_result.
     */
    public static String getStringNotNull(JSONObject object, String key, String empty_result) {
        try {
            if (!object.isNull(key)) {
                return object.getString(key);
            }
            return empty_result;
        } catch (Exception e) {
            e.printStackTrace();

            FirebaseCrashlytics.getInstance().recordException(e);
        }

        return "";
    }

    public static float getFloatNonNull(JSONObject object, String key, float result) {
        try {
            if (!object.isNull(key)) {
                String string = object.getString(key);
                try {
                    // An empty string returns result. Text such as "abc" fails to parse, lands in
                    // the inner catch and also falls through to result, while "3.5" returns 3.5f.
                    if (!TextUtils.isEmpty(string)) {
                        return Float.parseFloat(string);
                    }
                } catch (Exception e) {
                    e.printStackTrace();

                    FirebaseCrashlytics.getInstance().recordException(e);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();

            FirebaseCrashlytics.getInstance().recordException(e);
        }
        return result;
    }
}
