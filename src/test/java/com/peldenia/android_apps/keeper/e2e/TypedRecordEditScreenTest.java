package com.peldenia.android_apps.keeper.e2e;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;

import com.peldenia.android_apps.keeper.common.record.Record;
import com.peldenia.android_apps.keeper.common.record.RecordDaoFacade;
import com.peldenia.android_apps.keeper.common.record.RecordProxy;
import com.peldenia.android_apps.keeper.recordapi.DetailLogicParams;
import com.peldenia.android_apps.keeper.recordimpl.RecordFeatureImpl;
import com.peldenia.android_apps.keeper.recordimpl.edit.ui.RecordEditViewModel;
import com.peldenia.android_apps.keeper.recordimpl.ui.DetailActivity;
import com.peldenia.android_apps.keeper.recordimpl.ui.RecordFragment;
import com.peldenia.android_apps.keeper.recordimpl.ui.compose.fieldtypes.ImplicitTitleEditFieldState;
import com.peldenia.android_apps.keeper.recordimpl.ui.compose.fieldtypes.LoginEditFieldState;
import com.peldenia.android_apps.keeper.recordimpl.ui.compose.fieldtypes.PasswordEditFieldState;
import com.peldenia.android_apps.keeper.recordimpl.ui.compose.fieldtypes.UpdatableValueEditFieldState;
import com.peldenia.android_apps.keeper.vaultapi.FolderParams;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class TypedRecordEditScreenTest extends StandInScreenTest {
    /**
     * Job 26: a login typed into the new-record screen and saved there is stored as a typed login record, sent to
     * the server by the sync, and read back from it on a fresh install.
     */
    @Test
    public void loginTypedIntoTheEditScreenIsSavedSyncedAndReadBack() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        String email = registerThroughScreens();
        FragmentActivity detail = Robolectric.buildActivity(DetailActivity.class, new RecordFeatureImpl().createDetailIntent(app,
                new DetailLogicParams.NewRecordParams(false, FolderParams.RootFolderParams.INSTANCE, false, false, null)))
                .setup().visible().get();
        Fragment screen = awaitFragment(detail, RecordFragment.TAG);
        RecordEditViewModel model = new ViewModelProvider(screen).get(RecordEditViewModel.class);
        await(() -> model.getScreenState(), () -> "no edit fields; screens: " + screens(detail));
        enter(model, ImplicitTitleEditFieldState.class, "Mail");
        enter(model, LoginEditFieldState.class, "bob");
        enter(model, PasswordEditFieldState.class, "s3cret-Pass!");
        assertTrue(shadowOf(detail).clickMenuItem(com.peldenia.android_apps.keeper.R.id.saveRecord));
        String uid = model.getEditableRecord().getUid();
        Record saved = await(() -> {
            Record record = new RecordDaoFacade().getRecordByUid(uid);
            return record != null && "Mail".equals(record.getTitle()) ? record : null;
        }, () -> "not saved; screens: " + screens(detail));
        sync(app);

        freshInstall();
        logInThroughScreens(email);
        Record synced = await(() -> new RecordDaoFacade().getRecordByUid(saved.getUid()),
                () -> "the record did not come back by the sync after login");
        assertEquals("Mail", synced.getTitle());
        assertTrue(synced.isTyped());
        assertEquals("bob", RecordProxy.Companion.getInstance().getLogin(synced));
        assertEquals("s3cret-Pass!", RecordProxy.Companion.getInstance().getPassword(synced));
    }

    /** A value typed into the screen's field of this kind, as the field hands it to the view model. */
    private static void enter(RecordEditViewModel model, Class<?> kind, String value) throws InterruptedException {
        for (Object field : model.getScreenState().getFieldStates()) {
            if (kind.isInstance(field)) {
                model.onFieldValueChanged((UpdatableValueEditFieldState) field, value);
                await(() -> Boolean.TRUE);
                return;
            }
        }
        throw new AssertionError("no " + kind.getSimpleName() + " in " + model.getScreenState());
    }
}
