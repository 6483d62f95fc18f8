/*
 * Binds the storage_basket_adapter layout, a RelativeLayout root whose eighteen required
 * descendants, typed as CardView, ImageView, TextView or RelativeLayout, are exposed as public
 * final fields. Inflation goes through the two inflate overloads into bind, and bind can also be
 * given an existing root. bind looks up every id in a fixed order, stops at the first one absent,
 * and throws an exception naming it. Only when all eighteen are present does the private
 * constructor run and store the references.
 */
package com.fenrorex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fenrorex.R;

public final class StorageBasketAdapterBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Declared as RelativeLayout, so the element with id btn_delete must be a RelativeLayout or a
   * subclass for bind to succeed.
   */
  @NonNull
  public final RelativeLayout btnDelete;

  /**
   * card_view, cv and cv_parent are distinct ids, each looked up on its own, and all three must
   * resolve to CardView instances.
   */
  @NonNull
  public final CardView cardView;

  @NonNull
  public final CardView cv;

  @NonNull
  public final CardView cvParent;

  @NonNull
  public final ImageView imgPreview;

  @NonNull
  public final ImageView ivDelete;

  @NonNull
  public final RelativeLayout layoutHeader;

  @NonNull
  public final RelativeLayout layoutParent;

  @NonNull
  public final RelativeLayout llCenter;

  @NonNull
  public final RelativeLayout llCenterRight;

  @NonNull
  public final TextView textProduct;

  @NonNull
  public final TextView tvKeepPageCnt;

  @NonNull
  public final TextView tvKeepPageRenewal;

  @NonNull
  public final TextView tvLastSave;

  @NonNull
  public final RelativeLayout viewLastSaveTime;

  @NonNull
  public final RelativeLayout viewLayoutCnt;

  @NonNull
  public final RelativeLayout viewLayoutDay;

  @NonNull
  public final RelativeLayout viewProduct;

  /**
   * Parameters follow the field order; the constructor only stores them and does no checks of its
   * own, relying on bind having found each one.
   */
  private StorageBasketAdapterBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout btnDelete, @NonNull CardView cardView, @NonNull CardView cv,
      @NonNull CardView cvParent, @NonNull ImageView imgPreview, @NonNull ImageView ivDelete,
      @NonNull RelativeLayout layoutHeader, @NonNull RelativeLayout layoutParent,
      @NonNull RelativeLayout llCenter, @NonNull RelativeLayout llCenterRight,
      @NonNull TextView textProduct, @NonNull TextView tvKeepPageCnt,
      @NonNull TextView tvKeepPageRenewal, @NonNull TextView tvLastSave,
      @NonNull RelativeLayout viewLastSaveTime, @NonNull RelativeLayout viewLayoutCnt,
      @NonNull RelativeLayout viewLayoutDay, @NonNull RelativeLayout viewProduct) {
    this.rootView = rootView;
    this.btnDelete = btnDelete;
    this.cardView = cardView;
    this.cv = cv;
    this.cvParent = cvParent;
    this.imgPreview = imgPreview;
    this.ivDelete = ivDelete;
    this.layoutHeader = layoutHeader;
    this.layoutParent = layoutParent;
    this.llCenter = llCenter;
    this.llCenterRight = llCenterRight;
    this.textProduct = textProduct;
    this.tvKeepPageCnt = tvKeepPageCnt;
    this.tvKeepPageRenewal = tvKeepPageRenewal;
    this.tvLastSave = tvLastSave;
    this.viewLastSaveTime = viewLastSaveTime;
    this.viewLayoutCnt = viewLayoutCnt;
    this.viewLayoutDay = viewLayoutDay;
    this.viewProduct = viewProduct;
  }

  @NonNull
  @Override
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static StorageBasketAdapterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StorageBasketAdapterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach, so the returned view is the layout root; when
    // attachToParent is true, parent must be non-null for addView.
    View root = inflater.inflate(R.layout.storage_basket_adapter, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StorageBasketAdapterBinding bind(@NonNull View rootView) {
    // Looks up each required child; a missing one is reported by its resource name.
    int id;
    missingId: {
      // First lookup: if the layout lacks btn_delete, id already equals R.id.btn_delete when the
      // break runs, and the message names it.
      id = R.id.btn_delete;
      RelativeLayout btnDelete = ViewBindings.findChildViewById(rootView, id);
      if (btnDelete == null) {
        break missingId;
      }

      id = R.id.card_view;
      CardView cardView = ViewBindings.findChildViewById(rootView, id);
      if (cardView == null) {
        break missingId;
      }

      id = R.id.cv;
      CardView cv = ViewBindings.findChildViewById(rootView, id);
      if (cv == null) {
        break missingId;
      }

      id = R.id.cv_parent;
      CardView cvParent = ViewBindings.findChildViewById(rootView, id);
      if (cvParent == null) {
        break missingId;
      }

      // Example: if the first four lookups succeed but img_preview is missing, the break leaves
      // with id set to R.id.img_preview and the remaining thirteen lookups are skipped.
      id = R.id.img_preview;
      ImageView imgPreview = ViewBindings.findChildViewById(rootView, id);
      if (imgPreview == null) {
        break missingId;
      }

      id = R.id.iv_delete;
      ImageView ivDelete = ViewBindings.findChildViewById(rootView, id);
      if (ivDelete == null) {
        break missingId;
      }

      id = R.id.layout_header;
      RelativeLayout layoutHeader = ViewBindings.findChildViewById(rootView, id);
      if (layoutHeader == null) {
        break missingId;
      }

      // findChildViewById searches below the root, so a match for layout_parent must be a
      // descendant, not the root view itself.
      id = R.id.layout_parent;
      RelativeLayout layoutParent = ViewBindings.findChildViewById(rootView, id);
      if (layoutParent == null) {
        break missingId;
      }

      id = R.id.ll_center;
      RelativeLayout llCenter = ViewBindings.findChildViewById(rootView, id);
      if (llCenter == null) {
        break missingId;
      }

      id = R.id.ll_center_right;
      RelativeLayout llCenterRight = ViewBindings.findChildViewById(rootView, id);
      if (llCenterRight == null) {
        break missingId;
      }

      // From here the lookups switch to TextViews and then RelativeLayouts; a view of the wrong
      // class throws ClassCastException rather than the missing-view exception.
      id = R.id.text_product;
      TextView textProduct = ViewBindings.findChildViewById(rootView, id);
      if (textProduct == null) {
        break missingId;
      }

      id = R.id.tv_keep_page_cnt;
      TextView tvKeepPageCnt = ViewBindings.findChildViewById(rootView, id);
      if (tvKeepPageCnt == null) {
        break missingId;
      }

      id = R.id.tv_keep_page_renewal;
      TextView tvKeepPageRenewal = ViewBindings.findChildViewById(rootView, id);
      if (tvKeepPageRenewal == null) {
        break missingId;
      }

      id = R.id.tv_last_save;
      TextView tvLastSave = ViewBindings.findChildViewById(rootView, id);
      if (tvLastSave == null) {
        break missingId;
      }

      id = R.id.view_last_save_time;
      RelativeLayout viewLastSaveTime = ViewBindings.findChildViewById(rootView, id);
      if (viewLastSaveTime == null) {
        break missingId;
      }

      id = R.id.view_layout_cnt;
      RelativeLayout viewLayoutCnt = ViewBindings.findChildViewById(rootView, id);
      if (viewLayoutCnt == null) {
        break missingId;
      }

      id = R.id.view_layout_day;
      RelativeLayout viewLayoutDay = ViewBindings.findChildViewById(rootView, id);
      if (viewLayoutDay == null) {
        break missingId;
      }

      // Last lookup; getting past it is the only way to reach the constructor call below.
      id = R.id.view_product;
      RelativeLayout viewProduct = ViewBindings.findChildViewById(rootView, id);
      if (viewProduct == null) {
        break missingId;
      }

      // The root is cast to RelativeLayout only here, so a different root type fails after all
      // eighteen lookups have succeeded.
      return new StorageBasketAdapterBinding((RelativeLayout) rootView, btnDelete, cardView, cv,
          cvParent, imgPreview, ivDelete, layoutHeader, layoutParent, llCenter, llCenterRight,
          textProduct, tvKeepPageCnt, tvKeepPageRenewal, tvLastSave, viewLastSaveTime, viewLayoutCnt,
          viewLayoutDay, viewProduct);
    }
    // getResourceName returns the package:type/entry form of id, for example ending in
    // id/view_product when that is the first id not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
