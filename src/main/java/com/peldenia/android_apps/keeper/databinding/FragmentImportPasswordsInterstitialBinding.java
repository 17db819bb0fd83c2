/*
 * Binds the fragment_import_passwords_interstitial layout: a RelativeLayout root holding a close
 * icon, a footer LinearLayout, six ImageViews, a next TextView and two more TextViews. inflate
 * turns the layout into a view tree, and bind resolves all eleven children in declaration order
 * before calling the private constructor, which only stores them. A layout missing any of them
 * cannot be bound at all; bind throws a NullPointerException naming the first missing view.
 * Callers then read the public final fields, which never change after construction.
 */
package com.peldenia.android_apps.keeper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.peldenia.android_apps.keeper.R;

public final class FragmentImportPasswordsInterstitialBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView close;

  @NonNull
  public final LinearLayout footer;

  @NonNull
  public final ImageView imgLaptop;

  @NonNull
  public final ImageView imgLaptopBlank;

  @NonNull
  public final ImageView imgLogin;

  @NonNull
  public final ImageView imgPhone;

  @NonNull
  public final ImageView imgTablet;

  @NonNull
  public final ImageView imgWatch;

  @NonNull
  public final TextView next;

  @NonNull
  public final TextView textInstallKeeper;

  @NonNull
  public final TextView textYouHaveUnlimited;

  /**
   * Parameters follow the order in which bind resolves the views. Swapping two arguments of the
   * same type, such as two image views, would still compile but bind the wrong views.
   */
  private FragmentImportPasswordsInterstitialBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView close, @NonNull LinearLayout footer, @NonNull ImageView imgLaptop,
      @NonNull ImageView imgLaptopBlank, @NonNull ImageView imgLogin, @NonNull ImageView imgPhone,
      @NonNull ImageView imgTablet, @NonNull ImageView imgWatch, @NonNull TextView next,
      @NonNull TextView textInstallKeeper, @NonNull TextView textYouHaveUnlimited) {
    this.rootView = rootView;
    this.close = close;
    this.footer = footer;
    this.imgLaptop = imgLaptop;
    this.imgLaptopBlank = imgLaptopBlank;
    this.imgLogin = imgLogin;
    this.imgPhone = imgPhone;
    this.imgTablet = imgTablet;
    this.imgWatch = imgWatch;
    this.next = next;
    this.textInstallKeeper = textInstallKeeper;
    this.textYouHaveUnlimited = textYouHaveUnlimited;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentImportPasswordsInterstitialBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentImportPasswordsInterstitialBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is always false here. This way the inflater hands back the inflated root that
    // bind expects, while the parent still shapes its layout params. If the flag is true, the
    // later addView call requires parent to be non-null.
    View root = inflater.inflate(R.layout.fragment_import_passwords_interstitial, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentImportPasswordsInterstitialBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Suppose img_tablet is absent. The lookups from close through img_phone succeed, then id is
    // set to img_tablet and its lookup returns null. The break skips the last three lookups and
    // the return, and the exception names img_tablet.
    missingId: {
      id = R.id.close;
      ImageView close = ViewBindings.findChildViewById(rootView, id);
      if (close == null) {
        break missingId;
      }

      id = R.id.footer;
      LinearLayout footer = ViewBindings.findChildViewById(rootView, id);
      if (footer == null) {
        break missingId;
      }

      id = R.id.img_laptop;
      ImageView imgLaptop = ViewBindings.findChildViewById(rootView, id);
      if (imgLaptop == null) {
        break missingId;
      }

      id = R.id.img_laptop_blank;
      ImageView imgLaptopBlank = ViewBindings.findChildViewById(rootView, id);
      if (imgLaptopBlank == null) {
        break missingId;
      }

      id = R.id.img_login;
      ImageView imgLogin = ViewBindings.findChildViewById(rootView, id);
      if (imgLogin == null) {
        break missingId;
      }

      id = R.id.img_phone;
      ImageView imgPhone = ViewBindings.findChildViewById(rootView, id);
      if (imgPhone == null) {
        break missingId;
      }

      id = R.id.img_tablet;
      ImageView imgTablet = ViewBindings.findChildViewById(rootView, id);
      if (imgTablet == null) {
        break missingId;
      }

      id = R.id.img_watch;
      ImageView imgWatch = ViewBindings.findChildViewById(rootView, id);
      if (imgWatch == null) {
        break missingId;
      }

      // next only has to be a TextView or a subclass of it, since the result is assigned to a
      // TextView.
      id = R.id.next;
      TextView next = ViewBindings.findChildViewById(rootView, id);
      if (next == null) {
        break missingId;
      }

      id = R.id.text_install_keeper;
      TextView textInstallKeeper = ViewBindings.findChildViewById(rootView, id);
      if (textInstallKeeper == null) {
        break missingId;
      }

      id = R.id.text_you_have_unlimited;
      TextView textYouHaveUnlimited = ViewBindings.findChildViewById(rootView, id);
      if (textYouHaveUnlimited == null) {
        break missingId;
      }

      // The cast requires the layout root to be a RelativeLayout; any other type fails here rather
      // than at lookup time.
      return new FragmentImportPasswordsInterstitialBinding((RelativeLayout) rootView, close, footer,
          imgLaptop, imgLaptopBlank, imgLogin, imgPhone, imgTablet, imgWatch, next,
          textInstallKeeper, textYouHaveUnlimited);
    }
    // getResourceName converts the numeric ID from the failed step into its resource name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
