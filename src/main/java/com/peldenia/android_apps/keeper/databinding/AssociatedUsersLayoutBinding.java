/*
 * Gives typed access to the associated_users_layout views. A RelativeLayout root holds a
 * LinearLayout, a divider, two images and a text. Callers inflate through one of the two inflate
 * overloads or pass an existing root to bind. Both routes check the five children in a fixed order
 * and build the object only if every one is present; otherwise they throw with the name of the
 * first missing child.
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
import androidx.viewbinding.ViewBindings;

import com.peldenia.android_apps.keeper.R;

public final class AssociatedUsersLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout associatedUsers;

  @NonNull
  public final View associatedUsersDivider;

  @NonNull
  public final ImageView associatedUsersExpander;

  @NonNull
  public final ImageView associatedUsersIcon;

  @NonNull
  public final TextView associatedUsersText;

  private AssociatedUsersLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout associatedUsers, @NonNull View associatedUsersDivider,
      @NonNull ImageView associatedUsersExpander, @NonNull ImageView associatedUsersIcon,
      @NonNull TextView associatedUsersText) {
    this.rootView = rootView;
    this.associatedUsers = associatedUsers;
    this.associatedUsersDivider = associatedUsersDivider;
    this.associatedUsersExpander = associatedUsersExpander;
    this.associatedUsersIcon = associatedUsersIcon;
    this.associatedUsersText = associatedUsersText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AssociatedUsersLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AssociatedUsersLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false the inflater still reads the parent's layout params, and attaching
    // is done by hand below. A true attachToParent therefore needs a non-null parent.
    View root = inflater.inflate(R.layout.associated_users_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AssociatedUsersLayoutBinding bind(@NonNull View rootView) {
    // The lookups run in the order associated_users, divider, expander, icon, text. The first
    // failure ends the search, so if both icon and text are missing, only icon is reported.
    int id;
    missingId: {
      id = R.id.associated_users;
      LinearLayout associatedUsers = ViewBindings.findChildViewById(rootView, id);
      if (associatedUsers == null) {
        break missingId;
      }

      id = R.id.associated_users_divider;
      // The divider is typed as a plain View, so a view of any class with that id is accepted. The
      // image and text fields take a cast to their declared types when the result is assigned.
      View associatedUsersDivider = ViewBindings.findChildViewById(rootView, id);
      if (associatedUsersDivider == null) {
        break missingId;
      }

      id = R.id.associated_users_expander;
      ImageView associatedUsersExpander = ViewBindings.findChildViewById(rootView, id);
      if (associatedUsersExpander == null) {
        break missingId;
      }

      id = R.id.associated_users_icon;
      ImageView associatedUsersIcon = ViewBindings.findChildViewById(rootView, id);
      if (associatedUsersIcon == null) {
        break missingId;
      }

      id = R.id.associated_users_text;
      TextView associatedUsersText = ViewBindings.findChildViewById(rootView, id);
      if (associatedUsersText == null) {
        break missingId;
      }

      // The root is cast to RelativeLayout only at this point, so a root of another type fails
      // here with ClassCastException after all children were found.
      return new AssociatedUsersLayoutBinding((RelativeLayout) rootView, associatedUsers,
          associatedUsersDivider, associatedUsersExpander, associatedUsersIcon,
          associatedUsersText);
    }
    // Reached only through a break. The id held at that moment is turned into its resource name
    // for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
