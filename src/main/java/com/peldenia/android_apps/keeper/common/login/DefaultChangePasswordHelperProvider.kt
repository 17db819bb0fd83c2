/*
 * Builds a ChangePasswordHelper for each request and serves as the provider behind
 * ChangeIterationsHelper. Each call creates its own ChangeMasterPasswordApi and IterationsUtil
 * from the stored application context, so no state is shared between helpers. Only the application
 * context is kept, so the object does not hold on to an activity passed in.
 */
package com.peldenia.android_apps.keeper.common.login

import android.content.Context
import com.peldenia.android_apps.keeper.common.util.ChangePasswordHelper
import com.peldenia.android_apps.keeper.common.util.encryption.IterationsUtil
import com.peldenia.android_apps.keeper.servicecallapi.changemasterpassword.ChangeMasterPasswordApi
import com.peldenia.android_apps.keeper.servicecallapi.di.ChangeMasterPasswordApiProvider

class DefaultChangePasswordHelperProvider(
    context: Context
) : ChangeIterationsHelper.ChangePasswordHelperProvider {

    private val applicationContext: Context = context.applicationContext

    override fun getChangePasswordHelper(
        newPassword: String,
        saltOption: ChangePasswordHelper.SaltOption,
        iterationsOption: ChangePasswordHelper.IterationsOption
    ): ChangePasswordHelper {
        val changeMasterPasswordApi: ChangeMasterPasswordApi =
            ChangeMasterPasswordApiProvider(context = applicationContext).getChangeMasterPasswordApi()
        return ChangePasswordHelper(
            newPassword = newPassword,
            changeMasterPasswordApi = changeMasterPasswordApi,
            iterationsUtil = IterationsUtil.newInstance(applicationContext),
            saltOption = saltOption,
            iterationsOption = iterationsOption
        )
    }
}
