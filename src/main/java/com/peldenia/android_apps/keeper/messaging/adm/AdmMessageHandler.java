package com.peldenia.android_apps.keeper.messaging.adm;

import android.content.Intent;

import com.amazon.device.messaging.ADMMessageHandlerBase;

import unnamed.AppHolder;
import unnamed.MessageDispatcher;
import unnamed.MessengerHolder;
import unnamed.ProgressTransformer;
import unnamed.RegistrationStore;
import unnamed.ResponseValidator;
import unnamed.Tokens;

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
        MessageDispatcher messageDispatcher = new MessageDispatcher();
        // The messenger is added to the extras only when one is held.
        if (MessengerHolder.INSTANCE.getMessenger() != null) {
            intent.putExtra("MESSENGER", MessengerHolder.INSTANCE.getMessenger());
        }
        // getExtras is read after putExtra, so the bundle includes MESSENGER when it was added.
        messageDispatcher.dispatch(this, intent.getExtras());
    }


    @Override
    protected void onRegistered(final String newRegistrationId) {
        // For a registered app, the new id is stored only when the transformed token passes
        // ResponseValidator, and the provider is not saved again. Otherwise the id and the
        // provider "ADM" are saved straight away.
        if (AppHolder.INSTANCE.isRegistered()) {
            if (ResponseValidator.isValid(new ProgressTransformer(getApplicationContext(), ProgressTransformer.ProgressStyle.NONE)
                    .transform(Tokens.create(newRegistrationId, "ADM")))) {
                RegistrationStore.save(getApplicationContext(), newRegistrationId);
            }
        } else {
            RegistrationStore.save(getApplicationContext(), newRegistrationId);
            RegistrationStore.saveProvider(getApplicationContext(), "ADM");
        }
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
