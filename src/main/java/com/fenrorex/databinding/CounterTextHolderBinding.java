/*
 * Binds the counter_text_holder layout to typed fields for a checkable image, a text view and the
 * RelativeLayout root. inflate passes the freshly inflated root to bind. bind finds the two
 * children by id, reuses the root for the third field, and throws naming the first id that is
 * missing.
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

import com.fenrorex.R;
import com.fenrorex.view.CheckableImageView;

public final class CounterTextHolderBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CheckableImageView ci;

  @NonNull
  public final TextView tv;

  @NonNull
  public final RelativeLayout viewTv;

  private CounterTextHolderBinding(@NonNull RelativeLayout rootView,
      @NonNull CheckableImageView ci, @NonNull TextView tv, @NonNull RelativeLayout viewTv) {
    this.rootView = rootView;
    this.ci = ci;
    this.tv = tv;
    this.viewTv = viewTv;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CounterTextHolderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CounterTextHolderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false here, so attaching happens only through the addView below, which needs
    // a non-null parent.
    View root = inflater.inflate(R.layout.counter_text_holder, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CounterTextHolderBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.ci;
      CheckableImageView ci = ViewBindings.findChildViewById(rootView, id);
      if (ci == null) {
        break missingId;
      }

      id = R.id.tv;
      TextView tv = ViewBindings.findChildViewById(rootView, id);
      if (tv == null) {
        break missingId;
      }

      // No lookup is done for this field, so it can never be reported missing. A root that is not
      // a RelativeLayout instead fails with ClassCastException.
      RelativeLayout viewTv = (RelativeLayout) rootView;

      return new CounterTextHolderBinding((RelativeLayout) rootView, ci, tv, viewTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
