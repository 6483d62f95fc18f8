/*
 * Inflates the bottom_dialog_size layout and binds a RelativeLayout with id btn_no, a
 * RelativeLayout with id line, a RecyclerView, a title TextView and a RelativeLayout with id
 * view_top, all under a RelativeLayout root. Both inflate overloads end in bind. bind checks the
 * five ids in a fixed order and throws a NullPointerException naming the first one absent.
 */
package com.fenrorex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fenrorex.R;

public final class BottomDialogSizeBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * This field is typed as a RelativeLayout, not a Button or TextView, so the view with id btn_no
   * must be a RelativeLayout.
   */
  @NonNull
  public final RelativeLayout btnNo;

  @NonNull
  public final RelativeLayout line;

  @NonNull
  public final RecyclerView rv;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final RelativeLayout viewTop;

  private BottomDialogSizeBinding(@NonNull RelativeLayout rootView, @NonNull RelativeLayout btnNo,
      @NonNull RelativeLayout line, @NonNull RecyclerView rv, @NonNull TextView tvTitle,
      @NonNull RelativeLayout viewTop) {
    this.rootView = rootView;
    this.btnNo = btnNo;
    this.line = line;
    this.rv = rv;
    this.tvTitle = tvTitle;
    this.viewTop = viewTop;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomDialogSizeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomDialogSizeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // inflate returns the layout's own root because attachToRoot is false. A true attachToParent
    // with a null parent fails at addView.
    View root = inflater.inflate(R.layout.bottom_dialog_size, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomDialogSizeBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.btn_no;
      RelativeLayout btnNo = ViewBindings.findChildViewById(rootView, id);
      if (btnNo == null) {
        break missingId;
      }

      id = R.id.line;
      RelativeLayout line = ViewBindings.findChildViewById(rootView, id);
      if (line == null) {
        break missingId;
      }

      id = R.id.rv;
      // Like the other lookups, this one casts to the declared type, so a view with id rv that is
      // not a RecyclerView throws ClassCastException rather than giving null.
      RecyclerView rv = ViewBindings.findChildViewById(rootView, id);
      if (rv == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.view_top;
      RelativeLayout viewTop = ViewBindings.findChildViewById(rootView, id);
      if (viewTop == null) {
        break missingId;
      }

      // This is reached only when all five views exist. The cast throws if the root is not a
      // RelativeLayout.
      return new BottomDialogSizeBinding((RelativeLayout) rootView, btnNo, line, rv, tvTitle,
          viewTop);
    }
    // The lookup order is btn_no, line, rv, tv_title, view_top, and id names the earliest of them
    // that was null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
