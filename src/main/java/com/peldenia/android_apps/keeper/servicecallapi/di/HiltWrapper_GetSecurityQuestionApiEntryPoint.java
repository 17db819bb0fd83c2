/*
 * Marker interface that inherits GetSecurityQuestionApiEntryPoint and adds no members.
 */
package com.peldenia.android_apps.keeper.servicecallapi.di;

public interface HiltWrapper_GetSecurityQuestionApiEntryPoint
        extends GetSecurityQuestionApiEntryPoint {

}
