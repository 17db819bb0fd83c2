/*
 * Binds the fragment_account_summary screen: a ScrollView root holding views for account type and
 * account list, expiration date, secure files, storage expiration with renew and upgrade actions,
 * usage with a progress bar and percentage, and recent activity. bind resolves eighteen views by
 * id in a fixed order and casts the root to ScrollView for the one field not found by id. It
 * builds the binding only after every lookup succeeds; a missing view makes it throw instead,
 * naming that view's id. The inflate methods produce the tree and delegate to bind.
 */
package com.peldenia.android_apps.keeper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.peldenia.android_apps.keeper.R;
import com.peldenia.android_apps.keeper.account.ExpandingView;

public final class FragmentAccountSummaryBinding implements ViewBinding {
  /**
   * rootView and scrollView refer to the same ScrollView. rootView backs getRoot, while scrollView
   * is the public handle.
   */
  @NonNull
  private final ScrollView rootView;

  /**
   * Both ExpandingView fields use that imported class. bind fails with a ClassCastException if the
   * view under either id is of another class.
   */
  @NonNull
  public final ExpandingView accountType;

  @NonNull
  public final ExpandingView accountsList;

  /**
   * Divider fields are typed as plain View, so any view class under their ids is accepted.
   */
  @NonNull
  public final View accountsTypeDivider;

  @NonNull
  public final LinearLayout expirationDateContainer;

  @NonNull
  public final View expirationDateContainerDivider;

  @NonNull
  public final TextView expirationDateDescription;

  @NonNull
  public final TextView expirationDateHeader;

  @NonNull
  public final LinearLayout recentActivityContainer;

  /**
   * Not looked up by id. bind assigns the root here, so this field has no entry in the
   * missing-view check.
   */
  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final LinearLayout secureFileContainer;

  @NonNull
  public final TextView secureFileDescription;

  @NonNull
  public final TextView secureFileHeader;

  @NonNull
  public final LinearLayout storageExpirationContainer;

  /**
   * The renew and upgrade buttons are TextViews; bind requires only that class.
   */
  @NonNull
  public final TextView storageRenewButton;

  @NonNull
  public final TextView storageUpgradeButton;

  @NonNull
  public final RelativeLayout usageContainer;

  @NonNull
  public final TextView usagePercent;

  @NonNull
  public final ProgressBar usageProgress;

  @NonNull
  public final TextView usageTitle;

