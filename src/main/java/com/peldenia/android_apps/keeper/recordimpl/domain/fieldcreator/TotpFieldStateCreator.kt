/*
 * Turns stored one-time-password data into detail and edit UI state for a TOTP field. Data comes
 * either from field JSON, whose first string value is parsed as an OTP URI, or from a whole Record
 * via RecordTotpHelper, whose extracted data is converted to a URI and parsed. A successful parse
 * result can also be wrapped directly by createFilledEditState. The parsing paths go through
 * OtpUriParser into the TotpFieldData holder, and blank input or a non-success parse yields no
 * data. Detail creation then returns null, while edit creation returns a root state with a null
 * filled state.
 */
package com.peldenia.android_apps.keeper.recordimpl.domain.fieldcreator

import com.peldenia.android_apps.keeper.common.record.Record
import com.peldenia.android_apps.keeper.common.totp.RecordTotpHelper
import com.peldenia.android_apps.keeper.otpapi.OtpUriParser
import com.peldenia.android_apps.keeper.otpapi.OtpUriParser.OtpUriParserResult
import com.peldenia.android_apps.keeper.recordimpl.detail.ui.compose.RecordDetailMaskState
import com.peldenia.android_apps.keeper.recordimpl.domain.RecordUiFieldId
import com.peldenia.android_apps.keeper.recordimpl.domain.fielddatamapper.StringFieldDataMapper
import com.peldenia.android_apps.keeper.recordimpl.edit.ui.compose.RecordEditMaskState
import com.peldenia.android_apps.keeper.recordimpl.ui.compose.fieldtypes.TotpDetailFieldState
import com.peldenia.android_apps.keeper.recordimpl.ui.compose.fieldtypes.TotpEditFieldFilledState
import com.peldenia.android_apps.keeper.recordimpl.ui.compose.fieldtypes.TotpEditFieldState
import com.peldenia.android_apps.keeper.recordtypeapi.data.field.FieldTypeJsonData
import javax.inject.Inject

