/*
 * Binds the act_web layout to typed, final references to its RelativeLayout root and the results
 * of nine lookups by ID. One lookup result is not stored as a view: it is wrapped in a nested
 * binding object. inflate builds the tree and passes it to bind. bind runs the lookups in a fixed
 * order and reaches the private constructor only when all of them succeed; otherwise it throws a
 * NullPointerException that names the first missing ID.
 */
package com.fenrorex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fenrorex.R;
import com.fenrorex.view.LockButton;

public final class ActWebBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    /**
     * Holds the result of BtnPicSelectBottomLayoutBinding.bind on the child found under
     * btn_pic_select_bottom_layout, not that child view itself.
     */
    @NonNull
    public final BtnPicSelectBottomLayoutBinding btnPicSelectBottomLayout;

    @NonNull
    public final LockButton btnReconnect;

    @NonNull
    public final RelativeLayout layoutErrorNetwork;

    @NonNull
    public final ScrollView scrollView;

    @NonNull
    public final ImageView tempView;

    @NonNull
    public final RelativeLayout viewBottom;

    @NonNull
    public final FrameLayout viewLoading;

    @NonNull
    public final WebView webView;

    @NonNull
    public final WebView webViewCloud;

    /**
     * Private, so instances come only from bind after every lookup has returned non-null.
     */
    private ActWebBinding(@NonNull RelativeLayout rootView,
                          @NonNull BtnPicSelectBottomLayoutBinding btnPicSelectBottomLayout,
                          @NonNull LockButton btnReconnect, @NonNull RelativeLayout layoutErrorNetwork,
                          @NonNull ScrollView scrollView, @NonNull ImageView tempView,
                          @NonNull RelativeLayout viewBottom, @NonNull FrameLayout viewLoading,
                          @NonNull WebView webView, @NonNull WebView webViewCloud) {
        this.rootView = rootView;
        this.btnPicSelectBottomLayout = btnPicSelectBottomLayout;
        this.btnReconnect = btnReconnect;
        this.layoutErrorNetwork = layoutErrorNetwork;
        this.scrollView = scrollView;
        this.tempView = tempView;
        this.viewBottom = viewBottom;
        this.viewLoading = viewLoading;
        this.webView = webView;
        this.webViewCloud = webViewCloud;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActWebBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The parent only supplies layout parameters to the inflater; if attachToParent is true with a
     * null parent, the call fails at addView.
     */
    @NonNull
    public static ActWebBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                        boolean attachToParent) {
        View root = inflater.inflate(R.layout.act_web, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActWebBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        int id;
        missingId: {
            // This child is found as a plain View because only its nested binding is kept; the
            // null check comes first, so the nested bind is never handed null.
            id = R.id.btn_pic_select_bottom_layout;
            View btnPicSelectBottomLayout = ViewBindings.findChildViewById(rootView, id);
            if (btnPicSelectBottomLayout == null) {
                break missingId;
            }
            // Any exception from the nested bind propagates out of this method as is, without
            // reaching the missing-ID message below.
            BtnPicSelectBottomLayoutBinding binding_btnPicSelectBottomLayout = BtnPicSelectBottomLayoutBinding.bind(btnPicSelectBottomLayout);

            id = R.id.btn_reconnect;
            LockButton btnReconnect = ViewBindings.findChildViewById(rootView, id);
            if (btnReconnect == null) {
                break missingId;
            }

            id = R.id.layout_error_network;
            RelativeLayout layoutErrorNetwork = ViewBindings.findChildViewById(rootView, id);
            if (layoutErrorNetwork == null) {
                break missingId;
            }

            id = R.id.scroll_view;
            ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
            if (scrollView == null) {
                break missingId;
            }

            id = R.id.temp_view;
            ImageView tempView = ViewBindings.findChildViewById(rootView, id);
            if (tempView == null) {
                break missingId;
            }

            id = R.id.view_bottom;
            RelativeLayout viewBottom = ViewBindings.findChildViewById(rootView, id);
            if (viewBottom == null) {
                break missingId;
            }

            id = R.id.view_loading;
            FrameLayout viewLoading = ViewBindings.findChildViewById(rootView, id);
            if (viewLoading == null) {
                break missingId;
            }

            id = R.id.web_view;
            WebView webView = ViewBindings.findChildViewById(rootView, id);
            if (webView == null) {
                break missingId;
            }

            id = R.id.web_view_cloud;
            // The second WebView is looked up under its own ID, separate from web_view; both must
            // exist for bind to succeed.
            WebView webViewCloud = ViewBindings.findChildViewById(rootView, id);
            if (webViewCloud == null) {
                break missingId;
            }

            // The root must be a RelativeLayout, or this cast throws ClassCastException after all
            // lookups have passed.
            return new ActWebBinding((RelativeLayout) rootView, binding_btnPicSelectBottomLayout,
                    btnReconnect, layoutErrorNetwork, scrollView, tempView, viewBottom, viewLoading,
                    webView, webViewCloud);
        }
        // Reached only by a break, with id holding the failed lookup's ID; a layout lacking
        // web_view_cloud, for example, yields a message ending in a resource name like
        // package:id/web_view_cloud.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
