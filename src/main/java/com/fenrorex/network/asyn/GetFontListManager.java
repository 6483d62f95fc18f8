/*
 * Fetches the font catalogue JSON from the font base URL held in the upload info and turns each
 * usable entry into a font record with full thumbnail and font-file URLs. The request is
 * asynchronous, and the outcome reaches the caller through the callback's success or fail method.
 * The built list is also kept in a static field, which each successful parse replaces.
 */
package com.fenrorex.network.asyn;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.gson.Gson;
import com.loopj.android.http.RequestParams;
import com.fenrorex._6_collage.api.ResponseFontsList;
import com.fenrorex._6_collage.utils.StringUtil;
import com.fenrorex.network.request.RequestUploadInfo;
import com.fenrorex.network.utils.httpclient.ZXRestService;
import com.fenrorex.network.utils.httpclient.ZXTextHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;

public class GetFontListManager {

    /**
     * Each successful parse puts a new list here, so a caller holding the old reference keeps the
     * previous contents.
     */
    public static ArrayList<ResponseFontsList.FontsListInfo> arrayFontsList;

    public static void getFontLists(final GetFontListManagerCallback getFontListManagerCallback){

        // Without upload info there is no base URL, so no request is sent and fail is called at
        // once.
        if (RequestUploadInfo.uploadInfo == null){
            getFontListManagerCallback.fail();
            return;
        }

        // Only the first result entry is read; its Fonts value is the base for the JSON, thumbnail
        // and font-file URLs.
        String fontUrl = RequestUploadInfo.uploadInfo.result[0].Fonts;

        ZXRestService.post(fontUrl+"/Fonts.json", new RequestParams(), new ZXTextHttpResponseHandler(null, false){
            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                super.onSuccess(statusCode, headers, responseString);

                Exception throwable = null;
                try {
                    Gson gson = new Gson();
                    ResponseFontsList res = gson.fromJson(responseString, ResponseFontsList.class);

                    // A missing Fonts object or Info array falls through to the onFailure call
                    // below with a null throwable.
                    if (res.Fonts == null || res.Fonts.Info == null){

                    }
                    else{

                        arrayFontsList = new ArrayList<>();

                        for (int i = 0; i < res.Fonts.Info.length; i++ ){
                            ResponseFontsList.FontsListInfo info = res.Fonts.Info[i];
                            String fontid = StringUtil.getFontResId(info.facename);

                            // Entries whose face name yields no resource id are left out of the
                            // list.
                            if (fontid == null)
                                continue;

                            // For example, with base B and id f1 the thumbnails become
                            // B/thum/f1_on.png and B/thum/f1_off.png, and the font path is B, a
                            // slash and the entry's file name.
                            info.fontthum_on = fontUrl+"/thum/"+fontid+"_on.png";
                            info.fontthum_off = fontUrl+"/thum/"+fontid+"_off.png";
                            info.fontpath = fontUrl+"/"+info.filename;

                            arrayFontsList.add(info);
                        }

                        getFontListManagerCallback.success(arrayFontsList);
                        return;
                    }
                }catch (Exception e){
                    e.printStackTrace();
                    FirebaseCrashlytics.getInstance().recordException(e);
                    throwable = e;
                }

                onFailure(-1, null, "getFontList passing error:", throwable);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {

                getFontListManagerCallback.fail();
            }
        });
    }


    public interface GetFontListManagerCallback{
        public void success(final ArrayList<ResponseFontsList.FontsListInfo> arr);
        public void fail();
    }
}
