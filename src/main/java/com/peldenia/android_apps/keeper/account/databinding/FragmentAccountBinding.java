/*
 * Turns the account screen layout into one object holding a typed, final reference to each
 * required child view plus the NestedScrollView root. Callers either inflate, which creates
 * R.layout.fragment_account and then binds it, or call bind on an already inflated view. bind
 * looks up every id in turn and constructs the object only once all are found, so a returned
 * binding never holds a null view; the first missing id ends the lookup and is reported by
 * resource name in a NullPointerException.
 */
package com.peldenia.android_apps.keeper.account.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.peldenia.android_apps.keeper.account.R;
import com.google.android.material.progressindicator.LinearProgressIndicator;

/**
 * Implements ViewBinding so code that accepts any binding can reach the layout root through
 * getRoot.
 */
public final class FragmentAccountBinding implements ViewBinding {
  /**
   * Kept private and handed out only through getRoot, typed as NestedScrollView; bind casts the
   * inflated root to this type.
   */
  @NonNull
  private final NestedScrollView rootView;

  /**
   * Public fields are final and set once in the private constructor, so holders read them directly
   * and cannot swap a view.
   */
  @NonNull
  public final ConstraintLayout accountContainer;

  @NonNull
  public final Button accountRenewButton;

  @NonNull
  public final ConstraintLayout accountTypeContainer;

  @NonNull
  public final ImageView accountTypeContainerSeparator;

  @NonNull
  public final TextView accountTypeLabel;

  @NonNull
  public final TextView accountTypeTitle;

  @NonNull
  public final Button accountUpgradeButton;

  @NonNull
  public final TextView accountsCreatedByText;

  @NonNull
  public final ImageView arrowImage;

  @NonNull
  public final TextView email;

  @NonNull
  public final ConstraintLayout expirationDateContainer;

  @NonNull
  public final ImageView expirationDateContainerSeparator;

  @NonNull
  public final TextView expirationDateText;

  @NonNull
  public final TextView expirationDateTitle;

  @NonNull
  public final TextView filePlanDescription;

  @NonNull
  public final Button fileRenewButton;

  @NonNull
  public final ConstraintLayout fileStorageContainerLower;

  @NonNull
  public final ImageView fileStorageContainerSeparatorLower;

  @NonNull
  public final ImageView fileStorageContainerSeparatorUpper;

  @NonNull
  public final ConstraintLayout fileStorageContainerUpper;

  @NonNull
  public final Button fileUpgradeButton;

  @NonNull
  public final TextView fileUsageText;

  @NonNull
  public final ConstraintLayout helpContainer;

  /**
   * imageView through imageView4 are bound from the ids imageView to imageView4, which keep the
   * layout's camel-case names, unlike the snake_case ids the other fields map from.
   */
  @NonNull
  public final ImageView imageView;

  @NonNull
  public final ImageView imageView2;

  @NonNull
  public final ImageView imageView3;

  @NonNull
  public final ImageView imageView4;

  @NonNull
  public final ConstraintLayout keeperFamilyContainer;

  @NonNull
  public final ImageView keeperFamilyContainerSeparator;

  @NonNull
  public final TextView keeperFamilyText;

  @NonNull
  public final Button manageUsersButton;

  @NonNull
  public final ImageView profileImage;

  /**
   * Typed as the Material LinearProgressIndicator, so the layout must declare that class or a
   * subclass under progress_bar; a plain ProgressBar there makes bind throw ClassCastException at
   * its lookup.
   */
  @NonNull
  public final LinearProgressIndicator progressBar;

  @NonNull
  public final ConstraintLayout recentActivityContainer;

  @NonNull
  public final TextView referralAccountsCreatedText;

  @NonNull
  public final TextView secureFileStorageTitle;

  @NonNull
  public final TextView storageRenewalDateText;

  @NonNull
  public final TextView storageRenewalDateTitle;

  @NonNull
  public final ConstraintLayout syncContainer;

