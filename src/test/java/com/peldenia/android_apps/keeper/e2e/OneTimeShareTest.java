package com.peldenia.android_apps.keeper.e2e;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.provider.Settings;
import android.view.View;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;

import com.peldenia.android_apps.keeper.R;
import com.peldenia.android_apps.keeper.dialogs.SimpleBottomSheetDialogFragment;
import com.peldenia.android_apps.keeper.onetimeshare.main.OneTimeShareActivity;
import com.peldenia.android_apps.keeper.onetimeshare.model.ExistingSharesViewModel;
import com.google.android.material.timepicker.MaterialTimePicker;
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

    /**
     * Job 36: after a link with a custom date and time, a link made for an hour is shared with the "expires in"
     * text of that hour, not the custom date's "expires on" text.
     */
    @Test
    public void hourLinkAfterCustomDateIsSharedAsExpiringIn() throws Exception {
        registerThroughScreens();
        // A 24-hour clock: on a 12-hour one the picker's setHour(23) keeps its AM period, and 11:59 is past after noon.
        Settings.System.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.System.TIME_12_24, "24");
        OneTimeShareActivity screen = (OneTimeShareActivity) open(PendingShareTest.saveRecord("Bank"));
        screen.showDatePicker();
        pick(screen, screen.getString(R.string.custom_date_and_time));
        DialogFragment date = await(() -> (DialogFragment) screen.getSupportFragmentManager()
                .findFragmentByTag("DATE_PICKER"), () -> "no date picker");
        assertTrue(date.getDialog().findViewById(R.id.confirm_button).performClick());
        MaterialTimePicker time = await(() -> (MaterialTimePicker) screen.getSupportFragmentManager()
                .findFragmentByTag("TIME_PICKER"), () -> "no time picker");
        time.setHour(23);
        time.setMinute(59);
        assertTrue(time.getDialog().findViewById(R.id.material_timepicker_ok_button).performClick());
        await(() -> PendingShareTest.node(screen, screen.getString(R.string.ots_share_link_created)),
                () -> "no custom link made; screens: " + PendingShareTest.shown(screen));

        String hour = screen.getString(R.string.in1hour);
        screen.showDatePicker();
        pick(screen, hour);
        await(() -> hour.equals(screen.getNavHostController().getCurrentBackStackEntry().getArguments()
                .getString("SELECTED_EXPIRATION_TITLE")) ? Boolean.TRUE : null, () -> "no hour link made");
        screen.showChooser();
        Intent send = shadowOf(screen).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        String text = send.getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(text, text.startsWith(screen.getString(R.string.ots_textOrEmail_message_expireIn)
                .replace("XXX", hour)));
    }

    /** Taps the entry with this text in the expiry sheet. */
    private static void pick(FragmentActivity screen, String text) throws Exception {
        DialogFragment expiry = await(() -> (DialogFragment) screen.getSupportFragmentManager()
                .findFragmentByTag(SimpleBottomSheetDialogFragment.TAG), () -> "no expiry offered");
        View item = await(() -> ComposeScreen.withText(expiry.getDialog().getWindow().getDecorView(), text),
                () -> "no " + text + " expiry offered");
        while (!item.hasOnClickListeners()) {
            item = (View) item.getParent();
        }
        assertTrue(item.performClick());
    }

    private static FragmentActivity open(String recordUid) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OneTimeShareActivity.class)
                .putExtra("SELECTED_PASSWORD_RECORD", recordUid);
        return Robolectric.buildActivity(OneTimeShareActivity.class, intent).setup().visible().get();
    }
}
