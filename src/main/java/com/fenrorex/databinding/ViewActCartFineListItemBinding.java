/*
 * Binds the views of the cart item layout `view_act_cart_fine_list_item` to typed final fields, so
 * callers reach each child without repeated ID lookups. Both `inflate` overloads inflate the
 * layout and pass its root to `bind`. `bind` looks up every required child by ID in a fixed order
 * and builds an instance only when all of them are found. The root RelativeLayout is stored twice:
 * as the private root returned by `getRoot` and as the public `llContent`. A missing child stops
 * binding with a NullPointerException that names the resource of the first ID not found.
 */
package com.fenrorex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fenrorex.R;
import com.fenrorex.view.CheckableImageView;
import com.fenrorex.view.EditTextDisPatchKeyEvent;

/**
 * Each instance holds one reference per bound child view. Instances come only from the static
 * factories, because the constructor is private; a binding is not shared between inflated roots.
 */
public final class ViewActCartFineListItemBinding implements ViewBinding {
    /**
     * Every public field below is non-null whenever the instance was built through `bind`, because
     * each lookup result is checked before the constructor runs.
     */
    @NonNull
    public final ImageView btnAr;
    @NonNull
    public final LinearLayout btnCopy;
    @NonNull
    public final ImageView btnDelete;
    @NonNull
    public final Button btnMinus;
    @NonNull
    public final Button btnPlus;
    @NonNull
    public final RelativeLayout btnResolution;
    @NonNull
    public final LinearLayout btnTrim;
    @NonNull
    public final CheckableImageView caSelect;
    @NonNull
    public final CardView cardView;
    @NonNull
    public final EditTextDisPatchKeyEvent etCount;
    @NonNull
    public final ImageView ivFrame;
    @NonNull
    public final ImageView ivNoImage;
    @NonNull
    public final ImageView ivProgress;
    @NonNull
    public final ImageView ivResolution;
    @NonNull
    public final ImageView ivTopBorder;
    @NonNull
    public final ImageView ivTrim;
    @NonNull
    public final RelativeLayout layoutIvRoot;
    @NonNull
    public final LinearLayout llBottom;
    /**
     * This field is not looked up by ID. `bind` fills it with the root view itself, so it refers
     * to the same object that `getRoot` returns.
     */
    @NonNull
    public final RelativeLayout llContent;
    @NonNull
    public final TextView tvFineFrame;
    @NonNull
    public final TextView tvFineFrameText;
    @NonNull
    public final TextView tvFinePaper;
    @NonNull
    public final TextView tvFinePaperText;
    @NonNull
    public final TextView tvFineSize;
    @NonNull
    public final TextView tvFineSizeText;
    @NonNull
    public final TextView tvPrice;
    @NonNull
    public final TextView tvPriceDetail;
    @NonNull
    public final TextView tvPriceInfo;
    @NonNull
    public final TextView tvResolutionStatus;
    @NonNull
    public final RelativeLayout viewCount;
    @NonNull
    public final RelativeLayout viewFrame;
    @NonNull
    public final LinearLayout viewItem;
    @NonNull
    public final LinearLayout viewOption;
    @NonNull
    public final RelativeLayout viewPaper;
    @NonNull
    public final LinearLayout viewPrice;
    @NonNull
    public final RelativeLayout viewSize;
    @NonNull
    public final RelativeLayout viewTop;
    @NonNull
    public final FrameLayout viewTvPrice;
    /**
     * This is the root of the inflated item; the whole binding stays tied to it.
     */
    @NonNull
    private final RelativeLayout rootView;

