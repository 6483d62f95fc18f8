/*
 * Wraps the act_fine_paper layout and gives typed access to its order button, tab layout, save
 * label and ViewPager. Both inflate methods end in bind, which checks four child ids in a fixed
 * order. It either builds the instance or throws a NullPointerException that names the first id it
 * could not find.
 */
package com.fenrorex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.fenrorex.R;

public final class ActFinePaperBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final RelativeLayout btnDoOrder;

    @NonNull
    public final TabLayout tabLayout;

    @NonNull
    public final TextView tvSave;

    @NonNull
    public final ViewPager viewpager;

    private ActFinePaperBinding(@NonNull RelativeLayout rootView,
            @NonNull RelativeLayout btnDoOrder, @NonNull TabLayout tabLayout,
            @NonNull TextView tvSave, @NonNull ViewPager viewpager) {
        this.rootView = rootView;
        this.btnDoOrder = btnDoOrder;
        this.tabLayout = tabLayout;
        this.tvSave = tvSave;
        this.viewpager = viewpager;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActFinePaperBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent is given, so the root is inflated without container layout params and left
        // unattached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActFinePaperBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent only supplies layout params here, and attaching is done separately below. A
        // true attachToParent with a null parent throws at addView.
        View root = inflater.inflate(R.layout.act_fine_paper, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActFinePaperBinding bind(@NonNull View rootView) {
        int id;
        // Each step records its id before the search, so a break leaves id pointing at the missing
        // view. tab_layout is only checked once btn_do_order has been found.
        missingId: {
            id = R.id.btn_do_order;
            RelativeLayout btnDoOrder = ViewBindings.findChildViewById(rootView, id);
            if (btnDoOrder == null) {
                break missingId;
            }

            id = R.id.tab_layout;
            TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
            if (tabLayout == null) {
                break missingId;
            }

            id = R.id.tv_save;
            TextView tvSave = ViewBindings.findChildViewById(rootView, id);
            if (tvSave == null) {
                break missingId;
            }

            id = R.id.viewpager;
            ViewPager viewpager = ViewBindings.findChildViewById(rootView, id);
            if (viewpager == null) {
                break missingId;
            }

            // Built only after all four lookups succeed. The cast requires the given root to be a
            // RelativeLayout.
            return new ActFinePaperBinding((RelativeLayout) rootView, btnDoOrder, tabLayout,
                    tvSave, viewpager);
        }
        // Resolves the failed id to its resource name for the exception message; only the first
        // missing view is ever reported.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
