/*
 * Dagger members injector for MainActivity. injectMembers asks the provider for a UserDataManager
 * and writes it into the activity through the static injectUserDataManager, which can also be
 * called on its own when a value is at hand.
 */
package com.torritro.dixmax.androidtv.activities;

import com.torritro.dixmax.androidtv.core.persistence.UserDataManager;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;

/**
 * Sets MainActivity's @Inject field userDataManager.
 */
@QualifierMetadata
@DaggerGenerated
public final class MainActivity_MembersInjector implements MembersInjector<MainActivity> {
  private final Provider<UserDataManager> userDataManagerProvider;

  public MainActivity_MembersInjector(Provider<UserDataManager> userDataManagerProvider) {
    this.userDataManagerProvider = userDataManagerProvider;
  }

  public static MembersInjector<MainActivity> create(Provider<UserDataManager> userDataManagerProvider) {
    return new MainActivity_MembersInjector(userDataManagerProvider);
  }

  @Override
  public void injectMembers(MainActivity instance) {
    // get() is called on every injectMembers call; whether it returns a shared instance depends on
    // the binding's scope, not on this class.
    injectUserDataManager(instance, userDataManagerProvider.get());
  }

  @InjectedFieldSignature("com.torritro.dixmax.androidtv.activities.MainActivity.userDataManager")
  public static void injectUserDataManager(MainActivity instance, UserDataManager userDataManager) {
    instance.userDataManager = userDataManager;
  }
}
