/*
 * Connects AccountSummaryFragment's view fields to its layout. The constructor finds each id in
 * the source view with ButterKnife's Utils and assigns it to the matching field, checking the type
 * where one is given. ButterKnife's find-required calls throw when an id is missing, and the
 * quoted field names are used in that error. unbind clears the target and nulls every field, and a
 * second unbind throws.
 */
package com.peldenia.android_apps.keeper.account;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.peldenia.android_apps.keeper.R;

public class AccountSummaryFragment_ViewBinding implements Unbinder {
    /**
     * Holds the fragment until unbind. Null here means the bindings are already cleared.
     */
    private AccountSummaryFragment target;

    /**
     * source must contain every id below. accountsList and accountType must be ExpandingView
     * instances.
     */
    public AccountSummaryFragment_ViewBinding(AccountSummaryFragment target, View source) {
        this.target = target;

        target.scrollView = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'scrollView'", ScrollView.class);
        target.accountsList = Utils.findRequiredViewAsType(source, R.id.accounts_list, "field 'accountsList'", ExpandingView.class);
        target.accountType = Utils.findRequiredViewAsType(source, R.id.account_type, "field 'accountType'", ExpandingView.class);
        // The two dividers are plain View fields, so no type is checked for them.
        target.accountsTypeDivider = Utils.findRequiredView(source, R.id.accounts_type_divider, "field 'accountsTypeDivider'");
        target.recentActivityContainer = Utils.findRequiredViewAsType(source, R.id.recent_activity_container, "field 'recentActivityContainer'", LinearLayout.class);
        target.secureFileContainer = Utils.findRequiredViewAsType(source, R.id.secure_file_container, "field 'secureFileContainer'", LinearLayout.class);
        target.secureFileDescription = Utils.findRequiredViewAsType(source, R.id.secure_file_description, "field 'secureFileDescription'", TextView.class);
        target.expirationDateContainer = Utils.findRequiredViewAsType(source, R.id.expiration_date_container, "field 'expirationDateContainer'", LinearLayout.class);
        target.expirationDateContainerDivider = Utils.findRequiredView(source, R.id.expiration_date_container_divider, "field 'expirationDateContainerDivider'");
        target.expirationDateDescription = Utils.findRequiredViewAsType(source, R.id.expiration_date_description, "field 'expirationDateDescription'", TextView.class);
        target.usageContainer = Utils.findRequiredViewAsType(source, R.id.usage_container, "field 'usageContainer'", RelativeLayout.class);
        target.usagePercent = Utils.findRequiredViewAsType(source, R.id.usage_percent, "field 'usagePercent'", TextView.class);
        target.usageProgress = Utils.findRequiredViewAsType(source, R.id.usage_progress, "field 'usageProgress'", ProgressBar.class);
        target.storageExpirationContainer = Utils.findRequiredViewAsType(source, R.id.storage_expiration_container, "field 'storageExpirationContainer'", LinearLayout.class);
        target.storageUpgradeButton = Utils.findRequiredViewAsType(source, R.id.storage_upgrade_button, "field 'storageUpgradeButton'", TextView.class);
        target.storageRenewButton = Utils.findRequiredViewAsType(source, R.id.storage_renew_button, "field 'storageRenewButton'", TextView.class);
    }

    @Override
    public void unbind() {
        // Copied to a local variable so the field can be cleared before the fragment's fields are
        // nulled.
        AccountSummaryFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        // After the fragment's onDestroyView calls unbind, these fields stay null until
        // onViewCreated binds a new view.
        target.scrollView = null;
        target.accountsList = null;
        target.accountType = null;
        target.accountsTypeDivider = null;
        target.recentActivityContainer = null;
        target.secureFileContainer = null;
        target.secureFileDescription = null;
        target.expirationDateContainer = null;
        target.expirationDateContainerDivider = null;
        target.expirationDateDescription = null;
        target.usageContainer = null;
        target.usagePercent = null;
        target.usageProgress = null;
        target.storageExpirationContainer = null;
        target.storageUpgradeButton = null;
        target.storageRenewButton = null;
    }
}
