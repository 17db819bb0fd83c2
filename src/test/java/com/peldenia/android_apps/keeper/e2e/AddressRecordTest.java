package com.peldenia.android_apps.keeper.e2e;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.provider.Settings;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;

import com.peldenia.android_apps.keeper.R;
import com.peldenia.android_apps.keeper.VaultActivity;
import com.peldenia.android_apps.keeper.common.record.Record;
import com.peldenia.android_apps.keeper.common.record.RecordDaoFacade;
import com.peldenia.android_apps.keeper.recordimpl.edit.ui.RecordEditViewModel;
import com.peldenia.android_apps.keeper.recordimpl.ui.RecordFragment;
import com.peldenia.android_apps.keeper.recordimpl.ui.compose.fieldtypes.AddressEditFieldState;
import com.peldenia.android_apps.keeper.recordimpl.ui.compose.fieldtypes.ImplicitRecordTypeSelectorEditFieldState;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

// A phone of the usual height, so that the record screen shows all of its fields without scrolling.
@Config(qualifiers = "h800dp")
public class AddressRecordTest extends StandInScreenTest {
    /**
     * Job 26, address: on the new-record screen (the vault's add button) the Address type offers its address field
     * (with the country list as suggestions); the street, city, state, zip and country typed there are saved, and a
     * fresh install of the account shows them on the record's screen.
     */
    @Test
    public void addressTypedIntoTheEditScreenIsShownOnAFreshInstall() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        String email = registerThroughScreens();
        // The sync that the app starts after login brings the account's record types, which a new record needs.
        sync(app);
        // Animations off, as a device's developer option sets them: the spinner shown while saving runs on endlessly.
        Settings.Global.putFloat(app.getContentResolver(), Settings.Global.ANIMATOR_DURATION_SCALE, 0f);
        FragmentActivity edit = ComposeScreen.newRecordFromVault(
                Robolectric.buildActivity(VaultActivity.class, vaultIntent).setup().visible().get());
        RecordEditViewModel model = new ViewModelProvider(awaitFragment(edit, RecordFragment.TAG)).get(RecordEditViewModel.class);
        ImplicitRecordTypeSelectorEditFieldState types = await(() -> PaymentCardRecordTest.field(model,
                ImplicitRecordTypeSelectorEditFieldState.class), () -> "no type choice; screens: " + screens(edit));
        // The type's dropdown menu is a popup whose frames Robolectric runs on without end: the choice as the menu
        // hands it to the view model.
        model.onDropdownItemSelected(types, "address");
        await(() -> PaymentCardRecordTest.field(model, AddressEditFieldState.class), () -> "no address field: " + model.getScreenState());
        ComposeScreen.type(edit.getString(R.string.title_header), "Home");
        ComposeScreen.type(edit.getString(R.string.street_address_one), "1 Front St");
        ComposeScreen.type(edit.getString(R.string.contact_city), "Toronto");
        ComposeScreen.type(edit.getString(R.string.state_province), "ON");
        ComposeScreen.type(edit.getString(R.string.zip_postal_code), "M5V 2T6");
        ComposeScreen.type(edit.getString(R.string.contact_country), "Canada");
        assertTrue(shadowOf(edit).clickMenuItem(R.id.saveRecord));
        String uid = model.getEditableRecord().getUid();
        await(() -> {
            Record record = new RecordDaoFacade().getRecordByUid(uid);
            return record != null && "Home".equals(record.getTitle()) && !record.getModified() ? record : null;
        }, () -> "not saved; screens: " + screens(edit));

        logInOnFreshInstall(email);
        await(() -> new RecordDaoFacade().getRecordByUid(uid), () -> "the record did not come back");
        FragmentActivity detail = ComposeScreen.openRecord(uid);
        String address = "1 Front St\nToronto, ON M5V 2T6\nCanada";
        await(() -> ComposeScreen.texts(detail).contains(address) ? Boolean.TRUE : null,
                () -> "the address is not shown: " + ComposeScreen.texts(detail));
    }
}
