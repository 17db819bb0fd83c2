/*
 * ButterKnife binding for IntroScreenFragment. The constructor finds the animation view and the
 * click overlay in the inflated layout, stores them in the fragment's fields and sends overlay
 * taps to animationClick through a debouncing listener; unbind undoes this and throws
 * IllegalStateException if called a second time.
 */
package com.peldenia.android_apps.keeper.registration.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;
import com.peldenia.android_apps.keeper.R;

public class IntroScreenFragment_ViewBinding implements Unbinder {
  private IntroScreenFragment target;

  /**
   * Kept separately so unbind can still remove the click listener after the target's fields have
   * been cleared.
   */
  private View clickView;

  @UiThread
  public IntroScreenFragment_ViewBinding(final IntroScreenFragment target, View source) {
    this.target = target;

    View view;
    // Throws if the id is missing or of another type; the quoted text names the field in that
    // error.
    target.animationView = Utils.findRequiredViewAsType(source, R.id.lav_intro, "field 'animationView'", LottieAnimationView.class);
    view = Utils.findRequiredView(source, R.id.lav_intro_click_view, "field 'clickView' and method 'animationClick'");
    target.clickView = view;
    clickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.animationClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    IntroScreenFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.animationView = null;
    target.clickView = null;

    clickView.setOnClickListener(null);
    clickView = null;
  }
}
