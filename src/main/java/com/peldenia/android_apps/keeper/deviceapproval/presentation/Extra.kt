/*
 * Defines string key constants that share one prefix, keeping them distinct from keys defined
 * elsewhere.
 */
package com.peldenia.android_apps.keeper.deviceapproval.presentation

class Extra {
    companion object {
        private const val PREFIX = "DeviceApprovalActivity_"
        const val DEEP_LINK_PARAMS = "${PREFIX}deep_link_params"
        const val PARAMS = "${PREFIX}params"
        const val RESULT = "${PREFIX}result"
    }
}
