/*
 * Wraps the views of the dialog_colorpicker layout in typed, final fields so callers avoid
 * repeated id lookups. A caller gets an instance in one of two ways: inflate builds the layout and
 * passes its root to bind, or bind is called directly on a view tree inflated elsewhere. bind
 * looks up thirteen required child views one by one and builds the object only after it has found
 * all of them. As a result every public field is non-null for the life of the instance. The root
 * itself must be a RelativeLayout.
 */
package com.fenrorex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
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
import com.fenrorex._6_collage.view.GradientView;

public final class DialogColorpickerBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final GradientView bottom;

  @NonNull
  public final RelativeLayout btnClose;

  @NonNull
  public final ImageButton btnKeyboard;

  @NonNull
  public final TextView btnOk;

  @NonNull
  public final EditText editHexcode;

  @NonNull
  public final LinearLayout llContent;

  @NonNull
  public final RecyclerView recyclerColor;

  /**
   * This is a descendant found by R.id.rootview, like the other child fields. It is therefore a
   * different view from the private rootView field, which holds the layout root returned by
   * getRoot.
   */
  @NonNull
  public final RelativeLayout rootview;

  @NonNull
  public final GradientView top;

  @NonNull
  public final TextView tvHintShop;

  @NonNull
  public final LinearLayout viewEditText;

  @NonNull
  public final ImageView viewPriv;

  @NonNull
  public final RelativeLayout viewTop;

  /**
   * Private, so bind is the only way to build an instance, and bind has already checked every
   * argument for null.
   */
  private DialogColorpickerBinding(@NonNull RelativeLayout rootView, @NonNull GradientView bottom,
      @NonNull RelativeLayout btnClose, @NonNull ImageButton btnKeyboard, @NonNull TextView btnOk,
      @NonNull EditText editHexcode, @NonNull LinearLayout llContent,
      @NonNull RecyclerView recyclerColor, @NonNull RelativeLayout rootview,
      @NonNull GradientView top, @NonNull TextView tvHintShop, @NonNull LinearLayout viewEditText,
      @NonNull ImageView viewPriv, @NonNull RelativeLayout viewTop) {
    this.rootView = rootView;
    this.bottom = bottom;
    this.btnClose = btnClose;
    this.btnKeyboard = btnKeyboard;
    this.btnOk = btnOk;
    this.editHexcode = editHexcode;
    this.llContent = llContent;
    this.recyclerColor = recyclerColor;
    this.rootview = rootview;
    this.top = top;
    this.tvHintShop = tvHintShop;
    this.viewEditText = viewEditText;
    this.viewPriv = viewPriv;
    this.viewTop = viewTop;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    // Returns the RelativeLayout that was passed to bind. The return type is narrower than the
    // View that ViewBinding declares.
    return rootView;
  }

  @NonNull
  public static DialogColorpickerBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and does not attach. The root element's layout_ attributes are
    // therefore not turned into LayoutParams.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogColorpickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false even when attaching is requested. With true, the inflater would return
    // parent instead of the layout root, and bind needs the layout root. Passing parent still lets
    // the inflater build LayoutParams for the root.
    View root = inflater.inflate(R.layout.dialog_colorpicker, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true. addView appends the root as
      // parent's last child.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogColorpickerBinding bind(@NonNull View rootView) {
    // id holds the id of the lookup in progress, so after a break it names the first child that
    // was not found.
    int id;
    // A failed lookup breaks out of this labeled block, and the return inside is reached only when
    // all thirteen lookups succeed in the order listed. For example, if bottom is found but
    // btn_close is not, id stays R.id.btn_close and the remaining eleven lookups are skipped.
    missingId: {
      id = R.id.bottom;
      GradientView bottom = ViewBindings.findChildViewById(rootView, id);
      if (bottom == null) {
        break missingId;
      }

      id = R.id.btn_close;
      RelativeLayout btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.btn_keyboard;
      ImageButton btnKeyboard = ViewBindings.findChildViewById(rootView, id);
      if (btnKeyboard == null) {
        break missingId;
      }

      id = R.id.btn_ok;
      TextView btnOk = ViewBindings.findChildViewById(rootView, id);
      if (btnOk == null) {
        break missingId;
      }

      id = R.id.edit_hexcode;
      EditText editHexcode = ViewBindings.findChildViewById(rootView, id);
      if (editHexcode == null) {
        break missingId;
      }

      id = R.id.ll_content;
      LinearLayout llContent = ViewBindings.findChildViewById(rootView, id);
      if (llContent == null) {
        break missingId;
      }

      id = R.id.recycler_color;
      RecyclerView recyclerColor = ViewBindings.findChildViewById(rootView, id);
      if (recyclerColor == null) {
        break missingId;
      }

      id = R.id.rootview;
      RelativeLayout rootview = ViewBindings.findChildViewById(rootView, id);
      if (rootview == null) {
        break missingId;
      }

      id = R.id.top;
      GradientView top = ViewBindings.findChildViewById(rootView, id);
      if (top == null) {
        break missingId;
      }

      id = R.id.tv_hint_shop;
      TextView tvHintShop = ViewBindings.findChildViewById(rootView, id);
      if (tvHintShop == null) {
        break missingId;
      }

      id = R.id.view_edit_text;
      LinearLayout viewEditText = ViewBindings.findChildViewById(rootView, id);
      if (viewEditText == null) {
        break missingId;
      }

      id = R.id.view_priv;
      ImageView viewPriv = ViewBindings.findChildViewById(rootView, id);
      if (viewPriv == null) {
        break missingId;
      }

      id = R.id.view_top;
      RelativeLayout viewTop = ViewBindings.findChildViewById(rootView, id);
      if (viewTop == null) {
        break missingId;
      }

      // rootView must be a RelativeLayout. Any other root type fails here with ClassCastException,
      // and only after every child has been found.
      return new DialogColorpickerBinding((RelativeLayout) rootView, bottom, btnClose, btnKeyboard,
          btnOk, editHexcode, llContent, recyclerColor, rootview, top, tvHintShop, viewEditText,
          viewPriv, viewTop);
    }
    // getResourceName gives the full package:type/entry name of the missing id, which makes the
    // message readable.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view is reported as NullPointerException and never stored as a null field, so
    // callers never need to null-check the fields.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
