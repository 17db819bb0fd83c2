package com.peldenia.android_apps.keeper.e2e;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.ClipboardManager;

import androidx.compose.ui.semantics.AccessibilityAction;
import androidx.compose.ui.semantics.SemanticsActions;
import androidx.compose.ui.semantics.SemanticsNode;
import androidx.compose.ui.semantics.SemanticsOwnerKt;
import androidx.compose.ui.semantics.SemanticsProperties;
import androidx.compose.ui.text.AnnotatedString;
import androidx.compose.ui.platform.ViewRootForTest;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;

import com.peldenia.android_apps.keeper.common.record.Record;
import com.peldenia.android_apps.keeper.recordapi.DetailLogicParams;
import com.peldenia.android_apps.keeper.recordimpl.RecordFeatureImpl;
import com.peldenia.android_apps.keeper.recordimpl.detail.ui.RecordDetailViewModel;
import com.peldenia.android_apps.keeper.recordimpl.detail.ui.compose.screen.DefaultRecordDetailScreenState;
import com.peldenia.android_apps.keeper.recordimpl.ui.DetailActivity;
import com.peldenia.android_apps.keeper.recordimpl.ui.RecordFragment;
import com.peldenia.android_apps.keeper.recordimpl.ui.compose.fieldtypes.PasswordDetailFieldState;

import java.util.List;

import kotlin.jvm.functions.Function0;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

// A phone of the usual height, so that the record screen shows all of its fields without scrolling.
@Config(qualifiers = "h800dp")
public class RecordDetailScreenTest extends StandInScreenTest {
    /**
     * Job 24: a saved record opened as the app opens one (its detail intent) shows its title, login and password, the
     * password masked until its eye is tapped; tapping the login copies it.
     */
    @Test
    public void recordScreenShowsTheRecordAndRevealsAndCopiesItsFields() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        registerThroughScreens();
        Record record = saveLogin("Bank", "alice", "pa55-word", "https://bank.example.com", "");

        FragmentActivity detail = Robolectric.buildActivity(DetailActivity.class, new RecordFeatureImpl()
                .createDetailIntent(app, DetailLogicParams.ViewRecordParams.Companion.fromRecordUid(record.getUid())))
                .setup().visible().get();
        Fragment screen = awaitFragment(detail, RecordFragment.TAG);
        await(() -> node(screen, "Bank", false), () -> "no title; screens: " + screens(detail));
        await(() -> node(screen, "pa55-word", false), () -> "no password shown");
        RecordDetailViewModel model = new ViewModelProvider(screen).get(RecordDetailViewModel.class);
        assertTrue(password(model).getMaskState().getMasked());

        click(await(() -> eye(screen), () -> "no mask toggle"));
        await(() -> password(model).getMaskState().getMasked() ? null : Boolean.TRUE,
                () -> "the password stayed masked");

        click(node(screen, "alice", true));
        ClipboardManager clipboard = app.getSystemService(ClipboardManager.class);
        assertEquals("alice", await(() -> clipboard.hasPrimaryClip()
                ? clipboard.getPrimaryClip().getItemAt(0).getText().toString() : null, () -> "nothing copied"));
    }

    private static PasswordDetailFieldState password(RecordDetailViewModel model) {
        for (Object field : ((DefaultRecordDetailScreenState) model.getScreenState()).getFieldStates()) {
            if (field instanceof PasswordDetailFieldState) {
                return (PasswordDetailFieldState) field;
            }
        }
        throw new AssertionError("no password field: " + model.getScreenState());
    }

    private static List<SemanticsNode> nodes(Fragment screen) {
        // On a phone the record's list is laid out in the next frame, which Robolectric never draws.
        ViewRootForTest root = composeRoot(screen.requireView());
        root.measureAndLayoutForTest();
        return SemanticsOwnerKt.getAllSemanticsNodes(root.getSemanticsOwner(), true, true);
    }

    /** The node showing this text (a clickable one if asked). */
    private static SemanticsNode node(Fragment screen, String text, boolean clickable) {
        for (SemanticsNode node : nodes(screen)) {
            List<AnnotatedString> texts = node.getConfig().getOrElseNullable(SemanticsProperties.INSTANCE.getText(), () -> null);
            if (texts != null && (!clickable || node.getConfig().contains(SemanticsActions.INSTANCE.getOnClick()))) {
                for (AnnotatedString shown : texts) {
                    if (text.equals(shown.getText())) {
                        return node;
                    }
                }
            }
        }
        return null;
    }

    private static SemanticsNode eye(Fragment screen) {
        String label = screen.getString(com.peldenia.android_apps.keeper.R.string.fastfill_show_hide_description);
        for (SemanticsNode node : nodes(screen)) {
            List<String> descriptions = node.getConfig().getOrElseNullable(SemanticsProperties.INSTANCE.getContentDescription(), () -> null);
            if (descriptions != null && descriptions.contains(label)) {
                return node;
            }
        }
        return null;
    }

    @SuppressWarnings("unchecked")
    private static void click(SemanticsNode node) {
        ((AccessibilityAction<Function0<Boolean>>) (Object) node.getConfig().get(SemanticsActions.INSTANCE.getOnClick()))
                .getAction().invoke();
    }
}
