package com.peldenia.android_apps.keeper.e2e;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import androidx.compose.ui.node.RootForTest;
import androidx.compose.ui.semantics.AccessibilityAction;
import androidx.compose.ui.semantics.SemanticsActions;
import androidx.compose.ui.semantics.SemanticsConfiguration;
import androidx.compose.ui.semantics.SemanticsNode;
import androidx.compose.ui.semantics.SemanticsOwnerKt;
import androidx.compose.ui.semantics.SemanticsProperties;
import androidx.compose.ui.text.AnnotatedString;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Deque;
import java.util.List;

import kotlin.jvm.functions.Function0;

/** What an activity's Compose views show, as a screen reader meets it (merged semantics), and taps on it. */
final class ComposeScreen {
    private ComposeScreen() {
    }

    static List<SemanticsNode> nodes(Activity activity) {
        List<SemanticsNode> nodes = new ArrayList<>();
        Deque<View> views = new ArrayDeque<>(Collections.singletonList(activity.getWindow().getDecorView()));
        while (!views.isEmpty()) {
            View view = views.pop();
            if (view instanceof RootForTest) {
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
        for (SemanticsNode node : nodes(activity)) {
            if (node.getConfig().contains(SemanticsActions.INSTANCE.getOnClick()) && texts(node.getConfig()).contains(text)) {
                return node;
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

    static void click(SemanticsNode node) {
        @SuppressWarnings("unchecked")
        AccessibilityAction<Function0<Boolean>> click =
                (AccessibilityAction<Function0<Boolean>>) (Object) node.getConfig().get(SemanticsActions.INSTANCE.getOnClick());
        click.getAction().invoke();
    }

    private static List<String> texts(SemanticsConfiguration config) {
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
