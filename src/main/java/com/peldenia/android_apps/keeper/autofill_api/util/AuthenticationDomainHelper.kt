/*
 * Builds AuthenticationDomain values for an autofill request from a package name, a component name
 * or the web domains found on classified view nodes. createAuthenticationDomainForCredentialNodes
 * first resolves the client app's domain. It then gathers web domains: in compat mode from the URL
 * bar node, otherwise from credential-classified nodes. It returns a web domain only when exactly
 * one non-blank domain is found. getAuthenticationDomainsToAddToRecord then decides which of the
 * app and web domains belong on a record. NONE marks "no usable domain"; it is compared by
 * equality and filtered out of returned lists.
 */
package com.peldenia.android_apps.keeper.autofill_api.util

import android.content.ComponentName
import android.content.Context
import android.net.Uri
import com.peldenia.android_apps.keeper.autofill_api.KnownBrowsers
import com.peldenia.android_apps.keeper.autofill_api.data.AuthenticationDomain
import com.peldenia.android_apps.keeper.autofill_api.data.ClassifiedViewNode
import com.peldenia.android_apps.keeper.autofill_api.data.WebDomain
import com.peldenia.android_apps.keeper.autofill_api.fill.classify.request.FillClassification
import com.peldenia.android_apps.keeper.autofill_api.fill.classify.request.ViewNodeClassificationMapper
import com.peldenia.android_apps.keeper.utils.GuavaUtil
import com.peldenia.android_apps.keeper.utils.StringUtil
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject

class AuthenticationDomainHelper @Inject constructor(@ApplicationContext val context: Context) {

  fun createForAndroid(componentName: ComponentName): AuthenticationDomain {
    // A blank package or EMPTY_COMPONENT_NAME (what AutofillUtils.getComponentName returns on
    // failure) maps straight to NONE without a package lookup.
    return if (componentName.packageName == null || StringUtil.isBlank(componentName.packageName) || componentName == EMPTY_COMPONENT_NAME) {
      NONE
    } else {
      createForAndroid(componentName.packageName) ?: NONE
    }
  }

  fun createForAndroid(packageName: String): AuthenticationDomain? {
    return AuthenticationDomain.fromPackageName(context, packageName)
  }

  fun createAuthenticationDomainForCredentialNodes(
    allClassifiedViewNodes: List<ClassifiedViewNode>,
    packageName: String,
    requestFromCompatModeApp: Boolean,
  ): AuthenticationDomain {
    // A blank package name is rejected with an exception before any lookup happens.
    if (StringUtil.isBlank(packageName)) {
      throw IllegalArgumentException("android package name may be null")
    }

    val clientAppAuthDomain = AuthenticationDomain.fromPackageName(context, packageName) ?: NONE
    // If the requesting app itself cannot be resolved, no web domain is considered at all.
    if (clientAppAuthDomain == NONE) {
      return NONE
    }

    val type = if (requestFromCompatModeApp) {
      ClientType.CompatMode
    } else {
      ClientType.NonCompatMode
    }
    val distinctWebDomains = getDistinctWebDomains(allClassifiedViewNodes, type)
    // With no web domain found, compat-mode requests give NONE, while other apps fall back to
    // their own package domain.
    if (distinctWebDomains.isEmpty()) {
      return if (type == ClientType.CompatMode) {
        NONE
      } else {
        createForAndroid(packageName) ?: NONE
      }
    }

    // For example, credential fields reporting a.com and b.com give two distinct domains and so
    // NONE.
    if (distinctWebDomains.size > 1) {
      return NONE // do not process forms with different domains
    }

    val webDomain = distinctWebDomains.first().webDomain
    if (StringUtil.isBlank(webDomain)) {
      return NONE
    }

    // The single domain goes through GuavaUtil.getDomainWithProtocol and Uri parsing, and the
    // resulting string becomes the web authentication domain.
    val uri = Uri.parse(GuavaUtil.getDomainWithProtocol(webDomain))
    return AuthenticationDomain(uri.toString())
  }

