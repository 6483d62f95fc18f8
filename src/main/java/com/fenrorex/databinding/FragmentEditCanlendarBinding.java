/*
 * Binds the views of the fragment_edit_canlendar layout to typed fields, so a caller reaches each
 * child without its own lookups. An instance comes from inflate, which inflates the layout,
 * optionally attaches it and hands the root to bind, or from bind alone on a root inflated
 * elsewhere. bind looks up all eleven children by ID in a set order and builds the object only
 * when every one is found; otherwise it throws, naming the first missing ID.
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

import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.fenrorex.R;
import com.fenrorex.view.ScrollAbleViewPager;
import com.fenrorex.view.SwipeViewPager;

public final class FragmentEditCanlendarBinding implements ViewBinding {

    @NonNull
    private final RelativeLayout rootView;

    /**
     * Each public view field is non-null for any instance, because the constructor is private and
     * bind calls it only after every lookup has returned a view.
     */
    @NonNull
    public final RelativeLayout btnMoveLeft;

    @NonNull
    public final RelativeLayout btnMoveRight;

    @NonNull
    public final ImageView imgArrowLeft;

    @NonNull
    public final ImageView imgArrowRight;

    @NonNull
    public final RelativeLayout layoutMovePage;

    @NonNull
    public final RelativeLayout rlSmartTabLayout;

    @NonNull
    public final SmartTabLayout tabLayout;

    @NonNull
    public final TextView tvDate;

    @NonNull
    public final RelativeLayout viewMove;

    @NonNull
    public final ScrollAbleViewPager viewpagerEdit;

    @NonNull
    public final SwipeViewPager viewpagerProduct;

    /**
     * Stores the references as given and checks nothing, because bind has already rejected a
     * missing view before calling it.
     */
    private FragmentEditCanlendarBinding(@NonNull RelativeLayout rootView,
            @NonNull RelativeLayout btnMoveLeft, @NonNull RelativeLayout btnMoveRight,
            @NonNull ImageView imgArrowLeft, @NonNull ImageView imgArrowRight,
            @NonNull RelativeLayout layoutMovePage, @NonNull RelativeLayout rlSmartTabLayout,
            @NonNull SmartTabLayout tabLayout, @NonNull TextView tvDate,
            @NonNull RelativeLayout viewMove, @NonNull ScrollAbleViewPager viewpagerEdit,
            @NonNull SwipeViewPager viewpagerProduct) {
        this.rootView = rootView;
        this.btnMoveLeft = btnMoveLeft;
        this.btnMoveRight = btnMoveRight;
        this.imgArrowLeft = imgArrowLeft;
        this.imgArrowRight = imgArrowRight;
        this.layoutMovePage = layoutMovePage;
        this.rlSmartTabLayout = rlSmartTabLayout;
        this.tabLayout = tabLayout;
        this.tvDate = tvDate;
        this.viewMove = viewMove;
        this.viewpagerEdit = viewpagerEdit;
        this.viewpagerProduct = viewpagerProduct;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    /**
     * Passes a null parent, so the root is not attached and gets no layout parameters from a
     * container; the caller must place getRoot into a hierarchy itself.
     */
    @NonNull
    public static FragmentEditCanlendarBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentEditCanlendarBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater is always told not to attach, even when attachToParent is true; parent is
        // passed only so the root gets layout parameters suited to that container.
        View root = inflater.inflate(R.layout.fragment_edit_canlendar, parent, false);
        // parent must be non-null whenever attachToParent is true, because addView is called on it
        // with no check.
        if (attachToParent) {
            parent.addView(root);
        }
        // bind runs after the attach, so when a view is missing the exception is thrown with the
        // root already inside parent.
        return bind(root);
    }

    @NonNull
    public static FragmentEditCanlendarBinding bind(@NonNull View rootView) {
        // Each lookup records its ID first so a missing view can be reported by name.
        int id;
        // A failed lookup breaks out of this labeled block to the error code below it, while
        // success leaves only through the return at its end. For example, if btn_move_right is
        // absent, id still holds R.id.btn_move_right when the break fires, and that is the name
        // put in the message.
        missingId: {
            id = R.id.btn_move_left;
            // If a view with this ID exists but is not a RelativeLayout, this assignment throws
            // ClassCastException rather than the missing-view error.
            RelativeLayout btnMoveLeft = ViewBindings.findChildViewById(rootView, id);
            if (btnMoveLeft == null) {
                break missingId;
            }

            id = R.id.btn_move_right;
            RelativeLayout btnMoveRight = ViewBindings.findChildViewById(rootView, id);
            if (btnMoveRight == null) {
                break missingId;
            }

            id = R.id.img_arrow_left;
            ImageView imgArrowLeft = ViewBindings.findChildViewById(rootView, id);
            if (imgArrowLeft == null) {
                break missingId;
            }

            id = R.id.img_arrow_right;
            ImageView imgArrowRight = ViewBindings.findChildViewById(rootView, id);
            if (imgArrowRight == null) {
                break missingId;
            }

            id = R.id.layout_move_page;
            RelativeLayout layoutMovePage = ViewBindings.findChildViewById(rootView, id);
            if (layoutMovePage == null) {
                break missingId;
            }

            id = R.id.rl_smart_tab_layout;
            RelativeLayout rlSmartTabLayout = ViewBindings.findChildViewById(rootView, id);
            if (rlSmartTabLayout == null) {
                break missingId;
            }

            id = R.id.tab_layout;
            SmartTabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
            if (tabLayout == null) {
                break missingId;
            }

            id = R.id.tv_date;
            TextView tvDate = ViewBindings.findChildViewById(rootView, id);
            if (tvDate == null) {
                break missingId;
            }

            id = R.id.view_move;
            RelativeLayout viewMove = ViewBindings.findChildViewById(rootView, id);
            if (viewMove == null) {
                break missingId;
            }

            id = R.id.viewpager_edit;
            ScrollAbleViewPager viewpagerEdit = ViewBindings.findChildViewById(rootView, id);
            if (viewpagerEdit == null) {
                break missingId;
            }

            id = R.id.viewpager_product;
            SwipeViewPager viewpagerProduct = ViewBindings.findChildViewById(rootView, id);
            if (viewpagerProduct == null) {
                break missingId;
            }

            // The root is cast only after all eleven lookups pass, so a root that is not a
            // RelativeLayout fails here with ClassCastException.
            return new FragmentEditCanlendarBinding((RelativeLayout) rootView, btnMoveLeft,
                    btnMoveRight, imgArrowLeft, imgArrowRight, layoutMovePage, rlSmartTabLayout,
                    tabLayout, tvDate, viewMove, viewpagerEdit, viewpagerProduct);
        }
        // getResourceName returns the ID as package, type and entry, so the message reads like
        // package:id/btn_move_left.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
