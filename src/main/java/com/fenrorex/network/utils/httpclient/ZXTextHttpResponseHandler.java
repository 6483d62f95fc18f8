/*
 * Text response handler that ties an optional progress indicator to the request's lifetime and
 * reports failures with a weak-network toast. The library calls onStart before sending and
 * onFinish after success or failure, so progress shown in onStart is dismissed in onFinish. A
 * successful response is ignored at this level.
 */
package com.fenrorex.network.utils.httpclient;

import android.app.Activity;
import android.content.Context;

import com.loopj.android.http.TextHttpResponseHandler;
import com.fenrorex.R;
import com.fenrorex.utils.toasts.ToastUtils;
import com.fenrorex.utils.utils.AndroidUtils;

import cz.msebera.android.httpclient.Header;

public class ZXTextHttpResponseHandler extends TextHttpResponseHandler {


    private String TAG = "ZXTextHttpResponseHandler";
    private Context mActivity;
    private boolean mIsShowProgress = false;

    private boolean blockShowNetworkMessage = false;

    /**
     * The two-argument form leaves blockShowNetworkMessage false, so failures still toast.
     */
    public ZXTextHttpResponseHandler(Context activity, boolean isShowProgress){
            this.mActivity = activity;
            this.mIsShowProgress = isShowProgress;
    }

    public ZXTextHttpResponseHandler(Context activity, boolean isShowProgress, boolean blockShowNetworkMessage){
            this.mActivity = activity;
            this.mIsShowProgress = isShowProgress;
            this.blockShowNetworkMessage = blockShowNetworkMessage;
    }

    @Override
    public void onFinish() {
        // Dismisses whenever progress was requested, even if the context was not an Activity and
        // onStart therefore showed nothing.
        if(mIsShowProgress)
            AndroidUtils.dismissProgress();
        super.onFinish();
    }

    @Override
    public void onStart() {
        if(mIsShowProgress && mActivity instanceof Activity)
            AndroidUtils.showProgress((Activity) mActivity);
        super.onStart();
    }

    /**
     * Empty body: the response text is dropped unless a subclass overrides this method.
     */
    @Override
    public void onSuccess(int statusCode, Header[] headers, String responseString) {

    }

    @Override
    public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
        // The instanceof test already rejects null; the toast needs an Activity, so a plain
        // Context never shows one.
        if(!blockShowNetworkMessage && mActivity != null && mActivity instanceof Activity)
            ToastUtils.toastS((Activity)mActivity, R.string.zx_weak_network);

        // The stack trace is printed only when the library supplied a cause.
        if(throwable != null)
            throwable.printStackTrace();
    }
}
