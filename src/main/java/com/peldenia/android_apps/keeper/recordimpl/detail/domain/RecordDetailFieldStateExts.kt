/*
 * Helpers over the record detail field states: lookups through nested fields, type checks, and
 * building updated copies of mask, expansion and tooltip state. The finders all flatten the input
 * with traverseFields first, so they find fields nested under parent states as well as top-level
 * ones. The getters and updaters pick a concrete subtype with a when. Any subtype they do not list
 * falls to InternalErrors.unreachable(). Updates return copies, so a changed field reaches a list
 * only when replaceField swaps it in by id.
 */
package com.peldenia.android_apps.keeper.recordimpl.detail.domain

import com.peldenia.android_apps.keeper.recordimpl.detail.ui.compose.RecordDetailMaskState;
import com.peldenia.android_apps.keeper.recordimpl.domain.RecordUiFieldId;
import com.peldenia.android_apps.keeper.recordimpl.domain.filethumbnail.FileThumbnailFetcherData;
import com.peldenia.android_apps.keeper.recordimpl.ui.compose.RecordFieldTooltipState;
import com.peldenia.android_apps.keeper.recordimpl.ui.compose.fieldtypes.AccountNumberDetailFieldState;
import com.peldenia.android_apps.keeper.recordimpl.ui.compose.fieldtypes.AddressDetailFieldState;
import com.peldenia.android_apps.keeper.recordimpl.ui.compose.fieldtypes.AddressRefDetailFieldState;
import com.peldenia.android_apps.keeper.recordimpl.ui.compose.fieldtypes.BankAccountNumberDetailFieldState;
import com.peldenia.android_apps.keeper.recordimpl.ui.compose.fieldtypes.BankRoutingNumberDetailFieldState;
import com.peldenia.android_apps.keeper.recordimpl.ui.compose.fieldtypes.ClickableDetailFieldState;
import com.peldenia.android_apps.keeper.recordimpl.ui.compose.fieldtypes.CompanyDetailFieldState;
import com.peldenia.android_apps.keeper.recordimpl.ui.compose.fieldtypes.CustomDetailFieldState;
import com.peldenia.android_apps.keeper.recordimpl.ui.compose.fieldtypes.DateDetailFieldState;
import com.peldenia.android_apps.keeper.recordimpl.ui.compose.fieldtypes.EmailDetailFieldState;
import com.peldenia.android_apps.keeper.recordimpl.ui.compose.fieldtypes.ExpandableDetailFieldState;
import com.peldenia.android_apps.keeper.recordimpl.ui.compose.fieldtypes.FileDetailFieldState;
import com.peldenia.android_apps.keeper.recordimpl.ui.compose.fieldtypes.HiddenCustomDetailFieldState;
import com.peldenia.android_apps.keeper.recordimpl.ui.compose.fieldtypes.HostNameDetailFieldState;
import com.peldenia.android_apps.keeper.recordimpl.ui.compose.fieldtypes.ImplicitNotesDetailFieldState;
import com.peldenia.android_apps.keeper.recordimpl.ui.compose.fieldtypes.LicenseNumberDetailFieldState;
import com.peldenia.android_apps.keeper.recordimpl.ui.compose.fieldtypes.LoginDetailFieldState;
import com.peldenia.android_apps.keeper.recordimpl.ui.compose.fieldtypes.MaskableDetailFieldState;
import com.peldenia.android_apps.keeper.recordimpl.ui.compose.fieldtypes.MultilineDetailFieldState;
import com.peldenia.android_apps.keeper.recordimpl.ui.compose.fieldtypes.NameDetailFieldState;
import com.peldenia.android_apps.keeper.recordimpl.ui.compose.fieldtypes.ParentDetailFieldState;
import com.peldenia.android_apps.keeper.recordimpl.ui.compose.fieldtypes.PasskeyDetailFieldState;
import com.peldenia.android_apps.keeper.recordimpl.ui.compose.fieldtypes.PasswordDetailFieldState;
import com.peldenia.android_apps.keeper.recordimpl.ui.compose.fieldtypes.PaymentCardCvvDetailFieldState;
import com.peldenia.android_apps.keeper.recordimpl.ui.compose.fieldtypes.PaymentCardExpirationDateDetailFieldState;
import com.peldenia.android_apps.keeper.recordimpl.ui.compose.fieldtypes.PaymentCardNumberDetailFieldState;
import com.peldenia.android_apps.keeper.recordimpl.ui.compose.fieldtypes.PaymentCardRefCvvDetailFieldState;
import com.peldenia.android_apps.keeper.recordimpl.ui.compose.fieldtypes.PaymentCardRefExpirationDateDetailFieldState;
import com.peldenia.android_apps.keeper.recordimpl.ui.compose.fieldtypes.PaymentCardRefNumberDetailFieldState;
import com.peldenia.android_apps.keeper.recordimpl.ui.compose.fieldtypes.PaymentCardRefPinDetailFieldState;
import com.peldenia.android_apps.keeper.recordimpl.ui.compose.fieldtypes.PhoneDetailFieldState;
import com.peldenia.android_apps.keeper.recordimpl.ui.compose.fieldtypes.PinDetailFieldState;
import com.peldenia.android_apps.keeper.recordimpl.ui.compose.fieldtypes.PortDetailFieldState;
import com.peldenia.android_apps.keeper.recordimpl.ui.compose.fieldtypes.PrivateKeyDetailFieldState;
import com.peldenia.android_apps.keeper.recordimpl.ui.compose.fieldtypes.PublicKeyDetailFieldState;
import com.peldenia.android_apps.keeper.recordimpl.ui.compose.fieldtypes.RecordDetailFieldClickParams;
import com.peldenia.android_apps.keeper.recordimpl.ui.compose.fieldtypes.RecordDetailFieldState;
import com.peldenia.android_apps.keeper.recordimpl.ui.compose.fieldtypes.RootDetailFieldState;
import com.peldenia.android_apps.keeper.recordimpl.ui.compose.fieldtypes.ScriptFileDetailFieldState;
import com.peldenia.android_apps.keeper.recordimpl.ui.compose.fieldtypes.SecretDetailFieldState;
import com.peldenia.android_apps.keeper.recordimpl.ui.compose.fieldtypes.SecureNoteDetailFieldState;
import com.peldenia.android_apps.keeper.recordimpl.ui.compose.fieldtypes.SecurityAnswerDetailFieldState;
import com.peldenia.android_apps.keeper.recordimpl.ui.compose.fieldtypes.SecurityQuestionDetailFieldState;
import com.peldenia.android_apps.keeper.recordimpl.ui.compose.fieldtypes.TextDetailFieldState;
import com.peldenia.android_apps.keeper.recordimpl.ui.compose.fieldtypes.TooltipDetailFieldState;
import com.peldenia.android_apps.keeper.recordimpl.ui.compose.fieldtypes.TotpDetailFieldState;
import com.peldenia.android_apps.keeper.recordimpl.ui.compose.fieldtypes.UrlDetailFieldState;

