package com.peldenia.android_apps.keeper.e2e;

import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.peldenia.android_apps.keeper.R;
import com.peldenia.android_apps.keeper.VaultActivity;
import com.peldenia.android_apps.keeper.common.login.LoginStatus;
import com.peldenia.android_apps.keeper.common.messaging.MessagingCommand;
import com.peldenia.android_apps.keeper.common.messaging.MessagingCommandHandler;
import com.peldenia.android_apps.keeper.deviceapproval.incoming.presentation.IncomingDeviceApprovalActivity;
import com.peldenia.android_apps.keeper.login.fragments.LoginFragment;

import java.util.UUID;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** What waited for the user while the app could not show it is offered when the vault opens. */
public class VaultStartOffersTest extends StandInScreenTest {
    /** Each method starts on a device without an account, as a new process would. */
    @After
    public void wipeDevice() throws Exception {
        freshInstall();
    }

    /**
     * Jobs 35, 59: a share invite pushed while the invitee is logged out (the push leaves its sync for later) is
     * offered once the invitee has logged in again and the vault opens, and accepted.
     */
    @Test
    public void invitePushedWhileLoggedOutIsOfferedAfterTheLogin() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        String bob = registerThroughScreens();
        freshInstall();
        String alice = registerThroughScreens();
        PendingShareTest.inviteFromShareScreen(PendingShareTest.saveRecord("Bank"), bob);
        logInOnFreshInstall(bob);
        LoginStatus.INSTANCE.logout(app);
        Bundle push = new Bundle();
        push.putString("command", MessagingCommand.sharing_request.name());
        push.putString("pt", "another-device");
        assertTrue(new MessagingCommandHandler().onHandleMessage(app, push));

        FragmentActivity login = openLogin();
        Fragment password = awaitFragment(login, LoginFragment.TAG);
        type(password, R.id.password, MASTER_PASSWORD);
        tap(password, R.id.submit);
        await(() -> login.isFinishing() ? Boolean.TRUE : null, () -> "login refused; screens: " + screens(login));
        PendingShareTest.acceptOffer(Robolectric.buildActivity(VaultActivity.class).setup().visible().get(), alice);
        await(() -> PendingShareTest.pendingShares().length() == 0 ? Boolean.TRUE : null,
                () -> "the invite is still pending after it was accepted: " + PendingShareTest.pendingShares());
    }

    /** Job 35: an invite from an address with a dollar sign, which email addresses allow, is offered and accepted. */
    @Test
    public void inviteFromAnAddressWithADollarSignIsOfferedAndAccepted() throws Exception {
        String bob = registerThroughScreens();
        freshInstall();
        String alice = registerThroughScreens("e2e-" + UUID.randomUUID() + "$jr@example.com");
        PendingShareTest.inviteFromShareScreen(PendingShareTest.saveRecord("Bank"), bob);
        logInOnFreshInstall(bob);
        PendingShareTest.acceptInvite(alice);
        await(() -> PendingShareTest.pendingShares().length() == 0 ? Boolean.TRUE : null,
                () -> "the invite is still pending after it was accepted: " + PendingShareTest.pendingShares());
    }

    /**
     * Job 35: a user invited before having an account registers; after the first sync the vault's toolbar
     * counts the invite, and its tap offers it; once the invite is accepted and synced, the count is gone.
     */
    @Test
    public void inviteSentBeforeRegisteringIsCountedOnTheToolbar() throws Exception {
        String bob = "e2e-" + UUID.randomUUID() + "@example.com";
        String alice = registerThroughScreens();
        PendingShareTest.inviteFromShareScreen(PendingShareTest.saveRecord("Bank"), bob);
        freshInstall();
        registerThroughScreens(bob);
        // in front, as the sync's outcome reaches only a focused screen
        VaultActivity vault = Robolectric.buildActivity(VaultActivity.class, vaultIntent).setup().visible()
                .windowFocusChanged(true).get();
        TextView count = await(() -> pendingSharesCount(vault) != null
                && "1".contentEquals(pendingSharesCount(vault).getText()) ? pendingSharesCount(vault) : null,
                () -> "no invite counted on the toolbar; pending " + PendingShareTest.pendingShares());
        assertTrue(((View) count.getParent()).performClick());
        PendingShareTest.acceptOffer(vault, alice);
        await(() -> pendingSharesCount(vault) == null ? Boolean.TRUE : null,
                () -> "the invite is still counted after it was accepted; pending " + PendingShareTest.pendingShares());
    }

    /** The toolbar's count of share invites waiting, while it is shown. */
    private static TextView pendingSharesCount(VaultActivity vault) {
        TextView count = vault.findViewById(R.id.pending_shares_count);
        return count != null && count.isShown() ? count : null;
    }

    /**
     * Job 10: a new device's login waits for approval while the device in use is closed (no push reaches it); when
     * that device logs in, its vault offers the approval, which lets the waiting device in.
     */
    @Test
    public void approvalRequestedWhileClosedIsOfferedWhenTheVaultOpens() throws Exception {
        String[] account = IncomingDeviceApprovalTest.loginWaitsForApproval();
        IncomingDeviceApprovalTest.startOn(account[1]);
        logInThroughScreens(account[0]);
        VaultActivity vault = Robolectric.buildActivity(VaultActivity.class, vaultIntent).setup().visible().get();
        IncomingDeviceApprovalTest.approveAndLetIn(awaitStarted(vault, IncomingDeviceApprovalActivity.class.getName()), account);
    }
}
