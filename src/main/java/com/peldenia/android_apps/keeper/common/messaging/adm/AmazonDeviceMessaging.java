/*
 * ADM backend for MessagingBase. registerBackground makes a new ADM client and does nothing where
 * ADM is unsupported. It starts registration when ADM holds no id yet, and otherwise passes the
 * existing id to RegisterDeviceSnsUseCase tagged as ADM.
 */
package com.peldenia.android_apps.keeper.common.messaging.adm;

import android.app.Application;

import com.amazon.device.messaging.ADM;
import com.peldenia.android_apps.keeper.common.messaging.MessagingBase;
import com.peldenia.android_apps.keeper.common.messaging.MessagingFactory;
import com.peldenia.android_apps.keeper.common.messaging.RegisterDeviceSnsUseCase;

public class AmazonDeviceMessaging extends MessagingBase  {

    public ADM admClient;

    public AmazonDeviceMessaging(Application application) {
        super(application);
    }

    @Override
    public void registerBackground() {
        admClient = new ADM(application);

        if (admClient.isSupported()) {
            String deviceRegistrationId = admClient.getRegistrationId();

            if (deviceRegistrationId == null) {
                // Registration is asynchronous: no id comes back from this call, and nothing is
                // sent to the use case on this path.
                admClient.startRegister();

            } else {
                RegisterDeviceSnsUseCase
                        .create(application)
                        .registerPushToken(deviceRegistrationId, MessagingFactory.MessagingType.ADM);
            }
        }
    }
}
