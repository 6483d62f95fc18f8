/*
 * Binds the activity_act_pinch_zoom_popup layout to final references to its RelativeLayout root
 * and six child views, one of them a CheckableImageView from the app's own view package. inflate
 * creates the tree and calls bind. bind finds the children by ID in declaration order and builds
 * the object only if none is missing; otherwise it throws a NullPointerException naming the first
 * absent ID.
 */
package com.fenrorex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fenrorex.R;
import com.fenrorex.view.CheckableImageView;

public final class ActivityActPinchZoomPopupBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final LinearLayout btnCloseAgain;

    /**
     * Typed as CheckableImageView, so the view under chkClose must be that class or a subclass;
     * any other type fails with ClassCastException when bind assigns it.
     */
    @NonNull
    public final CheckableImageView chkClose;

    @NonNull
    public final FrameLayout flBottom;

    @NonNull
    public final ImageView ivPinch;

    @NonNull
    public final RelativeLayout rlOptBack;

    @NonNull
    public final TextView txtBtnClose;

    /**
     * Private, so bind is the only caller and every argument has already passed its null check.
     */
    private ActivityActPinchZoomPopupBinding(@NonNull RelativeLayout rootView,
                                             @NonNull LinearLayout btnCloseAgain, @NonNull CheckableImageView chkClose,
                                             @NonNull FrameLayout flBottom, @NonNull ImageView ivPinch,
                                             @NonNull RelativeLayout rlOptBack, @NonNull TextView txtBtnClose) {
        this.rootView = rootView;
        this.btnCloseAgain = btnCloseAgain;
        this.chkClose = chkClose;
        this.flBottom = flBottom;
        this.ivPinch = ivPinch;
        this.rlOptBack = rlOptBack;
        this.txtBtnClose = txtBtnClose;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityActPinchZoomPopupBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityActPinchZoomPopupBinding inflate(@NonNull LayoutInflater inflater,
                                                           @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot stays false so the inflated root, not the parent, is returned; adding it to
        // parent happens only on request, and that requires parent to be non-null.
        View root = inflater.inflate(R.layout.activity_act_pinch_zoom_popup, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityActPinchZoomPopupBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        int id;
        // id is set before each lookup, so the exception after this block names the one lookup
        // that failed.
        missingId: {
            id = R.id.btn_close_again;
            LinearLayout btnCloseAgain = ViewBindings.findChildViewById(rootView, id);
            if (btnCloseAgain == null) {
                break missingId;
            }

            id = R.id.chkClose;
            CheckableImageView chkClose = ViewBindings.findChildViewById(rootView, id);
            if (chkClose == null) {
                break missingId;
            }

            id = R.id.fl_bottom;
            FrameLayout flBottom = ViewBindings.findChildViewById(rootView, id);
            if (flBottom == null) {
                break missingId;
            }

            id = R.id.iv_pinch;
            ImageView ivPinch = ViewBindings.findChildViewById(rootView, id);
            if (ivPinch == null) {
                break missingId;
            }

            id = R.id.rl_opt_back;
            RelativeLayout rlOptBack = ViewBindings.findChildViewById(rootView, id);
            if (rlOptBack == null) {
                break missingId;
            }

            id = R.id.txtBtnClose;
            TextView txtBtnClose = ViewBindings.findChildViewById(rootView, id);
            if (txtBtnClose == null) {
                break missingId;
            }

            // The root must be a RelativeLayout for this cast to succeed; the ID lookups do not
            // check the root's type.
            return new ActivityActPinchZoomPopupBinding((RelativeLayout) rootView, btnCloseAgain,
                    chkClose, flBottom, ivPinch, rlOptBack, txtBtnClose);
        }
        // Reached only through a break; for a layout lacking iv_pinch, the message is "Missing
        // required view with ID: " plus a name ending in id/iv_pinch.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
