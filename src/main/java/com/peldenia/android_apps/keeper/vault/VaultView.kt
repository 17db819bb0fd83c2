/*
 * Draws the vault list screen in Compose. VaultScreen layers a thin progress bar and VaultList in
 * one Box that joins the host View's nested scrolling. VaultList shows a delayed empty-state view
 * when allowed and the list is empty. Otherwise it builds a LazyColumn whose rows are drawn by
 * VaultItemsIndexedContent, which receives the record-data callbacks, the shared TOTP map, the
 * options and per-list helpers. Row clicks come back as (row, position, longClick). The previews
 * build fixed sample rows and record data to show both the list and the empty state.
 */
package com.peldenia.android_apps.keeper.vault

import android.content.Context
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.Image
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateMapOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshots.SnapshotStateMap
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.rememberNestedScrollInteropConnection
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.peldenia.android_apps.keeper.common.EmptyView
import com.peldenia.android_apps.keeper.common.database.room.KeeperDatabase
import com.peldenia.android_apps.keeper.common.database.room.repository.FileRecordRepository
import com.peldenia.android_apps.keeper.common.login.LoginStatus
import com.peldenia.android_apps.keeper.common.record.FileRecordRepositoryFileRecordProvider
import com.peldenia.android_apps.keeper.common.record.Record
import com.peldenia.android_apps.keeper.common.record.RecordSearchDelegate
import com.peldenia.android_apps.keeper.common.recordtype.RecordTypeLinkUtil
import com.peldenia.android_apps.keeper.common.recordtype.data.field.RecordTypeFieldUtils
import com.peldenia.android_apps.keeper.common.subfolders.SubfolderKeyType
import com.peldenia.android_apps.keeper.common.subfolders.data.FolderType
import com.peldenia.android_apps.keeper.common.subfolders.data.UserFolderVo
import com.peldenia.android_apps.keeper.common.totp.ObservedTotp
import com.peldenia.android_apps.keeper.common.vault.ObservedTotpMapEntry
import com.peldenia.android_apps.keeper.common.vault.VaultListOptions
import com.peldenia.android_apps.keeper.common.vault.VaultNodeManager
import com.peldenia.android_apps.keeper.common.vault.ViewOption
import com.peldenia.android_apps.keeper.common.vault.node.OrderBy
import com.peldenia.android_apps.keeper.common.vault.node.RecordNode
import com.peldenia.android_apps.keeper.common.vault.node.SharedFolderRecordNode
import com.peldenia.android_apps.keeper.common.vault.node.SharedFolderNode
import com.peldenia.android_apps.keeper.common.vault.node.UserFolderNode
import com.peldenia.android_apps.keeper.common.vault.node.VaultRow
import com.peldenia.android_apps.keeper.common.vos.SharedFolderVo
import com.peldenia.android_apps.keeper.compose.theme.KeeperPadding.padding
import com.peldenia.android_apps.keeper.compose.util.DelayUtils
import com.peldenia.android_apps.keeper.compose.util.PreviewKeeperTheme
import com.peldenia.android_apps.keeper.row.RecordRowHelper
import com.peldenia.android_apps.keeper.utils.TargetSearchTokens
import org.json.JSONObject

// The listener's last argument is true for a long click and false for a plain click.
@OptIn(ExperimentalFoundationApi::class)
@Composable
fun BaseVaultItemModifier(
    row: VaultRow,
    position: Int,
    rowClickListener: (VaultRow, Int, Boolean) -> Unit,
): Modifier {
    // Padding comes before combinedClickable, so the horizontal margin on each side is not part of
    // the clickable area. The same row and position are passed to both handlers, and only the
    // Boolean tells them apart.
    return Modifier
        .fillMaxWidth()
        .padding(horizontal = MaterialTheme.padding.small)
        .combinedClickable(
            onClick = { rowClickListener(row, position, false) },
            onLongClick = { rowClickListener(row, position, true) }
        )
}

