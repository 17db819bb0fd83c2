package com.peldenia.android_apps.keeper.e2e;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;

import com.peldenia.android_apps.keeper.R;
import com.peldenia.android_apps.keeper.dialogs.SimpleBottomSheetDialogFragment;
import com.peldenia.android_apps.keeper.onetimeshare.main.OneTimeShareActivity;
import com.peldenia.android_apps.keeper.onetimeshare.model.ExistingSharesViewModel;
import com.veltalix.proto.Authentication.AppClient;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class OneTimeShareTest extends StandInScreenTest {
    /**
     * Job 36: the one-time share screen of a record makes a link that expires in an hour (external_share_add); the
     * screen opened again lists it among the record's active links (get_app_info), and deleting it there removes it
     * (external_share_remove).
     */
    @Test
    public void linkMadeForARecordIsListedAndDeleted() throws Exception {
        registerThroughScreens();
        String uid = PendingShareTest.saveRecord("Bank");
        FragmentActivity screen = open(uid);
        ComposeScreen.click(await(() -> PendingShareTest.node(screen, screen.getString(R.string.create_new)),
                () -> "no create button; screens: " + PendingShareTest.shown(screen)));
        DialogFragment expiry = await(() -> (DialogFragment) screen.getSupportFragmentManager()
                .findFragmentByTag(SimpleBottomSheetDialogFragment.TAG),
                () -> "no expiry offered; screens: " + PendingShareTest.shown(screen));
        String hour = screen.getString(R.string.in1hour);
        View inAnHour = await(() -> ComposeScreen.withText(expiry.getDialog().getWindow().getDecorView(), hour),
                () -> "no 1 hour expiry offered");
        while (!inAnHour.hasOnClickListeners()) {
            inAnHour = (View) inAnHour.getParent();
        }
        assertTrue(inAnHour.performClick());
        String created = screen.getString(R.string.ots_share_link_created);
        await(() -> PendingShareTest.node(screen, created),
                () -> "no link made; screens: " + PendingShareTest.shown(screen));

        FragmentActivity again = open(uid);
        ExistingSharesViewModel links = new ViewModelProvider(again).get(ExistingSharesViewModel.class);
        AppClient link = await(() -> links.getActiveExistingShares().getValue().size() == 1
                ? links.getActiveExistingShares().getValue().get(0) : null,
                () -> "links listed: " + links.getActiveExistingShares().getValue());
        assertTrue(link.getAccessExpireOn() > System.currentTimeMillis());
        links.delete(link.getClientId());
        await(() -> links.getDeleted().getValue() ? Boolean.TRUE : null, () -> "the link was not deleted");
        assertEquals(0, links.getActiveExistingShares().getValue().size());
    }

    private static FragmentActivity open(String recordUid) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OneTimeShareActivity.class)
                .putExtra("SELECTED_PASSWORD_RECORD", recordUid);
        return Robolectric.buildActivity(OneTimeShareActivity.class, intent).setup().visible().get();
    }
}
