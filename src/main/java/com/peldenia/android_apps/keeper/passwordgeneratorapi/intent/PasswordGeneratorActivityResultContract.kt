package com.peldenia.android_apps.keeper.passwordgeneratorapi.intent

import android.content.Context
import android.content.Intent
import androidx.activity.result.contract.ActivityResultContract
import com.peldenia.android_apps.keeper.passwordgeneratorapi.PasswordGeneratorParams
import com.peldenia.android_apps.keeper.passwordgeneratorapi.PasswordGeneratorResult
import com.peldenia.android_apps.keeper.passwordgeneratorapi.di.PasswordGeneratorIntentApiProvider
import com.peldenia.android_apps.keeper.utils.ParcelableUtils

/**
 * [ActivityResultContract] to create and start password generator.
 * The intent is created by the [PasswordGeneratorIntentApi] taken from the application scope.
 *
 * A missing result intent is parsed as [PasswordGeneratorResult.Canceled]; otherwise the result
 * is read from the 'password_generator_result' extra, which is required.
 */
class PasswordGeneratorActivityResultContract : ActivityResultContract<PasswordGeneratorParams, PasswordGeneratorResult?>() {

    /**
     * A new provider is built on every call, but the intent API it returns comes from the
     * application-level Hilt graph.
     */
    override fun createIntent(
        context: Context,
        input: PasswordGeneratorParams
    ) = with(PasswordGeneratorIntentApiProvider(context).getIntentApi()) {
        createIntent(context, input)
    }

    /**
     * resultCode is ignored. Only whether a result intent came back decides between Canceled and a
     * parsed result.
     */
    override fun parseResult(resultCode: Int, intent: Intent?): PasswordGeneratorResult? {
        if (intent == null) {
            return PasswordGeneratorResult.Canceled
        }
        // A returned intent with no extras, or with no result extra, throws IllegalStateException
        // rather than yielding null.
        val extras = intent.extras ?: error("'$PASSWORD_GENERATOR_RESULT_EXTRA' extra required")
        return ParcelableUtils.getParcelable(
            extras,
            PASSWORD_GENERATOR_RESULT_EXTRA,
            PasswordGeneratorResult::class.java
        ) ?: error("'$PASSWORD_GENERATOR_RESULT_EXTRA' extra required")
    }

    companion object {
        private const val PASSWORD_GENERATOR_RESULT_EXTRA = "password_generator_result"
    }
}
