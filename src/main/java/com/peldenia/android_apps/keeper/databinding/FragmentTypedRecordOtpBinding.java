/*
 * View binding for fragment_typed_record_otp, whose RelativeLayout root also serves as
 * twoFactorLayout, plus two children found by id. Both inflate overloads end in bind. bind looks
 * up the control and then the RecyclerView, and throws NullPointerException naming the first id it
 * cannot find.
 */
package com.peldenia.android_apps.keeper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.peldenia.android_apps.keeper.R;
import com.peldenia.android_apps.keeper.recordtypeimpl.ui.recordfragment.AddTwoFactorCodesControl;

public final class FragmentTypedRecordOtpBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AddTwoFactorCodesControl addTwoFactorControl;

  @NonNull
  public final RecyclerView totpRecyclerView;

  /**
   * Same object as the root, because bind assigns the cast root view to both fields.
   */
  @NonNull
  public final RelativeLayout twoFactorLayout;

  private FragmentTypedRecordOtpBinding(@NonNull RelativeLayout rootView,
      @NonNull AddTwoFactorCodesControl addTwoFactorControl,
      @NonNull RecyclerView totpRecyclerView, @NonNull RelativeLayout twoFactorLayout) {
    this.rootView = rootView;
    this.addTwoFactorControl = addTwoFactorControl;
    this.totpRecyclerView = totpRecyclerView;
    this.twoFactorLayout = twoFactorLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTypedRecordOtpBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTypedRecordOtpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed so the root gets layout parameters for it. Attaching is done separately so
    // that root is the inflated view and not the parent.
    View root = inflater.inflate(R.layout.fragment_typed_record_otp, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTypedRecordOtpBinding bind(@NonNull View rootView) {
    // On a missing child view, breaks out with its id to report it.
    int id;
    missingId: {
      id = R.id.addTwoFactorControl;
      AddTwoFactorCodesControl addTwoFactorControl = ViewBindings.findChildViewById(rootView, id);
      if (addTwoFactorControl == null) {
        break missingId;
      }

      id = R.id.totpRecyclerView;
      RecyclerView totpRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (totpRecyclerView == null) {
        break missingId;
      }

      // The root itself is this layout, and a root that is not a RelativeLayout throws
      // ClassCastException here.
      RelativeLayout twoFactorLayout = (RelativeLayout) rootView;

      return new FragmentTypedRecordOtpBinding((RelativeLayout) rootView, addTwoFactorControl,
          totpRecyclerView, twoFactorLayout);
    }
    // id still holds the last id tried, which is the missing one, and getResourceName turns it
    // into its full package:type/entry name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
