/*
 * Binds a SettingsFragment to its inflated layout. The constructor looks up seven required views
 * in source, casts each to its widget type and stores it in the matching fragment field. It then
 * attaches a debounced click listener on the advanced settings view that calls the fragment's
 * advancedSettingsClick. unbind reverses this once: it nulls the fields and detaches the listener,
 * so the fragment stops holding views after its layout goes away.
 */
package com.peldenia.android_apps.keeper.options;

import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.peldenia.android_apps.keeper.R;

public class SettingsFragment_ViewBinding implements Unbinder {
  private SettingsFragment target;

  /**
   * Kept only so unbind can detach the click listener from the same view it was attached to.
   */
  private View advancedSettingsView;

  public SettingsFragment_ViewBinding(final SettingsFragment target, View source) {
    this.target = target;

    View view;
    // Each lookup is required, so a missing id or a view of another type makes the constructor
    // throw instead of leaving a null field.
    target.mCurrentThemeLabel = Utils.findRequiredViewAsType(source, R.id.label_current_theme, "field 'mCurrentThemeLabel'", TextView.class);
    target.mLogoutSpinner = Utils.findRequiredViewAsType(source, R.id.logout_spinner, "field 'mLogoutSpinner'", Spinner.class);
    target.clipboardExpirationTitle = Utils.findRequiredViewAsType(source, R.id.clipboardExpirationTitle, "field 'clipboardExpirationTitle'", TextView.class);
    target.clipboardExpirationLayout = Utils.findRequiredViewAsType(source, R.id.clipboardExpirationLayout, "field 'clipboardExpirationLayout'", RelativeLayout.class);
    target.clipboardExpirationSpinner = Utils.findRequiredViewAsType(source, R.id.clipboardExpirationSpinner, "field 'clipboardExpirationSpinner'", Spinner.class);
    target.mEditThemeButton = Utils.findRequiredViewAsType(source, R.id.button_edit_theme, "field 'mEditThemeButton'", Button.class);
    target.keeperFillSwitch = Utils.findRequiredViewAsType(source, R.id.autofillSwitch, "field 'keeperFillSwitch'", SwitchCompat.class);
    view = Utils.findRequiredView(source, R.id.advancedSettings, "method 'advancedSettingsClick'");
    advancedSettingsView = view;
    // The debouncing listener drops a click that arrives before the previous one has been handled,
    // so a double tap does not run advancedSettingsClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.advancedSettingsClick();
      }
    });
  }

  @Override
  public void unbind() {
    SettingsFragment target = this.target;
    // Clearing target first makes unbind one-shot; a second call reaches this check and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCurrentThemeLabel = null;
    target.mLogoutSpinner = null;
    target.clipboardExpirationTitle = null;
    target.clipboardExpirationLayout = null;
    target.clipboardExpirationSpinner = null;
    target.mEditThemeButton = null;
    target.keeperFillSwitch = null;

    advancedSettingsView.setOnClickListener(null);
    advancedSettingsView = null;
  }
}
