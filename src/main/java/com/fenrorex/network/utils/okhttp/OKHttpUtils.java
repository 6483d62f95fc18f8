/*
 * Builds OkHttp clients that use one timeout value, in seconds, for connect, read and write, and
 * differ only in which interceptors they carry. getOkHttpBuilder returns an unbuilt builder
 * holding a RetryInterceptor followed by an HttpLoggingInterceptor, so callers can add more before
 * building; getOnLyWifiOkHttpClient starts from that builder. Application interceptors run in the
 * order they are added, so retry wraps logging and each retried attempt passes through the logger
 * again.
 */
package com.fenrorex.network.utils.okhttp;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

public class OKHttpUtils {
    public static OkHttpClient.Builder getOkHttpBuilder(int timeOut){
        HttpLoggingInterceptor interceptor = new HttpLoggingInterceptor();

        OkHttpClient.Builder httpClient = new OkHttpClient.Builder()
                .addInterceptor(new RetryInterceptor())
                .addInterceptor(interceptor);
        httpClient.writeTimeout(timeOut, TimeUnit.SECONDS);
        httpClient.readTimeout(timeOut,TimeUnit.SECONDS);
        httpClient.connectTimeout(timeOut,TimeUnit.SECONDS);


        return httpClient;
    }

    public static OkHttpClient getRetryOkHttpClient(int timeOut){
        HttpLoggingInterceptor interceptor = new HttpLoggingInterceptor();

        OkHttpClient.Builder httpClient = new OkHttpClient.Builder()
                .addInterceptor(new RetryInterceptor());
        httpClient.writeTimeout(timeOut, TimeUnit.SECONDS);
        httpClient.readTimeout(timeOut,TimeUnit.SECONDS);
        httpClient.connectTimeout(timeOut,TimeUnit.SECONDS);

        return httpClient.addInterceptor(interceptor).build();
    }

    public static OkHttpClient getOkHttpClient(int timeOut){
        HttpLoggingInterceptor interceptor = new HttpLoggingInterceptor();

        OkHttpClient.Builder httpClient = new OkHttpClient.Builder();

        httpClient.writeTimeout(timeOut, TimeUnit.SECONDS);
        httpClient.readTimeout(timeOut,TimeUnit.SECONDS);
        httpClient.connectTimeout(timeOut,TimeUnit.SECONDS);

        return httpClient.addInterceptor(interceptor).build();
    }

    /**
     * The LTE-blocking RetryInterceptor is added after the builder's plain one, so it runs
     * innermost and its "is only lte" failure reaches the outer retrier, which tries again up to
     * three times. The fixed 30_000 ms timeouts replace the ones set from timeOut, so the argument
     * has no effect on this client's timeouts.
     */
    public static OkHttpClient getOnLyWifiOkHttpClient(int timeOut){
        OkHttpClient.Builder httpClient = OKHttpUtils.getOkHttpBuilder(timeOut);
        RetryInterceptor retryInterceptor = new RetryInterceptor();
        retryInterceptor.setBlockLte(true);
        httpClient.addInterceptor(retryInterceptor);
        httpClient.writeTimeout(30_000, TimeUnit.MILLISECONDS);
        httpClient.readTimeout(30_000,TimeUnit.MILLISECONDS);
        httpClient.connectTimeout(30_000,TimeUnit.MILLISECONDS);

        return httpClient.build();
    }
}
