/*
 * Binds the fragment_add_users screen: a ConstraintLayout root with a search field and its icon, a
 * chip group, a recycler view of users and a progress bar. Inflation creates the tree and passes
 * it to bind. bind finds all five views by id, in field order, and returns the binding or throws
 * on the first one absent.
 */
package com.peldenia.android_apps.keeper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.peldenia.android_apps.keeper.R;
import com.peldenia.android_apps.keeper.view.KeeperChipGroup;

public final class FragmentAddUsersBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final EditText search;

  @NonNull
  public final ImageView searchIcon;

  /**
   * KeeperChipGroup is a separate view class. The view under userChips must be of that class, or
   * bind fails with a ClassCastException.
   */
  @NonNull
  public final KeeperChipGroup userChips;

  @NonNull
  public final RecyclerView usersRecyclerView;

  private FragmentAddUsersBinding(@NonNull ConstraintLayout rootView,
      @NonNull ProgressBar progressBar, @NonNull EditText search, @NonNull ImageView searchIcon,
      @NonNull KeeperChipGroup userChips, @NonNull RecyclerView usersRecyclerView) {
    this.rootView = rootView;
    this.progressBar = progressBar;
    this.search = search;
    this.searchIcon = searchIcon;
    this.userChips = userChips;
    this.usersRecyclerView = usersRecyclerView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAddUsersBinding inflate(@NonNull LayoutInflater inflater) {
    // Produces an unattached tree whose root has no layout params from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAddUsersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_add_users, parent, false);
    // A true attachToParent with a null parent reaches addView on null and throws, so a parent
    // must be passed whenever attaching.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAddUsersBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the error can name the first missing view.
    int id;
    // These ids use camelCase names such as progressBar and usersRecyclerView, so the R.id entries
    // and the names in the error message take that form.
    missingId: {
      id = R.id.progressBar;
      ProgressBar progressBar = rootView.findViewById(id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.search;
      EditText search = rootView.findViewById(id);
      if (search == null) {
        break missingId;
      }

      id = R.id.searchIcon;
      ImageView searchIcon = rootView.findViewById(id);
      if (searchIcon == null) {
        break missingId;
      }

      id = R.id.userChips;
      KeeperChipGroup userChips = rootView.findViewById(id);
      if (userChips == null) {
        break missingId;
      }

      id = R.id.usersRecyclerView;
      RecyclerView usersRecyclerView = rootView.findViewById(id);
      if (usersRecyclerView == null) {
        break missingId;
      }

      // The root must be the androidx ConstraintLayout; a root of any other class makes this cast
      // throw.
      return new FragmentAddUsersBinding((ConstraintLayout) rootView, progressBar, search,
          searchIcon, userChips, usersRecyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
