/*
 * Loads four pieces of data the collage editor needs and reports once, through
 * ResponseWaitManagerCallback, whether all of them are usable. The four loads are fonts (requested
 * only after upload info is available), backgrounds, fine-art options and layout counts. Each
 * branch marks its own slot in responseLists and calls doCallback, whether the data was already
 * cached, arrived, or failed. doCallback returns silently until all four slots are set, then
 * re-checks the actual data. Cached branches run synchronously, so the result can be delivered
 * before the constructor returns.
 */
package com.fenrorex._6_collage.manager;

import com.fenrorex._6_collage._0edit.ActEditCollage;
import com.fenrorex._6_collage.api.ResponseBackground;
import com.fenrorex._6_collage.api.ResponseFontsList;
import com.fenrorex._6_collage.api.ResponseLayoutCounts;
import com.fenrorex._6_collage.api.ResponseUploadInfo;
import com.fenrorex._6_collage.async.GetBackgroundList;
import com.fenrorex._6_collage.async.GetCollageLayout;
import com.fenrorex._6_collage.utils.collage_data.CollageUtils;
import com.fenrorex.network.asyn.GetFontListManager;
import com.fenrorex.network.model.fine_art_option.FineArtOption;
import com.fenrorex.network.request.RequestFineArtOption;
import com.fenrorex.network.request.RequestUploadInfo;

import java.util.ArrayList;
import java.util.Arrays;

public class CollageRequestWaitManager {

    private final ActEditCollage mActivity;
    /**
     * Starts true and is cleared only when fine-art options are found cached or arrive non-null,
     * so a null answer still counts as answered but sends the final check to fail.
     */
    private boolean isFineArtOptionNULL;
    /**
     * Stays false unless the layout request answers with null; when counts are already cached it
     * is never set.
     */
    private boolean isResponseLayoutCountNull;
    // 0: fonts, 1: background, 2: fine art option, 3: layout counts
    private final boolean[] responseLists;

    private final ResponseWaitManagerCallback responseWaitManagerCallback;
    /**
     * responseWaitManager is called when every piece of data is present; fail is called when all
     * requests have answered but something is missing.
     */
    public interface ResponseWaitManagerCallback{
        void responseWaitManager();
        void fail();
    }

    public CollageRequestWaitManager(final ActEditCollage mActivity, ResponseWaitManagerCallback responseWaitManagerCallback) {
        this.mActivity = mActivity;
        // The array and the callback must be assigned before any request starts, because cached
        // branches call doCallback synchronously inside this constructor.
        this.responseLists = new boolean[4];
        this.responseWaitManagerCallback = responseWaitManagerCallback;
        isFineArtOptionNULL = true;

        // The upload-info callback ignores both its result and error_name and moves on to fonts in
        // every case. doCallback later reads RequestUploadInfo.uploadInfo itself to decide the
        // outcome.
        if (RequestUploadInfo.uploadInfo == null) {
            RequestUploadInfo.getUploadInfo(mActivity, new RequestUploadInfo.RequestUploadInfoCallBack() {
                @Override
                public void getUploadInfo(ResponseUploadInfo uploadInfo, String error_name) {
                    afterGetUploadInfo();
                }
            });
        }else{
            afterGetUploadInfo();
        }


        if (mActivity.responseBackground == null) {
            GetBackgroundList.getBackgroundLists(mActivity, new GetBackgroundList.GetBackgroundListCallBack() {
                @Override
                public void GetBackgroundList(ResponseBackground res) {
                    mActivity.responseBackground = res;
                    responseLists[1] = true;
                    doCallback();
                }

                // A failed background load still marks its slot so the wait can finish;
                // responseBackground stays null and doCallback then takes the fail path.
                @Override
                public void onFail() {
                    responseLists[1] = true;
                    doCallback();
                }
            });
        } else{
            responseLists[1] = true;
            doCallback();
        }


        if (RequestFineArtOption.getFineArtOption() == null) {
            RequestFineArtOption.requestFineArtOption(mActivity, new RequestFineArtOption.RequestFineArtOptionCallback() {
                @Override
                public void getFineArtOption(final FineArtOption fineArtOption) {
                    isFineArtOptionNULL = (fineArtOption==null);
                    responseLists[2] = true;
                    doCallback();
                }
            });
        }else{
            isFineArtOptionNULL = false;
            responseLists[2] = true;
            doCallback();
        }


        if (mActivity.count_CollageLayoutCountMap_total == null) {
            isResponseLayoutCountNull = false;
            GetCollageLayout.getCollageLayout(mActivity, new GetCollageLayout.GetCollageLayoutCallback() {
                @Override
                public void getCollageLayout(ResponseLayoutCounts[] response, String extra) {

                    if(response==null){
                        isResponseLayoutCountNull = true;
                    }

                    // The count map is built only when the static ActEditCollage.collage exists.
                    // If it is null while the response is not, count_CollageLayoutCountMap_total
                    // stays null and doCallback reports fail.
                    if (ActEditCollage.collage != null && response != null) {
                        mActivity.responseLayoutCounts_total = new ArrayList<>(Arrays.asList(response));

                        mActivity.count_CollageLayoutCountMap_total = CollageUtils.setLayoutCount_toMapSort(-1, mActivity.responseLayoutCounts_total);
                    }

                    responseLists[3] = true;
                    doCallback();
                }
            });
        }else{
            responseLists[3] = true;
            doCallback();
        }
    }

    private void afterGetUploadInfo() {
        if (GetFontListManager.arrayFontsList == null) {
            GetFontListManager.getFontLists(new GetFontListManager.GetFontListManagerCallback() {
                @Override
                public void success(ArrayList<ResponseFontsList.FontsListInfo> fontListInfo) {
                    responseLists[0] = true;
                    doCallback();
                }

                @Override
                public void fail() {
                    responseLists[0] = true;
                    doCallback();
                }

            });
        }else{
            responseLists[0] = true;
            doCallback();
        }
    }


    // Runs once every request has answered
    private void doCallback() {
        // Any false slot means a request has not answered yet, so this call does nothing and the
        // last request to answer triggers the real check.
        for (boolean value : responseLists) {
            if (!value) {
                return;
            }
        }
        // All requests have answered, but answered is not the same as succeeded. Any missing
        // upload info, font list, background, fine-art option or layout map turns the whole wait
        // into a failure.
        if (RequestUploadInfo.uploadInfo == null || GetFontListManager.arrayFontsList == null
                || mActivity.responseBackground == null || isFineArtOptionNULL || isResponseLayoutCountNull
                ||mActivity.count_CollageLayoutCountMap_total==null) {
            responseWaitManagerCallback.fail();
            return;
        }


        responseWaitManagerCallback.responseWaitManager();
    }

}
