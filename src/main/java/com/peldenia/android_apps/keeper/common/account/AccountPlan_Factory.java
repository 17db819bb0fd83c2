/*
 * Dagger factory that creates a new AccountPlan on each get call. Its create method returns one
 * shared factory instance, built when the nested holder class is first used.
 */
package com.peldenia.android_apps.keeper.common.account;

import dagger.internal.Factory;

public final class AccountPlan_Factory implements Factory<AccountPlan> {
  @Override
  public AccountPlan get() {
    return newInstance();
  }

  public static AccountPlan_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static AccountPlan newInstance() {
    return new AccountPlan();
  }

  private static final class InstanceHolder {
    private static final AccountPlan_Factory INSTANCE = new AccountPlan_Factory();
  }
}
