/*
 * Inflates or binds toolbar_hide_on_scroll, a ConstraintLayout root with five required children: a
 * text view, a chip and three of the app's own view classes, each found by ID. Both inflate
 * overloads end in bind, which runs the lookups in a fixed order and stops at the first missing
 * one, so a binding object exists only when all five were found. The root itself is reached
 * through getRoot().
 */
package com.peldenia.android_apps.keeper.layout.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.peldenia.android_apps.keeper.layout.ExpiredBanner;
import com.peldenia.android_apps.keeper.layout.R;
import com.peldenia.android_apps.keeper.layout.SearchBar;
import com.peldenia.android_apps.keeper.layout.TrialBanner;
import com.google.android.material.chip.Chip;

public final class ToolbarHideOnScrollBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView encryptionOn;

  @NonNull
  public final ExpiredBanner expiredBanner;

  @NonNull
  public final Chip filterChip;

  @NonNull
  public final SearchBar searchBar;

  @NonNull
  public final TrialBanner trialBanner;

  /**
   * Private; only bind calls it, and only once all five children have been found.
   */
  private ToolbarHideOnScrollBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView encryptionOn, @NonNull ExpiredBanner expiredBanner,
      @NonNull Chip filterChip, @NonNull SearchBar searchBar, @NonNull TrialBanner trialBanner) {
    this.rootView = rootView;
    this.encryptionOn = encryptionOn;
    this.expiredBanner = expiredBanner;
    this.filterChip = filterChip;
    this.searchBar = searchBar;
    this.trialBanner = trialBanner;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ToolbarHideOnScrollBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ToolbarHideOnScrollBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for layout parameters, and the root is added to it below when
    // attachToParent is true, which needs a non-null parent.
    View root = inflater.inflate(R.layout.toolbar_hide_on_scroll, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ToolbarHideOnScrollBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the first missing one is reported by its ID.
    int id;
    // Lookups run in this order: encryptionOn, expiredBanner, filterChip, searchBar, trialBanner.
    // If both filterChip and trialBanner were absent, only filterChip would be reported, because
    // the block is left at the first failure.
    missingId: {
      id = R.id.encryptionOn;
      TextView encryptionOn = ViewBindings.findChildViewById(rootView, id);
      if (encryptionOn == null) {
        break missingId;
      }

      id = R.id.expiredBanner;
      ExpiredBanner expiredBanner = ViewBindings.findChildViewById(rootView, id);
      if (expiredBanner == null) {
        break missingId;
      }

      id = R.id.filterChip;
      Chip filterChip = ViewBindings.findChildViewById(rootView, id);
      if (filterChip == null) {
        break missingId;
      }

      id = R.id.searchBar;
      // The result is assigned to this package's SearchBar type, so a view with the searchBar ID
      // of any other class throws ClassCastException here instead of returning null.
      SearchBar searchBar = ViewBindings.findChildViewById(rootView, id);
      if (searchBar == null) {
        break missingId;
      }

      id = R.id.trialBanner;
      TrialBanner trialBanner = ViewBindings.findChildViewById(rootView, id);
      if (trialBanner == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout, not looked up, so a different root type throws
      // ClassCastException.
      return new ToolbarHideOnScrollBinding((ConstraintLayout) rootView, encryptionOn,
          expiredBanner, filterChip, searchBar, trialBanner);
    }
    // id holds the ID whose lookup broke out of the block, for example R.id.trialBanner when only
    // the last view is absent, and the message gives its full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
