/*
 * Supplies the app-config DataStore<Preferences> to Dagger. It calls provideAppConfigDataStore on
 * a held PersistentDataModule, using a Context resolved from its provider on each get(). The
 * module is stored directly rather than through a provider, so every call goes to the same module
 * object.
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
public final class PersistentDataModule_ProvideAppConfigDataStoreFactory implements Factory<DataStore<Preferences>> {
  private final PersistentDataModule module;

  private final Provider<Context> contextProvider;

  private PersistentDataModule_ProvideAppConfigDataStoreFactory(PersistentDataModule module,
      Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public DataStore<Preferences> get() {
    return provideAppConfigDataStore(module, contextProvider.get());
  }

  public static PersistentDataModule_ProvideAppConfigDataStoreFactory create(
      PersistentDataModule module, Provider<Context> contextProvider) {
    return new PersistentDataModule_ProvideAppConfigDataStoreFactory(module, contextProvider);
  }

  public static DataStore<Preferences> provideAppConfigDataStore(PersistentDataModule instance,
      Context context) {
    // checkNotNullFromProvides throws if the module method returns null. This stops null from
    // reaching classes such as AppConfigDataManager and points the failure at the provides method
    // instead of a later dereference.
    return Preconditions.checkNotNullFromProvides(instance.provideAppConfigDataStore(context));
  }
}
