/*
 * Lets the user create a time-limited share link for one record, then send it or copy it. onCreate
 * reads the record uid from the launching intent and points the existing-shares model at it. It
 * then sets the Compose content and sends both view models' events to one observer. Picking an
 * expiration, either a preset or a custom date and time, stores a title and a template flag and
 * then asks the add model for a share. The resulting LinkEvent stores the subject and link,
 * refreshes the list and navigates to the share screen. Share and copy read those fields, which
 * are kept across recreation through the saved-instance bundle.
 */
package com.peldenia.android_apps.keeper.onetimeshare.main

import android.content.ActivityNotFoundException
import android.content.Intent
import android.os.Bundle
import android.text.format.DateFormat
import android.widget.Toast
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.mutableStateMapOf
import androidx.compose.ui.tooling.preview.Preview
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.currentBackStackEntryAsState
import androidx.navigation.compose.rememberNavController
import androidx.navigation.navArgument
import com.peldenia.android_apps.keeper.common.BaseFragmentActivity
import com.peldenia.android_apps.keeper.common.clipboard.ClipboardManager
import com.peldenia.android_apps.keeper.common.util.ViewEventObserver
import com.peldenia.android_apps.keeper.compose.IntroShowcaseTargets
import com.peldenia.android_apps.keeper.compose.KeeperIntroShowCase
import com.peldenia.android_apps.keeper.compose.theme.KeeperTheme
import com.peldenia.android_apps.keeper.compose.theme.LayoutType
import com.peldenia.android_apps.keeper.compose.util.PreviewKeeperTheme
import com.peldenia.android_apps.keeper.dialogs.SimpleBottomSheetDialogFragment
import com.peldenia.android_apps.keeper.onetimeshare.R
import com.peldenia.android_apps.keeper.onetimeshare.model.AddShareViewModel
import com.peldenia.android_apps.keeper.onetimeshare.model.AddShareViewModelFactory
import com.peldenia.android_apps.keeper.onetimeshare.model.ExistingSharesModelFactory
import com.peldenia.android_apps.keeper.onetimeshare.model.ExistingSharesViewModel
import com.peldenia.android_apps.keeper.onetimeshare.model.OneTimeShareEvent
import com.peldenia.android_apps.keeper.onetimeshare.util.CreateShareFab
import com.peldenia.android_apps.keeper.onetimeshare.util.DateValidatorForRange
import com.peldenia.android_apps.keeper.onetimeshare.util.fullDateString
import com.peldenia.android_apps.keeper.onetimeshare.util.maxExpiration
import com.peldenia.android_apps.keeper.onetimeshare.util.now
import com.peldenia.android_apps.keeper.onetimeshare.util.ninetyDays
import com.peldenia.android_apps.keeper.onetimeshare.util.oneDay
import com.peldenia.android_apps.keeper.onetimeshare.util.oneHour
import com.peldenia.android_apps.keeper.onetimeshare.util.oneWeek
import com.peldenia.android_apps.keeper.onetimeshare.util.selectedDateTime
import com.peldenia.android_apps.keeper.onetimeshare.util.selectedMonthYear
import com.peldenia.android_apps.keeper.onetimeshare.util.thirtyDays
import com.peldenia.android_apps.keeper.onetimeshare.view.HomeView
import com.peldenia.android_apps.keeper.onetimeshare.view.Screen
import com.peldenia.android_apps.keeper.onetimeshare.view.ShareView
import com.peldenia.android_apps.keeper.utilsui.DisplayUtils
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.datepicker.CalendarConstraints
import com.google.android.material.datepicker.MaterialDatePicker
import com.google.android.material.timepicker.MaterialTimePicker
import com.google.android.material.timepicker.TimeFormat
import kotlinx.coroutines.launch

class OneTimeShareActivity : BaseFragmentActivity() {

