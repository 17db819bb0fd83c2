/*
 * Connects DuoEnrollmentRequiredFragment to its layout. The constructor looks up the status text
 * view and the enroll button, stores the text view in the fragment, and sends button clicks to
 * enrollInDuoSecurity through a debouncing listener. unbind reverses both steps and may run only
 * once per instance.
 */
package com.peldenia.android_apps.keeper.twoFactor.duo;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.peldenia.android_apps.keeper.R;

public class DuoEnrollmentRequiredFragment_ViewBinding implements Unbinder {
  private DuoEnrollmentRequiredFragment target;

  private View view7f0d01dd;

  @UiThread
  public DuoEnrollmentRequiredFragment_ViewBinding(final DuoEnrollmentRequiredFragment target,
      View source) {
    this.target = target;

    View view;
    // Required lookups throw if the id is missing from the layout, naming the field or method in
    // the message.
    target.mEnrollmentStatusView = Utils.findRequiredViewAsType(source, R.id.enrollmentStatus, "field 'mEnrollmentStatusView'", TextView.class);
    view = Utils.findRequiredView(source, R.id.enrollDuoSecurity, "method 'enrollInDuoSecurity'");
    view7f0d01dd = view;
    // DebouncingOnClickListener drops rapid repeat clicks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.enrollInDuoSecurity();
      }
    });
  }

  @Override
  public void unbind() {
    DuoEnrollmentRequiredFragment target = this.target;
    // target is cleared on the first unbind, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEnrollmentStatusView = null;

    view7f0d01dd.setOnClickListener(null);
    view7f0d01dd = null;
  }
}
