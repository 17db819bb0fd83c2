/*
 * Four pending login steps, carried by ServerLoginAdditionalStepNeeded in response wrappers.
 */
package com.peldenia.android_apps.keeper.login.api

enum class ServerLoginAdditionalStep {
    REQUIRES_USERNAME,
    DEVICE_APPROVAL,
    REQUIRES_TWO_FACTOR,
    MASTER_PASSWORD_EXPIRED
}
