package com.peldenia.android_apps.keeper.e2e;

import static org.junit.Assert.assertTrue;

import android.app.Application;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.peldenia.android_apps.keeper.options.SettingsActivity;
import com.peldenia.android_apps.keeper.options.SettingsFragment;
import com.peldenia.android_apps.keeper.options.SettingsViewModel;
import com.peldenia.android_apps.keeper.options.SettingsViewModelFactory;
import com.peldenia.android_apps.keeper.options.SettingsViewState;
import com.peldenia.android_apps.keeper.servicecallapi.account.AccountSummaryApi;
import com.peldenia.android_apps.keeper.servicecallapi.di.AccountSummaryApiEntryPoint;

import java.util.List;

import dagger.hilt.android.EntryPointAccessors;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class SettingsLogoutTimerTest extends StandInScreenTest {
    /**
     * Job 45: the settings screen loads its options, and the logout timer chosen in its list is stored on the server
     * (set_user_setting), whose account summary then gives it back.
     */
    @Test
    public void chosenLogoutTimerIsStoredOnTheServer() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        registerThroughScreens();
        SettingsActivity activity = Robolectric.buildActivity(SettingsActivity.class).setup().visible().get();
        Fragment screen = awaitFragment(activity, SettingsFragment.TAG);
        // The screen's own view model (the fragment's store already holds it).
        SettingsViewModel model = new ViewModelProvider(screen, new SettingsViewModelFactory(activity))
                .get(SettingsViewModel.class);
        SettingsViewState loaded = await(() -> !model.getUiState().getLogoutTimerOptions().isEmpty()
                && !model.getUiState().getShowProgressBar() ? model.getUiState() : null,
                () -> "settings not loaded; screens: " + screens(activity));
        List<String> options = loaded.getLogoutTimerOptions();
        int fiveMinutes = -1;
        for (int i = 0; i < options.size(); i++) {
            if (options.get(i).startsWith("5 ")) {
                fiveMinutes = i;
            }
        }
        assertTrue("no 5-minute option: " + options, fiveMinutes >= 0);

        model.logoutTimerItemSelected(fiveMinutes);

        AccountSummaryApi summaries = EntryPointAccessors.fromApplication(app, AccountSummaryApiEntryPoint.class)
                .basicAccountSummaryApi();
        await(() -> {
            AccountSummaryApi.AccountSummaryResult result = summaries.requestAccountSummary();
            return result instanceof AccountSummaryApi.AccountSummaryResult.Success
                    && ((AccountSummaryApi.AccountSummaryResult.Success) result).getAccountSummaryElements()
                            .getSettings().getLogoutTimerMinutes() == 5 ? Boolean.TRUE : null;
        }, () -> "the server did not get the 5-minute logout timer; screens: " + screens(activity));
    }

    /**
     * Job 45: a logout timer chosen while the previous choice is still on its way is sent too, so the server ends
     * with the later one.
     */
    @Test
    public void laterLogoutTimerChoiceIsStoredOnTheServer() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        registerThroughScreens();
        SettingsActivity activity = Robolectric.buildActivity(SettingsActivity.class).setup().visible().get();
        SettingsViewModel model = new ViewModelProvider(awaitFragment(activity, SettingsFragment.TAG),
                new SettingsViewModelFactory(activity)).get(SettingsViewModel.class);
        List<String> options = await(() -> !model.getUiState().getLogoutTimerOptions().isEmpty()
                && !model.getUiState().getShowProgressBar() ? model.getUiState().getLogoutTimerOptions() : null,
                () -> "settings not loaded; screens: " + screens(activity));

        model.logoutTimerItemSelected(options.indexOf(options.stream().filter(o -> o.startsWith("5 ")).findFirst().get()));
        model.logoutTimerItemSelected(options.indexOf(options.stream().filter(o -> o.startsWith("10 ")).findFirst().get()));

        AccountSummaryApi summaries = EntryPointAccessors.fromApplication(app, AccountSummaryApiEntryPoint.class)
                .basicAccountSummaryApi();
        await(() -> {
            AccountSummaryApi.AccountSummaryResult result = summaries.requestAccountSummary();
            return result instanceof AccountSummaryApi.AccountSummaryResult.Success
                    && ((AccountSummaryApi.AccountSummaryResult.Success) result).getAccountSummaryElements()
                            .getSettings().getLogoutTimerMinutes() == 10 ? Boolean.TRUE : null;
        }, () -> "the server did not get the later 10-minute logout timer; screens: " + screens(activity));
    }
}
