/*
 * Supplies the user DataStore<Preferences> to Dagger by calling provideUserDataStore on a held
 * PersistentDataModule. The Context comes from the stored provider at each get(). The module is
 * held directly, so each call uses the same module object. The factory mirrors the app-config
 * DataStore factory and returns the same type.
 */
package com.torritro.dixmax.androidtv.core.persistence;

import android.content.Context;

import androidx.datastore.core.DataStore;
import androidx.datastore.preferences.core.Preferences;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast"
})
public final class PersistentDataModule_ProvideUserDataStoreFactory implements Factory<DataStore<Preferences>> {
  private final PersistentDataModule module;

  private final Provider<Context> contextProvider;

  private PersistentDataModule_ProvideUserDataStoreFactory(PersistentDataModule module,
      Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public DataStore<Preferences> get() {
    return provideUserDataStore(module, contextProvider.get());
  }

  public static PersistentDataModule_ProvideUserDataStoreFactory create(
      PersistentDataModule module, Provider<Context> contextProvider) {
    return new PersistentDataModule_ProvideUserDataStoreFactory(module, contextProvider);
  }

  public static DataStore<Preferences> provideUserDataStore(PersistentDataModule instance,
      Context context) {
    // A null from provideUserDataStore throws here, at the provides method, rather than surfacing
    // later inside UserDataManager or another consumer.
    return Preconditions.checkNotNullFromProvides(instance.provideUserDataStore(context));
  }
}
