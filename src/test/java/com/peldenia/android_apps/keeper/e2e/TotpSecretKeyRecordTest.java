package com.peldenia.android_apps.keeper.e2e;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.MessageQueue;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import androidx.compose.ui.semantics.SemanticsActions;
import androidx.compose.ui.semantics.SemanticsNode;
import androidx.compose.ui.semantics.SemanticsProperties;
import androidx.compose.ui.semantics.SemanticsPropertyKey;
import androidx.compose.ui.text.AnnotatedString;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.peldenia.android_apps.keeper.DetailActivity;
import com.peldenia.android_apps.keeper.R;
import com.peldenia.android_apps.keeper.VaultActivity;
import com.peldenia.android_apps.keeper.VaultFragment;
import com.peldenia.android_apps.keeper.VaultViewModel;
import com.peldenia.android_apps.keeper.autofill_api.data.AuthenticationDomain;
import com.peldenia.android_apps.keeper.common.record.Record;
import com.peldenia.android_apps.keeper.common.record.RecordDaoFacade;
import com.peldenia.android_apps.keeper.common.record.RecordProxy;
import com.peldenia.android_apps.keeper.dialogs.SimpleBottomSheetDialogFragment;
import com.peldenia.android_apps.keeper.otpapi.TotpGenerator;
import com.peldenia.android_apps.keeper.otpimpl.qr.entersecretkey.EnterOtpSecretKeyActivity;
import com.peldenia.android_apps.keeper.recordapi.DetailLogicParams;
import com.peldenia.android_apps.keeper.recordimpl.RecordFeatureImpl;
import com.peldenia.android_apps.keeper.recordimpl.edit.ui.RecordEditViewModel;
import com.peldenia.android_apps.keeper.recordimpl.ui.RecordFragment;
import com.peldenia.android_apps.keeper.recordimpl.ui.compose.RecordTotpUiStateGenerator;
import com.peldenia.android_apps.keeper.recordimpl.ui.compose.fieldtypes.LoginEditFieldState;
import com.peldenia.android_apps.keeper.recordimpl.ui.compose.fieldtypes.TotpEditFieldState;
import com.peldenia.android_apps.keeper.recordtype.ui.otpfragment.OtpFragment;
import com.peldenia.android_apps.keeper.recordtype.ui.recordfragment.RecordTypeFragment;
import com.peldenia.android_apps.keeper.recordtypeapi.data.field.DataStringType;

import java.lang.reflect.Field;
import java.time.Instant;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowChoreographer;

// A phone of the usual height, so that the record screen shows all of its fields without scrolling.
@Config(qualifiers = "h800dp")
public class TotpSecretKeyRecordTest extends StandInScreenTest {
    private static final String SECRET = "JBSWY3DPEHPK3PXP";

    /**
     * Job 27: on a new record's screen, opened by the vault's add button, the "add two factor code" button's "enter
     * secret key" opens the secret-key screen; the key typed there is saved with the record, whose screen then shows
     * the code of that key now (or of the step before).
     */
    @Test
    public void typedSecretKeyIsSavedInTheRecordAndItsCodeShown() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        registerThroughScreens();
        // The sync that the app starts after login brings the account's record types, which a new record needs.
        sync(app);
        // Animations off, as a device's developer option sets them: the code's countdown runs on endlessly.
        Settings.Global.putFloat(app.getContentResolver(), Settings.Global.ANIMATOR_DURATION_SCALE, 0f);
        FragmentActivity edit = ComposeScreen.newRecordFromVault(
                Robolectric.buildActivity(VaultActivity.class, vaultIntent).setup().visible().get());
        Fragment screen = awaitFragment(edit, RecordFragment.TAG);
        RecordEditViewModel model = new ViewModelProvider(screen).get(RecordEditViewModel.class);
        await(() -> model.getScreenState(), () -> "no edit fields; screens: " + screens(edit));
        ComposeScreen.type(edit.getString(R.string.title_header), "Mail");
        ComposeScreen.type(field(model, LoginEditFieldState.class).getLabel(), "alice");
        ComposeScreen.tap(edit.getString(R.string.add_two_factor_code));
        DialogFragment options = await(() -> (DialogFragment) screen.getParentFragmentManager()
                .findFragmentByTag(SimpleBottomSheetDialogFragment.TAG), () -> "no two-factor options; screens: " + screens(edit));
        String enterKey = edit.getString(R.string.ext_enter_secret_key);
        View option = await(() -> options.getDialog() == null ? null
                        : ComposeScreen.withText(options.getDialog().getWindow().getDecorView(), enterKey),
                () -> "no \"" + enterKey + "\" option");
        while (!option.hasOnClickListeners()) {
            option = (View) option.getParent();
        }
        assertTrue(option.performClick());
        ShadowActivity.IntentForResult asked = await(() -> {
            ShadowActivity.IntentForResult next = shadowOf(edit).getNextStartedActivityForResult();
            return next != null && next.intent.getComponent() != null
                    && EnterOtpSecretKeyActivity.class.getName().equals(next.intent.getComponent().getClassName()) ? next : null;
        }, () -> "the secret-key screen was not opened");

