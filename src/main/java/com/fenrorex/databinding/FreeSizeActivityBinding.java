/*
 * Binds the free_size_activity layout to typed fields. The inflate overloads build the view tree
 * and pass its root to bind. bind looks up each required child by id under that root, and the
 * private constructor stores the root and the 24 found views in final fields. Because both inflate
 * overloads end in bind, every instance passes the same lookups. A missing child stops bind at the
 * first gap in lookup order and raises a NullPointerException naming that id, so a returned
 * instance never holds a null field.
 */
package com.fenrorex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fenrorex.R;
import com.fenrorex._7_fineart._4_free.freeCrop.FreeCustomFrameLayout;
import com.fenrorex.view.EditTextDisPatchKeyEvent;

public final class FreeSizeActivityBinding implements ViewBinding {
  /**
   * The layout's top view. bind casts whatever view it is given to RelativeLayout, so a root of
   * any other type fails with ClassCastException, but only after all 24 lookups have succeeded.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Each public field is set once in the constructor with a view that bind has already checked for
   * null, so callers can use the fields without null checks.
   */
  @NonNull
  public final RelativeLayout btnCustom;

  @NonNull
  public final FreeCustomFrameLayout customFrameLayout;

  @NonNull
  public final Button dummyView;

  @NonNull
  public final EditTextDisPatchKeyEvent etFreeHorizontal;

  @NonNull
  public final EditTextDisPatchKeyEvent etFreeVertical;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final Switch switchFreeSizeSelect;

  @NonNull
  public final TextView temp;

  @NonNull
  public final TextView tvFreeHori;

  @NonNull
  public final TextView tvFreeSelectSize;

  @NonNull
  public final TextView tvFreeVerti;

  @NonNull
  public final TextView tvHoriCm;

  @NonNull
  public final TextView tvPrice;

  @NonNull
  public final TextView tvTag;

  @NonNull
  public final TextView tvVertiCm;

  @NonNull
  public final TextView tvWarning;

  @NonNull
  public final RelativeLayout viewBottom;

  @NonNull
  public final RelativeLayout viewFreeSelect;

  @NonNull
  public final RelativeLayout viewFreeX;

  @NonNull
  public final RelativeLayout viewInputFreeHori;

  @NonNull
  public final RelativeLayout viewInputFreeSelect;

  @NonNull
  public final RelativeLayout viewTop;

  @NonNull
  public final RelativeLayout viewTvFreeHori;

  @NonNull
  public final RelativeLayout viewTvFreeVerti;

