/*
 * Retries a failed request with a fixed pause between attempts, and can refuse to send while
 * ZXApplication.isOnLyLte() reports an LTE-only connection.
 */
package com.fenrorex.network.utils.okhttp;

import android.util.Log;

import com.fenrorex.ZXApplication;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class RetryInterceptor implements Interceptor {
    private String TAG = "RetryInterceptor";

    private static final int MAX_RETRY_COUNT = 3;
    private static final long RETRY_DELAY_MS = 3000;

    public boolean blockLTE = false;

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        IOException lastException = null;
        int retryCount = 0;

        // Allows up to MAX_RETRY_COUNT attempts, with a 3 s sleep after every IOException, the
        // third one included, so three failures take about 9 s before the last exception is
        // rethrown.
        while (retryCount < MAX_RETRY_COUNT) {
            try {
                if (blockLTE && ZXApplication.isOnLyLte())//엘티이 차단이면 확인 후 차단
                    throw new IOException("is only lte");
                return chain.proceed(request);
            } catch (IOException e) {
                lastException = e;
                // Checked again here so that a blocked request, or one that failed after the
                // device switched to LTE only, throws at once instead of sleeping and retrying.
                if (blockLTE && ZXApplication.isOnLyLte())//엘티이 차단이면 확인 후 차단
                    throw new IOException("is only lte");
                try {
                    Log.d(TAG, "errorCount:"+retryCount);

                    Thread.sleep(RETRY_DELAY_MS);
                    retryCount++;
                } catch (Exception e2) {
                    // Sets the interrupt flag again before wrapping the exception, so callers can
                    // still see that the thread was interrupted.
                    Thread.currentThread().interrupt();
                    throw new IOException("Retry interrupted", e2);
                }
            }
        }

        throw lastException;
    }

    public void setBlockLte(boolean blockLTE) {
        this.blockLTE = blockLTE;
    }
}
