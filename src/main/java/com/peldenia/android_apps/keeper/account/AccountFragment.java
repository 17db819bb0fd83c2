/*
 * Fetches the signed-in account's summary each time the screen resumes and renders it: email,
 * plan, renewal date, upgrade and manage buttons for the plan and for storage, storage usage, and
 * the device names from recent activity. onResume records a screen view and calls loadAccountInfo,
 * which sends a request only when a session exists and an email is stored, passing a callback
 * built with this fragment. updateAccountInfo takes the summary JSON and writes every view through
 * rootView, so it depends on onCreateView having run first. showMessageDialog lets code outside
 * the class raise a blocking message dialog for this fragment.
 */
package com.peldenia.android_apps.keeper.account;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.peldenia.android_apps.keeper.R;

import org.json.JSONArray;
import org.json.JSONObject;

import unnamed.AccountRequests;
import unnamed.AccountSummaryCallback;
import unnamed.AppFlags;
import unnamed.CancelAndFinishListener;
import unnamed.LaunchHelper;
import unnamed.ProgressFlag;
import unnamed.RecentActivityClickListener;
import unnamed.SessionManager2;
import unnamed.SettingsDatabase;
import unnamed.TagAnalytics;
import unnamed.ThemeUtil;
import unnamed.TrackedAlertBuilder;

public class AccountFragment extends Fragment {

    /**
     * Set in onCreateView and used for every view lookup in updateAccountInfo; it is null until
     * the view has been created.
     */
    private View rootView;

    public static AccountFragment newInstance() {
        return new AccountFragment();
    }

    /**
     * Static entry point that forwards to the private showDialog, so a caller holding a fragment
     * reference can show the dialog.
     */
    public static void showMessageDialog(AccountFragment fragment, String message) {
        fragment.showDialog(message);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The false argument leaves attaching to the container to the fragment machinery, which
        // adds the returned view itself.
        rootView = inflater.inflate(2130903065, container, false);
        ThemeUtil.applyBackground(getActivity(), rootView.findViewById(R.id.root));
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();

        TagAnalytics.pushScreenView(getActivity(), "Account");
        // Loading on every resume instead of once refreshes the summary whenever the screen comes
        // back to the foreground.
        loadAccountInfo();
    }

    protected void loadAccountInfo() {
        // The request is keyed by the stored email, so both conditions must hold; otherwise
        // nothing is requested and the views keep their layout contents.
        if (SessionManager2.INSTANCE.isLoggedIn() && !TextUtils.isEmpty(SettingsDatabase.getString("email_address"))) {
            AccountRequests accountRequests = new AccountRequests(getActivity(), ProgressFlag.YES);
            accountRequests.execute(AccountRequests.buildAccountSummary(SettingsDatabase.getString("email_address")),
                                    new AccountSummaryCallback(this));
        }
    }

