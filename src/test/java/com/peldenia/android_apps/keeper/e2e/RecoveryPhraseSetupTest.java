package com.peldenia.android_apps.keeper.e2e;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.navigation.NavBackStackEntry;

import com.peldenia.android_apps.keeper.R;
import com.peldenia.android_apps.keeper.accountrecoveryimpl.accountrecoverysetup.AccountRecoverySetupActivity;
import com.peldenia.android_apps.keeper.accountrecoveryimpl.accountrecoverysetup.AccountRecoverySetupDestination;
import com.peldenia.android_apps.keeper.accountrecoveryimpl.accountrecoverysetup.generaterecoveryphrase.presentation.GenerateRecoveryPhraseViewModel;
import com.peldenia.android_apps.keeper.accountrecoveryimpl.accountrecoverysetup.home.AccountRecoverySetupHomeViewModel;
import com.peldenia.android_apps.keeper.accountrecoveryimpl.accountrecoverysetup.verifyrecoveryphrase.VerificationState;
import com.peldenia.android_apps.keeper.accountrecoveryimpl.accountrecoverysetup.verifyrecoveryphrase.VerifyRecoveryPhraseViewModel;
import com.peldenia.android_apps.keeper.options.SettingsActivity;
import com.peldenia.android_apps.keeper.options.SettingsFragment;
import com.peldenia.android_apps.keeper.options.SettingsViewModel;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class RecoveryPhraseSetupTest extends StandInScreenTest {
    /**
     * Job 14: from the settings, the recovery-phrase screens ask for the master password (a wrong one is refused),
     * make a phrase and set it on the stand-in. Opened again, they offer to check the phrase, which the stand-in
     * refuses for another phrase and accepts for the one that was set.
     */
    @Test
    public void recoveryPhraseIsSetAndOnlyThatPhraseVerifies() throws Exception {
        registerThroughScreens();
        AccountRecoverySetupActivity setup = openFromSettings();
        AccountRecoverySetupHomeViewModel home = model(setup, AccountRecoverySetupDestination.AccountRecoverySetupHome,
                AccountRecoverySetupHomeViewModel.class);
        home.getMasterPassword().setValue("not-" + MASTER_PASSWORD);
        home.generateNewKey();
        await(() -> home.getUiState().getError(), () -> "wrong password not refused");
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.Incorrect_password),
                home.getUiState().getError().getTitle());
        home.errorMessageAcknowledged();
        home.getMasterPassword().setValue(MASTER_PASSWORD);
        home.generateNewKey();

        GenerateRecoveryPhraseViewModel generate = model(setup, AccountRecoverySetupDestination.GenerateNewPhrase,
                GenerateRecoveryPhraseViewModel.class);
        String phrase = await(() -> generate.getUiState().getRecoveryKey().isEmpty() ? null : generate.getUiState().getRecoveryKey());
        assertEquals(24, phrase.split(" ").length);
        generate.keyWrittenDown(true);
        generate.setRecoveryPhrase();
        assertTrue(generate.getUiState().getDisplaySetNewPassPhraseWarning());
        generate.newPassPhraseWarningAcknowledged();
        await(() -> setup.isFinishing() ? Boolean.TRUE : null,
                () -> "phrase not set: " + generate.getUiState().getErrorMessage());

        AccountRecoverySetupActivity again = openFromSettings();
        AccountRecoverySetupHomeViewModel reopened = model(again, AccountRecoverySetupDestination.AccountRecoverySetupHome,
                AccountRecoverySetupHomeViewModel.class);
        await(() -> reopened.getUiState().getVerifyRecoveryPhraseButtonVisible() ? Boolean.TRUE : null,
                () -> "the stand-in does not report the phrase as set");
        reopened.getMasterPassword().setValue(MASTER_PASSWORD);
        reopened.verifyRecoveryKey();
        VerifyRecoveryPhraseViewModel verify = model(again, AccountRecoverySetupDestination.VerifyRecoveryPhrase,
                VerifyRecoveryPhraseViewModel.class);
        String[] words = phrase.split(" ");
        String other = phrase.replace(words[0] + " ", words[1] + " ");
        assertFalse(other.equals(phrase));
        assertEquals(VerificationState.VerificationFailed, verified(verify, other));
        verify.dialogAcknowledged();
        assertEquals(VerificationState.VerificationSucceeded, verified(verify, phrase.toUpperCase()));
    }

    private static VerificationState verified(VerifyRecoveryPhraseViewModel verify, String phrase) throws Exception {
        verify.getRecoveryPhrase().setValue(phrase);
        await(() -> verify.getUiState().getVerificationState() == VerificationState.TextEntered ? Boolean.TRUE : null);
        verify.verifyRecoveryPhrase();
        return await(() -> {
            VerificationState state = verify.getUiState().getVerificationState();
            return state == VerificationState.VerificationFailed || state == VerificationState.VerificationSucceeded
                    ? state : null;
        });
    }

    /**
     * The settings' "account recovery" item, as the settings screen starts it once loaded: its account summary read
     * (which refreshes the summary that the recovery screen reads first) has arrived and its progress is gone.
     */
    private static AccountRecoverySetupActivity openFromSettings() throws InterruptedException {
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        SettingsViewModel loaded = new ViewModelProvider(awaitFragment(settings, SettingsFragment.TAG))
                .get(SettingsViewModel.class);
        await(() -> !loaded.getUiState().getVersionInfo().isEmpty() && !loaded.getUiState().getShowProgressBar()
                ? Boolean.TRUE : null, () -> "the settings did not load");
        settings.accountRecoveryClicked();
        Intent started = shadowOf(settings).getNextStartedActivity();
        assertNotNull(started);
        return Robolectric.buildActivity(AccountRecoverySetupActivity.class, started).setup().visible().get();
    }

    /** The view model of the screen at this route, as the screen's navigation entry holds it. */
    private static <T extends ViewModel> T model(AccountRecoverySetupActivity activity,
            AccountRecoverySetupDestination destination, Class<T> type) throws InterruptedException {
        NavBackStackEntry entry = await(() -> {
            NavBackStackEntry current = activity.navController.getCurrentBackStackEntry();
            return current != null && destination.getRoute().equals(current.getDestination().getRoute()) ? current : null;
        }, () -> destination + " not shown");
        return new ViewModelProvider(entry.getViewModelStore(), entry.getDefaultViewModelProviderFactory(),
                entry.getDefaultViewModelCreationExtras()).get(type);
    }
}
