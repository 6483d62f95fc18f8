/*
 * Binds the activity_cal_storage layout to final references to its RelativeLayout root and the
 * views inside it, including a RecyclerView and a RecyclerFastScroller from the recyclerfastscroll
 * library. bind looks up seven children by ID and also stores the root a second time as rlParent,
 * which needs no lookup. Any missing child stops construction with a NullPointerException that
 * names that ID.
 */
package com.fenrorex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pluscubed.recyclerfastscroll.RecyclerFastScroller;
import com.fenrorex.R;

public final class ActivityCalStorageBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final RecyclerView recyclerView;

    /**
     * Same object as rootView and as the value returned by getRoot, not a separate child view.
     */
    @NonNull
    public final RelativeLayout rlParent;

    @NonNull
    public final RelativeLayout rlTop;

    @NonNull
    public final RecyclerFastScroller rvFastScroller;

    @NonNull
    public final TextView tvAlertKeep;

    @NonNull
    public final TextView tvCount;

    @NonNull
    public final RelativeLayout viewBottom;

    @NonNull
    public final RelativeLayout viewBottomModeKeep;

    /**
     * Private; bind passes the root twice, once as rootView and once as rlParent.
     */
    private ActivityCalStorageBinding(@NonNull RelativeLayout rootView, @NonNull RecyclerView recyclerView,
                                      @NonNull RelativeLayout rlParent, @NonNull RelativeLayout rlTop,
                                      @NonNull RecyclerFastScroller rvFastScroller, @NonNull TextView tvAlertKeep,
                                      @NonNull TextView tvCount, @NonNull RelativeLayout viewBottom,
                                      @NonNull RelativeLayout viewBottomModeKeep) {
        this.rootView = rootView;
        this.recyclerView = recyclerView;
        this.rlParent = rlParent;
        this.rlTop = rlTop;
        this.rvFastScroller = rvFastScroller;
        this.tvAlertKeep = tvAlertKeep;
        this.tvCount = tvCount;
        this.viewBottom = viewBottom;
        this.viewBottomModeKeep = viewBottomModeKeep;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityCalStorageBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityCalStorageBinding inflate(@NonNull LayoutInflater inflater,
                                                    @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot stays false, so the inflated root is returned and then added to parent only
        // when attachToParent is true, which requires a non-null parent.
        View root = inflater.inflate(R.layout.activity_cal_storage, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityCalStorageBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        int id;
        missingId: {
            // recycler_view is checked before the root cast below, so a tree missing it reports
            // that ID even when the root type is wrong.
            id = R.id.recycler_view;
            RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) {
                break missingId;
            }

            // Taken from the root with a cast rather than a lookup, so it has no null check; a
            // root that is not a RelativeLayout throws ClassCastException here, before the
            // remaining lookups run.
            RelativeLayout rlParent = (RelativeLayout) rootView;

            id = R.id.rl_top;
            RelativeLayout rlTop = ViewBindings.findChildViewById(rootView, id);
            if (rlTop == null) {
                break missingId;
            }

            id = R.id.rv_fast_scroller;
            RecyclerFastScroller rvFastScroller = ViewBindings.findChildViewById(rootView, id);
            if (rvFastScroller == null) {
                break missingId;
            }

            id = R.id.tv_alert_keep;
            TextView tvAlertKeep = ViewBindings.findChildViewById(rootView, id);
            if (tvAlertKeep == null) {
                break missingId;
            }

            id = R.id.tv_count;
            TextView tvCount = ViewBindings.findChildViewById(rootView, id);
            if (tvCount == null) {
                break missingId;
            }

            id = R.id.view_bottom;
            RelativeLayout viewBottom = ViewBindings.findChildViewById(rootView, id);
            if (viewBottom == null) {
                break missingId;
            }

            id = R.id.view_bottom_mode_keep;
            RelativeLayout viewBottomModeKeep = ViewBindings.findChildViewById(rootView, id);
            if (viewBottomModeKeep == null) {
                break missingId;
            }

            // The cast here repeats the one made for rlParent, which has already succeeded, so it
            // cannot fail at this point.
            return new ActivityCalStorageBinding((RelativeLayout) rootView, recyclerView, rlParent,
                    rlTop, rvFastScroller, tvAlertKeep, tvCount, viewBottom, viewBottomModeKeep);
        }
        // Only a break reaches here; for example, a layout lacking view_bottom_mode_keep gives a
        // message ending in a resource name like package:id/view_bottom_mode_keep.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
