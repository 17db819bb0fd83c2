package com.peldenia.android_apps.keeper.messaging.adm;

import android.content.Intent;

import com.amazon.device.messaging.ADMMessageHandlerBase;
import com.peldenia.android_apps.keeper.common.messaging.MessagingCommandHandler;
import com.peldenia.android_apps.keeper.common.messaging.MessagingFactory;
import com.peldenia.android_apps.keeper.common.messaging.MessengerHolder;
import com.peldenia.android_apps.keeper.common.messaging.RegisterDeviceSnsUseCase;

public class AdmMessageHandler extends ADMMessageHandlerBase {

    public AdmMessageHandler() {
        super(AdmMessageHandler.class.getName());
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    protected void onMessage(final Intent intent) {
        // The messenger is added to the extras only when one is held.
        if (MessengerHolder.INSTANCE.getMessenger() != null) {
            intent.putExtra("MESSENGER", MessengerHolder.INSTANCE.getMessenger());
        }
        // getExtras is read after putExtra, so the bundle includes MESSENGER when it was added.
        new MessagingCommandHandler().onHandleMessage(this, intent.getExtras());
    }


    @Override
    protected void onRegistered(final String newRegistrationId) {
        // As AmazonDeviceMessaging does for an id it already has: the id goes to the server as an
        // ADM registration, or is stored for later while offline.
        RegisterDeviceSnsUseCase.create(getApplication())
                .registerPushToken(newRegistrationId, MessagingFactory.MessagingType.ADM);
    }

    /**
     * This method is called if an error occurs during the registration process.
     *
     * @param errorId
     *            The error that occurred during registration.
     */
    @Override
    protected void onRegistrationError(final String errorId) {

    }

    /**
     * This method is called when your application was unregistered from
     * Amazon Device Messaging.
     *
     * @param unregisteredId
     *            The identifier for the device that was unregistered.
     */
    @Override
    protected void onUnregistered(final String unregisteredId) {
    }
}
