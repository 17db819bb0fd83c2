/*
 * Declares a contract for getting salt bytes and an iteration count. Its sealed result tells apart
 * a success, an error code with message, throttling with message, and being offline.
 */
package com.peldenia.android_apps.keeper.servicecallapi.getsaltanditerations

import com.peldenia.android_apps.keeper.servicecallapi.ApiErrorCode

interface GetSaltAndIterationsApi {

    fun getSaltAndIterations(): GetSaltAndIterationsResult

    sealed class GetSaltAndIterationsResult {

        /**
         * A plain class with hand-written equals, hashCode and toString, because a data class
         * would compare and print the salt array by reference rather than by content.
         */
        class Success(val salt: ByteArray, val iterations: Int) : GetSaltAndIterationsResult(){
            override fun equals(other: Any?): Boolean {
                if (this === other)
                    return true

                if (other !is Success)
                    return false

                if (!salt.contentEquals(other.salt))
                    return false

                if (iterations != other.iterations)
                    return false

                return true
            }

            override fun hashCode(): Int {
                var result = salt.contentHashCode()
                // Combines the salt's content hash with the iteration count using 31 as
                // multiplier, so two values that equals finds equal always hash alike.
                result = 31 * result + iterations
                return result
            }

            override fun toString(): String {
                return "Success(salt=${salt.contentToString()}, iterations=$iterations)"
            }
        }

        data class Failure(val errorCode: ApiErrorCode, val message: String) : GetSaltAndIterationsResult()
        data class Throttled(val message: String) : GetSaltAndIterationsResult()
        /**
         * A singleton with no fields, since the offline case carries no details.
         */
        data object NotOnline : GetSaltAndIterationsResult()
    }

}
