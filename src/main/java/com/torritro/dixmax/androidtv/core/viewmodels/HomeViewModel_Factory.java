/*
 * Builds HomeViewModel instances for the dependency graph. create wraps an ExploreUseCase provider
 * and a UserDataManager provider, and get pulls one value from each. It passes both to
 * newInstance, which calls the constructor directly.
 */
package com.torritro.dixmax.androidtv.core.viewmodels;

import com.torritro.dixmax.androidtv.core.network.explore.ExploreUseCase;
import com.torritro.dixmax.androidtv.core.persistence.UserDataManager;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class HomeViewModel_Factory implements Factory<HomeViewModel> {
  private final Provider<ExploreUseCase> exploreUseCaseProvider;

  private final Provider<UserDataManager> userDataManagerProvider;

  private HomeViewModel_Factory(Provider<ExploreUseCase> exploreUseCaseProvider,
      Provider<UserDataManager> userDataManagerProvider) {
    this.exploreUseCaseProvider = exploreUseCaseProvider;
    this.userDataManagerProvider = userDataManagerProvider;
  }

  @Override
  public HomeViewModel get() {
    // Both dependencies are fetched on each call of get, so the provider scopes decide whether
    // HomeViewModel shares them with other view models using the same types.
    return newInstance(exploreUseCaseProvider.get(), userDataManagerProvider.get());
  }

  public static HomeViewModel_Factory create(Provider<ExploreUseCase> exploreUseCaseProvider,
      Provider<UserDataManager> userDataManagerProvider) {
    return new HomeViewModel_Factory(exploreUseCaseProvider, userDataManagerProvider);
  }

  /**
   * Static, so code already holding both dependencies can build the view model without a factory
   * or providers.
   */
  public static HomeViewModel newInstance(ExploreUseCase exploreUseCase, UserDataManager userDataManager) {
    return new HomeViewModel(exploreUseCase, userDataManager);
  }
}
