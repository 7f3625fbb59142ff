/*
 * Builds NavViewModel objects from a single UserDataManager provider. create() stores that
 * provider in a new factory. Each get() call reads the provider once and passes the result to
 * newInstance, which calls the NavViewModel constructor.
 */
package com.torritro.dixmax.androidtv.core.viewmodels;

import com.torritro.dixmax.androidtv.core.persistence.UserDataManager;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class NavViewModel_Factory implements Factory<NavViewModel> {
  private final Provider<UserDataManager> userDataManagerProvider;

  private NavViewModel_Factory(Provider<UserDataManager> userDataManagerProvider) {
    this.userDataManagerProvider = userDataManagerProvider;
  }

  @Override
  public NavViewModel get() {
    // Nothing is cached here, so two get() calls return two separate ViewModel objects.
    return newInstance(userDataManagerProvider.get());
  }

  public static NavViewModel_Factory create(Provider<UserDataManager> userDataManagerProvider) {
    return new NavViewModel_Factory(userDataManagerProvider);
  }

  public static NavViewModel newInstance(UserDataManager userDataManager) {
    return new NavViewModel(userDataManager);
  }
}
