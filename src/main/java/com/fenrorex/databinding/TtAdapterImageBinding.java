/*
 * Binds a RelativeLayout root holding one TCCardView. The root is exposed twice, through getRoot
 * and through the parent field, and only tc_card_view is looked up. A missing card view makes bind
 * throw a NullPointerException naming its id.
 */
package com.fenrorex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fenrorex.R;
import com.fenrorex._8_tradecard.view.TCCardView;

public final class TtAdapterImageBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * The same object as rootView, cast once more in bind rather than looked up.
   */
  @NonNull
  public final RelativeLayout parent;

  @NonNull
  public final TCCardView tcCardView;

  /**
   * Private. bind passes the root as both rootView and parent, so the two fields always match.
   */
  private TtAdapterImageBinding(@NonNull RelativeLayout rootView, @NonNull RelativeLayout parent,
      @NonNull TCCardView tcCardView) {
    this.rootView = rootView;
    this.parent = parent;
    this.tcCardView = tcCardView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TtAdapterImageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TtAdapterImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent provides layout params only. The view is added to it solely in the attachToParent
    // branch, which requires parent to be non-null.
    View root = inflater.inflate(R.layout.tt_adapter_image, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TtAdapterImageBinding bind(@NonNull View rootView) {
    // A missing child breaks out of the block; id then names the view that was not found.
    int id;
    missingId: {
      // The cast runs before any lookup and before id is assigned. A non-RelativeLayout root
      // therefore throws ClassCastException rather than the missing-view exception. The only break
      // follows the assignment of id, so id is definitely assigned when the resource name is read
      // below.
      RelativeLayout parent = (RelativeLayout) rootView;

      id = R.id.tc_card_view;
      // Searches below the root only. The result is cast to TCCardView on assignment.
      TCCardView tcCardView = ViewBindings.findChildViewById(rootView, id);
      if (tcCardView == null) {
        break missingId;
      }

      // Second cast of the same root, so rootView and parent refer to one view.
      return new TtAdapterImageBinding((RelativeLayout) rootView, parent, tcCardView);
    }
    // Reached only when tc_card_view is missing. id then holds R.id.tc_card_view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
