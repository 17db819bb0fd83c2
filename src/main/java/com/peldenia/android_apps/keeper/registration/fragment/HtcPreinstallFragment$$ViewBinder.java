/*
 * Connects the preinstall screen's next and skip buttons to nextButtonClicked and
 * skipButtonClicked when ButterKnife binds the fragment. Both listeners debounce repeated taps,
 * and unbind is empty because nothing is stored on the target.
 */
package com.peldenia.android_apps.keeper.registration.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.peldenia.android_apps.keeper.R;

public class HtcPreinstallFragment$$ViewBinder<T extends HtcPreinstallFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.button_next, "method 'nextButtonClicked'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.nextButtonClicked();
        }
      });
    // The same local is reused for the second button. Binding stops with an exception at the first
    // id the layout lacks, and the description string names the handler in that error.
    view = finder.findRequiredView(source, R.id.button_skip, "method 'skipButtonClicked'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.skipButtonClicked();
        }
      });
  }

  @Override
  public void unbind(T target) {
  }
}
