/*
 * Supplies a sync button's body as an object of the three-argument function type, so it can be
 * passed where such a lambda is expected. Each invoke goes to SyncButtonContent, which either
 * calls composer.l() or builds the sync drawable, a themed tint and the sync_my_vault string and
 * hands them in turn to IconKt.a, SpacerKt.a and KeeperButtonKt.n.
 */
package com.peldenia.android_apps.keeper.common

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.SizeKt
import androidx.compose.foundation.layout.SpacerKt
import androidx.compose.material.IconKt
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.PainterResources_androidKt
import androidx.compose.ui.res.StringResources_androidKt
import com.peldenia.android_apps.keeper.compose.KeeperButtonKt
import com.peldenia.android_apps.keeper.compose.theme.KeeperDimens

object SyncButtonLambda : (RowScope, Composer, Int) -> Unit {
    override fun invoke(rowScope: RowScope, composer: Composer, changed: Int) =
        SyncButtonContent(rowScope, composer, changed)

    // Icon, spacer and label of the "sync my vault" button
    fun SyncButtonContent(rowScope: RowScope, composer: Composer, changed: Int) {
        // The else branch runs unless the 0x11 bits of changed equal exactly 0x10 and composer.b()
        // is true; changed of 0x10 can take the first branch, while 0x11 or 0x00 never does.
        if (changed and 0x11 == 0x10 && composer.b()) {
            composer.l()
        } else {
            // Start and end share the same isTraceInProgress guard, so each traceEventStart is
            // paired with a traceEventEnd; its key matches the one given to syncButtonLambda.
            if (isTraceInProgress()) {
                traceEventStart(-1072576725, changed, -1, "com.peldenia.android_apps.keeper.common.ComposableSingletons\$EmptyViewComposablesKt.lambda\$-1072576725.<anonymous> (EmptyViewComposables.kt:129)")
            }
            val painter = PainterResources_androidKt.c(R.drawable.ic_sync_black_48dp, composer, 0)
            val tint = MaterialTheme.a
                .a(composer, MaterialTheme.b)
                .L()
            IconKt.a(
                painter,
                null,
                SizeKt.r(
                    Modifier.a,
                    KeeperDimens.a.j(MaterialTheme.a)
                        .n(composer, KeeperDimens.b)
                ),
                tint,
                composer,
                0x30,
                0
            )
            SpacerKt.a(SizeKt.r(Modifier.a, ButtonDefaults.a.h()), composer, 0)
            KeeperButtonKt.n(StringResources_androidKt.a(R.string.sync_my_vault, composer, 0), 0, 0, composer, 0, 6)
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        }
    }
}
