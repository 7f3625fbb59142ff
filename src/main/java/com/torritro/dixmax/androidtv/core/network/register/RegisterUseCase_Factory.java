/*
 * Builds RegisterUseCase objects: create stores a RegisterRepository provider, and each get
 * resolves a repository and hands it to newInstance, which calls the RegisterUseCase constructor.
 */
package com.torritro.dixmax.androidtv.core.network.register;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class RegisterUseCase_Factory implements Factory<RegisterUseCase> {
  /**
   * Kept as a provider so the repository is looked up when get runs, not when the factory is made.
   */
  private final Provider<RegisterRepository> repositoryProvider;

  private RegisterUseCase_Factory(Provider<RegisterRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public RegisterUseCase get() {
    return newInstance(repositoryProvider.get());
  }

  public static RegisterUseCase_Factory create(Provider<RegisterRepository> repositoryProvider) {
    return new RegisterUseCase_Factory(repositoryProvider);
  }

  public static RegisterUseCase newInstance(RegisterRepository repository) {
    return new RegisterUseCase(repository);
  }
}
