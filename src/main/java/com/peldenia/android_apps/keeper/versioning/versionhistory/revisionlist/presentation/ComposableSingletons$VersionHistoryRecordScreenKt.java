/*
 * Keeps one shared composable lambda for a lazy list item, created once in a static field and also
 * reachable through INSTANCE's getter. Its invoke casts the untyped scope, composer and
 * change-mask arguments and hands them to insetsSpacer, which emits the item's content and
 * brackets it with trace events while tracing is running.
 */
package com.peldenia.android_apps.keeper.versioning.versionhistory.revisionlist.presentation;

import androidx.compose.foundation.layout.SpacerKt;
import androidx.compose.foundation.layout.WindowInsets;
import androidx.compose.foundation.layout.WindowInsetsSizeKt;
import androidx.compose.foundation.layout.WindowInsets_androidKt;
import androidx.compose.foundation.lazy.LazyItemScope;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.internal.ComposableLambdaKt;
import androidx.compose.ui.Modifier;

import kotlin.Unit;
import kotlin.jvm.functions.Function3;

public final class ComposableSingletons$VersionHistoryRecordScreenKt {
    public static final ComposableSingletons$VersionHistoryRecordScreenKt INSTANCE = new ComposableSingletons$VersionHistoryRecordScreenKt();

    // List item holding a spacer sized to the window insets
    public static Function3 insetsSpacerLambda = ComposableLambdaKt.c(-1063751500, false, new Function3() {
        @Override
        public Object invoke(Object scope, Object composer, Object changed) {
            // The third argument must be a boxed Integer, or the cast and unboxing fail.
            return ComposableSingletons$VersionHistoryRecordScreenKt.insetsSpacer((LazyItemScope) scope, (Composer) composer, ((Integer) changed).intValue());
        }
    });

    public final Function3 getInsetsSpacerLambda() {
        return insetsSpacerLambda;
    }

    public static final Unit insetsSpacer(LazyItemScope LazyColumn, Composer composer, int i) {
        // For i = 16, i & 0x11 is 16, so the first argument is false; for i = 17 it is 17, so it
        // is true. The second argument is the low bit alone.
        if (composer.e((i & 0x11) != 16, i & 1)) {
            if (ComposerKt.isTraceInProgress()) {
                // This key matches the one given when the lambda was created, so the trace event
                // is tied to that lambda.
                ComposerKt.traceEventStart(-1063751500, i, -1, "com.peldenia.android_apps.keeper.versioning.versionhistory.revisionlist.presentation.ComposableSingletons$VersionHistoryRecordScreenKt.lambda$-1063751500.<anonymous> (VersionHistoryRecordScreen.kt:89)");
            }
            SpacerKt.a(WindowInsetsSizeKt.e(Modifier.a, WindowInsets_androidKt.g(WindowInsets.a, composer, 6)), composer, 0);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        } else {
            composer.m();
        }
        return Unit.a;
    }
}
