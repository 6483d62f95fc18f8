/*
 * Binds the dialog_simple_style_cart layout, whose root is a LinearLayout, to ten child views
 * found by id. The two inflate methods create the tree and pass it to bind; callers holding an
 * inflated root can call bind directly. bind checks the children in a fixed order and builds an
 * instance only when all of them exist, otherwise throwing with the name of the first one missing.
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

/**
 * Every public field refers to a view found under the root, so callers may use them without null
 * checks once they have an instance.
 */
public final class DialogSimpleStyleCartBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView btnCalendar;

  @NonNull
  public final RelativeLayout btnClose;

  @NonNull
  public final TextView btnFine;

  @NonNull
  public final TextView btnPhoto;

  @NonNull
  public final TextView btnTradeCard;

  @NonNull
  public final CardView cv;

  @NonNull
  public final ImageView ivClose;

  /**
   * A child RelativeLayout found by R.id.parent, unrelated to the ViewGroup argument of inflate.
   */
  @NonNull
  public final RelativeLayout parent;

  @NonNull
  public final TextView tvBody;

  @NonNull
  public final LinearLayout viewBottom;

  /**
   * Stores the given references unchanged; bind is the only caller and has already rejected nulls.
   */
  private DialogSimpleStyleCartBinding(@NonNull LinearLayout rootView,
      @NonNull TextView btnCalendar, @NonNull RelativeLayout btnClose, @NonNull TextView btnFine,
      @NonNull TextView btnPhoto, @NonNull TextView btnTradeCard, @NonNull CardView cv,
      @NonNull ImageView ivClose, @NonNull RelativeLayout parent, @NonNull TextView tvBody,
      @NonNull LinearLayout viewBottom) {
    this.rootView = rootView;
    this.btnCalendar = btnCalendar;
    this.btnClose = btnClose;
    this.btnFine = btnFine;
    this.btnPhoto = btnPhoto;
    this.btnTradeCard = btnTradeCard;
    this.cv = cv;
    this.ivClose = ivClose;
    this.parent = parent;
    this.tvBody = tvBody;
    this.viewBottom = viewBottom;
  }

  /**
   * Returns the LinearLayout that bind received, narrowed from View for callers.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogSimpleStyleCartBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflation never attaches on its own; the view is added to parent only when attachToParent is
   * true, and that requires a non-null parent or addView throws NullPointerException.
   */
  @NonNull
  public static DialogSimpleStyleCartBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_simple_style_cart, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The views are searched for under rootView, so rootView must be the layout root, or a
   * LinearLayout with equivalent children, or the method throws.
   */
  @NonNull
  public static DialogSimpleStyleCartBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so the first missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.btnCalendar;
      TextView btnCalendar = ViewBindings.findChildViewById(rootView, id);
      if (btnCalendar == null) {
        break missingId;
      }

      id = R.id.btnClose;
      RelativeLayout btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.btnFine;
      TextView btnFine = ViewBindings.findChildViewById(rootView, id);
      if (btnFine == null) {
        break missingId;
      }

      id = R.id.btnPhoto;
      TextView btnPhoto = ViewBindings.findChildViewById(rootView, id);
      if (btnPhoto == null) {
        break missingId;
      }

      id = R.id.btnTradeCard;
      TextView btnTradeCard = ViewBindings.findChildViewById(rootView, id);
      if (btnTradeCard == null) {
        break missingId;
      }

      id = R.id.cv;
      CardView cv = ViewBindings.findChildViewById(rootView, id);
      if (cv == null) {
        break missingId;
      }

      id = R.id.ivClose;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.parent;
      // This local parent shadows nothing here, but it is a child view, not the inflate argument
      // of the same name.
      RelativeLayout parent = ViewBindings.findChildViewById(rootView, id);
      if (parent == null) {
        break missingId;
      }

      id = R.id.tvBody;
      TextView tvBody = ViewBindings.findChildViewById(rootView, id);
      if (tvBody == null) {
        break missingId;
      }

      id = R.id.viewBottom;
      LinearLayout viewBottom = ViewBindings.findChildViewById(rootView, id);
      if (viewBottom == null) {
        break missingId;
      }

      // The cast fails with ClassCastException for a root that is not a LinearLayout, even after
      // every child was found.
      return new DialogSimpleStyleCartBinding((LinearLayout) rootView, btnCalendar, btnClose,
          btnFine, btnPhoto, btnTradeCard, cv, ivClose, parent, tvBody, viewBottom);
    }
    // id is the failed lookup. For example, if cv is absent, the five earlier ids passed and
    // R.id.cv is named in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
