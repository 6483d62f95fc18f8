/*
 * Deletes one photo from the member's cloud image storage unless an order item still uses it.
 * requestDelete first scans the ZXOrderItem rows selected with SELECT_ALL_IMAGE_STORAGE. A
 * matching photo code aborts with a centered toast naming the storage, and no callback fires.
 * Otherwise an asynchronous Retrofit delete is sent with the photo id, the member id and "2". The
 * result is reported as success with the parsed body or as fail().
 */
package com.fenrorex.network.request;

import android.app.Activity;

import com.fenrorex.R;
import com.fenrorex.ZXPreferences;
import com.fenrorex.data.AppData;
import com.fenrorex.model.RetrofitService;
import com.fenrorex.model.ZXOrderItem;
import com.fenrorex.network.response.ZXResponseBase;
import com.fenrorex.utils.toasts.ToastUtils;
import com.fenrorex.utils.utils.AndroidUtils;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class RequestDeleteStorageImage {

    private static String TAG = "RequestDeleteStorageImage";

    public interface RequestDeleteStorageImageCallback{
        void success(ZXResponseBase responseBase);
        void fail();
    }

    /**
     * This is an instance method, so callers need a RequestDeleteStorageImage object.
     */
    public void requestDelete(Activity mActivity, String photo_id, RequestDeleteStorageImageCallback requestDeleteStorageImageCallback){

        List<ZXOrderItem> zxOrderItems = ZXOrderItem.selectAll(ZXOrderItem.SELECT_ALL_IMAGE_STORAGE, false);
        for (ZXOrderItem zxOrderItem : zxOrderItems) {
            if (zxOrderItem.getPhotoCode().equals(photo_id)) {
                // No callback fires on this path, so the progress dialog is dismissed here
                // instead.
                AndroidUtils.dismissProgress();
                String cloudName = ZXPreferences.getInstance().getPrefData(AppData.data_cloud_title, mActivity.getResources().getString(R.string.zx_image_storage_default));
                // The storage name comes from preferences, with the zx_image_storage_default
                // string used when none is saved.
                ToastUtils.showToastCenter(mActivity, mActivity.getResources().getString(R.string.zx_err_exist_cart_image, cloudName));
                return;
            }
        }


        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl("https://m.photoapp.example")
                .addConverterFactory(GsonConverterFactory.create())
                .build();

        RetrofitService retrofitService = retrofit.create(RetrofitService.class);
        Call<ZXResponseBase> call = retrofitService.requestImageStorageDeleteImage(photo_id, ZXPreferences.getInstance().getMemberId(), "2");
        call.enqueue(new Callback<ZXResponseBase>() {
            @Override
            public void onResponse(Call<ZXResponseBase> call, Response<ZXResponseBase> response) {
                // A null body, such as one from a non-2xx status, is routed into onFailure so that
                // every non-success ends in fail().
                ZXResponseBase ZXResponseBase = response.body();

                if(ZXResponseBase != null){
                    requestDeleteStorageImageCallback.success(ZXResponseBase);
                }else {
                    onFailure(null, null);
                }
            }

            @Override
            public void onFailure(Call<ZXResponseBase> call, Throwable t) {
                requestDeleteStorageImageCallback.fail();
            }
        });


    }

}
