/*
 * Stateless ServerResultCode case, a single shared instance, for rejected passwords.
 */
package com.peldenia.android_apps.keeper.common.login

object BadPassword : ServerResultCode()
