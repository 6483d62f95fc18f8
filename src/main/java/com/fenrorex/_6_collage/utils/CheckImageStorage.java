/*
 * Asks a server which of a set of trade or collage items' photo codes it still has stored. Each
 * entry method first has PhotoUtils write the items' photo codes to a file. If that throws, fail()
 * is reported; if it gives a null or empty path, callback(null) is reported and nothing is sent.
 * Otherwise the nested CheckImageStorageAsync posts the file with the device id. Its response
 * handler passes the parsed data array to callback() or calls fail(), all through the one callback
 * given to the constructor.
 */
package com.fenrorex._6_collage.utils;

import android.app.Activity;
import android.text.TextUtils;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.gson.Gson;
import com.loopj.android.http.RequestParams;
import com.fenrorex.ZXPreferences;
import com.fenrorex._6_collage.model.CollagePictureItem;
import com.fenrorex._8_tradecard.model.EditTrade;
import com.fenrorex.network.response.ResponseCheckStorageImg;
import com.fenrorex.network.utils.httpclient.ZXRestService;
import com.fenrorex.network.utils.httpclient.ZXTextHttpResponseHandler;
import com.fenrorex.utils.PhotoUtils;

import cz.msebera.android.httpclient.Header;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;

public class CheckImageStorage {
    private final Activity mActivity;
    public ArrayList<String> deletePhotoCodeLists;
    CheckImageStorageCallback checkImageStorageCallback;

    public CheckImageStorage(Activity mActivity, CheckImageStorageCallback checkImageStorageCallback) {
        this.mActivity = mActivity;
        this.checkImageStorageCallback = checkImageStorageCallback;
        deletePhotoCodeLists = new ArrayList<>();
    }

    public interface CheckImageStorageCallback{
        void fail();
        void callback(ResponseCheckStorageImg.ZXPhotoCodeData[] zxPhotoCodeDatas);
    }

    /**
     * A null list skips the file step and reports callback(null) at once, so the caller still
     * receives exactly one result.
     */
    public void setPhotoCode_TradeItems(ArrayList<EditTrade> tradeItems){
        if(tradeItems==null){
            checkImageStorageCallback.callback(null);
            return;
        }

        PhotoUtils.PhotoCode photoCode = null;
        try {
            photoCode = PhotoUtils.getFilePathOfPhotoCodeLists(mActivity, tradeItems);
        }catch (Exception e){
            FirebaseCrashlytics.getInstance().recordException(e);
            checkImageStorageCallback.fail();
            return;
        }

        // TextUtils.isEmpty is true for both null and "", so either case ends here with
        // callback(null) and no request.
        if(TextUtils.isEmpty(photoCode.getFilePath())){
            checkImageStorageCallback.callback(null);
            return;
        }else{
            new CheckImageStorageAsync(photoCode.getFilePath());
        }
    }
    /**
     * Same flow as setPhotoCode_TradeItems but without its up-front null check; any exception from
     * PhotoUtils is recorded to Crashlytics and reported as fail().
     */
    public void setPhotoCode_PictureItem(ArrayList<CollagePictureItem> pictureItems){
        PhotoUtils.PhotoCode photoCode = null;
        try {
            photoCode = PhotoUtils.getFilePathOfPhotoCodeLists(mActivity, pictureItems);
        }catch (Exception e){
            FirebaseCrashlytics.getInstance().recordException(e);
            checkImageStorageCallback.fail();
            return;
        }
        if(TextUtils.isEmpty(photoCode.getFilePath())){
            checkImageStorageCallback.callback(null);
            return;
        }else{
            new CheckImageStorageAsync(photoCode.getFilePath());
        }
    }
    public class CheckImageStorageAsync {
        private ResponseCheckStorageImg.ZXPhotoCodeData[] photoCodeDataArr;
        /**
         * The request is sent from the constructor itself, so creating an instance is the only
         * call needed; the result comes back through the outer callback.
         */
        public CheckImageStorageAsync(String filePath) {
            RequestParams params = new RequestParams();
            params.put("device_keychain", ZXPreferences.getInstance().getDeviceId());
            try {
                // The photo-code file is attached as a multipart file part with a plain-text
                // content type, next to the device id field.
                params.put("photo_code", new File(filePath), "text/text");
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }
            ZXRestService.post("https://m.photoapp.example/api/check_storage_img_v3.php", params, new ZXTextHttpResponseHandler(mActivity, false) {
                @Override
                public void onSuccess(int statusCode, Header[] headers, String responseString) {
                    super.onSuccess(statusCode, headers, responseString);
                    try{
                        ResponseCheckStorageImg responseCheckStorageImg = new Gson().fromJson(responseString, ResponseCheckStorageImg.class);
                        // photoCodeDataArr is set only when rtncode is "200"; any other code
                        // leaves it null, and callback(null) is still delivered below. A missing
                        // rtncode throws here and is reported as fail().
                        if (responseCheckStorageImg != null && responseCheckStorageImg.rtncode.equals("200")) {
                            photoCodeDataArr = responseCheckStorageImg.data;
                        }
                    }catch (Exception e){
                        FirebaseCrashlytics.getInstance().log(responseString);
                        FirebaseCrashlytics.getInstance().recordException(e);
                        checkImageStorageCallback.fail();
                        return;
                    }

                    // The caller's callback runs inside its own try, so an exception thrown by the
                    // caller's code is logged with the response and turned into fail(); the caller
                    // can then see callback followed by fail.
                    try{
                        checkImageStorageCallback.callback(photoCodeDataArr);
                    }catch (Exception e){
                        FirebaseCrashlytics.getInstance().log(responseString);
                        FirebaseCrashlytics.getInstance().recordException(e);
                        checkImageStorageCallback.fail();
                    }
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, String responseString, Throwable error) {
                    super.onFailure(statusCode, headers, responseString, error);
                    // Network errors and non-success HTTP statuses both end as fail(), with no
                    // detail passed on.
                    checkImageStorageCallback.fail();
                }
            });
        }
    }
}
