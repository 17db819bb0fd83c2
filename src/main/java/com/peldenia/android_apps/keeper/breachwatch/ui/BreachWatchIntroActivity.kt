/*
 * Shows the BreachWatch introduction as a Compose screen and reports the user's choice to the
 * caller as an activity result. onCreate first obtains the view model through a custom factory,
 * which builds an account loader from a settings store and an account summary model. It then sets
 * Compose content that reads the paid-user flag from that view model. The two click handlers set
 * RESULT_OK or RESULT_CANCELED and finish, so whoever launches the getIntent intent learns whether
 * the user began or closed.
 */
package com.peldenia.android_apps.keeper.breachwatch.ui

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.peldenia.android_apps.keeper.breachwatch.ui.viewmodel.BreachWatchIntroViewModel
import com.peldenia.android_apps.keeper.common.BaseFragmentActivity
import com.peldenia.android_apps.keeper.common.account.AccountSummaryModel
import com.peldenia.android_apps.keeper.common.api.API
import com.peldenia.android_apps.keeper.common.breachwatch.domain.BreachWatchAccountLoader
import com.peldenia.android_apps.keeper.common.database.Database
import com.peldenia.android_apps.keeper.common.database.Settings
import com.peldenia.android_apps.keeper.common.util.encryption.EncrypterFactory
import com.peldenia.android_apps.keeper.compose.theme.KeeperTheme

class BreachWatchIntroActivity : BaseFragmentActivity() {

    /**
     * Assigned in onCreate before the Compose content is set; reading it earlier throws.
     */
    lateinit var viewModel: BreachWatchIntroViewModel

    private fun getViewModel(activity: FragmentActivity): BreachWatchIntroViewModel {
        // ViewModelProvider reuses an instance already held in this activity's store, so the
        // factory below runs only when no BreachWatchIntroViewModel exists yet.
        return ViewModelProvider(activity, object : ViewModelProvider.Factory {
            override fun <T : ViewModel> create(modelClass: Class<T>): T {
                if (modelClass == BreachWatchIntroViewModel::class.java) {
                    val context = activity.applicationContext
                    val api = API(context, API.ProgressType.NONE)
                    val settings = Settings(Database.getDB(activity.applicationContext), EncrypterFactory)
                    return BreachWatchIntroViewModel(
                        BreachWatchAccountLoader(
                            settings = settings,
                            summaryModel = AccountSummaryModel(api)
                        )
                    ) as T
                }
                // Any class other than BreachWatchIntroViewModel is rejected, because this factory
                // builds only that one.
                throw IllegalArgumentException("Unknown model class $modelClass")
            }
        }).get(BreachWatchIntroViewModel::class.java)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewModel = getViewModel(this)

        ComposeView(this).apply {
            setContent {
                KeeperTheme(isTablet = isTablet()) {
                    BreachWatchIntroScreen(
                        isPaidBreachWatchUser = viewModel.isPaidBreachWatchUser(),
                        closeClick = ::onCloseClicked,
                        letsBeginClick = ::onLetsBeginClicked
                    )
                }
            }

            // Inside apply, this refers to the ComposeView, so the Compose view becomes the
            // activity's whole content.
            setContentView(this)
        }
    }

    fun onLetsBeginClicked() {
        setResult(Activity.RESULT_OK)
        finish()
    }

    fun onCloseClicked() {
        setResult(Activity.RESULT_CANCELED)
        finish()
    }

    override fun tag(): String = TAG

    companion object {
        private const val TAG = "BreachWatchIntroActivity"

        fun getIntent(context: Context): Intent {
            return Intent(context, BreachWatchIntroActivity::class.java)
        }
    }
}
