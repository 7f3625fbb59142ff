/*
 * Supplies VideoLinkRepository objects to Dagger. Each get() asks the held provider for a
 * VideoLinkService and passes it to newInstance, which calls the constructor directly. Whether the
 * service is shared or rebuilt each time is decided by that provider, not by this factory.
 */
package com.torritro.dixmax.androidtv.core.network.video;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast"
})
public final class VideoLinkRepository_Factory implements Factory<VideoLinkRepository> {
  // A provider is held instead of a service so that the service is resolved at each get() call
  // rather than when the factory is built.
  private final Provider<VideoLinkService> apiProvider;

  private VideoLinkRepository_Factory(Provider<VideoLinkService> apiProvider) {
    this.apiProvider = apiProvider;
  }

  @Override
  public VideoLinkRepository get() {
    return newInstance(apiProvider.get());
  }

  public static VideoLinkRepository_Factory create(Provider<VideoLinkService> apiProvider) {
    return new VideoLinkRepository_Factory(apiProvider);
  }

  public static VideoLinkRepository newInstance(VideoLinkService api) {
    return new VideoLinkRepository(api);
  }
}
