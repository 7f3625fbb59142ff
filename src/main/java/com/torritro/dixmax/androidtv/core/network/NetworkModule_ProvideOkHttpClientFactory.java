/*
 * Produces an OkHttpClient through NetworkModule.provideOkHttpClient, which receives a
 * SessionExpiryInterceptor resolved from its provider; the result is checked for null. The input
 * is the type SessionExpiryInterceptor_Factory produces. The output is the type
 * NetworkModule_ProvideRetrofitFactory takes, so this factory sits between the interceptor and
 * Retrofit.
 */
package com.torritro.dixmax.androidtv.core.network;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import okhttp3.OkHttpClient;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class NetworkModule_ProvideOkHttpClientFactory implements Factory<OkHttpClient> {
  private final NetworkModule module;

  private final Provider<SessionExpiryInterceptor> sessionExpiryInterceptorProvider;

  private NetworkModule_ProvideOkHttpClientFactory(NetworkModule module,
      Provider<SessionExpiryInterceptor> sessionExpiryInterceptorProvider) {
    this.module = module;
    this.sessionExpiryInterceptorProvider = sessionExpiryInterceptorProvider;
  }

  @Override
  public OkHttpClient get() {
    // The interceptor provider is resolved on each call, before the module method runs, so each
    // get asks for an interceptor again.
    return provideOkHttpClient(module, sessionExpiryInterceptorProvider.get());
  }

  public static NetworkModule_ProvideOkHttpClientFactory create(NetworkModule module,
      Provider<SessionExpiryInterceptor> sessionExpiryInterceptorProvider) {
    return new NetworkModule_ProvideOkHttpClientFactory(module, sessionExpiryInterceptorProvider);
  }

  public static OkHttpClient provideOkHttpClient(NetworkModule instance,
      SessionExpiryInterceptor sessionExpiryInterceptor) {
    OkHttpClient client = instance.provideOkHttpClient(sessionExpiryInterceptor);
    Preconditions.checkNotNullFromProvides(client);
    return client;
  }
}
