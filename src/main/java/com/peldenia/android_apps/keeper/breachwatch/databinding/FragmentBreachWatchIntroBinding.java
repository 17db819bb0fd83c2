/*
 * Holds typed references to the views of the fragment_breach_watch_intro layout: its
 * ConstraintLayout root, two logo images, a close image, a button and the title and message texts.
 * Both inflate overloads create the layout and pass its root to bind. bind looks up each child by
 * id and builds an instance only when all are found; otherwise it throws, naming the first missing
 * id. The fields are final and all point into one inflated view tree.
 */
package com.peldenia.android_apps.keeper.breachwatch.databinding;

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
import androidx.viewbinding.ViewBindings;

import com.peldenia.android_apps.keeper.breachwatch.R;

public final class FragmentBreachWatchIntroBinding implements ViewBinding {
  /**
   * The inflated layout root, returned by getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView breachWatchLogo;

  @NonNull
  public final ImageView breachWatchNameLogo;

  @NonNull
  public final ImageView close;

  @NonNull
  public final AppCompatButton letsBegin;

  @NonNull
  public final TextView message;

  @NonNull
  public final TextView title;

  /**
   * Private, so instances come only from bind, and then only after every lookup has succeeded.
   */
  private FragmentBreachWatchIntroBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView breachWatchLogo, @NonNull ImageView breachWatchNameLogo,
      @NonNull ImageView close, @NonNull AppCompatButton letsBegin, @NonNull TextView message,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.breachWatchLogo = breachWatchLogo;
    this.breachWatchNameLogo = breachWatchNameLogo;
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
   * Inflates without a parent and leaves the view detached.
   */
  @NonNull
  public static FragmentBreachWatchIntroBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflation always passes attachToParent false and adds the view afterwards, so bind gets the
   * layout's own root rather than the parent. If attachToParent is true, parent must be non-null,
   * because addView is called on it.
   */
  @NonNull
  public static FragmentBreachWatchIntroBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_breach_watch_intro, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Each step writes the id into id before the lookup. Breaking out of the labeled block therefore
   * leaves id naming the view that was not found, and the checks stop at the first gap. Example:
   * if close is absent, both logos are found, id becomes R.id.close, the lookup returns null, and
   * the exception names that resource.
   */
  @NonNull
  public static FragmentBreachWatchIntroBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.breachWatchLogo;
      ImageView breachWatchLogo = ViewBindings.findChildViewById(rootView, id);
      if (breachWatchLogo == null) {
        break missingId;
      }

      id = R.id.breachWatchNameLogo;
      ImageView breachWatchNameLogo = ViewBindings.findChildViewById(rootView, id);
      if (breachWatchNameLogo == null) {
        break missingId;
      }

      id = R.id.close;
      ImageView close = ViewBindings.findChildViewById(rootView, id);
      if (close == null) {
        break missingId;
      }

      id = R.id.letsBegin;
      AppCompatButton letsBegin = ViewBindings.findChildViewById(rootView, id);
      if (letsBegin == null) {
        break missingId;
      }

      id = R.id.message;
      TextView message = ViewBindings.findChildViewById(rootView, id);
      if (message == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The cast requires the root to be a ConstraintLayout; any other root type throws
      // ClassCastException here.
      return new FragmentBreachWatchIntroBinding((ConstraintLayout) rootView, breachWatchLogo,
          breachWatchNameLogo, close, letsBegin, message, title);
    }
    // getResourceName turns the numeric id into its full resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
