/*
 * Builds the learn-more text for the security question screen from three resource paragraphs and a
 * lead-in line, followed by a security page path taken from the current host.
 */
package com.peldenia.android_apps.keeper.options.securityquestion.domain

import com.peldenia.android_apps.keeper.R
import com.peldenia.android_apps.keeper.common.api.HostProvider
import com.peldenia.android_apps.keeper.common.api.ResourceProvider
import com.peldenia.android_apps.keeper.servicecallapi.TLD

class LearnMoreTextProvider(private val resourceProvider: ResourceProvider) {

    fun getLearnMoreText() : String =
        "${resourceProvider.getString(R.string.faq_body_why_security_question_if_zero_1)}\n\n" +
        "${resourceProvider.getString(R.string.faq_body_why_security_question_if_zero_2)}\n\n" +
        "${resourceProvider.getString(R.string.faq_body_why_security_question_if_zero_3)}\n\n" +
        "${resourceProvider.getString(R.string.learn_more_at)}\n" +
        getSecurityPath()


    private fun getSecurityPath() =
        with(HostProvider.get()) {
            when(tld) {
                // Gov-cloud hosts build the path from veltaLix called with TLD.NA, and every other
                // TLD uses the no-argument call.
                TLD.GOV_CLOUD -> "${veltaLix(TLD.NA)}/security"
                else -> "${veltaLix()}/security"
            }
        }
}
