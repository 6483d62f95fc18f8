/*
 * Binds the collage_edit_tab layout, whose RelativeLayout root is exposed twice, through getRoot
 * and as viewParent, alongside one ImageView found under the framework id android.R.id.icon. bind
 * fails with a NullPointerException naming that id when the icon is absent.
 */
package com.fenrorex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fenrorex.R;

public final class CollageEditTabBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final RelativeLayout viewParent;

  private CollageEditTabBinding(@NonNull RelativeLayout rootView, @NonNull ImageView icon,
      @NonNull RelativeLayout viewParent) {
    this.rootView = rootView;
    this.icon = icon;
    this.viewParent = viewParent;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CollageEditTabBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CollageEditTabBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.collage_edit_tab, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CollageEditTabBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one breaks out with its id.
    int id;
    missingId: {
      // The id comes from android.R, not the app's R, so the layout must use the platform icon id
      // for this lookup to succeed.
      id = android.R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      // The root layout itself serves as viewParent.
      RelativeLayout viewParent = (RelativeLayout) rootView;

      // viewParent is not looked up because findChildViewById searches only below the root;
      // rootView and viewParent are the same object, and a root that is not a RelativeLayout
      // throws ClassCastException.
      return new CollageEditTabBinding((RelativeLayout) rootView, icon, viewParent);
    }
    // For android.R.id.icon the resolved name lies in the android package, not the app's.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
