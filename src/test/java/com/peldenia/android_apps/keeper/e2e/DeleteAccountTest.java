package com.peldenia.android_apps.keeper.e2e;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.provider.Settings;

import androidx.lifecycle.ViewModelProvider;

import com.peldenia.android_apps.keeper.R;
import com.peldenia.android_apps.keeper.account.help.DeleteAuthorizationState;
import com.peldenia.android_apps.keeper.account.help.HelpActivity;
import com.peldenia.android_apps.keeper.account.help.HelpViewModel;
import com.peldenia.android_apps.keeper.common.login.LoginStatus;

import java.net.HttpURLConnection;
import java.time.Duration;
import java.net.URL;
import java.net.URLEncoder;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class DeleteAccountTest extends StandInScreenTest {
    /**
     * Job 48: Help's "delete account" screen, once its box is ticked and the master password is given, deletes the
     * account on the server (v/delete_user), which knows it no more, and wipes this install.
     */
    @Test
    public void deletedAccountIsGoneAndTheInstallWiped() throws Exception {
        String email = registerThroughScreens();
        // Animations off, as a device's developer option sets them: the spinner that runs while the deletion is
        // checked is an endless animation, which never lets Robolectric's main looper go idle otherwise.
        Settings.Global.putFloat(RuntimeEnvironment.getApplication().getContentResolver(),
                Settings.Global.ANIMATOR_DURATION_SCALE, 0f);
        HelpActivity help = Robolectric.buildActivity(HelpActivity.class).setup().visible().get();
        // The screen's resume builds its permission snackbar 400 ms later, from the account's database: let that run
        // before the deletion closes the database (on a loaded machine the deletion was once done first).
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        String deleteItem = help.getString(R.string.account_deletion_confirmation);
        await(() -> ComposeScreen.texts(help).isEmpty() ? null : Boolean.TRUE);
        ComposeScreen.scrollDown(help);
        ComposeScreen.click(await(() -> ComposeScreen.clickable(help, deleteItem),
                () -> "no delete entry: " + ComposeScreen.texts(help)));
        HelpViewModel model = new ViewModelProvider(help).get(HelpViewModel.class);
        model.onCheckConfirmDelete(true);
        String deleteButton = help.getString(R.string.Action_delete_your_account);
        ComposeScreen.click(await(() -> ComposeScreen.clickable(help, deleteButton),
                () -> "no delete button: " + ComposeScreen.texts(help)));
        await(() -> model.getUiState().getDeleteAccountViewState().getDeleteState()
                instanceof DeleteAuthorizationState.AuthorizationRequested ? Boolean.TRUE : null);
        model.onInputMasterPassword(MASTER_PASSWORD);
        model.onClickConfirmAccountDelete();
        await(() -> model.getUiState().getDeleteAccountViewState().getDeleteState()
                instanceof DeleteAuthorizationState.AccountDeletionSuccessful ? Boolean.TRUE : null,
                () -> "not deleted: " + model.getUiState().getDeleteAccountViewState().getDeleteState());

        // The install wipes itself (its process ends and the app starts again at welcome); the stand-in knows the
        // account no more (its plan call answers "no such account").
        await(() -> LoginStatus.INSTANCE.didSelfDestruct() ? Boolean.TRUE : null, () -> "the install was not wiped");
        HttpURLConnection plan = (HttpURLConnection) new URL("http://127.0.0.1:" + server.port()
                + "/standin/plan?plan=free&username=" + URLEncoder.encode(email, "UTF-8")).openConnection();
        assertEquals(400, plan.getResponseCode());
    }
}