    public void updateAccountInfo(JSONObject accountSummary) {
        // optBoolean yields false when the key is absent, so a summary without this flag counts as
        // having no auto-renewing store subscriptions.
        boolean hasAutoRenewable = accountSummary.optBoolean("has_auto_renewable_appstore_subscriptions");
        JSONArray syncLog = accountSummary.optJSONArray("sync_log");

        boolean admin = false;
        // admin stays false when the summary carries no group object.
        if (accountSummary.has("group")) {
            JSONObject group = accountSummary.optJSONObject("group");
            admin = group.optBoolean("admin");
        }

        JSONObject license = accountSummary.optJSONObject("license");
        String expDate = license.optString("expiration_date");
        String storageExp = license.optString("storage_expiration_date");

        int productTypeId = license.optInt("product_type_id");
        license.optLong("seconds_until_expiration");
        String productTypeName = license.optString("product_type_name");
        int filePlanType = license.optInt("file_plan_type");
        int uploadsRemaining = license.optInt("uploads_remaining");
        long storageUsed = license.optLong("bytes_used");
        long storageTotal = license.optLong("bytes_total");
        license.optInt("potential_devices");
        license.optString("subscription_code");

        //Set Data points
        TextView emailAddress = (TextView) rootView.findViewById(R.id.account_info_email);
        TextView currentPlan = (TextView) rootView.findViewById(R.id.account_info_current_plan);
        TextView renewalDate = (TextView) rootView.findViewById(R.id.account_info_renewal_date);

        emailAddress.setText(SettingsDatabase.getString("email_address"));
        currentPlan.setText(productTypeName);
        renewalDate.setText(expDate);

        // "DISABLE" marks a primary button that is shown but disabled
        String primaryButtonText = "", secondaryButtonText = "";
        // Default plan status text; only the productTypeId 1 branch below replaces it.
        String planStatus = getString(2131165309);
        // The first matching case wins: product 3 gives an empty text for non-admins and an
        // upgrade string for admins; other products get "DISABLE" if the license is not
        // downloaded, empty for an active, non-trial auto-renewing subscription, or the other
        // string when base plans exist.
        if (productTypeId == 3 && !admin) {
            primaryButtonText = "";
        }
        else if (productTypeId == 3 && admin) {
            primaryButtonText = getString(2131165511);
        }
        else if (!AppFlags.license.isDownloaded()) {
                primaryButtonText = "DISABLE";
        } else if (hasAutoRenewable && AppFlags.license.isSubscriptionActive() && !AppFlags.license.isFreeTrial()) {
            primaryButtonText = "";
        } else if (AppFlags.license.getBasePlans() != null && AppFlags.license.getBasePlans().length > 0) {
            primaryButtonText = getString(2131165787);
        }
        // Runs after the chain and overrides it, even the "DISABLE" marker: unless the device is
        // unauthorized, the subscription is active or a free trial is running, the primary text is
        // blanked. Example: an authorized, expired, non-trial license with base plans gets text at
        // the chain, then loses it here.
        if (!(AppFlags.license.isUnauthorizedDevice()
                || AppFlags.license.isSubscriptionActive() || AppFlags.license.isFreeTrial())) {
            primaryButtonText = "";
        }
        // Unauthorized devices, non-admin product-3 members and auto-renewing subscribers get no
        // manage button; product 1 also gets none but changes the plan status text instead; every
        // other case shows the manage button.
        if (AppFlags.license.isUnauthorizedDevice()) {
            secondaryButtonText = "";
        }
        else if (productTypeId == 3 && !admin) {
            secondaryButtonText = "";
        } else if (hasAutoRenewable) {
            secondaryButtonText = "";
        } else if (productTypeId == 1) {
            planStatus = getString(2131165781);
        } else {
            secondaryButtonText = getString(2131165875);
        }

        //Set buttons data
        rootView.findViewById(R.id.account_info_upgrade_button).setEnabled(true);
        // Shown only with a non-empty primary text and a plan name matching neither of two fixed
        // names, compared case-insensitively by lowercasing both sides. INVISIBLE keeps the
        // button's layout space, unlike the GONE used for the other buttons.
        if (!TextUtils.isEmpty(primaryButtonText) && !productTypeName.toLowerCase().equals("Acme Backup Unlimited".toLowerCase()) && !productTypeName.toLowerCase().equals("Acme Enterprise".toLowerCase())) {
            if (primaryButtonText.equals("DISABLE")) {
                rootView.findViewById(R.id.account_info_upgrade_button).setVisibility(View.VISIBLE);
                rootView.findViewById(R.id.account_info_upgrade_button).setEnabled(false);
                ((Button) rootView.findViewById(R.id.account_info_upgrade_button)).setText("");
            } else {
                rootView.findViewById(R.id.account_info_upgrade_button).setVisibility(View.VISIBLE);
                ((Button) rootView.findViewById(R.id.account_info_upgrade_button)).setText(primaryButtonText);
            }
        } else {
            rootView.findViewById(R.id.account_info_upgrade_button).setVisibility(View.INVISIBLE);
            ((Button) rootView.findViewById(R.id.account_info_upgrade_button)).setText("");
        }

        if (TextUtils.isEmpty(secondaryButtonText)) {
            rootView.findViewById(R.id.account_info_manage_subscription).setVisibility(View.GONE);
            ((Button) rootView.findViewById(R.id.account_info_manage_subscription)).setText("");
        } else {
            rootView.findViewById(R.id.account_info_manage_subscription).setVisibility(View.VISIBLE);
            ((Button) rootView.findViewById(R.id.account_info_manage_subscription)).setText(secondaryButtonText);
        }
        ((TextView) rootView.findViewById(R.id.account_info_current_plan)).setText(productTypeName);
        ((TextView) rootView.findViewById(R.id.account_info_plan_status)).setText(planStatus);
        // Storage upgrade text stays empty for non-admin product-3 members and for licenses not
        // yet downloaded.
        String storagePrimary = "";
        if (productTypeId == 3 && !admin) {
            storagePrimary = "";
        }
        else if (!AppFlags.license.isDownloaded()) {
            storagePrimary = "";
        } else {
            // Text is set only when file plans exist and a paid, non-trial subscription is active,
            // then cleared if no file plan is active, so all of these must hold for the button to
            // appear.
            if (AppFlags.license.getFilePlans().length > 0
                    && AppFlags.license.isSubscriptionActive() && !AppFlags.license.isFreeTrial()) {
                storagePrimary = getString(2131165787);
            }

            if (!AppFlags.license.isFilePlanActive()) {
                storagePrimary = "";
            }
        }
        //Storage upgrade button
        if (TextUtils.isEmpty(storagePrimary)) {
            rootView.findViewById(R.id.account_info_storage_upgrade_button).setVisibility(View.GONE);
            ((Button) rootView.findViewById(R.id.account_info_storage_upgrade_button)).setText("");
        } else {
            rootView.findViewById(R.id.account_info_storage_upgrade_button).setVisibility(View.VISIBLE);
            ((Button) rootView.findViewById(R.id.account_info_storage_upgrade_button)).setText(storagePrimary);
        }

        // Same gating as the storage upgrade text, minus the active file plan check, so a manage
        // button can show without an upgrade button.
        String storageSecondary = "";
        if (productTypeId == 3 && !admin) {
            storageSecondary = "";
        }
        else if (!AppFlags.license.isDownloaded()) {
            storageSecondary = "";
        } else if (AppFlags.license.getFilePlans().length > 0
                && AppFlags.license.isSubscriptionActive() && !AppFlags.license.isFreeTrial()) {
            storageSecondary = getString(2131165875);
        }
        if (TextUtils.isEmpty(storageSecondary)) {
            rootView.findViewById(R.id.account_info_storage_manage_subscription).setVisibility(View.GONE);
            ((Button) rootView.findViewById(R.id.account_info_storage_manage_subscription)).setText("");
        } else {
            rootView.findViewById(R.id.account_info_storage_manage_subscription).setVisibility(View.VISIBLE);
            ((Button) rootView.findViewById(R.id.account_info_storage_manage_subscription)).setText(storageSecondary);
        }

        //Update Storage
        if (filePlanType == 0) {
            if (uploadsRemaining == 1) {
                ((TextView) rootView.findViewById(R.id.account_info_storage_type)).setText(getString(2131165717));
            }
            else {
                ((TextView) rootView.findViewById(R.id.account_info_storage_type)).setText(getString(2131165716).replace("XXX", String.valueOf(uploadsRemaining)));
            }
            rootView.findViewById(R.id.account_info_storage_progress_bar).setVisibility(View.GONE);
            rootView.findViewById(R.id.account_info_storage_renewal_text).setVisibility(View.GONE);
        } else {
            rootView.findViewById(R.id.account_info_storage_progress_bar).setVisibility(View.VISIBLE);
            rootView.findViewById(R.id.account_info_storage_renewal_text).setVisibility(View.VISIBLE);
            ((TextView) rootView.findViewById(R.id.account_info_storage_type)).setText(LaunchHelper.storageSizeLabel(filePlanType));

            // Both operands are cast to double so the division keeps its fraction; intValue then
            // truncates toward zero. Example: 3000 bytes used of 8000 gives 37.5, shown as 37%.
            Integer percentage = Double.valueOf(100 * (double) storageUsed / (double) storageTotal).intValue();
            ((TextView) rootView.findViewById(R.id.account_info_storage_percentage)).setText("" + percentage + "%");
            ProgressBar progressBar = (ProgressBar) rootView.findViewById(R.id.account_info_storage_progress);
            progressBar.setProgress(percentage);
            ((TextView) rootView.findViewById(R.id.account_info_storage_renewal_date)).setText(storageExp);
        }
        //Update Devices
        StringBuffer deviceNamesBuffer = new StringBuffer();
        String deviceName;
        for (int i = 0; i < syncLog.length(); i++) {
            JSONObject syncEvent = syncLog.optJSONObject(i);
            deviceName = syncEvent.optString("deviceName");

            if (!TextUtils.isEmpty(deviceName)) {
                if (deviceNamesBuffer.length() > 0) {
                    deviceNamesBuffer.append(", ");
                }
                deviceNamesBuffer.append(deviceName);
            }
        }
        TextView deviceNamesTextView = (TextView) rootView.findViewById(R.id.account_info_recent_activity_devices);
        deviceNamesTextView.setText(deviceNamesBuffer.toString());
        // The listener is built with this fragment, and tapping the device list hands control to
        // it.
        deviceNamesTextView.setOnClickListener(new RecentActivityClickListener(this));
    }

    private void showDialog(String message) {
        // Any exception while building or showing the dialog is swallowed, for instance when
        // getActivity() returns null after the fragment is detached, so the message is simply not
        // shown.
        try {
            TrackedAlertBuilder builder = new TrackedAlertBuilder(getActivity());
            // Not cancelable, so only the positive button, whose listener is built with this
            // fragment, dismisses it.
            builder.setCancelable(false)
                    .setMessage(message)
                    .setPositiveButton(getActivity().getString(2131165395), new CancelAndFinishListener(this))
                    .show();
        } catch(Exception ignored) {
        }
    }
}
