/*
 * Builds LoginViewModel objects for Dagger. The private constructor stores three providers, so a
 * factory can only come from create(). Each get() call asks every provider for a value and passes
 * the three results to newInstance, which calls the LoginViewModel constructor. Code that already
 * holds the dependencies can call newInstance directly and skip the providers.
 */
package com.torritro.dixmax.androidtv.core.viewmodels;

import com.torritro.dixmax.androidtv.core.network.login.LoginUseCase;
import com.torritro.dixmax.androidtv.core.network.register.RegisterUseCase;
import com.torritro.dixmax.androidtv.core.persistence.UserDataManager;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class LoginViewModel_Factory implements Factory<LoginViewModel> {
  /**
   * These fields hold providers, not values, so dependencies are resolved on each get() call
   * rather than once when the factory is built.
   */
  private final Provider<LoginUseCase> loginUseCaseProvider;

  private final Provider<RegisterUseCase> registerUseCaseProvider;

  private final Provider<UserDataManager> userDataManagerProvider;

  private LoginViewModel_Factory(Provider<LoginUseCase> loginUseCaseProvider,
      Provider<RegisterUseCase> registerUseCaseProvider,
      Provider<UserDataManager> userDataManagerProvider) {
    this.loginUseCaseProvider = loginUseCaseProvider;
    this.registerUseCaseProvider = registerUseCaseProvider;
    this.userDataManagerProvider = userDataManagerProvider;
  }

  @Override
  public LoginViewModel get() {
    // Values are fetched left to right in constructor order: login use case, register use case,
    // user data manager. If LoginViewModel's parameters change, this call and newInstance must
    // change with them.
    return newInstance(loginUseCaseProvider.get(), registerUseCaseProvider.get(), userDataManagerProvider.get());
  }

  public static LoginViewModel_Factory create(Provider<LoginUseCase> loginUseCaseProvider,
      Provider<RegisterUseCase> registerUseCaseProvider,
      Provider<UserDataManager> userDataManagerProvider) {
    return new LoginViewModel_Factory(loginUseCaseProvider, registerUseCaseProvider, userDataManagerProvider);
  }

  public static LoginViewModel newInstance(LoginUseCase loginUseCase,
      RegisterUseCase registerUseCase, UserDataManager userDataManager) {
    return new LoginViewModel(loginUseCase, registerUseCase, userDataManager);
  }
}
