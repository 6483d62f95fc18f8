/*
 * Binds the test3 layout, a RelativeLayout root with three required descendants: a Button, an
 * EditText and a RecyclerView. The inflate overloads inflate without attaching, optionally add the
 * root to a parent, and call bind. bind looks up btn, et and rv in that order and throws naming
 * the first one absent, or else builds the binding.
 */
package com.fenrorex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fenrorex.R;

public final class Test3Binding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button btn;

  @NonNull
  public final EditText et;

  @NonNull
  public final RecyclerView rv;

  /**
   * Only bind calls this, and only after every lookup has returned a non-null view.
   */
  private Test3Binding(@NonNull RelativeLayout rootView, @NonNull Button btn, @NonNull EditText et,
      @NonNull RecyclerView rv) {
    this.rootView = rootView;
    this.btn = btn;
    this.et = et;
    this.rv = rv;
  }

  @NonNull
  @Override
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static Test3Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static Test3Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The inflater is told not to attach, so bind gets the layout root; with attachToParent true,
    // parent must not be null.
    View root = inflater.inflate(R.layout.test3, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static Test3Binding bind(@NonNull View rootView) {
    // Looks up each required child; a missing one is reported by its resource name.
    int id;
    missingId: {
      // Example: if btn and et exist but rv does not, id is R.id.rv at the break, and the message
      // ends in id/rv.
      id = R.id.btn;
      Button btn = ViewBindings.findChildViewById(rootView, id);
      if (btn == null) {
        break missingId;
      }

      id = R.id.et;
      // A view with this id but a class other than EditText throws ClassCastException on
      // assignment rather than taking the break.
      EditText et = ViewBindings.findChildViewById(rootView, id);
      if (et == null) {
        break missingId;
      }

      id = R.id.rv;
      RecyclerView rv = ViewBindings.findChildViewById(rootView, id);
      if (rv == null) {
        break missingId;
      }

      // The root is cast only after all three lookups pass, so a non-RelativeLayout root fails
      // here.
      return new Test3Binding((RelativeLayout) rootView, btn, et, rv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
