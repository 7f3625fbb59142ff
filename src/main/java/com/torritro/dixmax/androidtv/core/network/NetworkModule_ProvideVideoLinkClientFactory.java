/*
 * Creates VideoLinkClient objects from a Retrofit instance using
 * NetworkModule.provideVideoLinkClient. The static provideVideoLinkClient holds the logic, and get
 * uses it after resolving the Retrofit provider. A null from the module aborts with a
 * NullPointerException.
 */
package com.torritro.dixmax.androidtv.core.network;

import com.torritro.dixmax.androidtv.core.network.video.VideoLinkClient;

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
public final class NetworkModule_ProvideVideoLinkClientFactory implements Factory<VideoLinkClient> {
  /**
   * The module instance is stored because provideVideoLinkClient is an instance method of
   * NetworkModule, unlike the AppModule singleton used for the application scope.
   */
  private final NetworkModule module;

  private final Provider<Retrofit> retrofitProvider;

  private NetworkModule_ProvideVideoLinkClientFactory(NetworkModule module,
      Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public VideoLinkClient get() {
    return provideVideoLinkClient(module, retrofitProvider.get());
  }

  public static NetworkModule_ProvideVideoLinkClientFactory create(NetworkModule module,
      Provider<Retrofit> retrofitProvider) {
    return new NetworkModule_ProvideVideoLinkClientFactory(module, retrofitProvider);
  }

  public static VideoLinkClient provideVideoLinkClient(NetworkModule instance, Retrofit retrofit) {
    VideoLinkClient client = instance.provideVideoLinkClient(retrofit);
    Preconditions.checkNotNullFromProvides(client);
    return client;
  }
}
