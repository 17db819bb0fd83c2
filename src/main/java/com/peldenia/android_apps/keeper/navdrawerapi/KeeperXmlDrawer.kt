/*
 * Contract for driving a drawer in a KeeperDrawerLayout: reloading it, switching its icon,
 * checking whether it is open, and closing it.
 */
package com.peldenia.android_apps.keeper.navdrawerapi

interface KeeperXmlDrawer {
    fun init(keeperDrawerLayout: KeeperDrawerLayout)
    fun reload(reloadHeader: Boolean)
    fun showBackArrow()
    fun showDrawerIcon()
    fun isOpen(): Boolean
    fun close()
    fun resetViewModel()
}
