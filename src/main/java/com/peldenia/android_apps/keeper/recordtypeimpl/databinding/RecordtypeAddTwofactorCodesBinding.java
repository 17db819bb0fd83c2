/*
 * Binds the two-factor-codes row, exposing the root RelativeLayout (also as addTwoFactor), a
 * more-info icon, a start icon and a text label. Callers either inflate the layout through an
 * inflate overload or pass an existing view to bind. Both paths end in bind, which resolves the
 * three children and builds the holder through the private constructor, or throws if any child is
 * absent.
 */
package com.peldenia.android_apps.keeper.recordtypeimpl.databinding;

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

import com.peldenia.android_apps.keeper.recordtypeimpl.R;

public final class RecordtypeAddTwofactorCodesBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout addTwoFactor;

  @NonNull
  public final ImageView addTwoFactorMoreInfo;

  @NonNull
  public final ImageView addTwoFactorStartIcon;

  @NonNull
  public final TextView addTwoFactorText;

  private RecordtypeAddTwofactorCodesBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout addTwoFactor, @NonNull ImageView addTwoFactorMoreInfo,
      @NonNull ImageView addTwoFactorStartIcon, @NonNull TextView addTwoFactorText) {
    this.rootView = rootView;
    this.addTwoFactor = addTwoFactor;
    this.addTwoFactorMoreInfo = addTwoFactorMoreInfo;
    this.addTwoFactorStartIcon = addTwoFactorStartIcon;
    this.addTwoFactorText = addTwoFactorText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RecordtypeAddTwofactorCodesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RecordtypeAddTwofactorCodesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false and then calling addView gives the same tree as attaching
    // directly. It also keeps bind working on the row root, because inflating with attach set to
    // true would return parent instead.
    View root = inflater.inflate(R.layout.recordtype_add_twofactor_codes, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecordtypeAddTwofactorCodesBinding bind(@NonNull View rootView) {
    // On a missing child view, breaks out with that view's id.
    int id;
    // Children are checked in the order moreInfo, startIcon, text, and id is updated before each
    // lookup. If both icons are absent, the block exits at the first check and the error names
    // addTwoFactorMoreInfo.
    missingId: {
      RelativeLayout addTwoFactor = (RelativeLayout) rootView;

      id = R.id.addTwoFactorMoreInfo;
      ImageView addTwoFactorMoreInfo = ViewBindings.findChildViewById(rootView, id);
      if (addTwoFactorMoreInfo == null) {
        break missingId;
      }

      id = R.id.addTwoFactorStartIcon;
      ImageView addTwoFactorStartIcon = ViewBindings.findChildViewById(rootView, id);
      if (addTwoFactorStartIcon == null) {
        break missingId;
      }

      id = R.id.addTwoFactorText;
      TextView addTwoFactorText = ViewBindings.findChildViewById(rootView, id);
      if (addTwoFactorText == null) {
        break missingId;
      }

      return new RecordtypeAddTwofactorCodesBinding((RelativeLayout) rootView, addTwoFactor,
          addTwoFactorMoreInfo, addTwoFactorStartIcon, addTwoFactorText);
    }
    // The resource name replaces the bare integer id in the message, so a missing view is reported
    // by its name in package:type/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
