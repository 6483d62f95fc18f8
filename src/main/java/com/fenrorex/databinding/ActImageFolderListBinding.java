/*
 * Binds the act_image_folder_list layout and exposes its eight child views as typed fields, among
 * them the app's own EmptySupportedRecyclerView and SelectedListView. Callers go through inflate,
 * which inflates and then calls bind, or call bind on an existing root. bind searches the root's
 * descendants for each id in a set order. It returns an instance only when all are present and
 * otherwise throws a NullPointerException naming the first missing id.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pluscubed.recyclerfastscroll.RecyclerFastScroller;
import com.fenrorex.R;
import com.fenrorex._0_photo_select.view.SelectedListView;
import com.fenrorex.view.EmptySupportedRecyclerView;

public final class ActImageFolderListBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final RelativeLayout btnNewFolder;

    @NonNull
    public final ImageView ivCloudPlus;

    /**
     * Declared as the custom EmptySupportedRecyclerView type. The lookup is generic, so if a view
     * of another class carries R.id.rv, the assignment in bind fails with ClassCastException
     * instead of the missing-id message.
     */
    @NonNull
    public final EmptySupportedRecyclerView rv;

    @NonNull
    public final RecyclerFastScroller rvFastScroller;

    @NonNull
    public final SelectedListView selectedListView;

    @NonNull
    public final TextView tvAddFolder;

    @NonNull
    public final TextView tvStorageLimitTotalSize;

    @NonNull
    public final RelativeLayout viewBottom;

    /**
     * Private, so the only way in is bind, after every argument has been found non-null.
     */
    private ActImageFolderListBinding(@NonNull RelativeLayout rootView,
            @NonNull RelativeLayout btnNewFolder, @NonNull ImageView ivCloudPlus,
            @NonNull EmptySupportedRecyclerView rv, @NonNull RecyclerFastScroller rvFastScroller,
            @NonNull SelectedListView selectedListView, @NonNull TextView tvAddFolder,
            @NonNull TextView tvStorageLimitTotalSize, @NonNull RelativeLayout viewBottom) {
        this.rootView = rootView;
        this.btnNewFolder = btnNewFolder;
        this.ivCloudPlus = ivCloudPlus;
        this.rv = rv;
        this.rvFastScroller = rvFastScroller;
        this.selectedListView = selectedListView;
        this.tvAddFolder = tvAddFolder;
        this.tvStorageLimitTotalSize = tvStorageLimitTotalSize;
        this.viewBottom = viewBottom;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActImageFolderListBinding inflate(@NonNull LayoutInflater inflater) {
        // A null parent means no container layout params and no attachment, leaving the caller to
        // place the root.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActImageFolderListBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater never attaches by itself here. The parent only shapes the root's layout
        // params, and addView below performs the attach, which throws if parent is null.
        View root = inflater.inflate(R.layout.act_image_folder_list, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActImageFolderListBinding bind(@NonNull View rootView) {
        int id;
        // Labeled block: every lookup first writes its id, so breaking out leaves id set to the
        // view that was not found, and later ids are never searched.
        missingId: {
            id = R.id.btn_new_folder;
            RelativeLayout btnNewFolder = ViewBindings.findChildViewById(rootView, id);
            if (btnNewFolder == null) {
                break missingId;
            }

            id = R.id.iv_cloud_plus;
            ImageView ivCloudPlus = ViewBindings.findChildViewById(rootView, id);
            if (ivCloudPlus == null) {
                break missingId;
            }

            id = R.id.rv;
            EmptySupportedRecyclerView rv = ViewBindings.findChildViewById(rootView, id);
            if (rv == null) {
                break missingId;
            }

            id = R.id.rv_fast_scroller;
            RecyclerFastScroller rvFastScroller = ViewBindings.findChildViewById(rootView, id);
            if (rvFastScroller == null) {
                break missingId;
            }

            // This id entry is written in camel case, unlike the snake case ids around it. It must
            // match the layout's id exactly, or the lookup returns null and bind throws.
            id = R.id.selectedListView;
            SelectedListView selectedListView = ViewBindings.findChildViewById(rootView, id);
            if (selectedListView == null) {
                break missingId;
            }

            id = R.id.tv_add_folder;
            TextView tvAddFolder = ViewBindings.findChildViewById(rootView, id);
            if (tvAddFolder == null) {
                break missingId;
            }

            id = R.id.tv_storage_limit_total_size;
            TextView tvStorageLimitTotalSize = ViewBindings.findChildViewById(rootView, id);
            if (tvStorageLimitTotalSize == null) {
                break missingId;
            }

            id = R.id.view_bottom;
            RelativeLayout viewBottom = ViewBindings.findChildViewById(rootView, id);
            if (viewBottom == null) {
                break missingId;
            }

            // Reached only when all eight views exist. The cast needs the given root to be a
            // RelativeLayout, or a ClassCastException is thrown.
            return new ActImageFolderListBinding((RelativeLayout) rootView, btnNewFolder, ivCloudPlus,
                    rv, rvFastScroller, selectedListView, tvAddFolder, tvStorageLimitTotalSize,
                    viewBottom);
        }
        // getResourceName turns the failing id into its readable name, which is appended to the
        // fixed message text.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
