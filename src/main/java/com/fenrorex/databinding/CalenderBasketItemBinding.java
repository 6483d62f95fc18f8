/*
 * Binds the calender_basket_item layout, whose RelativeLayout root holds twenty-one required child
 * views: two Buttons, a CheckableImageView, an EditTextDisPatchKeyEvent, five ImageViews, four
 * TextViews and eight RelativeLayouts. inflate creates the root without attaching it, optionally
 * adds it to the parent, and hands it to bind. bind looks up all twenty-one children in the order
 * the fields are declared and only then calls the private constructor. If any child is absent,
 * bind throws a NullPointerException naming the first missing id, so callers get either every
 * field set or no binding.
 */
package com.fenrorex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fenrorex.R;
import com.fenrorex.view.CheckableImageView;
import com.fenrorex.view.EditTextDisPatchKeyEvent;

/**
 * Holds final references only; it adds no listeners and changes no view, so what the views do is
 * set by whoever uses the fields.
 */
public final class CalenderBasketItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button btnMinus;

  @NonNull
  public final Button btnPlus;

  @NonNull
  public final CheckableImageView caCalenderBasketItemCheck;

  @NonNull
  public final EditTextDisPatchKeyEvent etCount;

  @NonNull
  public final ImageView ivBtnCopy;

  @NonNull
  public final ImageView ivBtnDelete;

  @NonNull
  public final ImageView ivBtnTrim;

  @NonNull
  public final ImageView ivCalendarBasketImg;

  @NonNull
  public final ImageView ivTopBorder;

  @NonNull
  public final TextView tvCalendarBasketItemNoLayout;

  @NonNull
  public final TextView tvCalenderPrice;

  @NonNull
  public final TextView tvPeriod;

  @NonNull
  public final TextView tvPeriodOfItem;

  @NonNull
  public final RelativeLayout viewCalendarBasketImg;

  @NonNull
  public final RelativeLayout viewCount;

  @NonNull
  public final RelativeLayout viewEdit;

  @NonNull
  public final RelativeLayout viewMiddleImgEdit;

  @NonNull
  public final RelativeLayout viewPeriod;

  @NonNull
  public final RelativeLayout viewPrice;

  @NonNull
  public final RelativeLayout viewTop;

  @NonNull
  public final RelativeLayout viewTvCalendarNoLayout;

  private CalenderBasketItemBinding(@NonNull RelativeLayout rootView, @NonNull Button btnMinus,
      @NonNull Button btnPlus, @NonNull CheckableImageView caCalenderBasketItemCheck,
      @NonNull EditTextDisPatchKeyEvent etCount, @NonNull ImageView ivBtnCopy,
      @NonNull ImageView ivBtnDelete, @NonNull ImageView ivBtnTrim,
      @NonNull ImageView ivCalendarBasketImg, @NonNull ImageView ivTopBorder,
      @NonNull TextView tvCalendarBasketItemNoLayout, @NonNull TextView tvCalenderPrice,
      @NonNull TextView tvPeriod, @NonNull TextView tvPeriodOfItem,
      @NonNull RelativeLayout viewCalendarBasketImg, @NonNull RelativeLayout viewCount,
      @NonNull RelativeLayout viewEdit, @NonNull RelativeLayout viewMiddleImgEdit,
      @NonNull RelativeLayout viewPeriod, @NonNull RelativeLayout viewPrice,
      @NonNull RelativeLayout viewTop, @NonNull RelativeLayout viewTvCalendarNoLayout) {
    this.rootView = rootView;
    this.btnMinus = btnMinus;
    this.btnPlus = btnPlus;
    this.caCalenderBasketItemCheck = caCalenderBasketItemCheck;
    this.etCount = etCount;
    this.ivBtnCopy = ivBtnCopy;
    this.ivBtnDelete = ivBtnDelete;
    this.ivBtnTrim = ivBtnTrim;
    this.ivCalendarBasketImg = ivCalendarBasketImg;
    this.ivTopBorder = ivTopBorder;
    this.tvCalendarBasketItemNoLayout = tvCalendarBasketItemNoLayout;
    this.tvCalenderPrice = tvCalenderPrice;
    this.tvPeriod = tvPeriod;
    this.tvPeriodOfItem = tvPeriodOfItem;
    this.viewCalendarBasketImg = viewCalendarBasketImg;
    this.viewCount = viewCount;
    this.viewEdit = viewEdit;
    this.viewMiddleImgEdit = viewMiddleImgEdit;
    this.viewPeriod = viewPeriod;
    this.viewPrice = viewPrice;
    this.viewTop = viewTop;
    this.viewTvCalendarNoLayout = viewTvCalendarNoLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    // Returns the root itself; viewTop and the other RelativeLayout fields are children found
    // under it, never the root.
    return rootView;
  }

  @NonNull
  public static CalenderBasketItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflating with no parent: the root gets no parent layout params and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CalenderBasketItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false makes inflate return the layout root, which bind needs, while a given
    // parent still supplies layout params.
    View root = inflater.inflate(R.layout.calender_basket_item, parent, false);
    if (attachToParent) {
      // Adding here rather than through attachToRoot keeps root pointing at the layout itself; a
      // null parent at this point throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CalenderBasketItemBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one breaks out with its id.
    int id;
    // Example: if btn_plus and view_top were both absent, the lookups stop at btn_plus, second in
    // order, and the message names only btn_plus; view_top is never searched.
    missingId: {
      id = R.id.btn_minus;
      // findChildViewById searches below the root, not the root itself, so an id placed on the
      // root element would not satisfy any of these lookups.
      Button btnMinus = ViewBindings.findChildViewById(rootView, id);
      if (btnMinus == null) {
        break missingId;
      }

      id = R.id.btn_plus;
      Button btnPlus = ViewBindings.findChildViewById(rootView, id);
      if (btnPlus == null) {
        break missingId;
      }

      id = R.id.ca_calender_basket_item_check;
      // The assignment fixes the generic return type, so a view with this id but of another class
      // throws ClassCastException here rather than yielding null.
      CheckableImageView caCalenderBasketItemCheck = ViewBindings.findChildViewById(rootView, id);
      if (caCalenderBasketItemCheck == null) {
        break missingId;
      }

      id = R.id.et_count;
      // Same typed lookup: the et_count view must be an EditTextDisPatchKeyEvent or a subclass of
      // it.
      EditTextDisPatchKeyEvent etCount = ViewBindings.findChildViewById(rootView, id);
      if (etCount == null) {
        break missingId;
      }

      id = R.id.iv_btn_copy;
      ImageView ivBtnCopy = ViewBindings.findChildViewById(rootView, id);
      if (ivBtnCopy == null) {
        break missingId;
      }

      id = R.id.iv_btn_delete;
      ImageView ivBtnDelete = ViewBindings.findChildViewById(rootView, id);
      if (ivBtnDelete == null) {
        break missingId;
      }

      id = R.id.iv_btn_trim;
      ImageView ivBtnTrim = ViewBindings.findChildViewById(rootView, id);
      if (ivBtnTrim == null) {
        break missingId;
      }

      id = R.id.iv_calendar_basket_img;
      ImageView ivCalendarBasketImg = ViewBindings.findChildViewById(rootView, id);
      if (ivCalendarBasketImg == null) {
        break missingId;
      }

      // This id is spelled ivTopBorder in camel case, unlike the others, so the layout must keep
      // that exact name.
      id = R.id.ivTopBorder;
      ImageView ivTopBorder = ViewBindings.findChildViewById(rootView, id);
      if (ivTopBorder == null) {
        break missingId;
      }

      id = R.id.tv_calendar_basket_item_no_layout;
      TextView tvCalendarBasketItemNoLayout = ViewBindings.findChildViewById(rootView, id);
      if (tvCalendarBasketItemNoLayout == null) {
        break missingId;
      }

      id = R.id.tv_calender_price;
      TextView tvCalenderPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvCalenderPrice == null) {
        break missingId;
      }

      id = R.id.tv_period;
      TextView tvPeriod = ViewBindings.findChildViewById(rootView, id);
      if (tvPeriod == null) {
        break missingId;
      }

      id = R.id.tv_period_of_item;
      TextView tvPeriodOfItem = ViewBindings.findChildViewById(rootView, id);
      if (tvPeriodOfItem == null) {
        break missingId;
      }

      id = R.id.view_calendar_basket_img;
      RelativeLayout viewCalendarBasketImg = ViewBindings.findChildViewById(rootView, id);
      if (viewCalendarBasketImg == null) {
        break missingId;
      }

      id = R.id.view_count;
      RelativeLayout viewCount = ViewBindings.findChildViewById(rootView, id);
      if (viewCount == null) {
        break missingId;
      }

      id = R.id.view_edit;
      RelativeLayout viewEdit = ViewBindings.findChildViewById(rootView, id);
      if (viewEdit == null) {
        break missingId;
      }

      id = R.id.view_middle_img_edit;
      RelativeLayout viewMiddleImgEdit = ViewBindings.findChildViewById(rootView, id);
      if (viewMiddleImgEdit == null) {
        break missingId;
      }

      id = R.id.view_period;
      RelativeLayout viewPeriod = ViewBindings.findChildViewById(rootView, id);
      if (viewPeriod == null) {
        break missingId;
      }

      id = R.id.view_price;
      RelativeLayout viewPrice = ViewBindings.findChildViewById(rootView, id);
      if (viewPrice == null) {
        break missingId;
      }

      id = R.id.view_top;
      RelativeLayout viewTop = ViewBindings.findChildViewById(rootView, id);
      if (viewTop == null) {
        break missingId;
      }

      id = R.id.view_tv_calendar_no_layout;
      RelativeLayout viewTvCalendarNoLayout = ViewBindings.findChildViewById(rootView, id);
      if (viewTvCalendarNoLayout == null) {
        break missingId;
      }

      // The root must be a RelativeLayout for this cast to succeed; arguments follow the
      // constructor's parameter order, and swapping two of one type, such as two RelativeLayouts,
      // would compile but bind the wrong views.
      return new CalenderBasketItemBinding((RelativeLayout) rootView, btnMinus, btnPlus,
          caCalenderBasketItemCheck, etCount, ivBtnCopy, ivBtnDelete, ivBtnTrim, ivCalendarBasketImg,
          ivTopBorder, tvCalendarBasketItemNoLayout, tvCalenderPrice, tvPeriod, tvPeriodOfItem,
          viewCalendarBasketImg, viewCount, viewEdit, viewMiddleImgEdit, viewPeriod, viewPrice,
          viewTop, viewTvCalendarNoLayout);
    }
    // Reached only through a break, so id holds the first unresolved lookup; getResourceName
    // yields its package:type/entry name.
    String missingId = rootView.getResources().getResourceName(id);
    // The message ends with that name, e.g. in id/btn_minus when that button is absent.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
