/*
 * Binds the fine_option_paper_adapter layout. It holds a container, two image views, a
 * RecyclerView, two text views and a LinearLayout beneath a RelativeLayout root. Inflate delegates
 * to bind, which checks all seven ids in order and either builds the binding or throws naming the
 * first absent id. Nothing here sets the RecyclerView's layout manager or adapter, so whoever
 * holds the binding must do so before it can show items.
 */
package com.fenrorex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fenrorex.R;

public final class FineOptionPaperAdapterBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout fineOptionViewParent;

  @NonNull
  public final ImageView ivHanemule;

  @NonNull
  public final ImageView ivTempBottomPadding;

  @NonNull
  public final RecyclerView rvTitleData;

  @NonNull
  public final TextView tvHaneMule;

  @NonNull
  public final TextView tvTitlePaper;

  @NonNull
  public final LinearLayout viewTop;

  private FineOptionPaperAdapterBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout fineOptionViewParent, @NonNull ImageView ivHanemule,
      @NonNull ImageView ivTempBottomPadding, @NonNull RecyclerView rvTitleData,
      @NonNull TextView tvHaneMule, @NonNull TextView tvTitlePaper,
      @NonNull LinearLayout viewTop) {
    this.rootView = rootView;
    this.fineOptionViewParent = fineOptionViewParent;
    this.ivHanemule = ivHanemule;
    this.ivTempBottomPadding = ivTempBottomPadding;
    this.rvTitleData = rvTitleData;
    this.tvHaneMule = tvHaneMule;
    this.tvTitlePaper = tvTitlePaper;
    this.viewTop = viewTop;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FineOptionPaperAdapterBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to the three-argument form with no parent and no attach.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FineOptionPaperAdapterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only. Attaching is done by the explicit addView, so bind
    // receives this layout's own root rather than the parent that an attaching inflate would
    // return.
    View root = inflater.inflate(R.layout.fine_option_paper_adapter, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups run fine_option_view_parent, iv_hanemule, iv_temp_bottom_padding, rv_title_data,
   * tv_haneMule, tv_title_paper, then view_top; resource names are case-sensitive, so tv_haneMule
   * and iv_hanemule are separate ids.
   */
  @NonNull
  public static FineOptionPaperAdapterBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one breaks out to the error.
    int id;
    missingId: {
      id = R.id.fine_option_view_parent;
      RelativeLayout fineOptionViewParent = ViewBindings.findChildViewById(rootView, id);
      if (fineOptionViewParent == null) {
        break missingId;
      }

      id = R.id.iv_hanemule;
      ImageView ivHanemule = ViewBindings.findChildViewById(rootView, id);
      if (ivHanemule == null) {
        break missingId;
      }

      id = R.id.iv_temp_bottom_padding;
      ImageView ivTempBottomPadding = ViewBindings.findChildViewById(rootView, id);
      if (ivTempBottomPadding == null) {
        break missingId;
      }

      id = R.id.rv_title_data;
      RecyclerView rvTitleData = ViewBindings.findChildViewById(rootView, id);
      if (rvTitleData == null) {
        break missingId;
      }

      id = R.id.tv_haneMule;
      TextView tvHaneMule = ViewBindings.findChildViewById(rootView, id);
      if (tvHaneMule == null) {
        break missingId;
      }

      id = R.id.tv_title_paper;
      TextView tvTitlePaper = ViewBindings.findChildViewById(rootView, id);
      if (tvTitlePaper == null) {
        break missingId;
      }

      id = R.id.view_top;
      LinearLayout viewTop = ViewBindings.findChildViewById(rootView, id);
      if (viewTop == null) {
        break missingId;
      }

      // All seven were found; the RelativeLayout cast fails with ClassCastException for a root of
      // another type.
      return new FineOptionPaperAdapterBinding((RelativeLayout) rootView, fineOptionViewParent,
          ivHanemule, ivTempBottomPadding, rvTitleData, tvHaneMule, tvTitlePaper, viewTop);
    }
    // Only on failure is the numeric id turned into its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
