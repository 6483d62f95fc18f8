/*
 * Fetches the frame options for one fine-art item and hands them to a callback as a list of
 * FineArtFrame objects. The FineArt overload copies the item's id and sizes into a new FineItem
 * and passes it to the FineItem overload. That overload reads the endpoint URL from preferences,
 * adds the size values from getSizeParams as query parameters and sends the GET request. On
 * success the JSON array reply is parsed into frames, and the callback gets the list with an empty
 * error string. On a network or parse failure it gets null with a message.
 */
package com.fenrorex._7_fineart.network;

import android.content.Context;
import android.text.TextUtils;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.loopj.android.http.RequestParams;
import com.fenrorex.R;
import com.fenrorex._7_fineart.model.FineArt;
import com.fenrorex.data.AppData;
import com.fenrorex.model.FineItem;
import com.fenrorex.network.model.FineArtFrame;
import com.fenrorex.network.utils.httpclient.ZXRestService;
import com.fenrorex.network.utils.httpclient.ZXTextHttpResponseHandler;
import com.fenrorex.utils.utils.AndroidUtils;
import com.fenrorex.utils.utils.PrefUtil;
import com.fenrorex.utils.webUtil.WebUtils;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class RequestFineArtFrame {
    public static final String TAG = "RequestFineArtFrame";

    /**
     * Copies only the id and the four size strings, so any other FineItem field stays at its
     * default when getSizeParams reads it.
     */
    public static void getFineArtFrame(Context context, FineArt fineArt, GetFineArtFrameCallBack getFineArtFrame) {
        FineItem fineItem = new FineItem();
        fineItem.oid = fineArt.oid;
        fineItem.inchH = fineArt.inchH;
        fineItem.inchV = fineArt.inchV;
        fineItem.cmH = fineArt.cmH;
        fineItem.cmV = fineArt.cmV;
        getFineArtFrame(context, fineItem, getFineArtFrame);
    }

    public static void getFineArtFrame(Context activity, FineItem fineItem, GetFineArtFrameCallBack getFineArtFrame) {
        String url = PrefUtil.getPrefData(activity, AppData.data_fine_art_frame, "");

        HashMap<String, String> map = getSizeParams(fineItem);

        // The sizes travel only in the URL; the RequestParams sent below is empty.
        url = WebUtils.parseUrl(url, map);

        RequestParams params = new RequestParams();
        ZXRestService.getFineArt(activity, url, params, new ZXTextHttpResponseHandler(activity, false) {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String str) {
                final ArrayList<FineArtFrame> frameArrayList = new ArrayList<>();
                try {
                    JSONArray jsonArray = new JSONArray(str);
                    for (int j = 0; j < jsonArray.length(); j++) {
                        // Each array element must be a JSONObject, otherwise the cast throws. Its
                        // index j is passed as the frame's position, so the first frame is 0.
                        FineArtFrame fineArtFrame = new FineArtFrame((JSONObject) (jsonArray.get(j)), j);
                        frameArrayList.add(fineArtFrame);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    FirebaseCrashlytics.getInstance().recordException(new Exception(AndroidUtils.getExceptionToLog(e)));
                    onFailure(0, null, "", e);
                    return;
                }
                getFineArtFrame.getFineArtFrame(frameArrayList, "");
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String str, Throwable throwable) {
                super.onFailure(statusCode, headers, str, throwable);
                // A null or empty body is replaced by the localized weak-network string, so the
                // callback's error is not empty on failure.
                final String message = TextUtils.isEmpty(str) ? activity.getResources().getString(R.string.zx_weak_network) : str;
                getFineArtFrame.getFineArtFrame(null, message);
            }
        });

    }

    /**
     * For oid "7320" the sizes come from the item's OidFreeObj, and if that is null the map stays
     * empty. A null item also gives an empty map. Any other item sends its own inchH, inchV, cmH
     * and cmV.
     */
    private static HashMap<String, String> getSizeParams(FineItem fineItem) {
        HashMap<String, String> map = new HashMap<>();
        if (fineItem != null && fineItem.getOid().equals("7320")) {
            FineItem.OidFreeObj oidFreeObj = fineItem.getOidFreeObj();
            if (oidFreeObj != null) {
                map.put("inchH", oidFreeObj.inchH);
                map.put("inchV", oidFreeObj.inchV);
                map.put("cmH", oidFreeObj.cmH);
                map.put("cmV", oidFreeObj.cmV);
            }
        } else {
            if (fineItem != null) {
                map.put("inchH", fineItem.inchH);
                map.put("inchV", fineItem.inchV);
                map.put("cmH", fineItem.cmH);
                map.put("cmV", fineItem.cmV);
            }
        }
        return map;
    }

    /**
     * Only one argument carries data: on success the list is set and the error is "", on failure
     * the list is null and the error holds the message.
     */
    public interface GetFineArtFrameCallBack {
        void getFineArtFrame(ArrayList<FineArtFrame> fineArtFrames, String error);
    }
}
