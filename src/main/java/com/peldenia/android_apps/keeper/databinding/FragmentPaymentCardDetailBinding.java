/*
 * Binds the fragment_payment_card_detail layout, whose LinearLayout root holds a card image, an
 * EmptyRecyclerView list, an empty-state container and its text. The empty and list views are
 * found by the platform ids android.R.id.empty and android.R.id.list, the others by the app's own
 * ids. bind checks them in a fixed order and throws a NullPointerException naming the first id not
 * found; listViewWrapper is not looked up but is the root itself.
 */
package com.peldenia.android_apps.keeper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.peldenia.android_apps.keeper.R;
import com.peldenia.android_apps.keeper.common.view.EmptyRecyclerView;

public final class FragmentPaymentCardDetailBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RelativeLayout empty;

  @NonNull
  public final ImageView imgCard;

  @NonNull
  public final EmptyRecyclerView list;

  @NonNull
  public final LinearLayout listViewWrapper;

  @NonNull
  public final TextView txtEmptyList;

  private FragmentPaymentCardDetailBinding(@NonNull LinearLayout rootView,
      @NonNull RelativeLayout empty, @NonNull ImageView imgCard,
      @NonNull EmptyRecyclerView list, @NonNull LinearLayout listViewWrapper,
      @NonNull TextView txtEmptyList) {
    this.rootView = rootView;
    this.empty = empty;
    this.imgCard = imgCard;
    this.list = list;
    this.listViewWrapper = listViewWrapper;
    this.txtEmptyList = txtEmptyList;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPaymentCardDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPaymentCardDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so the returned view is the layout root passed to bind; when
    // attachToParent is true a non-null parent is required for addView.
    View root = inflater.inflate(R.layout.fragment_payment_card_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPaymentCardDetailBinding bind(@NonNull View rootView) {
    // Tracks the latest looked-up id so the failure message names the view that was absent.
    int id;
    missingId: {
      // A platform id from android.R rather than the app's R; the list lookup below uses
      // android.R.id.list the same way.
      id = android.R.id.empty;
      RelativeLayout empty = rootView.findViewById(id);
      if (empty == null) {
        break missingId;
      }

      id = R.id.img_card;
      ImageView imgCard = rootView.findViewById(id);
      if (imgCard == null) {
        break missingId;
      }

      id = android.R.id.list;
      // Assigned straight to EmptyRecyclerView, so a view of another class under this id throws
      // ClassCastException here.
      EmptyRecyclerView list = rootView.findViewById(id);
      if (list == null) {
        break missingId;
      }

      // Same object as the root, so listViewWrapper and getRoot refer to one view; the cast fails
      // with ClassCastException if the root is not a LinearLayout.
      LinearLayout listViewWrapper = (LinearLayout) rootView;

      id = R.id.txtEmptyList;
      TextView txtEmptyList = rootView.findViewById(id);
      if (txtEmptyList == null) {
        break missingId;
      }

      return new FragmentPaymentCardDetailBinding((LinearLayout) rootView, empty, imgCard, list,
          listViewWrapper, txtEmptyList);
    }
    // A missing empty view is reported under the android package, e.g. a name ending in
    // ":id/empty", since its id comes from android.R.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