  /**
   * Private so that bind is the only way to build an instance. It checks nothing itself and relies
   * on bind to pass the root first, then the views in field order.
   */
  private FreeSizeActivityBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout btnCustom, @NonNull FreeCustomFrameLayout customFrameLayout,
      @NonNull Button dummyView, @NonNull EditTextDisPatchKeyEvent etFreeHorizontal,
      @NonNull EditTextDisPatchKeyEvent etFreeVertical, @NonNull ScrollView scrollView,
      @NonNull Switch switchFreeSizeSelect, @NonNull TextView temp, @NonNull TextView tvFreeHori,
      @NonNull TextView tvFreeSelectSize, @NonNull TextView tvFreeVerti,
      @NonNull TextView tvHoriCm, @NonNull TextView tvPrice, @NonNull TextView tvTag,
      @NonNull TextView tvVertiCm, @NonNull TextView tvWarning, @NonNull RelativeLayout viewBottom,
      @NonNull RelativeLayout viewFreeSelect, @NonNull RelativeLayout viewFreeX,
      @NonNull RelativeLayout viewInputFreeHori, @NonNull RelativeLayout viewInputFreeSelect,
      @NonNull RelativeLayout viewTop, @NonNull RelativeLayout viewTvFreeHori,
      @NonNull RelativeLayout viewTvFreeVerti) {
    this.rootView = rootView;
    this.btnCustom = btnCustom;
    this.customFrameLayout = customFrameLayout;
    this.dummyView = dummyView;
    this.etFreeHorizontal = etFreeHorizontal;
    this.etFreeVertical = etFreeVertical;
    this.scrollView = scrollView;
    this.switchFreeSizeSelect = switchFreeSizeSelect;
    this.temp = temp;
    this.tvFreeHori = tvFreeHori;
    this.tvFreeSelectSize = tvFreeSelectSize;
    this.tvFreeVerti = tvFreeVerti;
    this.tvHoriCm = tvHoriCm;
    this.tvPrice = tvPrice;
    this.tvTag = tvTag;
    this.tvVertiCm = tvVertiCm;
    this.tvWarning = tvWarning;
    this.viewBottom = viewBottom;
    this.viewFreeSelect = viewFreeSelect;
    this.viewFreeX = viewFreeX;
    this.viewInputFreeHori = viewInputFreeHori;
    this.viewInputFreeSelect = viewInputFreeSelect;
    this.viewTop = viewTop;
    this.viewTvFreeHori = viewTvFreeHori;
    this.viewTvFreeVerti = viewTvFreeVerti;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    // Returns the same RelativeLayout on every call. The narrowed return type spares callers a
    // cast from View.
    return rootView;
  }

  @NonNull
  public static FreeSizeActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the layout attributes on the layout's root are not turned into layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FreeSizeActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps inflate returning the layout's own root instead of parent, which bind
    // needs. A non-null parent still supplies the layout params type, so the root's layout
    // attributes are kept.
    View root = inflater.inflate(R.layout.free_size_activity, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after the attach, so if a view is missing the exception is thrown while the root
    // is already inside parent.
    return bind(root);
  }

  @NonNull
  public static FreeSizeActivityBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    // Each lookup sets id before searching, so a break leaves id holding exactly the id that
    // failed. The return at the end of this block is reached only when all 24 views are found.
    missingId: {
      id = R.id.btn_custom;
      // findChildViewById searches below rootView and returns null when no view has the id. The
      // result is cast to the declared type, so a view of another type causes a
      // ClassCastException, not a null.
      RelativeLayout btnCustom = ViewBindings.findChildViewById(rootView, id);
      if (btnCustom == null) {
        break missingId;
      }

      id = R.id.custom_frame_layout;
      FreeCustomFrameLayout customFrameLayout = ViewBindings.findChildViewById(rootView, id);
      if (customFrameLayout == null) {
        break missingId;
      }

      id = R.id.dummy_view;
      Button dummyView = ViewBindings.findChildViewById(rootView, id);
      if (dummyView == null) {
        break missingId;
      }

      id = R.id.et_free_horizontal;
      EditTextDisPatchKeyEvent etFreeHorizontal = ViewBindings.findChildViewById(rootView, id);
      if (etFreeHorizontal == null) {
        break missingId;
      }

      id = R.id.et_free_vertical;
      EditTextDisPatchKeyEvent etFreeVertical = ViewBindings.findChildViewById(rootView, id);
      if (etFreeVertical == null) {
        break missingId;
      }

      id = R.id.scroll_view;
      ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.switch_free_size_select;
      Switch switchFreeSizeSelect = ViewBindings.findChildViewById(rootView, id);
      if (switchFreeSizeSelect == null) {
        break missingId;
      }

      id = R.id.temp;
      TextView temp = ViewBindings.findChildViewById(rootView, id);
      if (temp == null) {
        break missingId;
      }

      id = R.id.tv_free_hori;
      TextView tvFreeHori = ViewBindings.findChildViewById(rootView, id);
      if (tvFreeHori == null) {
        break missingId;
      }

      id = R.id.tv_free_select_size;
      TextView tvFreeSelectSize = ViewBindings.findChildViewById(rootView, id);
      if (tvFreeSelectSize == null) {
        break missingId;
      }

      id = R.id.tv_free_verti;
      TextView tvFreeVerti = ViewBindings.findChildViewById(rootView, id);
      if (tvFreeVerti == null) {
        break missingId;
      }

      id = R.id.tv_hori_cm;
      TextView tvHoriCm = ViewBindings.findChildViewById(rootView, id);
      if (tvHoriCm == null) {
        break missingId;
      }

      // Lookup order decides which id is reported: if both tv_price and view_top are absent, the
      // break here fires first and the message names only tv_price.
      id = R.id.tv_price;
      TextView tvPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvPrice == null) {
        break missingId;
      }

      id = R.id.tv_tag;
      TextView tvTag = ViewBindings.findChildViewById(rootView, id);
      if (tvTag == null) {
        break missingId;
      }

      id = R.id.tv_verti_cm;
      TextView tvVertiCm = ViewBindings.findChildViewById(rootView, id);
      if (tvVertiCm == null) {
        break missingId;
      }

      // This id is spelled tvWarning, unlike the underscore ids around it, and is looked up
      // exactly as written.
      id = R.id.tvWarning;
      TextView tvWarning = ViewBindings.findChildViewById(rootView, id);
      if (tvWarning == null) {
        break missingId;
      }

      id = R.id.view_bottom;
      RelativeLayout viewBottom = ViewBindings.findChildViewById(rootView, id);
      if (viewBottom == null) {
        break missingId;
      }

      id = R.id.view_free_select;
      RelativeLayout viewFreeSelect = ViewBindings.findChildViewById(rootView, id);
      if (viewFreeSelect == null) {
        break missingId;
      }

      id = R.id.view_free_x;
      RelativeLayout viewFreeX = ViewBindings.findChildViewById(rootView, id);
      if (viewFreeX == null) {
        break missingId;
      }

      id = R.id.view_input_free_hori;
      RelativeLayout viewInputFreeHori = ViewBindings.findChildViewById(rootView, id);
      if (viewInputFreeHori == null) {
        break missingId;
      }

      id = R.id.view_input_free_select;
      RelativeLayout viewInputFreeSelect = ViewBindings.findChildViewById(rootView, id);
      if (viewInputFreeSelect == null) {
        break missingId;
      }

      id = R.id.view_top;
      RelativeLayout viewTop = ViewBindings.findChildViewById(rootView, id);
      if (viewTop == null) {
        break missingId;
      }

      id = R.id.view_tv_free_hori;
      RelativeLayout viewTvFreeHori = ViewBindings.findChildViewById(rootView, id);
      if (viewTvFreeHori == null) {
        break missingId;
      }

      id = R.id.view_tv_free_verti;
      RelativeLayout viewTvFreeVerti = ViewBindings.findChildViewById(rootView, id);
      if (viewTvFreeVerti == null) {
        break missingId;
      }

      // Reached only after every lookup has succeeded. The views are passed in the constructor's
      // parameter order, which matches the field order.
      return new FreeSizeActivityBinding((RelativeLayout) rootView, btnCustom, customFrameLayout,
          dummyView, etFreeHorizontal, etFreeVertical, scrollView, switchFreeSizeSelect, temp,
          tvFreeHori, tvFreeSelectSize, tvFreeVerti, tvHoriCm, tvPrice, tvTag, tvVertiCm, tvWarning,
          viewBottom, viewFreeSelect, viewFreeX, viewInputFreeHori, viewInputFreeSelect, viewTop,
          viewTvFreeHori, viewTvFreeVerti);
    }
    // Turns the int id into its full resource name for the message, for example
    // com.fenrorex:id/btn_custom.
    String missingId = rootView.getResources().getResourceName(id);
    // bind throws rather than returning null, so callers get either a binding with every field set
    // or no binding at all.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
