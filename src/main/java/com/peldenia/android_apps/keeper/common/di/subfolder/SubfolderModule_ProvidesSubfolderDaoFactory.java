package com.peldenia.android_apps.keeper.common.di.subfolder;

import android.content.Context;

import com.peldenia.android_apps.keeper.common.subfolders.data.source.database.SubfolderDao;
import com.peldenia.android_apps.keeper.common.subfolders.data.source.database.SubfolderDbMapper;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata("dagger.hilt.android.qualifiers.ApplicationContext")
@DaggerGenerated
public abstract class SubfolderModule_ProvidesSubfolderDaoFactory implements Factory<SubfolderDao> {
  public static SubfolderDao provideSubfolderDao(SubfolderModule instance, Context context,
      SubfolderDbMapper mapper) {
    // A null DAO from the module throws NullPointerException here.
    return Preconditions.checkNotNullFromProvides(instance.providesSubfolderDao(context, mapper));
  }
}