        FragmentActivity enter = Robolectric.buildActivity(EnterOtpSecretKeyActivity.class, asked.intent).setup().visible().get();
        // The screen asks in a dialog, a window of its own: the newest windows are searched first.
        SemanticsNode keyField = await(() -> node(null, SemanticsActions.INSTANCE.getSetText()), () -> "no key field");
        keyField.getConfig().get(SemanticsActions.INSTANCE.getSetText()).getAction().invoke(
                new AnnotatedString(SECRET.toLowerCase(), List.of(), List.of()));
        String ok = enter.getString(R.string.OK);
        ComposeScreen.click(await(() -> node(ok, SemanticsActions.INSTANCE.getOnClick()), () -> "no OK button"));
        await(() -> enter.isFinishing() ? Boolean.TRUE : null, () -> "the secret was not accepted");
        assertEquals(Activity.RESULT_OK, shadowOf(enter).getResultCode());
        shadowOf(edit).receiveResult(asked.intent, Activity.RESULT_OK, shadowOf(enter).getResultIntent());
        await(() -> field(model, TotpEditFieldState.class).getFilledState(), () -> "no code on the screen: " + model.getScreenState());

        assertTrue(shadowOf(edit).clickMenuItem(R.id.saveRecord));
        String uid = model.getEditableRecord().getUid();
        // The app writes the record's row (with its title) first and its typed fields after it: await both.
        await(() -> {
            Record record = new RecordDaoFacade().getRecordByUid(uid);
            return record != null && "Mail".equals(record.getTitle()) && RecordProxy.Companion.getInstance().hasTotp(record)
                    ? record : null;
        }, () -> "not saved with its code: " + new RecordDaoFacade().getRecordByUid(uid) + "; screens: " + screens(edit));

