/*
 * Binds four required children of the dialog_fine_resolution_info layout to typed fields under a
 * LinearLayout root: btn_close, layout_content, ll_contents and tv_title. inflate either leaves
 * the new root detached or adds it to the given parent, then calls bind. bind checks the children
 * in a fixed order and throws on the first one that is missing.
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

public final class DialogFineResolutionInfoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Declared as LinearLayout, so the view with id btn_close in this layout must be a LinearLayout.
   * Any other widget type there fails with ClassCastException at the assignment in bind.
   */
  @NonNull
  public final LinearLayout btnClose;

  @NonNull
  public final RelativeLayout layoutContent;

  @NonNull
  public final LinearLayout llContents;

  @NonNull
  public final TextView tvTitle;

  private DialogFineResolutionInfoBinding(@NonNull LinearLayout rootView,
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
  public static DialogFineResolutionInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates to the three-argument form with a null parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogFineResolutionInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_fine_resolution_info, parent, false);
    // parent may be null only when attachToParent is false.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogFineResolutionInfoBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Lookups run in field order, and id is updated before each one. The exception below
      // therefore reports exactly the first id that was not found.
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

      // The cast requires the layout root to be a LinearLayout.
      return new DialogFineResolutionInfoBinding((LinearLayout) rootView, btnClose, layoutContent,
          llContents, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown instead of returning a partly filled binding, so every field stays non-null.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
