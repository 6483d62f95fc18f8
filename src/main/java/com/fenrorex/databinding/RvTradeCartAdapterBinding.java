/*
 * Wraps one inflated rv_trade_cart_adapter view tree in an object whose final fields point
 * straight at its named child views, so callers look each view up once instead of on every use.
 * Callers either call inflate, which builds the tree and passes it to bind, or call bind on a tree
 * they already hold. bind finds every required child by id and only then calls the private
 * constructor, so a binding either exists with all references set or is never created. The root of
 * the tree must be a RelativeLayout, and getRoot hands it back with that type.
 */
package com.fenrorex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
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
import com.fenrorex.view.CheckableImageView;
import com.fenrorex.view.EditTextDisPatchKeyEvent;

/**
 * Instances come only from bind, reached through inflate or directly, and keep pointing at the
 * same views for their whole life because no field is ever reassigned.
 */
public final class RvTradeCartAdapterBinding implements ViewBinding {
  /**
   * Top view of the bound tree; it is private and reached through getRoot, unlike the child views,
   * which are public fields.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout btnDelete;

  @NonNull
  public final Button btnMinus;

  @NonNull
  public final Button btnPlus;

  @NonNull
  public final CheckableImageView caIv;

  @NonNull
  public final CardView cardView;

  @NonNull
  public final LinearLayout centerContent;

  @NonNull
  public final CardView cvBasket;

  @NonNull
  public final CardView cvKeep;

  @NonNull
  public final EditTextDisPatchKeyEvent etCount;

  @NonNull
  public final ImageView ivBasket;

  @NonNull
  public final ImageView ivDelete;

  @NonNull
  public final ImageView ivKeep;

  @NonNull
  public final RelativeLayout layoutHeader;

  @NonNull
  public final LinearLayout layoutParent;

  @NonNull
  public final LinearLayout llExistEmptyPicture;

  @NonNull
  public final RelativeLayout llTvLastSaveTime;

  @NonNull
  public final TextView textKeepSet;

  @NonNull
  public final TextView textKeepTitle;

  @NonNull
  public final TextView textName;

  @NonNull
  public final TextView textPrice;

  @NonNull
  public final TextView tvAlert;

  @NonNull
  public final TextView tvLastSave;

  @NonNull
  public final RelativeLayout viewBasketContent;

  @NonNull
  public final LinearLayout viewBasketRight;

  @NonNull
  public final RelativeLayout viewKeepContent;

  @NonNull
  public final RelativeLayout viewKeepRight;

  @NonNull
  public final RelativeLayout viewPrice;

  private RvTradeCartAdapterBinding(@NonNull RelativeLayout rootView, @NonNull LinearLayout btnDelete,
      @NonNull Button btnMinus, @NonNull Button btnPlus, @NonNull CheckableImageView caIv,
      @NonNull CardView cardView, @NonNull LinearLayout centerContent, @NonNull CardView cvBasket,
      @NonNull CardView cvKeep, @NonNull EditTextDisPatchKeyEvent etCount,
      @NonNull ImageView ivBasket, @NonNull ImageView ivDelete, @NonNull ImageView ivKeep,
      @NonNull RelativeLayout layoutHeader, @NonNull LinearLayout layoutParent,
      @NonNull LinearLayout llExistEmptyPicture, @NonNull RelativeLayout llTvLastSaveTime,
      @NonNull TextView textKeepSet, @NonNull TextView textKeepTitle, @NonNull TextView textName,
      @NonNull TextView textPrice, @NonNull TextView tvAlert, @NonNull TextView tvLastSave,
      @NonNull RelativeLayout viewBasketContent, @NonNull LinearLayout viewBasketRight,
      @NonNull RelativeLayout viewKeepContent, @NonNull RelativeLayout viewKeepRight,
      @NonNull RelativeLayout viewPrice) {
    this.rootView = rootView;
    this.btnDelete = btnDelete;
    this.btnMinus = btnMinus;
    this.btnPlus = btnPlus;
    this.caIv = caIv;
    this.cardView = cardView;
    this.centerContent = centerContent;
    this.cvBasket = cvBasket;
    this.cvKeep = cvKeep;
    this.etCount = etCount;
    this.ivBasket = ivBasket;
    this.ivDelete = ivDelete;
    this.ivKeep = ivKeep;
    this.layoutHeader = layoutHeader;
    this.layoutParent = layoutParent;
    this.llExistEmptyPicture = llExistEmptyPicture;
    this.llTvLastSaveTime = llTvLastSaveTime;
    this.textKeepSet = textKeepSet;
    this.textKeepTitle = textKeepTitle;
    this.textName = textName;
    this.textPrice = textPrice;
    this.tvAlert = tvAlert;
    this.tvLastSave = tvLastSave;
    this.viewBasketContent = viewBasketContent;
    this.viewBasketRight = viewBasketRight;
    this.viewKeepContent = viewKeepContent;
    this.viewKeepRight = viewKeepRight;
    this.viewPrice = viewPrice;
  }

  /**
   * Narrows the View return type of ViewBinding to RelativeLayout, matching the cast done in bind,
   * so callers can use layout methods without casting.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent and without attaching, so the root's own layout parameters from the
   * layout file are not resolved against any parent; only the three-argument form can give them
   * one.
   */
  @NonNull
  public static RvTradeCartAdapterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RvTradeCartAdapterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so inflate returns the layout's own root rather than
    // parent; parent, when given, only supplies the layout parameters.
    View root = inflater.inflate(R.layout.rv_trade_cart_adapter, parent, false);
    // When attachToParent is true, parent must be non-null. The view is added before bind runs, so
    // if bind then throws, the tree stays attached to parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Also works on a tree inflated elsewhere from this layout; when a required view is absent it
   * throws a NullPointerException instead of returning null.
   */
  @NonNull
  public static RvTradeCartAdapterBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view, keeping its id for the error.
    int id;
    missingId: {
      // Lookups run in alphabetical id order, and that order decides which id the error names: if
      // btnPlus and etCount are both absent, btnDelete and btnMinus are found, the block exits at
      // btnPlus, and etCount is never checked.
      id = R.id.btnDelete;
      // findChildViewById returns null when no view in the tree carries the id, which is what
      // triggers the break.
      LinearLayout btnDelete = ViewBindings.findChildViewById(rootView, id);
      if (btnDelete == null) {
        break missingId;
      }

      id = R.id.btnMinus;
      Button btnMinus = ViewBindings.findChildViewById(rootView, id);
      if (btnMinus == null) {
        break missingId;
      }

      id = R.id.btnPlus;
      Button btnPlus = ViewBindings.findChildViewById(rootView, id);
      if (btnPlus == null) {
        break missingId;
      }

      id = R.id.caIv;
      CheckableImageView caIv = ViewBindings.findChildViewById(rootView, id);
      if (caIv == null) {
        break missingId;
      }

      id = R.id.cardView;
      CardView cardView = ViewBindings.findChildViewById(rootView, id);
      if (cardView == null) {
        break missingId;
      }

      id = R.id.centerContent;
      LinearLayout centerContent = ViewBindings.findChildViewById(rootView, id);
      if (centerContent == null) {
        break missingId;
      }

      id = R.id.cvBasket;
      CardView cvBasket = ViewBindings.findChildViewById(rootView, id);
      if (cvBasket == null) {
        break missingId;
      }

      id = R.id.cvKeep;
      CardView cvKeep = ViewBindings.findChildViewById(rootView, id);
      if (cvKeep == null) {
        break missingId;
      }

      id = R.id.etCount;
      EditTextDisPatchKeyEvent etCount = ViewBindings.findChildViewById(rootView, id);
      if (etCount == null) {
        break missingId;
      }

      id = R.id.ivBasket;
      ImageView ivBasket = ViewBindings.findChildViewById(rootView, id);
      if (ivBasket == null) {
        break missingId;
      }

      id = R.id.ivDelete;
      ImageView ivDelete = ViewBindings.findChildViewById(rootView, id);
      if (ivDelete == null) {
        break missingId;
      }

      id = R.id.ivKeep;
      ImageView ivKeep = ViewBindings.findChildViewById(rootView, id);
      if (ivKeep == null) {
        break missingId;
      }

      id = R.id.layoutHeader;
      RelativeLayout layoutHeader = ViewBindings.findChildViewById(rootView, id);
      if (layoutHeader == null) {
        break missingId;
      }

      id = R.id.layoutParent;
      LinearLayout layoutParent = ViewBindings.findChildViewById(rootView, id);
      if (layoutParent == null) {
        break missingId;
      }

      id = R.id.llExistEmptyPicture;
      LinearLayout llExistEmptyPicture = ViewBindings.findChildViewById(rootView, id);
      if (llExistEmptyPicture == null) {
        break missingId;
      }

      id = R.id.llTvLastSaveTime;
      RelativeLayout llTvLastSaveTime = ViewBindings.findChildViewById(rootView, id);
      if (llTvLastSaveTime == null) {
        break missingId;
      }

      id = R.id.textKeepSet;
      TextView textKeepSet = ViewBindings.findChildViewById(rootView, id);
      if (textKeepSet == null) {
        break missingId;
      }

      id = R.id.textKeepTitle;
      TextView textKeepTitle = ViewBindings.findChildViewById(rootView, id);
      if (textKeepTitle == null) {
        break missingId;
      }

      id = R.id.textName;
      TextView textName = ViewBindings.findChildViewById(rootView, id);
      if (textName == null) {
        break missingId;
      }

      id = R.id.textPrice;
      TextView textPrice = ViewBindings.findChildViewById(rootView, id);
      if (textPrice == null) {
        break missingId;
      }

      id = R.id.tvAlert;
      TextView tvAlert = ViewBindings.findChildViewById(rootView, id);
      if (tvAlert == null) {
        break missingId;
      }

      id = R.id.tvLastSave;
      TextView tvLastSave = ViewBindings.findChildViewById(rootView, id);
      if (tvLastSave == null) {
        break missingId;
      }

      id = R.id.viewBasketContent;
      RelativeLayout viewBasketContent = ViewBindings.findChildViewById(rootView, id);
      if (viewBasketContent == null) {
        break missingId;
      }

      id = R.id.viewBasketRight;
      LinearLayout viewBasketRight = ViewBindings.findChildViewById(rootView, id);
      if (viewBasketRight == null) {
        break missingId;
      }

      id = R.id.viewKeepContent;
      RelativeLayout viewKeepContent = ViewBindings.findChildViewById(rootView, id);
      if (viewKeepContent == null) {
        break missingId;
      }

      id = R.id.viewKeepRight;
      RelativeLayout viewKeepRight = ViewBindings.findChildViewById(rootView, id);
      if (viewKeepRight == null) {
        break missingId;
      }

      id = R.id.viewPrice;
      RelativeLayout viewPrice = ViewBindings.findChildViewById(rootView, id);
      if (viewPrice == null) {
        break missingId;
      }

      // Reached only when all lookups succeeded. The cast throws a ClassCastException if the
      // tree's root is not a RelativeLayout, even though every child was found.
      return new RvTradeCartAdapterBinding((RelativeLayout) rootView, btnDelete, btnMinus, btnPlus,
          caIv, cardView, centerContent, cvBasket, cvKeep, etCount, ivBasket, ivDelete, ivKeep,
          layoutHeader, layoutParent, llExistEmptyPicture, llTvLastSaveTime, textKeepSet,
          textKeepTitle, textName, textPrice, tvAlert, tvLastSave, viewBasketContent,
          viewBasketRight, viewKeepContent, viewKeepRight, viewPrice);
    }
    // Runs only after a break, when id still holds the last id tried, which is the missing one.
    // getResourceName turns that number into a package:type/entry name, so for the case above the
    // message ends in id/btnPlus rather than showing a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    // The exception names only the first missing id; once that view is added to the layout, the
    // next call may stop at a later missing one.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
