/*
 * Binds the test4 layout, a RelativeLayout root holding one required FrameLayout descendant. The
 * inflate overloads create the view unattached, optionally add it to a parent, and call bind. bind
 * looks the child up and either builds the binding or throws naming the missing id.
 */
package com.fenrorex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fenrorex.R;

public final class Test4Binding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Found below the root rather than being the root, so the layout root needs a FrameLayout
   * descendant with this id.
   */
  @NonNull
  public final FrameLayout fl;

  private Test4Binding(@NonNull RelativeLayout rootView, @NonNull FrameLayout fl) {
    this.rootView = rootView;
    this.fl = fl;
  }

  @NonNull
  @Override
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static Test4Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static Test4Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The inflater is told not to attach, so the returned view is the layout root; adding it
    // afterwards requires a non-null parent.
    View root = inflater.inflate(R.layout.test4, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static Test4Binding bind(@NonNull View rootView) {
    // Looks up each required child; a missing one is reported by its resource name.
    int id;
    // With a single lookup, a break can only mean fl was not found, so id still holds R.id.fl when
    // the exception is built.
    missingId: {
      id = R.id.fl;
      FrameLayout fl = ViewBindings.findChildViewById(rootView, id);
      if (fl == null) {
        break missingId;
      }

      // The root cast comes after the lookup, so a non-RelativeLayout root surfaces here only when
      // fl exists.
      return new Test4Binding((RelativeLayout) rootView, fl);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
