package com.peldenia.android_apps.keeper.e2e;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;
import android.widget.TextView;

import androidx.compose.ui.node.RootForTest;
import androidx.compose.ui.semantics.AccessibilityAction;
import androidx.compose.ui.semantics.SemanticsActions;
import androidx.compose.ui.semantics.SemanticsConfiguration;
import androidx.compose.ui.semantics.SemanticsNode;
import androidx.compose.ui.semantics.SemanticsOwnerKt;
import androidx.compose.ui.semantics.SemanticsProperties;
import androidx.compose.ui.semantics.SemanticsPropertyKey;
import androidx.compose.ui.text.AnnotatedString;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.peldenia.android_apps.keeper.R;
import com.peldenia.android_apps.keeper.dialogs.SimpleBottomSheetDialogFragment;
import com.peldenia.android_apps.keeper.recordapi.DetailLogicParams;
import com.peldenia.android_apps.keeper.recordimpl.RecordFeatureImpl;
import com.peldenia.android_apps.keeper.recordimpl.ui.DetailActivity;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Deque;
import java.util.List;

import kotlin.jvm.functions.Function0;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** What an activity's Compose views show, as a screen reader meets it (merged semantics), and taps on it. */
final class ComposeScreen {
    private ComposeScreen() {
    }

    /** A record's screen, opened as the app opens one (its detail intent). */
    static FragmentActivity openRecord(String uid) {
        return Robolectric.buildActivity(DetailActivity.class, new RecordFeatureImpl().createDetailIntent(
                RuntimeEnvironment.getApplication(), DetailLogicParams.ViewRecordParams.Companion.fromRecordUid(uid)))
                .setup().visible().get();
    }

    static List<SemanticsNode> nodes(Activity activity) {
        return nodes(activity.getWindow().getDecorView());
    }

