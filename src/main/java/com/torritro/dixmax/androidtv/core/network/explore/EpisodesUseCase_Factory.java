/*
 * Builds EpisodesUseCase objects for Dagger: create wraps a provider of ExploreRepository, and
 * each get call pulls a repository from that provider and passes it to newInstance, which calls
 * the EpisodesUseCase constructor.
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
public final class EpisodesUseCase_Factory implements Factory<EpisodesUseCase> {
  /**
   * Held as a provider rather than a repository, so the repository is resolved on each get and not
   * when the factory is made.
   */
  private final Provider<ExploreRepository> repositoryProvider;

  private EpisodesUseCase_Factory(Provider<ExploreRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public EpisodesUseCase get() {
    return newInstance(repositoryProvider.get());
  }

  public static EpisodesUseCase_Factory create(
      Provider<ExploreRepository> repositoryProvider) {
    return new EpisodesUseCase_Factory(repositoryProvider);
  }

  public static EpisodesUseCase newInstance(ExploreRepository repository) {
    return new EpisodesUseCase(repository);
  }
}
