/*
 * Rebuilds the list of record detail field states after a UI event such as expanding, toggling a
 * mask, a new password rating, a tooltip change or a finished file download, and returns a new
 * list instead of mutating the old one. Each public method makes an updated copy of one field and
 * passes it to replaceRootState. That method walks up through parent ids with breadth-first
 * searches, rebuilds each parent through replaceChildState, and swaps the resulting root into the
 * top-level list. Any break in that chain ends in an error whose message lists the ids and classes
 * of the top-level root fields.
 */
package com.peldenia.android_apps.keeper.recordimpl.detail.domain

import com.peldenia.android_apps.keeper.passwordconfigapi.UiPasswordRating
import com.peldenia.android_apps.keeper.recordimpl.domain.RecordUiFieldId
import com.peldenia.android_apps.keeper.recordimpl.ui.compose.RecordFieldTooltipState
import com.peldenia.android_apps.keeper.recordimpl.ui.compose.fieldtypes.BankAccountDetailFieldState
import com.peldenia.android_apps.keeper.recordimpl.ui.compose.fieldtypes.BankAccountNumberDetailFieldState
import com.peldenia.android_apps.keeper.recordimpl.ui.compose.fieldtypes.BankAccountTypeDetailFieldState
import com.peldenia.android_apps.keeper.recordimpl.ui.compose.fieldtypes.BankRoutingNumberDetailFieldState
import com.peldenia.android_apps.keeper.recordimpl.ui.compose.fieldtypes.ExpandableDetailFieldState
import com.peldenia.android_apps.keeper.recordimpl.ui.compose.fieldtypes.FileDetailFieldState
import com.peldenia.android_apps.keeper.recordimpl.ui.compose.fieldtypes.FileRefDetailFieldState
import com.peldenia.android_apps.keeper.recordimpl.ui.compose.fieldtypes.HostDetailFieldState
import com.peldenia.android_apps.keeper.recordimpl.ui.compose.fieldtypes.HostNameDetailFieldState
import com.peldenia.android_apps.keeper.recordimpl.ui.compose.fieldtypes.KeyPairDetailFieldState
import com.peldenia.android_apps.keeper.recordimpl.ui.compose.fieldtypes.MaskableDetailFieldState
import com.peldenia.android_apps.keeper.recordimpl.ui.compose.fieldtypes.ParentDetailFieldState
import com.peldenia.android_apps.keeper.recordimpl.ui.compose.fieldtypes.PasswordDetailFieldState
import com.peldenia.android_apps.keeper.recordimpl.ui.compose.fieldtypes.PaymentCardCvvDetailFieldState
import com.peldenia.android_apps.keeper.recordimpl.ui.compose.fieldtypes.PaymentCardDetailFieldState
import com.peldenia.android_apps.keeper.recordimpl.ui.compose.fieldtypes.PaymentCardExpirationDateDetailFieldState
import com.peldenia.android_apps.keeper.recordimpl.ui.compose.fieldtypes.PaymentCardNumberDetailFieldState
import com.peldenia.android_apps.keeper.recordimpl.ui.compose.fieldtypes.PaymentCardRefCardholderNameDetailFieldState
import com.peldenia.android_apps.keeper.recordimpl.ui.compose.fieldtypes.PaymentCardRefCvvDetailFieldState
import com.peldenia.android_apps.keeper.recordimpl.ui.compose.fieldtypes.PaymentCardRefDetailFieldState
import com.peldenia.android_apps.keeper.recordimpl.ui.compose.fieldtypes.PaymentCardRefExpirationDateDetailFieldState
import com.peldenia.android_apps.keeper.recordimpl.ui.compose.fieldtypes.PaymentCardRefNumberDetailFieldState
import com.peldenia.android_apps.keeper.recordimpl.ui.compose.fieldtypes.PaymentCardRefPinDetailFieldState
import com.peldenia.android_apps.keeper.recordimpl.ui.compose.fieldtypes.PortDetailFieldState
import com.peldenia.android_apps.keeper.recordimpl.ui.compose.fieldtypes.PrivateKeyDetailFieldState
import com.peldenia.android_apps.keeper.recordimpl.ui.compose.fieldtypes.PublicKeyDetailFieldState
import com.peldenia.android_apps.keeper.recordimpl.ui.compose.fieldtypes.RecordDetailFieldState
import com.peldenia.android_apps.keeper.recordimpl.ui.compose.fieldtypes.RecordRotationFieldState
import com.peldenia.android_apps.keeper.recordimpl.ui.compose.fieldtypes.RootDetailFieldState
import com.peldenia.android_apps.keeper.recordimpl.ui.compose.fieldtypes.ScriptDetailFieldState
import com.peldenia.android_apps.keeper.recordimpl.ui.compose.fieldtypes.ScriptFileDetailFieldState
import com.peldenia.android_apps.keeper.recordimpl.ui.compose.fieldtypes.SecurityAnswerDetailFieldState
import com.peldenia.android_apps.keeper.recordimpl.ui.compose.fieldtypes.SecurityQaDetailFieldState
import com.peldenia.android_apps.keeper.recordimpl.ui.compose.fieldtypes.SecurityQuestionDetailFieldState
import com.peldenia.android_apps.keeper.recordimpl.ui.compose.fieldtypes.TooltipDetailFieldState

