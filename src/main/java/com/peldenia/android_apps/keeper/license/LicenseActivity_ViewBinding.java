/*
 * Copies three required views from a source view into fields of a LicenseActivity, and clears them
 * again on unbind. Each lookup fails at once if its id is absent or the view has another type; the
 * quoted field name appears in that error. unbind may run only once per binding.
 */
package com.peldenia.android_apps.keeper.license;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.peldenia.android_apps.keeper.R;

public final class LicenseActivity_ViewBinding implements Unbinder {
  private LicenseActivity target;

  public LicenseActivity_ViewBinding(LicenseActivity target, View source) {
    this.target = target;

    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progressBar'", ProgressBar.class);
    target.mainLayout = Utils.findRequiredViewAsType(source, R.id.main_layout, "field 'mainLayout'", ScrollView.class);
    target.mainTextView = Utils.findRequiredViewAsType(source, R.id.main_text_view, "field 'mainTextView'", TextView.class);
  }

  @Override
  public void unbind() {
    LicenseActivity target = this.target;
    // The target is set to null below, so a second unbind call ends here with an exception instead
    // of clearing fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.progressBar = null;
    target.mainLayout = null;
    target.mainTextView = null;
  }
}
