/*
 * Supplies the app's spacing sizes through one singleton, reachable from a Material 2 or Material
 * 3 MaterialTheme through extension properties, from the nested Companion object, and from several
 * functions that ignore their argument. Six base sizes read dimension resources, and every other
 * size delegates to one of them, so editing a base resource moves all of its aliases together. All
 * size getters are read-only composables, so they can be read only during composition.
 */
package com.peldenia.android_apps.keeper.compose.theme

import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.ReadOnlyComposable
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.unit.Dp

import com.peldenia.android_apps.keeper.compose.R

object KeeperPadding {
    /**
     * These are member extensions of the object. The M2 and M3 receivers have different types, so
     * both can be named padding without a clash, and each returns this same object.
     */
    val androidx.compose.material.MaterialTheme.padding: KeeperPadding
        get() = KeeperPadding

    val MaterialTheme.padding: KeeperPadding
        get() = KeeperPadding

    /**
     * keeperPadding repeats the two padding extensions under a second name, for the same two
     * receiver types.
     */
    val androidx.compose.material.MaterialTheme.keeperPadding: KeeperPadding
        get() = KeeperPadding

    val MaterialTheme.keeperPadding: KeeperPadding
        get() = KeeperPadding

    /** The same object, for screens that import the extensions through `KeeperPadding.Companion`. */
    object Companion {
        val androidx.compose.material.MaterialTheme.padding: KeeperPadding get() = KeeperPadding
        val MaterialTheme.padding: KeeperPadding get() = KeeperPadding
        val MaterialTheme.keeperPadding: KeeperPadding get() = KeeperPadding
    }

    /** The same object for a given MaterialTheme (M2 or M3), under the names that screens call. */
    fun padding(theme: Any): KeeperPadding = this
    fun of(theme: Any): KeeperPadding = this
    fun from(theme: Any): KeeperPadding = this
    fun fromTheme(theme: Any): KeeperPadding = this
    fun forTheme(theme: Any): KeeperPadding = this
    fun getPadding(theme: Any): KeeperPadding = this
    val current: KeeperPadding get() = this

    /**
     * This is a base size. Each read calls dimensionResource, so the value comes from the
     * resources of the current composition context and is not cached here.
     */
    val xSmall: Dp
        @Composable
        @ReadOnlyComposable
        get() = dimensionResource(id = R.dimen.margin_standard_xsmall)

    val small: Dp
        @Composable
        @ReadOnlyComposable
        get() = dimensionResource(id = R.dimen.margin_standard_small)

    val medium: Dp
        @Composable
        @ReadOnlyComposable
        get() = dimensionResource(id = R.dimen.margin_standard_medium)

    val standard: Dp
        @Composable
        @ReadOnlyComposable
        get() = dimensionResource(id = R.dimen.margin_standard)

    val large: Dp
        @Composable
        @ReadOnlyComposable
        get() = dimensionResource(id = R.dimen.margin_standard_large)

    val xLarge: Dp
        @Composable
        @ReadOnlyComposable
        get() = dimensionResource(id = R.dimen.margin_standard_xlarge)

