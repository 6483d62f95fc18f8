/*
 * Binds the act_upload_image layout to typed, final references to twenty of its child views plus
 * its RelativeLayout root. Callers either use inflate, which builds the view tree and hands it to
 * bind, or call bind directly on a tree they already have. bind finds each child by ID in a fixed
 * order, and the private constructor runs only after every lookup has succeeded. A single missing
 * child makes bind throw instead of returning a partly filled object, so every public field on any
 * instance is non-null.
 */
package com.fenrorex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fenrorex.R;

public final class ActUploadImageBinding implements ViewBinding {
    /**
     * The view passed to bind, cast to RelativeLayout; it is private and reached only through
     * getRoot.
     */
    @NonNull
    private final RelativeLayout rootView;

    /**
     * First view that bind looks up, so if its ID and others are missing, its ID is the one named
     * in the exception.
     */
    @NonNull
    public final TextView btnOrderIgnoreFail;

    @NonNull
    public final TextView btnResend;

    @NonNull
    public final TextView btnResendFail;

    @NonNull
    public final TextView btnStop;

    @NonNull
    public final CardView cvFail;

    @NonNull
    public final ImageView ivCircle;

    @NonNull
    public final RelativeLayout llBottom;

    @NonNull
    public final LinearLayout llFailMessage;

    @NonNull
    public final LinearLayout llProgress;

    @NonNull
    public final ProgressBar pbLine;

    @NonNull
    public final RecyclerView rvList;

    @NonNull
    public final TextView tvFailMessage;

    @NonNull
    public final TextView tvPercent;

    @NonNull
    public final TextView tvSplitter;

    @NonNull
    public final TextView tvTotalCount;

    @NonNull
    public final TextView tvTransferCount;

    @NonNull
    public final TextView tvTransferring;

    @NonNull
    public final RelativeLayout viewBottom;

    @NonNull
    public final RelativeLayout viewFail;

    @NonNull
    public final LinearLayout viewFailBtn;

    /**
     * Private so that bind is the only way to get an instance; it stores views that bind has
     * already checked, without checking them again.
     */
    private ActUploadImageBinding(@NonNull RelativeLayout rootView, @NonNull TextView btnOrderIgnoreFail,
                                  @NonNull TextView btnResend, @NonNull TextView btnResendFail, @NonNull TextView btnStop,
                                  @NonNull CardView cvFail, @NonNull ImageView ivCircle, @NonNull RelativeLayout llBottom,
                                  @NonNull LinearLayout llFailMessage, @NonNull LinearLayout llProgress,
                                  @NonNull ProgressBar pbLine, @NonNull RecyclerView rvList, @NonNull TextView tvFailMessage,
                                  @NonNull TextView tvPercent, @NonNull TextView tvSplitter, @NonNull TextView tvTotalCount,
                                  @NonNull TextView tvTransferCount, @NonNull TextView tvTransferring,
                                  @NonNull RelativeLayout viewBottom, @NonNull RelativeLayout viewFail,
                                  @NonNull LinearLayout viewFailBtn) {
        this.rootView = rootView;
        this.btnOrderIgnoreFail = btnOrderIgnoreFail;
        this.btnResend = btnResend;
        this.btnResendFail = btnResendFail;
        this.btnStop = btnStop;
        this.cvFail = cvFail;
        this.ivCircle = ivCircle;
        this.llBottom = llBottom;
        this.llFailMessage = llFailMessage;
        this.llProgress = llProgress;
        this.pbLine = pbLine;
        this.rvList = rvList;
        this.tvFailMessage = tvFailMessage;
        this.tvPercent = tvPercent;
        this.tvSplitter = tvSplitter;
        this.tvTotalCount = tvTotalCount;
        this.tvTransferCount = tvTransferCount;
        this.tvTransferring = tvTransferring;
        this.viewBottom = viewBottom;
        this.viewFail = viewFail;
        this.viewFailBtn = viewFailBtn;
    }

