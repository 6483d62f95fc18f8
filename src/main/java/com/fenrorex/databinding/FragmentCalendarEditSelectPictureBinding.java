/*
 * Binds the fragment_calendar_edit_select_picture layout, giving typed access to its ImageView and
 * RecyclerView. inflate builds the tree and optionally attaches it to a parent, then passes the
 * root to bind. bind requires both children and throws, naming the first one missing.
 */
package com.fenrorex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fenrorex.R;

public final class FragmentCalendarEditSelectPictureBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView btnLoadImg;

  @NonNull
  public final RecyclerView recyclerviewPicture;

  private FragmentCalendarEditSelectPictureBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView btnLoadImg, @NonNull RecyclerView recyclerviewPicture) {
    this.rootView = rootView;
    this.btnLoadImg = btnLoadImg;
    this.recyclerviewPicture = recyclerviewPicture;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCalendarEditSelectPictureBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCalendarEditSelectPictureBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent lends layout params only; attaching happens next and needs a non-null parent when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_calendar_edit_select_picture, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCalendarEditSelectPictureBinding bind(@NonNull View rootView) {
    // id is set before each lookup so the exception after the block names the failed one; if
    // btn_load_img is found but recyclerview_picture is not, recyclerview_picture is reported.
    int id;
    missingId: {
      id = R.id.btn_load_img;
      ImageView btnLoadImg = ViewBindings.findChildViewById(rootView, id);
      if (btnLoadImg == null) {
        break missingId;
      }

      id = R.id.recyclerview_picture;
      RecyclerView recyclerviewPicture = ViewBindings.findChildViewById(rootView, id);
      if (recyclerviewPicture == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if the inflated root is not a RelativeLayout.
      return new FragmentCalendarEditSelectPictureBinding((RelativeLayout) rootView, btnLoadImg,
          recyclerviewPicture);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
