package com.fenrorex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fenrorex.R;

/**
 * A view binding class for the layout <code>act_settings.xml</code>.
 */
public final class ActSettingsBinding implements ViewBinding {
  /**
   * The root view is held privately; getRoot is the single accessor the ViewBinding interface
   * demands.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * The root view of the layout.
   */
  @NonNull
  public final RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * The view with an id <code>R.id.btn_logout</code>.
   */
  @NonNull
  public final RelativeLayout btnLogout;

  /**
   * The view with an id <code>R.id.btn_privacy</code>.
   */
  @NonNull
  public final RelativeLayout btnPrivacy;

  /**
   * The view with an id <code>R.id.btn_terms</code>.
   */
  @NonNull
  public final RelativeLayout btnTerms;

  /**
   * The view with an id <code>R.id.cbAllowData</code>.
   */
  @NonNull
  public final Switch cbAllowData;

  /**
   * The view with an id <code>R.id.cbAutoLogin</code>.
   */
  @NonNull
  public final Switch cbAutoLogin;

  /**
   * The view with an id <code>R.id.cbPush</code>.
   */
  @NonNull
  public final Switch cbPush;

  /**
   * The view with an id <code>R.id.ll_alow_data</code>.
   */
  @NonNull
  public final LinearLayout llAlowData;

  /**
   * The view with an id <code>R.id.ll_login</code>.
   */
  @NonNull
  public final LinearLayout llLogin;

  /**
   * The view with an id <code>R.id.ll_logout</code>.
   */
  @NonNull
  public final LinearLayout llLogout;

  /**
   * The view with an id <code>R.id.ll_privacy</code>.
   */
  @NonNull
  public final LinearLayout llPrivacy;

  /**
   * The view with an id <code>R.id.ll_terms</code>.
   */
  @NonNull
  public final LinearLayout llTerms;

  /**
   * The view with an id <code>R.id.tv_push</code>.
   */
  @NonNull
  public final TextView tvPush;

  /**
   * The view with an id <code>R.id.tv_push_alert_app_setting</code>.
   */
  @NonNull
  public final TextView tvPushAlertAppSetting;

  /**
   * The view with an id <code>R.id.tv_push_time</code>.
   */
  @NonNull
  public final TextView tvPushTime;

  /**
   * Private constructor for the binding class.
   */
  private ActSettingsBinding(@NonNull RelativeLayout rootView, @NonNull RelativeLayout btnLogout,
      @NonNull RelativeLayout btnPrivacy, @NonNull RelativeLayout btnTerms,
      @NonNull Switch cbAllowData, @NonNull Switch cbAutoLogin, @NonNull Switch cbPush,
      @NonNull LinearLayout llAlowData, @NonNull LinearLayout llLogin,
      @NonNull LinearLayout llLogout, @NonNull LinearLayout llPrivacy,
      @NonNull LinearLayout llTerms, @NonNull TextView tvPush,
      @NonNull TextView tvPushAlertAppSetting, @NonNull TextView tvPushTime) {
    // Plain assignment only. No lookup or check happens here, so bind is the one place that
    // guarantees every field is non-null.
    this.rootView = rootView;
    this.btnLogout = btnLogout;
    this.btnPrivacy = btnPrivacy;
    this.btnTerms = btnTerms;
    this.cbAllowData = cbAllowData;
    this.cbAutoLogin = cbAutoLogin;
    this.cbPush = cbPush;
    this.llAlowData = llAlowData;
    this.llLogin = llLogin;
    this.llLogout = llLogout;
    this.llPrivacy = llPrivacy;
    this.llTerms = llTerms;
    this.tvPush = tvPush;
    this.tvPushAlertAppSetting = tvPushAlertAppSetting;
    this.tvPushTime = tvPushTime;
  }

