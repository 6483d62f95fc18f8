/*
 * Binds R.layout.activity_progress_test by holding six typed child references: an ImageView, three
 * ProgressBars and two layouts. inflate builds the tree and passes its root to bind. bind looks up
 * each id in turn, throws at the first one missing, and otherwise calls the private constructor.
 * getRoot returns the top RelativeLayout for the caller to display.
 */
package com.fenrorex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fenrorex.R;

public final class ActivityProgressTestBinding implements ViewBinding {
  /**
   * Exposed only through getRoot; it is the view given to bind, cast to RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView iv;

  @NonNull
  public final ProgressBar pb;

  @NonNull
  public final ProgressBar pb1;

  @NonNull
  public final ProgressBar pb2;

  @NonNull
  public final ConstraintLayout viewCtl;

  @NonNull
  public final RelativeLayout viewFl;

  /**
   * Private, so instances exist only after bind found all six children non-null.
   */
  private ActivityProgressTestBinding(@NonNull RelativeLayout rootView, @NonNull ImageView iv,
      @NonNull ProgressBar pb, @NonNull ProgressBar pb1, @NonNull ProgressBar pb2,
      @NonNull ConstraintLayout viewCtl, @NonNull RelativeLayout viewFl) {
    this.rootView = rootView;
    this.iv = iv;
    this.pb = pb;
    this.pb1 = pb1;
    this.pb2 = pb2;
    this.viewCtl = viewCtl;
    this.viewFl = viewFl;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityProgressTestBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the root is left detached and without container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityProgressTestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only informs layout params here; it is added to separately, so a true
    // attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_progress_test, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityProgressTestBinding bind(@NonNull View rootView) {
    // A failed lookup leaves its id behind for the error message below.
    int id;
    // Any break skips the constructor and lands in the error path after the block.
    missingId: {
      id = R.id.iv;
      ImageView iv = ViewBindings.findChildViewById(rootView, id);
      if (iv == null) {
        break missingId;
      }

      id = R.id.pb;
      ProgressBar pb = ViewBindings.findChildViewById(rootView, id);
      if (pb == null) {
        break missingId;
      }

      // pb, pb1 and pb2 share a type but have distinct ids; if pb is found and pb1 is not, id
      // holds R.id.pb1 and the message names pb1.
      id = R.id.pb1;
      ProgressBar pb1 = ViewBindings.findChildViewById(rootView, id);
      if (pb1 == null) {
        break missingId;
      }

      id = R.id.pb2;
      ProgressBar pb2 = ViewBindings.findChildViewById(rootView, id);
      if (pb2 == null) {
        break missingId;
      }

      id = R.id.view_ctl;
      ConstraintLayout viewCtl = ViewBindings.findChildViewById(rootView, id);
      if (viewCtl == null) {
        break missingId;
      }

      id = R.id.view_fl;
      RelativeLayout viewFl = ViewBindings.findChildViewById(rootView, id);
      if (viewFl == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout's root is not a RelativeLayout.
      return new ActivityProgressTestBinding((RelativeLayout) rootView, iv, pb, pb1, pb2, viewCtl,
          viewFl);
    }
    // Turns the id of the failed lookup into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
