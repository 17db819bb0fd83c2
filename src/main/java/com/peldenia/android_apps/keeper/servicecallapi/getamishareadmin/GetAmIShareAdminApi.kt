package com.peldenia.android_apps.keeper.servicecallapi.getamishareadmin

/**
 * Declares an interface with no members, so it requires no methods of implementers.
 */
interface GetAmIShareAdminApi
