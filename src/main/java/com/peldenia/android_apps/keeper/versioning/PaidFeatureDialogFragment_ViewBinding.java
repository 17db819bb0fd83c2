/*
 * Binds five required views of a paid-feature dialog layout into the fragment's title, message,
 * positive, negative and imageView fields; no click listeners are attached, so unbind only has to
 * null those fields.
 */
package com.peldenia.android_apps.keeper.versioning;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public final class PaidFeatureDialogFragment_ViewBinding implements Unbinder {
  private PaidFeatureDialogFragment target;

  /**
   * Each lookup throws if its id is missing or the view is not the expected type, so a layout
   * lacking any of these five views fails at bind time.
   */
  public PaidFeatureDialogFragment_ViewBinding(PaidFeatureDialogFragment target, View source) {
    this.target = target;

    target.title = Utils.findRequiredViewAsType(source, 2131428087, "field 'title'", TextView.class);
    target.message = Utils.findRequiredViewAsType(source, 2131428084, "field 'message'", TextView.class);
    target.positive = Utils.findRequiredViewAsType(source, 2131428086, "field 'positive'", Button.class);
    target.negative = Utils.findRequiredViewAsType(source, 2131428085, "field 'negative'", Button.class);
    target.imageView = Utils.findRequiredViewAsType(source, 2131428083, "field 'imageView'", ImageView.class);
  }

  @Override
  public void unbind() {
    PaidFeatureDialogFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.message = null;
    target.positive = null;
    target.negative = null;
    target.imageView = null;
  }
}
