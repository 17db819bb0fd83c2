/*
 * Gives typed access to the shared_with_view layout, which has a CoordinatorLayout root. Among its
 * descendants are an add-people row, an email entry with its text input wrapper, a chip group, and
 * can-edit, can-share and make-owner switches with their labels. It also holds separate user and
 * shared-folder sections, each with a title strip and a container. Nineteen public final fields
 * give typed access to these views. inflate builds the layout and passes its root to bind, which
 * resolves all nineteen by ID and throws on the first absent one. The root itself is stored only
 * privately and returned by getRoot.
 */
package com.peldenia.android_apps.keeper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.peldenia.android_apps.keeper.R;
import com.peldenia.android_apps.keeper.common.view.AutoCompleteTextView;
import com.peldenia.android_apps.keeper.common.view.KeeperChipGroup;
import com.google.android.material.materialswitch.MaterialSwitch;
import com.google.android.material.textfield.TextInputLayout;

public final class SharedWithViewBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final RelativeLayout addPeople;

  @NonNull
  public final ImageView addPeopleIcon;

  @NonNull
  public final TextView addPeopleLabel;

  @NonNull
  public final TextView canEditLabel;

  @NonNull
  public final TextView canShareLabel;

  /**
   * The app's own chip group class. The view under cv_contacts must be of this class for bind to
   * assign it.
   */
  @NonNull
  public final KeeperChipGroup cvContacts;

  @NonNull
  public final LinearLayout mainContainer;

  @NonNull
  public final TextView makeOwnerLabel;

  /**
   * This is the app's AutoCompleteTextView from common.view, not the android.widget class with the
   * same simple name. The import decides which one the layout must contain.
   */
  @NonNull
  public final AutoCompleteTextView shareAddPersonEmail;

  /**
   * Wrapper around shareAddPersonEmail. The two are looked up independently and both must be
   * present.
   */
  @NonNull
  public final TextInputLayout shareAddPersonEmailLayout;

  /**
   * The three switches come from the Material Components library. Each label TextView is bound
   * separately from its switch.
   */
  @NonNull
  public final MaterialSwitch shareCanEditToggle;

  @NonNull
  public final MaterialSwitch shareCanShareToggle;

  @NonNull
  public final MaterialSwitch shareMakeOwnerToggle;

  @NonNull
  public final LinearLayout sharedFoldersContainer;

  @NonNull
  public final LinearLayout sharedFoldersTitleStrip;

  /**
   * Found by ID among the root's descendants like the others, not taken from the root.
   */
  @NonNull
  public final ScrollView sharedWith;

  @NonNull
  public final TextView textRecordInSharedFolders;

  @NonNull
  public final LinearLayout usersContainer;

  @NonNull
  public final LinearLayout usersTitleStrip;

  private SharedWithViewBinding(@NonNull CoordinatorLayout rootView,
      @NonNull RelativeLayout addPeople, @NonNull ImageView addPeopleIcon,
      @NonNull TextView addPeopleLabel, @NonNull TextView canEditLabel,
      @NonNull TextView canShareLabel, @NonNull KeeperChipGroup cvContacts,
      @NonNull LinearLayout mainContainer, @NonNull TextView makeOwnerLabel,
      @NonNull AutoCompleteTextView shareAddPersonEmail,
      @NonNull TextInputLayout shareAddPersonEmailLayout, @NonNull MaterialSwitch shareCanEditToggle,
      @NonNull MaterialSwitch shareCanShareToggle, @NonNull MaterialSwitch shareMakeOwnerToggle,
      @NonNull LinearLayout sharedFoldersContainer, @NonNull LinearLayout sharedFoldersTitleStrip,
      @NonNull ScrollView sharedWith, @NonNull TextView textRecordInSharedFolders,
      @NonNull LinearLayout usersContainer, @NonNull LinearLayout usersTitleStrip) {
    this.rootView = rootView;
    this.addPeople = addPeople;
    this.addPeopleIcon = addPeopleIcon;
    this.addPeopleLabel = addPeopleLabel;
    this.canEditLabel = canEditLabel;
    this.canShareLabel = canShareLabel;
    this.cvContacts = cvContacts;
    this.mainContainer = mainContainer;
    this.makeOwnerLabel = makeOwnerLabel;
    this.shareAddPersonEmail = shareAddPersonEmail;
    this.shareAddPersonEmailLayout = shareAddPersonEmailLayout;
    this.shareCanEditToggle = shareCanEditToggle;
    this.shareCanShareToggle = shareCanShareToggle;
    this.shareMakeOwnerToggle = shareMakeOwnerToggle;
    this.sharedFoldersContainer = sharedFoldersContainer;
    this.sharedFoldersTitleStrip = sharedFoldersTitleStrip;
    this.sharedWith = sharedWith;
    this.textRecordInSharedFolders = textRecordInSharedFolders;
    this.usersContainer = usersContainer;
    this.usersTitleStrip = usersTitleStrip;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SharedWithViewBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_ attributes from XML are not applied until it is added to
    // a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SharedWithViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the inflater returns the new CoordinatorLayout root, which bind
    // needs, rather than parent.
    View root = inflater.inflate(R.layout.shared_with_view, parent, false);
    // When attachToParent is true, parent must be non-null because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SharedWithViewBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by its ID.
    int id;
    missingId: {
      // The lookup order fixes which ID is reported when several are absent: the first one in this
      // sequence.
      id = R.id.add_people;
      RelativeLayout addPeople = ViewBindings.findChildViewById(rootView, id);
      if (addPeople == null) {
        break missingId;
      }

      id = R.id.add_people_icon;
      ImageView addPeopleIcon = ViewBindings.findChildViewById(rootView, id);
      if (addPeopleIcon == null) {
        break missingId;
      }

      id = R.id.add_people_label;
      TextView addPeopleLabel = ViewBindings.findChildViewById(rootView, id);
      if (addPeopleLabel == null) {
        break missingId;
      }

      id = R.id.can_edit_label;
      TextView canEditLabel = ViewBindings.findChildViewById(rootView, id);
      if (canEditLabel == null) {
        break missingId;
      }

      id = R.id.can_share_label;
      TextView canShareLabel = ViewBindings.findChildViewById(rootView, id);
      if (canShareLabel == null) {
        break missingId;
      }

      id = R.id.cv_contacts;
      KeeperChipGroup cvContacts = ViewBindings.findChildViewById(rootView, id);
      if (cvContacts == null) {
        break missingId;
      }

      id = R.id.main_container;
      LinearLayout mainContainer = ViewBindings.findChildViewById(rootView, id);
      if (mainContainer == null) {
        break missingId;
      }

      id = R.id.make_owner_label;
      TextView makeOwnerLabel = ViewBindings.findChildViewById(rootView, id);
      if (makeOwnerLabel == null) {
        break missingId;
      }

      id = R.id.share_add_person_email;
      // The assignment casts the found view to the declared type. A view of a different class at
      // this ID throws ClassCastException here instead of taking the missing-view path.
      AutoCompleteTextView shareAddPersonEmail = ViewBindings.findChildViewById(rootView, id);
      if (shareAddPersonEmail == null) {
        break missingId;
      }

      id = R.id.share_add_person_email_layout;
      TextInputLayout shareAddPersonEmailLayout = ViewBindings.findChildViewById(rootView, id);
      if (shareAddPersonEmailLayout == null) {
        break missingId;
      }

      id = R.id.share_can_edit_toggle;
      MaterialSwitch shareCanEditToggle = ViewBindings.findChildViewById(rootView, id);
      if (shareCanEditToggle == null) {
        break missingId;
      }

      id = R.id.share_can_share_toggle;
      MaterialSwitch shareCanShareToggle = ViewBindings.findChildViewById(rootView, id);
      if (shareCanShareToggle == null) {
        break missingId;
      }

      id = R.id.share_make_owner_toggle;
      MaterialSwitch shareMakeOwnerToggle = ViewBindings.findChildViewById(rootView, id);
      if (shareMakeOwnerToggle == null) {
        break missingId;
      }

      id = R.id.shared_folders_container;
      LinearLayout sharedFoldersContainer = ViewBindings.findChildViewById(rootView, id);
      if (sharedFoldersContainer == null) {
        break missingId;
      }

      id = R.id.shared_folders_title_strip;
      LinearLayout sharedFoldersTitleStrip = ViewBindings.findChildViewById(rootView, id);
      if (sharedFoldersTitleStrip == null) {
        break missingId;
      }

      id = R.id.shared_with;
      ScrollView sharedWith = ViewBindings.findChildViewById(rootView, id);
      if (sharedWith == null) {
        break missingId;
      }

      id = R.id.textRecordInSharedFolders;
      TextView textRecordInSharedFolders = ViewBindings.findChildViewById(rootView, id);
      if (textRecordInSharedFolders == null) {
        break missingId;
      }

      id = R.id.users_container;
      LinearLayout usersContainer = ViewBindings.findChildViewById(rootView, id);
      if (usersContainer == null) {
        break missingId;
      }

      id = R.id.users_title_strip;
      LinearLayout usersTitleStrip = ViewBindings.findChildViewById(rootView, id);
      if (usersTitleStrip == null) {
        break missingId;
      }

      // The cast comes after all nineteen lookups. A root that is not a CoordinatorLayout
      // therefore fails with ClassCastException only once every child is found.
      return new SharedWithViewBinding((CoordinatorLayout) rootView, addPeople, addPeopleIcon,
          addPeopleLabel, canEditLabel, canShareLabel, cvContacts, mainContainer, makeOwnerLabel,
          shareAddPersonEmail, shareAddPersonEmailLayout, shareCanEditToggle, shareCanShareToggle,
          shareMakeOwnerToggle, sharedFoldersContainer, sharedFoldersTitleStrip, sharedWith,
          textRecordInSharedFolders, usersContainer, usersTitleStrip);
    }
    // Example: if only share_can_share_toggle is absent, the eleven lookups before it succeed and
    // id is left on that toggle's ID. The message names the toggle, and the seven lookups after it
    // never run.
    String missingId = rootView.getResources().getResourceName(id);
    // The message joins the fixed prefix with the full name returned by getResourceName, which
    // includes package, type and entry name.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
