/*
 * Builds AppConfigViewModel objects for Dagger. Each one gets an AppConfigDataManager that the
 * held provider resolves at get() time. Registration of the view model in Hilt's view-model map
 * lives in AppConfigViewModel_HiltModules; this factory only handles construction.
 */
package com.torritro.dixmax.androidtv.core.persistence;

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
public final class AppConfigViewModel_Factory implements Factory<AppConfigViewModel> {
  private final Provider<AppConfigDataManager> appConfigDataManagerProvider;

  private AppConfigViewModel_Factory(
      Provider<AppConfigDataManager> appConfigDataManagerProvider) {
    this.appConfigDataManagerProvider = appConfigDataManagerProvider;
  }

  @Override
  public AppConfigViewModel get() {
    // Every call constructs a new view model, and this method keeps no cached instance.
    return newInstance(appConfigDataManagerProvider.get());
  }

  public static AppConfigViewModel_Factory create(
      Provider<AppConfigDataManager> appConfigDataManagerProvider) {
    return new AppConfigViewModel_Factory(appConfigDataManagerProvider);
  }

  public static AppConfigViewModel newInstance(AppConfigDataManager appConfigDataManager) {
    return new AppConfigViewModel(appConfigDataManager);
  }
}
