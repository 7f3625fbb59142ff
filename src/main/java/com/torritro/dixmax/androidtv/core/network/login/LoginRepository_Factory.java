/*
 * Builds LoginRepository objects: create keeps a provider of LoginService, and each get pulls a
 * service from it and passes it through newInstance to the LoginRepository constructor.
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
public final class LoginRepository_Factory implements Factory<LoginRepository> {
  private final Provider<LoginService> apiProvider;

  private LoginRepository_Factory(Provider<LoginService> apiProvider) {
    this.apiProvider = apiProvider;
  }

  @Override
  public LoginRepository get() {
    return newInstance(apiProvider.get());
  }

  public static LoginRepository_Factory create(Provider<LoginService> apiProvider) {
    return new LoginRepository_Factory(apiProvider);
  }

  /**
   * Skips the provider, for callers that already hold a LoginService.
   */
  public static LoginRepository newInstance(LoginService api) {
    return new LoginRepository(api);
  }
}
