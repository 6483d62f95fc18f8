/*
 * Binds a RelativeLayout root containing a background image, a CardView, an image named ivPb, a
 * TCFrameLayout and a TCRoundBorder. bind resolves all five children by id in declaration order
 * and builds the binding only if every one is present. The first missing id stops the search and
 * is reported by name. All fields are final, so the bound views stay fixed for the binding's
 * lifetime.
 */
package com.fenrorex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fenrorex.R;
import com.fenrorex._8_tradecard.crop.TCFrameLayout;
import com.fenrorex._8_tradecard.view.TCRoundBorder;

public final class TradeCustomCardViewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView bg;

  @NonNull
  public final CardView cardView;

  @NonNull
  public final ImageView ivPb;

  @NonNull
  public final TCFrameLayout tcFrameLayout;

  @NonNull
  public final TCRoundBorder tcRoundBorder;

  /**
   * Private. bind passes views it has already null-checked, and the argument order follows the
   * field order.
   */
  private TradeCustomCardViewBinding(@NonNull RelativeLayout rootView, @NonNull ImageView bg,
      @NonNull CardView cardView, @NonNull ImageView ivPb, @NonNull TCFrameLayout tcFrameLayout,
      @NonNull TCRoundBorder tcRoundBorder) {
    this.rootView = rootView;
    this.bg = bg;
    this.cardView = cardView;
    this.ivPb = ivPb;
    this.tcFrameLayout = tcFrameLayout;
    this.tcRoundBorder = tcRoundBorder;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TradeCustomCardViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TradeCustomCardViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false keeps parent for layout params only. The explicit addView
    // then needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.trade_custom_card_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TradeCustomCardViewBinding bind(@NonNull View rootView) {
    // A missing child breaks out of the block; id then names the view that was not found.
    int id;
    missingId: {
      // Order matters for reporting. With bg and card_view found but iv_pb absent, the break
      // leaves id as R.id.iv_pb, so the message names iv_pb even if tc_frame_layout and
      // tc_round_border are missing too.
      id = R.id.bg;
      ImageView bg = ViewBindings.findChildViewById(rootView, id);
      if (bg == null) {
        break missingId;
      }

      id = R.id.card_view;
      CardView cardView = ViewBindings.findChildViewById(rootView, id);
      if (cardView == null) {
        break missingId;
      }

      id = R.id.iv_pb;
      ImageView ivPb = ViewBindings.findChildViewById(rootView, id);
      if (ivPb == null) {
        break missingId;
      }

      id = R.id.tc_frame_layout;
      // findChildViewById searches the root's descendants, not the root, so each of these ids must
      // sit below it.
      TCFrameLayout tcFrameLayout = ViewBindings.findChildViewById(rootView, id);
      if (tcFrameLayout == null) {
        break missingId;
      }

      id = R.id.tc_round_border;
      // The result is cast to TCRoundBorder on assignment. A view with this id but another class
      // throws ClassCastException, not the missing-view exception.
      TCRoundBorder tcRoundBorder = ViewBindings.findChildViewById(rootView, id);
      if (tcRoundBorder == null) {
        break missingId;
      }

      // The root must be a RelativeLayout. Any other type throws ClassCastException only after all
      // five lookups have succeeded.
      return new TradeCustomCardViewBinding((RelativeLayout) rootView, bg, cardView, ivPb,
          tcFrameLayout, tcRoundBorder);
    }
    // id holds whichever lookup failed last, and it is turned into its resource name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
