/*
 * Binds four required children of the dialog_resolution_info layout to typed fields under a
 * LinearLayout root: btn_close, layout_content, ll_contents and tv_title. The fields and their
 * types match DialogFineResolutionInfoBinding, but this class inflates its own layout resource.
 * inflate either attaches the new root to a parent or leaves it detached, then calls bind. bind
 * searches for the children in a fixed order and throws on the first one missing.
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

import com.fenrorex.R;

public final class DialogResolutionInfoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed as LinearLayout, so the btn_close view in this layout must be a LinearLayout or bind
   * throws ClassCastException at the assignment.
   */
  @NonNull
  public final LinearLayout btnClose;

  @NonNull
  public final RelativeLayout layoutContent;

  @NonNull
  public final LinearLayout llContents;

  @NonNull
  public final TextView tvTitle;

  private DialogResolutionInfoBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout btnClose, @NonNull RelativeLayout layoutContent,
      @NonNull LinearLayout llContents, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnClose = btnClose;
    this.layoutContent = layoutContent;
    this.llContents = llContents;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogResolutionInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to passing a null parent with attachToParent false.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogResolutionInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_resolution_info, parent, false);
    // If this is true, parent must not be null, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogResolutionInfoBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Each step sets id before its lookup, so the exception below always names the first child
      // not found. For example, if btn_close and layout_content exist but ll_contents does not, it
      // reports R.id.ll_contents and skips tv_title.
      id = R.id.btn_close;
      LinearLayout btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.layout_content;
      RelativeLayout layoutContent = ViewBindings.findChildViewById(rootView, id);
      if (layoutContent == null) {
        break missingId;
      }

      id = R.id.ll_contents;
      LinearLayout llContents = ViewBindings.findChildViewById(rootView, id);
      if (llContents == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Reached only after all four lookups succeed. The cast needs a LinearLayout root.
      return new DialogResolutionInfoBinding((LinearLayout) rootView, btnClose, layoutContent,
          llContents, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // A missing child becomes a NullPointerException instead of a null field, keeping every public
    // field non-null.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
