/*
 * Binds the bottom_sheet_scene layout, which holds two nested layouts found under the ids body and
 * header, each wrapped in its own binding class. bind finds each nested root and passes it to that
 * class's bind. The outer binding is only created when both inner bindings succeed.
 */
package com.fenrorex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fenrorex.R;

public final class BottomSheetSceneBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final BottomSheetSceneBodyBinding body;

  @NonNull
  public final BottomSheetSceneHeaderBinding header;

  private BottomSheetSceneBinding(@NonNull LinearLayout rootView,
      @NonNull BottomSheetSceneBodyBinding body, @NonNull BottomSheetSceneHeaderBinding header) {
    this.rootView = rootView;
    this.body = body;
    this.header = header;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomSheetSceneBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomSheetSceneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.bottom_sheet_scene, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomSheetSceneBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.body;
      // Found as a plain View; its class is checked later by BottomSheetSceneBodyBinding.bind,
      // which casts it to ConstraintLayout.
      View body = ViewBindings.findChildViewById(rootView, id);
      if (body == null) {
        break missingId;
      }
      // Binding body before looking up header means a view missing inside body throws from the
      // nested bind, naming that inner id, even if header is also absent.
      BottomSheetSceneBodyBinding bindingBody = BottomSheetSceneBodyBinding.bind(body);

      id = R.id.header;
      View header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }
      // The header view must be a LinearLayout for the nested bind's cast, and its own children
      // are checked there.
      BottomSheetSceneHeaderBinding bindingHeader = BottomSheetSceneHeaderBinding.bind(header);

      return new BottomSheetSceneBinding((LinearLayout) rootView, bindingBody, bindingHeader);
    }
    // Only the ids body and header can reach this message; failures inside the nested layouts
    // throw from their own bind.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
