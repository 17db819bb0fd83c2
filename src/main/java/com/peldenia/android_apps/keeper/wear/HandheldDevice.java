/*
 * Immutable value for a handheld node: its node id, whether it is nearby, and a display name. The
 * id and the nearby flag have getters. The display name is only read by toString, which prints all
 * three fields.
 */
package com.peldenia.android_apps.keeper.wear;

public class HandheldDevice
{
    private final String nodeId;
    private final boolean nearby;
    private final String displayName;

    public HandheldDevice(String nodeId, boolean nearby, String displayName)
    {
        this.nodeId = nodeId;
        this.nearby = nearby;
        this.displayName = displayName;
    }

    public String getNodeId()
    {
        return nodeId;
    }

    public boolean isNearby()
    {
        return nearby;
    }

    @Override
    public String toString()
    {
        return "KeeperHandheldDevice{" +
                "nodeId='" + nodeId + '\'' +
                ", nearby=" + nearby +
                ", displayName='" + displayName + '\'' +
                '}';
    }
}
