/*
 * Holds typed references to the views of the activity_tour layout so callers need no repeated
 * lookups. Both inflate overloads end in bind, and a caller that already has an inflated root can
 * call bind directly. bind looks up eight child views by resource ID in a fixed order and stops at
 * the first one that is absent, throwing an exception that names that ID. The root itself is
 * exposed twice, through getRoot() and as the welcome field. Every reference is final, so a
 * binding always points into the one view tree it was built from.
 */
package com.peldenia.android_apps.keeper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.peldenia.android_apps.keeper.R;

public final class ActivityTourBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout autofillContainerIntro;

  @NonNull
  public final RelativeLayout containerMain;

  @NonNull
  public final TextView fastfillDescription;

  @NonNull
  public final TextView fastfillWelcome;

  @NonNull
  public final RelativeLayout keeperfillContainerIntro;

  @NonNull
  public final ImageView logoName;

  @NonNull
  public final Button okButton;

  @NonNull
  public final Button skipButton;

  /**
   * Same object as rootView: bind casts the root for this field rather than searching for a child.
   */
  @NonNull
  public final RelativeLayout welcome;

  private ActivityTourBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout autofillContainerIntro, @NonNull RelativeLayout containerMain,
      @NonNull TextView fastfillDescription, @NonNull TextView fastfillWelcome,
      @NonNull RelativeLayout keeperfillContainerIntro, @NonNull ImageView logoName,
      @NonNull Button okButton, @NonNull Button skipButton, @NonNull RelativeLayout welcome) {
    this.rootView = rootView;
    this.autofillContainerIntro = autofillContainerIntro;
    this.containerMain = containerMain;
    this.fastfillDescription = fastfillDescription;
    this.fastfillWelcome = fastfillWelcome;
    this.keeperfillContainerIntro = keeperfillContainerIntro;
    this.logoName = logoName;
    this.okButton = okButton;
    this.skipButton = skipButton;
    this.welcome = welcome;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTourBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form that has no parent and no attaching, so the returned root carries no layout
    // params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTourBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToParent false so the parent only supplies layout params; the view is
    // added by the explicit addView below, and only when requested.
    View root = inflater.inflate(R.layout.activity_tour, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTourBinding bind(@NonNull View rootView) {
    // Holds the ID of the lookup in progress so the code after the labelled block can report which
    // view was absent.
    int id;
    missingId: {
      id = R.id.autofill_container_intro;
      RelativeLayout autofillContainerIntro = rootView.findViewById(id);
      if (autofillContainerIntro == null) {
        break missingId;
      }

      id = R.id.container_main;
      RelativeLayout containerMain = rootView.findViewById(id);
      if (containerMain == null) {
        break missingId;
      }

      id = R.id.fastfill_description;
      TextView fastfillDescription = rootView.findViewById(id);
      if (fastfillDescription == null) {
        break missingId;
      }

      id = R.id.fastfill_welcome;
      TextView fastfillWelcome = rootView.findViewById(id);
      if (fastfillWelcome == null) {
        break missingId;
      }

      id = R.id.keeperfill_container_intro;
      RelativeLayout keeperfillContainerIntro = rootView.findViewById(id);
      if (keeperfillContainerIntro == null) {
        break missingId;
      }

      id = R.id.logo_name;
      ImageView logoName = rootView.findViewById(id);
      if (logoName == null) {
        break missingId;
      }

      id = R.id.ok_button;
      Button okButton = rootView.findViewById(id);
      if (okButton == null) {
        break missingId;
      }

      id = R.id.skip_button;
      Button skipButton = rootView.findViewById(id);
      if (skipButton == null) {
        break missingId;
      }

      // The root is expected to be a RelativeLayout; any other root type fails here with
      // ClassCastException instead of the missing-view error.
      RelativeLayout welcome = (RelativeLayout) rootView;

      return new ActivityTourBinding((RelativeLayout) rootView, autofillContainerIntro,
          containerMain, fastfillDescription, fastfillWelcome, keeperfillContainerIntro, logoName,
          okButton, skipButton, welcome);
    }
    // Reached only through a break, so id is the first lookup that returned null. For example, if
    // container_main is absent, the message names that ID and the six later views are never
    // searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
