/*
 * Downloads the interior list from a URL stored in preferences and parses the body as a JSON array
 * of interior entries. It sorts them by their numeric sort field and passes the list to a
 * callback. A successful HTTP response always yields a non-null list, which may be empty or
 * unsorted when parsing fails, while an HTTP failure yields null.
 */
package com.fenrorex.network.asyn;

import android.app.Activity;
import android.util.Log;

import com.google.gson.Gson;
import com.loopj.android.http.RequestParams;
import com.fenrorex.data.AppData;
import com.fenrorex.network.response.ResponseGetInterior;
import com.fenrorex.network.utils.httpclient.ZXRestService;
import com.fenrorex.network.utils.httpclient.ZXTextHttpResponseHandler;
import com.fenrorex.utils.utils.PrefUtil;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;

public class GetInteriorLists {

    public static String TAG = "GetInteriorLists";

    public static void getInteriorLists(final Activity context, final GetInteriorListsCallback getInteriorListsCallback){
        // An unset preference gives an empty URL, and that empty URL is posted as it is.
        String url = PrefUtil.getPrefData(context, AppData.data_interior_list_url, "");
        ZXRestService.post(url, new RequestParams(), new ZXTextHttpResponseHandler(context, false) {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                super.onSuccess(statusCode, headers, responseString);
                ArrayList<ResponseGetInterior> arrayList = new ArrayList<>();
                try {
                    Gson gson = new Gson();
                    ResponseGetInterior[] responses = gson.fromJson(responseString, ResponseGetInterior[].class);
                    // Items are added before sorting, so if the sort throws, the callback still
                    // gets every parsed item in response order.
                    arrayList.addAll(Arrays.asList(responses));

                    Collections.sort(arrayList, new Comparator<ResponseGetInterior>() {
                        @Override
                        public int compare(ResponseGetInterior lhs, ResponseGetInterior rhs) {
                            // Sort values compare as integers, so "3" comes before "10"; a
                            // non-numeric value throws and is caught below.
                            int l = Integer.parseInt(lhs.sort);
                            int r = Integer.parseInt(rhs.sort);
                            // Equal values return 0, and Collections.sort is stable, so ties keep
                            // their response order.
                            return l != r ? l - r : 0;
                        }
                    });
                } catch (Exception e) {
                    Log.d(TAG, "");
                }

                getInteriorListsCallback.callback(arrayList);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                super.onFailure(statusCode, headers, responseString, throwable);
                // Null tells the caller that the request itself failed, as opposed to an empty
                // list from a bad body.
                getInteriorListsCallback.callback(null);
            }
        });
    }


    public interface GetInteriorListsCallback{
        public void callback(final ArrayList<ResponseGetInterior> arr);
    }
}
