/*
 * Gives typed access to the five views of the fragment_breach_watch_intro layout, under a
 * ConstraintLayout root: a logo image, a close image, a button and two text views. inflate builds
 * the layout and passes its root to bind, which fills every field only after all five lookups
 * succeed.
 */
package com.peldenia.android_apps.keeper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.peldenia.android_apps.keeper.R;

public final class FragmentBreachWatchIntroBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView breachWatchLogo;

  @NonNull
  public final ImageView close;

  @NonNull
  public final AppCompatButton letsBegin;

  @NonNull
  public final TextView message;

  @NonNull
  public final TextView title;

  /**
   * Private, so fields are set only from views that bind has already found.
   */
  private FragmentBreachWatchIntroBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView breachWatchLogo, @NonNull ImageView close,
      @NonNull AppCompatButton letsBegin, @NonNull TextView message, @NonNull TextView title) {
    this.rootView = rootView;
    this.breachWatchLogo = breachWatchLogo;
    this.close = close;
    this.letsBegin = letsBegin;
    this.message = message;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * With a null parent the root gets no layout params from its layout_ attributes.
   */
  @NonNull
  public static FragmentBreachWatchIntroBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBreachWatchIntroBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the returned view is the layout's ConstraintLayout rather than the
    // parent. Attaching, when requested, is done by hand and needs parent to be non-null.
    View root = inflater.inflate(R.layout.fragment_breach_watch_intro, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBreachWatchIntroBinding bind(@NonNull View rootView) {
    // Required views are looked up in order; the first missing one leaves the block
    // with its id for the error message.
    int id;
    missingId: {
      id = R.id.breachWatchLogo;
      ImageView breachWatchLogo = rootView.findViewById(id);
      if (breachWatchLogo == null) {
        break missingId;
      }

      id = R.id.close;
      ImageView close = rootView.findViewById(id);
      if (close == null) {
        break missingId;
      }

      id = R.id.letsBegin;
      // letsBegin must be an AppCompatButton or a subclass of it; another class under this id
      // throws ClassCastException here.
      AppCompatButton letsBegin = rootView.findViewById(id);
      if (letsBegin == null) {
        break missingId;
      }

      id = R.id.message;
      TextView message = rootView.findViewById(id);
      if (message == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      // The root must itself be a ConstraintLayout for this cast to succeed.
      return new FragmentBreachWatchIntroBinding((ConstraintLayout) rootView, breachWatchLogo,
          close, letsBegin, message, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
