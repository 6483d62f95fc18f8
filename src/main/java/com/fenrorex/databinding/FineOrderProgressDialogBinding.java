/*
 * Holds typed references to the views of the fine_order_progress_dialog layout. inflate builds the
 * tree from the layout, optionally adds it to a parent, and passes the root to bind. bind looks up
 * each required child in a fixed order and either returns a holder with all of them or throws,
 * naming the first one it could not find. The fields are final, so a binding always points at the
 * views it was built with.
 */
package com.fenrorex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fenrorex.R;

public final class FineOrderProgressDialogBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivCircle;

  @NonNull
  public final ProgressBar pbLine;

  @NonNull
  public final RelativeLayout rlParent;

  @NonNull
  public final TextView tvFineFrame;

  @NonNull
  public final TextView tvFinePaper;

  @NonNull
  public final TextView tvFineSize;

  @NonNull
  public final TextView tvProgress;

  @NonNull
  public final RelativeLayout viewTop;

  private FineOrderProgressDialogBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView ivCircle, @NonNull ProgressBar pbLine, @NonNull RelativeLayout rlParent,
      @NonNull TextView tvFineFrame, @NonNull TextView tvFinePaper, @NonNull TextView tvFineSize,
      @NonNull TextView tvProgress, @NonNull RelativeLayout viewTop) {
    this.rootView = rootView;
    this.ivCircle = ivCircle;
    this.pbLine = pbLine;
    this.rlParent = rlParent;
    this.tvFineFrame = tvFineFrame;
    this.tvFinePaper = tvFinePaper;
    this.tvFineSize = tvFineSize;
    this.tvProgress = tvProgress;
    this.viewTop = viewTop;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FineOrderProgressDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FineOrderProgressDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attach set to false lets it supply layout params; adding happens
    // below only when attachToParent is true, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.fine_order_progress_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FineOrderProgressDialogBinding bind(@NonNull View rootView) {
    // id always holds the ID of the lookup in progress, so when a check breaks out of the labeled
    // block the code after it can name exactly that view; for example, if iv_circle is found but
    // pb_line is not, id is R.id.pb_line when the break runs.
    int id;
    missingId: {
      id = R.id.iv_circle;
      ImageView ivCircle = ViewBindings.findChildViewById(rootView, id);
      if (ivCircle == null) {
        break missingId;
      }

      id = R.id.pb_line;
      ProgressBar pbLine = ViewBindings.findChildViewById(rootView, id);
      if (pbLine == null) {
        break missingId;
      }

      // rlParent is the root itself, taken by cast rather than found by lookup, so it and getRoot
      // return the same object.
      RelativeLayout rlParent = (RelativeLayout) rootView;

      id = R.id.tv_fine_frame;
      TextView tvFineFrame = ViewBindings.findChildViewById(rootView, id);
      if (tvFineFrame == null) {
        break missingId;
      }

      id = R.id.tv_fine_paper;
      TextView tvFinePaper = ViewBindings.findChildViewById(rootView, id);
      if (tvFinePaper == null) {
        break missingId;
      }

      id = R.id.tv_fine_size;
      TextView tvFineSize = ViewBindings.findChildViewById(rootView, id);
      if (tvFineSize == null) {
        break missingId;
      }

      id = R.id.tv_progress;
      TextView tvProgress = ViewBindings.findChildViewById(rootView, id);
      if (tvProgress == null) {
        break missingId;
      }

      id = R.id.view_top;
      RelativeLayout viewTop = ViewBindings.findChildViewById(rootView, id);
      if (viewTop == null) {
        break missingId;
      }

      return new FineOrderProgressDialogBinding((RelativeLayout) rootView, ivCircle, pbLine,
          rlParent, tvFineFrame, tvFinePaper, tvFineSize, tvProgress, viewTop);
    }
    // Reached only through a break; the message reports the resource name of the first missing
    // view in check order.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
