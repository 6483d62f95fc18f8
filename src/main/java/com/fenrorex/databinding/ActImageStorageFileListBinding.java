/*
 * Binds the act_image_storage_file_list layout, giving typed access to sixteen child views plus
 * one included layout. The included layout is exposed as its own BtnPicSelectBottom2Binding rather
 * than as a view. Both inflate methods end in bind, which looks up each id in order and stops at
 * the first one with no view. In that case it throws a NullPointerException naming that id. Only
 * after the included root is found is it handed to BtnPicSelectBottom2Binding.bind, and the nested
 * binding it returns is stored together with the other views in one immutable instance.
 */
package com.fenrorex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pluscubed.recyclerfastscroll.RecyclerFastScroller;
import com.fenrorex.R;
import com.fenrorex.view.AnimatingRecyclerFileListView;
import com.fenrorex.view.CheckableImageView;

public final class ActImageStorageFileListBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final LinearLayout btnSelectAll;

    @NonNull
    public final CheckableImageView caTopSort;

    @NonNull
    public final CheckableImageView caTopVh;

    @NonNull
    public final CheckableImageView cbSelect;

    @NonNull
    public final AnimatingRecyclerFileListView gridView;

    /**
     * The id entry is lay_emptyView, mixing cases. The lookup in bind depends on the layout using
     * exactly that spelling.
     */
    @NonNull
    public final RelativeLayout layEmptyView;

    @NonNull
    public final LinearLayout llImageListLoading;

    @NonNull
    public final LinearLayout llImageListView;

    @NonNull
    public final RecyclerFastScroller rvFastScroller;

    @NonNull
    public final TextView tvCountSize;

    @NonNull
    public final TextView tvSelect;

    @NonNull
    public final RelativeLayout viewCaTop;

    @NonNull
    public final RelativeLayout viewGridAnim;

    /**
     * viewLine and viewLine2 are typed as plain View, so the lookup accepts any view class under
     * those ids.
     */
    @NonNull
    public final View viewLine;

    @NonNull
    public final View viewLine2;

    /**
     * Holds the nested binding for the included bottom layout, not a view. The included views are
     * reached through its fields and its root through its getRoot.
     */
    @NonNull
    public final BtnPicSelectBottom2Binding viewStorageBottom;

    /**
     * Private; bind is the only caller and passes every view and the nested binding only after
     * each was found.
     */
    private ActImageStorageFileListBinding(@NonNull RelativeLayout rootView,
            @NonNull LinearLayout btnSelectAll, @NonNull CheckableImageView caTopSort,
            @NonNull CheckableImageView caTopVh, @NonNull CheckableImageView cbSelect,
            @NonNull AnimatingRecyclerFileListView gridView, @NonNull RelativeLayout layEmptyView,
            @NonNull LinearLayout llImageListLoading, @NonNull LinearLayout llImageListView,
            @NonNull RecyclerFastScroller rvFastScroller, @NonNull TextView tvCountSize,
            @NonNull TextView tvSelect, @NonNull RelativeLayout viewCaTop,
            @NonNull RelativeLayout viewGridAnim, @NonNull View viewLine, @NonNull View viewLine2,
            @NonNull BtnPicSelectBottom2Binding viewStorageBottom) {
        this.rootView = rootView;
        this.btnSelectAll = btnSelectAll;
        this.caTopSort = caTopSort;
        this.caTopVh = caTopVh;
        this.cbSelect = cbSelect;
        this.gridView = gridView;
        this.layEmptyView = layEmptyView;
        this.llImageListLoading = llImageListLoading;
        this.llImageListView = llImageListView;
        this.rvFastScroller = rvFastScroller;
        this.tvCountSize = tvCountSize;
        this.tvSelect = tvSelect;
        this.viewCaTop = viewCaTop;
        this.viewGridAnim = viewGridAnim;
        this.viewLine = viewLine;
        this.viewLine2 = viewLine2;
        this.viewStorageBottom = viewStorageBottom;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActImageStorageFileListBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent: the root is inflated without container layout params and stays detached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActImageStorageFileListBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent only provides layout params because the inflater is told not to attach. The
        // explicit addView below attaches instead and throws if attachToParent is true with a null
        // parent.
        View root = inflater.inflate(R.layout.act_image_storage_file_list, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActImageStorageFileListBinding bind(@NonNull View rootView) {
        int id;
        // Labeled block: id is written before each search, so a break carries the failed id out to
        // the message. Lookups after the first failure never run.
        missingId: {
            id = R.id.btn_select_all;
            LinearLayout btnSelectAll = ViewBindings.findChildViewById(rootView, id);
            if (btnSelectAll == null) {
                break missingId;
            }

            id = R.id.ca_top_sort;
            CheckableImageView caTopSort = ViewBindings.findChildViewById(rootView, id);
            if (caTopSort == null) {
                break missingId;
            }

            id = R.id.ca_top_vh;
            CheckableImageView caTopVh = ViewBindings.findChildViewById(rootView, id);
            if (caTopVh == null) {
                break missingId;
            }

            id = R.id.cb_select;
            CheckableImageView cbSelect = ViewBindings.findChildViewById(rootView, id);
            if (cbSelect == null) {
                break missingId;
            }

            id = R.id.grid_view;
            AnimatingRecyclerFileListView gridView = ViewBindings.findChildViewById(rootView, id);
            if (gridView == null) {
                break missingId;
            }

            id = R.id.lay_emptyView;
            RelativeLayout layEmptyView = ViewBindings.findChildViewById(rootView, id);
            if (layEmptyView == null) {
                break missingId;
            }

            id = R.id.ll_image_list_loading;
            LinearLayout llImageListLoading = ViewBindings.findChildViewById(rootView, id);
            if (llImageListLoading == null) {
                break missingId;
            }

            id = R.id.ll_image_list_view;
            LinearLayout llImageListView = ViewBindings.findChildViewById(rootView, id);
            if (llImageListView == null) {
                break missingId;
            }

            id = R.id.rv_fast_scroller;
            RecyclerFastScroller rvFastScroller = ViewBindings.findChildViewById(rootView, id);
            if (rvFastScroller == null) {
                break missingId;
            }

            id = R.id.tv_count_size;
            TextView tvCountSize = ViewBindings.findChildViewById(rootView, id);
            if (tvCountSize == null) {
                break missingId;
            }

            id = R.id.tv_select;
            TextView tvSelect = ViewBindings.findChildViewById(rootView, id);
            if (tvSelect == null) {
                break missingId;
            }

            id = R.id.view_ca_top;
            RelativeLayout viewCaTop = ViewBindings.findChildViewById(rootView, id);
            if (viewCaTop == null) {
                break missingId;
            }

            id = R.id.view_grid_anim;
            RelativeLayout viewGridAnim = ViewBindings.findChildViewById(rootView, id);
            if (viewGridAnim == null) {
                break missingId;
            }

            id = R.id.view_line;
            View viewLine = ViewBindings.findChildViewById(rootView, id);
            if (viewLine == null) {
                break missingId;
            }

            id = R.id.view_line2;
            View viewLine2 = ViewBindings.findChildViewById(rootView, id);
            if (viewLine2 == null) {
                break missingId;
            }

            // Looked up as a plain View first so the same missing-id check applies to the included
            // layout's root as to every other view.
            id = R.id.view_storage_bottom;
            View viewStorageBottom = ViewBindings.findChildViewById(rootView, id);
            if (viewStorageBottom == null) {
                break missingId;
            }
            // Delegates to the nested binding's bind, which does its own lookups against the
            // included root. Any exception it throws is not caught here and propagates out of this
            // bind unchanged.
            BtnPicSelectBottom2Binding binding_viewStorageBottom = BtnPicSelectBottom2Binding.bind(viewStorageBottom);

            // All seventeen pieces are present. The cast requires the given root to be a
            // RelativeLayout and throws ClassCastException otherwise.
            return new ActImageStorageFileListBinding((RelativeLayout) rootView, btnSelectAll,
                    caTopSort, caTopVh, cbSelect, gridView, layEmptyView, llImageListLoading,
                    llImageListView, rvFastScroller, tvCountSize, tvSelect, viewCaTop,
                    viewGridAnim, viewLine, viewLine2, binding_viewStorageBottom);
        }
        // Resolves the failed id to its resource name for the message. For example, if everything
        // up to view_line2 was found but view_storage_bottom was not, id still holds
        // R.id.view_storage_bottom and that name is reported.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
