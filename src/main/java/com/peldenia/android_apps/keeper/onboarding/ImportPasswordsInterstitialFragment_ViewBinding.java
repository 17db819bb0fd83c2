/*
 * Connects the fragment's view fields and its two click handlers to the views of an inflated
 * layout, and undoes that connection in unbind. The constructor looks up each required view by id,
 * casts it to the field's type and stores it on the target. It attaches click listeners to close
 * and next that forward to closeClicked and nextClicked. The two clickable views are kept so
 * unbind can detach their listeners once the target's fields are cleared.
 */
package com.peldenia.android_apps.keeper.onboarding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.peldenia.android_apps.keeper.R;

public class ImportPasswordsInterstitialFragment_ViewBinding implements Unbinder {
  private ImportPasswordsInterstitialFragment target;

  private View closeView;
  private View nextView;

  public ImportPasswordsInterstitialFragment_ViewBinding(final ImportPasswordsInterstitialFragment target,
      View source) {
    this.target = target;

    View view;
    target.unlimitedText = Utils.findRequiredViewAsType(source, R.id.text_you_have_unlimited, "field 'unlimitedText'", TextView.class);
    target.installKeeperText = Utils.findRequiredViewAsType(source, R.id.text_install_keeper, "field 'installKeeperText'", TextView.class);
    target.logo = Utils.findRequiredViewAsType(source, R.id.img_login, "field 'logo'", ImageView.class);
    // The close view backs both a field and a click method, so it is found once untyped and cast
    // separately; the description string names both in any missing-view error.
    view = Utils.findRequiredView(source, R.id.close, "field 'close' and method 'closeClicked'");
    target.close = Utils.castView(view, R.id.close, "field 'close'", ImageView.class);
    // Kept so unbind can remove the listener after the target's fields have been set to null.
    closeView = view;
    // A debouncing listener, so a quick double tap does not run closeClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.closeClicked(p0);
      }
    });
    target.laptopBlank = Utils.findRequiredViewAsType(source, R.id.img_laptop_blank, "field 'laptopBlank'", ImageView.class);
    target.laptop = Utils.findRequiredViewAsType(source, R.id.img_laptop, "field 'laptop'", ImageView.class);
    target.tablet = Utils.findRequiredViewAsType(source, R.id.img_tablet, "field 'tablet'", ImageView.class);
    target.phone = Utils.findRequiredViewAsType(source, R.id.img_phone, "field 'phone'", ImageView.class);
    target.watch = Utils.findRequiredViewAsType(source, R.id.img_watch, "field 'watch'", ImageView.class);
    // next is bound only to a method, so no field is assigned and only the view reference is kept.
    view = Utils.findRequiredView(source, R.id.next, "method 'nextClicked'");
    nextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.nextClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ImportPasswordsInterstitialFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so the check above makes any second unbind call throw.
    this.target = null;

    target.unlimitedText = null;
    target.installKeeperText = null;
    target.logo = null;
    target.close = null;
    target.laptopBlank = null;
    target.laptop = null;
    target.tablet = null;
    target.phone = null;
    target.watch = null;

    // Removing the listeners stops the views from holding the fragment through the anonymous
    // listener classes.
    closeView.setOnClickListener(null);
    closeView = null;
    nextView.setOnClickListener(null);
    nextView = null;
  }
}
