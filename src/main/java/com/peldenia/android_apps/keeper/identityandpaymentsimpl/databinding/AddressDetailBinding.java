/*
 * Gives typed access to the views of the address_detail layout: a LinearLayout holding eighteen
 * TextViews, a value and a matching label for each of name, title, two street lines, apartment,
 * city, state, zip and country. Both inflate overloads end in bind, which looks up every child by
 * ID and either builds a binding holding all of them or throws naming the first missing ID. The
 * object only stores the views it is given and never changes them.
 */
package com.peldenia.android_apps.keeper.identityandpaymentsimpl.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.peldenia.android_apps.keeper.identityandpaymentsimpl.R;

public final class AddressDetailBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Every public field is non-null once constructed, because bind reaches the constructor only
   * after each lookup has returned a view.
   */
  @NonNull
  public final TextView apt;

  @NonNull
  public final TextView aptLabel;

  @NonNull
  public final TextView city;

  @NonNull
  public final TextView cityLabel;

  @NonNull
  public final TextView country;

  @NonNull
  public final TextView countryLabel;

  @NonNull
  public final TextView name;

  @NonNull
  public final TextView nameLabel;

  @NonNull
  public final TextView state;

  @NonNull
  public final TextView stateLabel;

  @NonNull
  public final TextView street1;

  @NonNull
  public final TextView street1Label;

  @NonNull
  public final TextView street2;

  @NonNull
  public final TextView street2Label;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView titleLabel;

  @NonNull
  public final TextView zip;

  @NonNull
  public final TextView zipLabel;

  /**
   * Private, so instances come only from bind and its null checks.
   */
  private AddressDetailBinding(@NonNull LinearLayout rootView, @NonNull TextView apt,
      @NonNull TextView aptLabel, @NonNull TextView city, @NonNull TextView cityLabel,
      @NonNull TextView country, @NonNull TextView countryLabel, @NonNull TextView name,
      @NonNull TextView nameLabel, @NonNull TextView state, @NonNull TextView stateLabel,
      @NonNull TextView street1, @NonNull TextView street1Label, @NonNull TextView street2,
      @NonNull TextView street2Label, @NonNull TextView title, @NonNull TextView titleLabel,
      @NonNull TextView zip, @NonNull TextView zipLabel) {
    this.rootView = rootView;
    this.apt = apt;
    this.aptLabel = aptLabel;
    this.city = city;
    this.cityLabel = cityLabel;
    this.country = country;
    this.countryLabel = countryLabel;
    this.name = name;
    this.nameLabel = nameLabel;
    this.state = state;
    this.stateLabel = stateLabel;
    this.street1 = street1;
    this.street1Label = street1Label;
    this.street2 = street2;
    this.street2Label = street2Label;
    this.title = title;
    this.titleLabel = titleLabel;
    this.zip = zip;
    this.zipLabel = zipLabel;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent the layout's root layout attributes are not applied and nothing is attached;
   * the caller must add getRoot() to a view tree itself.
   */
  @NonNull
  public static AddressDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AddressDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, so root is the layout's own top view and not parent; parent
    // only supplies layout params, and attaching is done by hand below.
    View root = inflater.inflate(R.layout.address_detail, parent, false);
    // When attachToParent is true, parent must be non-null or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AddressDetailBinding bind(@NonNull View rootView) {
    // Set before each lookup, so after a break it still holds the ID of the view that was not
    // found.
    int id;
    // Each failed lookup breaks out of this labeled block to the error path below. The order is
    // fixed, so with several views missing only the first is reported: if apt is found but
    // apt_label is not, id is R.id.apt_label at the break and the message names that resource.
    missingId: {
      id = R.id.apt;
      // findChildViewById searches only the views under rootView and returns null when rootView is
      // not a ViewGroup; the result is cast to TextView on assignment, so a view of another type
      // with this ID throws ClassCastException instead of reaching the null check.
      TextView apt = ViewBindings.findChildViewById(rootView, id);
      if (apt == null) {
        break missingId;
      }

      id = R.id.apt_label;
      TextView aptLabel = ViewBindings.findChildViewById(rootView, id);
      if (aptLabel == null) {
        break missingId;
      }

      id = R.id.city;
      TextView city = ViewBindings.findChildViewById(rootView, id);
      if (city == null) {
        break missingId;
      }

      id = R.id.city_label;
      TextView cityLabel = ViewBindings.findChildViewById(rootView, id);
      if (cityLabel == null) {
        break missingId;
      }

      id = R.id.country;
      TextView country = ViewBindings.findChildViewById(rootView, id);
      if (country == null) {
        break missingId;
      }

      id = R.id.country_label;
      TextView countryLabel = ViewBindings.findChildViewById(rootView, id);
      if (countryLabel == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.name_label;
      TextView nameLabel = ViewBindings.findChildViewById(rootView, id);
      if (nameLabel == null) {
        break missingId;
      }

      id = R.id.state;
      TextView state = ViewBindings.findChildViewById(rootView, id);
      if (state == null) {
        break missingId;
      }

      id = R.id.state_label;
      TextView stateLabel = ViewBindings.findChildViewById(rootView, id);
      if (stateLabel == null) {
        break missingId;
      }

      id = R.id.street_1;
      TextView street1 = ViewBindings.findChildViewById(rootView, id);
      if (street1 == null) {
        break missingId;
      }

      id = R.id.street_1_label;
      TextView street1Label = ViewBindings.findChildViewById(rootView, id);
      if (street1Label == null) {
        break missingId;
      }

      id = R.id.street_2;
      TextView street2 = ViewBindings.findChildViewById(rootView, id);
      if (street2 == null) {
        break missingId;
      }

      id = R.id.street_2_label;
      TextView street2Label = ViewBindings.findChildViewById(rootView, id);
      if (street2Label == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.title_label;
      TextView titleLabel = ViewBindings.findChildViewById(rootView, id);
      if (titleLabel == null) {
        break missingId;
      }

      id = R.id.zip;
      TextView zip = ViewBindings.findChildViewById(rootView, id);
      if (zip == null) {
        break missingId;
      }

      id = R.id.zip_label;
      TextView zipLabel = ViewBindings.findChildViewById(rootView, id);
      if (zipLabel == null) {
        break missingId;
      }

      // rootView must be a LinearLayout, or this cast throws ClassCastException even after every
      // lookup has succeeded.
      return new AddressDetailBinding((LinearLayout) rootView, apt, aptLabel, city, cityLabel,
          country, countryLabel, name, nameLabel, state, stateLabel, street1, street1Label, street2,
          street2Label, title, titleLabel, zip, zipLabel);
    }
    // getResourceName turns the numeric ID into a readable name for the message, and itself throws
    // Resources.NotFoundException if the ID is unknown to these resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