  private FragmentAccountSummaryBinding(@NonNull ScrollView rootView,
      @NonNull ExpandingView accountType, @NonNull ExpandingView accountsList,
      @NonNull View accountsTypeDivider, @NonNull LinearLayout expirationDateContainer,
      @NonNull View expirationDateContainerDivider, @NonNull TextView expirationDateDescription,
      @NonNull TextView expirationDateHeader, @NonNull LinearLayout recentActivityContainer,
      @NonNull ScrollView scrollView, @NonNull LinearLayout secureFileContainer,
      @NonNull TextView secureFileDescription, @NonNull TextView secureFileHeader,
      @NonNull LinearLayout storageExpirationContainer, @NonNull TextView storageRenewButton,
      @NonNull TextView storageUpgradeButton, @NonNull RelativeLayout usageContainer,
      @NonNull TextView usagePercent, @NonNull ProgressBar usageProgress,
      @NonNull TextView usageTitle) {
    // Each reference is stored as given; bind has already ensured none is null.
    this.rootView = rootView;
    this.accountType = accountType;
    this.accountsList = accountsList;
    this.accountsTypeDivider = accountsTypeDivider;
    this.expirationDateContainer = expirationDateContainer;
    this.expirationDateContainerDivider = expirationDateContainerDivider;
    this.expirationDateDescription = expirationDateDescription;
    this.expirationDateHeader = expirationDateHeader;
    this.recentActivityContainer = recentActivityContainer;
    this.scrollView = scrollView;
    this.secureFileContainer = secureFileContainer;
    this.secureFileDescription = secureFileDescription;
    this.secureFileHeader = secureFileHeader;
    this.storageExpirationContainer = storageExpirationContainer;
    this.storageRenewButton = storageRenewButton;
    this.storageUpgradeButton = storageUpgradeButton;
    this.usageContainer = usageContainer;
    this.usagePercent = usagePercent;
    this.usageProgress = usageProgress;
    this.usageTitle = usageTitle;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAccountSummaryBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the ScrollView root gets no container layout params and is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAccountSummaryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached, with parent used only for layout params. A requested attach happens
    // through addView, which requires parent to be non-null.
    View root = inflater.inflate(R.layout.fragment_account_summary, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind checks every view on the freshly inflated tree, so a layout missing one of the ids
    // fails here, at inflation time.
    return bind(root);
  }

  @NonNull
  public static FragmentAccountSummaryBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the error can name the first missing view.
    int id;
    // Lookups follow alphabetical field order. If both usage_progress and account_type were
    // absent, for example, the error would name account_type, since it is checked first and the
    // block is left there.
    missingId: {
      id = R.id.account_type;
      // findViewById infers the ExpandingView type from the assignment. The null check below
      // therefore catches only absence, not a wrong type.
      ExpandingView accountType = rootView.findViewById(id);
      if (accountType == null) {
        break missingId;
      }

      id = R.id.accounts_list;
      ExpandingView accountsList = rootView.findViewById(id);
      if (accountsList == null) {
        break missingId;
      }

      id = R.id.accounts_type_divider;
      View accountsTypeDivider = rootView.findViewById(id);
      if (accountsTypeDivider == null) {
        break missingId;
      }

      id = R.id.expiration_date_container;
      LinearLayout expirationDateContainer = rootView.findViewById(id);
      if (expirationDateContainer == null) {
        break missingId;
      }

      id = R.id.expiration_date_container_divider;
      View expirationDateContainerDivider = rootView.findViewById(id);
      if (expirationDateContainerDivider == null) {
        break missingId;
      }

      id = R.id.expiration_date_description;
      TextView expirationDateDescription = rootView.findViewById(id);
      if (expirationDateDescription == null) {
        break missingId;
      }

      id = R.id.expiration_date_header;
      TextView expirationDateHeader = rootView.findViewById(id);
      if (expirationDateHeader == null) {
        break missingId;
      }

      id = R.id.recent_activity_container;
      LinearLayout recentActivityContainer = rootView.findViewById(id);
      if (recentActivityContainer == null) {
        break missingId;
      }

      // This root cast sits between lookups, so a root that is not a ScrollView throws a
      // ClassCastException only after the first eight views are found. If one of those views is
      // missing, the missing-view error is thrown first.
      ScrollView scrollView = (ScrollView) rootView;

      id = R.id.secure_file_container;
      LinearLayout secureFileContainer = rootView.findViewById(id);
      if (secureFileContainer == null) {
        break missingId;
      }

      id = R.id.secure_file_description;
      TextView secureFileDescription = rootView.findViewById(id);
      if (secureFileDescription == null) {
        break missingId;
      }

      id = R.id.secure_file_header;
      TextView secureFileHeader = rootView.findViewById(id);
      if (secureFileHeader == null) {
        break missingId;
      }

      id = R.id.storage_expiration_container;
      LinearLayout storageExpirationContainer = rootView.findViewById(id);
      if (storageExpirationContainer == null) {
        break missingId;
      }

      id = R.id.storage_renew_button;
      TextView storageRenewButton = rootView.findViewById(id);
      if (storageRenewButton == null) {
        break missingId;
      }

      id = R.id.storage_upgrade_button;
      TextView storageUpgradeButton = rootView.findViewById(id);
      if (storageUpgradeButton == null) {
        break missingId;
      }

      id = R.id.usage_container;
      RelativeLayout usageContainer = rootView.findViewById(id);
      if (usageContainer == null) {
        break missingId;
      }

      id = R.id.usage_percent;
      TextView usagePercent = rootView.findViewById(id);
      if (usagePercent == null) {
        break missingId;
      }

      id = R.id.usage_progress;
      ProgressBar usageProgress = rootView.findViewById(id);
      if (usageProgress == null) {
        break missingId;
      }

      id = R.id.usage_title;
      TextView usageTitle = rootView.findViewById(id);
      if (usageTitle == null) {
        break missingId;
      }

      // This cast repeats the one above and cannot fail here, since a root that is not a
      // ScrollView would already have thrown.
      return new FragmentAccountSummaryBinding((ScrollView) rootView, accountType, accountsList,
          accountsTypeDivider, expirationDateContainer, expirationDateContainerDivider,
          expirationDateDescription, expirationDateHeader, recentActivityContainer, scrollView,
          secureFileContainer, secureFileDescription, secureFileHeader, storageExpirationContainer,
          storageRenewButton, storageUpgradeButton, usageContainer, usagePercent, usageProgress,
          usageTitle);
    }
    // id still holds the last id assigned before the break, which is the view that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
