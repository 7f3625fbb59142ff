/*
 * Supplies AppConfigDataManager objects to Dagger from a Context provider and a Preferences
 * DataStore provider. Every get() reads both providers, the context first, and passes the results
 * to newInstance, which calls the constructor. The same DataStore<Preferences> type is also
 * produced by the user DataStore factory, so which store arrives depends on how the component
 * wires dataStoreProvider.
 */
package com.torritro.dixmax.androidtv.core.persistence;

import android.content.Context;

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
public final class AppConfigDataManager_Factory implements Factory<AppConfigDataManager> {
  private final Provider<Context> contextProvider;

  // Typed only as DataStore<Preferences>, so this field's type alone does not say which of the two
  // preference stores is injected here.
  private final Provider<DataStore<Preferences>> dataStoreProvider;

  private AppConfigDataManager_Factory(Provider<Context> contextProvider,
      Provider<DataStore<Preferences>> dataStoreProvider) {
    this.contextProvider = contextProvider;
    this.dataStoreProvider = dataStoreProvider;
  }

  @Override
  public AppConfigDataManager get() {
    return newInstance(contextProvider.get(), dataStoreProvider.get());
  }

  public static AppConfigDataManager_Factory create(Provider<Context> contextProvider,
      Provider<DataStore<Preferences>> dataStoreProvider) {
    return new AppConfigDataManager_Factory(contextProvider, dataStoreProvider);
  }

  public static AppConfigDataManager newInstance(Context context,
      DataStore<Preferences> dataStore) {
    return new AppConfigDataManager(context, dataStore);
  }
}
