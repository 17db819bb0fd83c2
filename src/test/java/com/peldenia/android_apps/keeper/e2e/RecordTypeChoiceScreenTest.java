package com.peldenia.android_apps.keeper.e2e;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;

import com.peldenia.android_apps.keeper.recordapi.DetailLogicParams;
import com.peldenia.android_apps.keeper.recordimpl.RecordFeatureImpl;
import com.peldenia.android_apps.keeper.recordimpl.edit.ui.RecordEditViewModel;
import com.peldenia.android_apps.keeper.recordimpl.ui.DetailActivity;
import com.peldenia.android_apps.keeper.recordimpl.ui.RecordFragment;
import com.peldenia.android_apps.keeper.recordimpl.ui.compose.fieldtypes.ImplicitRecordTypeSelectorEditFieldState;
import com.peldenia.android_apps.keeper.recordimpl.ui.compose.fieldtypes.LoginEditFieldState;
import com.peldenia.android_apps.keeper.recordimpl.ui.compose.fieldtypes.PaymentCardEditFieldState;
import com.peldenia.android_apps.keeper.recordimpl.ui.compose.fieldtypes.PhoneNumberEditFieldState;
import com.peldenia.android_apps.keeper.recordimpl.ui.compose.fieldtypes.RecordTypeDropdownItemState;
import com.peldenia.android_apps.keeper.vaultapi.FolderParams;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class RecordTypeChoiceScreenTest extends StandInScreenTest {
    /**
     * Job 25: the record types that the server hands out at registration (get_record_types) are the choices of the
     * new-record screen, which starts as a login; choosing the payment card there shows that type's fields.
     */
    @Test
    public void newRecordScreenOffersTheServersRecordTypesAndSwitchesToTheChosenOne() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        registerThroughScreens();
        FragmentActivity detail = Robolectric.buildActivity(DetailActivity.class, new RecordFeatureImpl().createDetailIntent(app,
                new DetailLogicParams.NewRecordParams(false, FolderParams.RootFolderParams.INSTANCE, false, false, null)))
                .setup().visible().get();
        Fragment screen = awaitFragment(detail, RecordFragment.TAG);
        RecordEditViewModel model = new ViewModelProvider(screen).get(RecordEditViewModel.class);
        ImplicitRecordTypeSelectorEditFieldState types = await(() -> selector(model), () -> "no type choice; screens: " + screens(detail));
        assertEquals("login", types.getSelectedMenuItemState().getId());
        assertTrue(has(model, LoginEditFieldState.class));
        boolean offered = false;
        for (RecordTypeDropdownItemState type : types.getDropdownItemStates()) {
            offered |= type.getId().equals("bankCard");
        }
        assertTrue("types offered: " + types.getDropdownItemStates(), offered);

        model.onDropdownItemSelected(types, "bankCard");
        await(() -> "bankCard".equals(selector(model).getSelectedMenuItemState().getId()) && has(model, PaymentCardEditFieldState.class)
                ? Boolean.TRUE : null, () -> "the payment card was not applied: " + model.getScreenState());
        assertTrue(!has(model, LoginEditFieldState.class));
    }

    /** Job 25: a phone typed into a contact stays on the record, as a custom field, when it becomes a payment card. */
    @Test
    public void phoneTypedIntoAContactStaysWhenTheTypeBecomesAPaymentCard() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        registerThroughScreens();
        FragmentActivity detail = Robolectric.buildActivity(DetailActivity.class, new RecordFeatureImpl().createDetailIntent(app,
                new DetailLogicParams.NewRecordParams(false, FolderParams.RootFolderParams.INSTANCE, false, false, null)))
                .setup().visible().get();
        RecordEditViewModel model = new ViewModelProvider(awaitFragment(detail, RecordFragment.TAG)).get(RecordEditViewModel.class);
        model.onDropdownItemSelected(await(() -> selector(model), () -> "no type choice; screens: " + screens(detail)), "contact");
        PhoneNumberEditFieldState phone = await(() -> PaymentCardRecordTest.field(model, PhoneNumberEditFieldState.class),
                () -> "no phone: " + model.getScreenState());
        // The phone is below the screen's fold: its number as its field hands it to the view model.
        model.onFieldValueChanged(phone, "2025550123");
        model.onDropdownItemSelected(selector(model), "bankCard");
        PhoneNumberEditFieldState kept = await(() -> has(model, PaymentCardEditFieldState.class)
                ? PaymentCardRecordTest.field(model, PhoneNumberEditFieldState.class) : null, () -> "the phone was dropped: " + model.getScreenState());
        assertEquals("2025550123", kept.getPhoneNumber().replaceAll("\\D", ""));
    }

    private static ImplicitRecordTypeSelectorEditFieldState selector(RecordEditViewModel model) {
        if (model.getScreenState() == null) {
            return null;
        }
        for (Object field : model.getScreenState().getFieldStates()) {
            if (field instanceof ImplicitRecordTypeSelectorEditFieldState) {
                return (ImplicitRecordTypeSelectorEditFieldState) field;
            }
        }
        return null;
    }

    private static boolean has(RecordEditViewModel model, Class<?> kind) {
        for (Object field : model.getScreenState().getFieldStates()) {
            if (kind.isInstance(field)) {
                return true;
            }
        }
        return false;
    }
}
