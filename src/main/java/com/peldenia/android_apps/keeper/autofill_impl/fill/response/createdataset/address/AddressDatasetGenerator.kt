/*
 * Turns a list of saved addresses into autofill datasets, one per address that has at least one
 * street line, capped at maxDatasets. createResponse stores the request, locale, default name and
 * a map of classified view nodes in fields. Then, for each address, it pairs every matching view
 * node with its classification and asks a fresh AddressKeeperFillDataFactory for the value to
 * fill. The factory picks the address field for each classification and falls back to the supplied
 * full name for name fields. For state fields it attaches a StateListValueLoader, so list-style
 * inputs can be filled by option index.
 */
package com.peldenia.android_apps.keeper.autofill_impl.fill.response.createdataset.address

import android.app.assist.AssistStructure.ViewNode

import com.peldenia.android_apps.keeper.autofill_api.data.RequestClassification
import com.peldenia.android_apps.keeper.autofill_api.fill.InlinePresentationSpecData
import com.peldenia.android_apps.keeper.autofill_api.fill.classify.request.FillClassification
import com.peldenia.android_apps.keeper.autofill_api.fill.classify.request.ViewNodeClassificationMapper
import com.peldenia.android_apps.keeper.autofill_api.fill.classify.viewnode.ViewNodeClassification
import com.peldenia.android_apps.keeper.autofill_impl.data.InlineSuggestionsRequestData
import com.peldenia.android_apps.keeper.autofill_impl.fill.KeeperFillData
import com.peldenia.android_apps.keeper.autofill_impl.fill.response.KeeperDataset
import com.peldenia.android_apps.keeper.autofill_impl.fill.response.createdataset.AutofillValueBuilder
import com.peldenia.android_apps.keeper.autofill_impl.fill.response.createdataset.KeeperFillDataCreator
import com.peldenia.android_apps.keeper.autofill_impl.fill.response.createdataset.presentation.PresentationConfig
import com.peldenia.android_apps.keeper.autofill_impl.fill.response.createdataset.util.ListValueIndexLoader
import com.peldenia.android_apps.keeper.autofill_impl.fill.response.createdataset.util.Name
import com.peldenia.android_apps.keeper.autofill_impl.fill.response.createdataset.util.ViewNodeMap
import com.peldenia.android_apps.keeper.autofill_impl.util.AutofillPresentationUtils
import com.peldenia.android_apps.keeper.identityandpaymentsapi.Address
import com.peldenia.android_apps.keeper.utils.StringUtil

import java.util.ArrayList
import java.util.LinkedHashSet
import java.util.Locale

