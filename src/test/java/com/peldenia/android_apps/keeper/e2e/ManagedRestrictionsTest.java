package com.peldenia.android_apps.keeper.e2e;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.RestrictionsManager;
import android.os.Bundle;
import android.os.Looper;

import com.peldenia.android_apps.keeper.enforcement.Enforcement;
import com.peldenia.android_apps.keeper.settings.SettingsInterface;
import com.peldenia.android_apps.keeper.settings.SettingsProvider;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowRestrictionsManager;

public class ManagedRestrictionsTest extends StandInScreenTest {
    /**
     * Job 60: a managed configuration that changes while the user is logged in reaches the manifest's
     * RestrictionsChangedReceiver, which downloads the account summary and two-factor list and saves the
     * restrictions into the user's settings.
     */
    @Test
    public void changedManagedConfigurationIsSavedToSettings() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        registerThroughScreens();
        Bundle config = new Bundle();
        config.putBoolean(Enforcement.restrictSharingAll.getKeyName(), true);
        config.putString(Enforcement.logoutTimerMax.getKeyName(), "30");
        ShadowRestrictionsManager restrictions = Shadow.extract(app.getSystemService(RestrictionsManager.class));
        restrictions.setApplicationRestrictions(config);

        app.sendBroadcast(new Intent(Intent.ACTION_APPLICATION_RESTRICTIONS_CHANGED));
        shadowOf(Looper.getMainLooper()).idle();

        SettingsInterface settings = new SettingsProvider(app).getSettings();
        // The two restrictions are saved one after the other: wait for both.
        await(() -> settings.getBoolean(Enforcement.restrictSharingAll.name(), false)
                        && settings.getLong(Enforcement.logoutTimerMax.name(), 0L) != 0L ? Boolean.TRUE : null,
                () -> "the managed restrictions were not saved");
        assertEquals(30L, settings.getLong(Enforcement.logoutTimerMax.name(), 0L));
    }
}
