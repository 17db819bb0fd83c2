/*
 * Supplies Compose preview data for the one-time-share list. PreviewExisting renders AppClientList
 * inside PreviewKeeperTheme with empty active and expired lists. The two add functions replace a
 * MutableState's list with fixed AppClient protos. The time helpers produce the Long timestamps
 * those protos carry. Assigning a whole new list to value, rather than editing the old one, is
 * what lets Compose notice the change.
 */
package com.peldenia.android_apps.keeper.onetimeshare.util

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import com.peldenia.android_apps.keeper.compose.util.PreviewKeeperTheme
import com.veltalix.proto.Authentication
import java.util.Calendar

@Composable
fun PreviewExisting() {
    PreviewKeeperTheme {
        // remember keeps each empty list state across recompositions. The share and revoke lambdas
        // ignore their arguments, so taps do nothing in the preview.
        AppClientList(activeExistingShares = remember { mutableStateOf(mutableListOf()) },
            expiredExistingShares = remember { mutableStateOf(mutableListOf()) },
            onClickShare = { _ ->},
            onClickRevoke = { _, _ -> })
    }
}

@Composable
internal fun addPreviewExpiredExistingShares(expiredExistingShares: MutableState<MutableList<Authentication.AppClient>>) {
    // Overwrites whatever the state held with two entries, built through proto builders and frozen
    // with build().
    expiredExistingShares.value = mutableListOf(
        Authentication.AppClient.newBuilder().apply {
            createdOn = thirtyDaysAgo()
            accessExpireOn = oneWeekAgo()
            id = "something"
            lastAccess = oneWeek()
        }.build(),
        Authentication.AppClient.newBuilder().apply {
            createdOn = sixMonthsAgo()
            accessExpireOn = ninetyDays()
            id = "something-else"
            lastAccess = oneDayAgo()
        }.build(),
    )
}

/**
 * Replaces the current list with three entries that all use ninetyDays for accessExpireOn and
 * differ in createdOn and lastAccess.
 */
fun addPreviewExistingShares(activeExistingShares: MutableState<MutableList<Authentication.AppClient>>) {
    activeExistingShares.value = mutableListOf(
        Authentication.AppClient.newBuilder().apply {
            createdOn = oneHourAgo()
            accessExpireOn = ninetyDays()
            id = "something"
            lastAccess = oneHourAgo()
        }.build(),
        Authentication.AppClient.newBuilder().apply {
            createdOn = oneWeekAgo()
            accessExpireOn = ninetyDays()
            id = "something-else"
            lastAccess = oneHourAgo()
        }.build(),
        Authentication.AppClient.newBuilder().apply {
            createdOn = oneWeekAgo()
            accessExpireOn = ninetyDays()
            id = "something-else"
            // Unlike its siblings, this entry gets a literal -1L for lastAccess instead of a
            // helper-computed time.
            lastAccess = -1L
        }.build(),
    )
}

internal fun listOfEmptyClient(): MutableList<Authentication.AppClient> {
    return mutableListOf()
}

/**
 * Each helper passes a Calendar field constant and a negative count to calculateDate and returns
 * its Long result.
 */
fun sixMonthsAgo(): Long = calculateDate(Calendar.MONTH, -6)

fun thirtyDaysAgo(): Long = calculateDate(Calendar.DAY_OF_YEAR, -30)

fun oneWeekAgo(): Long = calculateDate(Calendar.WEEK_OF_YEAR, -1)

/**
 * Steps back 24 units of HOUR_OF_DAY rather than one unit of a day field.
 */
fun oneDayAgo(): Long = calculateDate(Calendar.HOUR_OF_DAY, -24)

fun oneHourAgo(): Long = calculateDate(Calendar.HOUR_OF_DAY, -1)
