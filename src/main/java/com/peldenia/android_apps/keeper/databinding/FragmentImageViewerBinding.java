/*
 * Binds the fragment_image_viewer layout, a RelativeLayout root holding a ViewPager and a
 * TabLayout, to typed fields. The inflate methods always end in bind, which finds the pager and
 * the tab strip by id and throws a NullPointerException naming the first one missing.
 */
package com.peldenia.android_apps.keeper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager.widget.ViewPager;

import com.peldenia.android_apps.keeper.R;
import com.google.android.material.tabs.TabLayout;

public final class FragmentImageViewerBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ViewPager imageViewerPager;

  @NonNull
  public final RelativeLayout relativeLayout;

  @NonNull
  public final TabLayout tabBottomCircles;

  private FragmentImageViewerBinding(@NonNull RelativeLayout rootView,
      @NonNull ViewPager imageViewerPager, @NonNull RelativeLayout relativeLayout,
      @NonNull TabLayout tabBottomCircles) {
    this.rootView = rootView;
    this.imageViewerPager = imageViewerPager;
    this.relativeLayout = relativeLayout;
    this.tabBottomCircles = tabBottomCircles;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentImageViewerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentImageViewerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so the returned view is the layout root that bind expects; attaching
    // afterwards needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_image_viewer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentImageViewerBinding bind(@NonNull View rootView) {
    // Holds the id of the latest lookup so the exception below can name the view that was not
    // found.
    int id;
    missingId: {
      id = R.id.image_viewer_pager;
      ViewPager imageViewerPager = rootView.findViewById(id);
      if (imageViewerPager == null) {
        break missingId;
      }

      // This field is the root itself rather than a looked-up child, so relativeLayout and getRoot
      // return the same object; the cast throws ClassCastException if the root is not a
      // RelativeLayout.
      RelativeLayout relativeLayout = (RelativeLayout) rootView;

      id = R.id.tab_bottom_circles;
      // Assigned straight to the Material TabLayout type; a view of another class under this id
      // raises ClassCastException rather than reaching the null check.
      TabLayout tabBottomCircles = rootView.findViewById(id);
      if (tabBottomCircles == null) {
        break missingId;
      }

      return new FragmentImageViewerBinding((RelativeLayout) rootView, imageViewerPager,
          relativeLayout, tabBottomCircles);
    }
    // For example, a layout lacking tab_bottom_circles produces a message ending in
    // ":id/tab_bottom_circles".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
