/*
 * Binds the account_type_header layout to four typed fields: a header text, a subheader text, an
 * icon and a text view named as a button. Inflation goes through bind, which looks the views up
 * under the root in a fixed order and constructs the binding only once all four are found.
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

public final class AccountTypeHeaderBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView headerText;

  @NonNull
  public final TextView rowButton;

  @NonNull
  public final ImageView rowIcon;

  @NonNull
  public final TextView subheaderText;

  private AccountTypeHeaderBinding(@NonNull RelativeLayout rootView, @NonNull TextView headerText,
      @NonNull TextView rowButton, @NonNull ImageView rowIcon, @NonNull TextView subheaderText) {
    this.rootView = rootView;
    this.headerText = headerText;
    this.rowButton = rowButton;
    this.rowIcon = rowIcon;
    this.subheaderText = subheaderText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AccountTypeHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AccountTypeHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated detached, with the parent used only for layout params. Attaching,
    // when asked, happens in a separate addView step, which needs a non-null parent.
    View root = inflater.inflate(R.layout.account_type_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AccountTypeHeaderBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the error can name the first missing view.
    int id;
    // Lookups run header, button, icon, subheader. If both the icon and the subheader are absent,
    // for example, the error reports row_icon because it is checked first.
    missingId: {
      id = R.id.header_text;
      TextView headerText = rootView.findViewById(id);
      if (headerText == null) {
        break missingId;
      }

      id = R.id.row_button;
      TextView rowButton = rootView.findViewById(id);
      if (rowButton == null) {
        break missingId;
      }

      id = R.id.row_icon;
      ImageView rowIcon = rootView.findViewById(id);
      if (rowIcon == null) {
        break missingId;
      }

      id = R.id.subheader_text;
      TextView subheaderText = rootView.findViewById(id);
      if (subheaderText == null) {
        break missingId;
      }

      // Only the root is cast, and it must be a RelativeLayout, since getRoot promises that type;
      // any other class makes this line throw a ClassCastException.
      return new AccountTypeHeaderBinding((RelativeLayout) rootView, headerText, rowButton, rowIcon,
          subheaderText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
