/*
 * Builds RegisterRepository objects: create stores a RegisterService provider, and get resolves a
 * service on each call and passes it through newInstance to the RegisterRepository constructor.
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
public final class RegisterRepository_Factory implements Factory<RegisterRepository> {
  private final Provider<RegisterService> apiProvider;

  private RegisterRepository_Factory(Provider<RegisterService> apiProvider) {
    this.apiProvider = apiProvider;
  }

  @Override
  public RegisterRepository get() {
    // The service is requested from the provider here, on each call, rather than when the factory
    // is created.
    return newInstance(apiProvider.get());
  }

  public static RegisterRepository_Factory create(Provider<RegisterService> apiProvider) {
    return new RegisterRepository_Factory(apiProvider);
  }

  public static RegisterRepository newInstance(RegisterService api) {
    return new RegisterRepository(api);
  }
}
