/*
 * Holds the root and the single RecyclerView of the two_factor_codes_layout layout. The inflate
 * overloads inflate the layout detached, optionally add it to parent, and pass the root to bind.
 * bind returns an instance only when the recycler view is found, and otherwise throws naming its
 * ID.
 */
package com.peldenia.android_apps.keeper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.peldenia.android_apps.keeper.R;

public final class TwoFactorCodesLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView totpCodesRecyclerView;

  private TwoFactorCodesLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView totpCodesRecyclerView) {
    this.rootView = rootView;
    this.totpCodesRecyclerView = totpCodesRecyclerView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TwoFactorCodesLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TwoFactorCodesLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Returning the new root rather than parent relies on not attaching here; attachToParent true
    // then needs a non-null parent.
    View root = inflater.inflate(R.layout.two_factor_codes_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TwoFactorCodesLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.totpCodesRecyclerView;
      RecyclerView totpCodesRecyclerView = rootView.findViewById(id);
      if (totpCodesRecyclerView == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout or this cast throws, even when the recycler view was
      // found.
      return new TwoFactorCodesLayoutBinding((ConstraintLayout) rootView, totpCodesRecyclerView);
    }
    // Reached only through the break, with id still set to the recycler view's ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
