/*
 * Holds typed references to the views of the act_fine_frame layout, so callers reach them without
 * repeated lookups. A caller either inflates the layout through one of the two inflate methods,
 * which both end in bind, or passes an already inflated root to bind. bind looks up ten child ids
 * one after another and builds the instance only when every one is found. The first missing id
 * stops the lookup, and a NullPointerException reports it by resource name. Every reference is
 * final and set once in the private constructor, so an instance keeps pointing at the tree it was
 * bound to.
 */
package com.fenrorex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fenrorex.R;

public final class ActFineFrameBinding implements ViewBinding {
    /**
     * Root of the bound tree, kept private and returned by getRoot typed as a RelativeLayout
     * rather than a plain View.
     */
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final ImageView btnAr;

    @NonNull
    public final RelativeLayout btnSave;

    @NonNull
    public final CardView cardView;

    @NonNull
    public final ImageView ivFrame;

    @NonNull
    public final RelativeLayout rlMiddle;

    @NonNull
    public final RelativeLayout rlTop;

    @NonNull
    public final RecyclerView rvList;

    @NonNull
    public final TextView tvFrameSize;

    @NonNull
    public final TextView tvPaperSize;

    @NonNull
    public final TextView tvSave;

    /**
     * Private, so instances only come from bind, which has already checked every argument against
     * null; the constructor itself checks nothing.
     */
    private ActFineFrameBinding(@NonNull RelativeLayout rootView, @NonNull ImageView btnAr,
            @NonNull RelativeLayout btnSave, @NonNull CardView cardView,
            @NonNull ImageView ivFrame, @NonNull RelativeLayout rlMiddle,
            @NonNull RelativeLayout rlTop, @NonNull RecyclerView rvList,
            @NonNull TextView tvFrameSize, @NonNull TextView tvPaperSize,
            @NonNull TextView tvSave) {
        this.rootView = rootView;
        this.btnAr = btnAr;
        this.btnSave = btnSave;
        this.cardView = cardView;
        this.ivFrame = ivFrame;
        this.rlMiddle = rlMiddle;
        this.rlTop = rlTop;
        this.rvList = rvList;
        this.tvFrameSize = tvFrameSize;
        this.tvPaperSize = tvPaperSize;
        this.tvSave = tvSave;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActFineFrameBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent the root gets no layout params from a container and stays detached
        // until the caller adds it somewhere.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActFineFrameBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The third argument is false even when the caller asked to attach, so the parent only
        // supplies layout params and the call returns this layout's own root rather than the
        // parent. Attaching happens next by hand. A true attachToParent with a null parent throws
        // a NullPointerException at addView.
        View root = inflater.inflate(R.layout.act_fine_frame, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActFineFrameBinding bind(@NonNull View rootView) {
        int id;
        // Each step stores its id before searching, so a break leaves id naming the view that
        // failed. Lookups run in a fixed order, so if both rv_list and tv_save are absent only
        // rv_list is reported.
        missingId: {
            id = R.id.btn_ar;
            ImageView btnAr = ViewBindings.findChildViewById(rootView, id);
            if (btnAr == null) {
                break missingId;
            }

            id = R.id.btn_save;
            RelativeLayout btnSave = ViewBindings.findChildViewById(rootView, id);
            if (btnSave == null) {
                break missingId;
            }

            id = R.id.card_view;
            CardView cardView = ViewBindings.findChildViewById(rootView, id);
            if (cardView == null) {
                break missingId;
            }

            id = R.id.iv_frame;
            ImageView ivFrame = ViewBindings.findChildViewById(rootView, id);
            if (ivFrame == null) {
                break missingId;
            }

            id = R.id.rl_middle;
            RelativeLayout rlMiddle = ViewBindings.findChildViewById(rootView, id);
            if (rlMiddle == null) {
                break missingId;
            }

            id = R.id.rl_top;
            RelativeLayout rlTop = ViewBindings.findChildViewById(rootView, id);
            if (rlTop == null) {
                break missingId;
            }

            id = R.id.rv_list;
            RecyclerView rvList = ViewBindings.findChildViewById(rootView, id);
            if (rvList == null) {
                break missingId;
            }

            id = R.id.tv_frame_size;
            TextView tvFrameSize = ViewBindings.findChildViewById(rootView, id);
            if (tvFrameSize == null) {
                break missingId;
            }

            id = R.id.tv_paper_size;
            TextView tvPaperSize = ViewBindings.findChildViewById(rootView, id);
            if (tvPaperSize == null) {
                break missingId;
            }

            id = R.id.tv_save;
            TextView tvSave = ViewBindings.findChildViewById(rootView, id);
            if (tvSave == null) {
                break missingId;
            }

            // Reached only after all ten lookups returned a view. The cast assumes the given root
            // is a RelativeLayout and throws ClassCastException otherwise.
            return new ActFineFrameBinding((RelativeLayout) rootView, btnAr, btnSave, cardView,
                    ivFrame, rlMiddle, rlTop, rvList, tvFrameSize, tvPaperSize, tvSave);
        }
        // Turns the numeric id into its full resource name so the message is readable. For
        // example, if btn_ar and btn_save were found but card_view was not, id still holds
        // R.id.card_view and the message ends with that entry's name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
