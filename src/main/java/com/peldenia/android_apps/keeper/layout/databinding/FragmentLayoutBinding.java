package com.peldenia.android_apps.keeper.layout.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.peldenia.android_apps.keeper.layout.R;
import com.peldenia.android_apps.keeper.navdrawerapi.KeeperDrawerLayout;

/**
 * Binds R.layout.fragment_layout, the phone layout of the drawer screens: the drawer is the root,
 * and root_container is the included screen content.
 */
public final class FragmentLayoutBinding implements ViewBinding {
  @NonNull
  private final KeeperDrawerLayout rootView;

  @NonNull
  public final KeeperDrawerLayout drawerLayout;

  @NonNull
  public final RootContainerLayoutBinding rootContainer;

  private FragmentLayoutBinding(@NonNull KeeperDrawerLayout rootView,
      @NonNull KeeperDrawerLayout drawerLayout, @NonNull RootContainerLayoutBinding rootContainer) {
    this.rootView = rootView;
    this.drawerLayout = drawerLayout;
    this.rootContainer = rootContainer;
  }

  @Override
  @NonNull
  public KeeperDrawerLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The drawer is the root itself.
      KeeperDrawerLayout drawerLayout = (KeeperDrawerLayout) rootView;

      id = R.id.root_container;
      View rootContainer = ViewBindings.findChildViewById(rootView, id);
      if (rootContainer == null) {
        break missingId;
      }
      RootContainerLayoutBinding binding_rootContainer = RootContainerLayoutBinding.bind(rootContainer);

      return new FragmentLayoutBinding((KeeperDrawerLayout) rootView, drawerLayout,
          binding_rootContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
