/*
 * Declares the HTTP calls Retrofit turns into requests. There is a GET for order counts, a GET for
 * upload info, a form POST that checks stored images for a device and photo code, and a form POST
 * that deletes a stored image for a member. Each method returns an unexecuted Call, which the
 * caller must run with execute or enqueue.
 */
package com.fenrorex.model;

import com.fenrorex.network.response.ResponseCheckStorageImg;
import com.fenrorex.network.response.ResponseGetUploadInfo;
import com.fenrorex.network.response.ZXResponseBase;
import com.fenrorex.network.response.ZXResponseOrderCntAnd;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;

public interface RetrofitService {
    @GET("photo_order_count_and.php")
    Call<ZXResponseOrderCntAnd> requestOrderCntAnd();


    /**
     * A full URL here replaces the base URL, so this request ignores the host the relative paths
     * use.
     */
    @GET("http://m.photo-service.example/api/getUploadInfo.php")
    Call<ResponseGetUploadInfo> requestGetUploadInfo();


    @FormUrlEncoded
    @POST("api/check_storage_img_v2.php")
    Call<ResponseCheckStorageImg> requestImageStorageImageCheck(
            @Field("device_keychain") String deviceKeyChain
            , @Field("photo_code") String photoCode
    );

    @FormUrlEncoded
    @POST("api/img_warehouse/img_delete.php")
    Call<ZXResponseBase> requestImageStorageDeleteImage(
            @Field("photo_code") String photoCode
            , @Field("member_id") String memberId
            , @Field("appkind") String appkind);
}
