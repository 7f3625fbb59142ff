/*
 * Builds RegisterService objects from a RegisterClient and an AppConfigDataManager. create only
 * stores one provider for each; get resolves the client and then the config manager on every call
 * and passes them to newInstance, which calls the RegisterService constructor with the same
 * argument order.
 */
package com.torritro.dixmax.androidtv.core.network.register;

import com.torritro.dixmax.androidtv.core.persistence.AppConfigDataManager;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class RegisterService_Factory implements Factory<RegisterService> {
  private final Provider<RegisterClient> registerClientProvider;

  private final Provider<AppConfigDataManager> appConfigDataManagerProvider;

  private RegisterService_Factory(Provider<RegisterClient> registerClientProvider,
      Provider<AppConfigDataManager> appConfigDataManagerProvider) {
    this.registerClientProvider = registerClientProvider;
    this.appConfigDataManagerProvider = appConfigDataManagerProvider;
  }

  @Override
  public RegisterService get() {
    // Each call builds a fresh RegisterService; a failure in either provider surfaces here rather
    // than in create.
    return newInstance(registerClientProvider.get(), appConfigDataManagerProvider.get());
  }

  public static RegisterService_Factory create(Provider<RegisterClient> registerClientProvider,
      Provider<AppConfigDataManager> appConfigDataManagerProvider) {
    return new RegisterService_Factory(registerClientProvider, appConfigDataManagerProvider);
  }

  /**
   * For callers that already hold both dependencies and need no providers.
   */
  public static RegisterService newInstance(RegisterClient registerClient,
      AppConfigDataManager appConfigDataManager) {
    return new RegisterService(registerClient, appConfigDataManager);
  }
}
