/*
 * Hosts the add-records picker screen. On create it reads the launch params from the intent, maps
 * them to the matching fragment params and shows the fragment. It wires the search bar so typed
 * text flows into the shared view model. When the fragment reports a save, it returns the chosen
 * record UIDs to the caller as an OK result and closes.
 */
package com.peldenia.android_apps.keeper.common.record.add

import com.peldenia.android_apps.keeper.common.showFragment
import android.app.Activity
import android.os.Bundle
import androidx.activity.viewModels
import com.peldenia.android_apps.keeper.common.R
import com.peldenia.android_apps.keeper.common.view.toolbar.SearchBarHelper
import com.peldenia.android_apps.keeper.layout.SearchBar
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class AddRecordsActivity : Hilt_AddRecordsActivity(), AddRecordsFragment.FragmentInterface, SearchBar.Listener {
    /**
     * Activity-scoped view model; onSearchChanged pushes every search bar change into it.
     */
    private val sharedViewModel by viewModels<AddRecordsSharedViewModel>()
    private lateinit var searchBarHelper: SearchBarHelper

    companion object {
        private const val TAG = "AddRecordsActivity"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Throws IllegalStateException if the params extra is absent, so the screen cannot start
        // without launch arguments.
        val params = AddRecordsActivityResultContract.requireParams(intent)
        setContentView(R.layout.fragment_layout_no_drawer, R.layout.center_pane_appbar)
        // After recreation the fragment manager restores the tagged fragment itself, so adding
        // another here would stack a duplicate.
        if (supportFragmentManager.findFragmentByTag(AddRecordsFragment.TAG) == null) {
            showAddRecordsFragment(params)
        }
        searchBarHelper =
            SearchBarHelper(findViewById(R.id.searchBar), findViewById(R.id.appBarLayout)).apply {
                setupSearchBar(listener = this@AddRecordsActivity)
            }
    }

    private fun showAddRecordsFragment(params: AddRecordsActivityParams) {
        // Each activity params variant maps one-to-one onto a fragment params variant carrying the
        // same fields.
        val fragment = AddRecordsFragment.newInstance(
            when (params) {
                is AddRecordsActivityParams.FolderParams -> AddRecordsFragmentParams.FolderParams(params.folderUid, params.folderType)
                is AddRecordsActivityParams.DefaultParams -> AddRecordsFragmentParams.DefaultParams(
                    params.excludedRecordUids,
                    params.excludeShareRestrictedRecords,
                )
            }
        )

        this.showFragment(fragment, AddRecordsFragment.TAG)
    }

    /**
     * Sets the result before finish() so the launching contract's parseResult sees RESULT_OK with
     * the selection extra.
     */
    override fun onSaveSelected(selectedRecords: Set<String>) {
        val result = AddRecordsActivityResult(selectedRecords)
        setResult(Activity.RESULT_OK, AddRecordsActivityResultContract.createResultIntent(result))
        finish()
    }

    override fun tag(): String {
        return TAG
    }

    override fun onSearchChanged(searchString: String) {
        sharedViewModel.updateSearchString(searchString)
    }
}