  fun createFromPackage(packageName: String): AuthenticationDomain {
    return AuthenticationDomain.fromPackageName(context, packageName) ?: NONE
  }

  /**
   * Keeps only nodes whose classification is in the set mapped to FillClassification.Credential,
   * so non-credential fields cannot contribute a web domain.
   */
  fun getCredentialClassifiedViewNodes(classifiedViewNodes: List<ClassifiedViewNode>): List<ClassifiedViewNode> {
    val viewNodeClassifications = ViewNodeClassificationMapper.getViewNodeClassifications(FillClassification.Credential)
    return classifiedViewNodes.filter { viewNodeClassifications.contains(it.classification) }
  }

  fun getDistinctWebDomains(
    classifiedViewNodes: List<ClassifiedViewNode>,
    clientType: ClientType,
  ): List<WebDomain> =
    if (clientType == ClientType.CompatMode) {
      val webDomain = getCompatModeWebDomain(classifiedViewNodes)
      if (webDomain == WebDomain.EMPTY) emptyList() else listOf(webDomain)
    } else {
      val credentialClassifiedNodes = getCredentialClassifiedViewNodes(classifiedViewNodes)
      getDistinctWebDomains(credentialClassifiedNodes)
    }

  /**
   * The filter uses reference inequality, so only the WebDomain.EMPTY instance itself is dropped;
   * distinct() uses equality and keeps first-seen order.
   */
  fun getDistinctWebDomains(classifiedViewNodes: List<ClassifiedViewNode>): List<WebDomain> =
    classifiedViewNodes
      .filter { it.webDomain !== WebDomain.EMPTY }
      .map { it.webDomain }
      .distinct()
      .toList()

  /**
   * Takes the first node whose idEntry equals URL_BAR_ATTRIBUTE; a missing node or a null or blank
   * webDomain gives WebDomain.EMPTY.
   */
  private fun getCompatModeWebDomain(classifiedViewNodes: List<ClassifiedViewNode>): WebDomain {
    val classifiedNode = classifiedViewNodes
      .firstOrNull { it.viewNode.idEntry != null && it.viewNode.idEntry == URL_BAR_ATTRIBUTE }
    classifiedNode?.let {
      val webDomain = it.viewNode.webDomain
      return if (webDomain.isNullOrBlank()) WebDomain.EMPTY else WebDomain(webDomain)
    }
    return WebDomain.EMPTY
  }

  /**
   * Known browser with a web domain gives [web]; other apps with a web domain give [app, web]; no
   * web domain gives [app]. NONE entries are removed, so the list can be empty.
   */
  fun getAuthenticationDomainsToAddToRecord(
    authenticationDomainForCredentialNodes: AuthenticationDomain,
    clientAppAuthDomain: AuthenticationDomain,
  ): List<AuthenticationDomain> {
    return (
      if (authenticationDomainForCredentialNodes.isWebAuthDomain) {
        if (isRequestFromKnownWebBrowser(clientAppAuthDomain)) {
          listOf(authenticationDomainForCredentialNodes)
        } else {
          listOf(clientAppAuthDomain, authenticationDomainForCredentialNodes)
        }
      } else {
        listOf(clientAppAuthDomain)
      }
      ).filter { it != NONE }
  }

  /**
   * Membership is tested with equality against KnownBrowsers.allKnownBrowsers.
   */
  fun isRequestFromKnownWebBrowser(authenticationDomain: AuthenticationDomain): Boolean {
    return KnownBrowsers.allKnownBrowsers.contains(authenticationDomain)
  }

  companion object {
    /**
     * JvmField exposes NONE as a static field for Java callers.
     */
    @JvmField
    val NONE = AuthenticationDomain("https://vendor.example")
    /**
     * View id entry that identifies the browser address bar in compat-mode requests.
     */
    const val URL_BAR_ATTRIBUTE = "url_bar"
    private const val TAG = "AuthenticationDomainHelper"
  }

  enum class ClientType {
    CompatMode, NonCompatMode,
  }
}
