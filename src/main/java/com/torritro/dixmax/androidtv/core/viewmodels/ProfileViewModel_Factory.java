/*
 * Builds ProfileViewModel objects. create() stores four providers in a new factory. Each get()
 * call pulls one value from every provider and passes them to newInstance, which calls the
 * ProfileViewModel constructor. The fields are final and set only by the private constructor, so a
 * factory always draws from the providers it was created with.
 */
package com.torritro.dixmax.androidtv.core.viewmodels;

import com.torritro.dixmax.androidtv.core.network.explore.ExploreUseCase;
import com.torritro.dixmax.androidtv.core.network.login.LoginUseCase;
import com.torritro.dixmax.androidtv.core.persistence.AppConfigDataManager;
import com.torritro.dixmax.androidtv.core.persistence.UserDataManager;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class ProfileViewModel_Factory implements Factory<ProfileViewModel> {
  /**
   * Each dependency is stored as a provider, so it is resolved per get() call rather than once at
   * creation.
   */
  private final Provider<ExploreUseCase> exploreUseCaseProvider;

  private final Provider<UserDataManager> userDataManagerProvider;

  private final Provider<LoginUseCase> loginUseCaseProvider;

  private final Provider<AppConfigDataManager> appConfigDataManagerProvider;

  private ProfileViewModel_Factory(Provider<ExploreUseCase> exploreUseCaseProvider,
      Provider<UserDataManager> userDataManagerProvider,
      Provider<LoginUseCase> loginUseCaseProvider,
      Provider<AppConfigDataManager> appConfigDataManagerProvider) {
    this.exploreUseCaseProvider = exploreUseCaseProvider;
    this.userDataManagerProvider = userDataManagerProvider;
    this.loginUseCaseProvider = loginUseCaseProvider;
    this.appConfigDataManagerProvider = appConfigDataManagerProvider;
  }

  @Override
  public ProfileViewModel get() {
    // Arguments are fetched in constructor order: explore use case, user data manager, login use
    // case, then app config manager. This order differs from the other factories, so any change
    // must follow ProfileViewModel's signature.
    return newInstance(exploreUseCaseProvider.get(), userDataManagerProvider.get(), loginUseCaseProvider.get(), appConfigDataManagerProvider.get());
  }

  public static ProfileViewModel_Factory create(Provider<ExploreUseCase> exploreUseCaseProvider,
      Provider<UserDataManager> userDataManagerProvider,
      Provider<LoginUseCase> loginUseCaseProvider,
      Provider<AppConfigDataManager> appConfigDataManagerProvider) {
    return new ProfileViewModel_Factory(exploreUseCaseProvider, userDataManagerProvider, loginUseCaseProvider, appConfigDataManagerProvider);
  }

  /**
   * Callers that already hold the four dependencies can build the ViewModel here without
   * providers.
   */
  public static ProfileViewModel newInstance(ExploreUseCase exploreUseCase,
      UserDataManager userDataManager, LoginUseCase loginUseCase,
      AppConfigDataManager appConfigDataManager) {
    return new ProfileViewModel(exploreUseCase, userDataManager, loginUseCase, appConfigDataManager);
  }
}
