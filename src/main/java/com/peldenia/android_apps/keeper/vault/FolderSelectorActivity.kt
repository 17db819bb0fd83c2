/*
 * Hosts a folder-picking fragment and turns its choice into an activity result. Callers build the
 * launch Intent with getIntent, and onCreate reads those extras back and passes them to the
 * fragment. Text typed in the search bar goes through onSearchChanged into a view model scoped to
 * this activity, and the search text is kept across recreation. When the fragment reports a
 * selection or a cancel, the activity sets the result and finishes, and getSelectedFolderResult
 * decodes that result Intent for the caller.
 */
package com.peldenia.android_apps.keeper.vault

import com.peldenia.android_apps.keeper.common.showFragment
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.viewModels
import androidx.appcompat.widget.Toolbar
import com.peldenia.android_apps.keeper.R
import com.peldenia.android_apps.keeper.common.BaseFragmentActivity
import com.peldenia.android_apps.keeper.common.subfolders.data.FolderType
import com.peldenia.android_apps.keeper.common.view.toolbar.SearchBarHelper
import com.peldenia.android_apps.keeper.layout.SearchBar
import com.peldenia.android_apps.keeper.utilsui.theme.ThemeUtil
import com.google.android.material.appbar.AppBarLayout

class FolderSelectorActivity : BaseFragmentActivity(), FolderSelectorFragment.FragmentInterface, SearchBar.Listener {

    private val TAG = "FolderSelectorActivity"

    private lateinit var searchBarHelper: SearchBarHelper
    private val sharedViewModel by viewModels<FolderSelectorSharedViewModel>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // getIntent accepts a null current folder uid, and that case reaches the fragment as an
        // empty string.
        val currentFolderUid = intent.extras?.getString(EXTRA_CURRENT_FOLDER_UID) ?: ""
        // A missing positive text or selected-uid list throws here, so launching without getIntent
        // fails at once.
        val positiveText = intent.extras?.getString(EXTRA_POSITIVE_TEXT) ?: throw IllegalArgumentException("missing $EXTRA_POSITIVE_TEXT")
        val selectedUids = intent.extras?.getStringArrayList(EXTRA_SELECTED_UIDS) ?: throw IllegalArgumentException("missing $EXTRA_SELECTED_UIDS")

        setContentView(R.layout.fragment_layout_no_drawer, R.layout.center_pane_appbar)

        // The toolbar's navigation icon behaves like the system back button.
        findViewById<Toolbar>(R.id.appbar).setNavigationOnClickListener { onBackPressed() }

        // After recreation the fragment manager restores the fragment under this tag, so adding it
        // only when none exists avoids a second copy.
        if (supportFragmentManager.findFragmentByTag(FolderSelectorFragment.TAG) == null) {
            this.showFragment(FolderSelectorFragment.newInstance(positiveText, currentFolderUid, selectedUids), FolderSelectorFragment.TAG)
        }

        ThemeUtil.setNavigationBarColorToBottomBarColor(this)

        val savedSearch = savedInstanceState?.getString(SAVED_SEARCH)
        val searchBar = findViewById<SearchBar>(R.id.searchBar)
        val appBarLayout = findViewById<AppBarLayout>(R.id.appBarLayout)
        searchBarHelper = SearchBarHelper(searchBar, appBarLayout)
        searchBarHelper.setupSearchBar(listener = this)

        // A search saved in onSaveInstanceState is put back only after the helper is set up with
        // this activity as listener.
        savedSearch?.let { searchBar.search = it }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // The current search is stored under SAVED_SEARCH so onCreate can restore it after
        // recreation.
        outState.putString(SAVED_SEARCH, searchBarHelper.getSearch())
        super.onSaveInstanceState(outState)
    }

    override fun onFolderSelected(uid: String, type: FolderType) {
        // The caller gets the uid and the folder type, then the activity closes.
        setResult(RESULT_OK, createResultIntent(uid, type))
        finish()
    }

    override fun onCanceled() {
        setResult(RESULT_CANCELED)
        finish()
    }

    override fun tag() = TAG

    /**
     * The type is stored by its enum name so getSelectedFolderResult can rebuild it with valueOf.
     */
    private fun createResultIntent(selectedUid: String, selectedType: FolderType) = Intent()
        .putExtra(RESULT_EXTRA_SELECTED_UID, selectedUid)
        .putExtra(RESULT_EXTRA_SELECTED_TYPE, selectedType.name)

    override fun onSearchChanged(search: String) {
        // Every change is forwarded to the shared view model, and this activity does no filtering
        // itself.
        sharedViewModel.updateSearchString(search)
    }

    companion object {
        private const val RESULT_EXTRA_SELECTED_UID = "selected_uid"
        private const val RESULT_EXTRA_SELECTED_TYPE = "selected_type"

        private const val EXTRA_CURRENT_FOLDER_UID = "current_folder_uid"
        private const val EXTRA_POSITIVE_TEXT = "positive_text"
        private const val EXTRA_SELECTED_UIDS = "selected_uids"

        private const val SAVED_SEARCH = "saved_search"

        @JvmStatic
        fun getIntent(context: Context, positiveText: String, currentFolderUid: String?, selectedUids:ArrayList<String>): Intent {
            // Blank text such as "" or "   " is rejected before any Intent is built.
            if (positiveText.isBlank()) {
                throw IllegalArgumentException("'positiveText' may not be blank")
            }

            return Intent(context, FolderSelectorActivity::class.java)
                .putExtra(EXTRA_CURRENT_FOLDER_UID, currentFolderUid)
                .putExtra(EXTRA_POSITIVE_TEXT, positiveText)
                .putStringArrayListExtra(EXTRA_SELECTED_UIDS, selectedUids)
        }

        @JvmStatic
        fun getSelectedFolderResult(resultIntent: Intent): SelectedFolderResult {
            val uid = resultIntent.getStringExtra(RESULT_EXTRA_SELECTED_UID)
                ?: throw IllegalArgumentException("$RESULT_EXTRA_SELECTED_UID was null")
            val type = resultIntent.getStringExtra(RESULT_EXTRA_SELECTED_TYPE)
                ?: throw IllegalArgumentException("$RESULT_EXTRA_SELECTED_TYPE was null")
            // valueOf throws IllegalArgumentException when the stored name matches no FolderType
            // constant.
            return SelectedFolderResult(uid, FolderType.valueOf(type))
        }
    }

    class SelectedFolderResult(val uid: String, val type: FolderType)

}
