/*
 * Binds the twenty-six views of the fragment_edit_sticker_size layout to typed fields, mixing
 * image, layout, seek bar, spinner and text views. inflate inflates the layout without attaching,
 * adds the root to parent only on request and then calls bind; bind may also be used alone on an
 * already inflated root. bind resolves the IDs in a set sequence and either returns a fully filled
 * instance or throws with the resource name of the first absent ID, so no instance holds a null
 * view. Because each lookup is limited to the given root, IDs such as ll_rotate and ivSize that
 * also occur in fragment_edit_layout_size reach only this layout's views.
 */
package com.fenrorex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fenrorex.R;

public final class FragmentEditStickerSizeBinding implements ViewBinding {

    /**
     * The inflated root, handed back through getRoot; bind casts it to RelativeLayout before
     * storing it here.
     */
    @NonNull
    private final RelativeLayout rootView;

    /**
     * Public view fields are final and set once from bind's results, so they are non-null and stay
     * bound to this root for the life of the instance.
     */
    @NonNull
    public final ImageView btnCheck;

    @NonNull
    public final ImageView btnIvDelete;

    @NonNull
    public final ImageView ivHeight;

    /**
     * Typed LinearLayout, so the view with ID iv_ratio_size must be a LinearLayout or a subclass;
     * any other class fails the assignment in bind with ClassCastException.
     */
    @NonNull
    public final LinearLayout ivRatioSize;

    @NonNull
    public final ImageView ivRotate;

    @NonNull
    public final ImageView ivSize;

    @NonNull
    public final ImageView ivWidth;

    /**
     * ConstraintLayout from the androidx library; the view under layout_menu must be of that class
     * or a subclass for bind to succeed.
     */
    @NonNull
    public final ConstraintLayout layoutMenu;

    @NonNull
    public final RelativeLayout layoutMenuParent;

    @NonNull
    public final RelativeLayout llHeight;

    @NonNull
    public final RelativeLayout llRotate;

    @NonNull
    public final RelativeLayout llSize;

    @NonNull
    public final RelativeLayout llWidth;

    @NonNull
    public final RelativeLayout rlHeight;

    @NonNull
    public final RelativeLayout rlRotate;

    @NonNull
    public final RelativeLayout rlSize;

    @NonNull
    public final RelativeLayout rlWidth;

    @NonNull
    public final SeekBar sbHeight;

    @NonNull
    public final SeekBar sbRotate;

    @NonNull
    public final SeekBar sbSize;

    @NonNull
    public final SeekBar sbWidth;

    @NonNull
    public final Spinner spRotate;

    @NonNull
    public final Spinner spSize;

    @NonNull
    public final Spinner spSizeH;

    @NonNull
    public final Spinner spSizeW;

    @NonNull
    public final TextView tvRotate;

    /**
     * Takes the root and the twenty-six views by position; several RelativeLayout, SeekBar and
     * Spinner parameters sit side by side, so a swapped argument would compile and bind the wrong
     * view.
     */
    private FragmentEditStickerSizeBinding(@NonNull RelativeLayout rootView,
            @NonNull ImageView btnCheck, @NonNull ImageView btnIvDelete,
            @NonNull ImageView ivHeight, @NonNull LinearLayout ivRatioSize,
            @NonNull ImageView ivRotate, @NonNull ImageView ivSize, @NonNull ImageView ivWidth,
            @NonNull ConstraintLayout layoutMenu, @NonNull RelativeLayout layoutMenuParent,
            @NonNull RelativeLayout llHeight, @NonNull RelativeLayout llRotate,
            @NonNull RelativeLayout llSize, @NonNull RelativeLayout llWidth,
            @NonNull RelativeLayout rlHeight, @NonNull RelativeLayout rlRotate,
            @NonNull RelativeLayout rlSize, @NonNull RelativeLayout rlWidth,
            @NonNull SeekBar sbHeight, @NonNull SeekBar sbRotate, @NonNull SeekBar sbSize,
            @NonNull SeekBar sbWidth, @NonNull Spinner spRotate, @NonNull Spinner spSize,
            @NonNull Spinner spSizeH, @NonNull Spinner spSizeW, @NonNull TextView tvRotate) {
        this.rootView = rootView;
        this.btnCheck = btnCheck;
        this.btnIvDelete = btnIvDelete;
        this.ivHeight = ivHeight;
        this.ivRatioSize = ivRatioSize;
        this.ivRotate = ivRotate;
        this.ivSize = ivSize;
        this.ivWidth = ivWidth;
        this.layoutMenu = layoutMenu;
        this.layoutMenuParent = layoutMenuParent;
        this.llHeight = llHeight;
        this.llRotate = llRotate;
        this.llSize = llSize;
        this.llWidth = llWidth;
        this.rlHeight = rlHeight;
        this.rlRotate = rlRotate;
        this.rlSize = rlSize;
        this.rlWidth = rlWidth;
        this.sbHeight = sbHeight;
        this.sbRotate = sbRotate;
        this.sbSize = sbSize;
        this.sbWidth = sbWidth;
        this.spRotate = spRotate;
        this.spSize = spSize;
        this.spSizeH = spSizeH;
        this.spSizeW = spSizeW;
        this.tvRotate = tvRotate;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    /**
     * No parent is given, so the root is neither attached nor given container layout parameters; a
     * caller that needs either must handle it after the call.
     */
    @NonNull
    public static FragmentEditStickerSizeBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentEditStickerSizeBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Attaching is never left to the inflater; parent only supplies layout parameters here,
        // and the attach, if any, is the explicit addView that follows.
        View root = inflater.inflate(R.layout.fragment_edit_sticker_size, parent, false);
        // When attachToParent is true, parent must be non-null, or addView throws
        // NullPointerException before bind runs.
        if (attachToParent) {
            parent.addView(root);
        }
        // bind runs after the root is already in parent, so a bind failure leaves the root
        // attached.
        return bind(root);
    }

