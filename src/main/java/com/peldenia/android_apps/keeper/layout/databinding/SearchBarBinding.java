/*
 * Wraps the search_bar layout by inflating it or taking an existing root, finding its text field
 * and two icons by ID, and keeping them in final fields so callers never look them up again. Both
 * inflate overloads end in bind, which checks every required child before the object is built. The
 * root view is also stored as searchContainer, so getRoot() and searchContainer return the same
 * ConstraintLayout.
 */
package com.peldenia.android_apps.keeper.layout.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.peldenia.android_apps.keeper.layout.R;

public final class SearchBarBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final EditText searchBar;

  @NonNull
  public final ImageView searchClearIcon;

  @NonNull
  public final ConstraintLayout searchContainer;

  @NonNull
  public final ImageView searchIcon;

  /**
   * Private, so bind is the only way in, and each field is set only after its view has been found.
   */
  private SearchBarBinding(@NonNull ConstraintLayout rootView, @NonNull EditText searchBar,
      @NonNull ImageView searchClearIcon, @NonNull ConstraintLayout searchContainer,
      @NonNull ImageView searchIcon) {
    this.rootView = rootView;
    this.searchBar = searchBar;
    this.searchClearIcon = searchClearIcon;
    this.searchContainer = searchContainer;
    this.searchIcon = searchIcon;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SearchBarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SearchBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflated root gets layout parameters suited to it;
    // attaching is done by hand below, so attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.search_bar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SearchBarBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the first missing one is reported by its ID.
    int id;
    missingId: {
      id = R.id.searchBar;
      // findChildViewById searches the views under the root, not the root itself, and returns null
      // when nothing carries the ID.
      EditText searchBar = ViewBindings.findChildViewById(rootView, id);
      if (searchBar == null) {
        break missingId;
      }

      id = R.id.searchClearIcon;
      ImageView searchClearIcon = ViewBindings.findChildViewById(rootView, id);
      if (searchClearIcon == null) {
        break missingId;
      }

      // No lookup here because the root itself is the container; the cast throws
      // ClassCastException if the layout's root is not a ConstraintLayout.
      ConstraintLayout searchContainer = (ConstraintLayout) rootView;

      id = R.id.searchIcon;
      ImageView searchIcon = ViewBindings.findChildViewById(rootView, id);
      if (searchIcon == null) {
        break missingId;
      }

      return new SearchBarBinding((ConstraintLayout) rootView, searchBar, searchClearIcon,
          searchContainer, searchIcon);
    }
    // id still holds the last ID tried: if searchIcon is absent it is R.id.searchIcon, and
    // getResourceName turns it into the full name ending in id/searchIcon.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