    /**
     * Returns the top view of the layout, the same object that was passed to bind.
     */
    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    /**
     * With no parent, the inflater does not turn the root's own layout_ attributes into layout
     * parameters, and the root is not added anywhere.
     */
    @NonNull
    public static ActUploadImageBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActUploadImageBinding inflate(@NonNull LayoutInflater inflater,
                                                @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is always false, so the inflater uses parent only to build layout
        // parameters and returns the layout's root rather than the parent; attaching is done
        // separately below.
        View root = inflater.inflate(R.layout.act_upload_image, parent, false);
        // When attachToParent is true, parent must not be null because addView is called on it;
        // since the view is added before bind runs, a failing lookup still leaves it attached.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActUploadImageBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        int id;
        // Each step writes id before its lookup, so when a break leaves this block, id still holds
        // the ID that was not found; the block cannot fall through, because it ends in a return.
        missingId: {
            id = R.id.btn_order_ignore_fail;
            // findChildViewById returns null when no view with this ID is found under the root;
            // each null ends the block at once, so later views are not looked up.
            TextView btnOrderIgnoreFail = ViewBindings.findChildViewById(rootView, id);
            if (btnOrderIgnoreFail == null) {
                break missingId;
            }

            id = R.id.btn_resend;
            TextView btnResend = ViewBindings.findChildViewById(rootView, id);
            if (btnResend == null) {
                break missingId;
            }

            id = R.id.btn_resend_fail;
            TextView btnResendFail = ViewBindings.findChildViewById(rootView, id);
            if (btnResendFail == null) {
                break missingId;
            }

            id = R.id.btn_stop;
            TextView btnStop = ViewBindings.findChildViewById(rootView, id);
            if (btnStop == null) {
                break missingId;
            }

            id = R.id.cv_fail;
            CardView cvFail = ViewBindings.findChildViewById(rootView, id);
            if (cvFail == null) {
                break missingId;
            }

            id = R.id.iv_circle;
            ImageView ivCircle = ViewBindings.findChildViewById(rootView, id);
            if (ivCircle == null) {
                break missingId;
            }

            id = R.id.ll_bottom;
            RelativeLayout llBottom = ViewBindings.findChildViewById(rootView, id);
            if (llBottom == null) {
                break missingId;
            }

            id = R.id.ll_failMessage;
            LinearLayout llFailMessage = ViewBindings.findChildViewById(rootView, id);
            if (llFailMessage == null) {
                break missingId;
            }

            id = R.id.ll_progress;
            LinearLayout llProgress = ViewBindings.findChildViewById(rootView, id);
            if (llProgress == null) {
                break missingId;
            }

            id = R.id.pb_line;
            ProgressBar pbLine = ViewBindings.findChildViewById(rootView, id);
            if (pbLine == null) {
                break missingId;
            }

            id = R.id.rv_list;
            RecyclerView rvList = ViewBindings.findChildViewById(rootView, id);
            if (rvList == null) {
                break missingId;
            }

            id = R.id.tv_failMessage;
            TextView tvFailMessage = ViewBindings.findChildViewById(rootView, id);
            if (tvFailMessage == null) {
                break missingId;
            }

            id = R.id.tv_percent;
            TextView tvPercent = ViewBindings.findChildViewById(rootView, id);
            if (tvPercent == null) {
                break missingId;
            }

            id = R.id.tv_splitter;
            TextView tvSplitter = ViewBindings.findChildViewById(rootView, id);
            if (tvSplitter == null) {
                break missingId;
            }

            id = R.id.tv_totalCount;
            TextView tvTotalCount = ViewBindings.findChildViewById(rootView, id);
            if (tvTotalCount == null) {
                break missingId;
            }

            id = R.id.tv_transferCount;
            TextView tvTransferCount = ViewBindings.findChildViewById(rootView, id);
            if (tvTransferCount == null) {
                break missingId;
            }

            id = R.id.tv_transferring;
            TextView tvTransferring = ViewBindings.findChildViewById(rootView, id);
            if (tvTransferring == null) {
                break missingId;
            }

            id = R.id.view_bottom;
            RelativeLayout viewBottom = ViewBindings.findChildViewById(rootView, id);
            if (viewBottom == null) {
                break missingId;
            }

            id = R.id.view_fail;
            RelativeLayout viewFail = ViewBindings.findChildViewById(rootView, id);
            if (viewFail == null) {
                break missingId;
            }

            id = R.id.view_fail_btn;
            LinearLayout viewFailBtn = ViewBindings.findChildViewById(rootView, id);
            if (viewFailBtn == null) {
                break missingId;
            }

            // The cast requires the layout's top element to be a RelativeLayout; any other root
            // type throws ClassCastException here even after all lookups have passed.
            return new ActUploadImageBinding((RelativeLayout) rootView, btnOrderIgnoreFail, btnResend,
                    btnResendFail, btnStop, cvFail, ivCircle, llBottom, llFailMessage, llProgress,
                    pbLine, rvList, tvFailMessage, tvPercent, tvSplitter, tvTotalCount, tvTransferCount,
                    tvTransferring, viewBottom, viewFail, viewFailBtn);
        }
        // Reached only through a break. getResourceName gives a name of the form package:id/entry,
        // so a layout without btn_resend produces the message "Missing required view with ID: "
        // followed by a name ending in id/btn_resend.
        String missingId = rootView.getResources().getResourceName(id);
        // Throwing instead of returning null keeps the @NonNull return type true on every path.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
