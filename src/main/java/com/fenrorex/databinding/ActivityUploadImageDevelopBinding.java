/*
 * Inflates the activity_upload_image_develop layout and resolves twenty of its views by id into
 * public final fields, so callers use those fields instead of calling findViewById. Both inflate
 * overloads end in bind. bind looks up each required id in a fixed order and either builds an
 * instance holding every view or throws for the first one that is absent. The instance holds no
 * other state, and getRoot returns the RelativeLayout at the top of the tree.
 */
package com.fenrorex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fenrorex.R;

public final class ActivityUploadImageDevelopBinding implements ViewBinding {
  /**
   * Top of the inflated tree. It is private and reachable only through getRoot, which returns it
   * as its concrete RelativeLayout type.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView btnOrderIgnoreFail;

  @NonNull
  public final TextView btnResend;

  @NonNull
  public final TextView btnResendFail;

  @NonNull
  public final TextView btnStop;

  @NonNull
  public final CardView cvFail;

  @NonNull
  public final ImageView ivCircle;

  /**
   * Despite its prefix this field is a RelativeLayout, which is the type bind assigns the found
   * view to.
   */
  @NonNull
  public final RelativeLayout llBottom;

  @NonNull
  public final LinearLayout llFailMessage;

  @NonNull
  public final LinearLayout llProgress;

  @NonNull
  public final ProgressBar pbLine;

  @NonNull
  public final RecyclerView rvList;

  @NonNull
  public final TextView tvFailMessage;

  @NonNull
  public final TextView tvPercent;

  @NonNull
  public final TextView tvSplitter;

  @NonNull
  public final TextView tvTotalCount;

  @NonNull
  public final TextView tvTransferCount;

  @NonNull
  public final TextView tvTransferring;

  @NonNull
  public final RelativeLayout viewBottom;

  @NonNull
  public final RelativeLayout viewFail;

  @NonNull
  public final LinearLayout viewFailBtn;

