/*
 * Binds the nineteen views of the fragment_edit_layout_size layout to typed fields. inflate
 * inflates the layout, attaches it to parent on request and passes the root to bind; bind can also
 * be called alone on a root that already holds this layout. bind resolves the IDs one by one in
 * declaration order and constructs the object only if none is missing, otherwise throwing with the
 * first missing ID's resource name. Several ID names, such as ll_rotate and ivSize, also appear in
 * fragment_edit_sticker_size; each lookup searches only under the given root, so the shared
 * constants find only this layout's views.
 */
package com.fenrorex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fenrorex.R;

public final class FragmentEditLayoutSizeBinding implements ViewBinding {

    /**
     * Returned by getRoot; bind requires the root to be a RelativeLayout and casts it accordingly.
     */
    @NonNull
    private final RelativeLayout rootView;

    /**
     * Like every public view field here, set once in the constructor and non-null, since bind
     * refuses to construct when any lookup returns null.
     */
    @NonNull
    public final ImageView ivFrame;

    @NonNull
    public final ImageView ivRotate;

    @NonNull
    public final ImageView ivSize;

    @NonNull
    public final RelativeLayout llRotate;

    @NonNull
    public final RelativeLayout llSize;

    @NonNull
    public final RelativeLayout rlFrame;

    @NonNull
    public final RelativeLayout rlTvRatio;

    @NonNull
    public final RelativeLayout rlTvRotate;

    @NonNull
    public final RecyclerView rvFrameRatio;

    @NonNull
    public final SeekBar sbRotateRatio;

    @NonNull
    public final SeekBar sbSizeRatio;

    @NonNull
    public final Spinner spRotate;

    @NonNull
    public final Spinner spSize;

    @NonNull
    public final ScrollView sv;

    @NonNull
    public final TextView tvFrame;

    @NonNull
    public final TextView tvRatioSize;

    @NonNull
    public final TextView tvRotate;

    @NonNull
    public final TextView tvSize;

    @NonNull
    public final LinearLayout viewFrame;

