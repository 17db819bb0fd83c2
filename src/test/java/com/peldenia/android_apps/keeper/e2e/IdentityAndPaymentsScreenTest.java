package com.peldenia.android_apps.keeper.e2e;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;

import com.peldenia.android_apps.keeper.common.reference.activity.IdentityAndPaymentsActivityReference;
import com.peldenia.android_apps.keeper.identityandpaymentsapi.FullProfile;
import com.peldenia.android_apps.keeper.identityandpaymentsimpl.IdentityAndPaymentsActivity;
import com.peldenia.android_apps.keeper.identityandpaymentsimpl.IdentityAndPaymentsFragment;
import com.peldenia.android_apps.keeper.identityandpaymentsimpl.IdentityAndPaymentsSharedViewModel;
import com.peldenia.android_apps.keeper.settings.SettingsInterface;
import com.peldenia.android_apps.keeper.settings.SettingsProvider;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class IdentityAndPaymentsScreenTest extends StandInScreenTest {
    private static final String NAME = "Ada Lovelace";

    /**
     * Job 54: personal info saved on the identity and payments screen is sent to the server (update_profile, which
     * answers its revision) and comes back from it on sync once the device's own copy is gone; the screen opened
     * next shows it.
     */
    @Test
    public void savedPersonalInfoReachesTheServerAndComesBack() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        registerThroughScreens();
        IdentityAndPaymentsActivity screen = open();
        FullProfile loaded = shown(screen);
        screen.onSaveContactInfo(new FullProfile(loaded.profile(), NAME, loaded.picture()));

        SettingsInterface settings = new SettingsProvider(app).getSettings();
        await(() -> settings.getString("full_profile_string", "").contains(NAME) ? Boolean.TRUE : null,
                () -> "the profile was not saved: " + screens(screen));
        settings.clear("full_profile_string");
        sync(app);
        await(() -> settings.getString("full_profile_string", "").contains(NAME) ? Boolean.TRUE : null,
                () -> "the profile did not come back on sync");

        IdentityAndPaymentsActivity next = open();
        FullProfile reloaded = await(() -> NAME.equals(shown(next).fullName()) ? shown(next) : null,
                () -> "the screen shows " + shown(next));
        assertTrue("no server revision: " + reloaded, reloaded.profile().revision() > 0);
    }

    /** The screen as the navigation drawer's entry starts it. */
    private static IdentityAndPaymentsActivity open() throws InterruptedException {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        IdentityAndPaymentsActivityReference.launch(host, false);
        Intent started = shadowOf(host).getNextStartedActivity();
        assertEquals(IdentityAndPaymentsActivityReference.ACTIVITY_CLASS.getName(), started.getComponent().getClassName());
        IdentityAndPaymentsActivity screen = Robolectric.buildActivity(IdentityAndPaymentsActivity.class, started)
                .setup().visible().get();
        awaitFragment(screen, IdentityAndPaymentsFragment.Companion.getTAG());
        return screen;
    }

    /** The profile that the screen loaded and shows. */
    private static FullProfile shown(IdentityAndPaymentsActivity screen) {
        return new ViewModelProvider(screen).get(IdentityAndPaymentsSharedViewModel.class).getFullProfile();
    }
}
