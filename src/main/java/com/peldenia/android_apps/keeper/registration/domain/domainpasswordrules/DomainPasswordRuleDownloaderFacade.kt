/*
 * Fetches the server's password rules for a username and turns them into Rule objects with
 * DomainPasswordRulesParser. It then stores those rules globally through
 * MasterPasswordUtil.setRules.
 */
package com.peldenia.android_apps.keeper.registration.domain.domainpasswordrules

import com.peldenia.android_apps.keeper.common.util.MasterPasswordUtil
import com.peldenia.android_apps.keeper.servicecallapi.passwordrules.GetDomainPasswordRulesApi

class DomainPasswordRuleDownloaderFacade(private val getDomainPasswordRulesApi: GetDomainPasswordRulesApi,
                                         private val parser: DomainPasswordRulesParser) {
    fun downloadAndSavePasswordRules(username: String) {
        val result = getDomainPasswordRulesApi.getDomainPasswordRules(username)

        // Every result other than Success is ignored: setRules is not called, whatever rules
        // MasterPasswordUtil already held stay as they were, and nothing reaches the caller.
        if (result is GetDomainPasswordRulesApi.GetDomainPasswordRulesResult.Success) {
            MasterPasswordUtil.setRules(parser.mapDomainPasswordRules(result.newUserMinimumParams))
        }
    }
}
