package com.peldenia.android_apps.keeper.registration.existinguser.username.domain

import com.peldenia.android_apps.keeper.common.reference.activity.DuoEnrollmentRequiredActivityReference.DuoEnrollmentParams
import com.peldenia.android_apps.keeper.common.reference.activity.DuoEnrollmentRequiredActivityReference.DuoEnrollmentUseCase
import org.json.JSONObject

class DuoEnrollmentHelper {

    /**
     * Checks if the given JSON object represents an error requiring Duo enrollment.
     *
     * @param errorJson The JSON object to validate.
     * @return `true` if the error is for enrollment in Duo, `false` otherwise.
     */
    fun isDuoEnrollmentRequired(errorJson: JSONObject): Boolean {
        // optString with a "" fallback means a missing key reads as empty and never throws.
        val error = errorJson.optString("error", "")
        val additionalInfo = errorJson.optString("additional_info", "")
        // Both checks are required: the error code with blank additional_info still returns false.
        return error == "duo_needs_enrollment" && additionalInfo.isNotBlank()
    }

    /**
     * Extracts [DuoEnrollmentParams] from the provided JSON object based on the specified use case.
     *
     * @param jsonObject The JSON object containing enrollment parameters.
     * @param duoEnrollmentUseCase The use case associated with the enrollment.
     * @return An instance of [DuoEnrollmentParams] populated with extracted data.
     */
    fun extractDuoEnrollmentParams(
        jsonObject: JSONObject,
        duoEnrollmentUseCase: DuoEnrollmentUseCase
    ): DuoEnrollmentParams {
        // optString without a fallback returns "" for absent keys, so these fields are never null.
        // Call isDuoEnrollmentRequired first if a non-blank additionalInfo is needed.
        return DuoEnrollmentParams(
            enrollUrl = jsonObject.optString("additional_info"),
            message = jsonObject.optString("message"),
            duoEnrollmentUseCase = duoEnrollmentUseCase
        )
    }
}
