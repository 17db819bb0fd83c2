/*
 * Wires a Duo two-factor screen to its fragment: the constructor finds each required view, stores
 * six of them in fragment fields, and attaches six debounced click listeners that call the
 * fragment's push, text message, phone call, resend, cancel and submit methods. Every clickable
 * view is also kept in a private field so unbind can detach its listener; unbind may run only once
 * and throws on a second call.
 */
package com.peldenia.android_apps.keeper.twoFactor.duo;

import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class TwoFactorDuoFragment_ViewBinding implements Unbinder {
  /**
   * Holds the fragment until unbind; null means the bindings were already cleared.
   */
  private TwoFactorDuoFragment target;

  private View duoPushView;

  private View textMessageView;

  private View phoneCallView;

  private View resendCodeView;

  private View cancelView;

  private View submitView;

  public TwoFactorDuoFragment_ViewBinding(final TwoFactorDuoFragment target, View source) {
    this.target = target;

    View view;
    // The required lookup fails with an error naming the field and method if the id is absent from
    // the layout, rather than returning null.
    view = Utils.findRequiredView(source, 2131427674, "field 'mDuoPushTextView' and method 'duoPush'");
    target.mDuoPushTextView = Utils.castView(view, 2131427674, "field 'mDuoPushTextView'", TextView.class);
    duoPushView = view;
    // DebouncingOnClickListener suppresses rapid repeat clicks, so a quick double tap triggers
    // duoPush only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.duoPush();
      }
    });
    view = Utils.findRequiredView(source, 2131427677, "field 'mTextMessageTextView' and method 'duoTextMessage'");
    target.mTextMessageTextView = Utils.castView(view, 2131427677, "field 'mTextMessageTextView'", TextView.class);
    textMessageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.duoTextMessage();
      }
    });
    view = Utils.findRequiredView(source, 2131427673, "field 'mPhoneCallTextView' and method 'duoPhoneCall'");
    target.mPhoneCallTextView = Utils.castView(view, 2131427673, "field 'mPhoneCallTextView'", TextView.class);
    phoneCallView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.duoPhoneCall();
      }
    });
    target.mDuoPasscodeEditText = Utils.findRequiredViewAsType(source, 2131427672, "field 'mDuoPasscodeEditText'", EditText.class);
    target.mDuoInstructions = Utils.findRequiredViewAsType(source, 2131427671, "field 'mDuoInstructions'", TextView.class);
    target.expirationSpinner = Utils.findRequiredViewAsType(source, 2131427730, "field 'expirationSpinner'", Spinner.class);
    // The resend, cancel and submit views have no fragment fields; they are reached only through
    // these click handlers, which call resentCode, onCancel and onSubmit.
    view = Utils.findRequiredView(source, 2131428200, "method 'resentCode'");
    resendCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.resentCode();
      }
    });
    view = Utils.findRequiredView(source, 2131427669, "method 'onCancel'");
    cancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onCancel();
      }
    });
    view = Utils.findRequiredView(source, 2131427676, "method 'onSubmit'");
    submitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSubmit();
      }
    });
  }

  @Override
  public void unbind() {
    TwoFactorDuoFragment target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Fragment fields are nulled so the fragment no longer references the views of this layout.
    target.mDuoPushTextView = null;
    target.mTextMessageTextView = null;
    target.mPhoneCallTextView = null;
    target.mDuoPasscodeEditText = null;
    target.mDuoInstructions = null;
    target.expirationSpinner = null;

    // Listeners are removed through the saved views, because the fragment fields alone would not
    // reach the resend, cancel and submit views.
    duoPushView.setOnClickListener(null);
    duoPushView = null;
    textMessageView.setOnClickListener(null);
    textMessageView = null;
    phoneCallView.setOnClickListener(null);
    phoneCallView = null;
    resendCodeView.setOnClickListener(null);
    resendCodeView = null;
    cancelView.setOnClickListener(null);
    cancelView = null;
    submitView.setOnClickListener(null);
    submitView = null;
  }
}
