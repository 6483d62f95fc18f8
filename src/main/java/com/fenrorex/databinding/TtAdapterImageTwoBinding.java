/*
 * Binds a RelativeLayout root holding copy and delete buttons, a CardView, front and back
 * TCCardView children, two text views and three LinearLayout containers. bind looks up ten
 * children by id in a fixed order and casts the root for the parent field between the cv and
 * tcCardBack lookups. It returns a binding only when every child is found. inflate routes through
 * bind, so freshly inflated views get the same checks.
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
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fenrorex.R;
import com.fenrorex._8_tradecard.view.TCCardView;
import com.fenrorex.view.CheckableImageView;

public final class TtAdapterImageTwoBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Typed as CheckableImageView. The view with id btnCopy must be that class or a subclass, or
   * bind throws ClassCastException.
   */
  @NonNull
  public final CheckableImageView btnCopy;

  @NonNull
  public final ImageView btnDelete;

  @NonNull
  public final CardView cv;

  /**
   * The same object as rootView and getRoot, not a separate child.
   */
  @NonNull
  public final RelativeLayout parent;

  /**
   * tcCardBack and tcCardFront share a type and are told apart only by their ids.
   */
  @NonNull
  public final TCCardView tcCardBack;

  @NonNull
  public final TCCardView tcCardFront;

  @NonNull
  public final TextView tvBundle1;

  @NonNull
  public final TextView tvBundle2;

  @NonNull
  public final LinearLayout viewBottom;

  @NonNull
  public final LinearLayout viewTop;

  @NonNull
  public final LinearLayout viewTv;

  /**
   * Private. Several arguments share a type, so a swapped argument in bind's final call would
   * still compile. The call must keep this parameter order.
   */
  private TtAdapterImageTwoBinding(@NonNull RelativeLayout rootView,
      @NonNull CheckableImageView btnCopy, @NonNull ImageView btnDelete, @NonNull CardView cv,
      @NonNull RelativeLayout parent, @NonNull TCCardView tcCardBack,
      @NonNull TCCardView tcCardFront, @NonNull TextView tvBundle1, @NonNull TextView tvBundle2,
      @NonNull LinearLayout viewBottom, @NonNull LinearLayout viewTop,
      @NonNull LinearLayout viewTv) {
    this.rootView = rootView;
    this.btnCopy = btnCopy;
    this.btnDelete = btnDelete;
    this.cv = cv;
    this.parent = parent;
    this.tcCardBack = tcCardBack;
    this.tcCardFront = tcCardFront;
    this.tvBundle1 = tvBundle1;
    this.tvBundle2 = tvBundle2;
    this.viewBottom = viewBottom;
    this.viewTop = viewTop;
    this.viewTv = viewTv;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TtAdapterImageTwoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TtAdapterImageTwoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent serves for layout params only. Attaching is done by the explicit addView, which needs
    // a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.tt_adapter_image_two, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TtAdapterImageTwoBinding bind(@NonNull View rootView) {
    // A missing child breaks out of the block; id then names the view that was not found.
    int id;
    missingId: {
      // First of ten lookups. If btnCopy, btnDelete and cv are found but tcCardBack is missing,
      // the root cast for parent has already run and id holds R.id.tcCardBack when the break
      // fires.
      id = R.id.btnCopy;
      CheckableImageView btnCopy = ViewBindings.findChildViewById(rootView, id);
      if (btnCopy == null) {
        break missingId;
      }

      id = R.id.btnDelete;
      ImageView btnDelete = ViewBindings.findChildViewById(rootView, id);
      if (btnDelete == null) {
        break missingId;
      }

      id = R.id.cv;
      CardView cv = ViewBindings.findChildViewById(rootView, id);
      if (cv == null) {
        break missingId;
      }

      // Placed between lookups. A root that is not a RelativeLayout throws ClassCastException only
      // after btnCopy, btnDelete and cv have been found.
      RelativeLayout parent = (RelativeLayout) rootView;

      id = R.id.tcCardBack;
      TCCardView tcCardBack = ViewBindings.findChildViewById(rootView, id);
      if (tcCardBack == null) {
        break missingId;
      }

      id = R.id.tcCardFront;
      TCCardView tcCardFront = ViewBindings.findChildViewById(rootView, id);
      if (tcCardFront == null) {
        break missingId;
      }

      id = R.id.tvBundle1;
      // tvBundle1 and tvBundle2 are both TextViews. Only the id decides which field each one
      // fills.
      TextView tvBundle1 = ViewBindings.findChildViewById(rootView, id);
      if (tvBundle1 == null) {
        break missingId;
      }

      id = R.id.tvBundle2;
      TextView tvBundle2 = ViewBindings.findChildViewById(rootView, id);
      if (tvBundle2 == null) {
        break missingId;
      }

      id = R.id.viewBottom;
      // The three LinearLayout lookups follow the same pattern. The first missing one leaves its
      // id in id for the message.
      LinearLayout viewBottom = ViewBindings.findChildViewById(rootView, id);
      if (viewBottom == null) {
        break missingId;
      }

      id = R.id.viewTop;
      LinearLayout viewTop = ViewBindings.findChildViewById(rootView, id);
      if (viewTop == null) {
        break missingId;
      }

      id = R.id.viewTv;
      LinearLayout viewTv = ViewBindings.findChildViewById(rootView, id);
      if (viewTv == null) {
        break missingId;
      }

      // Argument order must match the constructor's parameters: the two TCCardViews, the two
      // TextViews and the three LinearLayouts could each be swapped unnoticed.
      return new TtAdapterImageTwoBinding((RelativeLayout) rootView, btnCopy, btnDelete, cv, parent,
          tcCardBack, tcCardFront, tvBundle1, tvBundle2, viewBottom, viewTop, viewTv);
    }
    // Only reached through a break. The resource name of the last id tried becomes part of the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
