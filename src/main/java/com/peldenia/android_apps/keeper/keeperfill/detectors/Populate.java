/*
 * Contract for filling fields from a node passed untyped as Object.
 */
package com.peldenia.android_apps.keeper.keeperfill.detectors;

public interface Populate {

  void populateNodeFields(Object node);
}
