/*
 * Checks the server's upload info off the main thread and reports the result to a listener.
 * getGetUploadInfo runs requestGetUploadInfo, a blocking Retrofit call, in an AsyncTask on the
 * thread-pool executor, so it can run alongside other tasks. onPostExecute then maps the outcome:
 * null becomes (-1, ""), a non-200 rtncode becomes that code with the server message, and anything
 * else goes to onSuccess.
 */
package com.fenrorex.network.request;

import android.os.AsyncTask;

import com.fenrorex.model.RetrofitService;
import com.fenrorex.network.response.ResponseGetUploadInfo;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 *
 * @Screen 전체 이미지 업로드 체크
 */
public class RequestGetUploadInfo {


    public interface UploadInfoListener{
        void onFailure(int err_code, String message);
        void onSuccess(ResponseGetUploadInfo response_getUploadInfo);
    }

    /**
     * Returns true right after scheduling; the result arrives only through the listener, on the
     * main thread.
     */
    public static boolean getGetUploadInfo(UploadInfoListener listener) {
        new AsyncTask<Void, Void, ResponseGetUploadInfo>() {
            @Override protected void onPreExecute() {
                super.onPreExecute();
            }
            @Override protected ResponseGetUploadInfo doInBackground(Void... arr) {
                try {
                    return requestGetUploadInfo();
                } catch (Exception e) {
                    // Network and conversion errors are swallowed here and reach the listener as
                    // code -1 with an empty message.
                    e.printStackTrace();
                }
                return null;
            }
            @Override protected void onPostExecute(ResponseGetUploadInfo response_getUploadInfo) {
                super.onPostExecute(response_getUploadInfo);

                if (response_getUploadInfo == null) {
                    listener.onFailure(-1, "");
                    return;
                }
                // For example, rtncode "404" with msg "x" calls onFailure(404, "x").
                if (! response_getUploadInfo.rtncode.equals("200")){
                    listener.onFailure(Integer.parseInt(response_getUploadInfo.rtncode), response_getUploadInfo.msg);
                    return;
                }
                
                listener.onSuccess(response_getUploadInfo);
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

        return true;
    }

    private static ResponseGetUploadInfo requestGetUploadInfo() throws IOException {
        OkHttpClient okHttpClient = new OkHttpClient.Builder()
                .readTimeout(30_000, TimeUnit.MILLISECONDS)
                .connectTimeout(30_000, TimeUnit.MILLISECONDS)
                .build();

        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl("http://m.photoapp.example")
                .addConverterFactory(GsonConverterFactory.create())
                .client(okHttpClient)
                .build();

        RetrofitService retrofitService = retrofit.create(RetrofitService.class);
        Call<ResponseGetUploadInfo> call = retrofitService.requestGetUploadInfo();
        Response<ResponseGetUploadInfo> response = call.execute();
        // Null when the HTTP status is not successful, which also ends as (-1, "").
        return response.body();
    }
}
