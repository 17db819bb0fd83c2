package com.peldenia.android_apps.keeper.e2e;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.peldenia.android_apps.keeper.login.switchaccount.SwitchAccountLoginActivity;
import com.peldenia.android_apps.keeper.loginapi.switchaccount.SwitchAccountLoginParams;
import com.peldenia.android_apps.keeper.loginapi.switchaccount.SwitchAccountLoginResult;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class SwitchAccountLoginTest extends StandInScreenTest {
    /**
     * Job 6: the switch-account screen runs its use case, as the component injects it, against the server and hands
     * back the server's answer for the account asked for (the stand-in serves no account switch: a failure).
     */
    @Test
    public void switchScreenHandsBackTheServersAnswerForTheAccount() throws Exception {
        registerThroughScreens();
        Intent start = SwitchAccountLoginActivity.Companion.createStartIntent(RuntimeEnvironment.getApplication(),
                new SwitchAccountLoginParams.SwitchAccountAuthenticated("other@example.com", null));
        Activity screen = Robolectric.buildActivity(SwitchAccountLoginActivity.class, start).setup().get();
        await(() -> screen.isFinishing() ? Boolean.TRUE : null, () -> "the switch screen did not finish");
        SwitchAccountLoginResult answer = shadowOf(screen).getResultIntent()
                .getParcelableExtra("switch_account_login_result");
        assertTrue(String.valueOf(answer), answer instanceof SwitchAccountLoginResult.Failure);
        assertEquals("other@example.com", ((SwitchAccountLoginResult.Failure) answer).getUsername());
    }
}
