/*
 * Enum singleton that holds one mutable ScreenShape reference for the whole process; it reads as
 * null until setConnectedDevice stores a value.
 */
package com.peldenia.android_apps.keeper.wear;

import com.peldenia.android_apps.keeper.animation.ScreenShape;

public enum ConnectedDeviceHolder
{
    INSTANCE;

    private ScreenShape connectedDevice;

    public ScreenShape getConnectedDevice() {
        return connectedDevice;
    }

    public void setConnectedDevice(ScreenShape connectedDevice) {
        this.connectedDevice = connectedDevice;
    }
}
