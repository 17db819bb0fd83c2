/*
 * ButterKnife binding for KeeperFillLogin. The constructor finds the required login_button in the
 * source view, casts it into target.loginButton, and wires a debounced click to launchLogin.
 * unbind undoes both and can run only once.
 */
package com.peldenia.android_apps.keeper.keeperfill.layouts;

import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.peldenia.android_apps.keeper.keeperfill.R;

public class KeeperFillLogin_ViewBinding implements Unbinder {
  private KeeperFillLogin target;

  private View loginButtonView;

  public KeeperFillLogin_ViewBinding(KeeperFillLogin target) {
    // The target view serves as its own source for lookups.
    this(target, target);
  }

  public KeeperFillLogin_ViewBinding(final KeeperFillLogin target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the layout has no login_button, so a missing button fails at bind
    // time.
    view = Utils.findRequiredView(source, R.id.login_button, "field 'loginButton' and method 'launchLogin'");
    target.loginButton = Utils.castView(view, R.id.login_button, "field 'loginButton'", Button.class);
    loginButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.launchLogin();
      }
    });
  }

  @Override
  public void unbind() {
    KeeperFillLogin target = this.target;
    // The target is nulled on the first unbind, so a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.loginButton = null;

    loginButtonView.setOnClickListener(null);
    loginButtonView = null;
  }
}
