/*
 * Binds the fragment_manage_users layout to ten typed fields, so a screen can reach its named
 * child views without doing its own lookups. Both inflate methods create the view and end in bind,
 * and a root that is already inflated can go to bind directly. bind finds every required child by
 * id in a fixed order and builds the binding only when all are present; otherwise it throws and
 * names the first id it could not find. The root must be a CoordinatorLayout, and getRoot returns
 * it.
 */
package com.peldenia.android_apps.keeper.account.databinding;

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
import androidx.viewbinding.ViewBindings;

import com.peldenia.android_apps.keeper.account.R;
import com.peldenia.android_apps.keeper.common.view.AutoCompleteTextView;
import com.peldenia.android_apps.keeper.common.view.KeeperChipGroup;
import com.google.android.material.textfield.TextInputLayout;

/**
 * Holds references only: every field is final and set once, so a newly inflated layout needs a new
 * binding from bind.
 */
public final class FragmentManageUsersBinding implements ViewBinding {
  /**
   * Typed as CoordinatorLayout because bind casts the root to that type; callers reach it through
   * getRoot.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final KeeperChipGroup contactsChipGroup;

  @NonNull
  public final ImageView invitePeopleIcon;

  @NonNull
  public final TextView membersCount;

  @NonNull
  public final TextView primaryUserEmail;

  @NonNull
  public final LinearLayout shareeContainer;

  @NonNull
  public final AutoCompleteTextView shareeEmail;

  @NonNull
  public final TextInputLayout shareeEmailWrapper;

  @NonNull
  public final TextView txtInvitePeople;

  @NonNull
  public final TextView txtPrimarySubText;

  @NonNull
  public final ImageView userIcon;

  /**
   * Private, so instances come only from bind, which has already checked that none of these views
   * is null.
   */
  private FragmentManageUsersBinding(@NonNull CoordinatorLayout rootView,
      @NonNull KeeperChipGroup contactsChipGroup, @NonNull ImageView invitePeopleIcon,
      @NonNull TextView membersCount, @NonNull TextView primaryUserEmail,
      @NonNull LinearLayout shareeContainer, @NonNull AutoCompleteTextView shareeEmail,
      @NonNull TextInputLayout shareeEmailWrapper, @NonNull TextView txtInvitePeople,
      @NonNull TextView txtPrimarySubText, @NonNull ImageView userIcon) {
    this.rootView = rootView;
    this.contactsChipGroup = contactsChipGroup;
    this.invitePeopleIcon = invitePeopleIcon;
    this.membersCount = membersCount;
    this.primaryUserEmail = primaryUserEmail;
    this.shareeContainer = shareeContainer;
    this.shareeEmail = shareeEmail;
    this.shareeEmailWrapper = shareeEmailWrapper;
    this.txtInvitePeople = txtInvitePeople;
    this.txtPrimarySubText = txtPrimarySubText;
    this.userIcon = userIcon;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the root gets no layout params from a container and is not attached; the
   * caller must add getRoot() itself.
   */
  @NonNull
  public static FragmentManageUsersBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentManageUsersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the parent only supplies layout params for the root and the adding
    // is left to the next step.
    View root = inflater.inflate(R.layout.fragment_manage_users, parent, false);
    // Attaching needs a non-null parent; with attachToParent true and parent null, addView throws
    // a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Every view is required. The first lookup that returns null leaves the block and the method
   * throws, so a layout lacking any of these ids cannot be bound. For example, if
   * invite_people_icon is absent, contacts_chip_group is found, the second lookup fails, and the
   * message names invite_people_icon.
   */
  @NonNull
  public static FragmentManageUsersBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      // id is reassigned before each lookup so that, after a break, it still holds the id that
      // failed.
      id = R.id.contacts_chip_group;
      KeeperChipGroup contactsChipGroup = ViewBindings.findChildViewById(rootView, id);
      if (contactsChipGroup == null) {
        break missingId;
      }

      id = R.id.invite_people_icon;
      ImageView invitePeopleIcon = ViewBindings.findChildViewById(rootView, id);
      if (invitePeopleIcon == null) {
        break missingId;
      }

      id = R.id.members_count;
      TextView membersCount = ViewBindings.findChildViewById(rootView, id);
      if (membersCount == null) {
        break missingId;
      }

      id = R.id.primary_user_email;
      TextView primaryUserEmail = ViewBindings.findChildViewById(rootView, id);
      if (primaryUserEmail == null) {
        break missingId;
      }

      id = R.id.sharee_container;
      LinearLayout shareeContainer = ViewBindings.findChildViewById(rootView, id);
      if (shareeContainer == null) {
        break missingId;
      }

      id = R.id.sharee_email;
      AutoCompleteTextView shareeEmail = ViewBindings.findChildViewById(rootView, id);
      if (shareeEmail == null) {
        break missingId;
      }

      id = R.id.sharee_email_wrapper;
      TextInputLayout shareeEmailWrapper = ViewBindings.findChildViewById(rootView, id);
      if (shareeEmailWrapper == null) {
        break missingId;
      }

      id = R.id.txtInvitePeople;
      TextView txtInvitePeople = ViewBindings.findChildViewById(rootView, id);
      if (txtInvitePeople == null) {
        break missingId;
      }

      id = R.id.txtPrimarySubText;
      TextView txtPrimarySubText = ViewBindings.findChildViewById(rootView, id);
      if (txtPrimarySubText == null) {
        break missingId;
      }

      id = R.id.userIcon;
      ImageView userIcon = ViewBindings.findChildViewById(rootView, id);
      if (userIcon == null) {
        break missingId;
      }

      // The cast runs only after all ten lookups succeed; a root that is not a CoordinatorLayout
      // throws ClassCastException here instead of the missing-view error.
      return new FragmentManageUsersBinding((CoordinatorLayout) rootView, contactsChipGroup,
          invitePeopleIcon, membersCount, primaryUserEmail, shareeContainer, shareeEmail,
          shareeEmailWrapper, txtInvitePeople, txtPrimarySubText, userIcon);
    }
    // Reached only through a break; getResourceName turns the integer id into its resource name so
    // the message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
