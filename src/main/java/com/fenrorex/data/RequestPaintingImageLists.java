/*
 * Serves a list of painting images from one static cache that is filled lazily. The cache comes
 * either from a copy kept in preferences or from an HTTP POST whose JSON is parsed with Gson,
 * saved back to preferences and held in memory. Only the callback form of getPaintingImage issues
 * the request. The ZXImageItem variants wrap each data entry in a new item and give null, not an
 * empty list, when nothing is available.
 */
package com.fenrorex.data;

import android.app.Activity;
import android.util.Log;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.gson.Gson;
import com.loopj.android.http.RequestParams;
import com.fenrorex.ZXPreferences;
import com.fenrorex.model.ZXImageItem;
import com.fenrorex.network.response.ResponsePaintingImageList;
import com.fenrorex.network.utils.httpclient.ZXRestService;
import com.fenrorex.network.utils.httpclient.ZXTextHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;

public class RequestPaintingImageLists {
    public static String TAG = "RequestPaintingImageLists";
    /**
     * Shared by every method here and never cleared, so once filled it is reused for the rest of
     * the process.
     */
    private static ResponsePaintingImageList responsePaintingImage;

    public interface GetPaintLists {
        void getPaintLists(ResponsePaintingImageList paintImage);
    }

    public interface GetPaintLists_ZXLists {
        void getPaintLists(ArrayList<ZXImageItem> paintImage);
    }

    public static ResponsePaintingImageList getPaintingImage() {
        // On a miss, falls back to the stored copy. If that also yields null, the field stays null
        // and the next call tries again.
        if (responsePaintingImage == null) {
            responsePaintingImage = ZXPreferences.getInstance().getPainting();
        }
        return responsePaintingImage;
    }

    public static void getPaintingImage(Activity activity, GetPaintLists paintLists) {
        // Tests the field directly, not the preference-backed getter, so an empty field triggers a
        // network request even when a stored copy exists. A hit calls back synchronously before
        // returning.
        if (responsePaintingImage != null) {
            if (paintLists != null) {
                paintLists.getPaintLists(responsePaintingImage);
            }
        } else {
            RequestParams params = new RequestParams();
            ZXRestService.post(activity, "https://frame.photo-print.example/api/famouspainting_img_list.php", params, new ZXTextHttpResponseHandler(activity, false, true) {
                @Override
                public void onSuccess(int statusCode, Header[] headers, String response) {
                    super.onSuccess(statusCode, headers, response);
                    try {
                        // Parsing runs before saving, so a body that makes Gson throw is never
                        // stored; the catch block then reports null to the callback.
                        responsePaintingImage = new Gson().fromJson(response, ResponsePaintingImageList.class);
                        ZXPreferences.getInstance().setPainting(response);
                        if (paintLists != null) {
                            paintLists.getPaintLists(responsePaintingImage);
                            return;
                        }
                    } catch (Exception e) {
                        FirebaseCrashlytics.getInstance().recordException(e);
                        if (paintLists != null) {
                            paintLists.getPaintLists(null);
                            return;
                        }
                    }
                    Log.d(TAG, "Asdf");
                }
            });
        }
    }

    /**
     * Returns null when nothing is cached or stored or the data array is empty, so callers must
     * check for null rather than for an empty list.
     */
    public static ArrayList<ZXImageItem> getPaintingImage_ZXImageItem() {
        ZXImageItem item;
        ArrayList<ZXImageItem> lists = new ArrayList<>();

        ResponsePaintingImageList painting = getPaintingImage();
        if (painting != null && painting.data != null && painting.data.length > 0) {
            for(int i=0; i<painting.data.length; i++){
                item = new ZXImageItem();
                item.setPaint(painting.data[i]);
                lists.add(item);
            }
            return lists;
        }
        return null;
    }

    /**
     * Makes the same conversion but delivers it through the callback, synchronously. It never
     * requests the network, so with an empty cache and nothing stored it passes null.
     */
    public static void getPaintingImage_ZXImageItem(Activity activity, GetPaintLists_ZXLists paintLists) {
        ZXImageItem item;
        ArrayList<ZXImageItem> lists = new ArrayList<>();

        ResponsePaintingImageList painting = getPaintingImage();
        if (painting != null && painting.data != null && painting.data.length > 0) {
            for(int i=0; i<painting.data.length; i++){
                item = new ZXImageItem();
                item.setPaint(painting.data[i]);
                lists.add(item);
            }
            paintLists.getPaintLists(lists);
        }else{
            paintLists.getPaintLists(null);
        }
    }
}
