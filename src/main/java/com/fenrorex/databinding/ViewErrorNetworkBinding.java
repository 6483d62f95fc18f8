/*
 * Binds the view_error_network layout by finding the reconnect button under the root and exposing
 * it alongside the root, which also serves as layoutErrorNetwork. inflate creates the tree and
 * passes it to bind, which either returns a complete binding or throws with the missing id.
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
import com.fenrorex.view.LockButton;

public final class ViewErrorNetworkBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LockButton btnReconnect;

  @NonNull
  public final RelativeLayout layoutErrorNetwork;

  private ViewErrorNetworkBinding(@NonNull RelativeLayout rootView,
      @NonNull LockButton btnReconnect, @NonNull RelativeLayout layoutErrorNetwork) {
    this.rootView = rootView;
    this.btnReconnect = btnReconnect;
    this.layoutErrorNetwork = layoutErrorNetwork;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewErrorNetworkBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewErrorNetworkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is not forwarded here; the parent only lends layout params, and addView below
    // attaches on request, throwing if parent is null.
    View root = inflater.inflate(R.layout.view_error_network, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewErrorNetworkBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.btn_reconnect;
      LockButton btnReconnect = ViewBindings.findChildViewById(rootView, id);
      if (btnReconnect == null) {
        break missingId;
      }

      // This is the same object as the root; it is cast rather than searched because the lookup
      // covers only descendants.
      RelativeLayout layoutErrorNetwork = (RelativeLayout) rootView;

      return new ViewErrorNetworkBinding((RelativeLayout) rootView, btnReconnect,
          layoutErrorNetwork);
    }
    // id can only be R.id.btn_reconnect here, because that is the single lookup able to break.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