import errors.InternalErrors

/**
 * Compares the whole RecordUiFieldId by equality, not just its fieldId part. replaceField depends
 * on this, while findRootByFieldId compares only it.id.fieldId.
 */
internal fun RecordDetailFieldState.hasFieldId(id: RecordUiFieldId) = this.id == id

/**
 * Wraps this field together with the kind of click, so one params object carries both; pass false
 * for an ordinary tap.
 */
internal fun ClickableDetailFieldState.toClickParams(isLongClick: Boolean) =
    RecordDetailFieldClickParams(fieldState = this, longClick = isLongClick)

/**
 * Only PasskeyDetailFieldState is supported. Any other expandable state ends in
 * InternalErrors.unreachable() instead of reporting false.
 */
internal fun ExpandableDetailFieldState.isPasskeyExpanded() =
    (this as? PasskeyDetailFieldState)?.expanded ?: InternalErrors.unreachable()

/**
 * Searches nested children as well as top-level fields. It returns the first file field, in
 * breadth-first order, whose thumbnail data is TypedRecordFileData with this fileRecordUid.
 * V2RecordFileData never matches here. An empty list or no match gives null.
 */
internal fun List<RecordDetailFieldState>.findFileByRecordUid(fileRecordUid: String): FileDetailFieldState? {
    // The fold collects every FileDetailFieldState into one mutable list before the search, so all
    // fields are walked even when the match comes early.
    return traverseFields().fold(mutableListOf<FileDetailFieldState>()) { filesList, field ->
        if (field is FileDetailFieldState) filesList.add(field)
        filesList
    }.find {
        // Holding the property in a local val lets the is check smart-cast it, so fileRecordUid
        // can be read on the next line.
        val data = it.thumbnailFetcherData
        data is FileThumbnailFetcherData.TypedRecordFileData && data.fileRecordUid == fileRecordUid
    }
}
/**
 * Uses the same walk as findFileByRecordUid but matches only V2RecordFileData by fileId. A
 * typed-record file whose uid equals the same string is not returned.
 */