  /**
   * Private, so the only way to get an instance is bind, which guarantees that each argument is
   * non-null; the constructor stores the references as given and does no checks of its own.
   */
  private FragmentAccountBinding(@NonNull NestedScrollView rootView,
      @NonNull ConstraintLayout accountContainer, @NonNull Button accountRenewButton,
      @NonNull ConstraintLayout accountTypeContainer,
      @NonNull ImageView accountTypeContainerSeparator, @NonNull TextView accountTypeLabel,
      @NonNull TextView accountTypeTitle, @NonNull Button accountUpgradeButton,
      @NonNull TextView accountsCreatedByText, @NonNull ImageView arrowImage,
      @NonNull TextView email, @NonNull ConstraintLayout expirationDateContainer,
      @NonNull ImageView expirationDateContainerSeparator, @NonNull TextView expirationDateText,
      @NonNull TextView expirationDateTitle, @NonNull TextView filePlanDescription,
      @NonNull Button fileRenewButton, @NonNull ConstraintLayout fileStorageContainerLower,
      @NonNull ImageView fileStorageContainerSeparatorLower,
      @NonNull ImageView fileStorageContainerSeparatorUpper,
      @NonNull ConstraintLayout fileStorageContainerUpper, @NonNull Button fileUpgradeButton,
      @NonNull TextView fileUsageText, @NonNull ConstraintLayout helpContainer,
      @NonNull ImageView imageView, @NonNull ImageView imageView2, @NonNull ImageView imageView3,
      @NonNull ImageView imageView4, @NonNull ConstraintLayout keeperFamilyContainer,
      @NonNull ImageView keeperFamilyContainerSeparator, @NonNull TextView keeperFamilyText,
      @NonNull Button manageUsersButton, @NonNull ImageView profileImage,
      @NonNull LinearProgressIndicator progressBar,
      @NonNull ConstraintLayout recentActivityContainer,
      @NonNull TextView referralAccountsCreatedText, @NonNull TextView secureFileStorageTitle,
      @NonNull TextView storageRenewalDateText, @NonNull TextView storageRenewalDateTitle,
      @NonNull ConstraintLayout syncContainer) {
    // Plain assignments; the parameter order must match bind's argument list at its return, since
    // many parameters share a type and a swap would still compile.
    this.rootView = rootView;
    this.accountContainer = accountContainer;
    this.accountRenewButton = accountRenewButton;
    this.accountTypeContainer = accountTypeContainer;
    this.accountTypeContainerSeparator = accountTypeContainerSeparator;
    this.accountTypeLabel = accountTypeLabel;
    this.accountTypeTitle = accountTypeTitle;
    this.accountUpgradeButton = accountUpgradeButton;
    this.accountsCreatedByText = accountsCreatedByText;
    this.arrowImage = arrowImage;
    this.email = email;
    this.expirationDateContainer = expirationDateContainer;
    this.expirationDateContainerSeparator = expirationDateContainerSeparator;
    this.expirationDateText = expirationDateText;
    this.expirationDateTitle = expirationDateTitle;
    this.filePlanDescription = filePlanDescription;
    this.fileRenewButton = fileRenewButton;
    this.fileStorageContainerLower = fileStorageContainerLower;
    this.fileStorageContainerSeparatorLower = fileStorageContainerSeparatorLower;
    this.fileStorageContainerSeparatorUpper = fileStorageContainerSeparatorUpper;
    this.fileStorageContainerUpper = fileStorageContainerUpper;
    this.fileUpgradeButton = fileUpgradeButton;
    this.fileUsageText = fileUsageText;
    this.helpContainer = helpContainer;
    this.imageView = imageView;
    this.imageView2 = imageView2;
    this.imageView3 = imageView3;
    this.imageView4 = imageView4;
    this.keeperFamilyContainer = keeperFamilyContainer;
    this.keeperFamilyContainerSeparator = keeperFamilyContainerSeparator;
    this.keeperFamilyText = keeperFamilyText;
    this.manageUsersButton = manageUsersButton;
    this.profileImage = profileImage;
    this.progressBar = progressBar;
    this.recentActivityContainer = recentActivityContainer;
    this.referralAccountsCreatedText = referralAccountsCreatedText;
    this.secureFileStorageTitle = secureFileStorageTitle;
    this.storageRenewalDateText = storageRenewalDateText;
    this.storageRenewalDateTitle = storageRenewalDateTitle;
    this.syncContainer = syncContainer;
  }

