/*
 * Builds LoginUseCase objects: create stores a LoginRepository provider, and every get resolves a
 * repository and hands it to newInstance, which constructs the LoginUseCase.
 */
package com.torritro.dixmax.androidtv.core.network.login;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class LoginUseCase_Factory implements Factory<LoginUseCase> {
  private final Provider<LoginRepository> repositoryProvider;

  private LoginUseCase_Factory(Provider<LoginRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public LoginUseCase get() {
    return newInstance(repositoryProvider.get());
  }

  /**
   * The only way to get a factory, since the constructor is private; it stores the provider
   * without calling it.
   */
  public static LoginUseCase_Factory create(Provider<LoginRepository> repositoryProvider) {
    return new LoginUseCase_Factory(repositoryProvider);
  }

  public static LoginUseCase newInstance(LoginRepository repository) {
    return new LoginUseCase(repository);
  }
}
