/*
 * Checks a trade's edit entries against a remote photo-code lookup and the local file system, then
 * reports which entries lost their picture. checkImageALLOk hands the trade's EditTrade list to
 * CheckImageStorage together with a callback. A successful lookup feeds two passes over the same
 * list: the first applies per-code results, and the second drops entries whose local image file is
 * gone. The collected indexes reach the caller through CheckImageAllOk.onCheck, and a failed
 * lookup reaches it through onFail.
 */
package com.fenrorex._8_tradecard.utils.image_check;

import android.app.Activity;
import android.text.TextUtils;

import com.fenrorex._6_collage.utils.CheckImageStorage;
import com.fenrorex._8_tradecard.model.EditTrade;
import com.fenrorex._8_tradecard.model.Trade;
import com.fenrorex.network.response.ResponseCheckStorageImg;
import com.fenrorex.utils.utils.AndroidUtils;

import java.io.File;
import java.util.ArrayList;

public class TradeImageCheckUtils {
    private static String TAG = TradeImageCheckUtils.class.getSimpleName();


    /*
     * 이미지 확인후 작업
     * @param activity
     * @param trade
     * @param checkImageAllOk
     */
    public static void checkImageALLOk(Activity activity, Trade trade,
                                       CheckImageAllOk checkImageAllOk) {
        // The list is handed to CheckImageStorage below, and the callback edits its entries in
        // place. Every index reported to the caller is a position in this list.
        ArrayList<EditTrade> editTradeLists = trade.getEditTradeLists();
        new CheckImageStorage(activity, new CheckImageStorage.CheckImageStorageCallback() {
            @Override
            public void callback(ResponseCheckStorageImg.ZXPhotoCodeData[] photoIds) {
                ArrayList<Integer> deleteLists = new ArrayList<>();
                // When photoIds is null or empty, the code-matching pass is skipped and only the
                // local-file pass below runs.
                if (photoIds != null && photoIds.length > 0) {
                    for (int i = 0; i < editTradeLists.size(); i++) {
                        EditTrade et = editTradeLists.get(i);
                        // Only entries that already have an image path are matched against the
                        // returned codes.
                        if (!TextUtils.isEmpty(et.imagePath)) {
                            for (ResponseCheckStorageImg.ZXPhotoCodeData data : photoIds) {
                                String photoCode = et.getPhotoCode();
                                if (photoCode.equals(data.photo_code)) {
                                    //실패
                                    if ("0".equals(data.status)) {
                                        et.setPicture(null);
                                        deleteLists.add(i);
                                    } else {
                                        // Any status other than "0" swaps the entry's paths for
                                        // the returned img_url and slide_url and stores the
                                        // returned photo code.
                                        et.imagePath = data.img_url;
                                        et.imageThumbPath = data.slide_url;
                                        et.setPhotoCode(data.photo_code);
                                    }
                                }
                            }
                        }
                    }
                }

                /*
                 * 외부저장소에 이미지 없으면 삭제
                 */
                for (int i = 0; i < editTradeLists.size(); i++) {
                    EditTrade et = editTradeLists.get(i);
                    // Only entries for which AndroidUtils.isNetwork(orderKind) is false get the
                    // file-existence check. An entry whose non-empty path no longer exists on disk
                    // is cleared and its index is queued.
                    if (!AndroidUtils.isNetwork(et.orderKind)) {
                        String imagePath = et.getImagePath();
                        if (!TextUtils.isEmpty(imagePath)) {
                            File imagePathFile = new File(imagePath);
                            if (!imagePathFile.exists()) {
                                et.setPicture(null);
                                deleteLists.add(i);
                            }
                        }
                    }
                }
                // onCheck runs on every successful callback, even when nothing was removed.
                // Indexes are ascending within each pass, and the first pass's indexes come before
                // the second's.
                checkImageAllOk.onCheck(deleteLists);
            }

            @Override
            public void fail() {
                checkImageAllOk.onFail();
            }
        }).setPhotoCode_TradeItems(editTradeLists);
    }

    /**
     * Receives the result of checkImageALLOk. deleteLists holds the indexes of entries whose
     * picture was set to null.
     */
    public interface CheckImageAllOk {
        void onCheck(ArrayList<Integer> deleteLists);

        void onFail();
    }
}