/**
 * Holds no state, so one instance can serve any number of lists; every method reads only its
 * arguments.
 */
class RecordDetailFieldStatesUpdater {

  /**
   * The return type is inferred from replaceRootState, so callers get the rebuilt list of
   * top-level states.
   */
  fun updateExpanded(
    fieldStates: List<RecordDetailFieldState>,
    expanded: Boolean,
    fieldState: ExpandableDetailFieldState
  ) = replaceRootState(fieldStates, fieldState.withExpanded(expanded))

  fun updateMask(
    fieldStates: List<RecordDetailFieldState>,
    fieldState: MaskableDetailFieldState
  ): List<RecordDetailFieldState> {
    // The copy keeps every other property of the existing mask state and changes only the masked
    // flag.
    val existingMaskState = fieldState.getMaskState()
    // The new flag is the inverse of isMasked(), so each call flips it: a masked field becomes
    // unmasked, and an unmasked field becomes masked.
    val newMaskState = existingMaskState.copy(masked = !fieldState.isMasked())

    return replaceRootState(fieldStates, fieldState.withMaskState(newMaskState))
  }

  fun updatePasswordRating(
    fieldStates: List<RecordDetailFieldState>,
    passwordRating: UiPasswordRating,
  ): List<RecordDetailFieldState> {
    // Only the first password field in the top-level list is rated, and nested states are not
    // searched here. With no password field, the same list instance comes back unchanged.
    val passwordFieldState = fieldStates.filterIsInstance<PasswordDetailFieldState>().firstOrNull()
      ?: return fieldStates

    return replaceRootState(fieldStates, passwordFieldState.copy(passwordRating = passwordRating))
  }

  fun updateTooltip(
    fieldStates: List<RecordDetailFieldState>,
    tooltipState: RecordFieldTooltipState?,
    fieldState: TooltipDetailFieldState
  ): List<RecordDetailFieldState> {
    // A null tooltipState is handed to withTooltipState as is, and the rebuilt field then goes
    // through the same root replacement as every other update.
    return replaceRootState(fieldStates, fieldState.withTooltipState(tooltipState))
  }

  fun markFileUploaded(
    fieldStates: List<RecordDetailFieldState>,
    fileRecordUid: String
  ): List<RecordDetailFieldState> {
    // A match among file fields wins: the method returns at once, and the script file lookup runs
    // only when this one yields null.
    fieldStates.findFileByRecordUid(fileRecordUid)?.let {
      return replaceRootState(fieldStates, it.copy(downloaded = true))
    }

    // Script files are tried second and are also marked as downloaded through the same root
    // replacement.
    fieldStates.findScriptFileByRecordUid(fileRecordUid)?.let {
      return replaceRootState(fieldStates, it.copy(downloaded = true))
    }

    // With no matching file or script file, the input list is returned untouched rather than as a
    // copy.
    return fieldStates
  }

  fun markFileSaved(
    fieldStates: List<RecordDetailFieldState>,
    fileId: String,
  ): List<RecordDetailFieldState> {
    // Only a state found by findV2FileById is marked as downloaded; a null lookup falls through
    // the elvis to the original list.
    return fieldStates.findV2FileById(fileId)?.let { fileState ->
      replaceRootState(fieldStates, fileState.copy(downloaded = true))
    } ?: fieldStates
  }