    /**
     * Arguments are stored as given, with no checks. `bind` is the only caller shown, and it has
     * already rejected null lookups, so the non-null annotations hold on that path.
     */
    private ViewActCartFineListItemBinding(@NonNull RelativeLayout rootView, @NonNull ImageView btnAr,
            @NonNull LinearLayout btnCopy, @NonNull ImageView btnDelete, @NonNull Button btnMinus,
            @NonNull Button btnPlus, @NonNull RelativeLayout btnResolution, @NonNull LinearLayout btnTrim,
            @NonNull CheckableImageView caSelect, @NonNull CardView cardView,
            @NonNull EditTextDisPatchKeyEvent etCount, @NonNull ImageView ivFrame, @NonNull ImageView ivNoImage,
            @NonNull ImageView ivProgress, @NonNull ImageView ivResolution, @NonNull ImageView ivTopBorder,
            @NonNull ImageView ivTrim, @NonNull RelativeLayout layoutIvRoot, @NonNull LinearLayout llBottom,
            @NonNull RelativeLayout llContent, @NonNull TextView tvFineFrame, @NonNull TextView tvFineFrameText,
            @NonNull TextView tvFinePaper, @NonNull TextView tvFinePaperText, @NonNull TextView tvFineSize,
            @NonNull TextView tvFineSizeText, @NonNull TextView tvPrice, @NonNull TextView tvPriceDetail,
            @NonNull TextView tvPriceInfo, @NonNull TextView tvResolutionStatus, @NonNull RelativeLayout viewCount,
            @NonNull RelativeLayout viewFrame, @NonNull LinearLayout viewItem, @NonNull LinearLayout viewOption,
            @NonNull RelativeLayout viewPaper, @NonNull LinearLayout viewPrice, @NonNull RelativeLayout viewSize,
            @NonNull RelativeLayout viewTop, @NonNull FrameLayout viewTvPrice) {
        this.rootView = rootView;
        this.btnAr = btnAr;
        this.btnCopy = btnCopy;
        this.btnDelete = btnDelete;
        this.btnMinus = btnMinus;
        this.btnPlus = btnPlus;
        this.btnResolution = btnResolution;
        this.btnTrim = btnTrim;
        this.caSelect = caSelect;
        this.cardView = cardView;
        this.etCount = etCount;
        this.ivFrame = ivFrame;
        this.ivNoImage = ivNoImage;
        this.ivProgress = ivProgress;
        this.ivResolution = ivResolution;
        this.ivTopBorder = ivTopBorder;
        this.ivTrim = ivTrim;
        this.layoutIvRoot = layoutIvRoot;
        this.llBottom = llBottom;
        this.llContent = llContent;
        this.tvFineFrame = tvFineFrame;
        this.tvFineFrameText = tvFineFrameText;
        this.tvFinePaper = tvFinePaper;
        this.tvFinePaperText = tvFinePaperText;
        this.tvFineSize = tvFineSize;
        this.tvFineSizeText = tvFineSizeText;
        this.tvPrice = tvPrice;
        this.tvPriceDetail = tvPriceDetail;
        this.tvPriceInfo = tvPriceInfo;
        this.tvResolutionStatus = tvResolutionStatus;
        this.viewCount = viewCount;
        this.viewFrame = viewFrame;
        this.viewItem = viewItem;
        this.viewOption = viewOption;
        this.viewPaper = viewPaper;
        this.viewPrice = viewPrice;
        this.viewSize = viewSize;
        this.viewTop = viewTop;
        this.viewTvPrice = viewTvPrice;
    }

