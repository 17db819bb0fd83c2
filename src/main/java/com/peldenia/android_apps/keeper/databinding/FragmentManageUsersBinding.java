/*
 * Gives callers typed fields for the widgets of the manage-users layout, so no caller has to look
 * each one up by id. Each inflate overload builds the tree from R.layout.fragment_manage_users and
 * hands its root to bind. bind looks up eleven child views in a fixed order and throws on the
 * first one it cannot find. The root is cast to CoordinatorLayout, so the layout's top element
 * must have that type. A finished binding holds only these references and keeps no other state.
 */
package com.peldenia.android_apps.keeper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;

import com.peldenia.android_apps.keeper.R;
import com.peldenia.android_apps.keeper.view.AutoCompleteTextView;
import com.peldenia.android_apps.keeper.view.KeeperChipGroup;

public final class FragmentManageUsersBinding implements ViewBinding {
  /**
   * Top element of the inflated tree; callers reach it only through getRoot.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final KeeperChipGroup cvContacts;

  @NonNull
  public final LinearLayout emailAddressWrapper;

  @NonNull
  public final ImageView invitePeopleIcon;

  @NonNull
  public final LinearLayout shareeContainer;

  /**
   * The type is the project's own AutoCompleteTextView from its view package, not android.widget's
   * class of the same simple name, so findViewById is asked to return that project type.
   */
  @NonNull
  public final AutoCompleteTextView txtEmailAddress;

  @NonNull
  public final TextView txtInvitePeople;

  @NonNull
  public final TextView txtPeopleInviteCount;

  @NonNull
  public final TextView txtPrimarySubText;

  @NonNull
  public final TextView txtPrimaryUserEmail;

  @NonNull
  public final TextView txtTo;

  @NonNull
  public final ImageView userIcon;

  /**
   * Private, so bind is the only place that creates an instance, and it does so after every lookup
   * has returned a non-null view.
   */
  private FragmentManageUsersBinding(@NonNull CoordinatorLayout rootView,
      @NonNull KeeperChipGroup cvContacts, @NonNull LinearLayout emailAddressWrapper,
      @NonNull ImageView invitePeopleIcon, @NonNull LinearLayout shareeContainer,
      @NonNull AutoCompleteTextView txtEmailAddress, @NonNull TextView txtInvitePeople,
      @NonNull TextView txtPeopleInviteCount, @NonNull TextView txtPrimarySubText,
      @NonNull TextView txtPrimaryUserEmail, @NonNull TextView txtTo, @NonNull ImageView userIcon) {
    this.rootView = rootView;
    this.cvContacts = cvContacts;
    this.emailAddressWrapper = emailAddressWrapper;
    this.invitePeopleIcon = invitePeopleIcon;
    this.shareeContainer = shareeContainer;
    this.txtEmailAddress = txtEmailAddress;
    this.txtInvitePeople = txtInvitePeople;
    this.txtPeopleInviteCount = txtPeopleInviteCount;
    this.txtPrimarySubText = txtPrimarySubText;
    this.txtPrimaryUserEmail = txtPrimaryUserEmail;
    this.txtTo = txtTo;
    this.userIcon = userIcon;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentManageUsersBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root's layout attributes are not resolved against any container and
    // the view is not attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentManageUsersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attach set to false and adds the view by hand. That way the result is
    // the layout's own root and not the parent, which bind needs because it casts its argument to
    // CoordinatorLayout.
    View root = inflater.inflate(R.layout.fragment_manage_users, parent, false);
    // When attachToParent is true, parent must be non-null, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentManageUsersBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      // Lookups run in field order. If both cv_contacts and userIcon were absent, id would still
      // hold cv_contacts when the first check breaks out, so the message names that one.
      id = R.id.cv_contacts;
      KeeperChipGroup cvContacts = rootView.findViewById(id);
      if (cvContacts == null) {
        break missingId;
      }

      id = R.id.emailAddressWrapper;
      LinearLayout emailAddressWrapper = rootView.findViewById(id);
      if (emailAddressWrapper == null) {
        break missingId;
      }

      id = R.id.invitePeopleIcon;
      ImageView invitePeopleIcon = rootView.findViewById(id);
      if (invitePeopleIcon == null) {
        break missingId;
      }

      id = R.id.sharee_container;
      LinearLayout shareeContainer = rootView.findViewById(id);
      if (shareeContainer == null) {
        break missingId;
      }

      id = R.id.txtEmailAddress;
      AutoCompleteTextView txtEmailAddress = rootView.findViewById(id);
      if (txtEmailAddress == null) {
        break missingId;
      }

      id = R.id.txtInvitePeople;
      TextView txtInvitePeople = rootView.findViewById(id);
      if (txtInvitePeople == null) {
        break missingId;
      }

      id = R.id.txtPeopleInviteCount;
      TextView txtPeopleInviteCount = rootView.findViewById(id);
      if (txtPeopleInviteCount == null) {
        break missingId;
      }

      id = R.id.txtPrimarySubText;
      TextView txtPrimarySubText = rootView.findViewById(id);
      if (txtPrimarySubText == null) {
        break missingId;
      }

      id = R.id.txtPrimaryUserEmail;
      TextView txtPrimaryUserEmail = rootView.findViewById(id);
      if (txtPrimaryUserEmail == null) {
        break missingId;
      }

      id = R.id.txtTo;
      TextView txtTo = rootView.findViewById(id);
      if (txtTo == null) {
        break missingId;
      }

      id = R.id.userIcon;
      ImageView userIcon = rootView.findViewById(id);
      if (userIcon == null) {
        break missingId;
      }

      // Reached only after all eleven lookups succeed; the cast throws ClassCastException if the
      // root is not a CoordinatorLayout.
      return new FragmentManageUsersBinding((CoordinatorLayout) rootView, cvContacts,
          emailAddressWrapper, invitePeopleIcon, shareeContainer, txtEmailAddress, txtInvitePeople,
          txtPeopleInviteCount, txtPrimarySubText, txtPrimaryUserEmail, txtTo, userIcon);
    }
    // getResourceName turns the numeric id into its package:type/entry name for the message; it
    // throws Resources.NotFoundException if the resources do not know the id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
