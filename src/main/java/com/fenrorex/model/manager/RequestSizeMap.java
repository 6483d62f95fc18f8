/*
 * Keeps the photo size map in a static cache and refreshes it from the server. getPhotoSizeMap
 * fills the cache from preferences the first time it finds it empty. getSizeMapManager posts to a
 * URL read from preferences and parses the reply. When rtncode is "200" it saves the raw JSON,
 * replaces the cache and passes both the JSON and the map to the callback. Every other outcome
 * calls back with two nulls.
 */
package com.fenrorex.model.manager;

import android.app.Activity;

import com.google.gson.Gson;
import com.loopj.android.http.RequestParams;
import com.fenrorex.ZXPreferences;
import com.fenrorex.model.ZXPhotoSizeMap;
import com.fenrorex.network.utils.httpclient.ZXRestService;
import com.fenrorex.network.utils.httpclient.ZXTextHttpResponseHandler;
import com.fenrorex.utils.utils.PrefUtil;

import cz.msebera.android.httpclient.Header;

public class RequestSizeMap {
    /**
     * Shared by all callers and replaced only by a successful refresh.
     */
    static ZXPhotoSizeMap photoSizeMap;
    public static ZXPhotoSizeMap getPhotoSizeMap(){
        if(photoSizeMap == null)
            photoSizeMap = ZXPreferences.getInstance().getPhotoSizeMap();

        return photoSizeMap;
    }

    public static void getSizeMapManager(Activity activity, GetSizeMap getSizeMap){
        String url = PrefUtil.getPrefData(activity,"photo_size_map_link","");
        ZXRestService.post(url, new RequestParams(), new ZXTextHttpResponseHandler(activity, false) {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                try {

                    Gson gson = new Gson();
                    ZXPhotoSizeMap map = gson.fromJson(responseString, ZXPhotoSizeMap.class);
                    if (map != null) {
                        // A missing rtncode throws here, and the catch turns that into the null
                        // callback.
                        if (map.rtncode.equals("200")) {
                            ZXPreferences.getInstance().setPhotoSizeMap(responseString);
                            photoSizeMap = map;
                            getSizeMap.getSizeMap(responseString, map);
                            return;
                        }
                    }
                } catch(Exception e){

                }
                // Reached after a parse error, a null map or any code other than "200".
                getSizeMap.getSizeMap(null, null);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                // The handler's own failure handling runs before the caller is told the refresh
                // failed.
                super.onFailure(statusCode, headers, responseString, throwable);
                getSizeMap.getSizeMap(null, null);
            }
        });
    }

    public interface GetSizeMap{
        void getSizeMap(String json, ZXPhotoSizeMap map);
    }

}
