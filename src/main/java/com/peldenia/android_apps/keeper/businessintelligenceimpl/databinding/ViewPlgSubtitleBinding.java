/*
 * Binds a subtitle layout whose root is a TextView, stored both as the root and as
 * viewPlgSubtitleText, so both names refer to one view.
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

public final class ViewPlgSubtitleBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  @NonNull
  public final TextView viewPlgSubtitleText;

  private ViewPlgSubtitleBinding(@NonNull TextView rootView,
      @NonNull TextView viewPlgSubtitleText) {
    this.rootView = rootView;
    this.viewPlgSubtitleText = viewPlgSubtitleText;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewPlgSubtitleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewPlgSubtitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so bind receives the TextView itself; addView attaches it only when
    // attachToParent is true, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.view_plg_subtitle, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewPlgSubtitleBinding bind(@NonNull View rootView) {
    // Casting null succeeds in Java, so without this check bind would return a binding with two
    // null fields.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // No child lookup: the root is the subtitle text, and the cast throws ClassCastException if
    // the layout root is not a TextView.
    TextView textView = (TextView) rootView;

    // The same view fills both constructor arguments.
    return new ViewPlgSubtitleBinding((TextView) rootView, textView);
  }
}