    /** The nodes below a view (a window's, a fragment's), laid out first: Robolectric never draws the next frame. */
    static List<SemanticsNode> nodes(View below) {
        List<SemanticsNode> nodes = new ArrayList<>();
        Deque<View> views = new ArrayDeque<>(Collections.singletonList(below));
        while (!views.isEmpty()) {
            View view = views.pop();
            if (view instanceof RootForTest) {
                ((RootForTest) view).measureAndLayoutForTest();
                nodes.addAll(SemanticsOwnerKt.getAllSemanticsNodes(((RootForTest) view).getSemanticsOwner(), true, true));
            } else if (view instanceof ViewGroup) {
                for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                    views.push(((ViewGroup) view).getChildAt(i));
                }
            }
        }
        return nodes;
    }

    /** The texts and content descriptions shown. */
    static List<String> texts(Activity activity) {
        List<String> texts = new ArrayList<>();
        for (SemanticsNode node : nodes(activity)) {
            texts.addAll(texts(node.getConfig()));
        }
        return texts;
    }

    /** A node that is tapped to do what this text (or content description) says; null while none is shown. */
    static SemanticsNode clickable(Activity activity, String text) {
        return clickable(activity.getWindow().getDecorView(), text);
    }

    /** The same below a view (a window's, a fragment's). */
    static SemanticsNode clickable(View view, String text) {
        for (SemanticsNode node : nodes(view)) {
            if (node.getConfig().contains(SemanticsActions.INSTANCE.getOnClick()) && texts(node.getConfig()).contains(text)) {
                return node;
            }
        }
        return null;
    }

    /** The same in any window shown (a dialog or a bottom sheet has a window of its own), the newest first. */
    static SemanticsNode clickable(String text) {
        for (View window : windows()) {
            SemanticsNode node = clickable(window, text);
            if (node != null) {
                return node;
            }
        }
        return null;
    }

    /** The windows shown, the newest first. */
    static List<View> windows() {
        List<View> windows = new ArrayList<>(WindowManagerGlobal.getInstance().getWindowViews());
        Collections.reverse(windows);
        return windows;
    }

    /** A view below this one that shows this text. */
    static View withText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = withText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Scrolls every scrollable list shown to its end, as a swipe does (a lazy list composes only what it shows). */
    static void scrollDown(Activity activity) {
        for (SemanticsNode node : nodes(activity)) {
            if (node.getConfig().contains(SemanticsActions.INSTANCE.getScrollBy())) {
                node.getConfig().get(SemanticsActions.INSTANCE.getScrollBy()).getAction().invoke(0f, 100_000f);
            }
        }
    }

    /**
     * The vault's add button and, on the sheet that it shows, the record choice: the new-record screen that it starts,
     * shown.
     */
    static FragmentActivity newRecordFromVault(FragmentActivity vault) throws InterruptedException {
        View button = vault.findViewById(R.id.fab);
        assertTrue(button.isShown() && button.performClick());
        DialogFragment sheet = StandInScreenTest.await(() -> (DialogFragment) vault.getSupportFragmentManager()
                .findFragmentByTag(SimpleBottomSheetDialogFragment.TAG), () -> "no add sheet");
        String record = vault.getString(R.string.record_header);
        View item = StandInScreenTest.await(() -> sheet.getDialog() == null ? null
                : withText(sheet.getDialog().getWindow().getDecorView(), record), () -> "no " + record);
        while (!item.hasOnClickListeners()) {
            item = (View) item.getParent();
        }
        assertTrue(item.performClick());
        Intent started = StandInScreenTest.awaitStarted(vault, DetailActivity.class.getName());
        return Robolectric.buildActivity(DetailActivity.class, started).setup().visible().get();
    }

    /**
     * Text typed into the field shown with this label, in the newest window that shows one: focused first, as the
     * user's tap on it does (a keyboard types only into the focused field), then set as a keyboard sets it.
     */
    static void type(String label, String text) throws InterruptedException {
        SemanticsNode field = StandInScreenTest.await(() -> find(label, SemanticsActions.INSTANCE.getSetText()),
                () -> "no field \"" + label + "\" in " + shown());
        field.getConfig().get(SemanticsActions.INSTANCE.getRequestFocus()).getAction().invoke();
        StandInScreenTest.await(() -> Boolean.TRUE);
        field.getConfig().get(SemanticsActions.INSTANCE.getSetText()).getAction().invoke(
                new AnnotatedString(text, Collections.emptyList(), Collections.emptyList()));
        StandInScreenTest.await(() -> Boolean.TRUE);
    }

    /** Taps what shows this text (or holds it as a field's value), in the newest window that shows it. */
    static void tap(String text) throws InterruptedException {
        click(StandInScreenTest.await(() -> find(text, SemanticsActions.INSTANCE.getOnClick()),
                () -> "no \"" + text + "\" to tap in " + shown()));
        StandInScreenTest.await(() -> Boolean.TRUE);
    }

    private static SemanticsNode find(String text, SemanticsPropertyKey<?> action) {
        for (View window : windows()) {
            for (SemanticsNode node : nodes(window)) {
                AnnotatedString value = node.getConfig().getOrElseNullable(SemanticsProperties.INSTANCE.getEditableText(), () -> null);
                if (node.getConfig().contains(action)
                        && (texts(node.getConfig()).contains(text) || value != null && text.equals(value.getText()))) {
                    return node;
                }
            }
        }
        return null;
    }

    /** What the windows show, for a failure's message. */
    private static List<String> shown() {
        List<String> shown = new ArrayList<>();
        for (View window : windows()) {
            for (SemanticsNode node : nodes(window)) {
                shown.add(texts(node.getConfig()) + "=" + node.getConfig().getOrElseNullable(
                        SemanticsProperties.INSTANCE.getEditableText(), () -> null));
            }
        }
        return shown;
    }

    /** Taps the node, or the nearest node around it that takes a tap. */
    static void click(SemanticsNode node) {
        SemanticsNode clickable = node;
        while (clickable != null && !clickable.getConfig().contains(SemanticsActions.INSTANCE.getOnClick())) {
            clickable = clickable.getParent();
        }
        assertTrue("not clickable: " + node, clickable != null);
        @SuppressWarnings("unchecked")
        AccessibilityAction<Function0<Boolean>> click =
                (AccessibilityAction<Function0<Boolean>>) (Object) clickable.getConfig().get(SemanticsActions.INSTANCE.getOnClick());
        click.getAction().invoke();
    }

    static List<String> texts(SemanticsConfiguration config) {
        List<String> texts = new ArrayList<>();
        List<AnnotatedString> shown = config.getOrElseNullable(SemanticsProperties.INSTANCE.getText(), () -> null);
        if (shown != null) {
            shown.forEach(t -> texts.add(t.getText()));
        }
        List<String> described = config.getOrElseNullable(SemanticsProperties.INSTANCE.getContentDescription(), () -> null);
        if (described != null) {
            texts.addAll(described);
        }
        return texts;
    }
}
