/*
 * Declares the typed fields for a layout with a ConstraintLayout root, two ImageViews, three
 * TextViews, a LinearLayout and a CircularProgressIndicator, on top of the data binding runtime's
 * ViewDataBinding. Its static inflate and bind methods do not build a subclass themselves. They
 * hand the layout id and a binding component to the runtime, which returns the binding instance
 * for that layout. The overloads without a component use DataBindingUtil's default component.
 */
package com.peldenia.android_apps.keeper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.peldenia.android_apps.keeper.R;
import com.google.android.material.progressindicator.CircularProgressIndicator;

public abstract class RecordDetailTotpFieldBinding extends ViewDataBinding {
  @NonNull
  public final ImageView eyeballButton;

  @NonNull
  public final ImageView fieldDelete;

  @NonNull
  public final ConstraintLayout fields;

  @NonNull
  public final CircularProgressIndicator totpCircularProgressbar;

  @NonNull
  public final TextView totpField1;

  @NonNull
  public final TextView totpField2;

  @NonNull
  public final TextView totpLabel;

  @NonNull
  public final LinearLayout totpLayout;

  /**
   * Subclasses pass the already-resolved views, and _localFieldCount tells the runtime how many
   * observable fields it will track.
   */
  protected RecordDetailTotpFieldBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView eyeballButton, ImageView fieldDelete, ConstraintLayout fields,
      CircularProgressIndicator totpCircularProgressbar, TextView totpField1, TextView totpField2,
      TextView totpLabel, LinearLayout totpLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.eyeballButton = eyeballButton;
    this.fieldDelete = fieldDelete;
    this.fields = fields;
    this.totpCircularProgressbar = totpCircularProgressbar;
    this.totpField1 = totpField1;
    this.totpField2 = totpField2;
    this.totpLabel = totpLabel;
    this.totpLayout = totpLayout;
  }

  @NonNull
  public static RecordDetailTotpFieldBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Fills in DataBindingUtil's default component and defers to the four-argument overload.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static RecordDetailTotpFieldBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates record_detail_totp_field under root, attaching only if attachToRoot
    // is true, and casts the binding the runtime creates to this type.
    return ViewDataBinding.<RecordDetailTotpFieldBinding>inflateInternal(inflater, R.layout.record_detail_totp_field, root, attachToRoot, component);
  }

  @NonNull
  public static RecordDetailTotpFieldBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses the default component and no parent, which leaves the result unattached.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static RecordDetailTotpFieldBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passing null and false means no parent is involved, so the root view's layout params are not
    // taken from any container.
    return ViewDataBinding.<RecordDetailTotpFieldBinding>inflateInternal(inflater, R.layout.record_detail_totp_field, null, false, component);
  }

  public static RecordDetailTotpFieldBinding bind(@NonNull View view) {
    // Uses the default component. A view that was not inflated from this layout cannot yield this
    // binding.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static RecordDetailTotpFieldBinding bind(@NonNull View view, @Nullable Object component) {
    // Passes the layout id so the runtime can match the view to this layout before the result is
    // cast.
    return (RecordDetailTotpFieldBinding)bind(component, view, R.layout.record_detail_totp_field);
  }
}