/**
 * Shows either the empty state or the row list, never both, because the empty branch returns
 * before the LazyColumn is built. The callbacks are read during composition, so their current
 * answers decide which branch is taken on each recomposition.
 */
@Composable
fun VaultList(
    entries: State<List<VaultRow>?>,
    options: State<VaultListOptions>,
    getRecordDataFromRow: (Context, RecordNode, ViewOption.Filter?) -> VaultRecordData,
    getRecordDataFromSharedFolderRecord: (Context, SharedFolderRecordNode, ViewOption.Filter?) -> VaultRecordData,
    observedTotpsMap: SnapshotStateMap<String, ObservedTotpMapEntry>,
    toolbarCollapsibleViewHeight: Dp, // pass in toolbar view height to keep empty view in vertical center
    totpLongClick: (String) -> Unit,
    showEmptyView: () -> Boolean,
    getEmptyView: () -> EmptyView,
    isSearching: () -> Boolean,
    rowClickListener: (VaultRow, Int, Boolean) -> Unit,
) {
    // Kept with remember, so one RecordTypeLinkUtil and one VaultNodeManager survive
    // recompositions of this list and are shared by every row it draws.
    val recordTypeLinkUtil = remember { RecordTypeLinkUtil.newInstance() }
    // Not remembered, so a new RecordRowHelper is built on each recomposition of VaultList,
    // wrapping a new RecordTypeFieldUtils around the remembered link util.
    val recordRowHelper = RecordRowHelper(RecordTypeFieldUtils(recordTypeLinkUtil))
    val vaultNodeManager = remember { VaultNodeManager() }
    // Taken from the composition and handed to the row content, which passes it to the
    // getRecordData callbacks along with the node and filter.
    val context = LocalContext.current

    // Check showEmptyView and if the entries list is empty.
    // Note: `showEmptyView` alone should NOT be sufficient to show the `EmptyView`
    if(showEmptyView() && entries.value != null && entries.value!!.isEmpty()) {
        // The empty view is passed to DelayUtils.DelayedContent with a 500 ms delay instead of
        // being composed directly.
        DelayUtils.DelayedContent(500L) {
            EmptyView(getEmptyView(), isSearching(), toolbarCollapsibleViewHeight)
        }
        // Returning here keeps the LazyColumn out of the composition. A null list fails the check
        // above and falls through to the LazyColumn with an empty list, so no rows and no empty
        // view are shown.
        return
    }

    LazyColumn(
        modifier = Modifier.fillMaxSize()
    ) {
        // Item keys are positions, not row identities. If a row is inserted at index 0, the row
        // that was under key 0 moves to key 1 and every later key now refers to a different row.
        // Each item receives the whole list again plus its index. VaultItemsIndexedContent returns
        // a function that is called at once with this item scope and that index. The click and
        // TOTP lambdas cast their arguments to Boolean and String before forwarding them.
        itemsIndexed(entries.value ?: emptyList(), key = { index, _ -> index }) { index, _ ->
            // Shared folder rows render through the same content as every other node row.
            VaultItemsIndexedContent(
                entries.value ?: emptyList(),
                { row, position, longClick -> rowClickListener(row, position, longClick as Boolean) },
                options,
                vaultNodeManager,
                recordRowHelper,
                observedTotpsMap,
                getRecordDataFromRow,
                context,
                { totpLongClick(it as String) },
                getRecordDataFromSharedFolderRecord,
            )(this, index)
        }
    }
}

/**
 * Fills the available space and centres a column holding an image and a line of text. Both
 * resources are chosen by the EmptyView value according to whether a search is running. The bottom
 * padding equal to the toolbar height makes the column that much taller while it stays centred, so
 * its content rises by half that height. For example, a 112 dp toolbar moves it up 56 dp.
 */