class AddressDatasetGenerator(
  private val keeperFillDataCreator: KeeperFillDataCreator,
) {
  /**
   * Set at the start of each createResponse call and read by the private helpers, so those helpers
   * must only run after createResponse has assigned all five fields.
   */
  private lateinit var addresses: List<Address>
  private lateinit var defaultName: Name
  private lateinit var requestClassification: RequestClassification
  private lateinit var viewNodeMap: ViewNodeMap
  private lateinit var locale: Locale

  /**
   * Datasets are built for every usable address before the cap is applied, so addresses without a
   * street line do not use up slots; with ten addresses, three of them lacking street lines, and
   * maxDatasets 5, seven datasets are built and the first five returned.
   */
  fun createResponse(
    addressList: List<Address>,
    fullName: String,
    requestClassification: RequestClassification,
    locale: Locale,
    inlineSuggestionsRequestData: InlineSuggestionsRequestData?,
    maxDatasets: Int = 28,
  ): List<KeeperDataset> {
    this.addresses = addressList
    this.requestClassification = requestClassification
    this.locale = locale
    // Supplies the first, last and full name for name fields when an address leaves them blank.
    defaultName = Name(fullName)
    // Built once per request from the address classifications, so every address reuses the same
    // view node lookup.
    viewNodeMap = ViewNodeMap.getViewNodeMap(requestClassification, addressViewNodeClassifications)
    val keeperDatasets: MutableList<KeeperDataset> = ArrayList()

    for ((index, address) in addresses.withIndex()) {
      // The position is the address index and counts addresses that are skipped later, so a
      // skipped address still moves the inline spec position forward.
      val inlinePresentationSpecData: InlinePresentationSpecData? = getInlinePresentationSpecsAt(index, inlineSuggestionsRequestData)
      val keeperDataset = createKeeperDataset(address, inlinePresentationSpecData)
      keeperDataset?.let {
        keeperDatasets.add(it)
      }
    }

    return keeperDatasets.take(maxDatasets)
  }

  /**
   * Null when the address has no street line; otherwise a dataset holding one fill entry per view
   * node that got a value, which may be none.
   */
  private fun createKeeperDataset(address: Address, inlinePresentationSpecData: InlinePresentationSpecData?): KeeperDataset? {
    // This check also guarantees that streetAddress()[0] exists for StreetAddress1 and for the
    // presentation title in the factory.
    if (!containsStreetAddress(address))
      return null

    val datasetBuilder = KeeperDataset.Builder()

    for (keeperFillData in createKeeperFillData(address, inlinePresentationSpecData)) {
      datasetBuilder.add(keeperFillData)
    }

    return datasetBuilder.build()
  }

  private fun containsStreetAddress(address: Address): Boolean {
    val streetAddress = address.streetAddress()
    return (streetAddress != null) && streetAddress.isNotEmpty()
  }

  /**
   * Nodes are gathered in the order of addressViewNodeClassifications, so first and last name
   * nodes come before the address nodes; a node listed under two classifications is paired twice.
   */
  private fun createKeeperFillData(address: Address, inlinePresentationSpecData: InlinePresentationSpecData?): List<KeeperFillData> {
    val viewNodeClassificationPairs: MutableList<Pair<ViewNode, ViewNodeClassification>> = ArrayList()

    for (viewNodeClassification in addressViewNodeClassifications) {
      for (viewNode in viewNodeMap.get(viewNodeClassification)) {
        viewNodeClassificationPairs.add(Pair(viewNode, viewNodeClassification))
      }
    }

    val keeperFillDataList = ArrayList<KeeperFillData>()

    for ((viewNode, viewNodeClassification) in viewNodeClassificationPairs) {
      // A new factory per node keeps listValueIndexLoader from carrying a state loader over to a
      // later, non-state field.
      val addressKeeperFillDataFactory = AddressKeeperFillDataFactory(keeperFillDataCreator)
      val keeperFillData =
        addressKeeperFillDataFactory.createKeeperFillData(
          address.uid(),
          requestClassification,
          viewNodeClassification,
          viewNode,
          address,
          defaultName,
          locale,
          inlinePresentationSpecData
        )
      keeperFillData?.let {
        keeperFillDataList.add(it)
      }
    }
    return keeperFillDataList
  }

  private fun getInlinePresentationSpecsAt(
    position: Int,
    inlineSuggestionsRequestData: InlineSuggestionsRequestData?,
  ): InlinePresentationSpecData? {
    return AutofillPresentationUtils.getInlinePresentationSpecsAt(position, inlineSuggestionsRequestData)
  }

  /**
   * Maps one classified view node to a fill entry, or to null when the address has no value for
   * that classification or the classification is not one of the address ones.
   */
  class AddressKeeperFillDataFactory(private val fillDataCreator: KeeperFillDataCreator) {
    private var listValueIndexLoader: ListValueIndexLoader? = null

    fun createKeeperFillData(
      keeperUid: String,
      requestClassification: RequestClassification,
      viewNodeClassification: ViewNodeClassification,
      viewNode: ViewNode,
      address: Address,
      defaultName: Name,
      locale: Locale,
      inlinePresentationSpecData: InlinePresentationSpecData?,
    ): KeeperFillData? {
      val textValue: String? =
        when (viewNodeClassification) {
          ViewNodeClassification.FirstName -> getFirstName(address, defaultName)
          ViewNodeClassification.LastName -> getLastName(address, defaultName)
          ViewNodeClassification.FullName -> getFullName(address, defaultName)
          // Non-null and non-empty here because createKeeperDataset drops addresses without street
          // lines.
          ViewNodeClassification.StreetAddress1 -> address.streetAddress()[0]
          ViewNodeClassification.StreetAddress2 -> getAddress2Value(address)
          ViewNodeClassification.Suite -> address.suite()
          ViewNodeClassification.City -> address.city()
          // A null state reaches the loader as an empty string, which StateIndexHelper treats as
          // no match; textValue is then null, so the method returns before the loader is used.
          ViewNodeClassification.State -> {
            val value = address.state()
            listValueIndexLoader = StateListValueLoader(viewNode, value ?: "", locale)
            address.state()
          }
          ViewNodeClassification.ZipCode -> address.postalCode()
          else -> null
        }

      // An empty string is still filled; only null skips the node.
      if (textValue == null)
        return null

      val autofillValue =
        AutofillValueBuilder(viewNode)
          .listValueIndexLoader(listValueIndexLoader)
          .value(textValue)
          .build()
      // The title is the first street line for every field, so all entries of one dataset show the
      // same label.
      val presentationTitle: String = getPresentationTitle(address)
      val presentationConfig = PresentationConfig(presentationTitle, textValue, inlinePresentationSpec = inlinePresentationSpecData)
      return fillDataCreator.createKeeperFillData(
        requestClassification,
        viewNode,
        autofillValue,
        viewNodeClassification,
        keeperUid,
        presentationConfig
      )
    }

    private fun getFirstName(address: Address, defaultName: Name): String? =
      if (StringUtil.isBlank(address.firstName())) defaultName.firstName else address.firstName()

    private fun getLastName(address: Address, defaultName: Name): String? =
      if (StringUtil.isBlank(address.lastName())) defaultName.lastName else address.lastName()

    /**
     * Uses the address names only when both are non-blank, e.g. "Jane" and "Doe" give "Jane Doe";
     * if either is blank, the whole default name is used rather than a mix of parts.
     */
    private fun getFullName(address: Address, defaultName: Name): String? =
      if (StringUtil.notBlank(address.firstName()) && StringUtil.notBlank(address.lastName()))
        address.firstName() + ' ' + address.lastName()
      else
        defaultName.fullName

    /**
     * Joins the second and later street lines, e.g. ["1 Main St", "Apt 4", "Rear"] gives "Apt 4,
     * Rear"; returns null with fewer than two lines, so the Address2 field is left untouched.
     */
    private fun getAddress2Value(address: Address): String? {
      if (address.streetAddress() == null || address.streetAddress().isEmpty() || address.streetAddress().size == 1)
        return null

      val address2 = StringBuilder()
      for (i in 1 until address.streetAddress().size) {
        address2.append(address.streetAddress()[i])
        if (i < address.streetAddress().size - 1)
          address2.append(", ")
      }

      return address2.toString()
    }

    private fun getPresentationTitle(address: Address): String {
      return address.streetAddress()[0]
    }
  }

  /**
   * Resolves the option index only when getOptionIndex is called, and returns -1 for views without
   * autofill options.
   */
  class StateListValueLoader(private val viewNode: ViewNode, private val state: String, private val locale: Locale) : ListValueIndexLoader {
    override fun getOptionIndex(): Int {
      if (viewNode.autofillOptions == null)
        return -1

      val indexHelper = StateIndexHelper(viewNode.autofillOptions, state, locale)
      return indexHelper.autofillOptionIndex
    }
  }

  companion object {
    private val TAG = AddressDatasetGenerator::class.java.simpleName

    /**
     * Insertion order is kept, so FirstName and LastName come first; classifications that the
     * mapper also returns are not added twice.
     */
    private val addressViewNodeClassifications: Set<ViewNodeClassification> =
      LinkedHashSet<ViewNodeClassification>().apply {
        this.add(ViewNodeClassification.FirstName)
        this.add(ViewNodeClassification.LastName)
        this.addAll(ViewNodeClassificationMapper.getViewNodeClassifications(FillClassification.Address))
      }.toSet()
  }
}
