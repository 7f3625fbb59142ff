/*
 * Builds SessionExpiryInterceptor objects from a LogoutHandler and an ApiHostProvider, each taken
 * from its own provider. get resolves both in that order and passes them to newInstance.
 * newInstance calls the constructor directly, so no null check is needed, unlike the module-backed
 * factories. The result is the input type of NetworkModule_ProvideOkHttpClientFactory.
 */
package com.torritro.dixmax.androidtv.core.network;

import com.torritro.dixmax.androidtv.core.network.login.LogoutHandler;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class SessionExpiryInterceptor_Factory implements Factory<SessionExpiryInterceptor> {
  private final Provider<LogoutHandler> logoutHandlerProvider;

  /**
   * Supplies ApiHostProvider, whose own factory takes an AppConfigDataManager and an application
   * CoroutineScope.
   */
  private final Provider<ApiHostProvider> apiHostProvider;

  private SessionExpiryInterceptor_Factory(Provider<LogoutHandler> logoutHandlerProvider,
      Provider<ApiHostProvider> apiHostProvider) {
    this.logoutHandlerProvider = logoutHandlerProvider;
    this.apiHostProvider = apiHostProvider;
  }

  @Override
  public SessionExpiryInterceptor get() {
    return newInstance(logoutHandlerProvider.get(), apiHostProvider.get());
  }

  public static SessionExpiryInterceptor_Factory create(
      Provider<LogoutHandler> logoutHandlerProvider, Provider<ApiHostProvider> apiHostProvider) {
    return new SessionExpiryInterceptor_Factory(logoutHandlerProvider, apiHostProvider);
  }

  public static SessionExpiryInterceptor newInstance(LogoutHandler logoutHandler,
      ApiHostProvider apiHostProvider) {
    return new SessionExpiryInterceptor(logoutHandler, apiHostProvider);
  }
}