@Composable
private fun EmptyView(
    emptyView: EmptyView,
    searching: Boolean,
    toolbarCollapsibleViewHeight: Dp,
) {
    Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
        Column(
            modifier = Modifier.padding(bottom = toolbarCollapsibleViewHeight),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // Drawn at a fixed 150 by 120 dp and tinted with the theme's outline colour, so the
            // drawable's own colours are replaced.
            Image(
                painter = painterResource(emptyView.getImageResourceId(searching)),
                contentDescription = "",
                modifier = Modifier
                    .size(150.dp, 120.dp),
                colorFilter = ColorFilter.tint(color = MaterialTheme.colorScheme.outline)
            )
            Text(
                text = stringResource(id = emptyView.getTextResourceId(searching)),
                color = MaterialTheme.colorScheme.onSurfaceVariant,
                style = MaterialTheme.typography.bodyLarge,
            )
        }
    }
}

/**
 * Shows the no-records state outside a search, with a 0 dp toolbar height so the content is not
 * offset from the centre.
 */
@Preview
@Composable
private fun PreviewEmptyView() {
    PreviewKeeperTheme {
        EmptyView(emptyView = EmptyView.NO_RECORDS, searching = false, toolbarCollapsibleViewHeight = 0.dp)
    }
}

/**
 * Both children of the Box start at its top-left corner. The list is composed after the 4 dp
 * progress bar, so it is drawn over it. The bar is composed only while showProgress is true, and
 * every other parameter goes straight to VaultList unchanged.
 */
@Composable
fun VaultScreen(
    showProgress: State<Boolean>,
    entries: State<List<VaultRow>?>,
    options: State<VaultListOptions>,
    getRecordDataFromRow: (Context, RecordNode, ViewOption.Filter?) -> VaultRecordData,
    getRecordDataFromSharedFolderRecord: (Context, SharedFolderRecordNode, ViewOption.Filter?) -> VaultRecordData,
    observedTotpsMap: SnapshotStateMap<String, ObservedTotpMapEntry>,
    toolbarCollapsibleViewHeight: Dp, // pass in toolbar view height to keep empty view in vertical center
    totpLongClick: (String) -> Unit,
    showEmptyView: () -> Boolean,
    getEmptyView: () -> EmptyView,
    isSearching: () -> Boolean,
    rowClickListener: (VaultRow, Int, Boolean) -> Unit,
) {
    // Connects the Compose scroll of the list to the nested scrolling of the hosting Android View,
    // so scrolling inside the list can also drive the scrolling of the surrounding view.
    val nestedScrollConnection = rememberNestedScrollInteropConnection()
    Box(modifier = Modifier.nestedScroll(nestedScrollConnection)) {
        if (showProgress.value) LinearProgressIndicator(
            modifier = Modifier
                .fillMaxWidth()
                .height(4.dp)
        )
        VaultList(
            entries,
            options,
            getRecordDataFromRow,
            getRecordDataFromSharedFolderRecord,
            observedTotpsMap,
            toolbarCollapsibleViewHeight,
            totpLongClick,
            showEmptyView,
            getEmptyView,
            isSearching,
            rowClickListener,
        )
    }
}

/**
 * Builds five sample rows for the preview: a shared folder, a user folder and three records.
 * Record 1 has every flag false, record 2 has every flag true, and record 3 is only a favourite.
 * All three records share one RecordSearchDelegate, built on a file-record repository over
 * KeeperDatabase.INSTANCE and on LoginStatus.INSTANCE.
 */