  /**
   * Inflate a new {@code ActSettingsBinding} object on which calling {@link #getRoot},
   * it will return {@code R.layout.act_settings} layout xml file to build the UI.
   */
  @NonNull
  public static ActSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater cannot build LayoutParams from the root element's layout_
    // attributes. The caller must supply them when adding the view.
    return inflate(inflater, null, false);
  }

  /**
   * Inflate a new {@code ActSettingsBinding} object with {@code root} as the layout parent
   * and add the inflated view to {@code root} if {@code attach} is <code>true</code>.
   */
  @NonNull
  public static ActSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attach) {
    // attachToRoot is always false, so the returned view is the layout's own root. With true the
    // parent would be returned and bind would search the wrong tree.
    View view = inflater.inflate(R.layout.act_settings, root, false);
    if (attach) {
      // Reached only when attach is true. Passing a null root with attach true throws
      // NullPointerException here.
      root.addView(view);
    }
    return bind(view);
  }

  /**
   * Bind the access to a reference with the given root view.
   */
  @NonNull
  public static ActSettingsBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one is reported.
    int id;
    missingId: {
      // id is overwritten before each lookup, so when a break leaves the block it still names the
      // absent view.
      id = R.id.btn_logout;
      RelativeLayout btnLogout = ViewBindings.findChildViewById(rootView, id);
      if (btnLogout == null) {
        break missingId;
      }

      id = R.id.btn_privacy;
      RelativeLayout btnPrivacy = ViewBindings.findChildViewById(rootView, id);
      if (btnPrivacy == null) {
        break missingId;
      }

      id = R.id.btn_terms;
      RelativeLayout btnTerms = ViewBindings.findChildViewById(rootView, id);
      if (btnTerms == null) {
        break missingId;
      }

      id = R.id.cbAllowData;
      // The three Switch fields use android.widget.Switch. The layout must declare that class or a
      // subclass, or this assignment throws ClassCastException.
      Switch cbAllowData = ViewBindings.findChildViewById(rootView, id);
      if (cbAllowData == null) {
        break missingId;
      }

      id = R.id.cbAutoLogin;
      Switch cbAutoLogin = ViewBindings.findChildViewById(rootView, id);
      if (cbAutoLogin == null) {
        break missingId;
      }

      id = R.id.cbPush;
      Switch cbPush = ViewBindings.findChildViewById(rootView, id);
      if (cbPush == null) {
        break missingId;
      }

      id = R.id.ll_alow_data;
      LinearLayout llAlowData = ViewBindings.findChildViewById(rootView, id);
      if (llAlowData == null) {
        break missingId;
      }

      id = R.id.ll_login;
      LinearLayout llLogin = ViewBindings.findChildViewById(rootView, id);
      if (llLogin == null) {
        break missingId;
      }

      id = R.id.ll_logout;
      LinearLayout llLogout = ViewBindings.findChildViewById(rootView, id);
      if (llLogout == null) {
        break missingId;
      }

      id = R.id.ll_privacy;
      LinearLayout llPrivacy = ViewBindings.findChildViewById(rootView, id);
      if (llPrivacy == null) {
        break missingId;
      }

      id = R.id.ll_terms;
      LinearLayout llTerms = ViewBindings.findChildViewById(rootView, id);
      if (llTerms == null) {
        break missingId;
      }

      id = R.id.tv_push;
      TextView tvPush = ViewBindings.findChildViewById(rootView, id);
      if (tvPush == null) {
        break missingId;
      }

      id = R.id.tv_push_alert_app_setting;
      TextView tvPushAlertAppSetting = ViewBindings.findChildViewById(rootView, id);
      if (tvPushAlertAppSetting == null) {
        break missingId;
      }

      id = R.id.tv_push_time;
      TextView tvPushTime = ViewBindings.findChildViewById(rootView, id);
      if (tvPushTime == null) {
        break missingId;
      }

      // Three Switch, three RelativeLayout, five LinearLayout and three TextView arguments sit
      // together. An out-of-order list still compiles but wires, for example, cbPush into the
      // cbAutoLogin field. The root must be a RelativeLayout or the cast throws
      // ClassCastException.
      return new ActSettingsBinding((RelativeLayout) rootView, btnLogout, btnPrivacy, btnTerms,
          cbAllowData, cbAutoLogin, cbPush, llAlowData, llLogin, llLogout, llPrivacy, llTerms,
          tvPush, tvPushAlertAppSetting, tvPushTime);
    }
    // getResourceName gives the full "package:type/entry" form of id for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
