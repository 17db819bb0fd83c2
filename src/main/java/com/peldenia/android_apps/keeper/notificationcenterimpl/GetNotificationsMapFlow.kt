/*
 * Wraps a flow of stored notification lists so that each collector receives per-category UI
 * tallies. Every collection creates a fresh mapping collector bound to the same view model, which
 * it updates as lists arrive.
 */
package com.peldenia.android_apps.keeper.notificationcenterimpl

import com.peldenia.android_apps.keeper.common.database.room.data.NotificationCombined
import com.peldenia.android_apps.keeper.notificationcenterapi.NotificationUICategory
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class GetNotificationsMapFlow(
    private val flow: Flow<List<NotificationCombined>?>,
    private val model: NotificationViewModel,
) : Flow<List<NotificationUICategory>> {
    override suspend fun collect(collector: FlowCollector<List<NotificationUICategory>>) {
        flow.collect(GetNotificationsMapCollector(collector, model))
    }
}
