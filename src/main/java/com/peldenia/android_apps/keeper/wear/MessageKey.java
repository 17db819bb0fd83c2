/*
 * Three constant keys: requestor, passcode and generatedTime.
 */
package com.peldenia.android_apps.keeper.wear;

public enum MessageKey
{
    requestor, passcode, generatedTime
}
