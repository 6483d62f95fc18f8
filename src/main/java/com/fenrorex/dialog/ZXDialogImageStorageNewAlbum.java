/*
 * Asks the user for an album name and creates a cloud folder with that name on the given host. The
 * constructor stores the activity and callback, inflates and sizes the layout, and focuses the
 * name field. onCreate then opens the soft keyboard after 300 ms. Pressing the right button checks
 * that the name is not empty, shows progress and sends RequestMakeCloudFolder. On success the
 * dialog closes and the caller's _Callback receives the name. On failure a toast is shown and the
 * dialog stays open so the user can try again.
 */
package com.fenrorex.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

import com.fenrorex.R;
import com.fenrorex.databinding.DialogImageStorageNewAlbum2Binding;
import com.fenrorex.network.request.RequestMakeCloudFolder;
import com.fenrorex.utils.size.SizeUtilsNew;
import com.fenrorex.utils.toasts.ToastUtils;
import com.fenrorex.utils.utils.AndroidUtils;

public class ZXDialogImageStorageNewAlbum extends Dialog implements View.OnClickListener {

    private String TAG = "ZXDialogImageStorageNewAlbum";
    private DialogImageStorageNewAlbum2Binding binding;
    private Activity mActivity;
    private _Callback mCallback;
    /**
     * Host passed unchanged to RequestMakeCloudFolder with every request.
     */
    private String mHost;

    public interface _Callback {
        public void onOk(String albumName);
    }

    public ZXDialogImageStorageNewAlbum(Activity activity, String host, _Callback callback) {
        super(activity, R.style.Dialog_Full_80);
        mHost = host;

        // setupData must run first because setupUI inflates the binding from mActivity, which
        // setupData assigns.
        setupData(activity, callback);
        setupUI();

        // requestFocus can only run after setupUI, since the binding is created there.
        binding.etAlbumName.requestFocus();
        AndroidUtils.setDialog80(activity, this);
    }

    private void setupUI() {

        binding = DialogImageStorageNewAlbum2Binding.inflate(mActivity.getLayoutInflater());

        // The window is stretched to fill the screen in both directions; the visible card's inset
        // comes from the cv margins set below.
        if (getWindow() != null)
            getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);

        binding.btnLeft.setOnClickListener(this);
        binding.btnRight.setOnClickListener(this);

        SizeUtilsNew.setMarginLinearLayout(mActivity, binding.cv, 10, 0, 10, 0);
        SizeUtilsNew.setPadding(mActivity, binding.viewTop, 20, 20, 20, 20);
        SizeUtilsNew.setMarginLinearLayout(mActivity, binding.tvTitle, 2, 0, 2, 20);
        SizeUtilsNew.setTextSizeDp(mActivity, binding.tvTitle, 16);

        SizeUtilsNew.setTextSizeDp(mActivity, binding.etAlbumName, 14);
        SizeUtilsNew.setPadding(mActivity, binding.etAlbumName, 8);
        SizeUtilsNew.setMarginLinearLayout(mActivity, binding.etAlbumName, 0, 0, 0, 5);

        SizeUtilsNew.setPadding(mActivity, binding.btnLeft, 0, 10, 0, 10);
        SizeUtilsNew.setTextSizeDp(mActivity, binding.btnLeft, 15);

        SizeUtilsNew.setPadding(mActivity, binding.btnRight, 0, 10, 0, 10);
        SizeUtilsNew.setTextSizeDp(mActivity, binding.btnRight, 15);

        // The content view is set last, after all sizes and listeners have been applied to the
        // inflated views.
        setContentView(binding.getRoot());
    }


    /**
     * Assigned only by the delayed task in onCreate; keyboardDown's task reads it, so it depends
     * on that task having run.
     */
    private InputMethodManager imm;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The 300 ms delay gives the dialog's window time to attach before the keyboard is
        // requested for the focused field.
        new Handler(Looper.getMainLooper())
                .postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        imm = (InputMethodManager) mActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.showSoftInput(binding.etAlbumName, InputMethodManager.SHOW_IMPLICIT);
                    }
                }, 300);
    }

    private void setupData(Activity mActivity, _Callback callback) {
        this.mActivity = mActivity;
        this.mCallback = callback;
        setCancelable(true);
    }

    @Override
    public void onClick(View view) {

        // The left button closes the dialog without sending a request; the right button starts the
        // folder request.
        if (view == binding.btnLeft) {
            dismiss();

        } else if (view == binding.btnRight) {
            actionMakeCloudFolder();

        }
    }

    private void actionMakeCloudFolder() {
        String albumName = binding.etAlbumName.getText().toString();

        // TextUtils.isEmpty only rejects null or zero-length text; the name is not trimmed, so a
        // name made only of spaces passes.
        if (TextUtils.isEmpty(albumName)) {
            ToastUtils.showToastCenter(mActivity, R.string.zx_input_album_name);
            return;
        }

        AndroidUtils.showProgress(mActivity);

        RequestMakeCloudFolder.requestMakeCloudFolder(mActivity, albumName, mHost, new RequestMakeCloudFolder.requestMakeCloudFolder() {
            @Override
            public void success() {
                keyboardDown();
                dismiss();
                // The callback runs after dismiss(), with the name exactly as typed.
                mCallback.onOk(albumName);
                AndroidUtils.dismissProgress();
            }

            @Override
            public void fail(String msg) {
                keyboardDown();
                // When the server message is null or empty, a generic weak-network toast is shown
                // instead; the dialog is not dismissed, so the user can edit the name and retry.
                if (TextUtils.isEmpty(msg)) ToastUtils.showToastCenter(mActivity, R.string.zx_weak_network);
                else ToastUtils.showToastCenter(mActivity, msg);
                AndroidUtils.dismissProgress();
            }
        });
    }

    /**
     * Refocuses the field, then hides the keyboard 300 ms later through the imm obtained in
     * onCreate.
     */
    private void keyboardDown() {
        binding.etAlbumName.requestFocus();
        binding.etAlbumName.postDelayed(new Runnable() {
            @Override
            public void run() {
                //자판이 내려옵니다.
                imm.hideSoftInputFromWindow(binding.etAlbumName.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }, 300);
    }

    @Override
    public void show() {
        super.show();
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }
}
