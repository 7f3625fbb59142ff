/*
 * Builds EpisodesViewModel instances from one EpisodesUseCase provider. get fetches the use case
 * and hands it to newInstance, and create is the static entry that wraps the provider.
 */
package com.torritro.dixmax.androidtv.core.viewmodels;

import com.torritro.dixmax.androidtv.core.network.explore.EpisodesUseCase;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class EpisodesViewModel_Factory implements Factory<EpisodesViewModel> {
  private final Provider<EpisodesUseCase> episodesUseCaseProvider;

  private EpisodesViewModel_Factory(Provider<EpisodesUseCase> episodesUseCaseProvider) {
    this.episodesUseCaseProvider = episodesUseCaseProvider;
  }

  @Override
  public EpisodesViewModel get() {
    // The use case is pulled fresh on each call, so whether view models share one EpisodesUseCase
    // depends only on that provider's scope.
    return newInstance(episodesUseCaseProvider.get());
  }

  public static EpisodesViewModel_Factory create(
      Provider<EpisodesUseCase> episodesUseCaseProvider) {
    return new EpisodesViewModel_Factory(episodesUseCaseProvider);
  }

  public static EpisodesViewModel newInstance(EpisodesUseCase episodesUseCase) {
    return new EpisodesViewModel(episodesUseCase);
  }
}
