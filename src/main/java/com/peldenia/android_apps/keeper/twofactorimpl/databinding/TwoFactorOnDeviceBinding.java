/*
 * Binds the two_factor_on_device layout: a logo, a static waiting image, an optional animated
 * waiting image and a message text, plus the root itself exposed as topTotpScreen. bind requires
 * three of the four child views and throws naming the first one absent; only the animated image
 * may be null. The root is kept as a plain View, so no cast can fail.
 */
package com.peldenia.android_apps.keeper.twofactorimpl.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.peldenia.android_apps.keeper.twofactorimpl.R;

public final class TwoFactorOnDeviceBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView dnaTwoFactorLogo;

  /**
   * bind stores whatever the lookup returned, so callers must null-check this field before using
   * it.
   */
  @Nullable
  public final ImageView dnaWaitingImageAnimation;

  @NonNull
  public final ImageView dnaWaitingImageStatic;

  @NonNull
  public final TextView onDeviceTotpMessage;

  /**
   * Always the same object that getRoot returns, because bind assigns rootView to it.
   */
  @NonNull
  public final View topTotpScreen;

  private TwoFactorOnDeviceBinding(@NonNull View rootView, @NonNull ImageView dnaTwoFactorLogo,
      @Nullable ImageView dnaWaitingImageAnimation, @NonNull ImageView dnaWaitingImageStatic,
      @NonNull TextView onDeviceTotpMessage, @NonNull View topTotpScreen) {
    this.rootView = rootView;
    this.dnaTwoFactorLogo = dnaTwoFactorLogo;
    this.dnaWaitingImageAnimation = dnaWaitingImageAnimation;
    this.dnaWaitingImageStatic = dnaWaitingImageStatic;
    this.onDeviceTotpMessage = onDeviceTotpMessage;
    this.topTotpScreen = topTotpScreen;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static TwoFactorOnDeviceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TwoFactorOnDeviceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the inflated root, not the parent, comes back and goes to bind.
    // Attaching, when requested, happens through addView.
    View root = inflater.inflate(R.layout.two_factor_on_device, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TwoFactorOnDeviceBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Checked first, so if several required views are absent, the error names the logo.
      id = R.id.dnaTwoFactorLogo;
      ImageView dnaTwoFactorLogo = ViewBindings.findChildViewById(rootView, id);
      if (dnaTwoFactorLogo == null) {
        break missingId;
      }

      // Optional view: not present in every layout variant
      id = R.id.dnaWaitingImageAnimation;
      // No null check follows, so a layout without this view still binds. id moves on to the next
      // lookup, so it never ends up naming this view in an error.
      ImageView dnaWaitingImageAnimation = ViewBindings.findChildViewById(rootView, id);

      id = R.id.dnaWaitingImageStatic;
      ImageView dnaWaitingImageStatic = ViewBindings.findChildViewById(rootView, id);
      if (dnaWaitingImageStatic == null) {
        break missingId;
      }

      id = R.id.onDeviceTotpMessage;
      TextView onDeviceTotpMessage = ViewBindings.findChildViewById(rootView, id);
      if (onDeviceTotpMessage == null) {
        break missingId;
      }

      // Taken directly from rootView rather than looked up, so this step cannot fail.
      View topTotpScreen = rootView;

      return new TwoFactorOnDeviceBinding(rootView, dnaTwoFactorLogo, dnaWaitingImageAnimation,
          dnaWaitingImageStatic, onDeviceTotpMessage, topTotpScreen);
    }
    // Reached only when the logo, static image or message was not found; id names whichever of
    // these failed first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