        FragmentActivity detail = ComposeScreen.openRecord(uid);
        Fragment record = awaitFragment(detail, RecordFragment.TAG);
        TotpGenerator generator = new TotpGenerator();
        String now = generator.generateFromBase32(SECRET, 30, TotpGenerator.Algorithm.HmacSHA1, 6);
        // On a phone the record's list is laid out in the next frame, which Robolectric never draws.
        await(() -> {
            composeRoot(record.requireView()).measureAndLayoutForTest();
            List<String> recent = recentCodes(generator);
            return ComposeScreen.texts(detail).stream().map(t -> t.replace(" ", ""))
                .anyMatch(recent::contains) ? Boolean.TRUE : null;
        },
                () -> "the code of the typed secret (" + now + ") is not shown: " + ComposeScreen.texts(detail));

    }

    /**
     * Jobs 24, 27: a typed login with a two-factor code, tapped in the vault, opens on the record type screen, whose
     * two-factor part shows the code of its secret now (or of a step before).
     */
    @Test
    public void aTypedLoginsCodeShowsOnItsScreenOpenedFromTheVault() throws Exception {
        registerThroughScreens();
        Record mail = AutofillRecordAssociationTest.saveAutofillLogin(RuntimeEnvironment.getApplication(), "Mail", "bob",
                "s3cret-Pass!", new AuthenticationDomain("https://mail.example.com"));
        // Its two-factor code as the record editor adds it: a field of its own holding the otpauth link.
        mail.getTypedRecord().getFields().add(new DataStringType("oneTimeCode",
                new ArrayList<>(List.of("otpauth://totp/Mail:bob?secret=" + SECRET)), "", null, null, null, null));
        assertTrue(new RecordDaoFacade().save(mail));
        VaultActivity vault = Robolectric.buildActivity(VaultActivity.class, vaultIntent).setup().visible().get();
        VaultViewModel root = VaultBrowseScreenTest.awaitListed(vault, Set.of("Mail"));

        ((VaultFragment) awaitFragment(vault, VaultFragment.TAG)).onNodeClick(VaultBrowseScreenTest.row(root, "Mail"), 0, false);
        Intent started = awaitStarted(vault, DetailActivity.class.getName());
        // The code's countdown ring animates on endlessly, and Robolectric's vsync moves the clock on by itself, so the
        // idling that opens a screen would never end: frames come only as the test's clock runs (await).
        ShadowChoreographer.setPaused(true);
        ActivityController<FragmentActivity> opening = Robolectric.buildActivity(activityClass(started), started);
        // The list of codes is told that the code's row was added to it, from the code screen's first moment on.
        int[] added = {0};
        opening.get().getSupportFragmentManager().registerFragmentLifecycleCallbacks(new FragmentManager.FragmentLifecycleCallbacks() {
            @Override
            public void onFragmentViewCreated(FragmentManager manager, Fragment part, View view, Bundle state) {
                if (part instanceof OtpFragment) {
                    ((RecyclerView) view.findViewById(R.id.totpRecyclerView)).getAdapter().registerAdapterDataObserver(
                            new RecyclerView.AdapterDataObserver() {
                                @Override
                                public void onItemRangeInserted(int start, int count) {
                                    added[0] += count;
                                }
                            });
                }
            }
        }, true);
        FragmentActivity detail = opening.setup().visible().get();
        View screen = awaitFragment(detail, RecordTypeFragment.TAG).requireView();
        TotpGenerator generator = new TotpGenerator();
        await(() -> {
            TextView first = screen.findViewById(R.id.totpField1);
            TextView second = screen.findViewById(R.id.totpField2);
            return first != null && second != null
                    && recentCodes(generator).contains((first.getText() + "" + second.getText()).replace(" ", "")) ? Boolean.TRUE : null;
        }, () -> "the code of the secret (" + codeAt(generator, Instant.now()) + ") is not shown; screens: " + screens(detail));
        assertEquals("rows added to the list of codes", 1, added[0]);
    }

    /**
     * Job 27: a typed login's screen counts its two-factor code down while it is open, and the countdown ends with the
     * screen once the user closes it.
     */
    @Test
    public void theCodesCountdownEndsWhenTheRecordScreenIsClosed() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        registerThroughScreens();
        Record mail = AutofillRecordAssociationTest.saveAutofillLogin(app, "Mail", "bob", "s3cret-Pass!",
                new AuthenticationDomain("https://mail.example.com"));
        mail.getTypedRecord().getFields().add(new DataStringType("oneTimeCode",
                new ArrayList<>(List.of("otpauth://totp/Mail:bob?secret=" + SECRET)), "", null, null, null, null));
        assertTrue(new RecordDaoFacade().save(mail));
        // Animations off, as a device's developer option sets them: the code's countdown ring runs on endlessly.
        Settings.Global.putFloat(app.getContentResolver(), Settings.Global.ANIMATOR_DURATION_SCALE, 0f);
        ActivityController<com.peldenia.android_apps.keeper.recordimpl.ui.DetailActivity> opened = Robolectric.buildActivity(
                com.peldenia.android_apps.keeper.recordimpl.ui.DetailActivity.class, new RecordFeatureImpl().createDetailIntent(
                        app, DetailLogicParams.ViewRecordParams.Companion.fromRecordUid(mail.getUid()))).setup().visible();
        Fragment record = awaitFragment(opened.get(), RecordFragment.TAG);
        await(() -> {
            composeRoot(record.requireView()).measureAndLayoutForTest();
            return codeCountdowns() > 0 ? Boolean.TRUE : null;
        }, () -> "no countdown of the code; screens: " + screens(opened.get()));

        opened.pause().stop().destroy();
        assertEquals("code countdowns running after the record screen closed", 0, codeCountdowns());
    }

    /** The record screens' code countdowns that are started and not cancelled, found by their next tick. */
    private static int codeCountdowns() {
        try {
            Field head = MessageQueue.class.getDeclaredField("mMessages");
            Field next = Message.class.getDeclaredField("next");
            head.setAccessible(true);
            next.setAccessible(true);
            int running = 0;
            for (Message m = (Message) head.get(Looper.getMainLooper().getQueue()); m != null; m = (Message) next.get(m)) {
                Handler target = m.getTarget();
                if (target != null && target.getClass().getEnclosingClass() == CountDownTimer.class) {
                    Field outer = target.getClass().getDeclaredField("this$0");
                    outer.setAccessible(true);
                    CountDownTimer timer = (CountDownTimer) outer.get(target);
                    if (timer.getClass().getName().startsWith(RecordTotpUiStateGenerator.class.getName())
                            && shadowOf(timer).hasStarted()) {
                        running++;
                    }
                }
            }
            return running;
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * The app's own codes of the secret now and in the three steps before: the screen refreshes on the test's clock,
     * which a loaded machine may leave a step or two behind the real one.
     */
    private static List<String> recentCodes(TotpGenerator generator) {
        List<String> recent = new ArrayList<>();
        for (int back = 0; back <= 90; back += 30) {
            recent.add(codeAt(generator, Instant.now().minusSeconds(back)));
        }
        return recent;
    }

    /** The app's own code of the secret for the 30 s step holding this instant. */
    private static String codeAt(TotpGenerator generator, Instant at) {
        byte[] key = new org.apache.commons.codec.binary.Base32().decode(SECRET);
        return String.format("%06d", generator.computeOtpAt(key, 30, TotpGenerator.Algorithm.HmacSHA1, 6, at));
    }

    private static <T> T field(RecordEditViewModel model, Class<T> kind) {
        for (Object field : model.getScreenState().getFieldStates()) {
            if (kind.isInstance(field)) {
                return kind.cast(field);
            }
        }
        throw new AssertionError("no " + kind.getSimpleName() + " in " + model.getScreenState());
    }

    /** The node that takes this action, with this text when one is given, in the newest window that holds one. */
    private static SemanticsNode node(String text, SemanticsPropertyKey<?> action) {
        for (View window : ComposeScreen.windows()) {
            for (SemanticsNode node : ComposeScreen.nodes(window)) {
                List<AnnotatedString> texts = node.getConfig().getOrElseNullable(SemanticsProperties.INSTANCE.getText(), () -> null);
                if (node.getConfig().contains(action) && (text == null
                        || texts != null && texts.stream().anyMatch(t -> text.equalsIgnoreCase(t.getText().trim())))) {
                    return node;
                }
            }
        }
        return null;
    }
}