    // The same sizes under the other names that screens use for them.
    val extraSmall: Dp @Composable @ReadOnlyComposable get() = xSmall
    /**
     * Aliases resolve through the base getters at read time, so xs, tiny and extraSmall always
     * equal xSmall.
     */
    val xs: Dp @Composable @ReadOnlyComposable get() = xSmall
    val tiny: Dp @Composable @ReadOnlyComposable get() = xSmall
    /**
     * Every alias from here through item reads small. Retargeting one alias changes only that
     * name.
     */
    val itemSpacing: Dp @Composable @ReadOnlyComposable get() = small
    val spacing: Dp @Composable @ReadOnlyComposable get() = small
    val compact: Dp @Composable @ReadOnlyComposable get() = small
    val vertical: Dp @Composable @ReadOnlyComposable get() = small
    val verticalSpacing: Dp @Composable @ReadOnlyComposable get() = small
    val verticalPadding: Dp @Composable @ReadOnlyComposable get() = small
    val itemVertical: Dp @Composable @ReadOnlyComposable get() = small
    val iconTextSpacing: Dp @Composable @ReadOnlyComposable get() = small
    val iconSpacing: Dp @Composable @ReadOnlyComposable get() = small
    val iconPadding: Dp @Composable @ReadOnlyComposable get() = small
    val fieldSpacing: Dp @Composable @ReadOnlyComposable get() = small
    val tooltipSpacing: Dp @Composable @ReadOnlyComposable get() = small
    val stepSpacing: Dp @Composable @ReadOnlyComposable get() = small
    val item: Dp @Composable @ReadOnlyComposable get() = small
    /**
     * The next three aliases read medium. After them come the standard group and then the large
     * group.
     */
    val contentSpacing: Dp @Composable @ReadOnlyComposable get() = medium
    val cardContent: Dp @Composable @ReadOnlyComposable get() = medium
    val defaultSpacing: Dp @Composable @ReadOnlyComposable get() = medium
    val contentPadding: Dp @Composable @ReadOnlyComposable get() = standard
    val horizontal: Dp @Composable @ReadOnlyComposable get() = standard
    val horizontalPadding: Dp @Composable @ReadOnlyComposable get() = standard
    val safePadding: Dp @Composable @ReadOnlyComposable get() = standard
    val screenEdge: Dp @Composable @ReadOnlyComposable get() = standard
    val screenHorizontal: Dp @Composable @ReadOnlyComposable get() = standard
    val standardHorizontal: Dp @Composable @ReadOnlyComposable get() = standard
    val itemHorizontal: Dp @Composable @ReadOnlyComposable get() = standard
    val sheetEdge: Dp @Composable @ReadOnlyComposable get() = standard
    val edge: Dp @Composable @ReadOnlyComposable get() = standard
    val content: Dp @Composable @ReadOnlyComposable get() = standard
    val paddingStandard: Dp @Composable @ReadOnlyComposable get() = standard
    val sectionSpacing: Dp @Composable @ReadOnlyComposable get() = large
    val section: Dp @Composable @ReadOnlyComposable get() = large
    val bottomSpacing: Dp @Composable @ReadOnlyComposable get() = large

    /** The call forms (`padding(MaterialTheme).medium()`) that some screens use for the same sizes. */
    @Composable @ReadOnlyComposable fun extraSmall(): Dp = xSmall
    /**
     * Inside these functions the bare name refers to the property, because calling the function
     * would need parentheses. So small() returns the small property and does not recurse.
     */
    @Composable @ReadOnlyComposable fun small(): Dp = small
    @Composable @ReadOnlyComposable fun medium(): Dp = medium
    @Composable @ReadOnlyComposable fun standard(): Dp = standard
    @Composable @ReadOnlyComposable fun itemSpacing(): Dp = small
    @Composable @ReadOnlyComposable fun contentPadding(): Dp = standard
    /**
     * bottom resolves to large while bottomPadding resolves to small. Likewise, top resolves to
     * small while screenTop resolves to large, so similar names do not imply equal sizes.
     */
    val bottom: Dp @Composable @ReadOnlyComposable get() = large
    val start: Dp @Composable @ReadOnlyComposable get() = standard
    val top: Dp @Composable @ReadOnlyComposable get() = small
    val topPadding: Dp @Composable @ReadOnlyComposable get() = small
    val bottomPadding: Dp @Composable @ReadOnlyComposable get() = small
    val headerVertical: Dp @Composable @ReadOnlyComposable get() = medium
    val rowVertical: Dp @Composable @ReadOnlyComposable get() = small
    val buttonPadding: Dp @Composable @ReadOnlyComposable get() = standard
    val dividerPadding: Dp @Composable @ReadOnlyComposable get() = small
    val screenTop: Dp @Composable @ReadOnlyComposable get() = large
    /**
     * extraLarge is the only alias of xLarge.
     */
    val extraLarge: Dp @Composable @ReadOnlyComposable get() = xLarge
}
