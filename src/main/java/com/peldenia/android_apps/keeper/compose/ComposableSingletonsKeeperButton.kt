/*
 * Holds fourteen composable lambdas, each built once by composableLambdaInstance and kept in an
 * object, so every caller reads the same instance. Thirteen are typed with a RowScope receiver and
 * fit a row content slot, while the last takes no receiver. The bodies live in the separately
 * declared ComposableSingletonsKeeperButton blocks, and the numbering of those blocks does not
 * follow the lambda numbering.
 */
package com.peldenia.android_apps.keeper.compose

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance

internal object ComposableSingletonsKeeperButton {
    /**
     * The key becomes the group key the runtime starts when this lambda is invoked. With tracked =
     * false, the instance records no calling scopes for invalidation. The cast only sets the
     * static type, so the block must accept the RowScope receiver followed by the Composer and the
     * change-flags Int.
     */
    val `lambda-1` = composableLambdaInstance(
        key = -1660819779,
        tracked = false,
        block = ComposableSingletonsKeeperButton1,
    ) as Function3<RowScope, Composer, Int, Unit>

    val `lambda-2` = composableLambdaInstance(
        key = 306174098,
        tracked = false,
        block = ComposableSingletonsKeeperButton7,
    ) as Function3<RowScope, Composer, Int, Unit>

    val `lambda-3` = composableLambdaInstance(
        key = 2062345510,
        tracked = false,
        block = ComposableSingletonsKeeperButton8,
    ) as Function3<RowScope, Composer, Int, Unit>

    val `lambda-4` = composableLambdaInstance(
        key = 1025228933,
        tracked = false,
        block = ComposableSingletonsKeeperButton9,
    ) as Function3<RowScope, Composer, Int, Unit>

    val `lambda-5` = composableLambdaInstance(
        key = -11887644,
        tracked = false,
        block = ComposableSingletonsKeeperButton10,
    ) as Function3<RowScope, Composer, Int, Unit>

    val `lambda-6` = composableLambdaInstance(
        key = 717791355,
        tracked = false,
        block = ComposableSingletonsKeeperButton11,
    ) as Function3<RowScope, Composer, Int, Unit>

    val `lambda-7` = composableLambdaInstance(
        key = 302172564,
        tracked = false,
        block = ComposableSingletonsKeeperButton12,
    ) as Function3<RowScope, Composer, Int, Unit>

    val `lambda-8` = composableLambdaInstance(
        key = -1309923484,
        tracked = false,
        block = ComposableSingletonsKeeperButton13,
    ) as Function3<RowScope, Composer, Int, Unit>

    val `lambda-9` = composableLambdaInstance(
        key = -788455532,
        tracked = false,
        block = ComposableSingletonsKeeperButton14,
    ) as Function3<RowScope, Composer, Int, Unit>

    val `lambda-10` = composableLambdaInstance(
        key = 1798535215,
        tracked = false,
        block = ComposableSingletonsKeeperButton2,
    ) as Function3<RowScope, Composer, Int, Unit>

    val `lambda-11` = composableLambdaInstance(
        key = -2097159656,
        tracked = false,
        block = ComposableSingletonsKeeperButton3,
    ) as Function3<RowScope, Composer, Int, Unit>

    val `lambda-12` = composableLambdaInstance(
        key = 1160691063,
        tracked = false,
        block = ComposableSingletonsKeeperButton4,
    ) as Function3<RowScope, Composer, Int, Unit>

    val `lambda-13` = composableLambdaInstance(
        key = -1049004221,
        tracked = false,
        block = ComposableSingletonsKeeperButton5,
    ) as Function3<RowScope, Composer, Int, Unit>

    /**
     * Unlike the others, this one is typed without a RowScope receiver, so it can only fill a slot
     * taking a Composer and change-flags Int, not row content.
     */
    val `lambda-14` = composableLambdaInstance(
        key = 1831267092,
        tracked = false,
        block = ComposableSingletonsKeeperButton6,
    ) as Function2<Composer, Int, Unit>
}
