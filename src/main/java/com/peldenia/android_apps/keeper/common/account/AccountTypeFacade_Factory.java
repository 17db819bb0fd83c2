/*
 * Dagger factory for AccountTypeFacade. Its get method builds a new instance on each call with the
 * no-argument constructor, while create returns a single factory instance kept in a holder class.
 */
package com.peldenia.android_apps.keeper.common.account;

import dagger.internal.Factory;

public final class AccountTypeFacade_Factory implements Factory<AccountTypeFacade> {
  @Override
  public AccountTypeFacade get() {
    return newInstance();
  }

  public static AccountTypeFacade_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static AccountTypeFacade newInstance() {
    return new AccountTypeFacade();
  }

  private static final class InstanceHolder {
    private static final AccountTypeFacade_Factory INSTANCE = new AccountTypeFacade_Factory();
  }
}
