/*
 * Builds ApiHostProvider objects by taking an AppConfigDataManager and a CoroutineScope from two
 * providers and passing them to its constructor. create wraps the providers in a factory, and get
 * resolves both before handing them to newInstance. newInstance can also be called directly with
 * ready values, and its result is the type SessionExpiryInterceptor_Factory consumes.
 */
package com.torritro.dixmax.androidtv.core.network;

import com.torritro.dixmax.androidtv.core.persistence.AppConfigDataManager;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import kotlinx.coroutines.CoroutineScope;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class ApiHostProvider_Factory implements Factory<ApiHostProvider> {
  private final Provider<AppConfigDataManager> appConfigDataManagerProvider;

  private final Provider<CoroutineScope> appScopeProvider;

  private ApiHostProvider_Factory(Provider<AppConfigDataManager> appConfigDataManagerProvider,
      Provider<CoroutineScope> appScopeProvider) {
    this.appConfigDataManagerProvider = appConfigDataManagerProvider;
    this.appScopeProvider = appScopeProvider;
  }

  @Override
  public ApiHostProvider get() {
    // Each call resolves the config provider first and then the scope provider, then builds a new
    // ApiHostProvider; any reuse comes only from the providers passed to create.
    return newInstance(appConfigDataManagerProvider.get(), appScopeProvider.get());
  }

  public static ApiHostProvider_Factory create(
      Provider<AppConfigDataManager> appConfigDataManagerProvider,
      Provider<CoroutineScope> appScopeProvider) {
    return new ApiHostProvider_Factory(appConfigDataManagerProvider, appScopeProvider);
  }

  public static ApiHostProvider newInstance(AppConfigDataManager appConfigDataManager,
      CoroutineScope appScope) {
    return new ApiHostProvider(appConfigDataManager, appScope);
  }
}
