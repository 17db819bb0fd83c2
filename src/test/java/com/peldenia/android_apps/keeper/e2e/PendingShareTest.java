package com.peldenia.android_apps.keeper.e2e;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.compose.ui.platform.ViewRootForTest;
import androidx.compose.ui.semantics.SemanticsNode;
import androidx.compose.ui.semantics.SemanticsOwnerKt;
import androidx.compose.ui.semantics.SemanticsProperties;
import androidx.compose.ui.text.AnnotatedString;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;

import com.peldenia.android_apps.keeper.R;
import com.peldenia.android_apps.keeper.VaultActivity;
import com.peldenia.android_apps.keeper.cache.DataCache;
import com.peldenia.android_apps.keeper.common.messaging.MessagingCommand;
import com.peldenia.android_apps.keeper.common.messaging.MessagingCommandHandler;
import com.peldenia.android_apps.keeper.common.record.Record;
import com.peldenia.android_apps.keeper.recordshareapi.ShareRecordActivityParams;
import com.peldenia.android_apps.keeper.recordshareapi.ShareRecordActivityResultContract;
import com.peldenia.android_apps.keeper.recordshareimpl.ShareRecordActivity;
import com.peldenia.android_apps.keeper.recordshareimpl.ShareRecordAppViewModel;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

public class PendingShareTest extends StandInScreenTest {
    /**
     * Job 35: an invite that the share screen sends to a user it cannot share with yet reaches that user: the
     * sharing push has the vault sync and offer the invite, and accepting it (accept_share) leaves none pending.
     */
    @Test
    public void inviteFromTheShareScreenIsOfferedToTheInviteeWhoAcceptsIt() throws Exception {
        String bob = registerThroughScreens();
        freshInstall();
        String alice = registerThroughScreens();
        inviteFromShareScreen(saveRecord("Bank"), bob);
        logInOnFreshInstall(bob);
        acceptInvite(alice);
        await(() -> pendingShares().length() == 0 ? Boolean.TRUE : null,
                () -> "the invite is still pending after it was accepted: " + pendingShares());
    }

    static JSONArray pendingShares() {
        Object cached = DataCache.Instance.get(DataCache.Key.PendingShares).getItem();
        return cached instanceof JSONArray ? (JSONArray) cached : new JSONArray();
    }

    /** A record saved and synced by the user logged in, as the record editor saves it. */
    static String saveRecord(String title) throws Exception {
        Record record = saveLogin(title, "alice", "pa55-word", "https://bank.example.com", "PIN in the drawer");
        sync(RuntimeEnvironment.getApplication());
        return record.getUid();
    }

    /** The record's share screen as its launcher contract opens it, with this email added as a picked contact is. */
    static FragmentActivity shareWith(String recordUid, String email) {
        FragmentActivity screen = Robolectric.buildActivity(ShareRecordActivity.class,
                new ShareRecordActivityResultContract().createIntent(RuntimeEnvironment.getApplication(),
                        new ShareRecordActivityParams(recordUid, "Bank"))).setup().visible().get();
        new ViewModelProvider(screen).get(ShareRecordAppViewModel.class).setEmail(email);
        return screen;
    }

    /** The share screen offers an invite to a user not yet connected; the user sends it. */
    static void inviteFromShareScreen(String recordUid, String email) throws Exception {
        FragmentActivity screen = shareWith(recordUid, email);
        String send = screen.getString(R.string.unable_to_share_send_invite).toUpperCase(java.util.Locale.ROOT);
        ComposeScreen.click(await(() -> node(screen, send), () -> "no invite offered; screens: " + shown(screen)));
        String sent = screen.getString(R.string.invite_sent);
        await(() -> node(screen, sent), () -> "the invite was not sent; screens: " + shown(screen));
        // Until its message times out, the screen keeps a timer that wakes Compose's UI dispatcher; waking it after the
        // test, when Robolectric drops what it posts, would stall every later screen of this JVM.
        await(() -> node(screen, sent) == null ? Boolean.TRUE : null, () -> "the message stays; screens: " + shown(screen));
    }

    /** The sharing push reaches the vault, which syncs and offers the invite; the user accepts it. */
    static void acceptInvite(String from) throws Exception {
        FragmentActivity vault = Robolectric.buildActivity(VaultActivity.class, vaultIntent).setup().visible().get();
        Bundle push = new Bundle();
        push.putString("command", MessagingCommand.sharing_request.name());
        push.putString("pt", "another-device");
        assertTrue(new MessagingCommandHandler().onHandleMessage(vault, push));
        acceptOffer(vault, from);
    }

    /** The vault offers the invite from this user; the user accepts it. */
    static void acceptOffer(FragmentActivity vault, String from) throws Exception {
        AlertDialog offer = await(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog
                && ShadowDialog.getLatestDialog().isShowing() ? (AlertDialog) ShadowDialog.getLatestDialog() : null,
                () -> "no invite offered; pending " + pendingShares() + "; screens: " + screens(vault));
        assertEquals(vault.getString(R.string.would_like_to_share).replace("XXX", from),
                ((TextView) offer.findViewById(android.R.id.message)).getText().toString());
        assertTrue(offer.getButton(AlertDialog.BUTTON_POSITIVE).performClick());
    }

    /** The texts that the activity's window and its dialogs show, for a failure's message. */
    static String shown(FragmentActivity activity) {
        StringBuilder shown = new StringBuilder(screens(activity));
        node(activity, null, shown);
        return shown.toString();
    }

    /** A node with this text or description, in the activity's window or a dialog's (a sheet's). */
    static SemanticsNode node(FragmentActivity activity, String text) {
        return node(activity, text, new StringBuilder());
    }

    private static SemanticsNode node(FragmentActivity activity, String text, StringBuilder shown) {
        List<View> windows = new ArrayList<>();
        windows.add(activity.getWindow().getDecorView());
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing()) {
                windows.add(dialog.getWindow().getDecorView());
            }
        }
        for (View window : windows) {
            ViewRootForTest root = composeRoot(window);
            if (root == null) {
                continue;
            }
            for (SemanticsNode node : SemanticsOwnerKt.getAllSemanticsNodes(root.getSemanticsOwner(), true, true)) {
                List<AnnotatedString> texts = node.getConfig().getOrElseNullable(
                        SemanticsProperties.INSTANCE.getText(), () -> null);
                for (AnnotatedString one : texts == null ? List.<AnnotatedString>of() : texts) {
                    shown.append(" \"").append(one.getText()).append('"');
                    if (one.getText().equals(text)) {
                        return node;
                    }
                }
                List<String> descriptions = node.getConfig().getOrElseNullable(
                        SemanticsProperties.INSTANCE.getContentDescription(), () -> null);
                if (descriptions != null && text != null && descriptions.contains(text)) {
                    return node;
                }
            }
        }
        return null;
    }
}
