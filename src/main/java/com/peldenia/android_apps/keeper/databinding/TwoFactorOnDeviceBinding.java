/*
 * Binds the on-device two-factor waiting layout. bind looks up the logo, the static waiting image
 * and the message text, all required, plus an animated waiting image that may be null. The root is
 * kept as a plain View with no cast, and the same object is stored as both rootView and
 * topTotpScreen.
 */
package com.peldenia.android_apps.keeper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.peldenia.android_apps.keeper.R;

public final class TwoFactorOnDeviceBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView dnaTwoFactorLogo;

  /**
   * Null whenever the inflated variant lacks this view, so callers must check before use.
   */
  @Nullable
  public final ImageView dnaWaitingImageAnimation;

  @NonNull
  public final ImageView dnaWaitingImageStatic;

  @NonNull
  public final TextView onDeviceTotpMessage;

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
    // parent only supplies layout params here; attachToParent true needs a non-null parent for
    // addView.
    View root = inflater.inflate(R.layout.two_factor_on_device, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TwoFactorOnDeviceBinding bind(@NonNull View rootView) {
    int id;
    // id tracks the last required lookup. The optional lookup below does not touch it, so a
    // failure after it still names the right view.
    missingId: {
      id = R.id.dnaTwoFactorLogo;
      ImageView dnaTwoFactorLogo = rootView.findViewById(id);
      if (dnaTwoFactorLogo == null) {
        break missingId;
      }

      // Optional view, absent in some layout variants
      ImageView dnaWaitingImageAnimation = rootView.findViewById(R.id.dnaWaitingImageAnimation);

      id = R.id.dnaWaitingImageStatic;
      ImageView dnaWaitingImageStatic = rootView.findViewById(id);
      if (dnaWaitingImageStatic == null) {
        break missingId;
      }

      id = R.id.onDeviceTotpMessage;
      TextView onDeviceTotpMessage = rootView.findViewById(id);
      if (onDeviceTotpMessage == null) {
        break missingId;
      }

      return new TwoFactorOnDeviceBinding(rootView, dnaTwoFactorLogo, dnaWaitingImageAnimation,
          dnaWaitingImageStatic, onDeviceTotpMessage, rootView);
    }
    // Reached only by a break, when id holds the missing required view's id. For example, if the
    // message text is absent it holds R.id.onDeviceTotpMessage.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
