/*
 * Binds the view_account_type_header layout: a RelativeLayout root with a header text, a subheader
 * text, an icon, and a row button typed as a TextView. Both inflate methods end in bind. bind
 * resolves the four children by id in a fixed order and either builds the binding or throws with
 * the resource name of the first missing id.
 */
package com.peldenia.android_apps.keeper.account.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.peldenia.android_apps.keeper.account.R;

public final class ViewAccountTypeHeaderBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView headerText;

  /**
   * bind stores this lookup as a TextView, so the layout element with the row_button id must be a
   * TextView or a subclass of it.
   */
  @NonNull
  public final TextView rowButton;

  @NonNull
  public final ImageView rowIcon;

  @NonNull
  public final TextView subheaderText;

  private ViewAccountTypeHeaderBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView headerText, @NonNull TextView rowButton, @NonNull ImageView rowIcon,
      @NonNull TextView subheaderText) {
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
  public static ViewAccountTypeHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is neither attached nor given layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewAccountTypeHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only informs layout params; attachment happens below and needs a non-null parent
    // when attachToParent is true.
    View root = inflater.inflate(R.layout.view_account_type_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewAccountTypeHeaderBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // Each failed lookup breaks out with id still set. For example, if only subheader_text is
    // absent, the first three lookups pass and the message names subheader_text.
    missingId: {
      id = R.id.header_text;
      TextView headerText = ViewBindings.findChildViewById(rootView, id);
      if (headerText == null) {
        break missingId;
      }

      id = R.id.row_button;
      TextView rowButton = ViewBindings.findChildViewById(rootView, id);
      if (rowButton == null) {
        break missingId;
      }

      id = R.id.row_icon;
      ImageView rowIcon = ViewBindings.findChildViewById(rootView, id);
      if (rowIcon == null) {
        break missingId;
      }

      id = R.id.subheader_text;
      TextView subheaderText = ViewBindings.findChildViewById(rootView, id);
      if (subheaderText == null) {
        break missingId;
      }

      // The cast to RelativeLayout runs after all four lookups, so a root of another type throws
      // ClassCastException only once every child is found.
      return new ViewAccountTypeHeaderBinding((RelativeLayout) rootView, headerText, rowButton,
          rowIcon, subheaderText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
