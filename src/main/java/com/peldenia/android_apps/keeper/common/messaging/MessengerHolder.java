/*
 * Process-wide holder, as a single-constant enum, for three Android Messenger references: an
 * outgoing one, an incoming one and the one used for push routing. Each setter simply overwrites
 * its field, null included, and the fields are also writable directly.
 */
package com.peldenia.android_apps.keeper.common.messaging;

import android.os.Messenger;

public enum MessengerHolder {
    INSTANCE;

    public Messenger outgoingMessenger;
    public Messenger incomingMessenger;

    /** The messenger of the resumed activity that push messages are routed to; null while none is. */
    public Messenger messenger;

    public Messenger getMessenger() {
        return messenger;
    }

    public void setMessenger(Messenger messenger) {
        this.messenger = messenger;
    }

    public Messenger getIncomingMessenger() {
        return incomingMessenger;
    }

    public Messenger getOutgoingMessenger() {
        return outgoingMessenger;
    }

    public void setIncomingMessenger(Messenger messenger) {
        this.incomingMessenger = messenger;
    }

    public void setOutgoingMessenger(Messenger messenger) {
        this.outgoingMessenger = messenger;
    }
}
