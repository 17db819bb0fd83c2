/*
 * Binds one row of the account-choosing bottom sheet. It exposes the account name, the offline and
 * delete icons and the view called bugFix as final fields over a ConstraintLayout root. inflate
 * creates the row from its layout and hands the root to bind. bind finds all four children by id
 * and either returns a complete binding or throws, naming the first id it could not find.
 */
package com.peldenia.android_apps.keeper.login.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.peldenia.android_apps.keeper.login.R;

@SuppressWarnings("unchecked")
public final class BottomSheetChooseAccountRowBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView accountName;

  @NonNull
  public final ImageView availableOfflineIcon;

  @NonNull
  public final View bugFix;

  @NonNull
  public final ImageView deleteIcon;

  private BottomSheetChooseAccountRowBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView accountName, @NonNull ImageView availableOfflineIcon, @NonNull View bugFix,
      @NonNull ImageView deleteIcon) {
    this.rootView = rootView;
    this.accountName = accountName;
    this.availableOfflineIcon = availableOfflineIcon;
    this.bugFix = bugFix;
    this.deleteIcon = deleteIcon;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomSheetChooseAccountRowBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the root is inflated detached, so the caller must add it to a container
    // itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomSheetChooseAccountRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation always uses attachToRoot false. When attachToParent is true the row is added with
    // addView afterwards, which needs parent to be non-null.
    View root = inflater.inflate(R.layout.bottom_sheet_choose_account_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomSheetChooseAccountRowBinding bind(@NonNull View rootView) {
    // A failed lookup leaves the block with the id of the missing view.
    int id;
    // Ids are checked in the order accountName, availableOfflineIcon, bugFix, deleteIcon, and only
    // the first absent one is reported. bugFix is held as a plain View, so a view of any type with
    // that id passes.
    missingId: {
      id = R.id.accountName;
      TextView accountName = ViewBindings.findChildViewById(rootView, id);
      if (accountName == null) {
        break missingId;
      }

      id = R.id.availableOfflineIcon;
      ImageView availableOfflineIcon = ViewBindings.findChildViewById(rootView, id);
      if (availableOfflineIcon == null) {
        break missingId;
      }

      id = R.id.bugFix;
      View bugFix = ViewBindings.findChildViewById(rootView, id);
      if (bugFix == null) {
        break missingId;
      }

      id = R.id.deleteIcon;
      ImageView deleteIcon = ViewBindings.findChildViewById(rootView, id);
      if (deleteIcon == null) {
        break missingId;
      }

      return new BottomSheetChooseAccountRowBinding((ConstraintLayout) rootView, accountName,
          availableOfflineIcon, bugFix, deleteIcon);
    }
    // getResourceName turns the numeric id into its resource name, so the exception names the
    // missing view rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
