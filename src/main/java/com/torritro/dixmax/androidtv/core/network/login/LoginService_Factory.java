/*
 * Builds LoginService objects from a LoginClient and an AppConfigDataManager. create stores one
 * provider for each; get resolves the client first and the config manager second on every call,
 * then passes both to newInstance, which calls the LoginService constructor in the same order.
 */
package com.torritro.dixmax.androidtv.core.network.login;

import com.torritro.dixmax.androidtv.core.persistence.AppConfigDataManager;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class LoginService_Factory implements Factory<LoginService> {
  /**
   * Providers are kept instead of resolved values so both dependencies are looked up at get time,
   * not when the factory is created.
   */
  private final Provider<LoginClient> loginClientProvider;

  private final Provider<AppConfigDataManager> appConfigDataManagerProvider;

  private LoginService_Factory(Provider<LoginClient> loginClientProvider,
      Provider<AppConfigDataManager> appConfigDataManagerProvider) {
    this.loginClientProvider = loginClientProvider;
    this.appConfigDataManagerProvider = appConfigDataManagerProvider;
  }

  @Override
  public LoginService get() {
    return newInstance(loginClientProvider.get(), appConfigDataManagerProvider.get());
  }

  public static LoginService_Factory create(Provider<LoginClient> loginClientProvider,
      Provider<AppConfigDataManager> appConfigDataManagerProvider) {
    return new LoginService_Factory(loginClientProvider, appConfigDataManagerProvider);
  }

  public static LoginService newInstance(LoginClient loginClient,
      AppConfigDataManager appConfigDataManager) {
    return new LoginService(loginClient, appConfigDataManager);
  }
}
