/*
 * Builds UserDataManager objects for Dagger from one Preferences DataStore provider, which is read
 * on each get() and passed to the constructor through newInstance. Unlike AppConfigDataManager, no
 * Context is involved. Which store arrives depends on component wiring, since both
 * PersistentDataModule DataStore factories produce DataStore<Preferences>.
 */
package com.torritro.dixmax.androidtv.core.persistence;

import androidx.datastore.core.DataStore;
import androidx.datastore.preferences.core.Preferences;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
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
public final class UserDataManager_Factory implements Factory<UserDataManager> {
  private final Provider<DataStore<Preferences>> dataStoreProvider;

  private UserDataManager_Factory(Provider<DataStore<Preferences>> dataStoreProvider) {
    this.dataStoreProvider = dataStoreProvider;
  }

  @Override
  public UserDataManager get() {
    return newInstance(dataStoreProvider.get());
  }

  public static UserDataManager_Factory create(
      Provider<DataStore<Preferences>> dataStoreProvider) {
    return new UserDataManager_Factory(dataStoreProvider);
  }

  // Lets a caller construct the manager around a DataStore it already holds, skipping the
  // provider.
  public static UserDataManager newInstance(DataStore<Preferences> dataStore) {
    return new UserDataManager(dataStore);
  }
}
