/*
 * Fetches an order-count response off the main thread and reports it to a listener. getCount
 * starts an AsyncTask whose background step runs requestCount, a blocking Retrofit call. Its
 * result step maps the outcome onto onFailure or onSuccess. Any exception during the request
 * becomes a null result and therefore error code -1.
 */
package com.fenrorex.network.request;

import android.os.AsyncTask;

import com.fenrorex.model.RetrofitService;
import com.fenrorex.network.response.ZXResponseOrderCntAnd;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class OrderCntAndPresenter {


    public interface GetCountListener {
        void onFailure(int errCode);

        void onSuccess(ZXResponseOrderCntAnd responseOrderCntAnd);
    }

    /**
     * Returns true as soon as the task is started, before any result exists; the listener learns
     * the outcome later in onPostExecute.
     */
    public static boolean getCount(GetCountListener getCountListener) {

        // execute() places the task on AsyncTask's default serial executor, so it waits behind
        // other tasks started the same way.
        new AsyncTask<Void, Void, ZXResponseOrderCntAnd>() {
            @Override
            protected void onPreExecute() {
                super.onPreExecute();
            }


            @Override
            protected ZXResponseOrderCntAnd doInBackground(Void... voids) {
                try {
                    return requestCount();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return null;
            }

            @Override
            protected void onPostExecute(ZXResponseOrderCntAnd responseOrderCntAnd) {
                super.onPostExecute(responseOrderCntAnd);

                if (responseOrderCntAnd == null) {
                    getCountListener.onFailure(-1);
                    return;
                }

                if (!responseOrderCntAnd.rtncode.equals("200")) {
                    // A non-200 rtncode is passed on as a number; for example, "500" becomes
                    // onFailure(500).
                    getCountListener.onFailure(Integer.parseInt(responseOrderCntAnd.rtncode));
                    return;
                }

                getCountListener.onSuccess(responseOrderCntAnd);
            }

        }.execute();


        return true;
    }

    private static ZXResponseOrderCntAnd requestCount() throws Exception {
        // Both read and connect time out after 30 seconds. A timeout surfaces as an exception in
        // doInBackground and so as -1.
        OkHttpClient okHttpClient = new OkHttpClient.Builder()
                .readTimeout(30, TimeUnit.SECONDS)
                .connectTimeout(30, TimeUnit.SECONDS)
                .build();

        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl("https://api.photoapp.example")
                .addConverterFactory(GsonConverterFactory.create())
                .client(okHttpClient)
                .build();

        RetrofitService retrofitService = retrofit.create(RetrofitService.class);
        Call<ZXResponseOrderCntAnd> call = retrofitService.requestOrderCntAnd();
        Response<ZXResponseOrderCntAnd> response = call.execute();
        // body() is null when the HTTP status is not successful, and the caller reports that case
        // as -1 too.
        return response.body();
    }

}
