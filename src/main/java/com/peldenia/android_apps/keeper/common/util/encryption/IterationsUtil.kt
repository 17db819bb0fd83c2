package com.peldenia.android_apps.keeper.common.util.encryption

import android.content.Context
import com.peldenia.android_apps.keeper.common.database.Database
import com.peldenia.android_apps.keeper.common.database.Settings
import com.peldenia.android_apps.keeper.encryption.EncryptionConstants
import com.peldenia.android_apps.keeper.enforcement.Enforcement
import com.peldenia.android_apps.keeper.enforcement.EnforcementHelper
import javax.inject.Inject
import kotlin.jvm.JvmStatic
import kotlin.math.max

class IterationsUtil @Inject constructor(context: Context,
                                         private val enforcementHelper: EnforcementHelper) {

    private val applicationContext: Context = context.applicationContext

    /**
     * Get the number of iterations to use for new encryption parameters, taking account of defaults, current use, and enterprise minimum requirements
     */
    fun iterationsForNewEncryptionParams(): Int {
        val currentIterations = getCurrentIterations()
        val defaultIterations = EncryptionConstants.getDefaultIterations()

        // The count never goes below current use, the default or the enforced minimum. E.g.
        // current 50000, default 100000 and enforced 0 gives 100000.
        val max_a = max(currentIterations, defaultIterations)

        // return the maximum of the enforced, current and default iterations
        return max(getEnforcedIterations(), max_a)
    }

    /**
     * Get the number of iterations of PBKDF2 to be used to encrypt data to be sent to the server, based on enterprise enforcement.
     * Note: minPBKDF2Iterations enforcement=0 means getEnforcedIterations would also return 0.
     */
    fun getEnforcedIterations(): Int {
        // With no minimum enforced this is 0, which the max in iterationsForNewEncryptionParams
        // simply ignores.
        return enforcementHelper.getLong(Enforcement.minPBKDF2Iterations).toInt()
    }

    /**
     * Get the number of iterations currently used
     */
    fun getCurrentIterations(): Int =
            Settings(Database.getDB(applicationContext), EncrypterFactory.INSTANCE).getInt("iterations")

    /**
     * Set the number of iterations
     */
    fun setIterations(iterations: Int) {
        Settings(Database.getDB(applicationContext), EncrypterFactory.INSTANCE).save("iterations", iterations)
    }

    companion object {
        private val TAG = "IterationsUtil"

        @JvmStatic
        fun newInstance(context: Context): IterationsUtil {
            // For callers outside dependency injection. Passing the application context avoids
            // holding an Activity.
            return IterationsUtil(context, EnforcementHelper.newInstance(context.applicationContext))
        }
    }
}
