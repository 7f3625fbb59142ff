/*
 * Builds AccountViewModel instances for the dependency graph. create wraps the two providers, and
 * get pulls an ExploreUseCase and a UserDataManager from them. It passes both to newInstance,
 * which calls the constructor directly.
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
public final class AccountViewModel_Factory implements Factory<AccountViewModel> {
  private final Provider<ExploreUseCase> exploreUseCaseProvider;

  private final Provider<UserDataManager> userDataManagerProvider;

  private AccountViewModel_Factory(Provider<ExploreUseCase> exploreUseCaseProvider,
      Provider<UserDataManager> userDataManagerProvider) {
    this.exploreUseCaseProvider = exploreUseCaseProvider;
    this.userDataManagerProvider = userDataManagerProvider;
  }

  @Override
  public AccountViewModel get() {
    // Dependencies are fetched on each call of get, not when the factory is built, so the scoping
    // of each provider decides whether view models share an instance.
    return newInstance(exploreUseCaseProvider.get(), userDataManagerProvider.get());
  }

  public static AccountViewModel_Factory create(
      Provider<ExploreUseCase> exploreUseCaseProvider,
      Provider<UserDataManager> userDataManagerProvider) {
    return new AccountViewModel_Factory(exploreUseCaseProvider, userDataManagerProvider);
  }

  /**
   * Static, so code that already holds both dependencies can build the view model without a
   * factory or providers.
   */
  public static AccountViewModel newInstance(ExploreUseCase exploreUseCase,
      UserDataManager userDataManager) {
    return new AccountViewModel(exploreUseCase, userDataManager);
  }
}
