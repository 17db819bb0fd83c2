package com.peldenia.android_apps.keeper.e2e;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.peldenia.android_apps.keeper.VaultActivity;
import com.peldenia.android_apps.keeper.common.database.Database;
import com.peldenia.android_apps.keeper.common.login.LoginStatus;
import com.peldenia.android_apps.keeper.common.reference.activity.LoginActivityReference;
import com.peldenia.android_apps.keeper.common.reference.activity.RegistrationActivityReference;

import org.junit.Test;
import org.robolectric.Robolectric;

public class CreateAccountScreensTest extends StandInScreenTest {
    /**
     * Job 2: welcome, Create account, email, master password, the code the stand-in mailed; then the vault opens,
     * logged in to the new account (it sends the user neither to login nor back to registration).
     */
    @Test
    public void createAccountScreensRegisterTheUserOnTheStandIn() throws Exception {
        String email = registerThroughScreens();

        assertEquals(email, Database.getStringSetting("email_address"));
        assertTrue(LoginStatus.INSTANCE.isLoggedIn());
        VaultActivity vault = Robolectric.buildActivity(VaultActivity.class, vaultIntent).setup().get();
        for (Intent next = shadowOf(vault).getNextStartedActivity(); next != null; next = shadowOf(vault).getNextStartedActivity()) {
            String target = next.getComponent() == null ? "" : next.getComponent().getClassName();
            assertNotEquals(LoginActivityReference.ACTIVITY_CLASS.getName(), target);
            assertNotEquals(RegistrationActivityReference.ACTIVITY_CLASS.getName(), target);
        }
        assertFalse(vault.isFinishing());
    }
}
