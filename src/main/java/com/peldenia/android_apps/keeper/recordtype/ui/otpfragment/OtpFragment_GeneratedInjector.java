/*
 * Declares the entry point that injects dependencies into an OtpFragment.
 */
package com.peldenia.android_apps.keeper.recordtype.ui.otpfragment;

public interface OtpFragment_GeneratedInjector {
  void injectOtpFragment(OtpFragment otpFragment);
}
