/*
 * Uploads a list of trades one at a time as multipart POST requests, starting the next only after
 * the server accepts the current one. uploadTrade resets the shared state and calls
 * doUpload_recursive(0). Each step builds the form for trade i, reports its thumbnail, posts it,
 * and on success records the returned bid and the trade's dbId before moving to i+1. When i
 * reaches the list size, onSuccess receives both comma-joined lists. A missing file, an HTTP
 * failure or a non-"200" rtncode ends the chain with a single onFail call.
 */
package com.fenrorex._8_tradecard._0_upload;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Build;
import android.util.Log;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.gson.Gson;
import com.loopj.android.http.RequestHandle;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.ResponseHandlerInterface;
import com.fenrorex.ZXPreferences;
import com.fenrorex._8_tradecard.model.Trade;
import com.fenrorex._8_tradecard.model.TradeUploadResult;
import com.fenrorex._8_tradecard.utils.TradeUtils;
import com.fenrorex.data.AppData;
import com.fenrorex.network.utils.httpclient.ZXRestService;
import com.fenrorex.network.utils.httpclient.ZXTextHttpResponseHandler;
import com.fenrorex.utils.utils.AndroidUtils;
import com.fenrorex.utils.utils.Commons;
import com.fenrorex.utils.utils.PrefUtil;

import cz.msebera.android.httpclient.Header;
import cz.msebera.android.httpclient.HttpResponse;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;

public class UploadTradeManager {

    private String TAG = "UploadTradeManager";
    private Activity mActivity;
    private ArrayList<Trade> mTradeLists;
    private UploadTradeInterface mUploadTradeInterface;
    /**
     * Public so the activity can cancel it. It is replaced by each new request, so it always
     * refers to the latest one.
     */
    public RequestHandle requestHandler;
    private String uploadHost;
    /**
     * Collect server bids and local dbIds in matching order, each value followed by a comma.
     */
    StringBuilder bidStringBuilder, dbStringBuilder;

    // 이미지 업로드 (1장업로드)
    public void uploadTrade(Activity activity, ArrayList<Trade> tradeLists, String upload_host, UploadTradeInterface uploadTradeInterface) {
        this.mActivity = activity;
        this.mTradeLists = tradeLists;
        this.mUploadTradeInterface = uploadTradeInterface;
        this.uploadHost = upload_host;
        // New builders on each call, so a reused manager does not carry ids over from an earlier
        // run.
        bidStringBuilder = new StringBuilder();
        dbStringBuilder = new StringBuilder();
        doUpload_recursive(0);
    }

    /**
     * The next step is called from the HTTP success callback, not in a loop. Each call only posts
     * a request and returns, so trades are sent strictly in list order.
     */
    private void doUpload_recursive(final int i) {
        // On reaching the end, the trailing comma is trimmed from each builder, so "b1,b2,"
        // becomes "b1,b2". This relies on at least one trade having been uploaded.
        if (mTradeLists.size() == i) {
            // 리커시브 종료, 업로드 성공
            bidStringBuilder.deleteCharAt(bidStringBuilder.length() - 1);
            dbStringBuilder.deleteCharAt(dbStringBuilder.length() - 1);//,지우기
            mUploadTradeInterface.onSuccess(bidStringBuilder.toString(), dbStringBuilder.toString());
            return;
        }
        String url = PrefUtil.getPrefData(mActivity, AppData.data_tradeUpload, "");
        // The stored URL template has "%@" where the upload host goes; if the preference is
        // missing the template is empty.
        String upload_url = url.replace("%@", uploadHost);
        final Trade trade = mTradeLists.get(i);

        RequestParams params = new RequestParams();
        params.put("device_keychain", ZXPreferences.getInstance().getDeviceId());
        params.put("member_id", ZXPreferences.getInstance().getMemberId());
        params.put("part", "0");
        params.put("appkind", "2");
        params.put("device", AndroidUtils.getDeviceName());
        params.put("device_version", Build.VERSION.SDK_INT);
        params.put("appversion", AndroidUtils.getVersionCode());
        // getUseTemplate takes a list, so the single trade is wrapped in a one-element list.
        ArrayList<Trade> arr = new ArrayList<>();
        arr.add(trade);
        params.put("use_template", TradeUtils.getUseTemplate(arr));
        params.put("quantity", trade.quantity);
        // A missing file is logged and ends the upload in onFail; no request is sent.
        try {
            params.put("front", new File(trade.front), "jpg");
            params.put("back", new File(trade.back), "jpg");
            params.put("thum", new File(trade.thum), "jpg");
            params.put("basket", new File(trade.basket), "png");
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            mUploadTradeInterface.onFail();
            return;
        }

        // finalI serves as both the 1-based position reported to callbacks and the index of the
        // next trade.
        final int finalI = i+1;
        Bitmap previewImg = Commons.byteArrayToBitmap(trade.getThumImage(mActivity));
        // The preview changes before the request is sent, so the screen shows the trade being
        // uploaded.
        mUploadTradeInterface.uploadResult(finalI, previewImg);//이미지 바뀜

        requestHandler = ZXRestService.post(upload_url, params, new ZXTextHttpResponseHandler(mActivity, false) {
            @Override
            public void onPreProcessResponse(ResponseHandlerInterface instance, HttpResponse response) {
                super.onPreProcessResponse(instance, response);
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                super.onSuccess(statusCode, headers, responseString);
                try {
                    TradeUploadResult response = new Gson().fromJson(responseString, TradeUploadResult.class);
                    // rtncode is compared as a string. A null response or rtncode throws inside
                    // the try, is recorded to Crashlytics, and falls through to onFail.
                    if(response.rtncode.equals("200")) {

                        bidStringBuilder.append(response.bid);
                        bidStringBuilder.append(",");

                        // dbId is appended only after the server accepts the trade, so both lists
                        // hold only uploaded trades.
                        dbStringBuilder.append(trade.dbId);
                        dbStringBuilder.append(",");

                        // 재귀 호출
                        doUpload_recursive(finalI);
                        // This log runs after the next request has already been posted.
                        Log.d(TAG, "response.bid:" + response.bid +"\t trade.dbId:"+trade.dbId
                        +"\thttps://api.tradecard.example/trade/trade_detail.php?bid="+response.bid);

                        // Returning here skips the fail action below.
                        return;
                    }
                } catch(Exception e) {
                    FirebaseCrashlytics.getInstance().recordException(e);
                }

                // fail action
                mUploadTradeInterface.onFail();
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                super.onFailure(statusCode, headers, responseString, throwable);
                // fail action
                mUploadTradeInterface.onFail();
            }

            @Override
            public void onProgress(long bytesWritten, long totalSize) {
                // Forwards the byte progress of the current request together with the list size
                // and the 1-based position, which is all the activity needs for the overall
                // percentage.
                mUploadTradeInterface.onProgress(mTradeLists.size(), finalI, bytesWritten, totalSize);
                super.onProgress(bytesWritten, totalSize);
            }

        });

    }

    /**
     * For each trade, uploadResult comes first and onProgress follows while it is sent. The chain
     * then ends with exactly one onSuccess or one onFail.
     */
    public interface UploadTradeInterface {

        void uploadResult(int i, Bitmap bitmap);
        void onProgress(int selectedCnt, int position, long bytesWritten, long totalSize);
        void onSuccess(String bidArr, String dbidArr);
        void onFail();
    }
}
