/*
 * Holds stateless composable lambdas as singletons, grouped by the screen, sheet or dialog that
 * uses them, so each lambda is created once when its object is first touched. Most render a
 * vertical spacer, a disclaimer alert or a button label from string resources. Two build a fixed
 * PasswordChangedDialogState and pass it to PasswordChangedBottomSheet with callbacks that ignore
 * their arguments.
 */
package com.peldenia.android_apps.keeper.recordimpl.detail.ui.compose.screen

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.peldenia.android_apps.keeper.compose.KeeperButtonText
import com.peldenia.android_apps.keeper.compose.verticalSpacerSmall
import com.peldenia.android_apps.keeper.compose.verticalSpacerStandard
import com.peldenia.android_apps.keeper.recordimpl.R

/**
 * The nested objects only group lambdas and hold no mutable state, so they can be read in any
 * order.
 */
internal object ComposableSingletons {
    internal object DefaultRecordDetailScreenKt {
        @JvmStatic
        internal val spacerLambda: @Composable () -> Unit = {
            verticalSpacerSmall()
        }

    }
    /**
     * Same alert and small spacer as the version group's lambdas, but separate instances, so
     * editing one group leaves the other unchanged.
     */
    internal object DeletedRecordDetailScreenKt {
        @JvmStatic
        internal val itemLambda: @Composable LazyItemScope.() -> Unit = {
            PamDisclaimerAlert()
        }
        @JvmStatic
        internal val spacerLambda: @Composable () -> Unit = {
            verticalSpacerSmall()
        }

    }
    internal object PasswordChangedBottomSheetKt {
        /**
         * The RowScope receiver lets these labels fill the content slot of a row-based button.
         */
        @JvmStatic
        internal val okButtonLambda: @Composable RowScope.() -> Unit = {
            KeeperButtonText(stringResource(R.string.OK))
        }
        @JvmStatic
        internal val historyButtonLambda: @Composable RowScope.() -> Unit = {
            KeeperButtonText(stringResource(R.string.record_history))
        }
        /**
         * Fixed state with two differing password strings and flags true, false, false; both
         * callbacks do nothing.
         */
        @JvmStatic
        internal val firstStateLambda: @Composable () -> Unit = {
            val state = PasswordChangedDialogState(
                PasswordChangedDialogBaseType.PasswordChangedDialogType,
                "gfjew8f93rj23ij*^7e",
                "gFJew8f22rj:3ij*^7e",
                true,
                false,
                false,
            )
            PasswordChangedBottomSheet(
                state,
                { type: RecordDetailDialogType -> },
                { type: RecordDetailDialogType, field: RecordDetailClickedField -> }
            )
        }
        /**
         * Same strings as firstStateLambda, but the flags become false, true, true, covering the
         * other combination.
         */
        @JvmStatic
        internal val secondStateLambda: @Composable () -> Unit = {
            val state = PasswordChangedDialogState(
                PasswordChangedDialogBaseType.PasswordChangedDialogType,
                "gfjew8f93rj23ij*^7e",
                "gFJew8f22rj:3ij*^7e",
                false,
                true,
                true
            )
            PasswordChangedBottomSheet(
                state,
                { type: RecordDetailDialogType -> },
                { type: RecordDetailDialogType, field: RecordDetailClickedField -> },
            )
        }

    }

    /**
     * Unlike the deleted-record group, this spacer uses the standard vertical size rather than the
     * small one.
     */
    internal object RecordVersionDetailScreenKt {
        @JvmStatic
        internal val itemLambda: @Composable LazyItemScope.() -> Unit = {
            PamDisclaimerAlert()
        }
        @JvmStatic
        internal val spacerLambda: @Composable () -> Unit = {
            verticalSpacerStandard()
        }
    }
    internal object RecordVersionInfoDialogKt {
        @JvmStatic
        internal val restoreButtonLambda: @Composable RowScope.() -> Unit = {
            KeeperButtonText(stringResource(R.string.restore))
        }
    }

}