internal fun List<RecordDetailFieldState>.findV2FileById(fileId: String): FileDetailFieldState? {
    return traverseFields().fold(mutableListOf<FileDetailFieldState>()) { filesList, field ->
        if (field is FileDetailFieldState) filesList.add(field)
        filesList
    }.find {
        val data = it.thumbnailFetcherData
        data is FileThumbnailFetcherData.V2RecordFileData && data.fileId == fileId
    }
}

/**
 * Returns the top-level root that owns a field with this fieldId, whether the match is the root
 * itself or one of its descendants. Roots are checked in list order, so if two roots hold the same
 * fieldId the first wins. Without a match the result is null.
 */
internal fun List<RootDetailFieldState>.findRootByFieldId(fieldId: String): RootDetailFieldState? {
    forEach { rootDetailState ->
        listOf(rootDetailState).traverseFields().forEach {
            if(it.id.fieldId == fieldId) {
                // This return exits the whole function from inside both lambdas, so the search
                // stops at the first hit.
                return rootDetailState
            }
        }
    }
    return null
}

// Breadth-first walk over the given fields and all of their nested children.
private fun List<RecordDetailFieldState>.traverseFields(): List<RecordDetailFieldState> {
    // Output order is visit order, and each parent comes before its children.
    val visitedFields = mutableListOf<RecordDetailFieldState>()
    // Works on a copy, so removing from the queue never touches the caller's list.
    val unvisited = toMutableList()
    while (unvisited.isNotEmpty()) {
        // Fields are taken from the front while children go to the back, which gives breadth-first
        // order. For example, roots [A, B], where A has children [A1, A2], visit as A, B, A1, A2.
        // There is no visited set, so the input must form a tree without cycles.
        val next = unvisited.removeAt(0).also {
            if (it is ParentDetailFieldState) {
                unvisited.addAll(it.children)
            }
        }
        // Parent states are recorded too, not only leaves, so finders can match a parent itself.
        visitedFields.add(next)
    }
    return visitedFields
}

/**
 * The script file's thumbnail data exposes fileRecordUid directly, so unlike the file finders no
 * subtype check is needed. The first breadth-first match wins, or null if none.
 */
internal fun List<RecordDetailFieldState>.findScriptFileByRecordUid(fileRecordUid: String): ScriptFileDetailFieldState? {
    return traverseFields().fold(mutableListOf<ScriptFileDetailFieldState>()) { filesList, field ->
        if (field is ScriptFileDetailFieldState) filesList.add(field)
        filesList
    }.find {
        it.thumbnailFetcherData.fileRecordUid == fileRecordUid
    }
}

/**
 * Returns true only for the concrete types listed. Any other type, such as
 * PasswordDetailFieldState, PasskeyDetailFieldState or the file states, gives false.
 */
