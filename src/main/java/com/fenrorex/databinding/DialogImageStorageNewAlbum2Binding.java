/*
 * Binds seven required children of the dialog_image_storage_new_album2 layout under a LinearLayout
 * root: the btnLeft and btnRight TextViews, a CardView, the etAlbumName EditText, a title and the
 * top and bottom LinearLayouts. Callers use inflate to build the layout or bind to wrap an
 * existing tree, and both paths end in bind. bind looks each child up by id, stops at the first
 * missing one and reports it in a NullPointerException. This layout uses camelCase ids, and each
 * field name matches its id exactly.
 */
package com.fenrorex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fenrorex.R;

public final class DialogImageStorageNewAlbum2Binding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * btnLeft and btnRight are declared as TextView, so the views behind R.id.btnLeft and
   * R.id.btnRight need only be TextViews or subclasses of it.
   */
  @NonNull
  public final TextView btnLeft;

  @NonNull
  public final TextView btnRight;

  @NonNull
  public final CardView cv;

  @NonNull
  public final EditText etAlbumName;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final LinearLayout viewBottom;

  @NonNull
  public final LinearLayout viewTop;

  /**
   * Only bind calls this, after it has found every argument, so no field can be null.
   */
  private DialogImageStorageNewAlbum2Binding(@NonNull LinearLayout rootView,
      @NonNull TextView btnLeft, @NonNull TextView btnRight, @NonNull CardView cv,
      @NonNull EditText etAlbumName, @NonNull TextView tvTitle, @NonNull LinearLayout viewBottom,
      @NonNull LinearLayout viewTop) {
    this.rootView = rootView;
    this.btnLeft = btnLeft;
    this.btnRight = btnRight;
    this.cv = cv;
    this.etAlbumName = etAlbumName;
    this.tvTitle = tvTitle;
    this.viewBottom = viewBottom;
    this.viewTop = viewTop;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogImageStorageNewAlbum2Binding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflate(inflater, null, false): the root gets no LayoutParams from a container and
    // stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogImageStorageNewAlbum2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so the returned view is the layout root. When requested,
    // attaching is done separately below.
    View root = inflater.inflate(R.layout.dialog_image_storage_new_album2, parent, false);
    if (attachToParent) {
      // Throws if parent is null while attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogImageStorageNewAlbum2Binding bind(@NonNull View rootView) {
    int id;
    // Example: if btnLeft and btnRight are found but cv is not, the block exits with id equal to
    // R.id.cv, and etAlbumName through viewTop are never looked up.
    missingId: {
      id = R.id.btnLeft;
      TextView btnLeft = ViewBindings.findChildViewById(rootView, id);
      if (btnLeft == null) {
        break missingId;
      }

      id = R.id.btnRight;
      TextView btnRight = ViewBindings.findChildViewById(rootView, id);
      if (btnRight == null) {
        break missingId;
      }

      id = R.id.cv;
      CardView cv = ViewBindings.findChildViewById(rootView, id);
      if (cv == null) {
        break missingId;
      }

      id = R.id.etAlbumName;
      EditText etAlbumName = ViewBindings.findChildViewById(rootView, id);
      if (etAlbumName == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.viewBottom;
      LinearLayout viewBottom = ViewBindings.findChildViewById(rootView, id);
      if (viewBottom == null) {
        break missingId;
      }

      id = R.id.viewTop;
      LinearLayout viewTop = ViewBindings.findChildViewById(rootView, id);
      if (viewTop == null) {
        break missingId;
      }

      // Reached only when all seven lookups succeed. rootView must be a LinearLayout or the cast
      // throws ClassCastException.
      return new DialogImageStorageNewAlbum2Binding((LinearLayout) rootView, btnLeft, btnRight, cv,
          etAlbumName, tvTitle, viewBottom, viewTop);
    }
    // Converts the numeric id of the first missing view into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
