/*
 * Keeps collage editing state in a private SharedPreferences file through one lazily created
 * instance. Collage objects are stored as Gson JSON under keys built from a base name plus a
 * database id or an order-mode number. A recent-colour list is stored as one comma-joined string.
 * Every write goes through the single shared editor and is committed synchronously with commit().
 */
package com.fenrorex._6_collage.utils.collage_data;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.fenrorex.ZXApplication;
import com.fenrorex._6_collage.model.Collage;
import com.fenrorex._6_collage.utils.StringUtil;

import java.util.ArrayList;

public class CollagePref {
    protected SharedPreferences.Editor editor;      // 만들어진 설정값을 수정하는 객체
    protected SharedPreferences mSharedPreferences; // 설정값들을 저장하고 있는 자바 객체
    protected static final String PREFERENCES_FILE = "preferences_collage";
    private static CollagePref instance = null;
    private  final Context mContext;
    private String TAG = "CollagePref";
    protected static String pref_collage = "pref_collage";
    protected static String pref_collage_order_mode = "pref_collage_order_mode";
    protected static String pref_collage_have_last_position = "pref_collage_have_last_position";
    protected static String pref_collage_history_back_folder = "pref_collage_history_back_folder";
    protected static String pref_collage_history_back_folder_add_host = "pref_collage_history_back_folder_add_host";
    protected static String pref_collage_history_back_order_kind = "pref_collage_history_back_type";
    protected static String pref_collage_last_position_album_id = "pref_collage_last_position_album_id";
    protected static String pref_collage_last_position_folder_add_host = "pref_collage_last_position_folder_add_host";
    protected static String pref_collage_last_position_folder_name = "pref_collage_last_position_folder_name";
    protected static String pref_collage_last_position_member_id = "pref_collage_last_position_member_id";
    protected static String pref_collage_last_position_order_kind = "pref_collage_last_position_order_kind";
    protected static String pref_collage_last_position_scroll_position = "pref_collage_last_position_scroll_position";
    protected static String pref_collage_last_position_title = "pref_collage_last_position_title";
    protected static String pref_collage_last_position_ui_mode = "pref_collage_last_position_ui_mode'";
    protected static String pref_collage_layout_dto = "pref_collage_layout_dto";
    protected static String pref_collage_layout_picture = "pref_collage_layout_picture";

    /**
     * The fine and print stores append the database id to these base keys, so each collage id gets
     * its own entry, such as "pref_collage_fine_edit_item42".
     */
    protected final static String pref_collage_print_edit_item = "pref_collage_print_edit_item";
    protected final static String pref_collage_fine_edit_item = "pref_collage_fine_edit_item";



    /**
     * Uses the application context rather than a caller's context, so the instance can outlive any
     * screen. The editor is created once here and reused for every write below.
     */
    protected CollagePref() {
        mContext = ZXApplication.getAppContext();                                                                     // 앱의 실행 되는 동안의 context 를 추출해옴
        mSharedPreferences = mContext.getSharedPreferences(PREFERENCES_FILE, Context.MODE_PRIVATE);  // 설정 값 읽기 쓰기 전용 설정화일을 연다. 없으면 새로 만들어서 연다
        editor = mSharedPreferences.edit();                                                                           // 세팅된 값을 수정할 수 있는 editor 객체 얻기
    }


    /**
     * Creates the instance on first call and returns the same one afterwards. There is no locking,
     * so the first call is expected from one thread.
     */
    public static CollagePref getInstance() {
        if (instance == null) {
            instance = new CollagePref();
        }
        return instance;
    }


    /**
     * Returns the recent colours newest first. The "" default is checked before splitting because
     * splitting "" would give a list holding one empty entry instead of an empty list.
     */
    public ArrayList<String> getSelectedColor() {
        String colors = mSharedPreferences.getString("CUSTOM_COLOR_ARRAY","");
        if(colors.isEmpty()){
            return new ArrayList<>();
        }else{
            return StringUtil.convertToArray(colors);
        }
    }

    /**
     * Prepends the new colour so the list stays newest first. It does not check for duplicates, so
     * choosing the same colour twice stores it twice.
     */
    public void setSelectedColor(String colorCode) {
        ArrayList<String> colors = getSelectedColor();

        // When the list is already at the limit, the last and oldest entry is dropped before
        // adding. With a limit of 8 and 8 stored colours, the list is 7 after removal and back to
        // 8 after adding.
        if(colors.size()>=CollageUtils.CUSTOM_COLOR_MAX_SIZE) colors.remove(colors.size()-1);   // 8개 보관
        colors.add(0,colorCode);
        String joined = StringUtil.convertToString(colors);
        editor.putString("CUSTOM_COLOR_ARRAY", joined).commit();
    }
    /**
     * Removes an arbitrary key from this preferences file. The caller supplies the complete key.
     */
    public void removePriceId(String key) {
        editor.remove(key).commit();
    }



