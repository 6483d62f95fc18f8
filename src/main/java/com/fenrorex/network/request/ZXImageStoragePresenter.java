/*
 * Loads the member's image-storage albums and converts each one into an OrderFolderListItem.
 * getAlbums posts the member id. On a 200 reply it calls listener.end with the parsed reply and
 * the built list, and otherwise with two nulls.
 */
package com.fenrorex.network.request;

import android.app.Activity;

import com.google.gson.Gson;
import com.loopj.android.http.RequestParams;
import com.fenrorex.ZXPreferences;
import com.fenrorex.model.OrderFolderListItem;
import com.fenrorex.network.response.ZXResponseImageStorageAlbumList;
import com.fenrorex.network.utils.httpclient.ZXRestService;
import com.fenrorex.network.utils.httpclient.ZXTextHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;

public class ZXImageStoragePresenter {

    public interface GetAlbumsListener {
        void end(ZXResponseImageStorageAlbumList responses, ArrayList<OrderFolderListItem> orderItems);
    }

    /**
     * The listener is called without a null check, so it must be non-null.
     */
    public static void getAlbums(final Activity activity, final GetAlbumsListener listener) {
        RequestParams params = new RequestParams();
        params.put("member_id", ZXPreferences.getInstance().getMemberId());

        ZXRestService.post("https://m.photo-app.example/api/img_warehouse/folder_list.php", params, new ZXTextHttpResponseHandler(activity, false) {
            @Override
            public void onSuccess(int i, Header[] headers, String s) {
                // Unlike onFailure, this override does not call super.onSuccess.
                try {
                    ZXResponseImageStorageAlbumList response = new Gson().fromJson(s, ZXResponseImageStorageAlbumList.class);
                    // rtncode is parsed as an int, so "200" is accepted. A null or non-numeric
                    // code, or a null data array, throws and is caught, which leads to end(null,
                    // null).
                    if (Integer.parseInt(response.rtncode) == 200) {
                        ArrayList<OrderFolderListItem> result = new ArrayList<>();

                        for (int j = 0; j < response.data.length; j++) {
                            OrderFolderListItem item = new OrderFolderListItem();
                            // Each item gets imageStorageType 1, and reply fields map across:
                            // album_name to folder_name, rotate to orientationExif.
                            item.imageStorageType = 1;
                            item.album_id = response.data[j].album_id;
                            item.folder_name = response.data[j].album_name;
                            // A missing count becomes "0". For example, null gives "0" and "12"
                            // stays "12".
                            item.image_count = response.data[j].img_cnt == null ? "0" : response.data[j].img_cnt;
                            item.image_url = response.data[j].img_url;
                            item.orientationExif = response.data[j].rotate;
                            item.size = response.data[j].size;
                            item.myhost = response.data[j].myhost;
                            result.add(item);
                        }

                        listener.end(response, result);
                        return;
                    }
                } catch (Exception e) {}

                // Reached for a non-200 code or after any exception in the try, since the catch is
                // empty.
                listener.end(null, null);
            }

            @Override
            public void onFailure(int i, Header[] headers, String s, Throwable throwable) {
                super.onFailure(i, headers, s, throwable);
                listener.end(null, null);
            }
        });
    }
}