  /**
   * Narrows ViewBinding's View return type to NestedScrollView, so callers can use scroll methods
   * without a cast.
   */
  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root's layout_ attributes in the XML have nothing to resolve
   * against and are not applied; use the three-argument form when the parent is known.
   */
  @NonNull
  public static FragmentAccountBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent may be null only when attachToParent is false.
   */
  @NonNull
  public static FragmentAccountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot false: passing the parent still builds the root's layout
    // params for it, and the call returns the new root rather than the parent, which bind needs.
    View root = inflater.inflate(R.layout.fragment_account, parent, false);
    // Attaching is done by hand afterwards; attachToParent true with a null parent makes
    // parent.addView throw NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Checks the ids in a fixed order and stops at the first missing one, so a layout that lacks
   * several views reports only the earliest in this order; the root cast happens only after every
   * lookup succeeds.
   */
  @NonNull
  public static FragmentAccountBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first, so a missing view breaks out with that id.
    int id;
    // Labeled block: break jumps past the return to the error path below, carrying whichever id
    // was stored last, and the block can only be left by a break or by the return.
    missingId: {
      id = R.id.account_container;
      // findChildViewById searches below the root rather than the root itself, and assigning its
      // result to ConstraintLayout inserts a cast, so a view of the wrong class under this id
      // throws ClassCastException instead of breaking out.
      ConstraintLayout accountContainer = ViewBindings.findChildViewById(rootView, id);
      if (accountContainer == null) {
        break missingId;
      }

      // Trace: if account_container is found but account_renew_button is absent, id now holds
      // R.id.account_renew_button, the break skips every later lookup, and the exception names
      // that id.
      id = R.id.account_renew_button;
      Button accountRenewButton = ViewBindings.findChildViewById(rootView, id);
      if (accountRenewButton == null) {
        break missingId;
      }

      id = R.id.account_type_container;
      ConstraintLayout accountTypeContainer = ViewBindings.findChildViewById(rootView, id);
      if (accountTypeContainer == null) {
        break missingId;
      }

      id = R.id.account_type_container_separator;
      ImageView accountTypeContainerSeparator = ViewBindings.findChildViewById(rootView, id);
      if (accountTypeContainerSeparator == null) {
        break missingId;
      }

      id = R.id.account_type_label;
      TextView accountTypeLabel = ViewBindings.findChildViewById(rootView, id);
      if (accountTypeLabel == null) {
        break missingId;
      }

      id = R.id.account_type_title;
      TextView accountTypeTitle = ViewBindings.findChildViewById(rootView, id);
      if (accountTypeTitle == null) {
        break missingId;
      }

      // Buttons and containers are checked the same way as text and image views; nothing here
      // marks a view as optional, so every id in this block is required.
      id = R.id.account_upgrade_button;
      Button accountUpgradeButton = ViewBindings.findChildViewById(rootView, id);
      if (accountUpgradeButton == null) {
        break missingId;
      }

      id = R.id.accounts_created_by_text;
      TextView accountsCreatedByText = ViewBindings.findChildViewById(rootView, id);
      if (accountsCreatedByText == null) {
        break missingId;
      }

      id = R.id.arrow_image;
      ImageView arrowImage = ViewBindings.findChildViewById(rootView, id);
      if (arrowImage == null) {
        break missingId;
      }

      // The lookup only checks that a view with this id exists and is a TextView; its contents are
      // not examined.
      id = R.id.email;
      TextView email = ViewBindings.findChildViewById(rootView, id);
      if (email == null) {
        break missingId;
      }

      id = R.id.expiration_date_container;
      ConstraintLayout expirationDateContainer = ViewBindings.findChildViewById(rootView, id);
      if (expirationDateContainer == null) {
        break missingId;
      }

      id = R.id.expiration_date_container_separator;
      ImageView expirationDateContainerSeparator = ViewBindings.findChildViewById(rootView, id);
      if (expirationDateContainerSeparator == null) {
        break missingId;
      }

      id = R.id.expiration_date_text;
      TextView expirationDateText = ViewBindings.findChildViewById(rootView, id);
      if (expirationDateText == null) {
        break missingId;
      }

      id = R.id.expiration_date_title;
      TextView expirationDateTitle = ViewBindings.findChildViewById(rootView, id);
      if (expirationDateTitle == null) {
        break missingId;
      }

      id = R.id.file_plan_description;
      TextView filePlanDescription = ViewBindings.findChildViewById(rootView, id);
      if (filePlanDescription == null) {
        break missingId;
      }

      id = R.id.file_renew_button;
      Button fileRenewButton = ViewBindings.findChildViewById(rootView, id);
      if (fileRenewButton == null) {
        break missingId;
      }

      id = R.id.file_storage_container_lower;
      ConstraintLayout fileStorageContainerLower = ViewBindings.findChildViewById(rootView, id);
      if (fileStorageContainerLower == null) {
        break missingId;
      }

      id = R.id.file_storage_container_separator_lower;
      ImageView fileStorageContainerSeparatorLower = ViewBindings.findChildViewById(rootView, id);
      if (fileStorageContainerSeparatorLower == null) {
        break missingId;
      }

      // The upper and lower separators are separate ids; only presence and class are checked, so a
      // layout with the two swapped would still bind.
      id = R.id.file_storage_container_separator_upper;
      ImageView fileStorageContainerSeparatorUpper = ViewBindings.findChildViewById(rootView, id);
      if (fileStorageContainerSeparatorUpper == null) {
        break missingId;
      }

      id = R.id.file_storage_container_upper;
      ConstraintLayout fileStorageContainerUpper = ViewBindings.findChildViewById(rootView, id);
      if (fileStorageContainerUpper == null) {
        break missingId;
      }

      id = R.id.file_upgrade_button;
      Button fileUpgradeButton = ViewBindings.findChildViewById(rootView, id);
      if (fileUpgradeButton == null) {
        break missingId;
      }

      id = R.id.file_usage_text;
      TextView fileUsageText = ViewBindings.findChildViewById(rootView, id);
      if (fileUsageText == null) {
        break missingId;
      }

      id = R.id.help_container;
      ConstraintLayout helpContainer = ViewBindings.findChildViewById(rootView, id);
      if (helpContainer == null) {
        break missingId;
      }

      id = R.id.imageView;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.imageView2;
      ImageView imageView2 = ViewBindings.findChildViewById(rootView, id);
      if (imageView2 == null) {
        break missingId;
      }

      id = R.id.imageView3;
      ImageView imageView3 = ViewBindings.findChildViewById(rootView, id);
      if (imageView3 == null) {
        break missingId;
      }

      id = R.id.imageView4;
      ImageView imageView4 = ViewBindings.findChildViewById(rootView, id);
      if (imageView4 == null) {
        break missingId;
      }

      id = R.id.keeper_family_container;
      ConstraintLayout keeperFamilyContainer = ViewBindings.findChildViewById(rootView, id);
      if (keeperFamilyContainer == null) {
        break missingId;
      }

      id = R.id.keeper_family_container_separator;
      ImageView keeperFamilyContainerSeparator = ViewBindings.findChildViewById(rootView, id);
      if (keeperFamilyContainerSeparator == null) {
        break missingId;
      }

      id = R.id.keeper_family_text;
      TextView keeperFamilyText = ViewBindings.findChildViewById(rootView, id);
      if (keeperFamilyText == null) {
        break missingId;
      }

      id = R.id.manage_users_button;
      Button manageUsersButton = ViewBindings.findChildViewById(rootView, id);
      if (manageUsersButton == null) {
        break missingId;
      }

      id = R.id.profile_image;
      ImageView profileImage = ViewBindings.findChildViewById(rootView, id);
      if (profileImage == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      LinearProgressIndicator progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.recent_activity_container;
      ConstraintLayout recentActivityContainer = ViewBindings.findChildViewById(rootView, id);
      if (recentActivityContainer == null) {
        break missingId;
      }

      id = R.id.referral_accounts_created_text;
      TextView referralAccountsCreatedText = ViewBindings.findChildViewById(rootView, id);
      if (referralAccountsCreatedText == null) {
        break missingId;
      }

      id = R.id.secure_file_storage_title;
      TextView secureFileStorageTitle = ViewBindings.findChildViewById(rootView, id);
      if (secureFileStorageTitle == null) {
        break missingId;
      }

      id = R.id.storage_renewal_date_text;
      TextView storageRenewalDateText = ViewBindings.findChildViewById(rootView, id);
      if (storageRenewalDateText == null) {
        break missingId;
      }

      id = R.id.storage_renewal_date_title;
      TextView storageRenewalDateTitle = ViewBindings.findChildViewById(rootView, id);
      if (storageRenewalDateTitle == null) {
        break missingId;
      }

      // Last lookup; reaching the return below means every id resolved.
      id = R.id.sync_container;
      ConstraintLayout syncContainer = ViewBindings.findChildViewById(rootView, id);
      if (syncContainer == null) {
        break missingId;
      }

      // The root is cast only here, after the lookups, so a root of another class fails with
      // ClassCastException rather than the missing-view message.
      return new FragmentAccountBinding((NestedScrollView) rootView, accountContainer,
          accountRenewButton, accountTypeContainer, accountTypeContainerSeparator, accountTypeLabel,
          accountTypeTitle, accountUpgradeButton, accountsCreatedByText, arrowImage, email,
          expirationDateContainer, expirationDateContainerSeparator, expirationDateText,
          expirationDateTitle, filePlanDescription, fileRenewButton, fileStorageContainerLower,
          fileStorageContainerSeparatorLower, fileStorageContainerSeparatorUpper,
          fileStorageContainerUpper, fileUpgradeButton, fileUsageText, helpContainer, imageView,
          imageView2, imageView3, imageView4, keeperFamilyContainer,
          keeperFamilyContainerSeparator, keeperFamilyText, manageUsersButton, profileImage,
          progressBar, recentActivityContainer, referralAccountsCreatedText,
          secureFileStorageTitle, storageRenewalDateText, storageRenewalDateTitle, syncContainer);
    }
    // getResourceName returns the full package:type/entry form, so a missing sync_container shows
    // up ending in :id/sync_container; an id with no resource entry makes this call throw
    // Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    // The throw carries the resource name, so the failure points at the layout id rather than at a
    // later null dereference.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
