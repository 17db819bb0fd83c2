/*
 * Declares no fields or methods; the class has no state or behavior of its own.
 */
package com.peldenia.android_apps.keeper;

public final class KeeperApp_ComponentTreeDeps {}
