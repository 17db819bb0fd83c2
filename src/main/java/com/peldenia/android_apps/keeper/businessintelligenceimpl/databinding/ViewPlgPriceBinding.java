/*
 * Binds a price layout whose root is a TextView, stored both as the root and as viewPlgPriceText,
 * so both names refer to one view.
 */
package com.peldenia.android_apps.keeper.businessintelligenceimpl.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.peldenia.android_apps.keeper.businessintelligenceimpl.R;

public final class ViewPlgPriceBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  @NonNull
  public final TextView viewPlgPriceText;

  private ViewPlgPriceBinding(@NonNull TextView rootView, @NonNull TextView viewPlgPriceText) {
    this.rootView = rootView;
    this.viewPlgPriceText = viewPlgPriceText;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewPlgPriceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewPlgPriceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so bind gets the TextView itself; addView attaches it only for
    // attachToParent, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.view_plg_price, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewPlgPriceBinding bind(@NonNull View rootView) {
    // Casting null succeeds in Java, so without this check bind would return a binding with two
    // null fields.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // No child lookup: the root is the price text, and the cast throws ClassCastException if the
    // layout root is not a TextView.
    TextView textView = (TextView) rootView;

    // The same view fills both constructor arguments.
    return new ViewPlgPriceBinding((TextView) rootView, textView);
  }
}