class TotpFieldStateCreator @Inject constructor(
    private val dataMapper: StringFieldDataMapper,
    private val fieldStateCreatorHelper: FieldStateCreatorHelper,
    private val uriParser: OtpUriParser,
    private val totpHelper: RecordTotpHelper
) : FieldStateCreator {

    /**
     * The filled editor state always uses subfield 1 of the root id, so every edit path, including
     * createFilledEditState, produces the same inner id for the same root.
     */
    private fun createTotpFieldId(rootTotpFieldId: RecordUiFieldId): RecordUiFieldId {
        return fieldStateCreatorHelper.createSubfieldId(1, rootTotpFieldId)
    }

    /**
     * The mask state is always the default RecordDetailMaskState; the privacy flags in params are
     * not consulted.
     */
    override fun createDetailField(params: TypedRecordDetailFieldCreationParams): TotpDetailFieldState? {
        val data = parseFieldData(params.fieldData) ?: return null
        return TotpDetailFieldState(
            id = fieldStateCreatorHelper.createFieldId(params.fieldId),
            totpSecret = data.secret,
            totpPeriod = data.period,
            totpAlgorithm = data.algorithm,
            totpDigits = data.digits,
            maskState = RecordDetailMaskState()
        )
    }

    /**
     * The root state is created even when parsing fails; filledState is then null.
     */
    override fun createEditField(params: TypedRecordEditFieldCreationParams): TotpEditFieldState {
        val id = fieldStateCreatorHelper.createFieldId(params.fieldId)
        val totpData = parseFieldData(params.fieldData)
        val filledTotpFieldState = totpData?.let {
            // Inner deletability is the negation of isCustomField, computed directly rather than
            // through the helper used for the root flags.
            TotpEditFieldFilledState(
                id = createTotpFieldId(id),
                totpSecret = totpData.secret,
                totpPeriod = totpData.period,
                totpAlgorithm = totpData.algorithm,
                totpDigits = totpData.digits,
                maskState = RecordEditMaskState(),
                deletable = params.isCustomField.not()
            )
        }

        return TotpEditFieldState(
            id = id,
            filledState = filledTotpFieldState,
            deletable = fieldStateCreatorHelper.isCustomFieldEnabled(params.isCustomField),
            draggable = fieldStateCreatorHelper.isCustomFieldMasked(params.isCustomField)
        )
    }

    /**
     * Reads the record's own TOTP data instead of a field's JSON, so the caller must supply the
     * field id.
     */
    fun createDetailFieldFromRecord(record: Record, fieldId: String): TotpDetailFieldState? {
        val data = parseRecordFieldData(record) ?: return null
        return TotpDetailFieldState(
            id = fieldStateCreatorHelper.createFieldId(fieldId),
            totpSecret = data.secret,
            totpPeriod = data.period,
            totpAlgorithm = data.algorithm,
            totpDigits = data.digits,
            maskState = RecordDetailMaskState()
        )
    }

    /**
     * Builds the state as a standard field: the inner state is always deletable, and the root
     * flags are queried with isCustomField fixed to false.
     */
    fun createEditFieldFromRecord(record: Record, fieldId: String): TotpEditFieldState {
        val data = parseRecordFieldData(record)
        val id = fieldStateCreatorHelper.createFieldId(fieldId)
        val filledTotpFieldState = data?.let {
            TotpEditFieldFilledState(
                id = createTotpFieldId(id),
                totpSecret = data.secret,
                totpPeriod = data.period,
                totpAlgorithm = data.algorithm,
                totpDigits = data.digits,
                maskState = RecordEditMaskState(),
                deletable = true
            )
        }
        return TotpEditFieldState(
            id = id,
            filledState = filledTotpFieldState,
            draggable = fieldStateCreatorHelper.isCustomFieldMasked(false),
            deletable = fieldStateCreatorHelper.isCustomFieldEnabled(false)
        )
    }

    /**
     * Wraps a result that has already parsed successfully, without parsing again, using the same
     * inner id scheme as the other edit paths.
     */
    fun createFilledEditState(
        rootTotpFieldId: RecordUiFieldId,
        otpUriSuccessResult: OtpUriParserResult.Success
    ): TotpEditFieldFilledState {
        val data = otpUriSuccessResult.toFieldData()
        return TotpEditFieldFilledState(
            id = createTotpFieldId(rootTotpFieldId),
            totpSecret = data.secret,
            totpPeriod = data.period,
            totpAlgorithm = data.algorithm,
            totpDigits = data.digits,
            maskState = RecordEditMaskState(),
            deletable = true
        )
    }

    /**
     * Holds the four TOTP parameters copied out of a successful parse, so the state builders do
     * not depend on the parser's result type.
     */
    class TotpFieldData(
        val secret: String,
        val digits: Int,
        val algorithm: String,
        val period: Int,
    )

    private fun OtpUriParserResult.Success.toFieldData() = TotpFieldData(
        secret = secret,
        digits = digits,
        algorithm = algorithm,
        period = period
    )

    /**
     * Blank text short-circuits to null before parsing, and any parser result other than Success
     * also becomes null. Callers therefore cannot tell a missing value from a malformed one.
     */
    private fun parseFieldData(fieldData: FieldTypeJsonData): TotpFieldData? {
        val text = dataMapper.getFirstValue(fieldData)
        if (text.isBlank()) return null
        val parserResult = uriParser.parseUriString(text)
        return when (parserResult) {
            is OtpUriParserResult.Success -> parserResult.toFieldData()
            else -> null
        }
    }

    /**
     * Returns null at any of three steps: the record has no TOTP data, the data cannot be turned
     * into a URI, or the parse does not succeed.
     */
    private fun parseRecordFieldData(record: Record): TotpFieldData? {
        val totpFieldData = totpHelper.extractRecordTotp(record) ?: return null
        val otpUri = totpFieldData.dataToUri() ?: return null
        val parserResult = uriParser.parseUri(otpUri)
        return when (parserResult) {
            is OtpUriParserResult.Success -> parserResult.toFieldData()
            else -> null
        }
    }
}
