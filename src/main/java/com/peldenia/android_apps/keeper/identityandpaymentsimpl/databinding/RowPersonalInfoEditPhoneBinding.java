/*
 * Inflates or wraps the row_personal_info_edit_phone layout and exposes seven child views. They
 * are a delete icon, TextInputLayouts for country code, number and type, the text field for the
 * number, and one view each of the module's SelectorCountryCode and SelectorPhoneType types.
 * inflate always passes through bind, which resolves the seven IDs in a fixed order and throws at
 * the first absent one. The root must be a ConstraintLayout and is what getRoot returns.
 */
package com.peldenia.android_apps.keeper.identityandpaymentsimpl.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.peldenia.android_apps.keeper.identityandpaymentsimpl.R;
import com.peldenia.android_apps.keeper.identityandpaymentsimpl.info.phone.SelectorCountryCode;
import com.peldenia.android_apps.keeper.identityandpaymentsimpl.info.phone.SelectorPhoneType;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

public final class RowPersonalInfoEditPhoneBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView deletePhone;

  @NonNull
  public final TextInputLayout phoneCountryCode;

  @NonNull
  public final SelectorCountryCode phoneCountryCodeMenu;

  /**
   * Typed as TextInputEditText, so the entered text is read here; phoneNumberInputLayout is a
   * separate TextInputLayout.
   */
  @NonNull
  public final TextInputEditText phoneNumber;

  @NonNull
  public final TextInputLayout phoneNumberInputLayout;

  /**
   * Although it shares a base name with phoneTypeMenu, this is a TextInputLayout, while
   * phoneTypeMenu is the SelectorPhoneType view.
   */
  @NonNull
  public final TextInputLayout phoneType;

  @NonNull
  public final SelectorPhoneType phoneTypeMenu;

  private RowPersonalInfoEditPhoneBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView deletePhone, @NonNull TextInputLayout phoneCountryCode,
      @NonNull SelectorCountryCode phoneCountryCodeMenu, @NonNull TextInputEditText phoneNumber,
      @NonNull TextInputLayout phoneNumberInputLayout, @NonNull TextInputLayout phoneType,
      @NonNull SelectorPhoneType phoneTypeMenu) {
    this.rootView = rootView;
    this.deletePhone = deletePhone;
    this.phoneCountryCode = phoneCountryCode;
    this.phoneCountryCodeMenu = phoneCountryCodeMenu;
    this.phoneNumber = phoneNumber;
    this.phoneNumberInputLayout = phoneNumberInputLayout;
    this.phoneType = phoneType;
    this.phoneTypeMenu = phoneTypeMenu;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowPersonalInfoEditPhoneBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowPersonalInfoEditPhoneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent gives layout params to the inflated root; attaching is left to addView below, so
    // the flag alone decides it.
    View root = inflater.inflate(R.layout.row_personal_info_edit_phone, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowPersonalInfoEditPhoneBinding bind(@NonNull View rootView) {
    int id;
    // The IDs are checked in order: deletePhone, phoneCountryCode, phoneCountryCodeMenu,
    // phoneNumber, phoneNumberInputLayout, phoneType, phone_type_menu. id holds the one that
    // failed, so a row lacking only phoneNumberInputLayout throws naming that entry.
    missingId: {
      id = R.id.deletePhone;
      ImageView deletePhone = ViewBindings.findChildViewById(rootView, id);
      if (deletePhone == null) {
        break missingId;
      }

      id = R.id.phoneCountryCode;
      TextInputLayout phoneCountryCode = ViewBindings.findChildViewById(rootView, id);
      if (phoneCountryCode == null) {
        break missingId;
      }

      id = R.id.phoneCountryCodeMenu;
      SelectorCountryCode phoneCountryCodeMenu = ViewBindings.findChildViewById(rootView, id);
      if (phoneCountryCodeMenu == null) {
        break missingId;
      }

      id = R.id.phoneNumber;
      TextInputEditText phoneNumber = ViewBindings.findChildViewById(rootView, id);
      if (phoneNumber == null) {
        break missingId;
      }

      id = R.id.phoneNumberInputLayout;
      TextInputLayout phoneNumberInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (phoneNumberInputLayout == null) {
        break missingId;
      }

      id = R.id.phoneType;
      TextInputLayout phoneType = ViewBindings.findChildViewById(rootView, id);
      if (phoneType == null) {
        break missingId;
      }

      // This ID uses the name phone_type_menu while the field is phoneTypeMenu, so renaming the
      // layout ID means changing this reference, not the field.
      id = R.id.phone_type_menu;
      SelectorPhoneType phoneTypeMenu = ViewBindings.findChildViewById(rootView, id);
      if (phoneTypeMenu == null) {
        break missingId;
      }

      return new RowPersonalInfoEditPhoneBinding((ConstraintLayout) rootView, deletePhone,
          phoneCountryCode, phoneCountryCodeMenu, phoneNumber, phoneNumberInputLayout, phoneType,
          phoneTypeMenu);
    }
    // The message is built from the resource name of the ID stored last, not from a field name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
