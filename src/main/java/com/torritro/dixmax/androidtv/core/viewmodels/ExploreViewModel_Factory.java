/*
 * Builds ExploreViewModel instances for the dependency graph from three providers: ExploreUseCase,
 * MovieDetailsUseCase and UserDataManager. create wraps the providers, and get pulls one value
 * from each. It passes them in that fixed order to newInstance, which calls the constructor
 * directly.
 */
package com.torritro.dixmax.androidtv.core.viewmodels;

import com.torritro.dixmax.androidtv.core.network.explore.ExploreUseCase;
import com.torritro.dixmax.androidtv.core.network.explore.MovieDetailsUseCase;
import com.torritro.dixmax.androidtv.core.persistence.UserDataManager;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class ExploreViewModel_Factory implements Factory<ExploreViewModel> {
  private final Provider<ExploreUseCase> exploreUseCaseProvider;

  private final Provider<MovieDetailsUseCase> movieDetailsUseCaseProvider;

  private final Provider<UserDataManager> userDataManagerProvider;

  private ExploreViewModel_Factory(Provider<ExploreUseCase> exploreUseCaseProvider,
      Provider<MovieDetailsUseCase> movieDetailsUseCaseProvider,
      Provider<UserDataManager> userDataManagerProvider) {
    this.exploreUseCaseProvider = exploreUseCaseProvider;
    this.movieDetailsUseCaseProvider = movieDetailsUseCaseProvider;
    this.userDataManagerProvider = userDataManagerProvider;
  }

  @Override
  public ExploreViewModel get() {
    // The three providers are queried on each call of get, in constructor order. Their scopes
    // decide whether two ExploreViewModel instances share a use case or the UserDataManager.
    return newInstance(exploreUseCaseProvider.get(), movieDetailsUseCaseProvider.get(), userDataManagerProvider.get());
  }

  public static ExploreViewModel_Factory create(Provider<ExploreUseCase> exploreUseCaseProvider,
      Provider<MovieDetailsUseCase> movieDetailsUseCaseProvider,
      Provider<UserDataManager> userDataManagerProvider) {
    return new ExploreViewModel_Factory(exploreUseCaseProvider, movieDetailsUseCaseProvider, userDataManagerProvider);
  }

  /**
   * Argument order must match the ExploreViewModel constructor: explore use case, movie details
   * use case, then user data manager. Reordering parameters here would break the call in get.
   */
  public static ExploreViewModel newInstance(ExploreUseCase exploreUseCase,
      MovieDetailsUseCase movieDetailsUseCase, UserDataManager userDataManager) {
    return new ExploreViewModel(exploreUseCase, movieDetailsUseCase, userDataManager);
  }
}
