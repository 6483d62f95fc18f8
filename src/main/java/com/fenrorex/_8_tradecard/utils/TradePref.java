/*
 * Stores the trade cards being edited as one JSON string in a private preference file and reads
 * them back as EditTrade lists through Trade's parser. A single lazily created instance holds the
 * application context, the preferences and one editor that every write reuses.
 */
package com.fenrorex._8_tradecard.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.fenrorex.LastPositionInfo;
import com.fenrorex.ZXApplication;
import com.fenrorex._8_tradecard.model.EditTrade;
import com.fenrorex._8_tradecard.model.Trade;

import java.util.ArrayList;

public class TradePref {

    protected static final String PREFERENCES_FILE = "preferences_trade";
    // 1. 편집중인 것을 ArrayList<EditTrade> 형태의 json 형태로 저장
    // 필요한 것들 : 저장, 불러오기, 지우기
    protected static final String pref_trade_edit_item = "pref_trade_edit_item";


    private String TAG = TradePref.class.getSimpleName();
    private final Context mContext;
    protected SharedPreferences mSharedPreferences;
    protected SharedPreferences.Editor editor;

    private static TradePref instance;

    public static TradePref getInstance() {
        // Creates the instance on the first call and returns the same one afterwards.
        if (instance == null) {
            instance = new TradePref();

        }
        return instance;
    }

    protected TradePref() {
        this.mContext = ZXApplication.getAppContext();
        mSharedPreferences = mContext.getSharedPreferences(PREFERENCES_FILE, Context.MODE_PRIVATE);
        editor = mSharedPreferences.edit();
    }







    // region 1. 편집중인 것을 ArrayList<EditTrade> 형태의 json 형태로 저장

    /** 1. 해당 Trade목록 불러오기 */
    public ArrayList<EditTrade> getTempEditTradeLists() {
        // When nothing is stored, an empty string is handed to the parser.
        String tradeListsStr_byJson = mSharedPreferences.getString(pref_trade_edit_item,"");
        return Trade.getTradeLists_JsonArrayStr(tradeListsStr_byJson);
    }
    /** 2. 해당 Trade저장하기 */
    public void setTempTradeLists_JSON(String json_TradeArr) {
        // commit writes synchronously, so the value is on disk when this returns.
        editor.putString(pref_trade_edit_item,json_TradeArr).commit();
    }
    /** 3. 해당 Trade지우기*/
    public void removeTempTradeLists() {
        editor.remove(pref_trade_edit_item).commit();
    }
    // endregion










    public LastPositionInfo getTradeLastPositionInfo() {
        return null;
    }





}
