/*
 * Binds a message layout whose root is itself a TextView, so the root and the message text field
 * end up as the same object.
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

public final class ViewPlgMessageBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  @NonNull
  public final TextView viewPlgMessageText;

  private ViewPlgMessageBinding(@NonNull TextView rootView, @NonNull TextView viewPlgMessageText) {
    this.rootView = rootView;
    this.viewPlgMessageText = viewPlgMessageText;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewPlgMessageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewPlgMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so bind gets the TextView itself; addView then attaches it only when
    // asked, which needs a non-null parent.
    View root = inflater.inflate(R.layout.view_plg_message, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewPlgMessageBinding bind(@NonNull View rootView) {
    // Casting null succeeds in Java, so without this check bind would hand back a binding with two
    // null fields.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // No child lookup happens; the cast throws ClassCastException if the layout root is not a
    // TextView.
    TextView textView = (TextView) rootView;

    // Both constructor arguments are the same view, so getRoot and viewPlgMessageText refer to one
    // TextView.
    return new ViewPlgMessageBinding((TextView) rootView, textView);
  }
}
