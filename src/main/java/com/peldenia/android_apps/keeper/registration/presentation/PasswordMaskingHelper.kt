/*
 * Derives both the eye icon and the EditText input type of the master password field from one
 * masked flag, so the icon and the field's behaviour stay in step.
 */
package com.peldenia.android_apps.keeper.registration.presentation

import android.content.Context
import android.graphics.drawable.Drawable
import com.peldenia.android_apps.keeper.registration.R

class PasswordMaskingHelper(context: Context) {
    private val applicationContext = context.applicationContext
    /**
     * A masked field shows the plain visibility icon and an unmasked one shows the crossed-out
     * icon; either is loaded through the application context.
     */
    fun passwordEyeballDrawable(passwordMasked: Boolean): Drawable? =
        applicationContext.getDrawable(
            if (passwordMasked)
                R.drawable.ic_action_visibility_black
        else
            R.drawable.ic_action_visibility_off_black)

    /**
     * Returns a plain Int, ready to assign to an input type.
     */
    fun getMasterPasswordMasking(maskPassword: Boolean) =
        if (maskPassword) maskedInputType else unmaskedInputType

    companion object {
        // 129 = TYPE_CLASS_TEXT | TYPE_TEXT_VARIATION_PASSWORD
        // 145 = TYPE_CLASS_TEXT | TYPE_TEXT_VARIATION_VISIBLE_PASSWORD
        const val maskedInputType = 129
        const val unmaskedInputType = 145
    }

}
