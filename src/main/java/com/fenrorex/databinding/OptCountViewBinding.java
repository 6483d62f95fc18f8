/*
 * Wraps the view tree of R.layout.opt_count_view, rooted at a RelativeLayout, with typed fields
 * for its controls: three Buttons, an EditTextDisPatchKeyEvent and two RelativeLayouts. Both
 * inflate overloads build the tree and hand the root to bind. bind finds each control by ID in a
 * fixed order and builds the binding only once all six are present. If any is missing, it throws
 * and names the first absent ID.
 */
package com.fenrorex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fenrorex.R;
import com.fenrorex.view.EditTextDisPatchKeyEvent;

public final class OptCountViewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button btnMinus;

  @NonNull
  public final Button btnPlus;

  @NonNull
  public final Button dummyView;

  /**
   * Typed as the custom EditTextDisPatchKeyEvent, so the view at R.id.et_count must be that class
   * or a subclass, or the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final EditTextDisPatchKeyEvent etCount;

  @NonNull
  public final RelativeLayout llBtnCnt;

  @NonNull
  public final RelativeLayout rlCnt;

  private OptCountViewBinding(@NonNull RelativeLayout rootView, @NonNull Button btnMinus,
      @NonNull Button btnPlus, @NonNull Button dummyView,
      @NonNull EditTextDisPatchKeyEvent etCount, @NonNull RelativeLayout llBtnCnt,
      @NonNull RelativeLayout rlCnt) {
    this.rootView = rootView;
    this.btnMinus = btnMinus;
    this.btnPlus = btnPlus;
    this.dummyView = dummyView;
    this.etCount = etCount;
    this.llBtnCnt = llBtnCnt;
    this.rlCnt = rlCnt;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OptCountViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, leaving the root detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OptCountViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches by itself; the conditional addView below does, and it needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.opt_count_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OptCountViewBinding bind(@NonNull View rootView) {
    // Updated before every lookup, so the failure path knows which ID was missing.
    int id;
    missingId: {
      id = R.id.btn_minus;
      Button btnMinus = ViewBindings.findChildViewById(rootView, id);
      if (btnMinus == null) {
        break missingId;
      }

      id = R.id.btn_plus;
      Button btnPlus = ViewBindings.findChildViewById(rootView, id);
      if (btnPlus == null) {
        break missingId;
      }

      id = R.id.dummy_view;
      Button dummyView = ViewBindings.findChildViewById(rootView, id);
      if (dummyView == null) {
        break missingId;
      }

      id = R.id.et_count;
      // The result type is inferred from the variable, so a view of another class under this ID
      // fails here with a cast error rather than a null.
      EditTextDisPatchKeyEvent etCount = ViewBindings.findChildViewById(rootView, id);
      if (etCount == null) {
        break missingId;
      }

      id = R.id.ll_btn_cnt;
      RelativeLayout llBtnCnt = ViewBindings.findChildViewById(rootView, id);
      if (llBtnCnt == null) {
        break missingId;
      }

      id = R.id.rl_cnt;
      RelativeLayout rlCnt = ViewBindings.findChildViewById(rootView, id);
      if (rlCnt == null) {
        break missingId;
      }

      // Every lookup has succeeded; the root must also be a RelativeLayout for this cast.
      return new OptCountViewBinding((RelativeLayout) rootView, btnMinus, btnPlus, dummyView,
          etCount, llBtnCnt, rlCnt);
    }
    // The ID is resolved to its resource name for the message; the exception is a
    // NullPointerException, not a custom type.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
