/*
 * Binds the seven required views of the act_enlarge_image_viewer layout, including a
 * PhotoViewPager, to public final fields. inflate builds the layout and then calls bind. bind
 * resolves each id in turn and builds the binding only when all seven are found. Otherwise it
 * throws, naming the first missing id.
 */
package com.fenrorex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fenrorex.R;
import com.fenrorex.view.PhotoViewPager;

public final class ActEnlargeImageViewerBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView btnDelete;

  @NonNull
  public final TextView btnDownload;

  @NonNull
  public final FrameLayout flPager;

  @NonNull
  public final RelativeLayout layEmptyView;

  @NonNull
  public final LinearLayout llBottom;

  /**
   * Declared as PhotoViewPager, so the view under R.id.pager must be that class or a subclass, or
   * bind throws ClassCastException.
   */
  @NonNull
  public final PhotoViewPager pager;

  @NonNull
  public final TextView tvPos;

  /**
   * Private, so instances come only from bind, with every field checked for null.
   */
  private ActEnlargeImageViewerBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView btnDelete, @NonNull TextView btnDownload, @NonNull FrameLayout flPager,
      @NonNull RelativeLayout layEmptyView, @NonNull LinearLayout llBottom,
      @NonNull PhotoViewPager pager, @NonNull TextView tvPos) {
    this.rootView = rootView;
    this.btnDelete = btnDelete;
    this.btnDownload = btnDownload;
    this.flPager = flPager;
    this.layEmptyView = layEmptyView;
    this.llBottom = llBottom;
    this.pager = pager;
    this.tvPos = tvPos;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActEnlargeImageViewerBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment; the caller adds getRoot to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActEnlargeImageViewerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent true requires a non-null parent, because addView is called on it directly.
    View root = inflater.inflate(R.layout.act_enlarge_image_viewer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActEnlargeImageViewerBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out so its id can be reported.
    int id;
    // If lay_emptyView were missing, btn_delete, btn_download and fl_pager would be found. The
    // fourth check would break out with id set to R.id.lay_emptyView, and the message would name
    // it.
    missingId: {
      id = R.id.btn_delete;
      TextView btnDelete = ViewBindings.findChildViewById(rootView, id);
      if (btnDelete == null) {
        break missingId;
      }

      id = R.id.btn_download;
      TextView btnDownload = ViewBindings.findChildViewById(rootView, id);
      if (btnDownload == null) {
        break missingId;
      }

      id = R.id.fl_pager;
      FrameLayout flPager = ViewBindings.findChildViewById(rootView, id);
      if (flPager == null) {
        break missingId;
      }

      id = R.id.lay_emptyView;
      RelativeLayout layEmptyView = ViewBindings.findChildViewById(rootView, id);
      if (layEmptyView == null) {
        break missingId;
      }

      id = R.id.ll_bottom;
      LinearLayout llBottom = ViewBindings.findChildViewById(rootView, id);
      if (llBottom == null) {
        break missingId;
      }

      id = R.id.pager;
      PhotoViewPager pager = ViewBindings.findChildViewById(rootView, id);
      if (pager == null) {
        break missingId;
      }

      id = R.id.tv_pos;
      TextView tvPos = ViewBindings.findChildViewById(rootView, id);
      if (tvPos == null) {
        break missingId;
      }

      // The root must be a RelativeLayout, or this cast throws after all seven lookups succeeded.
      return new ActEnlargeImageViewerBinding((RelativeLayout) rootView, btnDelete, btnDownload,
          flPager, layEmptyView, llBottom, pager, tvPos);
    }
    // Reached only by a break. Throwing here keeps the @NonNull promise on every field.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