  /**
   * Replaces the child state inside its parents, level by level, up to the root field
   *
   * @param childFieldId is the field id of the child whose state is replaced
   * @param updatedChildFieldState is the new state of the child
   *
   * @return the updated root field; throws if the top-most field reached is not a root field
   */
  private fun updateRootField(
    fieldStates: List<RecordDetailFieldState>,
    childFieldId: RecordUiFieldId,
    updatedChildFieldState: RecordDetailFieldState
  ): RootDetailFieldState {
    // currentFieldId is always the id of the state that was just rebuilt, and currentFieldState is
    // that state's parent as it appears in the original list.
    var currentFieldId = childFieldId
    var currentFieldState: RecordDetailFieldState? = currentFieldId.parentFieldId?.let { parentFieldId ->
      // breadth-first search through the fields and their children
      val queue = fieldStates.toMutableList()
      while (queue.isNotEmpty()) {
        val state = queue.removeAt(0)
        if (state is ParentDetailFieldState) {
          queue.addAll(state.children)
        }
        if (state.id.fieldId == parentFieldId) {
          return@let state
        }
      }
      // Yields null when the id has no parentFieldId, that is a top-level field, or when no state
      // in the tree carries that parent id.
      null
    }
    // If the child has no parent, the loop below never runs and the child itself must be a root
    // field.
    var updatedFieldState = updatedChildFieldState

    // Example: a new port state inside a host field. The first pass calls
    // host.replaceChildState(portId, newPort) and gets a new host, then sets currentFieldId to the
    // host id. Because the host has no parent, currentFieldState becomes null and the loop ends
    // with the new host. Parents always come from the original fieldStates, and each gets the
    // already rebuilt child.
    while (currentFieldState != null) {
      updatedFieldState = currentFieldState.replaceChildState(currentFieldId, updatedFieldState)
      currentFieldId = currentFieldState.id
      // Repeats the same breadth-first search one level higher, using the parent id of the state
      // just rebuilt.
      currentFieldState = currentFieldId.parentFieldId?.let { parentFieldId ->
        val queue = fieldStates.toMutableList()
        while (queue.isNotEmpty()) {
          val state = queue.removeAt(0)
          if (state is ParentDetailFieldState) {
            queue.addAll(state.children)
          }
          if (state.id.fieldId == parentFieldId) {
            return@let state
          }
        }
        null
      }
    }

    // The topmost rebuilt state must be a RootDetailFieldState; anything else goes to
    // throwNoRootField.
    return updatedFieldState as? RootDetailFieldState
      ?: throwNoRootField(
        childFieldId,
        updatedChildFieldState,
        currentFieldId,
        updatedFieldState,
        fieldStates
      )
  }

  /**
   * Returns Nothing, so the elvis in updateRootField type-checks as a RootDetailFieldState.
   */
  private fun throwNoRootField(
    fieldId: RecordUiFieldId,
    fieldState: RecordDetailFieldState,
    currentFieldId: RecordUiFieldId,
    currentFieldState: RecordDetailFieldState,
    fieldStates: List<RecordDetailFieldState>,
  ): Nothing {
    // Every top-level entry is cast to RootDetailFieldState, so a non-root entry throws a
    // ClassCastException before the error message is built. Duplicate field ids keep the last
    // class.
    val currentIdToClass = fieldStates.associate { rootState ->
      (rootState as RootDetailFieldState).id.fieldId to rootState::class.simpleName
    }
    error(
      "No root field found for $currentFieldId\n" +
        "id = $fieldId\n" +
        "fieldState class = ${fieldState::class.simpleName}\n" +
        "field state id to class = $currentIdToClass"
    )
  }

