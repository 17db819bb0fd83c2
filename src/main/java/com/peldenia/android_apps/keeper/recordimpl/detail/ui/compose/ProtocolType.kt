package com.peldenia.android_apps.keeper.recordimpl.detail.ui.compose

/**
 * Protocol types for connecting to remote resources.
 *
 * Each protocol type corresponds to a specific connection method:
 * - [RDP] - Remote Desktop Protocol
 * - [SSH] - Secure Shell
 * - [Kubernetes] - Kubernetes cluster
 * - [MySQL] - MySQL database
 * - [PostgreSQL] - PostgreSQL database
 * - [SQLServer] - Microsoft SQL Server
 * - [RemoteBrowserIsolation] - Remote Browser Isolation
 * - [VNC] - Virtual Network Computing
 * - [Telnet] - Telnet
 */
enum class ProtocolType {
    /**
     * Declaration order sets each constant's ordinal and the order of entries. Reordering changes
     * anything that relies on them.
     */
    RDP,
    SSH,
    Kubernetes,
    MySQL,
    PostgreSQL,
    SQLServer,
    RemoteBrowserIsolation,
    VNC,
    Telnet,
}
