/*
 * Builds MovieDetailsViewModel objects. create() wraps four providers in a new factory. Each get()
 * call asks every provider for a value and hands the four results to newInstance, which calls the
 * MovieDetailsViewModel constructor. The provider fields are final and set only in the private
 * constructor, so a factory's sources never change after create().
 */
package com.torritro.dixmax.androidtv.core.viewmodels;

import com.torritro.dixmax.androidtv.core.network.explore.ExploreUseCase;
import com.torritro.dixmax.androidtv.core.network.explore.MovieDetailsUseCase;
import com.torritro.dixmax.androidtv.core.network.video.VideoLinkUseCase;
import com.torritro.dixmax.androidtv.core.persistence.UserDataManager;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class MovieDetailsViewModel_Factory implements Factory<MovieDetailsViewModel> {
  /**
   * This field is held as a provider rather than an instance, so the explore use case is resolved
   * at each get() call instead of once at creation.
   */
  private final Provider<ExploreUseCase> exploreUseCaseProvider;

  private final Provider<MovieDetailsUseCase> movieDetailsUseCaseProvider;

  private final Provider<VideoLinkUseCase> videoLinkUseCaseProvider;

  private final Provider<UserDataManager> userDataManagerProvider;

  private MovieDetailsViewModel_Factory(Provider<ExploreUseCase> exploreUseCaseProvider,
      Provider<MovieDetailsUseCase> movieDetailsUseCaseProvider,
      Provider<VideoLinkUseCase> videoLinkUseCaseProvider,
      Provider<UserDataManager> userDataManagerProvider) {
    this.exploreUseCaseProvider = exploreUseCaseProvider;
    this.movieDetailsUseCaseProvider = movieDetailsUseCaseProvider;
    this.videoLinkUseCaseProvider = videoLinkUseCaseProvider;
    this.userDataManagerProvider = userDataManagerProvider;
  }

  @Override
  public MovieDetailsViewModel get() {
    // Arguments are fetched in constructor order: explore, movie details, video link, then user
    // data manager. If any provider throws, no ViewModel is built.
    return newInstance(exploreUseCaseProvider.get(), movieDetailsUseCaseProvider.get(), videoLinkUseCaseProvider.get(), userDataManagerProvider.get());
  }

  public static MovieDetailsViewModel_Factory create(
      Provider<ExploreUseCase> exploreUseCaseProvider,
      Provider<MovieDetailsUseCase> movieDetailsUseCaseProvider,
      Provider<VideoLinkUseCase> videoLinkUseCaseProvider,
      Provider<UserDataManager> userDataManagerProvider) {
    return new MovieDetailsViewModel_Factory(exploreUseCaseProvider, movieDetailsUseCaseProvider, videoLinkUseCaseProvider, userDataManagerProvider);
  }

  /**
   * This method is static so callers with ready-made dependencies can build the ViewModel without
   * providers; get() also routes through it.
   */
  public static MovieDetailsViewModel newInstance(ExploreUseCase exploreUseCase,
      MovieDetailsUseCase movieDetailsUseCase, VideoLinkUseCase videoLinkUseCase,
      UserDataManager userDataManager) {
    return new MovieDetailsViewModel(exploreUseCase, movieDetailsUseCase, videoLinkUseCase, userDataManager);
  }
}
