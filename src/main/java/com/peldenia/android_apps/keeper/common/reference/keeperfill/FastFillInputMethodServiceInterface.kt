/*
 * Declares an interface with no members, so it carries only a type.
 */
package com.peldenia.android_apps.keeper.common.reference.keeperfill

interface FastFillInputMethodServiceInterface
