/*
 * Supplies an ExploreClient by asking NetworkModule to build one from a Retrofit instance. get
 * first resolves the Retrofit provider, then passes the stored module and that Retrofit to the
 * static provideExploreClient. That method can also be called directly, and the module method's
 * result must not be null.
 */
package com.torritro.dixmax.androidtv.core.network;

import com.torritro.dixmax.androidtv.core.network.explore.ExploreClient;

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
public final class NetworkModule_ProvideExploreClientFactory implements Factory<ExploreClient> {
  private final NetworkModule module;

  private final Provider<Retrofit> retrofitProvider;

  private NetworkModule_ProvideExploreClientFactory(NetworkModule module,
      Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public ExploreClient get() {
    // The Retrofit provider is resolved on every call, so the module method runs again each time
    // get is invoked.
    return provideExploreClient(module, retrofitProvider.get());
  }

  public static NetworkModule_ProvideExploreClientFactory create(NetworkModule module,
      Provider<Retrofit> retrofitProvider) {
    return new NetworkModule_ProvideExploreClientFactory(module, retrofitProvider);
  }

  public static ExploreClient provideExploreClient(NetworkModule instance, Retrofit retrofit) {
    ExploreClient client = instance.provideExploreClient(retrofit);
    Preconditions.checkNotNullFromProvides(client);
    return client;
  }
}
