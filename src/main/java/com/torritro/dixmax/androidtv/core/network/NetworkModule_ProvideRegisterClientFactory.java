/*
 * Builds RegisterClient objects by handing a Retrofit, resolved from its provider, to
 * NetworkModule.provideRegisterClient. The factory holds the module instance and the provider set
 * by create. get does the resolution and delegates to the static helper, which also serves callers
 * that already hold a Retrofit.
 */
package com.torritro.dixmax.androidtv.core.network;

import com.torritro.dixmax.androidtv.core.network.register.RegisterClient;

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
public final class NetworkModule_ProvideRegisterClientFactory implements Factory<RegisterClient> {
  private final NetworkModule module;

  private final Provider<Retrofit> retrofitProvider;

  private NetworkModule_ProvideRegisterClientFactory(NetworkModule module,
      Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public RegisterClient get() {
    return provideRegisterClient(module, retrofitProvider.get());
  }

  public static NetworkModule_ProvideRegisterClientFactory create(NetworkModule module,
      Provider<Retrofit> retrofitProvider) {
    return new NetworkModule_ProvideRegisterClientFactory(module, retrofitProvider);
  }

  public static RegisterClient provideRegisterClient(NetworkModule instance, Retrofit retrofit) {
    RegisterClient client = instance.provideRegisterClient(retrofit);
    // Rejects a null RegisterClient from the module with a NullPointerException, keeping the
    // factory's result non-null.
    Preconditions.checkNotNullFromProvides(client);
    return client;
  }
}
