/*
 * Builds and shows a list-style bottom sheet offering three ways to set up a two-factor code. Each
 * entry pairs a string resource and an icon with a click listener that simply invokes one of the
 * caller's callbacks, so the caller decides what each choice does. Entries are added in a fixed
 * order of entering a key, scanning and uploading, and then the sheet is shown through the
 * injected FragmentManager.
 */
package com.peldenia.android_apps.keeper.recordimpl.edit.twofactorcode

import android.view.View

import androidx.fragment.app.FragmentManager

import com.peldenia.android_apps.keeper.dialogs.SimpleBottomSheetDialogFragment
import com.peldenia.android_apps.keeper.recordimpl.R
import com.peldenia.android_apps.keeper.utilsui.ResourceProvider

class AddTwoFactorCodeBottomSheetHelper(
    private val fragmentManager: FragmentManager, private val resourceProvider: ResourceProvider
) {

    /**
     * Resolves text through the injected ResourceProvider rather than a Context. The method is
     * public, so callers can use the same provider.
     */
    fun getString(stringResourceId: Int): String {
        return resourceProvider.getString(stringResourceId)
    }

    fun showSetupOptions(
        enterSecretKeyClicked: () -> Unit,
        scanTotpQrCodeClicked: () -> Unit,
        uploadTotpQrCodeClicked: () -> Unit
    ) {

        // A fresh fragment is built on every call, so no items or listeners carry over from an
        // earlier sheet.
        val fragment = SimpleBottomSheetDialogFragment()
        val dialogTitle = getString(R.string.set_up_two_factor_code)
        fragment.setTitle(dialogTitle)
        fragment.setDisplayType(SimpleBottomSheetDialogFragment.DisplayType.LIST)

        val enterKeyStringId = R.string.ext_enter_secret_key
        val enterKeyIcon = R.drawable.baseline_keyboard_black_24dp
        // The listener ignores the clicked View and only forwards the tap to the caller's
        // callback.
        val enterKeyOnClickListener = View.OnClickListener {
            enterSecretKeyClicked()
        }
        fragment.addItem(
            SimpleBottomSheetDialogFragment.SimpleBottomSheetItem(
                enterKeyStringId, enterKeyIcon, enterKeyOnClickListener
            )
        )


        val scanQrCodeStringId = R.string.scan_qr_code
        val scanQrCodeIcon = R.drawable.baseline_qr_code_scanner_black_24dp
        val scanOnClickListener = View.OnClickListener {
            scanTotpQrCodeClicked()
        }
        fragment.addItem(
            SimpleBottomSheetDialogFragment.SimpleBottomSheetItem(
                scanQrCodeStringId, scanQrCodeIcon, scanOnClickListener
            )
        )


        val uploadQrCodeStringId = R.string.upload_qr_code
        val uploadQrCodeIcon = R.drawable.upload
        val uploadOnClickListener = View.OnClickListener {
            uploadTotpQrCodeClicked()
        }
        fragment.addItem(
            SimpleBottomSheetDialogFragment.SimpleBottomSheetItem(
                uploadQrCodeStringId, uploadQrCodeIcon, uploadOnClickListener
            )
        )


        // Shown only after all three items are added. The tag is the shared one exposed by
        // SimpleBottomSheetDialogFragment, not one specific to this sheet.
        fragment.show(fragmentManager, SimpleBottomSheetDialogFragment.TAG)
    }
}