  /**
   * Covers the case where a root was rebuilt but no root with its fieldId exists in the original
   * tree.
   */
  private fun throwRootUpdateFailed(
    fieldState: RecordDetailFieldState,
    fieldStates: List<RecordDetailFieldState>,
    updatedRootFieldState: RootDetailFieldState
  ): Nothing {
    val currentIdToClass = fieldStates.associate { rootState ->
      (rootState as RootDetailFieldState).id.fieldId to rootState::class.simpleName
    }
    error(
      "Root field couldn't be updated " +
        "for id - ${fieldState.id}\n" +
        "updatedRootFieldState id - ${updatedRootFieldState.id}\n" +
        "field state id to class - $currentIdToClass"
    )
  }

  /**
   * Rebuilds the root field that contains the given field,
   *  then replaces that root field in [fieldStates] with the rebuilt one
   *
   * @param updatedFieldState is an updated field to replace the previous one
   *
   * @return the field states with the updated root field
   */
  private fun replaceRootState(
    fieldStates: List<RecordDetailFieldState>,
    updatedFieldState: RecordDetailFieldState
  ): List<RecordDetailFieldState> {
    // Rebuilds the chain from the updated field up to its root, then looks for the original root
    // so it can be replaced.
    val updatedRootFieldState = updateRootField(fieldStates, updatedFieldState.id, updatedFieldState)
    val rootFieldId = updatedRootFieldState.id.fieldId
    var rootState: RootDetailFieldState? = null
    val queue = fieldStates.toMutableList()
    // The same breadth-first order as updateRootField, stopping at the first state that matches
    // the root's fieldId.
    while (queue.isNotEmpty()) {
      val state = queue.removeAt(0)
      if (state is ParentDetailFieldState) {
        queue.addAll(state.children)
      }
      // Both conditions are needed, so a non-root state that shares the fieldId is skipped.
      if (state.id.fieldId == rootFieldId && state is RootDetailFieldState) {
        rootState = state
        break
      }
    }
    if (rootState == null) {
      throwRootUpdateFailed(
        updatedFieldState,
        fieldStates,
        updatedRootFieldState = updatedRootFieldState
      )
    }
    // rootState is smart-cast to non-null here, because throwRootUpdateFailed returns Nothing. The
    // swap uses the original root's full id.
    return fieldStates.replaceField(rootState.id, updatedRootFieldState)
  }

  /**
   * Reached when a state found as a parent is not a ParentDetailFieldState; the message names only
   * the parent's class.
   */
  private fun RecordDetailFieldState.throwUnsupportedChild(
    child: RecordDetailFieldState
  ): Nothing = error(
    "${this::class.simpleName} doesn't support child fields"
  )

  /**
   * Used by fixed-slot parents when childFieldId matches none of their child ids.
   */
  private fun throwChildNotInParent(
    childFieldId: RecordUiFieldId,
    parentState: RecordDetailFieldState
  ): Nothing {
    error(
      "Parent state doesn't contain child state\n" +
        "childFieldId = $childFieldId\n" +
        "parentState fieldId = ${parentState.id.fieldId}\n" +
        "parentState type = ${parentState::class.simpleName}"
    )
  }

  /**
   * File reference parents accept only FileDetailFieldState children, whatever the id.
   */
  private fun FileRefDetailFieldState.throwFileChildMismatch(
    fileState: RecordDetailFieldState
  ): Nothing {
    error(
      "${this::class.simpleName} only supports " +
        "${FileDetailFieldState::class.simpleName} children, " +
        "not ${fileState::class.simpleName}"
    )
  }

