/*
 * Wires the intro fragment's next button to nextButtonClicked when ButterKnife binds the
 * fragment's view. No view is stored on the target, so unbinding has nothing to release.
 */
package com.peldenia.android_apps.keeper.registration.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.peldenia.android_apps.keeper.R;

public class HtcKeeperFillIntroFragment$$ViewBinder<T extends HtcKeeperFillIntroFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.button_next, "method 'nextButtonClicked'");
    // DebouncingOnClickListener ignores taps that come too soon after one it has just handled, so
    // a quick double tap calls nextButtonClicked once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.nextButtonClicked();
        }
      });
  }

  @Override
  public void unbind(T target) {
  }
}
