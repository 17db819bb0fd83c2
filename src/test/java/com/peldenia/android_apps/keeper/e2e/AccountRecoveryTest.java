package com.peldenia.android_apps.keeper.e2e;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.peldenia.android_apps.keeper.R;
import com.peldenia.android_apps.keeper.accountrecoveryimpl.AccountRecoverySetupUseCase;
import com.peldenia.android_apps.keeper.accountrecoveryimpl.RecoveryChangePasswordFragment;
import com.peldenia.android_apps.keeper.accountrecoveryimpl.RecoveryChangePasswordViewModel;
import com.peldenia.android_apps.keeper.accountrecoveryimpl.RecoveryKeyHelper;
import com.peldenia.android_apps.keeper.accountrecoveryimpl.RecoveryPhraseFragment;
import com.peldenia.android_apps.keeper.accountrecoveryimpl.RecoveryPhraseViewModel;
import com.peldenia.android_apps.keeper.accountrecoveryimpl.RecoveryVerifyCodeFragment;
import com.peldenia.android_apps.keeper.accountrecoveryimpl.RecoveryVerifyCodeViewModel;
import com.peldenia.android_apps.keeper.common.login.LoginStatus;
import com.peldenia.android_apps.keeper.common.reference.activity.RecoveryActivityReference;
import com.peldenia.android_apps.keeper.common.util.KeyManager;
import com.peldenia.android_apps.keeper.login.fragments.LoginFragment;
import com.peldenia.android_apps.keeper.servicecallapi.di.AccountRecoverySetupApiProvider;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class AccountRecoveryTest extends StandInScreenTest {
    static final String PHRASE = "amber basin cedar delta ember fjord garnet harbor island jasper kettle lumen"
            + " meadow nectar orchid pepper quartz raven saddle timber umbra velvet willow zephyr";
    static final String NEW_PASSWORD = "Recovered-Lantern-Orchard-2027!";

    /**
     * Job 13: with a recovery phrase set, "need help" on the login screen opens account recovery: the stand-in
     * emails a code, the phrase unlocks the backed-up data key (another phrase is refused), and a new master password
     * is set. Then the old password is refused at login and the new one logs in.
     */
    @Test
    public void forgottenPasswordIsRecoveredWithThePhraseAndReplaced() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        String email = registerThroughScreens();
        AccountRecoverySetupUseCase.AccountRecoverySetupUseCaseResult set = new AccountRecoverySetupUseCase(
                new AccountRecoverySetupApiProvider(app).getAccountRecoverySetupApi(), new RecoveryKeyHelper())
                .setupAccountRecovery(PHRASE, KeyManager.getInstance().getDataKey());
        assertEquals(AccountRecoverySetupUseCase.AccountRecoverySetupUseCaseResult.Success.INSTANCE, set);
        LoginStatus.INSTANCE.logout(app);

        String registrationCode = mailbox(email);
        FragmentActivity login = openLogin();
        tap(awaitFragment(login, LoginFragment.TAG), R.id.needHelp);
        Intent started = awaitStarted(login, RecoveryActivityReference.ACTIVITY_CLASS.getName());
        FragmentActivity recovery = Robolectric.buildActivity(activityClass(started), started).setup().visible().get();

        RecoveryVerifyCodeViewModel code = model(shown(recovery, RecoveryVerifyCodeFragment.class),
                RecoveryVerifyCodeViewModel.class);
        String emailed = await(() -> {
            try {
                String last = mailbox(email);
                return last.equals(registrationCode) ? null : last;
            } catch (Exception notYet) {
                throw new AssertionError(notYet);
            }
        }, () -> "no code emailed; screens: " + screens(recovery));
        code.verificationCodeSubmitted(emailed);

        RecoveryPhraseViewModel phrase = model(shown(recovery, RecoveryPhraseFragment.class),
                RecoveryPhraseViewModel.class);
        phrase.getRecoveryPhrase().setValue(PHRASE.replace("amber", "azure"));
        phrase.recoveryPhraseSubmitted();
        await(() -> phrase.getUiState().getRecoveryPhraseError(), () -> "another phrase was not refused");
        assertTrue(recovery.getSupportFragmentManager().getFragments().stream()
                .noneMatch(f -> f instanceof RecoveryChangePasswordFragment));
        phrase.errorAcknowledged();
        phrase.getRecoveryPhrase().setValue(PHRASE);
        phrase.recoveryPhraseSubmitted();

        RecoveryChangePasswordViewModel change = model(shown(recovery, RecoveryChangePasswordFragment.class),
                RecoveryChangePasswordViewModel.class);
        change.getMasterPassword().setValue(NEW_PASSWORD);
        change.getConfirmMasterPassword().setValue(NEW_PASSWORD);
        change.nextClicked();
        await(() -> recovery.isFinishing() ? Boolean.TRUE : null, () -> "password not reset; screens: " + screens(recovery));
        assertEquals(Activity.RESULT_OK, shadowOf(recovery).getResultCode());

        assertOnlyTheNewPasswordLogsIn(NEW_PASSWORD);
    }

    /** The recovery step of this class, once shown (found by its class, not by its tag). */
    private static Fragment shown(FragmentActivity activity, Class<? extends Fragment> step) throws InterruptedException {
        return await(() -> activity.getSupportFragmentManager().getFragments().stream()
                .filter(f -> step.isInstance(f) && f.isResumed() && f.getView() != null && f.getView().isShown())
                .findFirst().orElse(null), () -> step.getSimpleName() + " not shown; screens: " + screens(activity));
    }

    /** The screen's own view model (its store already holds it). */
    private static <T extends ViewModel> T model(Fragment screen, Class<T> type) {
        return new ViewModelProvider(screen).get(type);
    }

}
