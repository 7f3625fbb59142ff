/*
 * Creates VideoLinkUseCase objects for Dagger around a VideoLinkRepository provider. Each get()
 * resolves one repository from that provider and passes it to the constructor through newInstance.
 * This factory keeps no instance of its own.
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
public final class VideoLinkUseCase_Factory implements Factory<VideoLinkUseCase> {
  private final Provider<VideoLinkRepository> repositoryProvider;

  private VideoLinkUseCase_Factory(Provider<VideoLinkRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public VideoLinkUseCase get() {
    return newInstance(repositoryProvider.get());
  }

  public static VideoLinkUseCase_Factory create(Provider<VideoLinkRepository> repositoryProvider) {
    return new VideoLinkUseCase_Factory(repositoryProvider);
  }

  // Builds the use case straight from a repository the caller supplies, without going through the
  // stored provider.
  public static VideoLinkUseCase newInstance(VideoLinkRepository repository) {
    return new VideoLinkUseCase(repository);
  }
}
