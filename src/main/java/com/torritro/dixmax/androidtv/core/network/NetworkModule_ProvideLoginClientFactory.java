/*
 * Supplies LoginClient objects by delegating to NetworkModule.provideLoginClient with a Retrofit
 * taken from the injected provider. create stores the module and the provider. get resolves the
 * Retrofit and calls the static helper, which rejects a null client.
 */
package com.torritro.dixmax.androidtv.core.network;

import com.torritro.dixmax.androidtv.core.network.login.LoginClient;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import retrofit2.Retrofit;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class NetworkModule_ProvideLoginClientFactory implements Factory<LoginClient> {
  private final NetworkModule module;

  private final Provider<Retrofit> retrofitProvider;

  private NetworkModule_ProvideLoginClientFactory(NetworkModule module,
      Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public LoginClient get() {
    return provideLoginClient(module, retrofitProvider.get());
  }

  public static NetworkModule_ProvideLoginClientFactory create(NetworkModule module,
      Provider<Retrofit> retrofitProvider) {
    return new NetworkModule_ProvideLoginClientFactory(module, retrofitProvider);
  }

  public static LoginClient provideLoginClient(NetworkModule instance, Retrofit retrofit) {
    LoginClient client = instance.provideLoginClient(retrofit);
    // A null from the module method stops injection here with a NullPointerException, so a null
    // LoginClient never reaches callers.
    Preconditions.checkNotNullFromProvides(client);
    return client;
  }
}
