/*
 * Binds R.layout.fragment_tabs_base to a typed wrapper whose root is an AppBarLayout. The inflate
 * overloads inflate without attaching, add the root to parent when asked, and call bind. bind
 * fills tabAppBarLayout with the root itself and finds tabBarFragment by id, failing with the id's
 * resource name if it is absent.
 */
package com.peldenia.android_apps.keeper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.peldenia.android_apps.keeper.R;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;

public final class FragmentTabsBaseBinding implements ViewBinding {
  @NonNull
  private final AppBarLayout rootView;

  @NonNull
  public final AppBarLayout tabAppBarLayout;

  @NonNull
  public final TabLayout tabBarFragment;

  private FragmentTabsBaseBinding(@NonNull AppBarLayout rootView,
      @NonNull AppBarLayout tabAppBarLayout, @NonNull TabLayout tabBarFragment) {
    this.rootView = rootView;
    this.tabAppBarLayout = tabAppBarLayout;
    this.tabBarFragment = tabBarFragment;
  }

  @Override
  @NonNull
  public AppBarLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTabsBaseBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTabsBaseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_tabs_base, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTabsBaseBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      // The root cast comes before any lookup, so a root of another type throws ClassCastException
      // rather than the missing-view exception. This field and getRoot return the same object.
      AppBarLayout tabAppBarLayout = (AppBarLayout) rootView;

      // The only id lookup. The search covers the root and its descendants.
      id = R.id.tab_bar_fragment;
      TabLayout tabBarFragment = rootView.findViewById(id);
      if (tabBarFragment == null) {
        break missingId;
      }

      return new FragmentTabsBaseBinding((AppBarLayout) rootView, tabAppBarLayout,
          tabBarFragment);
    }
    // Reached only when tab_bar_fragment is absent, since id is assigned nowhere else.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
