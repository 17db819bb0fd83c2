/*
 * Sealed status type that limits what an account recovery task card state can hold.
 */
package com.peldenia.android_apps.keeper.getstartedimpl.taskcard

sealed interface AccountRecoveryTaskCardStatus : GetStartedTaskCardStatus
