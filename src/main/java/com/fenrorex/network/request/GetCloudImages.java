/*
 * Fetches the image list of one cloud-storage album for the logged-in member and passes it to a
 * callback. The member id comes from ZXPreferences and the album id from the caller. The response
 * JSON is wrapped in ResponseImageStorageImageList, and its data entries are copied into a fresh
 * list. On HTTP failure the callback receives two nulls and the raw response text as its message.
 */
package com.fenrorex.network.request;

import android.app.Activity;
import android.util.Log;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.loopj.android.http.RequestParams;
import com.fenrorex.ZXPreferences;
import com.fenrorex.network.response.ResponseImageStorageImageList;
import com.fenrorex.network.utils.httpclient.ZXRestService;
import com.fenrorex.network.utils.httpclient.ZXTextHttpResponseHandler;
import com.fenrorex.utils.utils.AndroidUtils;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class GetCloudImages {

    private static String TAG = "GetCloudImages";

    public interface GetCloudImagesCallback{
        void getCloudImages(ResponseImageStorageImageList responseStorageImagesList, ArrayList<ResponseImageStorageImageList.Data> arrayListData, String msg);
    }

    public static void getCloudImages(final Activity mActivity, String albumId, final GetCloudImagesCallback getCloudImagesCallback){

        RequestParams params = new RequestParams();
        params.put("member_id", ZXPreferences.getInstance().getMemberId());
        params.put("album_id", albumId);

        ZXRestService.post("https://m.photoapp.example/api/img_warehouse/img_list_v2.php", params, new ZXTextHttpResponseHandler(mActivity, false) {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                super.onSuccess(statusCode, headers, responseString);

                // The list starts empty, so a parse error still yields a non-null, empty list
                // while the response object stays null.
                ArrayList<ResponseImageStorageImageList.Data> arrayListData = new ArrayList<>();
                ResponseImageStorageImageList responseStorageImagesList = null;
                try {
                    responseStorageImagesList = new ResponseImageStorageImageList(new JSONObject(responseString), ZXPreferences.getInstance().getMemberId(), albumId);
                    arrayListData.addAll(responseStorageImagesList.getDataLists());
                } catch (JSONException e) {
                    // Only JSONException is caught here. The crash report records the member id,
                    // the album id and the raw body rather than the exception itself, and the
                    // exception goes to Logcat.
                    FirebaseCrashlytics.getInstance().recordException(new Exception("memberId: " + ZXPreferences.getInstance().getMemberId() + " album_id:" +albumId + "\nresponseBody: " + responseString));
                    Log.e(TAG, AndroidUtils.getExceptionToLog(e));
                }

                // Reached after success or after a parse failure, always with an empty message.
                // Callers can therefore tell an HTTP failure, which gives a null list, from a
                // parse failure, which gives an empty list.
                getCloudImagesCallback.getCloudImages(responseStorageImagesList, arrayListData, "");
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                super.onFailure(statusCode, headers, responseString, throwable);
                getCloudImagesCallback.getCloudImages(null,null, responseString);
            }
        });
    }
}