internal fun RecordDetailFieldState.isStandardField() = when(this) {
    is AccountNumberDetailFieldState,
    is AddressDetailFieldState,
    is AddressRefDetailFieldState,
    is BankAccountNumberDetailFieldState,
    is BankRoutingNumberDetailFieldState,
    is CompanyDetailFieldState,
    is DateDetailFieldState,
    is EmailDetailFieldState,
    is CustomDetailFieldState,
    is HiddenCustomDetailFieldState,
    is HostNameDetailFieldState,
    is ImplicitNotesDetailFieldState,
    is LicenseNumberDetailFieldState,
    is LoginDetailFieldState,
    is MultilineDetailFieldState,
    is NameDetailFieldState,
    is PaymentCardCvvDetailFieldState,
    is PaymentCardExpirationDateDetailFieldState,
    is PaymentCardNumberDetailFieldState,
    is PaymentCardRefCvvDetailFieldState,
    is PaymentCardRefExpirationDateDetailFieldState,
    is PaymentCardRefNumberDetailFieldState,
    is PaymentCardRefPinDetailFieldState,
    is PhoneDetailFieldState,
    is PinDetailFieldState,
    is PortDetailFieldState,
    is PrivateKeyDetailFieldState,
    is PublicKeyDetailFieldState,
    is SecureNoteDetailFieldState,
    is SecurityAnswerDetailFieldState,
    is SecretDetailFieldState,
    is SecurityQuestionDetailFieldState,
    is TextDetailFieldState,
    is TotpDetailFieldState,
    is UrlDetailFieldState -> true

    else -> false
}

/**
 * Reads through getMaskState, so a maskable type missing from that list fails as unreachable
 * rather than reading as unmasked.
 */
internal fun MaskableDetailFieldState.isMasked() = getMaskState().masked

/**
 * Each branch reads the smart-cast subtype's own maskState. This list and the one in withMaskState
 * cover the same 36 types, so any state whose mask can be read can also be updated. A new maskable
 * type needs a branch in both places.
 */
internal fun MaskableDetailFieldState.getMaskState() = when(this) {
    is AccountNumberDetailFieldState -> maskState
    is AddressDetailFieldState -> maskState
    is AddressRefDetailFieldState -> maskState
    is BankAccountNumberDetailFieldState -> maskState
    is BankRoutingNumberDetailFieldState -> maskState
    is CompanyDetailFieldState -> maskState
    is CustomDetailFieldState -> maskState
    is DateDetailFieldState -> maskState
    is EmailDetailFieldState -> maskState
    is HiddenCustomDetailFieldState -> maskState
    is HostNameDetailFieldState -> maskState
    is ImplicitNotesDetailFieldState -> maskState
    is LicenseNumberDetailFieldState -> maskState
    is LoginDetailFieldState -> maskState
    is MultilineDetailFieldState -> maskState
    is NameDetailFieldState -> maskState
    is PasswordDetailFieldState -> maskState
    is PaymentCardCvvDetailFieldState -> maskState
    is PaymentCardExpirationDateDetailFieldState -> maskState
    is PaymentCardNumberDetailFieldState -> maskState
    is PaymentCardRefCvvDetailFieldState -> maskState
    is PaymentCardRefExpirationDateDetailFieldState -> maskState
    is PaymentCardRefNumberDetailFieldState -> maskState
    is PaymentCardRefPinDetailFieldState -> maskState
    is PhoneDetailFieldState -> maskState
    is PinDetailFieldState -> maskState
    is PortDetailFieldState -> maskState
    is PrivateKeyDetailFieldState -> maskState
    is PublicKeyDetailFieldState -> maskState
    is SecretDetailFieldState -> maskState
    is SecureNoteDetailFieldState -> maskState
    is SecurityAnswerDetailFieldState -> maskState
    is SecurityQuestionDetailFieldState -> maskState
    is TextDetailFieldState -> maskState
    is TotpDetailFieldState -> maskState
    is UrlDetailFieldState -> maskState

    else -> InternalErrors.unreachable()
}

/**
 * Returns a copy with the new flag and leaves the receiver unchanged. As in isPasskeyExpanded,
 * only the passkey state is handled.
 */
internal fun ExpandableDetailFieldState.withExpanded(expanded: Boolean) = when(this) {
    is PasskeyDetailFieldState -> copy(expanded = expanded)

    else -> InternalErrors.unreachable()
}

/**
 * Builds a copy with maskState replaced and leaves the receiver unchanged. The copy reaches the
 * screen's list only after replaceField, for example, puts it back.
 */
