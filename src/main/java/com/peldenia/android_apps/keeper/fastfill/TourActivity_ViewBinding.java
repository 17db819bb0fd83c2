/*
 * Uses ButterKnife to fill nine view fields of TourActivity from its window and later to clear
 * them. The constructor must run after the activity's layout is in place, since every lookup is
 * required. unbind nulls the same fields and may be called only once.
 */
package com.peldenia.android_apps.keeper.fastfill;

import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.peldenia.android_apps.keeper.R;

public class TourActivity_ViewBinding implements Unbinder {
  private TourActivity target;

  @UiThread
  public TourActivity_ViewBinding(TourActivity target) {
    // Uses the window's decor view as the search root, so IDs anywhere in the activity's window
    // are found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TourActivity_ViewBinding(TourActivity target, View source) {
    this.target = target;

    // Each findRequiredViewAsType call fails with an exception quoting the field description when
    // the ID is absent or the view has another type.
    target.welcomeDescription = Utils.findRequiredViewAsType(source, R.id.fastfill_welcome, "field 'welcomeDescription'", TextView.class);
    target.fastfillDescription = Utils.findRequiredViewAsType(source, R.id.fastfill_description, "field 'fastfillDescription'", TextView.class);
    target.okButton = Utils.findRequiredViewAsType(source, R.id.ok_button, "field 'okButton'", Button.class);
    target.skipButton = Utils.findRequiredViewAsType(source, R.id.skip_button, "field 'skipButton'", Button.class);
    target.keeperfillContainerIntro = Utils.findRequiredViewAsType(source, R.id.keeperfill_container_intro, "field 'keeperfillContainerIntro'", RelativeLayout.class);
    target.autofillContainerIntro = Utils.findRequiredViewAsType(source, R.id.autofill_container_intro, "field 'autofillContainerIntro'", RelativeLayout.class);
    target.introTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'introTitle'", TextView.class);
    target.keeperfillNextButton = Utils.findRequiredViewAsType(source, R.id.keeperfill_tour_next, "field 'keeperfillNextButton'", Button.class);
    target.autofillNextButton = Utils.findRequiredViewAsType(source, R.id.autofill_tour_next, "field 'autofillNextButton'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TourActivity target = this.target;
    // A null target means unbind has already run, so a second call throws instead of silently
    // doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The binding drops its own reference first; the fields below are then cleared through the
    // local copy, so the activity no longer holds the views.
    this.target = null;

    target.welcomeDescription = null;
    target.fastfillDescription = null;
    target.okButton = null;
    target.skipButton = null;
    target.keeperfillContainerIntro = null;
    target.autofillContainerIntro = null;
    target.introTitle = null;
    target.keeperfillNextButton = null;
    target.autofillNextButton = null;
  }
}
