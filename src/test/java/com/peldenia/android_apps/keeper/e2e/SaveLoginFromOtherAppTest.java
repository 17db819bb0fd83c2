package com.peldenia.android_apps.keeper.e2e;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.PendingIntent;
import android.content.Intent;
import android.content.IntentSender;
import android.os.IBinder;
import android.os.Looper;
import android.service.autofill.FillContext;
import android.service.autofill.FillResponse;
import android.service.autofill.ISaveCallback;
import android.service.autofill.SaveCallback;
import android.service.autofill.SaveRequest;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.peldenia.android_apps.keeper.R;
import com.peldenia.android_apps.keeper.autofill.KeeperAutoFillService;
import com.peldenia.android_apps.keeper.autofill_impl.createrecord.presentation.CreateRecordActivity;
import com.peldenia.android_apps.keeper.autofill_impl.createrecord.presentation.CreateRecordDialogFragment;
import com.peldenia.android_apps.keeper.autofill_impl.selectoption.SelectOptionActivity;
import com.peldenia.android_apps.keeper.autofill_impl.fill.response.ResponseCreator;
import com.peldenia.android_apps.keeper.autofill_impl.save.SaveRequestActivity;
import com.peldenia.android_apps.keeper.common.record.Record;
import com.peldenia.android_apps.keeper.common.record.RecordDaoFacade;
import com.peldenia.android_apps.keeper.common.record.RecordProxy;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Constructor;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

public class SaveLoginFromOtherAppTest extends StandInScreenTest {
    /**
     * Job 40: a login typed into another app's form, which the vault had nothing for, is saved when the system hands
     * the app's autofill service the save request: the save screen that the service answers with stores the record.
     */
    @Test
    public void loginTypedIntoAnotherAppIsSavedAsARecord() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        registerThroughScreens();
        AutofillInOtherAppsTest.installOtherApp(app);
        Activity other = Robolectric.buildActivity(Activity.class).setup().get();
        LinearLayout form = AutofillInOtherAppsTest.loginForm(other);
        Object offered = AutofillInOtherAppsTest.requestFill(other, form);
        assertTrue("answered " + offered, offered instanceof FillResponse);

        ((EditText) form.getChildAt(0)).setText("carol");
        ((EditText) form.getChildAt(1)).setText("n3w-Pa55word");
        SaveRequest save = new SaveRequest(new ArrayList<>(List.of(new FillContext(7,
                AutofillInOtherAppsTest.structure(other), form.getChildAt(1).getAutofillId()))),
                ((FillResponse) offered).getClientState(), null);
        AtomicReference<Object> answer = new AtomicReference<>();
        Constructor<SaveCallback> callback = SaveCallback.class.getDeclaredConstructor(ISaveCallback.class);
        callback.setAccessible(true);
        Robolectric.buildService(KeeperAutoFillService.class).create().get().onSaveRequest(save,
                callback.newInstance(new ISaveCallback() {
                    @Override public void onSuccess(IntentSender sender) { answer.set(sender); }
                    @Override public void onFailure(CharSequence message) { answer.set("failure " + message); }
                    @Override public IBinder asBinder() { return null; }
                }));
        assertTrue("answered " + answer.get(), answer.get() instanceof IntentSender);

        // The system starts what the sender holds: the save screen.
        PendingIntent sender = PendingIntent.getActivity(app, ResponseCreator.Companion.getSDatasetPendingIntentId(),
                new Intent(app, SaveRequestActivity.class), PendingIntent.FLAG_NO_CREATE | PendingIntent.FLAG_IMMUTABLE);
        assertNotNull(sender);
        Robolectric.buildActivity(SaveRequestActivity.class, shadowOf(sender).getSavedIntent()).setup();
        Record saved = await(() -> {
            for (Record record : new RecordDaoFacade().getAllRecords()) {
                if ("carol".equals(RecordProxy.getInstance().getLogin(record))) {
                    return record;
                }
            }
            return null;
        }, () -> "no record saved; " + ShadowToast.getTextOfLatestToast());
        assertEquals("n3w-Pa55word", RecordProxy.getInstance().getPassword(saved));
    }

    /**
     * Job 40: the answer's search entry opens the app's options; "create new record" there opens the new-record
     * screen, whose password-strength bar shows; the title, login and password typed and saved make a vault record.
     */
    @Test
    public void newRecordMadeFromAnotherAppsOptionsIsSaved() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        registerThroughScreens();
        AutofillInOtherAppsTest.installOtherApp(app);
        Activity other = Robolectric.buildActivity(Activity.class).setup().get();
        LinearLayout form = AutofillInOtherAppsTest.loginForm(other);
        Intent options = AutofillInOtherAppsTest.entryFor((FillResponse) AutofillInOtherAppsTest.requestFill(other, form),
                SelectOptionActivity.class, other);
        assertNotNull("no search entry", options);
        Activity select = Robolectric.buildActivity(SelectOptionActivity.class, options).setup().visible().get();
        ComposeScreen.tap(app.getString(R.string.fastfill_create_new_record).toUpperCase(java.util.Locale.ROOT));
        Intent create = awaitStarted((FragmentActivity) select, CreateRecordActivity.class.getName());
        FragmentActivity creating = Robolectric.buildActivity(CreateRecordActivity.class, create).setup().visible().get();
        Fragment dialog = awaitFragment(creating, CreateRecordDialogFragment.Companion.getTAG());
        ProgressBar strength = dialog.requireView().findViewById(R.id.passwordStrengthProgressBar);
        assertTrue(strength.isShown());
        // The screen takes a field a second after its last key; the user moves on after that.
        type(dialog, R.id.title, "Bank login");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        type(dialog, R.id.username, "dave");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        type(dialog, R.id.password, "An0ther-Pa55word");
        await(() -> strength.getProgress() > 0 ? Boolean.TRUE : null);   // the bar rates the password typed
        tap(dialog, R.id.fillAndSaveButton);
        Record saved = await(() -> {
            for (Record record : new RecordDaoFacade().getAllRecords()) {
                if ("dave".equals(RecordProxy.getInstance().getLogin(record))) {
                    return record;
                }
            }
            return null;
        }, () -> "no record saved; screens: " + screens(creating));
        assertEquals(List.of("Bank login", "An0ther-Pa55word"),
                List.of(saved.getTitle(), RecordProxy.getInstance().getPassword(saved)));
    }
}
