package com.peldenia.android_apps.keeper.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.peldenia.android_apps.keeper.common.R;

/**
 * The referral bottom sheet: title, description, the four included share buttons and the terms
 * link.
 */
public final class ReferralBottomSheetBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView description;

  @NonNull
  public final ReferralGridButtonBinding gridButtonCopy;

  @NonNull
  public final ReferralGridButtonBinding gridButtonEmail;

  @NonNull
  public final ReferralGridButtonBinding gridButtonMore;

  @NonNull
  public final ReferralGridButtonBinding gridButtonText;

  @NonNull
  public final TextView terms;

  @NonNull
  public final TextView title;

  private ReferralBottomSheetBinding(@NonNull LinearLayout rootView, @NonNull TextView description,
      @NonNull ReferralGridButtonBinding gridButtonCopy,
      @NonNull ReferralGridButtonBinding gridButtonEmail,
      @NonNull ReferralGridButtonBinding gridButtonMore,
      @NonNull ReferralGridButtonBinding gridButtonText, @NonNull TextView terms,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.description = description;
    this.gridButtonCopy = gridButtonCopy;
    this.gridButtonEmail = gridButtonEmail;
    this.gridButtonMore = gridButtonMore;
    this.gridButtonText = gridButtonText;
    this.terms = terms;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ReferralBottomSheetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ReferralBottomSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.referral_bottom_sheet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ReferralBottomSheetBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.description;
      TextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.grid_button_copy;
      View gridButtonCopy = ViewBindings.findChildViewById(rootView, id);
      if (gridButtonCopy == null) {
        break missingId;
      }

      id = R.id.grid_button_email;
      View gridButtonEmail = ViewBindings.findChildViewById(rootView, id);
      if (gridButtonEmail == null) {
        break missingId;
      }

      id = R.id.grid_button_more;
      View gridButtonMore = ViewBindings.findChildViewById(rootView, id);
      if (gridButtonMore == null) {
        break missingId;
      }

      id = R.id.grid_button_text;
      View gridButtonText = ViewBindings.findChildViewById(rootView, id);
      if (gridButtonText == null) {
        break missingId;
      }

      id = R.id.terms;
      TextView terms = ViewBindings.findChildViewById(rootView, id);
      if (terms == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new ReferralBottomSheetBinding((LinearLayout) rootView, description,
          ReferralGridButtonBinding.bind(gridButtonCopy),
          ReferralGridButtonBinding.bind(gridButtonEmail),
          ReferralGridButtonBinding.bind(gridButtonMore),
          ReferralGridButtonBinding.bind(gridButtonText), terms, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
