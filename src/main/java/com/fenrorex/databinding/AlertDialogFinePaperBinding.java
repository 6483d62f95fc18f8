/*
 * Inflates the alert_dialog_fine_paper layout and binds its single ListView, alert_list, under a
 * RelativeLayout root. Both inflate overloads end in bind, which either returns the binding or
 * throws a NullPointerException naming the missing list.
 */
package com.fenrorex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fenrorex.R;

public final class AlertDialogFinePaperBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ListView alertList;

  private AlertDialogFinePaperBinding(@NonNull RelativeLayout rootView,
      @NonNull ListView alertList) {
    this.rootView = rootView;
    this.alertList = alertList;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AlertDialogFinePaperBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AlertDialogFinePaperBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that inflate returns the layout's root. When attachToParent is
    // true, parent must be non-null for the addView below.
    View root = inflater.inflate(R.layout.alert_dialog_fine_paper, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AlertDialogFinePaperBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.alert_list;
      ListView alertList = ViewBindings.findChildViewById(rootView, id);
      if (alertList == null) {
        break missingId;
      }

      // The cast to RelativeLayout throws ClassCastException if the inflated root has a different
      // type.
      return new AlertDialogFinePaperBinding((RelativeLayout) rootView, alertList);
    }
    // With only one lookup, id always holds R.id.alert_list when this line is reached.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
