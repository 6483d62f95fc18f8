/*
 * Wraps the view_act_cart_list_item layout in a typed holder, so callers reach its widgets through
 * final fields instead of repeated id lookups. Instances come only from bind, called either on an
 * existing view tree or by the inflate overloads, which inflate the layout first and then call
 * bind. bind resolves thirty-two child ids in a fixed order and uses the root itself as llContent.
 * It builds the object only when every lookup succeeds, and otherwise throws with the name of the
 * first missing id. The object holds nothing but these view references, each set once in the
 * constructor.
 */
package com.fenrorex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fenrorex.R;
import com.fenrorex._1_cart.crop.PhotoCustomFrameLayout;
import com.fenrorex.view.EditTextDisPatchKeyEvent;

/**
 * Every public field is final and non-null once construction finishes, so callers can use them
 * without null checks or further lookups.
 */
public final class ViewActCartListItemBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, which hands back the same LinearLayout instance
   * that bind received.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout btnCopySize;

  @NonNull
  public final LinearLayout btnDelete;

  @NonNull
  public final Button btnMinus;

  @NonNull
  public final Button btnPlus;

  @NonNull
  public final RelativeLayout btnResolution;

  @NonNull
  public final LinearLayout btnTrim;

  @NonNull
  public final PhotoCustomFrameLayout cropLayout;

  @NonNull
  public final EditTextDisPatchKeyEvent etCount;

  @NonNull
  public final ImageView ivCopySize;

  @NonNull
  public final ImageView ivDelete;

  @NonNull
  public final ImageView ivResolution;

  @NonNull
  public final ImageView ivResolutionWarning;

  @NonNull
  public final ImageView ivTrim;

  @NonNull
  public final RelativeLayout layoutIvRoot;

  /**
   * Not looked up by id: bind assigns the root view itself here, so llContent and getRoot() are
   * one and the same object.
   */
  @NonNull
  public final LinearLayout llContent;

  @NonNull
  public final Button spPaperSize;

  @NonNull
  public final Switch switchBorder;

  @NonNull
  public final Switch switchBright;

  @NonNull
  public final Switch switchDate;

  @NonNull
  public final RelativeLayout toggleView;

  @NonNull
  public final TextView tvAlert;

  @NonNull
  public final TextView tvDateError;

  @NonNull
  public final TextView tvOptDate;

  @NonNull
  public final TextView tvPaperSizeCollage;

  @NonNull
  public final TextView tvResolutionStatus;

  @NonNull
  public final RelativeLayout viewAlert;

  @NonNull
  public final RelativeLayout viewBorder;

  @NonNull
  public final RelativeLayout viewBright;

  @NonNull
  public final LinearLayout viewCount;

  @NonNull
  public final RelativeLayout viewCountRight;

  @NonNull
  public final ImageView viewLine;

  @NonNull
  public final RelativeLayout viewRight;

  @NonNull
  public final LinearLayout viewSize;

  /**
   * Private, so bind is the only path to an instance; the arguments arrive in field order and are
   * stored without checks because bind has already rejected every null.
   */
  private ViewActCartListItemBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout btnCopySize, @NonNull LinearLayout btnDelete, @NonNull Button btnMinus,
      @NonNull Button btnPlus, @NonNull RelativeLayout btnResolution,
      @NonNull LinearLayout btnTrim, @NonNull PhotoCustomFrameLayout cropLayout,
      @NonNull EditTextDisPatchKeyEvent etCount, @NonNull ImageView ivCopySize,
      @NonNull ImageView ivDelete, @NonNull ImageView ivResolution,
      @NonNull ImageView ivResolutionWarning, @NonNull ImageView ivTrim,
      @NonNull RelativeLayout layoutIvRoot, @NonNull LinearLayout llContent,
      @NonNull Button spPaperSize, @NonNull Switch switchBorder, @NonNull Switch switchBright,
      @NonNull Switch switchDate, @NonNull RelativeLayout toggleView, @NonNull TextView tvAlert,
      @NonNull TextView tvDateError, @NonNull TextView tvOptDate,
      @NonNull TextView tvPaperSizeCollage, @NonNull TextView tvResolutionStatus,
      @NonNull RelativeLayout viewAlert, @NonNull RelativeLayout viewBorder,
      @NonNull RelativeLayout viewBright, @NonNull LinearLayout viewCount,
      @NonNull RelativeLayout viewCountRight, @NonNull ImageView viewLine,
      @NonNull RelativeLayout viewRight, @NonNull LinearLayout viewSize) {
    this.rootView = rootView;
    this.btnCopySize = btnCopySize;
    this.btnDelete = btnDelete;
    this.btnMinus = btnMinus;
    this.btnPlus = btnPlus;
    this.btnResolution = btnResolution;
    this.btnTrim = btnTrim;
    this.cropLayout = cropLayout;
    this.etCount = etCount;
    this.ivCopySize = ivCopySize;
    this.ivDelete = ivDelete;
    this.ivResolution = ivResolution;
    this.ivResolutionWarning = ivResolutionWarning;
    this.ivTrim = ivTrim;
    this.layoutIvRoot = layoutIvRoot;
    this.llContent = llContent;
    this.spPaperSize = spPaperSize;
    this.switchBorder = switchBorder;
    this.switchBright = switchBright;
    this.switchDate = switchDate;
    this.toggleView = toggleView;
    this.tvAlert = tvAlert;
    this.tvDateError = tvDateError;
    this.tvOptDate = tvOptDate;
    this.tvPaperSizeCollage = tvPaperSizeCollage;
    this.tvResolutionStatus = tvResolutionStatus;
    this.viewAlert = viewAlert;
    this.viewBorder = viewBorder;
    this.viewBright = viewBright;
    this.viewCount = viewCount;
    this.viewCountRight = viewCountRight;
    this.viewLine = viewLine;
    this.viewRight = viewRight;
    this.viewSize = viewSize;
  }

  /**
   * Returns the view that was passed to bind, so attaching or detaching it moves the whole item
   * tree that the fields point into.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attaching, giving a detached tree whose root had no container
   * to take layout parameters from.
   */
  @NonNull
  public static ViewActCartListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Precondition: parent must be non-null whenever attachToParent is true, because addView is
   * called on it directly.
   */
  @NonNull
  public static ViewActCartListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater use the parent for the root's layout parameters
    // but leaves attachment to the explicit addView below. Inflating with true would return the
    // parent rather than the item root, and bind would then search the wrong tree.
    View root = inflater.inflate(R.layout.view_act_cart_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after attaching, so if an id is missing the exception is thrown with the root
    // already added to parent.
    return bind(root);
  }

  /**
   * Collects every required child under rootView. It throws NullPointerException naming the first
   * id that is not found, and ClassCastException if rootView or a found view has a different class
   * than its field expects.
   */
  @NonNull
  public static ViewActCartListItemBinding bind(@NonNull View rootView) {
    // Each step records the id it looks up, so a missing view can be reported by name.
    int id;
    // Labeled block: a failed lookup breaks out of it, skipping the constructor call and falling
    // through to the throw below, so only a complete set of views reaches the return.
    missingId: {
      // Lookups run in field order. For example, if btn_copy_size and btn_delete exist but
      // btn_minus does not, id still equals R.id.btn_minus when the break fires, so the error
      // names btn_minus and the later ids are never checked.
      id = R.id.btn_copy_size;
      LinearLayout btnCopySize = ViewBindings.findChildViewById(rootView, id);
      if (btnCopySize == null) {
        break missingId;
      }

      id = R.id.btn_delete;
      LinearLayout btnDelete = ViewBindings.findChildViewById(rootView, id);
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

      id = R.id.crop_layout;
      // The generic lookup is cast to the declared type on assignment, so a crop_layout view of
      // another class fails with ClassCastException rather than the missing-view error.
      PhotoCustomFrameLayout cropLayout = ViewBindings.findChildViewById(rootView, id);
      if (cropLayout == null) {
        break missingId;
      }

      id = R.id.et_count;
      EditTextDisPatchKeyEvent etCount = ViewBindings.findChildViewById(rootView, id);
      if (etCount == null) {
        break missingId;
      }

      id = R.id.iv_copy_size;
      ImageView ivCopySize = ViewBindings.findChildViewById(rootView, id);
      if (ivCopySize == null) {
        break missingId;
      }

      id = R.id.iv_delete;
      ImageView ivDelete = ViewBindings.findChildViewById(rootView, id);
      if (ivDelete == null) {
        break missingId;
      }

      id = R.id.iv_resolution;
      ImageView ivResolution = ViewBindings.findChildViewById(rootView, id);
      if (ivResolution == null) {
        break missingId;
      }

      id = R.id.iv_resolution_warning;
      ImageView ivResolutionWarning = ViewBindings.findChildViewById(rootView, id);
      if (ivResolutionWarning == null) {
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

      // The root doubles as llContent. This cast comes after the first fourteen lookups, so a root
      // that is not a LinearLayout passes those checks and then fails here with
      // ClassCastException.
      LinearLayout llContent = (LinearLayout) rootView;

      id = R.id.sp_paper_size;
      Button spPaperSize = ViewBindings.findChildViewById(rootView, id);
      if (spPaperSize == null) {
        break missingId;
      }

      id = R.id.switch_border;
      Switch switchBorder = ViewBindings.findChildViewById(rootView, id);
      if (switchBorder == null) {
        break missingId;
      }

      id = R.id.switch_bright;
      Switch switchBright = ViewBindings.findChildViewById(rootView, id);
      if (switchBright == null) {
        break missingId;
      }

      id = R.id.switch_date;
      Switch switchDate = ViewBindings.findChildViewById(rootView, id);
      if (switchDate == null) {
        break missingId;
      }

      id = R.id.toggle_view;
      RelativeLayout toggleView = ViewBindings.findChildViewById(rootView, id);
      if (toggleView == null) {
        break missingId;
      }

      id = R.id.tv_alert;
      TextView tvAlert = ViewBindings.findChildViewById(rootView, id);
      if (tvAlert == null) {
        break missingId;
      }

      id = R.id.tv_date_error;
      TextView tvDateError = ViewBindings.findChildViewById(rootView, id);
      if (tvDateError == null) {
        break missingId;
      }

      id = R.id.tv_opt_date;
      TextView tvOptDate = ViewBindings.findChildViewById(rootView, id);
      if (tvOptDate == null) {
        break missingId;
      }

      id = R.id.tv_paper_size_collage;
      TextView tvPaperSizeCollage = ViewBindings.findChildViewById(rootView, id);
      if (tvPaperSizeCollage == null) {
        break missingId;
      }

      id = R.id.tv_resolution_status;
      TextView tvResolutionStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvResolutionStatus == null) {
        break missingId;
      }

      id = R.id.view_alert;
      RelativeLayout viewAlert = ViewBindings.findChildViewById(rootView, id);
      if (viewAlert == null) {
        break missingId;
      }

      id = R.id.view_border;
      RelativeLayout viewBorder = ViewBindings.findChildViewById(rootView, id);
      if (viewBorder == null) {
        break missingId;
      }

      id = R.id.view_bright;
      RelativeLayout viewBright = ViewBindings.findChildViewById(rootView, id);
      if (viewBright == null) {
        break missingId;
      }

      id = R.id.view_count;
      LinearLayout viewCount = ViewBindings.findChildViewById(rootView, id);
      if (viewCount == null) {
        break missingId;
      }

      id = R.id.view_count_right;
      RelativeLayout viewCountRight = ViewBindings.findChildViewById(rootView, id);
      if (viewCountRight == null) {
        break missingId;
      }

      id = R.id.view_line;
      ImageView viewLine = ViewBindings.findChildViewById(rootView, id);
      if (viewLine == null) {
        break missingId;
      }

      id = R.id.view_right;
      RelativeLayout viewRight = ViewBindings.findChildViewById(rootView, id);
      if (viewRight == null) {
        break missingId;
      }

      id = R.id.view_size;
      LinearLayout viewSize = ViewBindings.findChildViewById(rootView, id);
      if (viewSize == null) {
        break missingId;
      }

      // Reached only when all thirty-two lookups returned non-null; rootView is cast again for the
      // private root field, which yields the same object as llContent.
      return new ViewActCartListItemBinding((LinearLayout) rootView, btnCopySize, btnDelete,
          btnMinus, btnPlus, btnResolution, btnTrim, cropLayout, etCount, ivCopySize, ivDelete,
          ivResolution, ivResolutionWarning, ivTrim, layoutIvRoot, llContent, spPaperSize,
          switchBorder, switchBright, switchDate, toggleView, tvAlert, tvDateError, tvOptDate,
          tvPaperSizeCollage, tvResolutionStatus, viewAlert, viewBorder, viewBright, viewCount,
          viewCountRight, viewLine, viewRight, viewSize);
    }
    // getResourceName turns the numeric id into its package-qualified resource name, so the
    // message is readable instead of a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here, rather than returning null, keeps the @NonNull promise of bind and of both
    // inflate overloads.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
