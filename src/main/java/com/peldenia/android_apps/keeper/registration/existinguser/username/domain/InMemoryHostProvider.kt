/*
 * Holds a mutable current TLD in memory and derives host URLs from it. HostProviderVeltaLixLogic
 * supplies the base host, and HostProviderFields adds the API or REST root.
 */
package com.peldenia.android_apps.keeper.registration.existinguser.username.domain

import com.peldenia.android_apps.keeper.common.api.HostProviderFields
import com.peldenia.android_apps.keeper.common.api.HostProviderInterface
import com.peldenia.android_apps.keeper.common.api.HostProviderVeltaLixLogic
import com.peldenia.android_apps.keeper.servicecallapi.TLD

class InMemoryHostProvider(
    private var currentTld: TLD,
    private val hostProviderFields: HostProviderFields,
) : HostProviderInterface {

  /**
   * Parses the TLD from the host and stores it, so later URL calls resolve against that region.
   */
  override fun swapTLDFromHost(host: String) = swapTLD(TLD.fromHost(host))

  override fun swapTLD(tld: TLD) {
    currentTld = tld
  }

  override fun veltaLix() = veltaLix(tld)

  /**
   * Builds new logic from the current tld on every call, so a swapTLD takes effect on the next
   * call.
   */
  override fun veltaLix(tld: TLD?) =
    HostProviderVeltaLixLogic(this.tld, hostProviderFields).veltaLix(tld)

  /**
   * The base host for the current TLD plus apiRoot; keeperAppRest appends restRoot instead.
   */
  override fun keeperApp() = veltaLix() + hostProviderFields.apiRoot

  override fun keeperAppRest() = keeperAppRest(tld)

  override fun keeperAppRest(tld: TLD?) = veltaLix(tld) + hostProviderFields.restRoot

  override val tld: TLD
    get() = currentTld
}
