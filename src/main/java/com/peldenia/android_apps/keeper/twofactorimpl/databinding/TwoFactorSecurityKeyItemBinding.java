/*
 * Wraps one row of the security-key list layout: a checkbox, a creation-date text and a name text
 * under a ConstraintLayout root. Both inflate overloads inflate the row without attaching and then
 * delegate to bind. bind resolves the three children by ID and either returns a binding holding
 * them or throws.
 */
package com.peldenia.android_apps.keeper.twofactorimpl.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.peldenia.android_apps.keeper.twofactorimpl.R;

public final class TwoFactorSecurityKeyItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CheckBox securityKeyCheckbox;

  @NonNull
  public final TextView securityKeyDateCreated;

  @NonNull
  public final TextView securityKeyName;

  private TwoFactorSecurityKeyItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull CheckBox securityKeyCheckbox, @NonNull TextView securityKeyDateCreated,
      @NonNull TextView securityKeyName) {
    this.rootView = rootView;
    this.securityKeyCheckbox = securityKeyCheckbox;
    this.securityKeyDateCreated = securityKeyDateCreated;
    this.securityKeyName = securityKeyName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TwoFactorSecurityKeyItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TwoFactorSecurityKeyItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while forcing attach to false lets the row take the parent's layout params.
    // attachToParent true with a null parent fails with NullPointerException at addView.
    View root = inflater.inflate(R.layout.two_factor_security_key_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TwoFactorSecurityKeyItemBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before each lookup, so when a lookup returns null the break leaves id
    // naming the first missing view. For example, if the checkbox is found but the date text is
    // not, the exception reports securityKeyDateCreated.
    missingId: {
      id = R.id.securityKeyCheckbox;
      CheckBox securityKeyCheckbox = ViewBindings.findChildViewById(rootView, id);
      if (securityKeyCheckbox == null) {
        break missingId;
      }

      id = R.id.securityKeyDateCreated;
      TextView securityKeyDateCreated = ViewBindings.findChildViewById(rootView, id);
      if (securityKeyDateCreated == null) {
        break missingId;
      }

      id = R.id.securityKeyName;
      TextView securityKeyName = ViewBindings.findChildViewById(rootView, id);
      if (securityKeyName == null) {
        break missingId;
      }

      // The root is cast without a check, so a root that is not a ConstraintLayout throws
      // ClassCastException.
      return new TwoFactorSecurityKeyItemBinding((ConstraintLayout) rootView, securityKeyCheckbox,
          securityKeyDateCreated, securityKeyName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
