/*
 * Inflates the ar_alert_dialog_layout layout and binds an OK TextView, content and title
 * TextViews, and a RelativeLayout with id view_parent, all under a RelativeLayout root. Both
 * inflate overloads end in bind. bind checks the four ids in order and throws for the first one
 * that is missing.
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

public final class ArAlertDialogLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView btnOk;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvTitle;

  /**
   * This field is found by id under the root. It is a separate view object from rootView, even
   * though both are RelativeLayouts.
   */
  @NonNull
  public final RelativeLayout viewParent;

  private ArAlertDialogLayoutBinding(@NonNull RelativeLayout rootView, @NonNull TextView btnOk,
      @NonNull TextView tvContent, @NonNull TextView tvTitle, @NonNull RelativeLayout viewParent) {
    this.rootView = rootView;
    this.btnOk = btnOk;
    this.tvContent = tvContent;
    this.tvTitle = tvTitle;
    this.viewParent = viewParent;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ArAlertDialogLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ArAlertDialogLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only supplies layout params. Adding to it happens below, and parent
    // must then be non-null.
    View root = inflater.inflate(R.layout.ar_alert_dialog_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ArAlertDialogLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.btnOk;
      TextView btnOk = ViewBindings.findChildViewById(rootView, id);
      if (btnOk == null) {
        break missingId;
      }

      id = R.id.tv_content;
      TextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.view_parent;
      RelativeLayout viewParent = ViewBindings.findChildViewById(rootView, id);
      if (viewParent == null) {
        break missingId;
      }

      // This is reached only after all four lookups succeed. The cast requires the root to be a
      // RelativeLayout.
      return new ArAlertDialogLayoutBinding((RelativeLayout) rootView, btnOk, tvContent, tvTitle,
          viewParent);
    }
    // Example: if tv_content and tv_title are both absent, the loop breaks at tv_content first, so
    // only tv_content appears in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