@Composable
private fun PreviewVaultEntries(): List<VaultRow> {
    val fileRecordProvider = FileRecordRepositoryFileRecordProvider(
        FileRecordRepository(KeeperDatabase.INSTANCE),
    )
    val delegate = RecordSearchDelegate(
        RecordTypeFieldUtils(RecordTypeLinkUtil.newInstance()),
        fileRecordProvider,
        LoginStatus.INSTANCE
    )
    val entries: List<VaultRow.NodeRow> = listOf(
        VaultRow.NodeRow(
            SharedFolderNode(
                SharedFolderVo().apply {
                    uid = "shared_folder_uid_1"
                    name = "Shared Folder"
                },
                "",
            )
        ),
        VaultRow.NodeRow(
            UserFolderNode(
                UserFolderVo(
                    "user_folder_uid_1",
                    null,
                    ByteArray(0),
                    SubfolderKeyType.OwnerKey,
                    1L,
                    FolderType.UserFolder.folderTypeValue,
                    JSONObject().apply {
                        // The user folder's display data is a JSON object with a name and a
                        // colour, passed as the last constructor argument.
                        put("name", "User Folder")
                        put("color", "blue")
                    }
                )
            )
        ),
        VaultRow.NodeRow(
            RecordNode(
                Record("record_uid_1", "Record 1"),
                null,
                delegate,
                emptyList(),
                isShared = false,
                isFavorite = false,
                isWatchFavorite = false,
                hasFiles = false,
                hasTotp = false,
            )
        ),
        VaultRow.NodeRow(
            RecordNode(
                Record("record_uid_2", "Record 2"),
                null,
                delegate,
                emptyList(),
                isShared = true,
                isFavorite = true,
                isWatchFavorite = true,
                hasFiles = true,
                hasTotp = true,
            )
        ),
        VaultRow.NodeRow(
            RecordNode(
                Record("record_uid_3", "Record 3"),
                null,
                delegate,
                emptyList(),
                isShared = false,
                isFavorite = true,
                isWatchFavorite = false,
                hasFiles = false,
                hasTotp = false,
            )
        ),
    )
    return entries
}

@Preview
@Composable
private fun PreviewVaultScreen() {
    // These holders use plain mutableStateOf and mutableStateMapOf without remember, so each
    // composition of the preview creates new ones.
    val showProgress = mutableStateOf(false)
    val entries = mutableStateOf(PreviewVaultEntries())
    val options = mutableStateOf(
        VaultListOptions(
            false, false, null,
            ViewOption.ViewBy.FOLDER, OrderBy.TITLE, TargetSearchTokens(), false, listOf()
        )
    )
    // The TOTP map holds a single entry whose key and fields are empty strings and a zero.
    val observedTotpsMap = mutableStateMapOf<String, ObservedTotpMapEntry>(
        Pair(
            "", ObservedTotpMapEntry(
                ObservedTotp("", 0, "", "", ""), Pair("", "")
            )
        )
    )
    // Three record-data samples, two of them with long titles and subtitles. Their status flags
    // run from all false to all true.
    val recordData = listOf(
        VaultRecordData(
            "record_uid_1",
            "Record Title",
            "Record Subtitle",
            false,
            "",
            VaultRecordStatus(
                false,
                false,
                true,
                true,
                false
            ),
            displayPasskeyIcon = true,
        ),
        VaultRecordData(
            "record_uid_2",
            "Super Long Text That Should Eventually Get Cut Off At Some Point On Smaller Displays",
            "Super Long Text That Should Eventually Get Cut Off At Some Point On Smaller Displays",
            false,
            "",
            VaultRecordStatus(
                true,
                true,
                true,
                true,
                true
            ),
            displayPasskeyIcon = false,
        ),
        VaultRecordData(
            "record_uid_3",
            "Super Long Text That Should Eventually Get Cut Off At Some Point On Smaller Displays",
            "Super Long Text That Should Eventually Get Cut Off At Some Point On Smaller Displays",
            false,
            "",
            VaultRecordStatus(
                false,
                false,
                false,
                false,
                false
            ),
            displayPasskeyIcon = false,
        )
    )
    PreviewKeeperTheme {
        // showEmptyView returns false, so the list branch is always taken. Both record-data
        // callbacks return the first sample whatever node they get. The toolbar height is 0 dp,
        // and the TOTP and row click handlers do nothing.
        VaultScreen(showProgress,
            entries,
            options,
            { _, _, _ -> recordData.first() },
            { _, _, _ -> recordData.first() },
            observedTotpsMap,
            0.dp,
            {},
            { false }, { EmptyView.NO_RECORDS }, { false },
            { _, _, _ -> },
        )
    }
}
