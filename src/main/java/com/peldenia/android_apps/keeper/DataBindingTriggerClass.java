/*
 * Declares an empty public class with no fields or methods.
 */
package com.peldenia.android_apps.keeper;

public class DataBindingTriggerClass {}
