/*
 * Builds ExploreUseCase objects from an ExploreRepository and a MovieDetailsUseCase. create keeps
 * one provider for each; get resolves the repository first, then the MovieDetailsUseCase, and
 * passes both to newInstance, which calls the ExploreUseCase constructor in that same order.
 */
package com.torritro.dixmax.androidtv.core.network.explore;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class ExploreUseCase_Factory implements Factory<ExploreUseCase> {
  private final Provider<ExploreRepository> repositoryProvider;

  private final Provider<MovieDetailsUseCase> movieDetailsUseCaseProvider;

  private ExploreUseCase_Factory(Provider<ExploreRepository> repositoryProvider,
      Provider<MovieDetailsUseCase> movieDetailsUseCaseProvider) {
    this.repositoryProvider = repositoryProvider;
    this.movieDetailsUseCaseProvider = movieDetailsUseCaseProvider;
  }

  @Override
  public ExploreUseCase get() {
    // Both dependencies are fetched anew on each call, so the factory holds no instances between
    // calls.
    return newInstance(repositoryProvider.get(), movieDetailsUseCaseProvider.get());
  }

  public static ExploreUseCase_Factory create(Provider<ExploreRepository> repositoryProvider,
      Provider<MovieDetailsUseCase> movieDetailsUseCaseProvider) {
    return new ExploreUseCase_Factory(repositoryProvider, movieDetailsUseCaseProvider);
  }

  /**
   * Argument order matters: repository first, then MovieDetailsUseCase, matching the constructor
   * call below.
   */
  public static ExploreUseCase newInstance(ExploreRepository repository,
      MovieDetailsUseCase movieDetailsUseCase) {
    return new ExploreUseCase(repository, movieDetailsUseCase);
  }
}
