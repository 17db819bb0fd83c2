/*
 * Binds the collapsed display of an account spinner item, a LinearLayout root with one text view.
 * bind finds that view by id and throws with the id's resource name when it is absent.
 */
package com.peldenia.android_apps.keeper.login.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.peldenia.android_apps.keeper.login.R;

@SuppressWarnings("unchecked")
public final class SpinnerAccountItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView accountText;

  private SpinnerAccountItemBinding(@NonNull LinearLayout rootView,
      @NonNull TextView accountText) {
    this.rootView = rootView;
    this.accountText = accountText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SpinnerAccountItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SpinnerAccountItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here. Attaching uses addView, so attachToParent true
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.spinner_account_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SpinnerAccountItemBinding bind(@NonNull View rootView) {
    // With a single required view, a plain if stands in for the labeled block used in the other
    // bindings; the exception text is the same.
    int id = R.id.accountText;
    TextView accountText = ViewBindings.findChildViewById(rootView, id);
    if (accountText == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    // The root must be a LinearLayout, or the cast throws ClassCastException.
    return new SpinnerAccountItemBinding((LinearLayout) rootView, accountText);
  }
}
