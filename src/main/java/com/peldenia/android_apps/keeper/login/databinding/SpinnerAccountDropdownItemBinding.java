/*
 * Binds one dropdown entry of an account spinner: a LinearLayout root holding an account icon and
 * its text, found by id in bind after inflate creates the view. All three references are final and
 * non-null once construction succeeds. A layout lacking either child fails with a
 * NullPointerException naming the missing id, and a root that is not a LinearLayout fails the
 * cast.
 */
package com.peldenia.android_apps.keeper.login.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.peldenia.android_apps.keeper.login.R;

@SuppressWarnings("unchecked")
public final class SpinnerAccountDropdownItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView accountIcon;

  @NonNull
  public final TextView accountText;

  private SpinnerAccountDropdownItemBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView accountIcon, @NonNull TextView accountText) {
    this.rootView = rootView;
    this.accountIcon = accountIcon;
    this.accountText = accountText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SpinnerAccountDropdownItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached with no parent; the caller adds the root to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SpinnerAccountDropdownItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated detached and then added with addView, so attachToParent true needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.spinner_account_dropdown_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SpinnerAccountDropdownItemBinding bind(@NonNull View rootView) {
    // A failed lookup leaves the block with the id of the missing view.
    int id;
    // accountIcon is checked before accountText, so when both are absent only accountIcon is
    // reported.
    missingId: {
      id = R.id.accountIcon;
      ImageView accountIcon = ViewBindings.findChildViewById(rootView, id);
      if (accountIcon == null) {
        break missingId;
      }

      id = R.id.accountText;
      TextView accountText = ViewBindings.findChildViewById(rootView, id);
      if (accountText == null) {
        break missingId;
      }

      return new SpinnerAccountDropdownItemBinding((LinearLayout) rootView, accountIcon, accountText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
