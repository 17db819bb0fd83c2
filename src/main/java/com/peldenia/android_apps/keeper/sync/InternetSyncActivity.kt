/*
 * Shows an internet sync screen built with Compose inside a fragment layout, and starts a sync
 * when the view invokes its callback. That path checks connectivity through the view model,
 * requires a sync name, chooses full or incremental sync from a flag shared with the record
 * editor, then queues the sync task on a serial executor. Emergency-check completion opens a
 * payment dialog.
 */
package com.peldenia.android_apps.keeper.sync

import android.app.Activity
import android.app.ProgressDialog
import android.os.AsyncTask
import android.os.Bundle
import android.view.View
import android.view.Window
import androidx.activity.viewModels
import androidx.compose.ui.platform.ComposeView
import com.peldenia.android_apps.keeper.R
import com.peldenia.android_apps.keeper.RecordEditFragment
import com.peldenia.android_apps.keeper.businessintelligenceapi.EmergencyCheckListener
import com.peldenia.android_apps.keeper.common.BaseFragmentActivity
import com.peldenia.android_apps.keeper.common.Global
import com.peldenia.android_apps.keeper.common.dialogs.PayNowDialog
import com.peldenia.android_apps.keeper.common.sync.InternetSyncTask
import com.peldenia.android_apps.keeper.common.sync.SyncHandler
import com.peldenia.android_apps.keeper.common.util.DialogUtils
import com.peldenia.android_apps.keeper.compose.theme.KeeperTheme

class InternetSyncActivity : BaseFragmentActivity(), EmergencyCheckListener {

	companion object {
		private const val TAG = "InternetSyncActivity"
	}

	val viewModel: InternetSyncViewModel by viewModels()

	override fun onCreate(savedInstanceState: Bundle?) {
		// Window features must be requested before content is added, so this has to come before
		// super.onCreate and setContentView.
		requestWindowFeature(Window.FEATURE_PROGRESS)
		super.onCreate(savedInstanceState)
		// The result is set to OK up front, so the caller gets OK however this screen is closed.
		setResult(Activity.RESULT_OK)

		setContentView(R.layout.fragment_layout_no_drawer, R.layout.center_pane_appbar)
		toolbarHelper.setTitle(getString(R.string.Backup_InternetSyncHeader))

		findViewById<ComposeView>(R.id.compose_view)?.setContent {
			KeeperTheme(
				isTablet = isTablet,
			) {
				// A sync starts only when isOnline passes; otherwise isOnline has already shown
				// the alert.
				InternetSyncView(viewModel) {
					if (isOnline()) {
						executeInternetSync()
					}
				}
			}
		}
	}

	override fun tag(): String = TAG

	override fun postSelfDestruct() {
		window.decorView.findViewById<View>(android.R.id.content).visibility = View.GONE
	}

	override fun onEmergencyCheckComplete() {
		PayNowDialog.show(this, false, Global.emergencyCheck.eventId)
	}

	override fun onEmergencyCheckCancelled() {
	}

	fun executeInternetSync() {
		val name = viewModel.syncName
		if (name.isEmpty()) {
			SyncDialogs.showMissingFieldsError(this)
			return
		}

		val progress = ProgressDialog(this).apply {
			setMessage(getString(R.string.InternetSyncPleaseWait))
			setCanceledOnTouchOutside(false)
		}

		// A record edited while offline only needs an incremental sync
		SyncHandler.sIsFullSync = true
		// The flag is cleared once used, so only the first sync after an offline edit is
		// incremental.
		if (RecordEditFragment.sRecordUpdatedWhileOffline) {
			SyncHandler.sIsFullSync = false
			RecordEditFragment.sRecordUpdatedWhileOffline = false
		}

		val task = InternetSyncTask(this, null, false)
		// The serial executor makes repeated requests run one after another, not in parallel.
		task.executeOnExecutor(AsyncTask.SERIAL_EXECUTOR)
	}

	/**
	 * Returns false after showing an alert when the view model reports no connection.
	 */
	fun isOnline(): Boolean {
		if (!viewModel.isOnline()) {
			DialogUtils.showSimpleAlert(this, null, getString(R.string.Wi_FiOrDCRequired))
			return false
		}

		return true
	}
}
