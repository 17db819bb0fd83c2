/*
 * Connects a two-factor code screen's views to its fragment: the constructor looks up each
 * required view in the inflated layout, stores it in the fragment's fields, and attaches debounced
 * click listeners that call sendNewCode and submitTotp. unbind reverses this once, nulling the
 * fragment fields and detaching both listeners.
 */
package com.peldenia.android_apps.keeper.twoFactor;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class TwoFactorFragment_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind; a null value is how a second unbind call is
   * detected.
   */
  private TwoFactorFragment target;

  /**
   * Clickable views are kept here so unbind can still remove their listeners after the fragment
   * fields are cleared.
   */
  private View totpNeutralButtonView;

  private View submitTotpView;

  public TwoFactorFragment_ViewBinding(final TwoFactorFragment target, View source) {
    this.target = target;

    View view;
    target.totpInput = Utils.findRequiredViewAsType(source, 2131428461, "field 'totpInput'", EditText.class);
    // This view needs both a field and a click handler, so it is looked up once and then cast
    // separately.
    view = Utils.findRequiredView(source, 2131428463, "field 'totpNeutralButton' and method 'sendNewCode'");
    target.totpNeutralButton = Utils.castView(view, 2131428463, "field 'totpNeutralButton'", Button.class);
    totpNeutralButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.sendNewCode(v);
      }
    });
    target.totpMessage = Utils.findRequiredViewAsType(source, 2131428462, "field 'totpMessage'", TextView.class);
    target.imageTwoFactor = Utils.findRequiredViewAsType(source, 2131427866, "field 'imageTwoFactor'", ImageView.class);
    target.expirationSpinner = Utils.findRequiredViewAsType(source, 2131427730, "field 'expirationSpinner'", Spinner.class);
    // The submit view has no fragment field; only this binding holds it.
    view = Utils.findRequiredView(source, 2131428464, "method 'submitTotp'");
    submitTotpView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.submitTotp();
      }
    });
  }

  @Override
  public void unbind() {
    TwoFactorFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.totpInput = null;
    target.totpNeutralButton = null;
    target.totpMessage = null;
    target.imageTwoFactor = null;
    target.expirationSpinner = null;

    totpNeutralButtonView.setOnClickListener(null);
    totpNeutralButtonView = null;
    submitTotpView.setOnClickListener(null);
    submitTotpView = null;
  }
}
