/*
 * Binds the activity_calendar_send_order layout to final references to its RelativeLayout root and
 * ten children, among them two ViewPager2 instances, a ProgressBar and three TextViews. inflate
 * builds the tree and passes it to bind. bind looks up the children one by one in a fixed order
 * and calls the private constructor only when all are found. Otherwise it throws a
 * NullPointerException naming the first ID it could not find, so no instance ever has a null
 * field.
 */
package com.fenrorex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.fenrorex.R;

public final class ActivityCalendarSendOrderBinding implements ViewBinding {
    /**
     * The view given to bind, cast to RelativeLayout and returned as is by getRoot.
     */
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final LinearLayout layoutBottom;

    @NonNull
    public final ProgressBar progressBar;

    @NonNull
    public final TextView progressText;

    @NonNull
    public final TextView textState;

    @NonNull
    public final TextView tvUniqueId;

    @NonNull
    public final LinearLayout viewImage;

    @NonNull
    public final RelativeLayout viewLeftP;

    @NonNull
    public final ViewPager2 viewPagerLeft;

    @NonNull
    public final ViewPager2 viewPagerRight;

    @NonNull
    public final RelativeLayout viewRightP;

    /**
     * Private, so bind, which has already checked every view for null, is the only caller.
     */
    private ActivityCalendarSendOrderBinding(@NonNull RelativeLayout rootView,
                                             @NonNull LinearLayout layoutBottom, @NonNull ProgressBar progressBar,
                                             @NonNull TextView progressText, @NonNull TextView textState,
                                             @NonNull TextView tvUniqueId, @NonNull LinearLayout viewImage,
                                             @NonNull RelativeLayout viewLeftP, @NonNull ViewPager2 viewPagerLeft,
                                             @NonNull ViewPager2 viewPagerRight, @NonNull RelativeLayout viewRightP) {
        this.rootView = rootView;
        this.layoutBottom = layoutBottom;
        this.progressBar = progressBar;
        this.progressText = progressText;
        this.textState = textState;
        this.tvUniqueId = tvUniqueId;
        this.viewImage = viewImage;
        this.viewLeftP = viewLeftP;
        this.viewPagerLeft = viewPagerLeft;
        this.viewPagerRight = viewPagerRight;
        this.viewRightP = viewRightP;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    /**
     * With no parent, the root's layout_ attributes are not turned into layout parameters, and the
     * root is left unattached.
     */
    @NonNull
    public static ActivityCalendarSendOrderBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityCalendarSendOrderBinding inflate(@NonNull LayoutInflater inflater,
                                                           @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is passed only so the inflater can build layout parameters; attaching happens
        // below and needs a non-null parent when attachToParent is true.
        View root = inflater.inflate(R.layout.activity_calendar_send_order, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityCalendarSendOrderBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        int id;
        // Because id is assigned before each lookup, it names the missing view whenever a break
        // exits this block.
        missingId: {
            id = R.id.layout_bottom;
            LinearLayout layoutBottom = ViewBindings.findChildViewById(rootView, id);
            if (layoutBottom == null) {
                break missingId;
            }

            id = R.id.progress_bar;
            ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
            if (progressBar == null) {
                break missingId;
            }

            id = R.id.progress_text;
            TextView progressText = ViewBindings.findChildViewById(rootView, id);
            if (progressText == null) {
                break missingId;
            }

            id = R.id.text_state;
            TextView textState = ViewBindings.findChildViewById(rootView, id);
            if (textState == null) {
                break missingId;
            }

            id = R.id.tv_unique_id;
            TextView tvUniqueId = ViewBindings.findChildViewById(rootView, id);
            if (tvUniqueId == null) {
                break missingId;
            }

            id = R.id.view_image;
            LinearLayout viewImage = ViewBindings.findChildViewById(rootView, id);
            if (viewImage == null) {
                break missingId;
            }

            id = R.id.view_left_p;
            RelativeLayout viewLeftP = ViewBindings.findChildViewById(rootView, id);
            if (viewLeftP == null) {
                break missingId;
            }

            // viewPagerLeft and viewPagerRight are separate lookups under different IDs; both must
            // be present.
            id = R.id.view_pager_left;
            ViewPager2 viewPagerLeft = ViewBindings.findChildViewById(rootView, id);
            if (viewPagerLeft == null) {
                break missingId;
            }

            id = R.id.view_pager_right;
            ViewPager2 viewPagerRight = ViewBindings.findChildViewById(rootView, id);
            if (viewPagerRight == null) {
                break missingId;
            }

            id = R.id.view_right_p;
            RelativeLayout viewRightP = ViewBindings.findChildViewById(rootView, id);
            if (viewRightP == null) {
                break missingId;
            }

            // The root must be a RelativeLayout, or this cast throws ClassCastException even
            // though every lookup passed.
            return new ActivityCalendarSendOrderBinding((RelativeLayout) rootView, layoutBottom,
                    progressBar, progressText, textState, tvUniqueId, viewImage, viewLeftP,
                    viewPagerLeft, viewPagerRight, viewRightP);
        }
        // Only a break reaches here; a layout without tv_unique_id, for instance, yields "Missing
        // required view with ID: " followed by a name ending in id/tv_unique_id.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
