/*
 * Wraps the per-account values that a sync command needs. addPassThroughToken writes the stored
 * token under the pt key, and addAuthenticationToCommand hands the command and email address to
 * APICommand.appendAuthentication. Both return the resulting JSONObject.
 */
package com.peldenia.android_apps.keeper.common.subfolders.sync

import com.peldenia.android_apps.keeper.common.api.APICommand
import org.json.JSONObject

interface AuthenticatedCommandHelper {

    fun addPassThroughToken(command: JSONObject): JSONObject

    fun addAuthenticationToCommand(command: JSONObject): JSONObject

    class AuthenticatedCommandHelperImpl(
       private val emailAddress: String,
       private val passThroughToken: String,
       private val apiCommand: APICommand): AuthenticatedCommandHelper {
         override fun addPassThroughToken(command: JSONObject): JSONObject {
              // putOpt with a non-null token acts like put, so any existing pt value is replaced
              // and the same object is returned.
              return command.putOpt(SubfolderSyncProperties.FolderAddProps.pt, passThroughToken)
         }

         override fun addAuthenticationToCommand(command: JSONObject): JSONObject {
              return apiCommand.appendAuthentication(command, emailAddress)
         }

    }
}
