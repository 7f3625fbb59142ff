/*
 * Assembles ExploreService from three dependencies: an ExploreClient, a UserDataManager and an
 * AppConfigDataManager. create only stores the three providers; get resolves them in that order on
 * every call and passes the results to newInstance, which calls the ExploreService constructor
 * with the same argument order. Nothing is resolved when the factory is built, so a failing
 * provider throws from get, not from create.
 */
package com.torritro.dixmax.androidtv.core.network.explore;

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
public final class ExploreService_Factory implements Factory<ExploreService> {
  private final Provider<ExploreClient> exploreClientProvider;

  private final Provider<UserDataManager> userDataManagerProvider;

  private final Provider<AppConfigDataManager> appConfigDataManagerProvider;

  private ExploreService_Factory(Provider<ExploreClient> exploreClientProvider,
      Provider<UserDataManager> userDataManagerProvider,
      Provider<AppConfigDataManager> appConfigDataManagerProvider) {
    this.exploreClientProvider = exploreClientProvider;
    this.userDataManagerProvider = userDataManagerProvider;
    this.appConfigDataManagerProvider = appConfigDataManagerProvider;
  }

  @Override
  public ExploreService get() {
    // Each get constructs a fresh ExploreService; whether the three dependencies are shared with
    // other objects depends on what their providers return.
    return newInstance(exploreClientProvider.get(), userDataManagerProvider.get(), appConfigDataManagerProvider.get());
  }

  public static ExploreService_Factory create(
      Provider<ExploreClient> exploreClientProvider,
      Provider<UserDataManager> userDataManagerProvider,
      Provider<AppConfigDataManager> appConfigDataManagerProvider) {
    return new ExploreService_Factory(exploreClientProvider, userDataManagerProvider, appConfigDataManagerProvider);
  }

  /**
   * Lets callers that already hold the three dependencies build the service without going through
   * providers.
   */
  public static ExploreService newInstance(ExploreClient exploreClient,
      UserDataManager userDataManager, AppConfigDataManager appConfigDataManager) {
    return new ExploreService(exploreClient, userDataManager, appConfigDataManager);
  }
}
