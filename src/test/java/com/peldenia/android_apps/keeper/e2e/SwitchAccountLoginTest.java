package com.peldenia.android_apps.keeper.e2e;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.peldenia.android_apps.keeper.R;
import com.peldenia.android_apps.keeper.common.login.LoginStatus;
import com.peldenia.android_apps.keeper.common.reference.activity.RegistrationActivityReference;
import com.peldenia.android_apps.keeper.login.accountchooser.ChooseAccountBottomSheetDialogFragment;
import com.peldenia.android_apps.keeper.login.fragments.LoginFragment;

import com.peldenia.android_apps.keeper.login.switchaccount.SwitchAccountLoginActivity;
import com.peldenia.android_apps.keeper.loginapi.switchaccount.SwitchAccountLoginParams;
import com.peldenia.android_apps.keeper.loginapi.switchaccount.SwitchAccountLoginResult;
import com.peldenia.android_apps.keeper.registration.existinguser.username.presentation.ExistingUserUsernameFragment;

import java.util.Set;
import java.util.TreeSet;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class SwitchAccountLoginTest extends StandInScreenTest {
    /** The login screen's account, tapped: the account chooser's sheet, once it lists its accounts. */
    private static DialogFragment chooser(Fragment login) throws InterruptedException {
        tap(login, R.id.account);
        return await(() -> {
            DialogFragment sheet = (DialogFragment) login.getChildFragmentManager()
                    .findFragmentByTag(ChooseAccountBottomSheetDialogFragment.class.getSimpleName());
            return sheet != null && sheet.getView() != null
                    && ((RecyclerView) sheet.requireView().findViewById(R.id.accountList)).getChildCount() > 0 ? sheet : null;
        }, () -> "no accounts to choose; screens: " + screens(login.requireActivity()));
    }

    /**
     * Job 6: on the login screen the account chooser adds an account (its login screens), and then lists both accounts
     * of the device; the one tapped is the one the login screen logs in.
     */
    @Test
    public void accountChooserAddsAnAccountListsBothAndLogsInTheOneTapped() throws Exception {
        String bob = registerThroughScreens();
        freshInstall();
        String alice = registerThroughScreens();
        LoginStatus.INSTANCE.logout(RuntimeEnvironment.getApplication());

        FragmentActivity login = openLogin();
        DialogFragment sheet = chooser(awaitFragment(login, LoginFragment.TAG));
        View add = sheet.requireView().findViewById(R.id.addAccount);
        assertEquals(login.getString(R.string.Add_Account), ((TextView) add).getText().toString());
        assertTrue(add.performClick());
        Intent started = awaitStarted(login, RegistrationActivityReference.ACTIVITY_CLASS.getName());
        FragmentActivity registration = Robolectric.buildActivity(activityClass(started), started).setup().visible().get();
        Fragment username = awaitFragment(registration, ExistingUserUsernameFragment.TAG);
        type(username, R.id.registration_email_address, bob);
        tap(username, R.id.nextButton);
        finishLogIn(registration);
        LoginStatus.INSTANCE.logout(RuntimeEnvironment.getApplication());

        FragmentActivity again = openLogin();
        Fragment screen = awaitFragment(again, LoginFragment.TAG);
        RecyclerView accounts = chooser(screen).requireView().findViewById(R.id.accountList);
        Set<String> listed = new TreeSet<>();
        View aliceRow = null;
        for (int i = 0; i < accounts.getChildCount(); i++) {
            String name = ((TextView) accounts.getChildAt(i).findViewById(R.id.accountName)).getText().toString();
            listed.add(name);
            aliceRow = alice.equals(name) ? accounts.getChildAt(i) : aliceRow;
        }
        assertEquals(new TreeSet<>(Set.of(alice, bob)), listed);
        assertTrue(aliceRow.performClick());
        await(() -> alice.equals(((TextView) screen.requireView().findViewById(R.id.account)).getText().toString())
                ? true : null, () -> "the login screen's account did not change");
        type(screen, R.id.password, MASTER_PASSWORD);
        tap(screen, R.id.submit);
        await(() -> again.isFinishing() ? Boolean.TRUE : null, () -> "not logged in; screens: " + screens(again));
        assertEquals(alice, LoginStatus.INSTANCE.getAccountName(RuntimeEnvironment.getApplication()));
    }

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
