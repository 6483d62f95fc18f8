/*
 * Wraps the fine_paper_adapter_list layout's radio button and two text views in a typed holder.
 * inflate turns the layout into a view tree, adds it to a parent only on request, and passes the
 * root to bind. bind fetches rb_checkbox, tv_size and tv_text in that order and fails on the first
 * one absent.
 */
package com.fenrorex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fenrorex.R;

public final class FinePaperAdapterListBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RadioButton rbCheckbox;

  @NonNull
  public final RelativeLayout rlParent;

  @NonNull
  public final TextView tvSize;

  @NonNull
  public final TextView tvText;

  private FinePaperAdapterListBinding(@NonNull RelativeLayout rootView,
      @NonNull RadioButton rbCheckbox, @NonNull RelativeLayout rlParent, @NonNull TextView tvSize,
      @NonNull TextView tvText) {
    this.rootView = rootView;
    this.rbCheckbox = rbCheckbox;
    this.rlParent = rlParent;
    this.tvSize = tvSize;
    this.tvText = tvText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FinePaperAdapterListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FinePaperAdapterListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, supplies layout params without attaching; attachToParent true with a
    // null parent fails at addView.
    View root = inflater.inflate(R.layout.fine_paper_adapter_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FinePaperAdapterListBinding bind(@NonNull View rootView) {
    // id tracks the lookup under way so the throw after the block names the missing view; if only
    // tv_text is absent, the message carries its resource name.
    int id;
    missingId: {
      id = R.id.rb_checkbox;
      RadioButton rbCheckbox = ViewBindings.findChildViewById(rootView, id);
      if (rbCheckbox == null) {
        break missingId;
      }

      // rlParent is the root view itself, cast rather than looked up; a root that is not a
      // RelativeLayout throws ClassCastException here.
      RelativeLayout rlParent = (RelativeLayout) rootView;

      id = R.id.tv_size;
      TextView tvSize = ViewBindings.findChildViewById(rootView, id);
      if (tvSize == null) {
        break missingId;
      }

      id = R.id.tv_text;
      TextView tvText = ViewBindings.findChildViewById(rootView, id);
      if (tvText == null) {
        break missingId;
      }

      return new FinePaperAdapterListBinding((RelativeLayout) rootView, rbCheckbox, rlParent,
          tvSize, tvText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
