/*
 * Reacts to the end of an emergency check for a VaultActivity. On completion it refreshes the
 * activity's emergency-check UI from Global.emergencyCheck. On cancellation it starts fast fill if
 * a post-login fast fill is pending, then tells the activity the check is finished.
 */
package com.peldenia.android_apps.keeper;

import com.peldenia.android_apps.keeper.businessintelligenceapi.EmergencyCheckListener;
import com.peldenia.android_apps.keeper.common.Global;
import com.peldenia.android_apps.keeper.common.bi.EmergencyCheckUI;
import com.peldenia.android_apps.keeper.common.login.LoginStatus;
import com.peldenia.android_apps.keeper.fastfill.KeeperFillUtil;

public class MainActivityEmergencyCheckListener implements EmergencyCheckListener {
    private static final String TAG = MainActivityEmergencyCheckListener.class.getSimpleName();
    private final VaultActivity vaultActivity;

    MainActivityEmergencyCheckListener(VaultActivity vaultActivity) {
        this.vaultActivity = vaultActivity;
    }

    @Override
    public void onEmergencyCheckComplete() {
        EmergencyCheckUI.update(vaultActivity, Global.emergencyCheck);
    }

    @Override
    public void onEmergencyCheckCancelled() {
        if (LoginStatus.INSTANCE.isFastfillPostLoginRequired()) {
            KeeperFillUtil.finishAllAndStartFastFill(vaultActivity);
            // The pending flag is cleared after fast fill starts, so a later cancellation does not
            // start it again.
            LoginStatus.INSTANCE.setFastfillPostLoginRequired(false);
        }
        vaultActivity.emergencyCheckCompleted();
    }
}
