/*
 * Decides when to prompt the user to turn on the fill feature and whether it is already on.
 * Prompts are gated by stored boolean settings that default to showing, by the record count, by
 * the autofill setup state and, for the activation alert, by a stored last-shown time. The alert
 * is queued through PopupProcessor and stamps that time when it actually runs. keeperFillEnabled
 * combines checks from InstallationHelper and KeeperAutofillUtils.
 */
package com.peldenia.android_apps.keeper.common.keeperfill;

import android.content.Context;
import android.widget.CompoundButton;

import androidx.fragment.app.FragmentActivity;

import com.peldenia.android_apps.keeper.common.BaseFragmentActivity;
import com.peldenia.android_apps.keeper.common.autofill.KeeperAutofillUtils;
import com.peldenia.android_apps.keeper.common.database.Database;
import com.peldenia.android_apps.keeper.common.dialogs.popupqueue.PopupProcessor;
import com.peldenia.android_apps.keeper.common.dialogs.popupqueue.PopupType;
import com.peldenia.android_apps.keeper.common.record.RecordDAO;
import com.peldenia.android_apps.keeper.common.util.DialogUtils;

import java.util.Date;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

public class FillUtils {
    private static final String TAG = "FillUtils";
    private static final int MINIMUM_DAYS_SINCE_FILL_ACTIVATE_ALERT = 7;
    private static final int MINIMUM_RECORDS_FOR_FILL_ACTIVATE_ALERT = 5;

    /**
     * The checkbox means "don't show again": checking it stores false for the show setting, and
     * unchecking it stores true.
     */
    private static final CompoundButton.OnCheckedChangeListener fillAlertCheckedChangeListener =
            (buttonView, isChecked) ->
                    setShouldShowFastFillActivateAlert("fastfillActivateAlert_shouldShow", !isChecked);

    /**
     * The test is strictly greater than the minimum, so at least 6 records are needed.
     */
    private static boolean hasEnoughRecordsToPromptForFill() {
        return RecordDAO.getNumRecords() > MINIMUM_RECORDS_FOR_FILL_ACTIVATE_ALERT;
    }

    public static boolean shouldShowFillActivateAlert(String setting) {
        // A setting that was never written reads as true, so prompts show by default.
        return Database.getBooleanSetting(setting, true);
    }

    public static void setShouldShowFastFillActivateAlert(String setting, boolean value) {
        Database.setBooleanSetting(setting, value);
    }

    public static void validateAndShowFillActivateAlert(FragmentActivity baseFragmentActivity, CompoundButton.OnCheckedChangeListener listener) {
        DialogUtils.showFillActivateAlert(baseFragmentActivity, listener);

        // Stamped after the dialog call; the time gate in the other overload reads this value.
        Database.setNumericSetting("fastfill_activate_alert_time_shown", new Date().getTime());
    }

    public static void validateAndShowFillActivateAlert(final BaseFragmentActivity baseFragmentActivity) {
        if (!shouldShowFillActivateAlert("fastfillActivateAlert_shouldShow")) {
            return;
        }

        if (!hasEnoughRecordsToPromptForFill()) {
            return;
        }

        if (!KeeperAutofillUtils.shouldPromptToSetupAutofill(baseFragmentActivity)) {
            return;
        }

        // A missing timestamp reads as 0, the epoch, so the first check passes the time gate.
        Date lastFillAlertShown = new Date((Long) Database.getNumericSetting("fastfill_activate_alert_time_shown", 0L));
        // toDays truncates and the comparison is strict: an alert shown 7.9 days ago gives 7,
        // which is not more than 7, so the next alert waits for 8 whole days.
        boolean hasBeenLongEnough = TimeUnit.MILLISECONDS.toDays(new Date().getTime() - lastFillAlertShown.getTime()) > MINIMUM_DAYS_SINCE_FILL_ACTIVATE_ALERT;

        if (!hasBeenLongEnough) {
            return;
        }

        // The alert is queued rather than shown here, and the timestamp is written only when the
        // queued action runs.
        PopupProcessor.getInstance().add(PopupType.KEEPERFILL_ACTIVATE, () -> validateAndShowFillActivateAlert(baseFragmentActivity, fillAlertCheckedChangeListener));
    }


    public static boolean keeperFillEnabled(Context context) {
        if (context == null) {
            return false;
        }

        boolean isLegacyKeeperFillValidated = InstallationHelper.isLegacyKeeperFillValidated(context);
        boolean autofillSupported = KeeperAutofillUtils.isAutofillSupported(context);

        if (!isLegacyKeeperFillValidated && !autofillSupported) {
            return false;
        }

        boolean isKeyboardInstalled = InstallationHelper.isKeeperFillKeyboardInstalled(context);
        boolean isSettingEnabled = InstallationHelper.isKeeperFillEnabled();
        boolean autofillEnabled = KeeperAutofillUtils.isAutofillEnabled(context);

        // When autofill is supported, the legacy check is ignored and autofill must also be
        // enabled; otherwise legacy validation takes its place. Both paths require the keyboard
        // and the stored setting.
        if (autofillSupported) {
            return isKeyboardInstalled && isSettingEnabled && autofillEnabled;
        }

        return isLegacyKeeperFillValidated && isKeyboardInstalled && isSettingEnabled;
    }

    public static boolean shouldPromptToActivateKeeperFillBeforeOpeningUrl(final FragmentActivity activity) {
        Objects.requireNonNull(activity);

        // This prompt uses its own setting key, separate from the activation alert, so turning one
        // off leaves the other on.
        boolean shouldPrompt = shouldShowFillActivateAlert("keeperfillLaunchRecordAlert_shouldShow");
        if (shouldPrompt) {
            boolean hasMinimumRecords = hasEnoughRecordsToPromptForFill();
            boolean shouldPromptForKeyboardLegacyKeeperFill = !InstallationHelper.isKeeperFillEnabled() && hasMinimumRecords &&
                    InstallationHelper.isLegacyKeeperFillValidated(activity.getApplicationContext());

            boolean shouldPromptForKeyboardAutofillKeeperFill = KeeperAutofillUtils.shouldPromptToSetupAutofill(activity) && hasMinimumRecords;

            return shouldPromptForKeyboardLegacyKeeperFill || shouldPromptForKeyboardAutofillKeeperFill;
        }

        return false;
    }
}
