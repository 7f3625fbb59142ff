/*
 * Builds MovieDetailsUseCase objects from an ExploreRepository: create stores the repository
 * provider, and get resolves it on each call and passes the result through newInstance to the
 * MovieDetailsUseCase constructor.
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
public final class MovieDetailsUseCase_Factory implements Factory<MovieDetailsUseCase> {
  private final Provider<ExploreRepository> repositoryProvider;

  private MovieDetailsUseCase_Factory(Provider<ExploreRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public MovieDetailsUseCase get() {
    // A new MovieDetailsUseCase is constructed on every call; the factory itself caches nothing.
    return newInstance(repositoryProvider.get());
  }

  public static MovieDetailsUseCase_Factory create(
      Provider<ExploreRepository> repositoryProvider) {
    return new MovieDetailsUseCase_Factory(repositoryProvider);
  }

  public static MovieDetailsUseCase newInstance(ExploreRepository repository) {
    return new MovieDetailsUseCase(repository);
  }
}