    @NonNull
    public static FragmentEditStickerSizeBinding bind(@NonNull View rootView) {
        // Each lookup records its ID first so a missing view can be reported by name.
        int id;
        // A null lookup result jumps out of this labeled block past the return, landing on the
        // throw with id still set to the ID that failed.
        missingId: {
            id = R.id.btn_check;
            ImageView btnCheck = ViewBindings.findChildViewById(rootView, id);
            if (btnCheck == null) {
                break missingId;
            }

            id = R.id.btn_iv_delete;
            ImageView btnIvDelete = ViewBindings.findChildViewById(rootView, id);
            if (btnIvDelete == null) {
                break missingId;
            }

            id = R.id.iv_height;
            ImageView ivHeight = ViewBindings.findChildViewById(rootView, id);
            if (ivHeight == null) {
                break missingId;
            }

            id = R.id.iv_ratio_size;
            LinearLayout ivRatioSize = ViewBindings.findChildViewById(rootView, id);
            if (ivRatioSize == null) {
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

            id = R.id.iv_width;
            ImageView ivWidth = ViewBindings.findChildViewById(rootView, id);
            if (ivWidth == null) {
                break missingId;
            }

            id = R.id.layout_menu;
            ConstraintLayout layoutMenu = ViewBindings.findChildViewById(rootView, id);
            if (layoutMenu == null) {
                break missingId;
            }

            id = R.id.layout_menu_parent;
            RelativeLayout layoutMenuParent = ViewBindings.findChildViewById(rootView, id);
            if (layoutMenuParent == null) {
                break missingId;
            }

            id = R.id.ll_height;
            RelativeLayout llHeight = ViewBindings.findChildViewById(rootView, id);
            if (llHeight == null) {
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

            id = R.id.ll_width;
            RelativeLayout llWidth = ViewBindings.findChildViewById(rootView, id);
            if (llWidth == null) {
                break missingId;
            }

            id = R.id.rl_height;
            RelativeLayout rlHeight = ViewBindings.findChildViewById(rootView, id);
            if (rlHeight == null) {
                break missingId;
            }

            id = R.id.rlRotate;
            RelativeLayout rlRotate = ViewBindings.findChildViewById(rootView, id);
            if (rlRotate == null) {
                break missingId;
            }

            id = R.id.rlSize;
            RelativeLayout rlSize = ViewBindings.findChildViewById(rootView, id);
            if (rlSize == null) {
                break missingId;
            }

            id = R.id.rl_width;
            RelativeLayout rlWidth = ViewBindings.findChildViewById(rootView, id);
            if (rlWidth == null) {
                break missingId;
            }

            id = R.id.sb_height;
            SeekBar sbHeight = ViewBindings.findChildViewById(rootView, id);
            if (sbHeight == null) {
                break missingId;
            }

            id = R.id.sb_rotate;
            SeekBar sbRotate = ViewBindings.findChildViewById(rootView, id);
            if (sbRotate == null) {
                break missingId;
            }

            id = R.id.sb_size;
            SeekBar sbSize = ViewBindings.findChildViewById(rootView, id);
            if (sbSize == null) {
                break missingId;
            }

            id = R.id.sb_width;
            SeekBar sbWidth = ViewBindings.findChildViewById(rootView, id);
            if (sbWidth == null) {
                break missingId;
            }

            id = R.id.sp_rotate;
            Spinner spRotate = ViewBindings.findChildViewById(rootView, id);
            if (spRotate == null) {
                break missingId;
            }

            // Lookups run in this set order, so if sp_size and spSizeH were both absent, the break
            // at sp_size fires first and spSizeH is never looked up; only sp_size is reported.
            id = R.id.sp_size;
            Spinner spSize = ViewBindings.findChildViewById(rootView, id);
            if (spSize == null) {
                break missingId;
            }

            id = R.id.spSizeH;
            Spinner spSizeH = ViewBindings.findChildViewById(rootView, id);
            if (spSizeH == null) {
                break missingId;
            }

            id = R.id.spSizeW;
            Spinner spSizeW = ViewBindings.findChildViewById(rootView, id);
            if (spSizeW == null) {
                break missingId;
            }

            id = R.id.tvRotate;
            TextView tvRotate = ViewBindings.findChildViewById(rootView, id);
            if (tvRotate == null) {
                break missingId;
            }

            // Reached only when all twenty-six lookups returned a view; the root cast comes last,
            // so a root that is not a RelativeLayout throws ClassCastException only after every
            // child was found.
            return new FragmentEditStickerSizeBinding((RelativeLayout) rootView, btnCheck,
                    btnIvDelete, ivHeight, ivRatioSize, ivRotate, ivSize, ivWidth, layoutMenu,
                    layoutMenuParent, llHeight, llRotate, llSize, llWidth, rlHeight, rlRotate,
                    rlSize, rlWidth, sbHeight, sbRotate, sbSize, sbWidth, spRotate, spSize,
                    spSizeH, spSizeW, tvRotate);
        }
        // getResourceName expands the integer left in id to its full name, for example
        // package:id/spSizeW, for the message.
        String missingId = rootView.getResources().getResourceName(id);
        // Thrown as NullPointerException with the name appended to the message; bind never returns
        // null.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
