/*
 * Binds the views of a bottom-sheet layout that lists accounts. inflate builds the view tree, and
 * bind finds the account list, the add-account text and the title by id. The resulting object
 * holds those three views as final fields next to the root. If the layout lacks any of them, bind
 * throws a NullPointerException naming that id, so a caller gets either a fully filled binding or
 * none.
 */
package com.peldenia.android_apps.keeper.login.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.peldenia.android_apps.keeper.login.R;

@SuppressWarnings("unchecked")
public final class BottomSheetChooseAccountBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView accountList;

  @NonNull
  public final TextView addAccount;

  @NonNull
  public final TextView title;

  private BottomSheetChooseAccountBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView accountList, @NonNull TextView addAccount, @NonNull TextView title) {
    this.rootView = rootView;
    this.accountList = accountList;
    this.addAccount = addAccount;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomSheetChooseAccountBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomSheetChooseAccountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent goes to the inflater only so the root takes its layout params from it. Attaching
    // is done by addView, so attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.bottom_sheet_choose_account, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomSheetChooseAccountBinding bind(@NonNull View rootView) {
    // A failed lookup leaves the block with the id of the missing view.
    int id;
    // Lookups run in a fixed order and stop at the first miss. If both addAccount and title were
    // absent, the message would name addAccount only.
    missingId: {
      id = R.id.accountList;
      RecyclerView accountList = ViewBindings.findChildViewById(rootView, id);
      if (accountList == null) {
        break missingId;
      }

      id = R.id.addAccount;
      TextView addAccount = ViewBindings.findChildViewById(rootView, id);
      if (addAccount == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The cast needs the root to be a ConstraintLayout; any other root type throws
      // ClassCastException here.
      return new BottomSheetChooseAccountBinding((ConstraintLayout) rootView, accountList,
          addAccount, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
