/*
 * Holds three composable lambdas as shared values. One draws the Duo enrollment button label. The
 * other two show DuoEnrollmentRequiredScreen with a no-op click handler and the same prompt, and
 * differ only in the third argument: an empty string or the enrollment URL failure text.
 */
package com.peldenia.android_apps.keeper.twofactorimpl.channel.duo

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.peldenia.android_apps.keeper.compose.KeeperButtonText
import com.peldenia.android_apps.keeper.twofactorimpl.R

/**
 * These are vals of an object, so each lambda is created once and the same instance is reused
 * wherever it is referenced.
 */
object ComposableSingletonsDuoEnrollmentRequiredScreenKt {
    // Content of the enrollment button
    internal val enrollmentButtonContent: @Composable RowScope.() -> Unit = {
        KeeperButtonText(stringResource(R.string.duo_enrollment_required))
    }

    // Screen without an error message
    internal val screenWithoutError: @Composable () -> Unit = {
        DuoEnrollmentRequiredScreen(
            {},
            stringResource(R.string.enroll_auth_device_to_proceed),
            ""
        )
    }

    // Screen showing the enrollment URL failure
    internal val screenWithUrlFailure: @Composable () -> Unit = {
        DuoEnrollmentRequiredScreen(
            {},
            stringResource(R.string.enroll_auth_device_to_proceed),
            stringResource(R.string.duo_enrollment_url_failure)
        )
    }
}
