package com.peldenia.android_apps.keeper.e2e;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.peldenia.android_apps.keeper.R;
import com.peldenia.android_apps.keeper.VaultActivity;
import com.peldenia.android_apps.keeper.common.login.LoginStatus;
import com.peldenia.android_apps.keeper.common.login.PostLoginBackupDataKeyProcessor;
import com.peldenia.android_apps.keeper.common.reference.activity.CreateSecurityQuestionActivityReference;
import com.peldenia.android_apps.keeper.common.reference.activity.VerifySecurityAnswerActivityReference;
import com.peldenia.android_apps.keeper.dialogs.KeeperDialogFragment;
import com.peldenia.android_apps.keeper.login.verifysecurityanswer.presentation.VerifySecurityAnswerFragment;
import com.peldenia.android_apps.keeper.options.securityquestion.presentation.ResetSecurityQuestionFragment;
import com.peldenia.android_apps.keeper.servicecallapi.account.AccountSummaryApi;
import com.peldenia.android_apps.keeper.servicecallapi.di.AccountSummaryApiEntryPoint;
import com.veltalix.proto.AccountSummary.KeysInfo;

import dagger.hilt.android.EntryPointAccessors;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class SecurityQuestionTest extends StandInScreenTest {
    static final String QUESTION = "Name of the street I grew up on";
    static final String ANSWER = "Juniper Lane";

    /**
     * Job 15: after login, an account without a data-key backup is asked for a security question; the one entered is
     * stored on the stand-in (set_data_key_backup), and the app no longer asks. Asked later to verify it, the screen
     * refuses another answer and takes the right one.
     */
    @Test
    public void securityQuestionIsCreatedAndOnlyItsAnswerVerifies() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        registerThroughScreens();
        VaultActivity host = Robolectric.buildActivity(VaultActivity.class).setup().get();
        while (shadowOf(host).getNextStartedActivity() != null) {
            // what the launcher itself started
        }
        new PostLoginBackupDataKeyProcessor(host, LoginStatus.INSTANCE).checkDataKeyBackup(keysInfo(app));
        Intent create = shadowOf(host).getNextStartedActivity();
        assertNotNull("no security question asked for", create);
        assertEquals(CreateSecurityQuestionActivityReference.ACTIVITY_CLASS.getName(), create.getComponent().getClassName());

        FragmentActivity creating = start(create);
        Fragment form = awaitFragment(creating, ResetSecurityQuestionFragment.TAG);
        type(form, R.id.editSecurityQuestion, QUESTION);
        type(form, R.id.securityAnswer, ANSWER);
        type(form, R.id.confirmSecurityAnswer, ANSWER);
        tap(form, R.id.btnSave);
        await(() -> creating.isFinishing() ? Boolean.TRUE : null, () -> "not saved; screens: " + screens(creating));

        KeysInfo saved = keysInfo(app);
        assertTrue(saved.getDataKeyBackupDate() > 0);
        new PostLoginBackupDataKeyProcessor(host, LoginStatus.INSTANCE).checkDataKeyBackup(saved);
        assertNull("asked again", shadowOf(host).getNextStartedActivity());

        FragmentActivity verifying = start(VerifySecurityAnswerActivityReference.createIntent(app));
        Fragment verify = awaitFragment(verifying, VerifySecurityAnswerFragment.TAG);
        await(() -> verify.requireView().findViewById(R.id.verifyAnswerButton).isEnabled() ? Boolean.TRUE : null,
                () -> "question not loaded; screens: " + screens(verifying));
        type(verify, R.id.securityAnswerEditText, "Elm Street");
        tap(verify, R.id.verifyAnswerButton);
        DialogFragment refused = await(() -> (DialogFragment) verifying.getSupportFragmentManager()
                .findFragmentByTag(KeeperDialogFragment.TAG), () -> "wrong answer not refused; screens: " + screens(verifying));
        assertEquals(app.getString(R.string.recovery_security_question_incorrect),
                String.valueOf(refused.requireArguments().getCharSequence("message")));
        assertFalse(verifying.isFinishing());
        refused.dismiss();
        shadowOf(Looper.getMainLooper()).idle();

        type(verify, R.id.securityAnswerEditText, ANSWER);
        tap(verify, R.id.verifyAnswerButton);
        await(() -> verifying.isFinishing() ? Boolean.TRUE : null, () -> "right answer refused; screens: " + screens(verifying));
    }

    private static KeysInfo keysInfo(Application app) {
        AccountSummaryApi.AccountSummaryResult result = EntryPointAccessors.fromApplication(app,
                AccountSummaryApiEntryPoint.class).basicAccountSummaryApi().requestAccountSummary();
        assertTrue("no account summary: " + result, result instanceof AccountSummaryApi.AccountSummaryResult.Success);
        return ((AccountSummaryApi.AccountSummaryResult.Success) result).getAccountSummaryElements().getKeysInfo();
    }

    private static FragmentActivity start(Intent intent) {
        return Robolectric.buildActivity(activityClass(intent), intent).setup().visible().get();
    }
}