  /**
   * The constructor is private, so instances come only from bind, which has already checked every
   * argument for null.
   */
  private ActivityUploadImageDevelopBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView btnOrderIgnoreFail, @NonNull TextView btnResend,
      @NonNull TextView btnResendFail, @NonNull TextView btnStop, @NonNull CardView cvFail,
      @NonNull ImageView ivCircle, @NonNull RelativeLayout llBottom,
      @NonNull LinearLayout llFailMessage, @NonNull LinearLayout llProgress,
      @NonNull ProgressBar pbLine, @NonNull RecyclerView rvList, @NonNull TextView tvFailMessage,
      @NonNull TextView tvPercent, @NonNull TextView tvSplitter, @NonNull TextView tvTotalCount,
      @NonNull TextView tvTransferCount, @NonNull TextView tvTransferring,
      @NonNull RelativeLayout viewBottom, @NonNull RelativeLayout viewFail,
      @NonNull LinearLayout viewFailBtn) {
    this.rootView = rootView;
    this.btnOrderIgnoreFail = btnOrderIgnoreFail;
    this.btnResend = btnResend;
    this.btnResendFail = btnResendFail;
    this.btnStop = btnStop;
    this.cvFail = cvFail;
    this.ivCircle = ivCircle;
    this.llBottom = llBottom;
    this.llFailMessage = llFailMessage;
    this.llProgress = llProgress;
    this.pbLine = pbLine;
    this.rvList = rvList;
    this.tvFailMessage = tvFailMessage;
    this.tvPercent = tvPercent;
    this.tvSplitter = tvSplitter;
    this.tvTotalCount = tvTotalCount;
    this.tvTransferCount = tvTransferCount;
    this.tvTransferring = tvTransferring;
    this.viewBottom = viewBottom;
    this.viewFail = viewFail;
    this.viewFailBtn = viewFailBtn;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityUploadImageDevelopBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityUploadImageDevelopBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so the parent only supplies layout params, and inflate
    // returns the layout's own root rather than the parent. Attaching is done by hand below.
    View root = inflater.inflate(R.layout.activity_upload_image_develop, parent, false);
    // The parent must be non-null when attachToParent is true, otherwise addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityUploadImageDevelopBinding bind(@NonNull View rootView) {
    // id is assigned before each lookup, so after a break it still holds the id of the view that
    // was missing.
    int id;
    // Each failed lookup breaks out of this labeled block, which skips the return at its end and
    // falls through to the throw after it.
    missingId: {
      id = R.id.btn_order_ignore_fail;
      TextView btnOrderIgnoreFail = ViewBindings.findChildViewById(rootView, id);
      if (btnOrderIgnoreFail == null) {
        break missingId;
      }

      id = R.id.btn_resend;
      TextView btnResend = ViewBindings.findChildViewById(rootView, id);
      if (btnResend == null) {
        break missingId;
      }

      id = R.id.btn_resend_fail;
      TextView btnResendFail = ViewBindings.findChildViewById(rootView, id);
      if (btnResendFail == null) {
        break missingId;
      }

      id = R.id.btn_stop;
      TextView btnStop = ViewBindings.findChildViewById(rootView, id);
      if (btnStop == null) {
        break missingId;
      }

      id = R.id.cv_fail;
      CardView cvFail = ViewBindings.findChildViewById(rootView, id);
      if (cvFail == null) {
        break missingId;
      }

      id = R.id.iv_circle;
      ImageView ivCircle = ViewBindings.findChildViewById(rootView, id);
      if (ivCircle == null) {
        break missingId;
      }

      id = R.id.ll_bottom;
      RelativeLayout llBottom = ViewBindings.findChildViewById(rootView, id);
      if (llBottom == null) {
        break missingId;
      }

      id = R.id.ll_failMessage;
      LinearLayout llFailMessage = ViewBindings.findChildViewById(rootView, id);
      if (llFailMessage == null) {
        break missingId;
      }

      id = R.id.ll_progress;
      LinearLayout llProgress = ViewBindings.findChildViewById(rootView, id);
      if (llProgress == null) {
        break missingId;
      }

      id = R.id.pb_line;
      ProgressBar pbLine = ViewBindings.findChildViewById(rootView, id);
      if (pbLine == null) {
        break missingId;
      }

      id = R.id.rv_list;
      RecyclerView rvList = ViewBindings.findChildViewById(rootView, id);
      if (rvList == null) {
        break missingId;
      }

      id = R.id.tv_failMessage;
      TextView tvFailMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvFailMessage == null) {
        break missingId;
      }

      id = R.id.tv_percent;
      TextView tvPercent = ViewBindings.findChildViewById(rootView, id);
      if (tvPercent == null) {
        break missingId;
      }

      id = R.id.tv_splitter;
      TextView tvSplitter = ViewBindings.findChildViewById(rootView, id);
      if (tvSplitter == null) {
        break missingId;
      }

      id = R.id.tv_totalCount;
      TextView tvTotalCount = ViewBindings.findChildViewById(rootView, id);
      if (tvTotalCount == null) {
        break missingId;
      }

      id = R.id.tv_transferCount;
      TextView tvTransferCount = ViewBindings.findChildViewById(rootView, id);
      if (tvTransferCount == null) {
        break missingId;
      }

      id = R.id.tv_transferring;
      TextView tvTransferring = ViewBindings.findChildViewById(rootView, id);
      if (tvTransferring == null) {
        break missingId;
      }

      id = R.id.view_bottom;
      RelativeLayout viewBottom = ViewBindings.findChildViewById(rootView, id);
      if (viewBottom == null) {
        break missingId;
      }

      id = R.id.view_fail;
      RelativeLayout viewFail = ViewBindings.findChildViewById(rootView, id);
      if (viewFail == null) {
        break missingId;
      }

      id = R.id.view_fail_btn;
      LinearLayout viewFailBtn = ViewBindings.findChildViewById(rootView, id);
      if (viewFailBtn == null) {
        break missingId;
      }

      // This is reached only when all twenty lookups succeeded. The cast throws ClassCastException
      // if rootView is not a RelativeLayout.
      return new ActivityUploadImageDevelopBinding((RelativeLayout) rootView, btnOrderIgnoreFail,
          btnResend, btnResendFail, btnStop, cvFail, ivCircle, llBottom, llFailMessage, llProgress,
          pbLine, rvList, tvFailMessage, tvPercent, tvSplitter, tvTotalCount, tvTransferCount,
          tvTransferring, viewBottom, viewFail, viewFailBtn);
    }
    // Example: if btn_resend is absent, id still holds R.id.btn_resend, and getResourceName gives
    // a name of the form package:id/btn_resend. The message therefore names the first missing view
    // in lookup order.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
