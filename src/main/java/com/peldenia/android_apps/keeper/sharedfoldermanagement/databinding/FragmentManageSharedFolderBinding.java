/*
 * Holds typed references to the tab strip and the ViewPager2 of the manage-shared-folder fragment
 * layout. inflate builds the layout and hands the root to bind. bind looks up both views by id and
 * returns a binding that holds them, with the root as a ConstraintLayout. If a view is missing, it
 * throws and names the first id it could not find.
 */
package com.peldenia.android_apps.keeper.sharedfoldermanagement.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.peldenia.android_apps.keeper.sharedfoldermanagement.R;
import com.google.android.material.tabs.TabLayout;

public final class FragmentManageSharedFolderBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final TabLayout tabLayout;

  public final ViewPager2 viewPager;

  private FragmentManageSharedFolderBinding(ConstraintLayout rootView,
      TabLayout tabLayout, ViewPager2 viewPager) {
    this.rootView = rootView;
    this.tabLayout = tabLayout;
    this.viewPager = viewPager;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static FragmentManageSharedFolderBinding inflate(LayoutInflater inflater) {
    // With no parent, the root's XML layout params are not resolved against any container.
    return inflate(inflater, null, false);
  }

  public static FragmentManageSharedFolderBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching and then adds the view by hand, so parent must be non-null when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_manage_shared_folder, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static FragmentManageSharedFolderBinding bind(View rootView) {
    int id;
    // Each failed lookup breaks out of this labelled block with id still holding the missing
    // view's id; the method returns from inside only when both views are found.
    missingId: {
      id = R.id.tabLayout;
      TabLayout tabLayout = rootView.findViewById(id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.viewPager;
      ViewPager2 viewPager = rootView.findViewById(id);
      if (viewPager == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout root is not a ConstraintLayout.
      return new FragmentManageSharedFolderBinding((ConstraintLayout) rootView, tabLayout,
          viewPager);
    }
    // getResourceName gives the full resource name, so the error message identifies the missing
    // view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
