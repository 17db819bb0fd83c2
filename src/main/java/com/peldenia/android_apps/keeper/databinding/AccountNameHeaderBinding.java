/*
 * Holds typed references to the icon and text views of the account_name_header layout, so callers
 * reach them without repeated lookups. Both inflate paths build the view tree and pass its root to
 * bind. bind finds both children by id and returns a binding only when both exist; otherwise it
 * throws, naming the first missing id.
 */
package com.peldenia.android_apps.keeper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.peldenia.android_apps.keeper.R;

public final class AccountNameHeaderBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView rowIcon;

  @NonNull
  public final TextView rowText;

  private AccountNameHeaderBinding(@NonNull RelativeLayout rootView, @NonNull ImageView rowIcon,
      @NonNull TextView rowText) {
    this.rootView = rootView;
    this.rowIcon = rowIcon;
    this.rowText = rowText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AccountNameHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AccountNameHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent while attaching later lets the inflater build layout params from it
    // without adding the view. When attachToParent is true the parent must be non-null, or addView
    // throws a NullPointerException.
    View root = inflater.inflate(R.layout.account_name_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AccountNameHeaderBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the error can name the first missing view.
    int id;
    // A failed check breaks out of this block with id still holding the failing lookup, so control
    // falls to the throw below.
    missingId: {
      id = R.id.row_icon;
      ImageView rowIcon = rootView.findViewById(id);
      if (rowIcon == null) {
        break missingId;
      }

      id = R.id.row_text;
      TextView rowText = rootView.findViewById(id);
      if (rowText == null) {
        break missingId;
      }

      // The cast throws a ClassCastException if the root is not a RelativeLayout.
      return new AccountNameHeaderBinding((RelativeLayout) rootView, rowIcon, rowText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
