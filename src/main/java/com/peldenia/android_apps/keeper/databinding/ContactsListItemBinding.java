/*
 * Gives a contacts list row typed access to its display name, its secondary name, and a section
 * block made of a wrapper, an image and a title. The inflate methods create the row from
 * contacts_list_item and pass its root to bind. bind verifies that all five children exist before
 * building the binding. Callers then reach the views through the public fields, and getRoot
 * returns the row itself.
 */
package com.peldenia.android_apps.keeper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.peldenia.android_apps.keeper.R;

public final class ContactsListItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView contactDisplayName;

  @NonNull
  public final ImageView contactSectionImage;

  @NonNull
  public final TextView contactSectionTitle;

  /**
   * Typed as LinearLayout, so the view under contact_section_wrapper must be one. A different view
   * type makes bind fail with a ClassCastException at the assignment rather than with the
   * missing-view error.
   */
  @NonNull
  public final LinearLayout contactSectionWrapper;

  @NonNull
  public final TextView contactSubDisplayName;

  private ContactsListItemBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView contactDisplayName, @NonNull ImageView contactSectionImage,
      @NonNull TextView contactSectionTitle, @NonNull LinearLayout contactSectionWrapper,
      @NonNull TextView contactSubDisplayName) {
    this.rootView = rootView;
    this.contactDisplayName = contactDisplayName;
    this.contactSectionImage = contactSectionImage;
    this.contactSectionTitle = contactSectionTitle;
    this.contactSectionWrapper = contactSectionWrapper;
    this.contactSubDisplayName = contactSubDisplayName;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContactsListItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the row gets no layout params from a container and is not
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContactsListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done separately below, so a true attachToParent with a null parent fails in
    // addView.
    View root = inflater.inflate(R.layout.contacts_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContactsListItemBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the error can name the first missing view.
    int id;
    // Five lookups run in field order. The first null ends the search, so later views are not
    // checked and only one id is reported.
    missingId: {
      id = R.id.contactDisplayName;
      TextView contactDisplayName = rootView.findViewById(id);
      if (contactDisplayName == null) {
        break missingId;
      }

      id = R.id.contact_section_image;
      ImageView contactSectionImage = rootView.findViewById(id);
      if (contactSectionImage == null) {
        break missingId;
      }

      id = R.id.contact_section_title;
      TextView contactSectionTitle = rootView.findViewById(id);
      if (contactSectionTitle == null) {
        break missingId;
      }

      id = R.id.contact_section_wrapper;
      LinearLayout contactSectionWrapper = rootView.findViewById(id);
      if (contactSectionWrapper == null) {
        break missingId;
      }

      id = R.id.contact_sub_display_name;
      TextView contactSubDisplayName = rootView.findViewById(id);
      if (contactSubDisplayName == null) {
        break missingId;
      }

      return new ContactsListItemBinding((RelativeLayout) rootView, contactDisplayName,
          contactSectionImage, contactSectionTitle, contactSectionWrapper, contactSubDisplayName);
    }
    // getResourceName turns the numeric id into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
