package com.peldenia.android_apps.keeper.e2e;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.provider.Settings;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;

import com.peldenia.android_apps.keeper.R;
import com.peldenia.android_apps.keeper.VaultActivity;
import com.peldenia.android_apps.keeper.common.record.Record;
import com.peldenia.android_apps.keeper.common.record.RecordDaoFacade;
import com.peldenia.android_apps.keeper.recordimpl.edit.createaddress.CreateAddressFragment;
import com.peldenia.android_apps.keeper.recordimpl.edit.createaddress.CreateAddressViewModel;
import com.peldenia.android_apps.keeper.recordimpl.edit.ui.RecordEditViewModel;
import com.peldenia.android_apps.keeper.recordimpl.ui.RecordFragment;
import com.peldenia.android_apps.keeper.recordimpl.domain.fielddatamapper.PaymentCardFieldData;
import com.peldenia.android_apps.keeper.recordimpl.domain.fielddatamapper.PaymentCardFieldDataMapper;
import com.peldenia.android_apps.keeper.recordimpl.domain.fielddatamapper.StringFieldDataMapper;
import com.peldenia.android_apps.keeper.recordimpl.ui.compose.fieldtypes.AddressRefEditFieldState;
import com.peldenia.android_apps.keeper.recordimpl.ui.compose.fieldtypes.ExpirationDateEditFieldState;
import com.peldenia.android_apps.keeper.recordimpl.ui.compose.fieldtypes.ImplicitRecordTypeSelectorEditFieldState;
import com.peldenia.android_apps.keeper.recordimpl.ui.compose.fieldtypes.ParentEditFieldState;
import com.peldenia.android_apps.keeper.recordimpl.ui.compose.fieldtypes.PaymentCardEditFieldState;
import com.peldenia.android_apps.keeper.recordtypeapi.data.field.FieldTypeJsonData;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

// A phone of the usual height, so that the record screen shows all of its fields without scrolling.
@Config(qualifiers = "h800dp")
public class PaymentCardRecordTest extends StandInScreenTest {
    /**
     * Job 26, payment card: a card typed into the new-record screen (the vault's add button) as that type, its
     * number, expiry and security code each into its own part of the card's field on the screen, is saved as a
     * payment-card record whose card field holds the three parts.
     */
    @Test
    public void paymentCardTypedIntoTheEditScreenIsSavedWithItsParts() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        registerThroughScreens();
        // The sync that the app starts after login brings the account's record types, which a new record needs.
        sync(app);
        // Animations off, as a device's developer option sets them: the spinner shown while the card is saved is an
        // endless animation.
        Settings.Global.putFloat(app.getContentResolver(), Settings.Global.ANIMATOR_DURATION_SCALE, 0f);
        FragmentActivity detail = ComposeScreen.newRecordFromVault(
                Robolectric.buildActivity(VaultActivity.class, vaultIntent).setup().visible().get());
        Fragment screen = awaitFragment(detail, RecordFragment.TAG);
        RecordEditViewModel model = new ViewModelProvider(screen).get(RecordEditViewModel.class);
        ImplicitRecordTypeSelectorEditFieldState types = await(() -> field(model, ImplicitRecordTypeSelectorEditFieldState.class),
                () -> "no type choice; screens: " + screens(detail));
        // The type's dropdown menu is a popup whose frames Robolectric runs on without end: the choice as the menu
        // hands it to the view model.
        model.onDropdownItemSelected(types, "bankCard");
        await(() -> field(model, PaymentCardEditFieldState.class), () -> "no card fields: " + model.getScreenState());
        ComposeScreen.type(detail.getString(R.string.title_header), "Visa");
        ComposeScreen.type(detail.getString(R.string.card_number), "4111111111111111");
        // The expiry field takes four digits, shown as "12/30".
        ComposeScreen.type(field(model, ExpirationDateEditFieldState.class).getLabel(), "1230");
        ComposeScreen.type(detail.getString(R.string.cvv_header), "123");
        assertTrue(shadowOf(detail).clickMenuItem(R.id.saveRecord));
        String uid = model.getEditableRecord().getUid();
        Record saved = await(() -> {
            Record record = new RecordDaoFacade().getRecordByUid(uid);
            return record != null && record.getTypedRecord() != null && "Visa".equals(record.getTitle()) ? record : null;
        }, () -> "not saved; screens: " + screens(detail));

        assertEquals("bankCard", saved.getTypedRecord().getType());
        FieldTypeJsonData card = null;
        for (FieldTypeJsonData field : saved.getTypedRecord().getFields()) {
            card = "paymentCard".equals(field.getType()) ? field : card;
        }
        assertEquals(new PaymentCardFieldData("4111111111111111", "12/2030", "123"),
                new PaymentCardFieldDataMapper(new StringFieldDataMapper()).extractPaymentCardData(card));
    }

    /**
     * Job 26, a card's address: the card's address field offers "create new address", whose screen keeps the street
     * typed into it when it is recreated, as on a rotation, and saves the new address.
     */
    @Test
    public void newAddressTypedForACardOutlivesARotation() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        registerThroughScreens();
        sync(app);
        Settings.Global.putFloat(app.getContentResolver(), Settings.Global.ANIMATOR_DURATION_SCALE, 0f);
        FragmentActivity edit = ComposeScreen.newRecordFromVault(
                Robolectric.buildActivity(VaultActivity.class, vaultIntent).setup().visible().get());
        RecordEditViewModel model = new ViewModelProvider(awaitFragment(edit, RecordFragment.TAG)).get(RecordEditViewModel.class);
        model.onDropdownItemSelected(await(() -> field(model, ImplicitRecordTypeSelectorEditFieldState.class)), "bankCard");
        AddressRefEditFieldState address = await(() -> field(model, AddressRefEditFieldState.class),
                () -> "no address field: " + model.getScreenState());
        // The address menu is a popup as well: its "create new address" entry as the menu hands it over.
        model.selectAddressMenuItem(address, address.getAddressDropdownState().getAddAddressMenuItemState().getId());
        awaitFragment(edit, CreateAddressFragment.TAG);
        ComposeScreen.type(edit.getString(R.string.street_address_one), "1 Front St");
        ActivityController<?> screen = ReflectionHelpers.getField(shadowOf(edit), "controller");
        FragmentActivity rotated = (FragmentActivity) screen.recreate().get();
        Fragment created = awaitFragment(rotated, CreateAddressFragment.TAG);
        ComposeScreen.type(edit.getString(R.string.title_header), "Home");
        String shown = String.valueOf(new ViewModelProvider(created).get(CreateAddressViewModel.class).getScreenState());
        assertTrue(shown, shown.contains("street1=1 Front St"));
        ComposeScreen.tap(edit.getString(R.string.save));
        await(() -> new RecordDaoFacade().getAllRecords().stream().anyMatch(r -> "Home".equals(r.getTitle())) ? true : null,
                () -> "no address saved; screens: " + screens(rotated));
    }

    /** The screen's field of this kind, among its fields and their parts. */
    static <T> T field(RecordEditViewModel model, Class<T> kind) {
        if (model.getScreenState() == null) {
            return null;
        }
        java.util.Deque<Object> fields = new java.util.ArrayDeque<>(model.getScreenState().getFieldStates());
        while (!fields.isEmpty()) {
            Object field = fields.pop();
            if (kind.isInstance(field)) {
                return kind.cast(field);
            }
            if (field instanceof ParentEditFieldState) {
                fields.addAll(((ParentEditFieldState) field).getChildren());
            }
        }
        return null;
    }
}
