/*
 * Binds the views of the fragment_edit_write layout to typed final fields, so callers reach each
 * control without calling findViewById again. Instances come only from inflate or bind. inflate
 * builds the view tree from the layout resource and hands its root to bind. bind looks up thirty
 * child ids in a fixed order and passes them, with the root cast to RelativeLayout, to the private
 * constructor. Once built, the root and every field are fixed for the life of the instance, and
 * none is null, because bind throws before construction if any lookup fails.
 */
package com.fenrorex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pluscubed.recyclerfastscroll.RecyclerFastScroller;
import com.fenrorex.R;
import com.fenrorex._6_collage.edittext.BackPressEditText;

public final class FragmentEditWriteBinding implements ViewBinding {
  /**
   * Root of the inflated layout, kept private and exposed only through getRoot so callers see it
   * typed as RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageButton btnAlignCenter;

  @NonNull
  public final ImageButton btnAlignLeft;

  @NonNull
  public final ImageButton btnAlignRight;

  @NonNull
  public final ImageView btnCheck;

  @NonNull
  public final ImageView btnColor;

  @NonNull
  public final ImageView btnFont;

  @NonNull
  public final ImageView btnIvDelete;

  @NonNull
  public final ImageView btnSize;

  @NonNull
  public final BackPressEditText editItem;

  @NonNull
  public final ImageView ivMenuLine1;

  @NonNull
  public final ImageView ivMenuLine2;

  @NonNull
  public final ScrollView layoutAdj;

  @NonNull
  public final RelativeLayout layoutEditText;

  @NonNull
  public final ConstraintLayout layoutMenu;

  @NonNull
  public final RelativeLayout layoutMenuParent;

  @NonNull
  public final RecyclerView recyclerFont;

  @NonNull
  public final RecyclerFastScroller rvFastScroller;

  @NonNull
  public final SeekBar seekBarRotate;

  @NonNull
  public final SeekBar seekBarSize;

  @NonNull
  public final Spinner spTextRotate;

  @NonNull
  public final Spinner spTextSize;

  @NonNull
  public final TextView tvAlign;

  @NonNull
  public final TextView tvRotate;

  @NonNull
  public final TextView tvSize;

  @NonNull
  public final LinearLayout viewAlign;

  @NonNull
  public final RelativeLayout viewFont;

  @NonNull
  public final RelativeLayout viewIconTop;

  @NonNull
  public final RelativeLayout viewParent;

  @NonNull
  public final LinearLayout viewRotate;

  @NonNull
  public final LinearLayout viewSize;

  /**
   * Private so the only way in is through bind, which has already proved each argument non-null;
   * the constructor itself stores them without any checks.
   */
  private FragmentEditWriteBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageButton btnAlignCenter, @NonNull ImageButton btnAlignLeft,
      @NonNull ImageButton btnAlignRight, @NonNull ImageView btnCheck, @NonNull ImageView btnColor,
      @NonNull ImageView btnFont, @NonNull ImageView btnIvDelete, @NonNull ImageView btnSize,
      @NonNull BackPressEditText editItem, @NonNull ImageView ivMenuLine1,
      @NonNull ImageView ivMenuLine2, @NonNull ScrollView layoutAdj,
      @NonNull RelativeLayout layoutEditText, @NonNull ConstraintLayout layoutMenu,
      @NonNull RelativeLayout layoutMenuParent, @NonNull RecyclerView recyclerFont,
      @NonNull RecyclerFastScroller rvFastScroller, @NonNull SeekBar seekBarRotate,
      @NonNull SeekBar seekBarSize, @NonNull Spinner spTextRotate, @NonNull Spinner spTextSize,
      @NonNull TextView tvAlign, @NonNull TextView tvRotate, @NonNull TextView tvSize,
      @NonNull LinearLayout viewAlign, @NonNull RelativeLayout viewFont,
      @NonNull RelativeLayout viewIconTop, @NonNull RelativeLayout viewParent,
      @NonNull LinearLayout viewRotate, @NonNull LinearLayout viewSize) {
    this.rootView = rootView;
    this.btnAlignCenter = btnAlignCenter;
    this.btnAlignLeft = btnAlignLeft;
    this.btnAlignRight = btnAlignRight;
    this.btnCheck = btnCheck;
    this.btnColor = btnColor;
    this.btnFont = btnFont;
    this.btnIvDelete = btnIvDelete;
    this.btnSize = btnSize;
    this.editItem = editItem;
    this.ivMenuLine1 = ivMenuLine1;
    this.ivMenuLine2 = ivMenuLine2;
    this.layoutAdj = layoutAdj;
    this.layoutEditText = layoutEditText;
    this.layoutMenu = layoutMenu;
    this.layoutMenuParent = layoutMenuParent;
    this.recyclerFont = recyclerFont;
    this.rvFastScroller = rvFastScroller;
    this.seekBarRotate = seekBarRotate;
    this.seekBarSize = seekBarSize;
    this.spTextRotate = spTextRotate;
    this.spTextSize = spTextSize;
    this.tvAlign = tvAlign;
    this.tvRotate = tvRotate;
    this.tvSize = tvSize;
    this.viewAlign = viewAlign;
    this.viewFont = viewFont;
    this.viewIconTop = viewIconTop;
    this.viewParent = viewParent;
    this.viewRotate = viewRotate;
    this.viewSize = viewSize;
  }

  /**
   * Narrows the View return type declared by ViewBinding to RelativeLayout, so callers can use
   * RelativeLayout methods on the root without a cast.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentEditWriteBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_ attributes from the XML are not resolved against any
    // container, and the view stays detached until the caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentEditWriteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attach set to false, even when the caller asks to attach. The parent
    // still supplies layout params, and inflater.inflate returns the layout's own root rather than
    // the parent, which is what bind needs.
    View root = inflater.inflate(R.layout.fragment_edit_write, parent, false);
    // A true attachToParent requires a non-null parent, or addView throws NullPointerException.
    // The root is added before bind runs, so if bind throws for a missing id the root is already
    // inside parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Accepts any view whose subtree contains all thirty ids, but the view itself must be a
   * RelativeLayout or the final cast throws ClassCastException.
   */
  @NonNull
  public static FragmentEditWriteBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be reported by name.
    int id;
    // Labeled block: a failed lookup breaks past the return, and id still holds the first missing
    // id. For example, if btnColor is absent, the three align buttons and btnCheck resolve, id is
    // left as R.id.btnColor, and the exception names that view; later ids are never checked.
    missingId: {
      id = R.id.btn_align_center;
      // findChildViewById searches the children of rootView and their subtrees, so the root's own
      // id is never matched here.
      ImageButton btnAlignCenter = ViewBindings.findChildViewById(rootView, id);
      if (btnAlignCenter == null) {
        break missingId;
      }

      id = R.id.btn_align_left;
      ImageButton btnAlignLeft = ViewBindings.findChildViewById(rootView, id);
      if (btnAlignLeft == null) {
        break missingId;
      }

      id = R.id.btn_align_right;
      ImageButton btnAlignRight = ViewBindings.findChildViewById(rootView, id);
      if (btnAlignRight == null) {
        break missingId;
      }

      id = R.id.btnCheck;
      ImageView btnCheck = ViewBindings.findChildViewById(rootView, id);
      if (btnCheck == null) {
        break missingId;
      }

      id = R.id.btnColor;
      ImageView btnColor = ViewBindings.findChildViewById(rootView, id);
      if (btnColor == null) {
        break missingId;
      }

      id = R.id.btnFont;
      ImageView btnFont = ViewBindings.findChildViewById(rootView, id);
      if (btnFont == null) {
        break missingId;
      }

      id = R.id.btnIvDelete;
      ImageView btnIvDelete = ViewBindings.findChildViewById(rootView, id);
      if (btnIvDelete == null) {
        break missingId;
      }

      id = R.id.btnSize;
      ImageView btnSize = ViewBindings.findChildViewById(rootView, id);
      if (btnSize == null) {
        break missingId;
      }

      id = R.id.edit_item;
      // The generic result is cast to BackPressEditText on assignment. The view under edit_item
      // must be that class, or this line throws ClassCastException instead of reporting a missing
      // id.
      BackPressEditText editItem = ViewBindings.findChildViewById(rootView, id);
      if (editItem == null) {
        break missingId;
      }

      id = R.id.iv_menu_line1;
      ImageView ivMenuLine1 = ViewBindings.findChildViewById(rootView, id);
      if (ivMenuLine1 == null) {
        break missingId;
      }

      id = R.id.iv_menu_line2;
      ImageView ivMenuLine2 = ViewBindings.findChildViewById(rootView, id);
      if (ivMenuLine2 == null) {
        break missingId;
      }

      id = R.id.layout_adj;
      ScrollView layoutAdj = ViewBindings.findChildViewById(rootView, id);
      if (layoutAdj == null) {
        break missingId;
      }

      id = R.id.layout_edit_text;
      RelativeLayout layoutEditText = ViewBindings.findChildViewById(rootView, id);
      if (layoutEditText == null) {
        break missingId;
      }

      id = R.id.layout_menu;
      ConstraintLayout layoutMenu = ViewBindings.findChildViewById(rootView, id);
      if (layoutMenu == null) {
        break missingId;
      }

      id = R.id.layout_menu_parent;
      RelativeLayout layoutMenuParent = ViewBindings.findChildViewById(rootView, id);
      if (layoutMenuParent == null) {
        break missingId;
      }

      id = R.id.recycler_font;
      // Returned as found; bind sets no adapter, so the list shows nothing until a caller supplies
      // one.
      RecyclerView recyclerFont = ViewBindings.findChildViewById(rootView, id);
      if (recyclerFont == null) {
        break missingId;
      }

      id = R.id.rv_fast_scroller;
      // Same id name as the scroller in FragmentTotalViewBinding. The lookup is confined to this
      // root's subtree, so the two layouts do not clash.
      RecyclerFastScroller rvFastScroller = ViewBindings.findChildViewById(rootView, id);
      if (rvFastScroller == null) {
        break missingId;
      }

      id = R.id.seekBar_rotate;
      // The seek bars and spinners are only fetched; bind sets no listeners, ranges or adapters on
      // them, so any such setup is left to the caller.
      SeekBar seekBarRotate = ViewBindings.findChildViewById(rootView, id);
      if (seekBarRotate == null) {
        break missingId;
      }

      id = R.id.seekBar_size;
      SeekBar seekBarSize = ViewBindings.findChildViewById(rootView, id);
      if (seekBarSize == null) {
        break missingId;
      }

      id = R.id.sp_text_rotate;
      Spinner spTextRotate = ViewBindings.findChildViewById(rootView, id);
      if (spTextRotate == null) {
        break missingId;
      }

      id = R.id.sp_text_size;
      Spinner spTextSize = ViewBindings.findChildViewById(rootView, id);
      if (spTextSize == null) {
        break missingId;
      }

      id = R.id.tvAlign;
      TextView tvAlign = ViewBindings.findChildViewById(rootView, id);
      if (tvAlign == null) {
        break missingId;
      }

      id = R.id.tvRotate;
      TextView tvRotate = ViewBindings.findChildViewById(rootView, id);
      if (tvRotate == null) {
        break missingId;
      }

      id = R.id.tvSize;
      TextView tvSize = ViewBindings.findChildViewById(rootView, id);
      if (tvSize == null) {
        break missingId;
      }

      id = R.id.viewAlign;
      LinearLayout viewAlign = ViewBindings.findChildViewById(rootView, id);
      if (viewAlign == null) {
        break missingId;
      }

      id = R.id.view_font;
      RelativeLayout viewFont = ViewBindings.findChildViewById(rootView, id);
      if (viewFont == null) {
        break missingId;
      }

      id = R.id.view_icon_top;
      RelativeLayout viewIconTop = ViewBindings.findChildViewById(rootView, id);
      if (viewIconTop == null) {
        break missingId;
      }

      id = R.id.viewParent;
      RelativeLayout viewParent = ViewBindings.findChildViewById(rootView, id);
      if (viewParent == null) {
        break missingId;
      }

      id = R.id.viewRotate;
      LinearLayout viewRotate = ViewBindings.findChildViewById(rootView, id);
      if (viewRotate == null) {
        break missingId;
      }

      id = R.id.viewSize;
      LinearLayout viewSize = ViewBindings.findChildViewById(rootView, id);
      if (viewSize == null) {
        break missingId;
      }

      // Reached only when all thirty lookups succeeded. The root is cast only here, after the
      // lookups, so a root of the wrong type shows up as ClassCastException rather than as a
      // missing-id error.
      return new FragmentEditWriteBinding((RelativeLayout) rootView, btnAlignCenter, btnAlignLeft,
          btnAlignRight, btnCheck, btnColor, btnFont, btnIvDelete, btnSize, editItem, ivMenuLine1,
          ivMenuLine2, layoutAdj, layoutEditText, layoutMenu, layoutMenuParent, recyclerFont,
          rvFastScroller, seekBarRotate, seekBarSize, spTextRotate, spTextSize, tvAlign, tvRotate,
          tvSize, viewAlign, viewFont, viewIconTop, viewParent, viewRotate, viewSize);
    }
    // getResourceName turns the numeric id into its package:type/entry name, so the message ends
    // with text such as id/btnColor rather than a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here instead of returning null means bind never yields a partly filled binding; a
    // layout lacking any id fails at inflate or bind time.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
