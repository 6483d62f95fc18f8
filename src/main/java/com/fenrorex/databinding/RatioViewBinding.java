/*
 * Holds a typed reference to the ratio_view layout, whose RelativeLayout root holds the
 * CheckableImageView ca_item. The inflate overloads build the tree and call bind. bind resolves
 * the item by ID and throws with the resource name if it is absent.
 */
package com.fenrorex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fenrorex.R;
import com.fenrorex.view.CheckableImageView;

public final class RatioViewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CheckableImageView caItem;

  private RatioViewBinding(@NonNull RelativeLayout rootView, @NonNull CheckableImageView caItem) {
    this.rootView = rootView;
    this.caItem = caItem;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RatioViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RatioViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating unattached makes root the layout's own view. Attaching afterwards is optional and
    // needs a non-null parent when the flag is true.
    View root = inflater.inflate(R.layout.ratio_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RatioViewBinding bind(@NonNull View rootView) {
    int id;
    // A missing ca_item breaks out with id set to R.id.ca_item. When the item is found, the root
    // is cast to RelativeLayout, and any other root type throws ClassCastException.
    missingId: {
      id = R.id.ca_item;
      CheckableImageView caItem = ViewBindings.findChildViewById(rootView, id);
      if (caItem == null) {
        break missingId;
      }

      return new RatioViewBinding((RelativeLayout) rootView, caItem);
    }
    // The resource name replaces the raw ID in the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
