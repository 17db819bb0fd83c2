/*
 * Binds the fragment_personal_info layout, a ScrollView root holding a contact's name, profile
 * images, an edit icon, an expand arrow beside a CardView, and containers for addresses and phone
 * numbers. inflate always ends in bind, which finds each of the eight views by id in a fixed order
 * and throws a NullPointerException naming the first id it cannot find. Only after all are found
 * is the root cast and the instance built, so every field of a returned binding is non-null.
 */
package com.peldenia.android_apps.keeper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

import com.peldenia.android_apps.keeper.R;

public final class FragmentPersonalInfoBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  /**
   * Bound as a LinearLayout; this class adds no children to it or to phoneNumbersContainer, it
   * only holds the references.
   */
  @NonNull
  public final LinearLayout addressContainer;

  /**
   * Typed as the androidx CardView; bind assigns the view found under arrow_wrapper to that type.
   */
  @NonNull
  public final CardView arrowWrapper;

  @NonNull
  public final ImageView contactInfoEdit;

  @NonNull
  public final TextView contactName;

  @NonNull
  public final ImageView expandArrow;

  @NonNull
  public final ImageView iconProfile;

  @NonNull
  public final LinearLayout phoneNumbersContainer;

  @NonNull
  public final ImageView profilePic;

  private FragmentPersonalInfoBinding(@NonNull ScrollView rootView,
      @NonNull LinearLayout addressContainer, @NonNull CardView arrowWrapper,
      @NonNull ImageView contactInfoEdit, @NonNull TextView contactName,
      @NonNull ImageView expandArrow, @NonNull ImageView iconProfile,
      @NonNull LinearLayout phoneNumbersContainer, @NonNull ImageView profilePic) {
    this.rootView = rootView;
    this.addressContainer = addressContainer;
    this.arrowWrapper = arrowWrapper;
    this.contactInfoEdit = contactInfoEdit;
    this.contactName = contactName;
    this.expandArrow = expandArrow;
    this.iconProfile = iconProfile;
    this.phoneNumbersContainer = phoneNumbersContainer;
    this.profilePic = profilePic;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPersonalInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no container layout params and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPersonalInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so the returned view is the layout root bind expects; attaching
    // afterwards requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_personal_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPersonalInfoBinding bind(@NonNull View rootView) {
    // Holds the latest looked-up id so a failed check reports the view that was absent.
    int id;
    missingId: {
      // Each assignment casts the found view to the declared type, so a view of the wrong class
      // under an id throws ClassCastException rather than the missing-view error.
      id = R.id.address_container;
      LinearLayout addressContainer = rootView.findViewById(id);
      if (addressContainer == null) {
        break missingId;
      }

      id = R.id.arrow_wrapper;
      CardView arrowWrapper = rootView.findViewById(id);
      if (arrowWrapper == null) {
        break missingId;
      }

      id = R.id.contact_info_edit;
      ImageView contactInfoEdit = rootView.findViewById(id);
      if (contactInfoEdit == null) {
        break missingId;
      }

      id = R.id.contact_name;
      TextView contactName = rootView.findViewById(id);
      if (contactName == null) {
        break missingId;
      }

      id = R.id.expand_arrow;
      ImageView expandArrow = rootView.findViewById(id);
      if (expandArrow == null) {
        break missingId;
      }

      id = R.id.icon_profile;
      ImageView iconProfile = rootView.findViewById(id);
      if (iconProfile == null) {
        break missingId;
      }

      id = R.id.phone_numbers_container;
      LinearLayout phoneNumbersContainer = rootView.findViewById(id);
      if (phoneNumbersContainer == null) {
        break missingId;
      }

      id = R.id.profile_pic;
      ImageView profilePic = rootView.findViewById(id);
      if (profilePic == null) {
        break missingId;
      }

      // The root is cast to ScrollView only after all eight lookups succeed; any other root type
      // throws ClassCastException here.
      return new FragmentPersonalInfoBinding((ScrollView) rootView, addressContainer, arrowWrapper,
          contactInfoEdit, contactName, expandArrow, iconProfile, phoneNumbersContainer, profilePic);
    }
    // For example, a layout lacking profile_pic produces a message ending in ":id/profile_pic".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
