/*
 * Builds TaskViewModel objects from an explore use case provider and an app config manager
 * provider. create() stores both providers in a new factory. Each get() call pulls a value from
 * each provider and passes them to newInstance, which calls the TaskViewModel constructor.
 */
package com.torritro.dixmax.androidtv.core.viewmodels;

import com.torritro.dixmax.androidtv.core.network.explore.ExploreUseCase;
import com.torritro.dixmax.androidtv.core.persistence.AppConfigDataManager;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class TaskViewModel_Factory implements Factory<TaskViewModel> {
  private final Provider<ExploreUseCase> exploreUseCaseProvider;

  private final Provider<AppConfigDataManager> appConfigDataManagerProvider;

  private TaskViewModel_Factory(Provider<ExploreUseCase> exploreUseCaseProvider,
      Provider<AppConfigDataManager> appConfigDataManagerProvider) {
    this.exploreUseCaseProvider = exploreUseCaseProvider;
    this.appConfigDataManagerProvider = appConfigDataManagerProvider;
  }

  @Override
  public TaskViewModel get() {
    // The explore use case is fetched before the app config manager, matching constructor order.
    // Each call builds a new ViewModel because nothing is cached.
    return newInstance(exploreUseCaseProvider.get(), appConfigDataManagerProvider.get());
  }

  public static TaskViewModel_Factory create(Provider<ExploreUseCase> exploreUseCaseProvider,
      Provider<AppConfigDataManager> appConfigDataManagerProvider) {
    return new TaskViewModel_Factory(exploreUseCaseProvider, appConfigDataManagerProvider);
  }

  public static TaskViewModel newInstance(ExploreUseCase exploreUseCase,
      AppConfigDataManager appConfigDataManager) {
    return new TaskViewModel(exploreUseCase, appConfigDataManager);
  }
}