  /**
   * Fixed-slot parents match childFieldId against each slot's id and cast the new state to that
   * slot's type, so a state of the wrong type throws ClassCastException. List-holding parents
   * replace the entry inside their list instead.
   */
  private fun RecordDetailFieldState.replaceChildState(
    childFieldId: RecordUiFieldId,
    newChildFieldState: RecordDetailFieldState
  ): RecordDetailFieldState {
    // After this call the compiler treats this as a ParentDetailFieldState, so the when below can
    // check its subtypes.
    if (this !is ParentDetailFieldState) throwUnsupportedChild(newChildFieldState)
    when (this) {
      is BankAccountDetailFieldState -> {
        return when (childFieldId) {
          accountTypeFieldState.id -> copy(
            accountTypeFieldState = newChildFieldState as BankAccountTypeDetailFieldState
          )

          routingNumberFieldState.id -> copy(
            routingNumberFieldState = newChildFieldState as BankRoutingNumberDetailFieldState
          )

          accountNumberFieldState.id -> copy(
            accountNumberFieldState = newChildFieldState as BankAccountNumberDetailFieldState
          )

          else -> throwChildNotInParent(childFieldId, this)
        }
      }
      is FileRefDetailFieldState -> {
        // The choice here depends on the type of the new state, not on the id; replaceField then
        // locates the entry by childFieldId.
        return when (newChildFieldState) {
          is FileDetailFieldState -> copy(
            fileFieldStates = fileFieldStates.replaceField(childFieldId, newChildFieldState)
          )
          else -> throwFileChildMismatch(newChildFieldState)
        }
      }
      is HostDetailFieldState -> {
        return when (childFieldId) {
          hostNameFieldState.id -> copy(
            hostNameFieldState = newChildFieldState as HostNameDetailFieldState
          )

          portFieldState.id -> copy(
            portFieldState = newChildFieldState as PortDetailFieldState
          )

          else -> throwChildNotInParent(childFieldId, this)
        }
      }
      is KeyPairDetailFieldState -> {
        return when (childFieldId) {
          publicKeyFieldState.id -> copy(
            publicKeyFieldState = newChildFieldState as PublicKeyDetailFieldState
          )

          privateKeyFieldState.id -> copy(
            privateKeyFieldState = newChildFieldState as PrivateKeyDetailFieldState
          )

          else -> throwChildNotInParent(childFieldId, this)
        }
      }
      is PaymentCardDetailFieldState -> {
        return when (childFieldId) {
          cardNumberFieldState.id -> copy(
            cardNumberFieldState = newChildFieldState as PaymentCardNumberDetailFieldState
          )

          cvvFieldState.id -> copy(
            cvvFieldState = newChildFieldState as PaymentCardCvvDetailFieldState
          )

          expirationDateFieldState.id -> copy(
            expirationDateFieldState = newChildFieldState as PaymentCardExpirationDateDetailFieldState
          )

          else -> throwChildNotInParent(childFieldId, this)
        }
      }
      is PaymentCardRefDetailFieldState -> {
        return when (childFieldId) {
          cardNumberFieldState.id -> copy(
            cardNumberFieldState = newChildFieldState as PaymentCardRefNumberDetailFieldState
          )

          cvvFieldState.id -> copy(
            cvvFieldState = newChildFieldState as PaymentCardRefCvvDetailFieldState
          )

          expirationDateFieldState.id -> copy(
            expirationDateFieldState = newChildFieldState as PaymentCardRefExpirationDateDetailFieldState
          )

          pinFieldState.id -> copy(
            pinFieldState = newChildFieldState as PaymentCardRefPinDetailFieldState
          )

          cardholderNameFieldState.id -> copy(
            cardholderNameFieldState = newChildFieldState as PaymentCardRefCardholderNameDetailFieldState
          )

          else -> throwChildNotInParent(childFieldId, this)
        }
      }
      is ScriptDetailFieldState -> {
        return when (childFieldId) {
          // recordRotationFieldState is nullable. When it is absent, ?.id is null, so this branch
          // is skipped and the else branch handles the id.
          recordRotationFieldState?.id -> copy(
            recordRotationFieldState = newChildFieldState as RecordRotationFieldState
          )

          else -> {
            // Any child that is neither the rotation field nor a script file is rejected. Script
            // files are held as file field states.
            when (newChildFieldState) {
              is FileDetailFieldState -> copy(
                scriptFileFieldStates = scriptFileFieldStates.replaceField(childFieldId, newChildFieldState)
              )

              else -> throwChildNotInParent(childFieldId, this)
            }
          }
        }
      }
      is SecurityQaDetailFieldState -> {
        return when (childFieldId) {
          securityQuestionFieldState.id -> copy(
            securityQuestionFieldState = newChildFieldState as SecurityQuestionDetailFieldState
          )

          securityAnswerFieldState.id -> copy(
            securityAnswerFieldState = newChildFieldState as SecurityAnswerDetailFieldState
          )

          else -> throwChildNotInParent(childFieldId, this)
        }
      }
    }
    // Only reached by ParentDetailFieldState subtypes that none of the branches above handle.
    throw NoWhenBranchMatchedException()
  }
}
