package com.peldenia.android_apps.keeper.e2e;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.peldenia.android_apps.keeper.R;
import com.peldenia.android_apps.keeper.common.Global;
import com.peldenia.android_apps.keeper.common.reference.activity.ProtectAFriendActivityReference;
import com.peldenia.android_apps.keeper.common.referral.ProtectAFriendFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class ReferAFriendTest extends StandInScreenTest {
    /**
     * Job 57: "protect a friend" copies the invitation that the server gave this account (its own referral link,
     * in the share text) for the user to send.
     */
    @Test
    public void copiedInvitationCarriesTheAccountsReferralLink() throws Exception {
        registerThroughScreens();
        String link = await(() -> Global.emergencyCheck.isDownloaded() ? Global.emergencyCheck.getReferralV1Url() : null,
                () -> "no emergency check after registration");
        assertTrue(link, link.contains("/referral/"));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ProtectAFriendActivityReference.ACTIVITY_CLASS);
        @SuppressWarnings("unchecked")
        FragmentActivity activity = Robolectric.buildActivity((Class<FragmentActivity>) ProtectAFriendActivityReference.ACTIVITY_CLASS,
                intent).setup().visible().get();
        Fragment screen = awaitFragment(activity, ProtectAFriendFragment.Companion.getTAG());
        tap(screen, R.id.copy);
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        String copied = await(() -> clipboard.hasPrimaryClip() ? clipboard.getPrimaryClip().getItemAt(0).getText().toString() : null);
        assertEquals(Global.emergencyCheck.getAfterLoginShareContent(), copied);
        assertTrue(copied, copied.contains(link));
    }
}