internal fun MaskableDetailFieldState.withMaskState(maskState: RecordDetailMaskState) = when(this) {
    is AccountNumberDetailFieldState -> copy(maskState = maskState)
    is AddressDetailFieldState -> copy(maskState = maskState)
    is AddressRefDetailFieldState -> copy(maskState = maskState)
    is BankAccountNumberDetailFieldState -> copy(maskState = maskState)
    is BankRoutingNumberDetailFieldState -> copy(maskState = maskState)
    is CompanyDetailFieldState -> copy(maskState = maskState)
    is CustomDetailFieldState -> copy(maskState = maskState)
    is DateDetailFieldState -> copy(maskState = maskState)
    is EmailDetailFieldState -> copy(maskState = maskState)
    is ImplicitNotesDetailFieldState -> copy(maskState = maskState)
    is HiddenCustomDetailFieldState -> copy(maskState = maskState)
    is HostNameDetailFieldState -> copy(maskState = maskState)
    is LicenseNumberDetailFieldState -> copy(maskState = maskState)
    is LoginDetailFieldState -> copy(maskState = maskState)
    is MultilineDetailFieldState -> copy(maskState = maskState)
    is NameDetailFieldState -> copy(maskState = maskState)
    is PasswordDetailFieldState -> copy(maskState = maskState)
    is PaymentCardCvvDetailFieldState -> copy(maskState = maskState)
    is PaymentCardExpirationDateDetailFieldState -> copy(maskState = maskState)
    is PaymentCardNumberDetailFieldState -> copy(maskState = maskState)
    is PaymentCardRefCvvDetailFieldState -> copy(maskState = maskState)
    is PaymentCardRefExpirationDateDetailFieldState -> copy(maskState = maskState)
    is PaymentCardRefNumberDetailFieldState -> copy(maskState = maskState)
    is PaymentCardRefPinDetailFieldState -> copy(maskState = maskState)
    is PhoneDetailFieldState -> copy(maskState = maskState)
    is PinDetailFieldState -> copy(maskState = maskState)
    is PortDetailFieldState -> copy(maskState = maskState)
    is PrivateKeyDetailFieldState -> copy(maskState = maskState)
    is PublicKeyDetailFieldState -> copy(maskState = maskState)
    is SecretDetailFieldState -> copy(maskState = maskState)
    is SecureNoteDetailFieldState -> copy(maskState = maskState)
    is SecurityAnswerDetailFieldState -> copy(maskState = maskState)
    is SecurityQuestionDetailFieldState -> copy(maskState = maskState)
    is TextDetailFieldState -> copy(maskState = maskState)
    is TotpDetailFieldState -> copy(maskState = maskState)
    is UrlDetailFieldState -> copy(maskState = maskState)

    else -> InternalErrors.unreachable()
}

/**
 * Only UrlDetailFieldState carries a tooltip here. Passing null stores null as the tooltip state
 * in the copy.
 */
internal fun TooltipDetailFieldState.withTooltipState(tooltipState: RecordFieldTooltipState?) = when(this) {
    is UrlDetailFieldState -> copy(tooltipState = tooltipState)

    else -> InternalErrors.unreachable()
}

/**
 * Returns a new list, and the receiver stays unchanged. Only top-level elements are checked, not
 * nested children. For example, [a, b, c] with b's id and update b2 gives [a, b2, c], and with
 * null gives [a, c].
 */
internal fun <T : RecordDetailFieldState> List<T>.replaceField(
    fieldId: RecordUiFieldId,
    updatedFieldState: T?
): List<T> = toMutableList().apply {
    // A null update means removal rather than replacement.
    if (updatedFieldState == null) {
        // Removes every element with a matching id, so duplicates all go, not just the first.
        removeIf { it.hasFieldId(fieldId) }
    } else {
        // Replaces only the first match and keeps its position. The id must be present, because a
        // missing id gives -1 here and set(-1, ...) throws IndexOutOfBoundsException.
        val targetIndex = indexOfFirst { it.hasFieldId(fieldId) }
        set(targetIndex, updatedFieldState)
    }
}
