/*
 * Binds the act_image_local_file_list layout and exposes twelve child views as typed final fields.
 * These include three CheckableImageView controls, an AnimatingRecyclerFileListView grid, its fast
 * scroller and a SelectedListView. Both inflate methods end in bind, which can also be called on a
 * root inflated elsewhere. bind checks each id in declaration order. If all are found it builds
 * the instance through the private constructor; at the first id with no view it stops and throws a
 * NullPointerException carrying that id's resource name.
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
import com.fenrorex._0_photo_select.view.SelectedListView;
import com.fenrorex.view.AnimatingRecyclerFileListView;
import com.fenrorex.view.CheckableImageView;

public final class ActImageLocalFileListBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final LinearLayout btnSelectAll;

    /**
     * caTopSort, caTopVh and cbSelect share one type but each is looked up under its own id, so
     * mixing up the ids in the layout would bind the wrong control without any error.
     */
    @NonNull
    public final CheckableImageView caTopSort;

    @NonNull
    public final CheckableImageView caTopVh;

    @NonNull
    public final CheckableImageView cbSelect;

    /**
     * The lookup is generic, so a view under grid_view that is not an
     * AnimatingRecyclerFileListView fails with ClassCastException in bind, not with the missing-id
     * message.
     */
    @NonNull
    public final AnimatingRecyclerFileListView gridView;

    @NonNull
    public final RecyclerFastScroller rvFastScroller;

    @NonNull
    public final SelectedListView selectedListView;

    @NonNull
    public final TextView tvSelect;

    @NonNull
    public final RelativeLayout viewBottom;

    @NonNull
    public final RelativeLayout viewGridAnim;

    /**
     * Typed as a plain View, so any kind of view with this id satisfies the lookup; only its
     * presence is checked.
     */
    @NonNull
    public final View viewLine2;

    @NonNull
    public final RelativeLayout viewPictureOption;

    /**
     * Private; bind passes only non-null views, so every public field is set once and never null
     * afterwards.
     */
    private ActImageLocalFileListBinding(@NonNull RelativeLayout rootView,
            @NonNull LinearLayout btnSelectAll, @NonNull CheckableImageView caTopSort,
            @NonNull CheckableImageView caTopVh, @NonNull CheckableImageView cbSelect,
            @NonNull AnimatingRecyclerFileListView gridView,
            @NonNull RecyclerFastScroller rvFastScroller,
            @NonNull SelectedListView selectedListView, @NonNull TextView tvSelect,
            @NonNull RelativeLayout viewBottom, @NonNull RelativeLayout viewGridAnim,
            @NonNull View viewLine2, @NonNull RelativeLayout viewPictureOption) {
        this.rootView = rootView;
        this.btnSelectAll = btnSelectAll;
        this.caTopSort = caTopSort;
        this.caTopVh = caTopVh;
        this.cbSelect = cbSelect;
        this.gridView = gridView;
        this.rvFastScroller = rvFastScroller;
        this.selectedListView = selectedListView;
        this.tvSelect = tvSelect;
        this.viewBottom = viewBottom;
        this.viewGridAnim = viewGridAnim;
        this.viewLine2 = viewLine2;
        this.viewPictureOption = viewPictureOption;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActImageLocalFileListBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so the root gets no container layout params and is not
        // attached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActImageLocalFileListBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing the parent with false lets the root take layout params from it without being
        // added. Attaching is then done explicitly, and that step throws a NullPointerException
        // when attachToParent is true but parent is null.
        View root = inflater.inflate(R.layout.act_image_local_file_list, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActImageLocalFileListBinding bind(@NonNull View rootView) {
        int id;
        // Each lookup overwrites id before searching, so when a check breaks out of the block, id
        // identifies the missing view for the message below. Order matters: with btn_select_all
        // and view_picture_option both absent, only btn_select_all is named.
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

            // The rv_fast_scroller id is also used by other layouts, but this lookup searches only
            // beneath the given root, so it cannot pick up a view from another screen's tree.
            id = R.id.rv_fast_scroller;
            RecyclerFastScroller rvFastScroller = ViewBindings.findChildViewById(rootView, id);
            if (rvFastScroller == null) {
                break missingId;
            }

            id = R.id.selectedListView;
            SelectedListView selectedListView = ViewBindings.findChildViewById(rootView, id);
            if (selectedListView == null) {
                break missingId;
            }

            id = R.id.tv_select;
            TextView tvSelect = ViewBindings.findChildViewById(rootView, id);
            if (tvSelect == null) {
                break missingId;
            }

            id = R.id.view_bottom;
            RelativeLayout viewBottom = ViewBindings.findChildViewById(rootView, id);
            if (viewBottom == null) {
                break missingId;
            }

            id = R.id.view_grid_anim;
            RelativeLayout viewGridAnim = ViewBindings.findChildViewById(rootView, id);
            if (viewGridAnim == null) {
                break missingId;
            }

            id = R.id.view_line2;
            View viewLine2 = ViewBindings.findChildViewById(rootView, id);
            if (viewLine2 == null) {
                break missingId;
            }

            id = R.id.view_picture_option;
            RelativeLayout viewPictureOption = ViewBindings.findChildViewById(rootView, id);
            if (viewPictureOption == null) {
                break missingId;
            }

            // All twelve views were found. The root is cast to RelativeLayout, which throws
            // ClassCastException if bind was given a root of another type.
            return new ActImageLocalFileListBinding((RelativeLayout) rootView, btnSelectAll,
                    caTopSort, caTopVh, cbSelect, gridView, rvFastScroller, selectedListView,
                    tvSelect, viewBottom, viewGridAnim, viewLine2, viewPictureOption);
        }
        // Builds the error text from the id's resource name, so the message shows the layout's id
        // entry rather than a raw number.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
