/*
 * Binds four required children of the dialog_image_storage_new_album layout to final fields under
 * a LinearLayout root: a cancel Button, an OK Button, the album name EditText and a title
 * TextView. inflate builds the layout and passes its root to bind. bind finds the four children in
 * order and either builds the binding or throws, naming the first missing id.
 */
package com.fenrorex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fenrorex.R;

public final class DialogImageStorageNewAlbumBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * btnCancel and btnOk are typed as Button, so the views with those ids in this layout must be
   * Buttons. Otherwise the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final Button btnCancel;

  @NonNull
  public final Button btnOk;

  @NonNull
  public final EditText etAlbumName;

  @NonNull
  public final TextView tvTitle;

  private DialogImageStorageNewAlbumBinding(@NonNull LinearLayout rootView,
      @NonNull Button btnCancel, @NonNull Button btnOk, @NonNull EditText etAlbumName,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnOk = btnOk;
    this.etAlbumName = etAlbumName;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogImageStorageNewAlbumBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached, with no parent LayoutParams.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogImageStorageNewAlbumBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the inflater returns the layout root and not parent. That root
    // is what bind needs.
    View root = inflater.inflate(R.layout.dialog_image_storage_new_album, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogImageStorageNewAlbumBinding bind(@NonNull View rootView) {
    int id;
    // id tracks the lookup in progress. After a break, it identifies the missing view, for example
    // R.id.et_album_name if both buttons exist but the EditText does not.
    missingId: {
      id = R.id.btn_cancel;
      Button btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btn_ok;
      Button btnOk = ViewBindings.findChildViewById(rootView, id);
      if (btnOk == null) {
        break missingId;
      }

      id = R.id.et_album_name;
      EditText etAlbumName = ViewBindings.findChildViewById(rootView, id);
      if (etAlbumName == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // rootView must be a LinearLayout for this cast to succeed.
      return new DialogImageStorageNewAlbumBinding((LinearLayout) rootView, btnCancel, btnOk,
          etAlbumName, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Failing fast here keeps every field non-null, so callers never null-check them.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
