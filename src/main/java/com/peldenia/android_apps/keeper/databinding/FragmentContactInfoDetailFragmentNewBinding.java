/*
 * Gives typed access to the fragment_contact_info_detail_fragment_new layout: a FrameLayout root
 * holding a LinearLayout container and a ViewPager. inflate builds the layout and passes its root
 * to bind, and bind sets both fields only when both ids resolve, so neither is ever null.
 */
package com.peldenia.android_apps.keeper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager.widget.ViewPager;

import com.peldenia.android_apps.keeper.R;

public final class FragmentContactInfoDetailFragmentNewBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout containerPaymentInfo;

  @NonNull
  public final ViewPager tabPagerPaymentInfo;

  private FragmentContactInfoDetailFragmentNewBinding(@NonNull FrameLayout rootView,
      @NonNull LinearLayout containerPaymentInfo, @NonNull ViewPager tabPagerPaymentInfo) {
    this.rootView = rootView;
    this.containerPaymentInfo = containerPaymentInfo;
    this.tabPagerPaymentInfo = tabPagerPaymentInfo;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Passing a null parent leaves the root without layout params from its layout_ attributes.
   */
  @NonNull
  public static FragmentContactInfoDetailFragmentNewBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentContactInfoDetailFragmentNewBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so root is the layout's FrameLayout rather than the parent; when
    // attachToParent is true, parent must be non-null for the addView below.
    View root = inflater.inflate(R.layout.fragment_contact_info_detail_fragment_new, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentContactInfoDetailFragmentNewBinding bind(@NonNull View rootView) {
    // Required views are looked up in order; the first missing one leaves the block
    // with its id for the error message.
    int id;
    missingId: {
      id = R.id.container_payment_info;
      LinearLayout containerPaymentInfo = rootView.findViewById(id);
      if (containerPaymentInfo == null) {
        break missingId;
      }

      id = R.id.tab_pager_payment_info;
      // tab_pager_payment_info must be a ViewPager from androidx.viewpager or a subclass of it, or
      // the typed assignment throws ClassCastException.
      ViewPager tabPagerPaymentInfo = rootView.findViewById(id);
      if (tabPagerPaymentInfo == null) {
        break missingId;
      }

      // rootView itself must be a FrameLayout for this cast. If container_payment_info is absent,
      // the error names package:id/container_payment_info and the pager is never looked up.
      return new FragmentContactInfoDetailFragmentNewBinding((FrameLayout) rootView,
          containerPaymentInfo, tabPagerPaymentInfo);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
