/*
 * Holds typed references to the views of the pager_item_enlarge layout, whose root is a
 * FrameLayout, so callers can reach them without repeated lookups. Both inflate overloads end in
 * bind. bind finds four children by ID in a fixed order, reuses the root for flParent, and stops
 * at the first child it cannot find. The instance keeps only the references it is given and never
 * changes them.
 */
package com.fenrorex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fenrorex.R;
import com.fenrorex.view.CheckableImageView;

public final class PagerItemEnlargeBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final CheckableImageView caIv;

  @NonNull
  public final FrameLayout fl;

  @NonNull
  public final FrameLayout flParent;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final RelativeLayout viewProgressbar;

  private PagerItemEnlargeBinding(@NonNull FrameLayout rootView, @NonNull CheckableImageView caIv,
      @NonNull FrameLayout fl, @NonNull FrameLayout flParent, @NonNull ImageView imageView,
      @NonNull RelativeLayout viewProgressbar) {
    this.rootView = rootView;
    this.caIv = caIv;
    this.fl = fl;
    this.flParent = flParent;
    this.imageView = imageView;
    this.viewProgressbar = viewProgressbar;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PagerItemEnlargeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PagerItemEnlargeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false makes the call return the layout's own root instead of
    // the parent, which bind needs. Attaching is then done by hand, so passing true with a null
    // parent throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.pager_item_enlarge, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PagerItemEnlargeBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets any failed lookup jump to the error path while id still holds the ID
    // that was not found. Because the checks run in order, only the first missing view is reported
    // and later ones are never looked up.
    missingId: {
      id = R.id.ca_iv;
      CheckableImageView caIv = ViewBindings.findChildViewById(rootView, id);
      if (caIv == null) {
        break missingId;
      }

      id = R.id.fl;
      FrameLayout fl = ViewBindings.findChildViewById(rootView, id);
      if (fl == null) {
        break missingId;
      }

      // flParent is the root itself, not a child, so it needs no lookup and cannot be missing. The
      // cast throws ClassCastException if the root is not a FrameLayout.
      FrameLayout flParent = (FrameLayout) rootView;

      id = R.id.imageView;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.view_progressbar;
      RelativeLayout viewProgressbar = ViewBindings.findChildViewById(rootView, id);
      if (viewProgressbar == null) {
        break missingId;
      }

      return new PagerItemEnlargeBinding((FrameLayout) rootView, caIv, fl, flParent, imageView,
          viewProgressbar);
    }
    // getResourceName turns the numeric ID into its resource name, so a missing R.id.fl is
    // reported by a name ending in id/fl rather than by a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
