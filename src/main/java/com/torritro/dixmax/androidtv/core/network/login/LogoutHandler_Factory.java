/*
 * Builds LogoutHandler objects from a UserDataManager: create keeps a provider of it, and each get
 * resolves that provider and passes the result through newInstance to the LogoutHandler
 * constructor.
 */
package com.torritro.dixmax.androidtv.core.network.login;

import com.torritro.dixmax.androidtv.core.persistence.UserDataManager;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class LogoutHandler_Factory implements Factory<LogoutHandler> {
  private final Provider<UserDataManager> userDataManagerProvider;

  private LogoutHandler_Factory(Provider<UserDataManager> userDataManagerProvider) {
    this.userDataManagerProvider = userDataManagerProvider;
  }

  @Override
  public LogoutHandler get() {
    // A new LogoutHandler is made on every call; whether it shares a UserDataManager with other
    // objects depends on what the provider returns.
    return newInstance(userDataManagerProvider.get());
  }

  public static LogoutHandler_Factory create(
      Provider<UserDataManager> userDataManagerProvider) {
    return new LogoutHandler_Factory(userDataManagerProvider);
  }

  public static LogoutHandler newInstance(UserDataManager userDataManager) {
    return new LogoutHandler(userDataManager);
  }
}
