/*
 * Declares the two calls this view receives: load a payment card for a given Profile, or show a
 * network-error message.
 */
package com.peldenia.android_apps.keeper.keeperfill.layouts;

import com.peldenia.android_apps.keeper.common.account.personalinfo.Profile;

public interface KeeperFillView {
    void loadPaymentCardForProfile(Profile profile);

    void showNetworkErrorMessage();
}
