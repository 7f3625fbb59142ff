/*
 * Builds ExploreRepository objects: create stores a provider of ExploreService, and get asks that
 * provider for a service on each call and hands it to newInstance, which runs the constructor.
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
public final class ExploreRepository_Factory implements Factory<ExploreRepository> {
  private final Provider<ExploreService> apiProvider;

  private ExploreRepository_Factory(Provider<ExploreService> apiProvider) {
    this.apiProvider = apiProvider;
  }

  @Override
  public ExploreRepository get() {
    return newInstance(apiProvider.get());
  }

  /**
   * The constructor is private, so this is the only way to obtain the factory; it stores the
   * provider without calling it.
   */
  public static ExploreRepository_Factory create(Provider<ExploreService> apiProvider) {
    return new ExploreRepository_Factory(apiProvider);
  }

  public static ExploreRepository newInstance(ExploreService api) {
    return new ExploreRepository(api);
  }
}