    /**
     * Receives the root and nineteen views in the same order bind resolves them; the argument
     * order must match this parameter list, because many neighbours share a type and a swap would
     * still compile.
     */
    private FragmentEditLayoutSizeBinding(@NonNull RelativeLayout rootView,
            @NonNull ImageView ivFrame, @NonNull ImageView ivRotate, @NonNull ImageView ivSize,
            @NonNull RelativeLayout llRotate, @NonNull RelativeLayout llSize,
            @NonNull RelativeLayout rlFrame, @NonNull RelativeLayout rlTvRatio,
            @NonNull RelativeLayout rlTvRotate, @NonNull RecyclerView rvFrameRatio,
            @NonNull SeekBar sbRotateRatio, @NonNull SeekBar sbSizeRatio, @NonNull Spinner spRotate,
            @NonNull Spinner spSize, @NonNull ScrollView sv, @NonNull TextView tvFrame,
            @NonNull TextView tvRatioSize, @NonNull TextView tvRotate, @NonNull TextView tvSize,
            @NonNull LinearLayout viewFrame) {
        this.rootView = rootView;
        this.ivFrame = ivFrame;
        this.ivRotate = ivRotate;
        this.ivSize = ivSize;
        this.llRotate = llRotate;
        this.llSize = llSize;
        this.rlFrame = rlFrame;
        this.rlTvRatio = rlTvRatio;
        this.rlTvRotate = rlTvRotate;
        this.rvFrameRatio = rvFrameRatio;
        this.sbRotateRatio = sbRotateRatio;
        this.sbSizeRatio = sbSizeRatio;
        this.spRotate = spRotate;
        this.spSize = spSize;
        this.sv = sv;
        this.tvFrame = tvFrame;
        this.tvRatioSize = tvRatioSize;
        this.tvRotate = tvRotate;
        this.tvSize = tvSize;
        this.viewFrame = viewFrame;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    /**
     * Convenience form with no parent and no attach; the returned root carries no container layout
     * parameters until the caller adds it somewhere.
     */
    @NonNull
    public static FragmentEditLayoutSizeBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentEditLayoutSizeBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // false is passed regardless of attachToParent so inflation never attaches; parent is
        // still used to build the root's layout parameters, and attaching, when asked, is done by
        // addView below.
        View root = inflater.inflate(R.layout.fragment_edit_layout_size, parent, false);
        // With attachToParent true, a null parent fails with NullPointerException at addView,
        // before any view is looked up.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentEditLayoutSizeBinding bind(@NonNull View rootView) {
        // Each lookup records its ID first so a missing view can be reported by name.
        int id;
        // Every lookup sets id before searching; a null result breaks out of this block, skipping
        // the return, so execution reaches the throw with id still naming the failed lookup.
        missingId: {
            id = R.id.ivFrame;
            // A view found under this ID but of another class makes the assignment throw
            // ClassCastException, which is not the missing-view error.
            ImageView ivFrame = ViewBindings.findChildViewById(rootView, id);
            if (ivFrame == null) {
                break missingId;
            }

            id = R.id.ivRotate;
            ImageView ivRotate = ViewBindings.findChildViewById(rootView, id);
            if (ivRotate == null) {
                break missingId;
            }

            id = R.id.ivSize;
            ImageView ivSize = ViewBindings.findChildViewById(rootView, id);
            if (ivSize == null) {
                break missingId;
            }

            id = R.id.ll_rotate;
            RelativeLayout llRotate = ViewBindings.findChildViewById(rootView, id);
            if (llRotate == null) {
                break missingId;
            }

            id = R.id.ll_size;
            RelativeLayout llSize = ViewBindings.findChildViewById(rootView, id);
            if (llSize == null) {
                break missingId;
            }

            id = R.id.rlFrame;
            RelativeLayout rlFrame = ViewBindings.findChildViewById(rootView, id);
            if (rlFrame == null) {
                break missingId;
            }

            id = R.id.rlTvRatio;
            RelativeLayout rlTvRatio = ViewBindings.findChildViewById(rootView, id);
            if (rlTvRatio == null) {
                break missingId;
            }

            id = R.id.rlTvRotate;
            RelativeLayout rlTvRotate = ViewBindings.findChildViewById(rootView, id);
            if (rlTvRotate == null) {
                break missingId;
            }

            id = R.id.rvFrameRatio;
            RecyclerView rvFrameRatio = ViewBindings.findChildViewById(rootView, id);
            if (rvFrameRatio == null) {
                break missingId;
            }

            id = R.id.sbRotateRatio;
            SeekBar sbRotateRatio = ViewBindings.findChildViewById(rootView, id);
            if (sbRotateRatio == null) {
                break missingId;
            }

            id = R.id.sbSizeRatio;
            SeekBar sbSizeRatio = ViewBindings.findChildViewById(rootView, id);
            if (sbSizeRatio == null) {
                break missingId;
            }

            id = R.id.spRotate;
            Spinner spRotate = ViewBindings.findChildViewById(rootView, id);
            if (spRotate == null) {
                break missingId;
            }

            id = R.id.spSize;
            Spinner spSize = ViewBindings.findChildViewById(rootView, id);
            if (spSize == null) {
                break missingId;
            }

            id = R.id.sv;
            ScrollView sv = ViewBindings.findChildViewById(rootView, id);
            if (sv == null) {
                break missingId;
            }

            id = R.id.tvFrame;
            TextView tvFrame = ViewBindings.findChildViewById(rootView, id);
            if (tvFrame == null) {
                break missingId;
            }

            id = R.id.tv_ratio_size;
            TextView tvRatioSize = ViewBindings.findChildViewById(rootView, id);
            if (tvRatioSize == null) {
                break missingId;
            }

            // Order decides what is reported: if tv_rotate and tv_size are both absent, the break
            // fires here at tv_rotate and tv_size is never looked up, so only tv_rotate is named.
            id = R.id.tv_rotate;
            TextView tvRotate = ViewBindings.findChildViewById(rootView, id);
            if (tvRotate == null) {
                break missingId;
            }

            id = R.id.tv_size;
            TextView tvSize = ViewBindings.findChildViewById(rootView, id);
            if (tvSize == null) {
                break missingId;
            }

            id = R.id.viewFrame;
            LinearLayout viewFrame = ViewBindings.findChildViewById(rootView, id);
            if (viewFrame == null) {
                break missingId;
            }

            // Reached only when all nineteen lookups succeeded; the root cast comes last, so a
            // root of the wrong class surfaces as ClassCastException only after the children check
            // out.
            return new FragmentEditLayoutSizeBinding((RelativeLayout) rootView, ivFrame, ivRotate,
                    ivSize, llRotate, llSize, rlFrame, rlTvRatio, rlTvRotate, rvFrameRatio,
                    sbRotateRatio, sbSizeRatio, spRotate, spSize, sv, tvFrame, tvRatioSize,
                    tvRotate, tvSize, viewFrame);
        }
        // Turns the numeric ID left in id into its full resource name, such as
        // package:id/tv_rotate, for the message.
        String missingId = rootView.getResources().getResourceName(id);
        // The failure is raised as NullPointerException carrying the ID name, so bind never
        // returns null or an instance with a null field.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