    public void removeDB_Collage_fine(long dbId) {
        editor.remove(pref_collage_fine_edit_item + dbId).commit();
    }

    /**
     * Returns null when nothing is stored for this id. The empty check skips parsing in that case.
     */
    public Collage getDB_Collage_fine(long dbId) {
        String json = mSharedPreferences.getString(pref_collage_fine_edit_item + dbId, "");
        if (!TextUtils.isEmpty(json)) {
            return new Gson().fromJson(json, Collage.class);
        }
        return null;
    }

    public void setDB_Collage_fine(long dbId, Collage collageTemp) {
        String json = new Gson().toJson(collageTemp);
        editor.putString(pref_collage_fine_edit_item + dbId, json).commit();
    }




    /**
     * Unlike the fine getter, this passes the "" default straight to Gson, which returns null for
     * empty input. So a missing entry also comes back as null.
     */
    public Collage getDB_Collage_print(long dbId) {
        String json = mSharedPreferences.getString(pref_collage_print_edit_item + dbId, "");
        return new Gson().fromJson(json, Collage.class);
    }

    public void setDB_Collage_print(long dbId, Collage collageTemp) {
        String json = new Gson().toJson(collageTemp);
        editor.putString(pref_collage_print_edit_item + dbId, json).commit();
    }

    public void removeDB_Collage_print(long dbId) {
        editor.remove(pref_collage_print_edit_item + dbId).commit();
    }


    /**
     * Used only to label the log lines below. Any mode not listed logs as "X".
     */
    private String getFineOrderModeStr(int finalTempOrderModeInt) {
        String result = "";
        if (finalTempOrderModeInt == 4) {
            result = "대형"; //대형
        } else if (finalTempOrderModeInt == 8) {
            result = "아크릴"; //아크릴
        } else if (finalTempOrderModeInt == 6) {
            result = "인테리어"; //인테리어
        } else if (finalTempOrderModeInt == 5) {
            result = "사진@액자"; //사진@액자
        } else if (finalTempOrderModeInt == 3) {
            result = "콜라주(기타)"; //콜라주(기타)
        } else {
            result = "X";
        }
        return result;
    }

    /**
     * Mode 3 uses the bare base key, and every other mode appends its number, for example
     * "pref_collage4" for mode 4. The setter and getter use the same scheme, so they must stay in
     * step with this method.
     */
    public void removeTempCollage(int finalTempOrderModeInt) {

        Log.d(TAG, "removeTempCollage: " + getFineOrderModeStr(finalTempOrderModeInt));
        if (finalTempOrderModeInt == 3) {
            editor.remove(pref_collage).commit();
        } else {
            editor.remove(pref_collage + finalTempOrderModeInt).commit();
        }
    }


    public void setTempCollage_WhenNoDB(Collage collageTemp, int finalTempOrderModeInt) {

        Log.d(TAG, "setTempCollage_WhenNoDB: " + getFineOrderModeStr(finalTempOrderModeInt));

        // Saves only collages whose dbid is -1. A collage that already has a database id is left
        // to the id-keyed stores above, and the call does nothing for it.
        if (collageTemp.dbid == -1) {
            String json = new Gson().toJson(collageTemp);
            if (finalTempOrderModeInt == 3) {
                editor.putString(pref_collage, json).commit();
            } else {
                editor.putString(pref_collage + finalTempOrderModeInt, json).commit();
            }

        }
    }

    public Collage getTempCollage(int finalTempOrderModeInt) {
        // A negative mode, including the -1 default from getTempCollageOrderMode, returns null
        // before any key is built. A missing entry reaches Gson as "" and also yields null.
        if (finalTempOrderModeInt < 0) return null;
        Log.d(TAG, "getTempCollage: " + getFineOrderModeStr(finalTempOrderModeInt));


        String json = "";

        if (finalTempOrderModeInt == 3) {
            json = mSharedPreferences.getString(pref_collage, "");
        } else {
            json = mSharedPreferences.getString(pref_collage + finalTempOrderModeInt, "");
        }

        return new Gson().fromJson(json, Collage.class);
    }




    /**
     * Returns -1 when no mode has been saved yet. Passing that value to getTempCollage returns
     * null.
     */
    public int getTempCollageOrderMode() {
        return mSharedPreferences.getInt(pref_collage_order_mode, -1);
    }

    public void setTempCollageOrderMode(int orderMode) {
        editor.putInt(pref_collage_order_mode, orderMode).commit();

    }

}
