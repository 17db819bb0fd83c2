/*
 * Implements GetAmIShareAdminApi around a held KeeperRestApi without declaring any members of its
 * own.
 */
package com.peldenia.android_apps.keeper.servicecallimpl.getamishareadmin

import com.peldenia.android_apps.keeper.servicecallapi.KeeperRestApi
import com.peldenia.android_apps.keeper.servicecallapi.getamishareadmin.GetAmIShareAdminApi

class DefaultGetAmIShareAdminApi (
    private val restApi: KeeperRestApi
) : GetAmIShareAdminApi