    /**
     * The return type is narrowed from ViewBinding's View to RelativeLayout, so callers can use
     * layout-specific methods without a cast.
     */
    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    /**
     * With no parent, the inflater cannot build LayoutParams for the root from its layout
     * attributes. The view is also left detached, so the caller must add it to a container.
     */
    @NonNull
    public static ViewActCartFineListItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The inflater is always told not to attach. This keeps the returned root as the item view
     * itself rather than the parent. When `attachToParent` is true, `parent` must be non-null, or
     * the `addView` call throws a NullPointerException.
     */
    @NonNull
    public static ViewActCartFineListItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing `parent` while not attaching still lets the inflater create LayoutParams of the
        // parent's type from the root element's layout attributes.
        View root = inflater.inflate(R.layout.view_act_cart_fine_list_item, parent, false);
        if (attachToParent) {
            // The view is added only after inflation, so it is inside the parent before any lookup
            // in `bind`. `bind` searches from the root, so attachment does not change the result.
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Precondition: `rootView` must be a RelativeLayout. Both the `llContent` cast and the root
     * cast in the constructor call throw ClassCastException otherwise. A failed lookup raises
     * NullPointerException instead of returning null.
     */
    @NonNull
    public static ViewActCartFineListItemBinding bind(@NonNull View rootView) {
        // `id` always holds the ID of the lookup being attempted. After a `break`, the code below
        // the block can therefore report exactly which view was missing.
        int id;
        // The labeled block provides a single exit for every failed lookup. The only normal way
        // out of it is the `return`, so the code after the block runs only when a view is missing.
        missingId: {
            id = R.id.btn_ar;
            // `findChildViewById` searches the descendants of `rootView` and returns null when
            // nothing matches. Its generic result is cast to the declared type at this assignment,
            // so a view of the wrong class fails with ClassCastException rather than a break.
            ImageView btnAr = ViewBindings.findChildViewById(rootView, id);
            if (btnAr == null) {
                break missingId;
            }

            // Lookups run in declaration order, and this order decides which ID appears in the
            // error. For example, if both `btn_copy` and `tv_price` are absent, the message names
            // `btn_copy`, because its lookup runs first.
            id = R.id.btn_copy;
            LinearLayout btnCopy = ViewBindings.findChildViewById(rootView, id);
            if (btnCopy == null) {
                break missingId;
            }

            id = R.id.btn_delete;
            ImageView btnDelete = ViewBindings.findChildViewById(rootView, id);
            if (btnDelete == null) {
                break missingId;
            }

            id = R.id.btn_minus;
            Button btnMinus = ViewBindings.findChildViewById(rootView, id);
            if (btnMinus == null) {
                break missingId;
            }

            id = R.id.btn_plus;
            Button btnPlus = ViewBindings.findChildViewById(rootView, id);
            if (btnPlus == null) {
                break missingId;
            }

            id = R.id.btn_resolution;
            RelativeLayout btnResolution = ViewBindings.findChildViewById(rootView, id);
            if (btnResolution == null) {
                break missingId;
            }

            id = R.id.btn_trim;
            LinearLayout btnTrim = ViewBindings.findChildViewById(rootView, id);
            if (btnTrim == null) {
                break missingId;
            }

            // The lookup result is typed to the project's own CheckableImageView class. A plain
            // ImageView under this ID would fail the cast rather than bind.
            id = R.id.ca_select;
            CheckableImageView caSelect = ViewBindings.findChildViewById(rootView, id);
            if (caSelect == null) {
                break missingId;
            }

            id = R.id.card_view;
            CardView cardView = ViewBindings.findChildViewById(rootView, id);
            if (cardView == null) {
                break missingId;
            }

            // As with `ca_select`, the view under this ID must be the project's
            // EditTextDisPatchKeyEvent type, not merely any EditText.
            id = R.id.et_count;
            EditTextDisPatchKeyEvent etCount = ViewBindings.findChildViewById(rootView, id);
            if (etCount == null) {
                break missingId;
            }

            id = R.id.iv_frame;
            ImageView ivFrame = ViewBindings.findChildViewById(rootView, id);
            if (ivFrame == null) {
                break missingId;
            }

            id = R.id.iv_no_image;
            ImageView ivNoImage = ViewBindings.findChildViewById(rootView, id);
            if (ivNoImage == null) {
                break missingId;
            }

            id = R.id.iv_progress;
            ImageView ivProgress = ViewBindings.findChildViewById(rootView, id);
            if (ivProgress == null) {
                break missingId;
            }

            id = R.id.iv_resolution;
            ImageView ivResolution = ViewBindings.findChildViewById(rootView, id);
            if (ivResolution == null) {
                break missingId;
            }

            // Unlike the snake_case IDs around it, this lookup uses the camelCase resource
            // `ivTopBorder`. Renaming that ID in the layout needs a matching change here.
            id = R.id.ivTopBorder;
            ImageView ivTopBorder = ViewBindings.findChildViewById(rootView, id);
            if (ivTopBorder == null) {
                break missingId;
            }

            id = R.id.iv_trim;
            ImageView ivTrim = ViewBindings.findChildViewById(rootView, id);
            if (ivTrim == null) {
                break missingId;
            }

            id = R.id.layout_iv_root;
            RelativeLayout layoutIvRoot = ViewBindings.findChildViewById(rootView, id);
            if (layoutIvRoot == null) {
                break missingId;
            }

            id = R.id.ll_bottom;
            LinearLayout llBottom = ViewBindings.findChildViewById(rootView, id);
            if (llBottom == null) {
                break missingId;
            }

            // No lookup is done for this view and no null check is needed. It is the root cast
            // directly, so this step can never trigger the missing-ID path, only a
            // ClassCastException.
            RelativeLayout llContent = (RelativeLayout) rootView;

            id = R.id.tv_fine_frame;
            TextView tvFineFrame = ViewBindings.findChildViewById(rootView, id);
            if (tvFineFrame == null) {
                break missingId;
            }

            id = R.id.tv_fine_frame_text;
            TextView tvFineFrameText = ViewBindings.findChildViewById(rootView, id);
            if (tvFineFrameText == null) {
                break missingId;
            }

            id = R.id.tv_fine_paper;
            TextView tvFinePaper = ViewBindings.findChildViewById(rootView, id);
            if (tvFinePaper == null) {
                break missingId;
            }

            id = R.id.tv_fine_paper_text;
            TextView tvFinePaperText = ViewBindings.findChildViewById(rootView, id);
            if (tvFinePaperText == null) {
                break missingId;
            }

            id = R.id.tv_fine_size;
            TextView tvFineSize = ViewBindings.findChildViewById(rootView, id);
            if (tvFineSize == null) {
                break missingId;
            }

            id = R.id.tv_fine_size_text;
            TextView tvFineSizeText = ViewBindings.findChildViewById(rootView, id);
            if (tvFineSizeText == null) {
                break missingId;
            }

            id = R.id.tv_price;
            TextView tvPrice = ViewBindings.findChildViewById(rootView, id);
            if (tvPrice == null) {
                break missingId;
            }

            id = R.id.tv_price_detail;
            TextView tvPriceDetail = ViewBindings.findChildViewById(rootView, id);
            if (tvPriceDetail == null) {
                break missingId;
            }

            id = R.id.tv_price_info;
            TextView tvPriceInfo = ViewBindings.findChildViewById(rootView, id);
            if (tvPriceInfo == null) {
                break missingId;
            }

            id = R.id.tv_resolution_status;
            TextView tvResolutionStatus = ViewBindings.findChildViewById(rootView, id);
            if (tvResolutionStatus == null) {
                break missingId;
            }

            id = R.id.view_count;
            RelativeLayout viewCount = ViewBindings.findChildViewById(rootView, id);
            if (viewCount == null) {
                break missingId;
            }

            id = R.id.view_frame;
            RelativeLayout viewFrame = ViewBindings.findChildViewById(rootView, id);
            if (viewFrame == null) {
                break missingId;
            }

            id = R.id.view_item;
            LinearLayout viewItem = ViewBindings.findChildViewById(rootView, id);
            if (viewItem == null) {
                break missingId;
            }

            id = R.id.view_option;
            LinearLayout viewOption = ViewBindings.findChildViewById(rootView, id);
            if (viewOption == null) {
                break missingId;
            }

            id = R.id.view_paper;
            RelativeLayout viewPaper = ViewBindings.findChildViewById(rootView, id);
            if (viewPaper == null) {
                break missingId;
            }

            id = R.id.view_price;
            LinearLayout viewPrice = ViewBindings.findChildViewById(rootView, id);
            if (viewPrice == null) {
                break missingId;
            }

            id = R.id.view_size;
            RelativeLayout viewSize = ViewBindings.findChildViewById(rootView, id);
            if (viewSize == null) {
                break missingId;
            }

            id = R.id.view_top;
            RelativeLayout viewTop = ViewBindings.findChildViewById(rootView, id);
            if (viewTop == null) {
                break missingId;
            }

            // This is the last lookup. When every earlier check has passed, reaching the end of
            // this block means all children are present.
            id = R.id.view_tv_price;
            FrameLayout viewTvPrice = ViewBindings.findChildViewById(rootView, id);
            if (viewTvPrice == null) {
                break missingId;
            }

            // The root is passed twice: once as `rootView` and once as `llContent`. This makes
            // `getRoot()` and `llContent` the same object.
            return new ViewActCartFineListItemBinding((RelativeLayout) rootView, btnAr, btnCopy, btnDelete,
                    btnMinus, btnPlus, btnResolution, btnTrim, caSelect, cardView, etCount, ivFrame,
                    ivNoImage, ivProgress, ivResolution, ivTopBorder, ivTrim, layoutIvRoot, llBottom, llContent,
                    tvFineFrame, tvFineFrameText, tvFinePaper, tvFinePaperText, tvFineSize, tvFineSizeText,
                    tvPrice, tvPriceDetail, tvPriceInfo, tvResolutionStatus, viewCount, viewFrame, viewItem,
                    viewOption, viewPaper, viewPrice, viewSize, viewTop, viewTvPrice);
        }
        // `id` still holds the failed lookup's ID. `getResourceName` turns it into the full name
        // in the form package:type/entry. For example, a missing `btn_minus` gives a name ending
        // in "id/btn_minus". An ID unknown to the resources would instead throw
        // Resources.NotFoundException here.
        String missingId = rootView.getResources().getResourceName(id);
        // Callers see a NullPointerException rather than a null binding, so a layout that lacks a
        // required child fails at bind time instead of at first field use.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
