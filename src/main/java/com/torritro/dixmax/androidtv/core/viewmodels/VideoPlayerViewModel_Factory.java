/*
 * Dagger factory for VideoPlayerViewModel. create stores four providers without resolving them.
 * Each get call then pulls one value from every provider, in the order video link use case, movie
 * details use case, app config manager, user data manager, and passes them to newInstance, which
 * calls the view model constructor. newInstance is static, so a caller that already holds the four
 * dependencies can build the view model without any providers.
 */
package com.torritro.dixmax.androidtv.core.viewmodels;

import com.torritro.dixmax.androidtv.core.network.explore.MovieDetailsUseCase;
import com.torritro.dixmax.androidtv.core.network.video.VideoLinkUseCase;
import com.torritro.dixmax.androidtv.core.persistence.AppConfigDataManager;
import com.torritro.dixmax.androidtv.core.persistence.UserDataManager;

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
    "rawtypes"
})
public final class VideoPlayerViewModel_Factory implements Factory<VideoPlayerViewModel> {
  // Providers are kept instead of their values so that resolution happens on each get call, not
  // when the factory is created.
  private final Provider<VideoLinkUseCase> videoLinkUseCaseProvider;

  private final Provider<MovieDetailsUseCase> movieDetailsUseCaseProvider;

  private final Provider<AppConfigDataManager> configDataManagerProvider;

  private final Provider<UserDataManager> userDataManagerProvider;

  private VideoPlayerViewModel_Factory(Provider<VideoLinkUseCase> videoLinkUseCaseProvider,
      Provider<MovieDetailsUseCase> movieDetailsUseCaseProvider,
      Provider<AppConfigDataManager> configDataManagerProvider,
      Provider<UserDataManager> userDataManagerProvider) {
    this.videoLinkUseCaseProvider = videoLinkUseCaseProvider;
    this.movieDetailsUseCaseProvider = movieDetailsUseCaseProvider;
    this.configDataManagerProvider = configDataManagerProvider;
    this.userDataManagerProvider = userDataManagerProvider;
  }

  @Override
  public VideoPlayerViewModel get() {
    // Every call builds a new VideoPlayerViewModel; whether the four dependencies are shared
    // across calls depends on how each provider is scoped.
    return newInstance(videoLinkUseCaseProvider.get(), movieDetailsUseCaseProvider.get(), configDataManagerProvider.get(), userDataManagerProvider.get());
  }

  public static VideoPlayerViewModel_Factory create(
      Provider<VideoLinkUseCase> videoLinkUseCaseProvider,
      Provider<MovieDetailsUseCase> movieDetailsUseCaseProvider,
      Provider<AppConfigDataManager> configDataManagerProvider,
      Provider<UserDataManager> userDataManagerProvider) {
    return new VideoPlayerViewModel_Factory(videoLinkUseCaseProvider, movieDetailsUseCaseProvider, configDataManagerProvider, userDataManagerProvider);
  }

  // Arguments are positional, but their four distinct types mean a wrong order fails to compile.
  public static VideoPlayerViewModel newInstance(VideoLinkUseCase videoLinkUseCase,
      MovieDetailsUseCase movieDetailsUseCase, AppConfigDataManager configDataManager,
      UserDataManager userDataManager) {
    return new VideoPlayerViewModel(videoLinkUseCase, movieDetailsUseCase, configDataManager, userDataManager);
  }
}
