package com.peldenia.android_apps.keeper.e2e;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;

import androidx.fragment.app.FragmentActivity;

import com.peldenia.android_apps.keeper.common.record.DetailLogicParams;
import com.peldenia.android_apps.keeper.common.reference.activity.DetailActivityReference;
import com.peldenia.android_apps.keeper.common.reference.activity.DetailLoadActivityReference;
import com.peldenia.android_apps.keeper.common.reference.activity.VaultActivityParams;
import com.peldenia.android_apps.keeper.common.reference.activity.VaultActivityReference;
import com.peldenia.android_apps.keeper.common.vault.FolderParams;
import com.peldenia.android_apps.keeper.deeplink.ParseDeepLinkActivity;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;

public class DeepLinkTest extends StandInScreenTest {
    /** Each method starts on a device without an account, as a new process would. */
    @After
    public void wipeDevice() throws Exception {
        freshInstall();
    }

    /** Job 59: a web-vault link to a record, opened while logged in, opens that record's screen. */
    @Test
    public void recordLinkOpensTheRecord() throws Exception {
        registerThroughScreens();
        String uid = saveLogin("Bank", "alice", "pa55-word", "https://bank.example.com", "").getUid();
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("https://securevault.example/vault/#detail/" + uid));
        ParseDeepLinkActivity parse = Robolectric.buildActivity(ParseDeepLinkActivity.class, link).setup().get();

        Intent started = await(() -> shadowOf(parse).getNextStartedActivity(), () -> "the link opened nothing");
        assertEquals(DetailLoadActivityReference.ACTIVITY_CLASS.getName(), started.getComponent().getClassName());
        assertEquals(uid, started.getStringExtra(DetailLoadActivityReference.RECORD_SERVER_UID_EXTRA));
        assertTrue(parse.isFinishing());
        // The record's load screen finds it on the device and opens its screen.
        FragmentActivity load = Robolectric.buildActivity(activityClass(started), started).setup().get();
        Intent detail = await(() -> shadowOf(load).getNextStartedActivity(), () -> "the load screen opened nothing");
        assertEquals(DetailActivityReference.ACTIVITY_CLASS.getName(), detail.getComponent().getClassName());
        assertEquals(uid, ((DetailLogicParams.ViewRecordParams) detail.getParcelableExtra(DetailActivityReference.EXTRA_PARAMS)).getRecordUid());
    }

    /** Job 59: a link to a record that sync does not bring opens the vault, and the load screen closes rather than sync again on return. */
    @Test
    public void recordLinkToAnUnknownRecordOpensTheVaultAndCloses() throws Exception {
        registerThroughScreens();
        saveLogin("Bank", "alice", "pa55-word", "https://bank.example.com", "");
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("https://securevault.example/vault/#detail/NoSuchRecord-e2e"));
        ParseDeepLinkActivity parse = Robolectric.buildActivity(ParseDeepLinkActivity.class, link).setup().get();

        Intent started = await(() -> shadowOf(parse).getNextStartedActivity(), () -> "the link opened nothing");
        FragmentActivity load = Robolectric.buildActivity(activityClass(started), started).setup().visible().windowFocusChanged(true).get();
        awaitStarted(load, VaultActivityReference.ACTIVITY_CLASS.getName());
        assertTrue(load.isFinishing());
    }

    /** Job 59: a link naming only the logged-in user's email, without a promo code, opens the vault, not payment. */
    @Test
    public void linkWithOnlyTheUsersEmailOpensTheVault() throws Exception {
        String email = registerThroughScreens();
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("https://securevault.example/vault/#email/" + email));
        ParseDeepLinkActivity parse = Robolectric.buildActivity(ParseDeepLinkActivity.class, link).setup().get();

        Intent started = await(() -> shadowOf(parse).getNextStartedActivity(), () -> "the link opened nothing");
        assertEquals(VaultActivityReference.ACTIVITY_CLASS.getName(), started.getComponent().getClassName());
        assertFalse(started.getBooleanExtra(VaultActivityReference.LAUNCH_PAYMENT, false));
    }

    /** Job 59: a web-vault link to a shared folder, opened while logged in, opens the vault on that folder. */
    @Test
    public void sharedFolderLinkOpensTheFolderInTheVault() throws Exception {
        registerThroughScreens();
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("https://securevault.example/vault/#sharedFolder/F0lderUid-e2e"));
        ParseDeepLinkActivity parse = Robolectric.buildActivity(ParseDeepLinkActivity.class, link).setup().get();

        Intent started = await(() -> shadowOf(parse).getNextStartedActivity(), () -> "the link opened nothing");
        assertEquals(VaultActivityReference.ACTIVITY_CLASS.getName(), started.getComponent().getClassName());
        assertEquals(new FolderParams.SharedFolderParams("F0lderUid-e2e"), VaultActivityParams.fromIntent(started).getFolderParams());
        assertTrue(parse.isFinishing());
    }
}
