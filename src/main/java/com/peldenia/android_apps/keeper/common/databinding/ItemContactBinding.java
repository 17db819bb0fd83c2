/*
 * Gives typed access to the item_contact layout: a display name, a secondary name, and a section
 * header made of a wrapper, an image and a title. The root must be a RelativeLayout. Both inflate
 * overloads end in bind. bind looks up the five children in declared order and builds the object
 * only if every one exists. Otherwise it throws a NullPointerException naming the first missing
 * id, so a layout missing both the image and the title reports only the image.
 */
package com.peldenia.android_apps.keeper.common.databinding;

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
import androidx.viewbinding.ViewBindings;

import com.peldenia.android_apps.keeper.common.R;

/**
 * Each field is final and is set once from bind, so a held instance always points at the same
 * views it was bound to.
 */
public final class ItemContactBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView contactDisplayName;

  @NonNull
  public final ImageView contactSectionImage;

  @NonNull
  public final TextView contactSectionTitle;

  @NonNull
  public final LinearLayout contactSectionWrapper;

  @NonNull
  public final TextView contactSubDisplayName;

  private ItemContactBinding(@NonNull RelativeLayout rootView,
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
  public static ItemContactBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemContactBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only contributes layout params to the inflated root; attaching is done by addView
    // below. A true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.item_contact, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemContactBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first so the exception can name the missing view.
    int id;
    // Each lookup writes its id into the shared local before searching, so on a break the local
    // still holds the id that failed.
    missingId: {
      id = R.id.contactDisplayName;
      TextView contactDisplayName = ViewBindings.findChildViewById(rootView, id);
      if (contactDisplayName == null) {
        break missingId;
      }

      // Some ids here are snake_case while the fields are camelCase. A layout edit must keep these
      // R.id names, whatever the fields are called.
      id = R.id.contact_section_image;
      ImageView contactSectionImage = ViewBindings.findChildViewById(rootView, id);
      if (contactSectionImage == null) {
        break missingId;
      }

      id = R.id.contact_section_title;
      TextView contactSectionTitle = ViewBindings.findChildViewById(rootView, id);
      if (contactSectionTitle == null) {
        break missingId;
      }

      id = R.id.contact_section_wrapper;
      LinearLayout contactSectionWrapper = ViewBindings.findChildViewById(rootView, id);
      if (contactSectionWrapper == null) {
        break missingId;
      }

      id = R.id.contact_sub_display_name;
      TextView contactSubDisplayName = ViewBindings.findChildViewById(rootView, id);
      if (contactSubDisplayName == null) {
        break missingId;
      }

      // This return is reached only after all five lookups succeed. The root cast assumes a
      // RelativeLayout.
      return new ItemContactBinding((RelativeLayout) rootView, contactDisplayName,
          contactSectionImage, contactSectionTitle, contactSectionWrapper, contactSubDisplayName);
    }
    // getResourceName turns the last stored id into its full resource name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
