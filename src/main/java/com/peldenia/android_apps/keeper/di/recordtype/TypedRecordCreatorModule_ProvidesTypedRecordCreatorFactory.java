/*
 * Binds the TypedRecordCreator interface to a DefaultTypedRecordCreator by passing the concrete
 * instance through the module's providesTypedRecordCreator method. get takes a
 * DefaultTypedRecordCreator from its provider and hands it, with the module, to the static helper.
 * The helper returns the module's result after a null check.
 */
package com.peldenia.android_apps.keeper.di.recordtype;

import com.peldenia.android_apps.keeper.common.recordtype.domain.TypedRecordCreator;
import com.peldenia.android_apps.keeper.recordtype.domain.DefaultTypedRecordCreator;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class TypedRecordCreatorModule_ProvidesTypedRecordCreatorFactory implements Factory<TypedRecordCreator> {
  private final TypedRecordCreatorModule module;

  private final Provider<DefaultTypedRecordCreator> typedRecordCreatorProvider;

  public TypedRecordCreatorModule_ProvidesTypedRecordCreatorFactory(
      TypedRecordCreatorModule module,
      Provider<DefaultTypedRecordCreator> typedRecordCreatorProvider) {
    this.module = module;
    this.typedRecordCreatorProvider = typedRecordCreatorProvider;
  }

  @Override
  public TypedRecordCreator get() {
    // The provider is asked on every call, so whether the same creator comes back each time
    // depends on that provider's binding, not on this factory.
    return providesTypedRecordCreator(module, typedRecordCreatorProvider.get());
  }

  public static TypedRecordCreatorModule_ProvidesTypedRecordCreatorFactory create(
      TypedRecordCreatorModule module,
      Provider<DefaultTypedRecordCreator> typedRecordCreatorProvider) {
    return new TypedRecordCreatorModule_ProvidesTypedRecordCreatorFactory(
        module, typedRecordCreatorProvider);
  }

  public static TypedRecordCreator providesTypedRecordCreator(
      TypedRecordCreatorModule instance, DefaultTypedRecordCreator typedRecordCreator) {
    // Fails with a NullPointerException instead of returning null when the module method yields
    // null.
    return Preconditions.checkNotNullFromProvides(instance.providesTypedRecordCreator(typedRecordCreator));
  }
}