    /**
     * Creates shares; its LinkEvent or ErrorEvent reaches viewEventObserver through the
     * observation set up in onCreate.
     */
    private val addSharesViewModel: AddShareViewModel by viewModels {
        AddShareViewModelFactory(application)
    }

    /**
     * Supplies HomeView's list, the tap-target flag and the deleted flag read in content(); it
     * also posts events to the same observer.
     */
    private val existingViewModel: ExistingSharesViewModel by viewModels {
        ExistingSharesModelFactory(application)
    }

    /**
     * Set from the intent extra and passed to every addOneTimeShare call.
     */
    private var recordUid = ""
    private var shareLink = ""
    private var shareBody = ""
    /**
     * Set when an expiration is chosen, before the share is requested, and read later when the
     * LinkEvent navigates and when shareChooserBody fills the message template.
     */
    private var selectedExpirationTitle = ""
    /**
     * Chooses the template in shareChooserBody: true gives the "expire on" text with a date, false
     * the "expire in" text with a preset.
     */
    private var customExpiration = false
    /**
     * Assigned during the first composition; the LinkEvent branch navigates with it, so it must be
     * set before such an event is handled.
     */
    lateinit var navHostController: NavHostController


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.one_time_share_activity)

        // Both !! throw if the intent has no extras or lacks this key, so the launcher must always
        // supply the record uid.
        val extras = intent.extras!!
        recordUid = extras.getString("SELECTED_PASSWORD_RECORD")!!

        // The model is tied to this record before any screen is composed.
        existingViewModel.init(recordUid)

        // setContent installs a ComposeView as the activity's content, taking the place of the
        // layout inflated above.
        setContent {
           content()
        }

        // Both models use the same observer, so a link or an error from either is handled the same
        // way. With this activity as lifecycle owner, events arrive only while it is started.
        addSharesViewModel.viewEvents().observe(this, viewEventObserver)
        existingViewModel.viewEvents().observe(this, viewEventObserver)
    }

    @Composable
    private fun content() {
        // Runs on every composition of content(). rememberNavController hands back the same
        // controller each time, so the field keeps one stable instance.
        navHostController = rememberNavController()

        val state = remember { SnackbarHostState() }
        val coroutineScope = rememberCoroutineScope()
        // The same map is given to CreateShareFab and to KeeperIntroShowCase, which connects the
        // showcase to the button.
        val introTargets = remember { mutableStateMapOf<String, IntroShowcaseTargets>() }
        // Reading .value inside the top bar and FAB lambdas makes them recompose whenever the
        // current route changes.
        val backstackEntry = navHostController.currentBackStackEntryAsState()

        KeeperTheme(isTablet(), LayoutType.CENTER_PANE) {
            Scaffold(
                topBar = { AppBar(backstackEntry.value?.destination?.route) },
                snackbarHost = { SnackbarHost(state) },
                floatingActionButton = {
                    // The create button shows on the home screen only.
                    if (backstackEntry.value?.destination?.route == Screen.HomeView.route) {
                        CreateShareFab(fabClick = { showDatePicker() }, targets = introTargets)
                    }
                },
                // A class cannot stand as a composable lambda itself (its invoke gets the composer's
                // parameters, not the lambda's), so a lambda calls it.
                content = { paddings -> OneTimeShareScaffoldContent(this@OneTimeShareActivity).invoke(paddings) }
            )
        }

        // The showcase is drawn while the model's flag is true, and its completion callback
        // reports back to the model.
        if (existingViewModel.showTapTarget.value) {
            KeeperIntroShowCase(introTargets) {
                existingViewModel.tapTargetShown()
            }
        }

        if (existingViewModel.deleted.value) {
            // ShowDeletedSnackbar serves as the coroutine block and receives the snackbar state it
            // shows.
            coroutineScope.launch(block = ShowDeletedSnackbar(state, this@OneTimeShareActivity))
        }
    }

    /**
     * Top app bar of the application. It could be different depending on the route.
     */
    @Composable
    fun AppBar(route: String?) {
        // Whenever ShowAppBar invokes the lambda it is handed, the activity finishes.
        ShowAppBar(route, navHostController) { finish() }
    }

    @Composable
    @Preview
    private fun TopAppBarPreview() {
        PreviewKeeperTheme {
            AppBar(Screen.HomeView.route)
        }
    }

    /**
     * Nav graph of the screen that defines screen with its destinations
     */
    @Composable
    fun NavigationHosts(
        navHostController: NavHostController
    ) {
        // Home is the start destination. The share destination takes two string arguments and
        // reads each back with an empty-string fallback.
        NavHost(
            navController = navHostController,
            startDestination = Screen.HomeView.route
        ) {
            composable(route = Screen.HomeView.route) {
                HomeView(model = existingViewModel, moreInfoClick = { moreInfo() })
            }

            composable(
                route = Screen.Share.route,
                arguments = listOf(
                    navArgument("SHARE_LINK") { },
                    navArgument("SELECTED_EXPIRATION_TITLE") { }
                )
            ) { entry ->
                ShareView(
                    encodedShareLink = entry.arguments?.getString("SHARE_LINK") ?: "",
                    selectedExpirationTitle = entry.arguments?.getString("SELECTED_EXPIRATION_TITLE") ?: "",
                    showDatePicker = { showDatePicker() },
                    showShareSheet = { showChooser() },
                    copyLink = { copyLink() }
                )
            }
        }
    }

    fun moreInfo() {
        // Each call builds a fresh dialog. The layout is inflated with no parent, so its root
        // view's layout params are not applied.
        val bottomSheetDialog = BottomSheetDialog(this)
        bottomSheetDialog.setContentView(layoutInflater.inflate(R.layout.bottom_sheet_dialog, null))
        bottomSheetDialog.show()
    }

    /**
     * The sheet lists five presets and one custom entry. Each preset stores its title and clears
     * customExpiration before requesting the share, so both are ready when the LinkEvent comes
     * back.
     */
    fun showDatePicker() {
        val title = getString(R.string.record_access_expiration)
        val bottomSheetDialogFragment = SimpleBottomSheetDialogFragment()
        bottomSheetDialogFragment.setDisplayType(SimpleBottomSheetDialogFragment.DisplayType.LIST)
        bottomSheetDialogFragment.setTitle(title)

        // Preset expiration options
        bottomSheetDialogFragment.addItem(SimpleBottomSheetDialogFragment.SimpleBottomSheetItem(R.string.in1hour) {
            // The title is read through the fragment, which is attached while its item is being
            // clicked.
            selectedExpirationTitle = bottomSheetDialogFragment.getString(R.string.in1hour)
            customExpiration = false
            addSharesViewModel.addOneTimeShare(recordUid, oneHour())
        })
        bottomSheetDialogFragment.addItem(SimpleBottomSheetDialogFragment.SimpleBottomSheetItem(R.string.in24hours) {
            selectedExpirationTitle = bottomSheetDialogFragment.getString(R.string.in24hours)
            customExpiration = false
            addSharesViewModel.addOneTimeShare(recordUid, oneDay())
        })
        bottomSheetDialogFragment.addItem(SimpleBottomSheetDialogFragment.SimpleBottomSheetItem(R.string.one_week) {
            selectedExpirationTitle = bottomSheetDialogFragment.getString(R.string.one_week)
            customExpiration = false
            addSharesViewModel.addOneTimeShare(recordUid, oneWeek())
        })
        bottomSheetDialogFragment.addItem(SimpleBottomSheetDialogFragment.SimpleBottomSheetItem(R.string.thirty_days) {
            selectedExpirationTitle = bottomSheetDialogFragment.getString(R.string.thirty_days)
            customExpiration = false
            addSharesViewModel.addOneTimeShare(recordUid, thirtyDays())
        })
        bottomSheetDialogFragment.addItem(SimpleBottomSheetDialogFragment.SimpleBottomSheetItem(R.string.ninety_days) {
            selectedExpirationTitle = bottomSheetDialogFragment.getString(R.string.ninety_days)
            customExpiration = false
            addSharesViewModel.addOneTimeShare(recordUid, ninetyDays())
        })

        // Here neither the title nor the flag is set; showTimePicker sets both once a time is
        // confirmed.
        bottomSheetDialogFragment.addItem(SimpleBottomSheetDialogFragment.SimpleBottomSheetItem(R.string.custom_date_and_time) {
            showCustomDatePicker()
        })

        bottomSheetDialogFragment.show(supportFragmentManager, SimpleBottomSheetDialogFragment.TAG)
    }

    /**
     * Show a dialog for user to pick a date
     * Includes the negative and positive buttons within the dialog.
     */
    private fun showCustomDatePicker() {
        // Make sure user can only select dates between now and maxExpiration()
        val constraintsBuilder = CalendarConstraints.Builder()
            .setValidator(DateValidatorForRange.between(now(), maxExpiration()))
            .setStart(now())
            .setEnd(maxExpiration())
            .build()

        // Display the date picker
        val datePicker =
            MaterialDatePicker.Builder.datePicker()
                .setTitleText(R.string.expires_on)
                .setSelection(MaterialDatePicker.todayInUtcMilliseconds())
                .setCalendarConstraints(constraintsBuilder)
                .build()
        // The selection is the chosen day's UTC-midnight milliseconds, and the time is added in
        // the next dialog.
        datePicker.addOnPositiveButtonClickListener { selectedDate ->
            showTimePicker(selectedDate)
        }

        datePicker.show(supportFragmentManager, DATE_PICKER)
    }

    /**
     * Show a dialog for user to pick time
     * Includes the negative and positive buttons within the dialog.
     */
    private fun showTimePicker(selectedDate: Long) {
        val timePicker =
            MaterialTimePicker.Builder()
                .setTimeFormat(datePickerTimeFormat())
                .setTitleText(R.string.expires_on)
                .build()
        timePicker.addOnPositiveButtonClickListener {
            // The chosen day is merged with the picker's hour (0–23 whatever the display format)
            // and minute to form the expiration passed to the model.
            val dateSelected = selectedDateTime(
                selectedMonthYear(selectedDate),
                timePicker.hour,
                timePicker.minute
            )
            addSharesViewModel.addOneTimeShare(recordUid, dateSelected)
            // The formatted date becomes the title, and customExpiration = true switches the
            // message to the "expire on" template.
            selectedExpirationTitle = fullDateString(dateSelected)
            customExpiration = true
        }
        timePicker.show(supportFragmentManager, TIME_PICKER)
    }

    /**
     * Determine the device's 24 or 12 hour format and set to timeFormat
     *
     * @return (TimeFormat.CLOCK_24H || TimeFormat.CLOCK_12H)
     */
    private fun datePickerTimeFormat(): Int {
        // This follows the device's 12/24-hour setting, so the time picker matches the system
        // clock style.
        val is24HourFormat = DateFormat.is24HourFormat(this)
        return if (is24HourFormat) TimeFormat.CLOCK_24H else TimeFormat.CLOCK_12H
    }

    /**
     * @param viewEvent : LinkEvent or ErrorEvent
     */
    private val viewEventObserver = ViewEventObserver<OneTimeShareEvent> { viewEvent: OneTimeShareEvent ->
        when (viewEvent) {
            is OneTimeShareEvent.LinkEvent -> {
                // The subject and link are stored first so that share and copy have them, then the
                // list is refreshed so it includes the new share. Navigation carries the link and
                // the title stored when the expiration was chosen.
                setChooser(viewEvent.subject, viewEvent.link)
                existingViewModel.refresh()
                navHostController.navigate(Screen.Share.createRoute(viewEvent.link, selectedExpirationTitle))
            }

            is OneTimeShareEvent.ErrorEvent -> {
                // Errors from either model appear as a long centered toast with the event's
                // message.
                DisplayUtils.makeSecureCenteredToast(this, viewEvent.message, Toast.LENGTH_LONG).show()
            }
        }
    }

    private fun setChooser(subject: String, link: String) {
        shareBody = subject
        shareLink = link
    }

    /**
     * This builds a plain-text SEND intent with the subject from shareBody and the text from
     * shareChooserBody, wrapped in a system chooser with its own title.
     */
    fun showChooser() {
        Intent(Intent.ACTION_SEND).run {
            type = "text/plain"
            putExtra(Intent.EXTRA_SUBJECT, shareBody)
            putExtra(Intent.EXTRA_TEXT, shareChooserBody(shareLink))
            putExtra(Intent.ACTION_VIEW, shareLink)
            this
        }.also { intent ->
            val chooser = Intent.createChooser(intent, getString(R.string.one_time_share))
            try {
                startActivity(chooser)
            } catch (e: ActivityNotFoundException) {
                "viewEventObserver: " to e
            }
        }
    }

    /**
     * Every "XXX" in the template is replaced by selectedExpirationTitle, and the link follows
     * after a blank line. For example, with title T and link L the result is template(T) + "\n\n"
     * + L.
     */
    private fun shareChooserBody(url: String): String {
        return if (customExpiration) {
            var expirationOnXXX =
                getString(R.string.ots_textOrEmail_message_expireOn)
            expirationOnXXX =
                expirationOnXXX.replace("XXX", selectedExpirationTitle)
            "$expirationOnXXX\n\n$url"
        } else {
            var expirationInXXX =
                getString(R.string.ots_textOrEmail_message_expireIn)
            expirationInXXX =
                expirationInXXX.replace("XXX", selectedExpirationTitle)
            "$expirationInXXX\n\n$url"
        }
    }

    /**
     * Copy share link to clipboard
     */
    fun copyLink() {
        // This copies whatever link the last LinkEvent or restore left in shareLink.
        ClipboardManager().copyToClipboard(this, shareLink, false, true)
    }


    // region Saving and restoring state of the activity
    override fun onSaveInstanceState(outState: Bundle) {
        // Each field goes under its own companion key, and onRestoreInstanceState reads them back
        // with the same keys.
        outState.putString(RECORD_UID, recordUid)
        outState.putString(SHARE_BODY, shareBody)
        outState.putString(SHARE_LINK, shareLink)
        outState.putString(SELECTED_EXPIRATION_TITLE, selectedExpirationTitle)
        outState.putBoolean(CUSTOM_EXPIRATION, customExpiration)
        super.onSaveInstanceState(outState)
    }

    /**
     * Called after onCreate, so the saved uid replaces the one just read from the intent. Missing
     * strings become "" and a missing flag becomes false.
     */
    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        recordUid = savedInstanceState.getString(RECORD_UID) ?: ""
        shareBody = savedInstanceState.getString(SHARE_BODY) ?: ""
        shareLink = savedInstanceState.getString(SHARE_LINK) ?: ""
        selectedExpirationTitle = savedInstanceState.getString(SELECTED_EXPIRATION_TITLE) ?: ""
        customExpiration = savedInstanceState.getBoolean(CUSTOM_EXPIRATION)
        super.onRestoreInstanceState(savedInstanceState)
    }

    override fun tag(): String {
        return "javaClass"
    }

    companion object {
        /**
         * These two are fragment-manager tags for the picker dialogs.
         */
        private const val DATE_PICKER = "DATE_PICKER"
        private const val TIME_PICKER = "TIME_PICKER"
        /**
         * The remaining keys are bundle keys, which only need to match between save and restore.
         */
        private const val RECORD_UID = "RECORD_UID"
        private const val SHARE_BODY = "share_body"
        private const val SHARE_LINK = "share_link"
        private const val SELECTED_EXPIRATION_TITLE = "selected_expiration_title"
        private const val CUSTOM_EXPIRATION = "custom_expiration"
    }
}
